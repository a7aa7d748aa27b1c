/*
 * Orders AppInfo items by label, ignoring case. Both labels are lowercased with the default locale
 * before compareTo, so "alpha" sorts before "Beta".
 */
package com.rennolia.simpletext;

import com.rennolia.simpletext.apps.AppInfo;

import java.util.Comparator;

final class AppNameComparator implements Comparator {
    final InstalledAppsActivity activity;

    AppNameComparator(InstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        AppInfo app1 = (AppInfo) object1;
        AppInfo app2 = (AppInfo) object2;

        return app1.getLabel().toLowerCase().compareTo(app2.getLabel().toLowerCase());
    }
}
