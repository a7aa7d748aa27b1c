/*
 * Redraws the canvas from StyleConfigView whenever the shape config page reports a change.
 */
package com.rennolia.simpletext.view;

final class ShapeViewChangeListener implements ChangeListener {

	final StyleConfigView view;

	ShapeViewChangeListener(StyleConfigView v) {
		this.view = v;
	}

	public final void onChanged() {
		this.view.applyToCanvas();
	}
}
