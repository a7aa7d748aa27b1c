/*
 * Click handler for style rows that opens DrawActivity with the style name and the adapter's icon
 * options, or shows an invalid-style toast when the row's style is missing or unparsed. Type 1
 * starts the activity directly; any other type starts it for a result with request code 1606,
 * which needs the adapter's context to be an Activity.
 */
package com.rennolia.simpletext.model;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.rennolia.simpletext.DrawActivity;
import com.rennolia.simpletext.R;

final class StyleClickListener implements View.OnClickListener {
    final StyleAdapter adapter;

    StyleClickListener(StyleAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, DrawActivity.class);

        // The clicked view is the row whose tag getView set to a ViewHolder.
        final ViewHolder holder = (ViewHolder) view.getTag();
        final StyleModel style = holder.style;
        if (style != null && style.parsed) {
            intent.putExtra("style", style.name);
            intent.putExtra("iconOptions", adapter.iconOptions);

            if (adapter.iconOptions.getIconType() == 1) {
                adapter.context.startActivity(intent);
            } else {
                ((Activity) adapter.context).startActivityForResult(intent, 1606);
            }
        } else {
            final Resources res = view.getResources();
            Toast.makeText(view.getContext(), res.getString(R.string.invalid_style), Toast.LENGTH_SHORT).show();
        }
    }
}
