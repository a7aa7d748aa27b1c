/*
 * Holder for layer rows and the drag placeholder. It caches the label, icon and delete button
 * views and reports viewType 1.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.widget.ImageView;
import android.widget.TextView;

final class TextRowHolder extends BaseRowHolder {
    TextView label;
    ImageView icon;
    ImageView deleteButton;

    public TextRowHolder() {
        viewType = 1;
    }
}
