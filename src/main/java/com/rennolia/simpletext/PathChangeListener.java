/*
 * Checks a font directory entered in preferences and trims its trailing slashes. It then stores
 * the path in the settings, updates the text preference and its summary itself, and refreshes the
 * screen; an invalid entry only shows a toast.
 */
package com.rennolia.simpletext;

import android.preference.Preference;
import android.widget.Toast;

final class PathChangeListener implements Preference.OnPreferenceChangeListener {
    final PrefsActivity activity;

    PathChangeListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object objValue) {
        String newPath = (String) objValue;

        // The path must start with a slash and contain only letters, digits, underscore, dot,
        // hyphen, slash and space, so a relative path fails. For example, "/sdcard/fonts//" passes
        // and becomes "/sdcard/fonts". A lone "/" fails because at least one character must follow
        // it, while "//" passes and is trimmed to the empty string.
        if (newPath.matches("/[0-9A-Za-z_.\\-/ ]+")) {
            while (newPath.endsWith("/")) {
                newPath = newPath.substring(0, newPath.length() - 1);
            }
            
            activity.settings.setFontDirectory(newPath);
            activity.fontsPreference.setText(newPath);
            activity.fontsPreference.setSummary(newPath);
            
            activity.onContentChanged();
            // The stripped path is already stored, so the entered one must not replace it.
            return false;
        }
        
        Toast.makeText(activity.getApplicationContext(), 
                activity.getString(R.string.invalid_path), 
                Toast.LENGTH_SHORT).show();
        return false;
    }
}
