/*
 * Reports any position or rotation seek change; the values stay in the widgets until getShape
 * reads them into the element.
 */
package com.rennolia.simpletext.view;

import android.widget.SeekBar;

final class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {

	final TextConfigView view;

	PositionSeekListener(TextConfigView v) {
		this.view = v;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser
	) {
		// Skipped while setModel is loading values, so loading a model does not trigger a redraw.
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
