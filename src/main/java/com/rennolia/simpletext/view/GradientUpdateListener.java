/*
 * On each value change, copies the gradient group's current values into the holder's style, then
 * passes the holder to ShapeConfigHolder.onStyleChanged.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.GradientStyle;

final class GradientUpdateListener implements ValueChangedListener {
	final ShapeConfigHolder owner;

	GradientUpdateListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onValueChanged() {
		owner.style.gradient = (GradientStyle) owner.gradientView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
