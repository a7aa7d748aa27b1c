/*
 * Keeps the anti-alias bit of the element's paint flags in step with its toggle, notifying the
 * commit listener only when the bit really changes.
 */
package com.rennolia.simpletext.view;

import android.graphics.Paint;
import android.widget.CompoundButton;

final class AntiAliasListener implements CompoundButton.OnCheckedChangeListener {

	final TextConfigView view;

	AntiAliasListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		int flags = this.view.model.flags;
		boolean flagSet = false;
		if ((flags & Paint.ANTI_ALIAS_FLAG) == Paint.ANTI_ALIAS_FLAG) {
			flagSet = true;
		}
		// Toggles only when the model and the button disagree: with the bit set and checked false,
		// true XOR false flips the bit off; when bindModel sets the button to match, nothing
		// happens.
		if ((flagSet ^ checked)) {
			this.view.model.flags = (this.view.model.flags ^ Paint.ANTI_ALIAS_FLAG);
			if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
