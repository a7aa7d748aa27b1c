/*
 * Contract for anything that can supply a Shape.
 */
package com.rennolia.simpletext.model;

public interface StyleProvider {
	public Shape getShape();
}
