/*
 * Long-click handler that only returns true, consuming every long click on a list item.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DraggableListView listView;

    ItemLongClickListener(DraggableListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
        return true;
    }
}
