/*
 * Ties a DragListener to a ReorderDialog, which registers it on its list. It declares no methods.
 */
package com.rennolia.simpletext.dialogs;

import com.rennolia.simpletext.view.draggablelistview.DragListener;

final class ReorderDialogDragListener implements DragListener {
    final ReorderDialog dialog;

    ReorderDialogDragListener(ReorderDialog reorderDialog) {
        this.dialog = reorderDialog;
    }
}
