/*
 * Enables the manual scale seek bar only while auto scale is unchecked and reports the change; the
 * checkbox state itself is read later by getShape.
 */
package com.rennolia.simpletext.view;

import android.widget.CompoundButton;

final class AutoScaleListener implements CompoundButton.OnCheckedChangeListener {

	final TextConfigView view;

	AutoScaleListener(TextConfigView v) {
		this.view = v;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {

		this.view.scaleSeek.setEnabled(!checked);
		if (!this.view.updatingFromModel) {
			if (this.view.commitListener != null) {
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}
}
