/*
 * On a committed gradient change, reads the gradient effect back from its editor, stores it in the
 * text element and reports the change.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.GradientStyle;

final class GradientCommitListener implements CommittedListener {

	final TextConfigView view;

	GradientCommitListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCommitted() {
		// The cast requires the gradient editor's readEffect to return a GradientStyle.
		this.view.model.gradient = ((GradientStyle) this.view.gradientView
				.readEffect());
		if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
			this.view.copyPending = true;
			this.view.commitListener.onChanged();
		}
	}
}
