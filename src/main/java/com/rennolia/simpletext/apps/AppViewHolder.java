/*
 * Caches the label and icon views of one app list row, so a recycled row is refilled without
 * searching its view tree again. Both views must be assigned before either setter is called.
 */
package com.rennolia.simpletext.apps;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppViewHolder {
    final AppListAdapter adapter;
    TextView labelView;
    ImageView iconView;

    public AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            this.iconView.setImageDrawable(icon);
        }
    }

    public void setLabel(String label) {
        this.labelView.setText(label);
    }
}
