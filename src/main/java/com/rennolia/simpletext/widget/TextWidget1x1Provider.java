/*
 * Marks updates as 1x1 and delegates to the base provider, which probes for the add-on and redraws
 * each widget id; onEnabled does nothing.
 */
package com.rennolia.simpletext.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public class TextWidget1x1Provider extends TextWidgetBaseProvider {
    @Override
    public void onEnabled(Context context) {
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        sizeName = "1x1";
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
