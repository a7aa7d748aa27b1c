package com.rennolia.simpletext.view;

import android.graphics.Paint;
import android.widget.CompoundButton;

/**
 * Keeps bit 1 of the flags in step with the anti-alias toggle.
 */
final class AntiAliasListener implements CompoundButton.OnCheckedChangeListener {

	final TextConfigView view;

	AntiAliasListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCheckedChanged(CompoundButton bu, boolean checked) {
		int n = this.view.model.flags;
		boolean b = false;
		if ((n & Paint.ANTI_ALIAS_FLAG) == Paint.ANTI_ALIAS_FLAG) {
			b = true;
		}
		// Flips the bit only when the toggle and the flag disagree, so binding an equal state
		// leaves the flags and the canvas untouched.
		if ((b ^ checked)) {
			this.view.model.flags = (this.view.model.flags ^ Paint.ANTI_ALIAS_FLAG);
			if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
