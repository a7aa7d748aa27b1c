/*
 * Checks a locale preference value of the form language-country and applies it through
 * AppUtils.setLocale, then shows a toast. Returning true lets the preference store the new value;
 * returning false keeps the old one.
 */
package com.rennolia.simpletext;

import android.preference.Preference;
import android.widget.Toast;

import com.rennolia.simpletext.util.AppUtils;

final class LocaleChangeListener implements Preference.OnPreferenceChangeListener {
    final PrefsActivity activity;

    LocaleChangeListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object objValue) {
        String str = (String) objValue;
        // For example, "pt-BR" splits into "pt" and "BR" and is applied. "en" gives one part and
        // "zh-Hant-TW" gives three, so both are rejected with no toast.
        String[] locale = str.split("-");

        if (locale.length == 2) {
            AppUtils.setLocale(activity.getBaseContext(), locale[0], locale[1]);

            String message = activity.resources.getString(R.string.locale_changed);
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

            return true;
        }

        return false;
    }
}
