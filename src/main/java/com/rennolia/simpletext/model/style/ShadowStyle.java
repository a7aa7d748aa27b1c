/*
 * Holds a drop shadow's blur, offset and color and converts it to and from the value
 * "blur,offsetX,offsetY,color", with blur stored at ten times its string value.
 */
package com.rennolia.simpletext.model.style;

import android.graphics.Color;

import com.rennolia.simpletext.model.Marker;
import com.rennolia.simpletext.util.AppUtils;

public final class ShadowStyle implements Marker {
	public boolean enabled = false;
	public float blurRadius = 20.0f;
	public float offsetX = 0.0f;
	public float offsetY = 0.0f;
	public int color = 0xFF000000;

	private int kind = 1;

	public ShadowStyle() {
		this.enabled = false;
	}
	
	private ShadowStyle(float blurRadius, float offsetX, float offsetY, int color) {
		this.enabled = true;
		this.blurRadius = blurRadius;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.color = color;
	}

	/**
	 * This is the same test toString uses to choose between a value and an empty string.
	 */
	public boolean isActive() {
		return this.enabled && this.blurRadius > 0;
	}

	/**
	 * Value string to object
	 *
	 * @param strValue
	 * @return ShadowStyle object
	 */
	public static ShadowStyle parse(String strValue) {
		ShadowStyle style = new ShadowStyle();
		if (strValue.length() == 0) {
			return style;
		}

		String[] parts = strValue.split(",");
		try {
			// "1.5,2,3,#000000" gives blurRadius 15.0; offsets are kept as written.
			float blurRadius = Float.parseFloat(parts[0]) * 10;

			float offsetX = Float.parseFloat(parts[1]);
			float offsetY = Float.parseFloat(parts[2]);
			int color = Color.parseColor(parts[3]);

			// A non-positive blur, a short value, or a bad number or color all leave the disabled
			// default.
			if (blurRadius > 0) {
				style = new ShadowStyle(blurRadius, offsetX, offsetY, color);
			}
		} catch (Exception e) {
			// keep the default style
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
		try {
			if (this.enabled && this.blurRadius > 0) {
				// Dividing by 10 undoes parse's scaling, so 15.0 writes back as 1.5.
				return "" + (this.blurRadius / 10) +
						"," + this.offsetX +
						"," + this.offsetY +
						"," + AppUtils.formatHexColor(this.color);
			}
		} catch (Exception e) {
			// fall through to the empty value
		}

		return "";
	}
}
