/*
 * Common contract for placed shapes: position, size, a numeric type code and a string form.
 */
package com.rennolia.simpletext.model.layout;

public interface Layout {
    public void setPosition(float x, float y);

    public float[] getPosition();

    public int getType();

    public int getWidth();

    public int getHeight();

    public float getX();

    public float getY();

    public String toString();
}
