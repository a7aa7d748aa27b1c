/*
 * Describes a stroke's dash pattern and width, parsed from and written to a comma-separated value.
 * Width is held at ten times its string value, so parse multiplies and toString divides. A
 * disabled or zero-width style writes as empty.
 */
package com.rennolia.simpletext.model.style;

import com.rennolia.simpletext.model.Marker;

public final class DashStyle implements Marker {
	public boolean enabled = false;
	public float width = 10.0f;
	public int type = 1;
	public float[] dashes = {10.0f, 2.0f}; // for DASH type only
	public int phase = 1; // for DASH type only

	private int defaultMode = 2;
	
	public DashStyle() {
		this.enabled = false;
	}
	
	private DashStyle(float width) {
		this.enabled = true;
		this.width = width;
	}
	
	/**
	 * Value string to object
	 * @param strValue (String)
	 * @return style (DashStyle)
	 */
	public static DashStyle parse(String strValue) {
		DashStyle style = new DashStyle();
		if (strValue.length() == 0) {
			return style;
		}

		String[] parts = strValue.split(",");

		try {
			// A lone field is a solid width: "0.5" gives width 5.0 with type 1, which toString
			// then writes as "1,0.5".
			if (parts.length == 1) { // Solid
				float width = Float.parseFloat(parts[0]) * 10;
				if (width > 0) {
					style = new DashStyle(width);
				}
			}
			else {
				int type = Integer.parseInt(parts[0]);
				float width = Float.parseFloat(parts[1]) * 10;
				// Zero, negative or NaN widths give a disabled style.
				if (!(width > 0)) {
					return new DashStyle();
				}

				switch (type) {
					case 1: // solid
						style.enabled = true;
						style.type = 1;
						style.width = width;

						break;
					case 2: // dash
						// Every field is parsed before any is stored, so a bad dash list or phase
						// leaves the disabled default; "2,1,4;2,3" gives width 10, dashes {4, 2}
						// and phase 3.
						String[] dashParts = parts[2].split(";");
						float[] dashes = new float[dashParts.length];

						int i = 0;
						for (String part: dashParts) {
							dashes[i++] = Float.parseFloat(part);
						}

						int phase = Integer.parseInt(parts[3]);

						style.enabled = true;
						style.type = 2;
						style.width = width;
						style.phase = phase;
						style.dashes = dashes;

						break;

					// Unknown types keep the disabled default.
					default:
						break;
				}

			}
		}
		catch (Exception e) {
			// keep the style built so far
		}

		return style;
	}
	
	@Override
	public String toString() {
		if (!this.enabled || this.width <= 0) {
			return "";
		}
		
		// on failure the part built so far is returned
		String result = "";
		try {
			if (this.type == 2) {
				result = "" + this.type + "," + (this.width / 10) + ",";
				for (float f : this.dashes) {
					result += f + ";";
				}
				
				// Drops the trailing semicolon after the last dash.
				result = result.substring(0, result.length() - 1);
				result += "," + this.phase;
				
				return result;
			}
			else {
				return "" + this.type + "," + (this.width / 10);
			}
		} catch (Exception e) {
			return result;
		}
	}
}
