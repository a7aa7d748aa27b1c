package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.ShapeChangeListener;

/**
 * Puts the shape that the shown shape view has built into the style's path data.
 */
final class ShapeLayoutListener implements ShapeChangeListener {
	final ShapeConfigHolder owner;

	ShapeLayoutListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onShapeChanged() {
		owner.style.layout = owner.isCircle() ? owner.circleView.buildShape() : owner.rectView.buildShape();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
