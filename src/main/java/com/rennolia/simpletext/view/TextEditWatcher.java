/*
 * Reports every text edit in the text field; the new text itself is read later by getShape.
 */
package com.rennolia.simpletext.view;

import android.text.Editable;
import android.text.TextWatcher;

final class TextEditWatcher implements TextWatcher {

	final TextConfigView view;

	TextEditWatcher(TextConfigView v) {
		this.view = v;
	}

	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Only this callback acts, so each edit notifies once; text set by bindModel is skipped while
	 * a model is loading.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!this.view.updatingFromModel) {
			if (this.view.commitListener != null) {
				// The flag makes the next getShape return a copy instead of the live model.
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
