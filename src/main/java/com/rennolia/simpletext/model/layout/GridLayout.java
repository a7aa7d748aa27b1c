package com.rennolia.simpletext.model.layout;

/**
 * Serves types 2 and 3. LayoutParser sets the type, since parse does not read one.
 */
public final class GridLayout implements Layout {
	protected int type = 2;
	public float x;
	public float y;
	public int width;
	public int height;
	public int rotation;

	public GridLayout() {
	}

	public GridLayout(float x, float y, int width, int height, int rotation) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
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

		// Expects "x,y,width,height,rotation". Extra fields are ignored, and a short or non-numeric
		// value gives null.
		String[] parts = strValue.split(",");
		if (parts.length < 5) {
			return null;
		}

		try {
			float x = Float.valueOf(parts[0]);
			float y = Float.valueOf(parts[1]);
			int width = Integer.valueOf(parts[2]);
			int height = Integer.valueOf(parts[3]);
			int rotation = Integer.valueOf(parts[4]);
			return new GridLayout(x, y, width, height, rotation);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void setType(int type) {
		this.type = type;
	}

	@Override
	public final float[] getPosition() {
		// A new array is made on each call, so changing it does not move the layout.
		return new float[] { this.x, this.y };
	}

	@Override
	public final int getType() {
		return this.type;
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
			// Type leads, so this is for LayoutParser.parse. Type 3 at (10, 20), 3 by 2, rotation 4
			// gives "3,10.0,20.0,3,2,4".
			return "" + this.type + "," + this.x + "," + this.y + "," + this.width + "," + this.height + "," + this.rotation;
		} catch (Exception e) {
			return "";
		}
	}
}
