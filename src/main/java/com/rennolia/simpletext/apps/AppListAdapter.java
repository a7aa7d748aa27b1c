/*
 * Supplies rows for a list of installed applications. Each row is inflated from the app_row layout
 * once. Its label and icon views are cached in an AppViewHolder stored as the view's tag, and
 * recycled rows reuse that holder. setItems must be called before the list asks for a count, since
 * items starts null and getCount reads its size.
 */
package com.rennolia.simpletext.apps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolia.simpletext.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private Drawable defaultIcon;
    private Map cache;

    public AppListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

        Resources r = context.getResources();
        this.defaultIcon = r.getDrawable(android.R.drawable.sym_def_app_icon);

        this.cache = new HashMap();
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int index) {
        return this.items.get(index);
    }

    public long getItemId(int index) {
        // The id is simply the position, so ids change whenever items are reordered or replaced.
        return index;
    }

    public View getView(int index, View view, ViewGroup parent) {
        AppViewHolder holder;

        // if view is null, we will generate view for the first time
        if (view == null) {
            // inflate the layout
            view = this.inflater.inflate(R.layout.app_row, null);

            // build view holder
            holder = new AppViewHolder(this);
            holder.labelView = (TextView) view.findViewById(R.id.app_name);
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);

            // save view holder
            view.setTag(holder);
        }
        else {
            // load previous holder
            holder = (AppViewHolder) view.getTag();
        }

        // Every element of items must be an AppInfo, or this cast throws ClassCastException.
        AppInfo appInfo = (AppInfo) this.items.get(index);

        // set app title & icon
        holder.setLabel(appInfo.getLabel());

        // A null icon falls back to the platform's default app icon. The holder therefore always
        // gets a drawable, and a recycled row never keeps the previous app's icon.
        Drawable icon = (appInfo.getIcon() != null ? appInfo.getIcon() : this.defaultIcon);
        holder.setIcon(icon);

        // return the created view
        return view;
    }
}
