/*
 * Adapter that places a spacer row before each layer row and one after the last. Position 0 and
 * every even position is an empty spacer, and odd position 2k+1 shows layer k, so n layers give
 * 2n+1 rows. getView inflates one of three layouts (spacer, layer or drag placeholder) and fills
 * layer rows with a name, a type icon and a delete button. During a drag the list sets
 * hiddenPosition so that row is drawn as a placeholder. moveLayer and removeLayer convert list
 * positions back into layer indices.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolia.simpletext.R;

import java.util.ArrayList;

public final class LayerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list of DraggableListItem objects passed to the constructor, held by reference; move,
     * add and remove change it in place.
     */
    private ArrayList items;

    private int[] layoutIds;
    private int[] textIds;
    /**
     * The list position drawn as a collapsed placeholder, or -1 for none; DragGestureListener sets
     * it and DraggableListView resets it on release.
     */
    public int hiddenPosition = -1;

    public LayerAdapter(Context context, int[] layoutIds, int[] textIds, ArrayList itemList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.textIds = textIds;
        this.layoutIds = layoutIds;

        this.items = itemList;
    }

    /**
     * Even positions are spacers (type 0) and odd ones are layers (type 1); the hidden row uses
     * type 2, which is why getViewTypeCount returns 3.
     */
    private static int rowTypeOf(int position) {
        return (position % 2 == 0) ? 0 : 1;
    }

    public final int itemCount() {
        return items.size();
    }

    public final DraggableListItem getLayer(int position) {
        return (DraggableListItem) items.get(position);
    }

    /**
     * from and to are list positions, and a layer index is (position - 1) / 2. Nothing happens
     * when there are fewer than two layers.
     */
    public final void moveLayer(int from, int to) {
        if (items.size() > 1) {
            int fromLayer = (from - 1) / 2;
            int toLayer = (to - 1) / 2;

            // getItem takes list numbering, so from must be odd to name a layer; the item is
            // fetched before it is removed.
            DraggableListItem item = (DraggableListItem) getItem(from);
            items.remove(fromLayer);

            // After removal the target index goes up by one, except when a later layer moves to
            // index 0, and is then clamped to the list end. Example: with 3 layers, from 5 to 1
            // leaves toLayer 0, so the item goes first; from 1 to 3 turns toLayer 1 into 2.
            if (fromLayer == 0 || toLayer != 0) {
                toLayer++;
            }
            if (toLayer > items.size()) {
                toLayer = items.size();
            }

            items.add(toLayer, item);
        }
    }

    public final void addLayer(DraggableListItem layer) {
        items.add(layer);
    }

    public final void removeLayer(int position) {
        // Integer division truncates toward zero, so positions 0, 1 and 2 all map to layer 0.
        int layerPos = (position - 1) / 2;
        if (layerPos >= 0 && layerPos <= items.size()) {
            items.remove(layerPos);

            // Refresh the list
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // One spacer before each layer plus one trailing spacer: 3 layers give 7 rows.
        return items.size() * 2 + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Spacer rows return an empty string rather than null.
        return (position % 2 == 0) ? "" : items.get((position - 1) / 2);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // The hidden position overrides its parity, so its view is recycled separately from
        // ordinary rows.
        return position == hiddenPosition ? 2 : rowTypeOf(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextRowHolder textHolder = null;
        EmptyRowHolder emptyHolder = null;
        int rowType = -1;

        if (convertView == null) {
            if (position == hiddenPosition) {
                // The placeholder gets a TextRowHolder with no views bound, and that holder still
                // reports viewType 1.
                convertView = inflater.inflate(layoutIds[2], parent, false);

                textHolder = new TextRowHolder();
                convertView.setTag(textHolder);
            } else {
                rowType = rowTypeOf(position);
                if (rowType == 0) {
                    convertView = inflater.inflate(layoutIds[0], parent, false);

                    emptyHolder = new EmptyRowHolder();
                    emptyHolder.emptyRow = (LinearLayout) convertView.findViewById(R.id.empty_row);

                    convertView.setTag(emptyHolder);
                } else {
                    convertView = inflater.inflate(layoutIds[1], parent, false);

                    textHolder = new TextRowHolder();
                    textHolder.label = (TextView) convertView.findViewById(this.textIds[0]);
                    textHolder.icon = (ImageView) convertView.findViewById(this.textIds[1]);
                    textHolder.deleteButton = (ImageView) convertView.findViewById(this.textIds[2]);

                    convertView.setTag(textHolder);
                }
            }
        } else {
            // A recycled placeholder is forced to full width and one pixel tall.
            if (position == hiddenPosition) {
                textHolder = (TextRowHolder) convertView.getTag();
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = 1;

                convertView.setLayoutParams(lp);
            } else {
                // Holders of type 0 are spacers and need no binding; any other holder is treated
                // as a TextRowHolder.
                BaseRowHolder rh = (BaseRowHolder) convertView.getTag();
                rowType = rh.getViewType();
                if (rowType != 0) {
                    textHolder = (TextRowHolder) rh;
                }
            }
        }

        // Only layer rows get past this check, and on both the fresh and recycled paths they come
        // with a bound textHolder.
        if (position != hiddenPosition && rowType != 0) {
            textHolder.label.setText(((DraggableListItem) getItem(position)).name);

            // Delete button
            textHolder.deleteButton.setTag(position);
            // Each bind sets the tag and attaches a new listener, so a recycled button always
            // deletes the row it currently shows.
            textHolder.deleteButton.setOnClickListener(new DeleteClickListener(this));
            // The last remaining layer cannot be deleted, so its button is hidden. A recycled row
            // shows it again once there are more layers.
            if (items.size() == 1) {
                textHolder.deleteButton.setEnabled(false);
                textHolder.deleteButton.setVisibility(View.GONE);
            } else {
                textHolder.deleteButton.setEnabled(true);
                textHolder.deleteButton.setVisibility(View.VISIBLE);
            }

            // Type 1 gets the text icon and type 2 the bucket icon; for any other type the icon is
            // left unchanged.
            int iconId = 0;
            switch (((DraggableListItem) getItem(position)).type) {
                case 1:
                    iconId = R.drawable.text;
                    break;
                case 2:
                    iconId = R.drawable.bucket;
                    break;
            }
            if (iconId > 0) {
                textHolder.icon.setImageResource(iconId);
            }
        }

        return convertView;
    }
}
