package com.rennolia.simpletext.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default shared preferences, the ones the preferences screen stores.
 */
public final class PreferenceStore {
	private final SharedPreferences preferences;

	private PreferenceStore(final Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferenceStore getInstance(final Context context) {
		return new PreferenceStore(context);
	}

	public String getString(final String key, final String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * 0 when the key is unset.
	 */
	public int getInt(final String key) {
		return preferences.getInt(key, 0);
	}

	public void putInt(final String key, final int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
