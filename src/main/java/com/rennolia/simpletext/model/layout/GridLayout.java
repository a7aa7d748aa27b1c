package com.rennolia.simpletext.model.layout;

/**
 * Serves types 2 and 3. LayoutParser sets the type, since parse does not read one.
 */
public final class GridLayout implements Layout {
	protected int type = 2;
	public float x;
	public float y;
	public int columns;
	public int rows;
	public int margin;

	public GridLayout() {
	}

	public GridLayout(float x, float y, int columns, int rows, int margin) {
		this.x = x;
		this.y = y;
		this.columns = columns;
		this.rows = rows;
		this.margin = margin;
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

		// Expects "x,y,columns,rows,margin". Extra fields are ignored, and a short or non-numeric
		// value gives null.
		String[] parts = strValue.split(",");
		if (parts.length < 5) {
			return null;
		}

		try {
			float x = Float.valueOf(parts[0]);
			float y = Float.valueOf(parts[1]);
			int columns = Integer.valueOf(parts[2]);
			int rows = Integer.valueOf(parts[3]);
			int margin = Integer.valueOf(parts[4]);
			return new GridLayout(x, y, columns, rows, margin);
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
			// Type leads, so this is for LayoutParser.parse. Type 3 at (10, 20), 3 by 2, margin 4
			// gives "3,10.0,20.0,3,2,4".
			return "" + this.type + "," + this.x + "," + this.y + "," + this.columns + "," + this.rows + "," + this.margin;
		} catch (Exception e) {
			return "";
		}
	}
}
