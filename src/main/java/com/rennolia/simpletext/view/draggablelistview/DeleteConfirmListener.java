/*
 * Positive-button handler for the delete confirmation. It removes the layer at the list position
 * captured when the dialog opened.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    private final int position;

    DeleteConfirmListener(DeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // position is a list row, not a layer index; removeLayer does the conversion.
        parent.adapter.removeLayer(position);
    }
}
