/*
 * Holder for spacer rows. It never sets viewType, so viewType stays 0, and DragOverlay skips rows
 * with that type.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.widget.LinearLayout;

final class EmptyRowHolder extends BaseRowHolder {
    LinearLayout emptyRow;
    public int rowType = 0;

    public EmptyRowHolder() {
        rowType = 0;
    }
}
