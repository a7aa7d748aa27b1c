/*
 * Contract for style elements that can be moved, read as points, copied and identified by a
 * numeric type code.
 */
package com.rennolia.simpletext.model;

public interface Shape {
	public void translate(final float deltaX, final float deltaY);

	public float[] getPoints();

	public int getType();

	public Shape copy();
}
