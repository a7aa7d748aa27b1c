/*
 * On a live gradient update, reads the gradient effect from its editor into the text element and
 * reports the change unless a model is loading.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.GradientStyle;

final class GradientValueListener implements ValueChangedListener {

	final TextConfigView view;

	GradientValueListener(TextConfigView v) {
		this.view = v;
	}

	public final void onValueChanged() {
		// Same path as GradientCommitListener, but wired to the editor's update listener rather
		// than its change listener.
		this.view.model.gradient = ((GradientStyle) this.view.gradientView
				.readEffect());
		if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
			this.view.copyPending = true;
			this.view.commitListener.onChanged();
		}
	}
}
