/*
 * Builds the layer-reordering dialog for a StyleModel. Each element of the model becomes a
 * DraggableListItem holding a label, the element's type and its index in the model. A LayerAdapter
 * over these items fills the draggable list. The add buttons append new text or shape layers
 * through listeners that read the list field directly. The move listener passes moves reported by
 * the list on to the adapter.
 */
package com.rennolia.simpletext.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.view.draggablelistview.ChangeListener;
import com.rennolia.simpletext.view.draggablelistview.DraggableListItem;
import com.rennolia.simpletext.view.draggablelistview.DraggableListView;
import com.rennolia.simpletext.view.draggablelistview.DragListener;
import com.rennolia.simpletext.view.draggablelistview.ItemMoveListener;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

import java.util.ArrayList;

/**
 * A dialog for reordering the layers of a style and adding new text or shape layers.
 */
public final class ReorderDialog extends AlertDialog {

    /**
     * Package-private so the add, move and drag listeners in this package can reach the list and
     * its adapter.
     */
    DraggableListView list;
    private ItemMoveListener moveListener = new ReorderDialogMoveListener(this);
    private DragListener dragStateListener = new ReorderDialogDragListener(this);
    private ChangeListener dragItemStyle = new ReorderDialogStyle(this);

    /**
     * Initializes the ReorderDialog, but does not show it.
     *
     * @param context The context in which the dialog exists.
     * @param model The style whose elements are listed as layers.
     */
    public ReorderDialog(Context context, StyleModel model) {
        super(context);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dv = factory.inflate(R.layout.dialog_reorder, null);
        setView(dv);

        list = (DraggableListView) dv.findViewById(R.id.reorder_list);

        // set elements
        int elementCount = model.elements.size();
        ArrayList items = new ArrayList();

        for (int i = 0; i < elementCount; i++) {
            Shape shape = ((Shape) model.elements.get(i));

            // type 1 is a text element, type 2 a shape
            String text = "";
            // A text element is labelled with its text and a shape with "SHAPE". Any other type
            // keeps an empty label.
            if (shape.getType() == 1)
                text = ((TextElement) shape).text;
            else if (shape.getType() == 2)
                text = "SHAPE";

            // The index i ties each item back to its position in model.elements. Layers added
            // later carry -1 instead.
            items.add(new DraggableListItem(text, shape.getType(), i));
        }
        LayerAdapter adapter = new LayerAdapter(context, new int[] {
                R.layout.draggable_list_empty_row,
                R.layout.draggable_list_item,
                R.layout.draggable_list_item
            }, new int[] {
                R.id.txt_layer,
                R.id.img_type,
                R.id.img_delete
            }, items);
        // Items are built in the order of model.elements, so the first element is the first row.
        list.setAdapter(adapter);

        Button btn = ((Button) dv.findViewById(R.id.btn_add_text));
        btn.setOnClickListener(new AddTextClickListener(this));

        btn = ((Button) dv.findViewById(R.id.btn_add_shape));
        btn.setOnClickListener(new AddShapeClickListener(this));

        if (this.list instanceof ListView) {
            this.list.setItemMoveListener(moveListener);
            this.list.setDragListener(dragStateListener);
        }
    }

    /**
     * Returns the list's adapter, which holds the current layer order, including moved and newly
     * added layers.
     */
    public ListAdapter getAdapter() {
        return this.list.getAdapter();
    }
}
