/*
 * Redraws the canvas from StyleConfigView whenever the text config page reports a change.
 */
package com.rennolia.simpletext.view;

final class TextViewChangeListener implements ChangeListener {

	final StyleConfigView view;

	TextViewChangeListener(StyleConfigView v) {
		this.view = v;
	}

	public final void onChanged() {
		this.view.applyToCanvas();
	}
}
