/*
 * Reports a horizontal scale seek change; the progress is turned into a scale only later, in
 * getShape.
 */
package com.rennolia.simpletext.view;

import android.widget.SeekBar;

final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

	final TextConfigView view;

	ScaleSeekListener(TextConfigView v) {
		this.view = v;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skipped while setModel is loading values, so restoring progress from the model does not
		// trigger a redraw.
		if (!this.view.updatingFromModel) {
			if (this.view.commitListener != null) {
				// The flag makes the next getShape return a copy instead of the live model.
				this.view.copyPending = true;
				this.view.commitListener.onChanged();
			}
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
