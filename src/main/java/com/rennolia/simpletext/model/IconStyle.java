package com.rennolia.simpletext.model;

import com.rennolia.simpletext.model.style.DashStyle;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.model.layout.Layout;

/**
 * Background shape, type 2. layout starts null, so translate and getPoints need it set first.
 */
public final class IconStyle implements Shape {
	private int type;
	public Layout layout;
	public int color;
	public ShadowStyle shadow;
	public DashStyle outline;
	public GradientStyle gradient;
	public int scale;

	public IconStyle() {
		type = 2;
		color = 0;
		shadow = new ShadowStyle();
		outline = new DashStyle();
		gradient = new GradientStyle();
		scale = 1;
	}

	/**
	 * Shares layout, shadow, outline and gradient by reference, so changes to those objects show in
	 * both copies.
	 */
	public IconStyle(final IconStyle source) {
		type = source.type;
		scale = source.scale;
		layout = source.layout;
		color = source.color;
		shadow = source.shadow;
		outline = source.outline;
		gradient = source.gradient;
	}

	public final void translate(final float deltaX, final float deltaY) {
		layout.setPosition(deltaX, deltaY);
	}

	public final float[] getPoints() {
		return layout.getPosition();
	}

	public final int getType() {
		return type;
	}

	public final Shape copy() {
		return duplicate();
	}

	public final Object clone() {
		return duplicate();
	}

	/**
	 * Like the copy constructor, this is shallow. Only type, color and scale are independent
	 * values.
	 */
	public final IconStyle duplicate() {
		final IconStyle copy = new IconStyle();
		copy.type = type;
		copy.color = color;
		copy.layout = layout;
		copy.scale = scale;
		copy.shadow = shadow;
		copy.outline = outline;
		copy.gradient = gradient;
		return copy;
	}
}
