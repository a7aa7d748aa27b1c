/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.rennolia.simpletext.model;

public interface Marker {
}
