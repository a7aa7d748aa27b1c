package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.ShadowStyle;

/**
 * On every live change, replaces the style's shadow with a freshly read effect.
 */
final class ShadowUpdateListener implements ValueChangedListener {
	final ShapeConfigHolder owner;

	ShadowUpdateListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onValueChanged() {
		owner.style.shadow = (ShadowStyle) owner.shadowView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
