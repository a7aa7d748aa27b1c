/*
 * Negative-button handler for the delete confirmation. It cancels the dialog and leaves the layer
 * list untouched.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
