/*
 * Describes a linear or radial color gradient and converts it to and from a comma-separated value.
 * Shader tile modes are stored as indexes 0 to 2 through toIndex and fromIndex, and toString
 * writes fields in the order parse reads them.
 */
package com.rennolia.simpletext.model.style;

import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.rennolia.simpletext.model.Marker;
import com.rennolia.simpletext.util.AppUtils;

public final class GradientStyle implements Marker {
	public int type; // 1: Linear; 2: Radial
	
	public float offsetX;
	public float offsetY;
	public float radius = 100.0f; // Only for Radial

	public int angle = 45; // Only for Linear
	public float spread = 100.0f; // Only for Linear

	public int startColor = 0xFFFF0000;
	public int endColor = 0xFFFFFF00;
	private int stepCount = 3;
	public Shader.TileMode tileMode;

	public boolean enabled = false;
	public boolean visible = true;
	
	public GradientStyle() {
		this.enabled = false;
	}

	/**
	 * Null or unrecognized modes map to 0, the same index as CLAMP.
	 */
	public static int toIndex(Shader.TileMode tileMode) {
		int index = 0;
		if (tileMode != null) {
			if (tileMode.equals(TileMode.CLAMP)) {
				index = 0;
			}
			else if (tileMode.equals(TileMode.MIRROR)) {
				index = 1;
			}
			else if (tileMode.equals(TileMode.REPEAT)) {
				index = 2;
			}
		}
		
		return index;
	}
	
	/**
	 * Indexes outside 0 to 2 give null.
	 */
	public static TileMode fromIndex(int index) {
		TileMode tileMode = null;
		switch (index) {
			case 0:
				tileMode = TileMode.CLAMP;
				break;
			case 1:
				tileMode = TileMode.MIRROR;
				break;
			case 2:
				tileMode = TileMode.REPEAT;
				break;
		}

		return tileMode;
	}

	/**
	 * Value string to object
	 *
	 * @param strValue
	 * @return GradientStyle
	 */
	public static GradientStyle parse(String strValue) {
		GradientStyle style = new GradientStyle();

		if (strValue.length() == 0) {
			return style;
		}

		// Expects "type,offsetX,offsetY,start,end,tileIndex,visible", then "angle,spread" for type
		// 1 or "radius" for type 2; colors go through Color.parseColor, which takes forms such as
		// "#RRGGBB".
		String[] parts = strValue.split(",");
		try {
			// enabled is set first, but any failure swaps in a fresh disabled style, so a partial
			// parse is never kept.
			style.enabled = true;
			style.type = Integer.valueOf(parts[0]);

			style.offsetX = Float.valueOf(parts[1]);
			style.offsetY = Float.valueOf(parts[2]);

			style.startColor = Color.parseColor(parts[3]);
			style.endColor = Color.parseColor(parts[4]);

			int tileModeInt = Integer.valueOf(parts[5]);
			style.tileMode = fromIndex(tileModeInt);
			// Only an exact "1" means visible.
			style.visible = parts[6].equals("1");

			// Other types keep the default angle, spread and radius and ignore later fields.
			switch (style.type) {
				case 1:
					style.angle = Integer.valueOf(parts[7]);
					style.spread = Float.valueOf(parts[8]);

					break;
				case 2:
					style.radius = Float.valueOf(parts[7]);
					break;
			}
		} catch (Exception e) {
			style = new GradientStyle();
		}

		return style;
	}

	/**
	 * Value object to string
	 *
	 * @return value string
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// A disabled style writes an empty value, which parse turns back into a disabled default.
		if (!this.enabled) {
			return sb.toString();
		}

		try {
			sb.append(this.type).append(",")
					.append(this.offsetX).append(",")
					.append(this.offsetY).append(",")
					.append(AppUtils.formatHexColor(this.startColor)).append(",")
					.append(AppUtils.formatHexColor(this.endColor)).append(",")
					.append(toIndex(this.tileMode)).append(",")
					.append(this.visible ? 1 : 0).append(",");
			// A null tileMode is written as 0, so it reads back as CLAMP.
			switch (this.type) {
				case 1:
					sb.append(this.angle).append(",")
							.append(this.spread);
					break;
				case 2:
					sb.append(this.radius);
					break;
			}
		} catch (Exception e) {
			sb = new StringBuilder();
		}

		return sb.toString();
	}
}
