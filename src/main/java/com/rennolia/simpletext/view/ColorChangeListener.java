/*
 * Stores a new text color straight into the element and reports the change unless the view is
 * loading a model.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.IntValueListener;

final class ColorChangeListener implements IntValueListener {

	final TextConfigView view;

	ColorChangeListener(TextConfigView v) {
		this.view = v;
	}

	public final void onValueChanged(int color) {

		// The model is written even while loading, so it always holds the button's latest color.
		this.view.model.color = color;
		if (!this.view.updatingFromModel) {
			if (this.view.commitListener != null) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
