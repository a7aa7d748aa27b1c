package com.rennolia.simpletext.view;

import android.widget.SeekBar;

final class OutlineSeekListener implements SeekBar.OnSeekBarChangeListener {

	final EffectOutlineConfigView view;

	OutlineSeekListener(EffectOutlineConfigView v) {
		this.view = v;
	}

	/**
	 * The progress is not stored here. notifyChanged lets the view gather the current values.
	 */
	public final void onProgressChanged(SeekBar p1, int p2, boolean p3) {
		this.view.notifyChanged();
	}

	public final void onStartTrackingTouch(SeekBar p1) {
	}

	public final void onStopTrackingTouch(SeekBar p1) {
	}
}
