/*
 * Holds a rectangle's position, size, corner radius and rotation, read from and written to a
 * comma-separated value. parse takes the fields without the type code, while toString prepends the
 * fixed kind 1, so LayoutParser.parse can read the output back.
 */
package com.rennolia.simpletext.model.layout;

public final class RectLayout implements Layout {
	/**
	 * Always 1 because no setter changes it, and LayoutParser routes code 1 here.
	 */
	private int kind = 1;
	public float x;
	public float y;
	public int width;
	public int height;
	public float cornerRadius;
	public int rotation;

	public RectLayout() {
	}

	public RectLayout(float x, float y, int width, int height, float cornerRadius, int rotation) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.cornerRadius = cornerRadius;
	}

	/**
	 * Value string to object
	 *
	 * @param strValue (String)
	 * @return layout (Layout)
	 */
	public static Layout parse(String strValue) {
		if (strValue.length() == 0) {
			return null;
		}

		// Expects "x,y,width,height,cornerRadius,rotation". The corner radius may be fractional but
		// rotation must be an integer, else the result is null.
		String[] parts = strValue.split(",");
		// Fewer than six fields gives null; fields past the sixth are ignored.
		if (parts.length < 6) {
			return null;
		}

		try {
			float x = Float.valueOf(parts[0]);
			float y = Float.valueOf(parts[1]);
			int width = Integer.valueOf(parts[2]);
			int height = Integer.valueOf(parts[3]);
			float cornerRadius = Float.valueOf(parts[4]);
			int rotation = Integer.valueOf(parts[5]);

			return new RectLayout(x, y, width, height, cornerRadius, rotation);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final float[] getPosition() {
		return new float[] { this.x, this.y };
	}

	@Override
	public final int getType() {
		return this.kind;
	}

	@Override
	public final int getWidth() {
		return this.width;
	}

	@Override
	public final int getHeight() {
		return this.height;
	}

	@Override
	public final float getX() {
		return this.x;
	}

	@Override
	public final float getY() {
		return this.y;
	}

	/**
	 * Value object to string
	 *
	 * @return value string
	 */
	@Override
	public final String toString() {
		try {
			// Kind 1 at (10, 20), 3 by 2, radius 1.5, rotation 4 gives "1,10.0,20.0,3,2,1.5,4";
			// width, height and rotation print as plain integers, so Integer.valueOf reads them
			// back.
			return "" + this.kind + "," + this.x + "," + this.y + "," + this.width + "," + this.height
					+ "," + this.cornerRadius + "," + this.rotation;
		} catch (Exception e) {
			return "";
		}
	}
}
