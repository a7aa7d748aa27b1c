/*
 * Draws home-screen widgets from rows in WidgetStore. updateWidgetView loads one widget's row,
 * shows its decoded icon and attaches a click intent built from the action type and value.
 * onUpdate first checks whether the direct-call add-on package is installed and keeps the answer
 * in a static flag that updateWidgetView reads, then redraws each id. onDeleted removes the rows
 * of deleted widgets, and SaveClickListener also calls updateWidgetView directly after saving.
 */
package com.rennolia.simpletext.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.util.BitmapUtils;

import java.net.URISyntaxException;

public class TextWidgetBaseProvider extends AppWidgetProvider {
    /**
     * Static so that the static updateWidgetView can read it; it holds whatever the last onUpdate
     * found and is false before any update.
     */
    private static boolean directCallInstalled = false;
    
    protected String sizeName;
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId: appWidgetIds) {
            WidgetStore store = WidgetStore.getInstance(context);
            store.deleteWidget(appWidgetId);
            // The next getInstance call reopens the closed database, so each pass of the loop
            // works on an open one.
            store.close();
        }
    }
    
    public static void updateWidgetView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        WidgetStore store = WidgetStore.getInstance(context);
        WidgetData widgetData = store.loadWidget(appWidgetId);
        // Without a row or an icon, the widget keeps whatever it showed before.
        if (widgetData == null || widgetData.getIcon().length() == 0) {
            return;
        }
        
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        Bitmap bitmap = BitmapUtils.decodeBitmap(widgetData.getIcon());
        views.setImageViewBitmap(R.id.widget_img, bitmap);
        
        Intent actionIntent = null;
        PackageManager packageManager = context.getPackageManager();
        switch (widgetData.getActionType()) {
            case 1:
                // Launch an app: "package" or "package|activity"
                String actionValue = widgetData.getActionValue();
                if (actionValue != null && actionValue.length() > 0) {
                    // "|" is escaped because split takes a regex. "pkg|pkg.Main" gives two parts
                    // and an explicit component, while "pkg" or "pkg|" gives one part, since split
                    // drops trailing empty strings.
                    String[] parts = actionValue.split("\\|");
                    if (parts.length > 0) {
                        if (parts.length == 1) {
                            actionIntent = packageManager.getLaunchIntentForPackage(parts[0]);
                            
                            // When the package has no launcher entry, a MAIN intent limited to
                            // that package is used instead.
                            if (actionIntent == null) {
                                actionIntent = new Intent(Intent.ACTION_MAIN);
                                actionIntent.setPackage(parts[0]);
                            }
                        } else {
                            actionIntent = new Intent(Intent.ACTION_MAIN);
                            actionIntent.setComponent(new ComponentName(parts[0], parts[1]));
                        }
                        
                        if (actionIntent != null) {
                            actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        }
                    }
                }
                break;
                
            case 2:
                // Shortcut stored as an intent URI
                try {
                    actionIntent = Intent.parseUri(widgetData.getActionValue(), 0);
                    String action = actionIntent.getAction();
                    
                    // Call shortcuts are sent to the add-on's Call activity when the add-on is
                    // installed. Otherwise DIAL opens the dialer with the number instead of
                    // placing the call.
                    if ("android.intent.action.CALL".equals(action)) {
                        if (directCallInstalled) {
                            actionIntent.setAction(null);
                            actionIntent.setClassName("com.rennolia.simpletext.addon.directcall", "com.rennolia.simpletext.addon.directcall.Call");
                        } else {
                            actionIntent.setAction("android.intent.action.DIAL");
                        }
                    }
                } catch (URISyntaxException e) {
                    // An unparsable URI leaves the widget without a click action.
                    actionIntent = null;
                }
                break;
        }

        if (actionIntent != null) {
            // Using appWidgetId as the request code keeps each widget's PendingIntent distinct,
            // even when two widgets carry equal intents.
            views.setOnClickPendingIntent(R.id.widget_img, PendingIntent.getActivity(context, appWidgetId, actionIntent, 0));
        }
        
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        // Reset first so that a removed add-on is noticed; getPackageInfo throws
        // NameNotFoundException when the package is absent.
        directCallInstalled = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo("com.rennolia.simpletext.addon.directcall", PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                directCallInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            directCallInstalled = false;
        }
        
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidgetView(context, appWidgetManager, appWidgetId);
        }
    }
    
    @Override
    public void onEnabled(Context context) {
    }
}
