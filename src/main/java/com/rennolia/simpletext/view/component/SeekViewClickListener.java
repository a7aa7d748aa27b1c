/*
 * Opens a NumberPickerDialog when a SeekView is clicked, so the user can enter an exact number.
 * The dialog is bounded by the view's minValue and maxValue and starts at its current value.
 */
package com.rennolia.simpletext.view.component;

import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.dialogs.NumberPickerDialog;

final class SeekViewClickListener implements View.OnClickListener {
    final SeekView seekView;
    private final String title;

    SeekViewClickListener(SeekView view, String title) {
        this.seekView = view;
        this.title = title;
    }

    @Override
    public final void onClick(final View v) {
        final Resources resources = v.getResources();

        final NumberPickerDialog dialog = new NumberPickerDialog(
                v.getContext(),
                title,
                seekView.minValue,
                seekView.maxValue,
                seekView.getValue());
        // The OK handler receives the dialog itself so it can read the picked value; the cancel
        // handler only needs this listener.
        dialog.setButton(resources.getString(R.string.ok),
                new EditOkListener(this, dialog));
        dialog.setButton2(resources.getString(R.string.cancel),
                new EditCancelListener(this));
        dialog.show();
    }
}
