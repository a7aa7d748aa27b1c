/*
 * On a preference click, shows the activity's managed dialog with id 1606 and returns true, which
 * marks the click as handled.
 */
package com.rennolia.simpletext;

import android.preference.Preference;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PrefsActivity activity;

    PreferenceClickListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.showDialog(1606);

        return true;
    }
}
