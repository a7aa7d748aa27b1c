/*
 * Forwards every progress change from the rectangle editor's seek bars to the owning
 * RectShapeView, which rebuilds its shape and informs its change listener; touch start and stop do
 * nothing.
 */
package com.rennolia.simpletext.view.component;

import android.widget.SeekBar;

final class RectSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RectShapeView view;

    RectSeekListener(RectShapeView view) {
        this.view = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.notifyChange();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
