package com.rennolia.simpletext.model;

import com.rennolia.simpletext.model.style.DashStyle;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.model.layout.Layout;

/**
 * Background shape, type 2. pathData starts null, so translate and getPoints need it set first.
 */
public final class IconStyle implements Shape {
	private int type;
	public Layout pathData;
	public int index;
	public ShadowStyle shape;
	public DashStyle fill;
	public GradientStyle stroke;
	public int scale;

	public IconStyle() {
		type = 2;
		index = 0;
		shape = new ShadowStyle((byte) 0);
		fill = new DashStyle((byte) 0);
		stroke = new GradientStyle((byte) 0);
		scale = 1;
	}

	/**
	 * Shares pathData, shape, fill and stroke by reference, so changes to those objects show in
	 * both copies.
	 */
	public IconStyle(final IconStyle as) {
		type = as.type;
		scale = as.scale;
		pathData = as.pathData;
		index = as.index;
		shape = as.shape;
		fill = as.fill;
		stroke = as.stroke;
	}

	public final void translate(final float deltaX, final float deltaY) {
		pathData.setPosition(deltaX, deltaY);
	}

	public final float[] getPoints() {
		return pathData.getPosition();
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
	 * Like the copy constructor, this is shallow. Only type, index and scale are independent
	 * values.
	 */
	public final IconStyle duplicate() {
		final IconStyle as = new IconStyle();
		as.type = type;
		as.index = index;
		as.pathData = pathData;
		as.scale = scale;
		as.shape = shape;
		as.fill = fill;
		as.stroke = stroke;
		return as;
	}
}
