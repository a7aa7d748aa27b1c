/*
 * On each value change, replaces the holder's outline with a fresh style read from its outline
 * group, then calls ShapeConfigHolder.onStyleChanged.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.DashStyle;

final class OutlineUpdateListener implements ValueChangedListener {
	final ShapeConfigHolder owner;

	OutlineUpdateListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onValueChanged() {
		owner.style.outline = (DashStyle) owner.outlineView.readEffect();
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
