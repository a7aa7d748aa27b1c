/*
 * On commit, replaces the holder's outline with a fresh style read from its outline group, then
 * calls ShapeConfigHolder.onStyleChanged.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.DashStyle;

final class OutlineChangeListener implements CommittedListener {
	final ShapeConfigHolder owner;

	OutlineChangeListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onCommitted() {
		owner.style.outline = (DashStyle) owner.outlineView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
