package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.IntValueListener;

/**
 * Stores the picked colour as the style's colour, kept in its index field.
 */
final class ShapeColorListener implements IntValueListener {
	final ShapeConfigHolder owner;

	ShapeColorListener(ShapeConfigHolder holder) {
		owner = holder;
	}

	@Override
	public final void onValueChanged(int color) {
		owner.style.color = color;
		ShapeConfigHolder.onStyleChanged(owner);
	}
}
