package com.rennolia.simpletext.view;

import android.widget.CompoundButton;

/**
 * Keeps bit 0x20 of the flags in step with the fake-bold toggle.
 */
final class FakeBoldListener implements CompoundButton.OnCheckedChangeListener {

	final TextConfigView view;

	FakeBoldListener(TextConfigView v) {
		this.view = v;
		return;
	}

	public final void onCheckedChanged(CompoundButton bu, boolean checked) {
		int n = this.view.model.flags;

		boolean b = false;
		if ((n & 0x20) == 0x20) {
			b = true;
		}
		// Flips the bit only when toggle and flag disagree, so re-binding the same state never
		// toggles it twice.
		if ((b ^ checked)) {
			this.view.model.flags = (this.view.model.flags ^ 0x20);
			if (!this.view.updatingFromModel && (this.view.commitListener != null)) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}

		return;
	}
}
