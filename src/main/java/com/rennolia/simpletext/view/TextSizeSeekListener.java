/*
 * Stores the seek progress as the element's text size right away, then reports the change unless
 * the view is loading a model.
 */
package com.rennolia.simpletext.view;

import android.widget.SeekBar;

final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final TextConfigView view;

	TextSizeSeekListener(TextConfigView v) {
		this.view = v;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The size is written even while loading, so the model always matches the seek position.
		this.view.setTextSize(progress);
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
