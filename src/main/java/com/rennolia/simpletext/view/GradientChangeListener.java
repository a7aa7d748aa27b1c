package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.GradientStyle;

/**
 * On commit, replaces the style's gradient with a freshly read effect and then signals the owner.
 */
final class GradientChangeListener implements CommittedListener {
	final ShapeConfigHolder owner;

	GradientChangeListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onCommitted() {
		owner.style.gradient = (GradientStyle) owner.gradientView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
