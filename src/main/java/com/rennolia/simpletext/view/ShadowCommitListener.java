/*
 * On a committed shadow change, reads the shadow effect back from its editor, stores it in the
 * text element and reports the change.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.model.style.ShadowStyle;

final class ShadowCommitListener implements CommittedListener {

	final TextConfigView view;

	ShadowCommitListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCommitted() {
		// The cast requires the shadow editor's readEffect to return a ShadowStyle.
		this.view.model.shadow = ((ShadowStyle) this.view.shadowView
				.readEffect());
		if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
			this.view.copyPending = true;
			this.view.commitListener.onChanged();
		}
	}
}
