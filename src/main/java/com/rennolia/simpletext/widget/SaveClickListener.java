/*
 * Saves the configured widget and hands it back to the launcher. The icon is encoded with
 * BitmapUtils at the widget's pixel size, written to WidgetStore together with the action,
 * redrawn, and returned as RESULT_OK. Without an icon, or if encoding gives an empty string, the
 * click does nothing and the screen stays open.
 */
package com.rennolia.simpletext.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.rennolia.simpletext.util.BitmapUtils;

final class SaveClickListener implements View.OnClickListener {
    final TextWidgetBaseConfig config;
    
    SaveClickListener(TextWidgetBaseConfig config) {
        this.config = config;
    }
    
    @Override
    public final void onClick(View v) {
        if (config.iconBitmap != null) {
            String iconBase64Str = BitmapUtils.encodeBitmap(config.iconBitmap, config.widthPx, config.heightPx);
            if (iconBase64Str != null && iconBase64Str.length() > 0) {
                WidgetData data = new WidgetData(
                        config.appWidgetId, 
                        config.sizeName, 
                        iconBase64Str, 
                        config.actionType, 
                        config.actionValue);
                
                WidgetStore store = WidgetStore.getInstance(v.getContext());
                store.saveWidget(data);
                
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(config);
                // Must run after saveWidget, because updateWidgetView reads the row back from the
                // store.
                TextWidgetBaseProvider.updateWidgetView(v.getContext(), appWidgetManager, config.appWidgetId);
                
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.appWidgetId);
                // Replaces the RESULT_CANCELED result set in onCreate.
                config.setResult(Activity.RESULT_OK, resultValue);
                
                config.finish();
            }
        }
    }
}
