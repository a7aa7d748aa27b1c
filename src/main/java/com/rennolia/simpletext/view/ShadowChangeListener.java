/*
 * On commit, replaces the holder's shadow with a fresh style read from its shadow group, then
 * calls ShapeConfigHolder.onStyleChanged.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.ShadowStyle;

final class ShadowChangeListener implements CommittedListener {
	final ShapeConfigHolder owner;

	ShadowChangeListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onCommitted() {
		owner.style.shadow = (ShadowStyle) owner.shadowView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
