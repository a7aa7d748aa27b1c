/*
 * Tests the preferences screen by calling each preference's change listener directly, as its
 * dialog would, and then checks the editor and MainActivity against the stored values. enter
 * stores a value only when the listener accepts it, so later reads see what a real dialog would
 * leave. The locale test sets Locale.US again at its end because the default locale is shared by
 * the whole JVM.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rennolia.simpletext.model.FontManager;
import com.rennolia.simpletext.model.IconOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Job 12: the preferences screen and the editor following it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    /** What a preference's dialog does with the value the user entered. */
    private static boolean enter(Preference preference, String value) {
        // A rejected value is never stored, just as with a dialog whose listener returns false.
        if (!preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            return false;
        }
        // Only list and edit-text preferences are handled; any other kind fails the cast.
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(value);
        } else {
            ((EditTextPreference) preference).setText(value);
        }
        return true;
    }

    @Test
    public void localeInLanguageDashCountryFormIsAppliedAndKept() {
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        Preference locale = prefs.findPreference("locale");

        // Only language-dash-country is accepted: both a bare language and a third part are
        // refused.
        assertFalse(enter(locale, "pt"));
        assertFalse(enter(locale, "pt-BR-x"));
        assertTrue(enter(locale, "pt-BR"));
        // Accepting sets the JVM default locale at once and shows a toast.
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertEquals(prefs.getString(R.string.locale_changed), ShadowToast.getTextOfLatestToast());

        // The stored choice is applied again when a screen of the app starts.
        Locale.setDefault(Locale.US);
        // With the default set back to US, a new MainActivity still starts in pt-BR, taken from
        // the stored choice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(new Locale("pt", "BR"), main.getResources().getConfiguration().getLocales().get(0));
        // Sets the default back so later tests in the same JVM see US.
        Locale.setDefault(Locale.US);
    }

    /** The fonts that the editor's font chooser offers. */
    private static List<Object> chooserFonts(DrawActivity editor) {
        // Opens the font dialog, collects each radio button's tag as a font name, then dismisses
        // it so the next call finds a fresh dialog.
        editor.findViewById(R.id.btn_font).performClick();
        RadioGroup group = (RadioGroup) Host.dialog().findViewById(R.id.rdo_fonts);
        List<Object> fonts = new ArrayList<Object>();
        for (int i = 0; i < group.getChildCount(); i++) {
            fonts.add(group.getChildAt(i).getTag());
        }
        Host.dialog().dismiss();
        return fonts;
    }

    @Test
    public void fontsFolderMustBeAnAbsolutePathOfAllowedCharacters() throws Exception {
        DrawActivity editor = Host.newEditor("128x128");
        assertFalse(chooserFonts(editor).contains("New.ttf"));
        // The folder name mixes a space, an underscore, a dot and a dash, all of which the path
        // rule must allow.
        File folder = new File(Environment.getExternalStorageDirectory(), "My Fonts_1.0-x");
        folder.mkdirs();
        Files.copy(editor.getAssets().open("fonts/Default01.ttf"), new File(folder, "New.ttf").toPath());

        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        EditTextPreference fonts = (EditTextPreference) prefs.findPreference("fonts_location_v2");
        // Before any change, the summary shows the default folder.
        assertEquals("/Simple Text/fonts", fonts.getSummary());

        // A path without a leading slash is refused with a toast, and so is one containing an
        // asterisk.
        assertFalse(enter(fonts, "relative/x"));
        assertEquals(prefs.getString(R.string.invalid_path), ShadowToast.getTextOfLatestToast());
        assertFalse(enter(fonts, "/bad*path"));
        // Trailing slashes are trimmed before the value is stored and shown: /My Fonts_1.0-x//
        // becomes /My Fonts_1.0-x.
        enter(fonts, "/My Fonts_1.0-x//");
        assertEquals("/My Fonts_1.0-x", fonts.getText());
        assertEquals("/My Fonts_1.0-x", fonts.getSummary());
        assertTrue(FontManager.getInstance().getFontDirectory().endsWith("/My Fonts_1.0-x"));
        // The editor built before the change now lists New.ttf, so the chooser reads the folder
        // again when it opens.
        assertTrue(chooserFonts(editor).contains("New.ttf"));
    }

    @Test
    public void aboutBoxShowsTheNameAndVersionAndRates() {
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        Preference about = prefs.findPreference("about");
        // Calls the click listener directly instead of clicking the row.
        about.getOnPreferenceClickListener().onPreferenceClick(about);

        AlertDialog dialog = (AlertDialog) Host.dialog();
        // The about dialog's title is the app name followed by the version name.
        assertEquals(prefs.getString(R.string.app_name) + " 1.0", shadowOf(dialog).getTitle().toString());
        Host.press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.rennolia.simpletext", shadowOf(prefs).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "land")
    public void editorFollowsPreviewPositionAndBackground() {
        // In landscape the circle style editor starts with the preview on the right and the
        // transparent backdrop visible.
        ActivityController<DrawActivity> editor = Robolectric.buildActivity(DrawActivity.class,
                new Intent().putExtra("style", ":circle.xml").putExtra("iconOptions", new IconOptions((Intent) null))).setup();
        View wrapper = editor.get().findViewById(R.id.scroll_wrapper);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(View.VISIBLE, editor.get().findViewById(R.id.transparent_bg).getVisibility());

        // Stores LEFT and background 0; pause and resume makes the editor apply them without being
        // rebuilt.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("icon_preview_position", "LEFT").putString("icon_background", "0").commit();
        editor.pause().resume();
        wrapper = editor.get().findViewById(R.id.scroll_wrapper);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(View.INVISIBLE, editor.get().findViewById(R.id.transparent_bg).getVisibility());

        // After a change to portrait, the stored background choice still keeps the backdrop
        // hidden.
        RuntimeEnvironment.setQualifiers("+port");
        editor.configurationChange();
        assertEquals(View.INVISIBLE, editor.get().findViewById(R.id.transparent_bg).getVisibility());
    }
}
