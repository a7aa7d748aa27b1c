/*
 * Keeps the linear-text bit of the element's paint flags in step with its toggle, notifying the
 * commit listener only when the bit changes.
 */
package com.rennolia.simpletext.view;

import android.graphics.Paint;
import android.widget.CompoundButton;

final class LinearTextListener implements CompoundButton.OnCheckedChangeListener {

	final TextConfigView view;

	LinearTextListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		int flags = this.view.model.flags;

		boolean flagSet = false;
		if ((flags & Paint.LINEAR_TEXT_FLAG) == Paint.LINEAR_TEXT_FLAG) {
			flagSet = true;
		}
		// The bit is flipped only when model and button disagree; a button set to match the model
		// by bindModel leaves flags and listeners alone.
		if ((flagSet ^ checked)) {
			this.view.model.flags = (this.view.model.flags ^ Paint.LINEAR_TEXT_FLAG);
			if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
