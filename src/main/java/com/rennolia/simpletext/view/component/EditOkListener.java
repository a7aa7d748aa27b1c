/*
 * Handler for the number picker's OK button. It copies the picked value into the SeekView that
 * opened the dialog, then reports that value to the SeekView's seek listener as a user change.
 */
package com.rennolia.simpletext.view.component;

import android.content.DialogInterface;

import com.rennolia.simpletext.dialogs.NumberPickerDialog;

final class EditOkListener implements DialogInterface.OnClickListener {
    final SeekViewClickListener parent;
    private final NumberPickerDialog dialog;

    EditOkListener(SeekViewClickListener parent, NumberPickerDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.seekView.setValue(this.dialog.getValue());
        // A SeekView without a listener only takes the value, and nothing is notified.
        if (parent.seekView.listener != null) {
            parent.seekView.listener.onProgressChanged(parent.seekView.seekBar, this.dialog.getValue(), true);
        }
    }
}
