/*
 * Holds two ARGB colors tied to a ReorderDialog: opaque light grey for the normal state and white
 * for the selected state.
 */
package com.rennolia.simpletext.dialogs;

import android.graphics.Color;

import com.rennolia.simpletext.view.draggablelistview.ChangeListener;

final class ReorderDialogStyle implements ChangeListener {
    final ReorderDialog dialog;

    int normalColor = 0xFFCCCCCC;
    int selectedColor = Color.WHITE;

    ReorderDialogStyle(ReorderDialog reorderDialog) {
        this.dialog = reorderDialog;
    }
}
