/*
 * Refreshes every placed widget of the listed providers. For each provider class name on the
 * activity, it asks AppWidgetManager for that provider's widget ids. When any exist, it runs a new
 * TextWidgetBaseProvider's onUpdate on them, and it ends with a "Done" toast.
 */
package com.rennolia.simpletext;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.Toast;

import com.rennolia.simpletext.widget.TextWidgetBaseProvider;

final class WidgetUpdateClickListener implements View.OnClickListener {
    final WidgetManagerActivity activity;

    WidgetUpdateClickListener(WidgetManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity.getApplicationContext());
        
        for (String cls : activity.providerNames) {
            int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(activity.getPackageName(), cls));
            
        	// Classes with no placed widgets are skipped, so no provider is built for them.
        	if (widgetIds.length > 0) {
        		TextWidgetBaseProvider provider = new TextWidgetBaseProvider();
        		// onUpdate is called directly instead of through a broadcast, so it runs on this
        		// click's thread.
        		provider.onUpdate(activity.getApplicationContext(), appWidgetManager, widgetIds);
        	}
        }
        
        // The toast shows even when no provider had any widgets.
        Toast.makeText(v.getContext(), "Done", Toast.LENGTH_SHORT).show();
    }
}
