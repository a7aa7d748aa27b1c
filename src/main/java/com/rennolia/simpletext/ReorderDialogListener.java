package com.rennolia.simpletext;

import android.content.DialogInterface;

import com.rennolia.simpletext.dialogs.ReorderDialog;
import com.rennolia.simpletext.model.DefaultStyles;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.view.draggablelistview.DraggableListItem;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

import java.util.ArrayList;

/**
 * On confirm, rebuilds the style's element list in the dialog's order. Only real changes flag the
 * editor to rebuild its pages and tabs once the dialog has closed.
 */
final class ReorderDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;
    private final ReorderDialog order;

    ReorderDialogListener(DrawActivity activity, ReorderDialog order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LayerAdapter adapter = (LayerAdapter) order.getAdapter();

        int count = adapter.itemCount();
        ArrayList<Shape> list = new ArrayList<Shape>();

        // A different count means layers were added or removed.
        boolean layerChanged = (count != activity.style.elements.size());
        DraggableListItem item;

        for (int i = 0; i < count; i++) {
            item = adapter.getLayer(i);

            // The source index is the layer's position in the current shapes list.
            int type = item.getSourceIndex();

            // -1 marks a newly added layer built from a default style
            if (type == -1 ) {
                Shape obj = DefaultStyles.getStyle(item.getStyleId());
                list.add(obj);
                layerChanged = true;
                continue;
            }

            Shape obj = (Shape) activity.style.elements.get(type);
            list.add(obj.copy());

            // A layer away from its source index means a reorder. For example, the item at 0 with
            // source 2.
            if (!layerChanged) {
                layerChanged = (i != item.getSourceIndex());
            }
        }

        // The list is replaced even when nothing changed.
        activity.style.elements = list;
        if (layerChanged) {
            activity.drawingView.rebuilding = true;
            activity.drawingView.invalidate();
        }
    }
}
