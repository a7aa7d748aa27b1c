/*
 * Carries a move reported by the reorder list into the list's LayerAdapter, then redraws the rows.
 * Moves are ignored when the adapter is not a LayerAdapter.
 */
package com.rennolia.simpletext.dialogs;

import android.widget.ListAdapter;

import com.rennolia.simpletext.view.draggablelistview.ItemMoveListener;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

final class ReorderDialogMoveListener implements ItemMoveListener {
    final ReorderDialog dialog;

    ReorderDialogMoveListener(ReorderDialog reorderDialog) {
        this.dialog = reorderDialog;
    }

    public void moveItem(int srcIndex, int dstIndex) {
        ListAdapter adapter = this.dialog.list.getAdapter();

        if (adapter instanceof LayerAdapter) {
            ((LayerAdapter) adapter).moveLayer(srcIndex, dstIndex);

            // Redraws the visible rows so they show the new order.
            this.dialog.list.invalidateViews();
        }
    }
}
