/*
 * Forwards every progress change from the circle editor's seek bars to the owning CircleShapeView,
 * which rebuilds its shape and informs its change listener; touch start and stop do nothing.
 */
package com.rennolia.simpletext.view.component;

import android.widget.SeekBar;

final class CircleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CircleShapeView view;

    CircleSeekListener(CircleShapeView view) {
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
