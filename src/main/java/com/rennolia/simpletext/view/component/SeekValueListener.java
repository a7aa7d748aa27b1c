package com.rennolia.simpletext.view.component;

import android.widget.SeekBar;

/**
 * Shows the seek view's value as its bar moves and hands every event on to the view's listener,
 * with the view's value in place of the bar's progress.
 */
final class SeekValueListener implements SeekBar.OnSeekBarChangeListener {
    final SeekView view;

    SeekValueListener(SeekView view) {
        this.view = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.valueView.setText(String.valueOf(view.getValue()));
        if (view.listener != null) {
            view.listener.onProgressChanged(seekBar, view.getValue(), fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (view.listener != null) {
            view.listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (view.listener != null) {
            view.listener.onStopTrackingTouch(seekBar);
        }
    }
}
