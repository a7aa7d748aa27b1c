package com.rennolia.simpletext.view;

import android.widget.SeekBar;

/**
 * Reports each progress change of a gradient seek bar to the gradient view, whether from the user
 * or from code.
 */
final class GradientSeekListener implements SeekBar.OnSeekBarChangeListener {

	final EffectGradientConfigView view;

	GradientSeekListener(EffectGradientConfigView v) {
		this.view = v;
	}

	/**
	 * fromUser is ignored, so setting progress from code also notifies.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.view.notifyChanged();
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
