/*
 * Shows the preference screen from R.xml.prefs and attaches listeners to the locale, fonts path
 * and about entries. The fonts path gets a default when it is unset, and its summary shows the
 * current value. onCreateDialog builds the about dialog for id 1606, titled with the app name and
 * version.
 */
package com.rennolia.simpletext;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.rennolia.simpletext.model.FontManager;
import com.rennolia.simpletext.util.AnalyticsTracker;

public class PrefsActivity extends PreferenceActivity {
    Resources resources;
    
    FontManager settings;
    
    private Preference aboutPreference;
    EditTextPreference fontsPreference;
    private ListPreference localePreference;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        
        Context context = getApplicationContext();
        resources = context.getResources();
        settings = FontManager.getInstance();
        
        // Select locale
        localePreference = (ListPreference) findPreference("locale");
        // The locale entry's summary is a fixed help string, not the chosen value.
        localePreference.setSummary(resources.getString(R.string.locale_help));
        localePreference.setOnPreferenceChangeListener(new LocaleChangeListener(this));
        
        // Select fonts path
        fontsPreference = (EditTextPreference) findPreference("fonts_location_v2");
        String fontPath = fontsPreference.getText();
        // An unset path is filled with "/Simple Text/fonts" before the summary is set, so the
        // summary always shows a path.
        if (fontPath == null) {
            fontsPreference.setText("/Simple Text/fonts");
        }
        
        fontsPreference.setSummary(fontsPreference.getText());
        fontsPreference.setOnPreferenceChangeListener(new PathChangeListener(PrefsActivity.this));
        
        // About
        aboutPreference = (Preference) findPreference("about");
        aboutPreference.setOnPreferenceClickListener(new PreferenceClickListener(PrefsActivity.this));
        
        // Track page view
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(getApplicationContext());
        tracker.trackPageView("/A.Preferences");
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        
        switch (id) {
            // For id 1606 the version name from the package manager replaces "0.0" only when the
            // lookup succeeds.
            case 1606:
                String versionName = "0.0";
                try {
                    versionName = getPackageManager().getPackageInfo(
                            getPackageName(), PackageManager.GET_META_DATA).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                
                String message = this.resources.getString(R.string.about_message);
                
                // The OK button has no listener and just closes the dialog; the neutral button
                // uses MarketOpenListener.
                dialog = new AlertDialog.Builder(this)
                        .setTitle(this.resources.getString(R.string.app_name) + " " +
                                versionName)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.ok), null)
                        .setNeutralButton(getString(R.string.rate_app), new MarketOpenListener(this))
                        .create();
                
                break;
            
            default:
                // Any other id yields null, so no dialog is created for it.
                dialog = null;
        }
        
        return dialog;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
