/*
 * Handles the add-text button of a ReorderDialog. When the layer list already holds five or more
 * items, it shows a toast naming the limit instead. Otherwise it appends a new text layer and
 * tells the adapter its data changed.
 */
package com.rennolia.simpletext.dialogs;

import android.view.View;
import android.widget.Toast;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.view.draggablelistview.DraggableListItem;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

final class AddTextClickListener implements View.OnClickListener {
    final ReorderDialog dialog;

    AddTextClickListener(ReorderDialog reorderDialog) {
        this.dialog = reorderDialog;
    }

    public void onClick(View v) {
        LayerAdapter adapter = (LayerAdapter) this.dialog.list.getAdapter();
        if (adapter.itemCount() >= 5) {
            Toast.makeText(v.getContext(), v.getResources().getString(R.string.max_layer_numbers) + " 5", Toast.LENGTH_SHORT).show();
        }
        else {
            adapter = (LayerAdapter) this.dialog.list.getAdapter();
            // type 1: text layer
            adapter.addLayer(new DraggableListItem("[NEW]", 1, -1));
            // The new item carries -1 where loaded layers carry their index in the style's
            // elements. Without this notify call the list would not show the added row.
            adapter.notifyDataSetChanged();
        }
    }
}
