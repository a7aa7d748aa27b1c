/*
 * Handler for the number picker's cancel button. It does nothing, so the SeekView's value stays
 * unchanged.
 */
package com.rennolia.simpletext.view.component;

import android.content.DialogInterface;

final class EditCancelListener implements DialogInterface.OnClickListener {
    final SeekViewClickListener parent;

    EditCancelListener(SeekViewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
