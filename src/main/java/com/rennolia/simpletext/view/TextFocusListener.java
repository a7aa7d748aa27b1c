/*
 * Clears the text field the first time it gains focus while textFocusHandled is false, then marks
 * that as done.
 */
package com.rennolia.simpletext.view;

import android.view.View;

final class TextFocusListener implements View.OnFocusChangeListener {

	final TextConfigView view;

	TextFocusListener(TextConfigView v) {
		this.view = v;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !view.textFocusHandled) {
			// Clearing the text also fires TextEditWatcher, which reports the change unless a
			// model is loading.
			view.textEdit.setText("");
			view.textFocusHandled = true;
		}
	}
}
