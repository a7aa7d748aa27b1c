/*
 * On a live shadow update, reads the shadow effect from its editor into the text element and
 * reports the change unless a model is loading.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.ShadowStyle;

final class ShadowValueListener implements ValueChangedListener {

	final TextConfigView view;

	ShadowValueListener(TextConfigView v) {
		this.view = v;
	}

	public final void onValueChanged() {
		// Same path as ShadowCommitListener, but wired to the editor's update listener rather than
		// its change listener.
		this.view.model.shadow = (ShadowStyle) this.view.shadowView.readEffect();
		if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
			this.view.copyPending = true;
			this.view.commitListener.onChanged();
		}
	}
}
