/*
 * Holds the label, package name, activity name and icon of one installed application as plain
 * fields with getters and setters. Nothing is validated, so any field stays null until its setter
 * is called. AppListAdapter reads the label and icon to fill a row and uses a default icon when
 * the icon is null.
 */
package com.rennolia.simpletext.apps;

import android.graphics.drawable.Drawable;

/**
 * A struct-like class that encapsulates information about an installed
 * application on the device.
 */
public final class AppInfo {
    private String label;
    private String packageName;
    private String activityName;
    private Drawable icon;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
