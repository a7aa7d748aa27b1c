package com.rennolia.simpletext.model.layout;

/**
 * Type is always 1; there is no setter.
 */
public final class RectLayout implements Layout {
	private int kind = 1;
	public float x;
	public float y;
	public int columns;
	public int rows;
	public float spacing;
	public int margin;

	public RectLayout() {
	}

	public RectLayout(float x, float y, int columns, int rows, float spacing, int margin) {
		this.x = x;
		this.y = y;
		this.columns = columns;
		this.rows = rows;
		this.margin = margin;
		this.spacing = spacing;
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

		// Expects "x,y,columns,rows,spacing,margin". Spacing may be fractional but margin must be
		// an integer, else the result is null.
		String[] parts = strValue.split(",");
		if (parts.length < 6) {
			return null;
		}

		try {
			float x = Float.valueOf(parts[0]);
			float y = Float.valueOf(parts[1]);
			int columns = Integer.valueOf(parts[2]);
			int rows = Integer.valueOf(parts[3]);
			float spacing = Float.valueOf(parts[4]);
			int margin = Integer.valueOf(parts[5]);

			return new RectLayout(x, y, columns, rows, spacing, margin);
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
		// A new array is made on each call.
		return new float[] { this.x, this.y };
	}

	@Override
	public final int getType() {
		return this.kind;
	}

	@Override
	public final int getColumns() {
		return this.columns;
	}

	@Override
	public final int getRows() {
		return this.rows;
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
			// Kind leads, so this is for LayoutParser.parse, as in "1,0.0,0.0,2,2,5.0,3".
			// RectLayout.parse on it would shift every field.
			return "" + this.kind + "," + this.x + "," + this.y + "," + this.columns + "," + this.rows
					+ "," + this.spacing + "," + this.margin;
		} catch (Exception e) {
			return "";
		}
	}
}
