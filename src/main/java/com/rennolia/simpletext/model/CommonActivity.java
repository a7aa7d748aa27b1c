/*
 * Base activity that applies the saved locale on creation and, through setup or initialize,
 * fetches preferences, resources and the font and style singletons. The protected fields stay null
 * until setup or initialize runs, so subclasses call one of them before using prefs, resources,
 * fontManager or styleLoader.
 */
package com.rennolia.simpletext.model;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.PreferenceStore;
import com.rennolia.simpletext.util.StoragePaths;

public class CommonActivity extends SherlockActivity {
	protected PreferenceStore prefs;
	protected Resources resources;
	protected StyleRepository styleLoader;
	protected FontManager fontManager;

	protected final void setup() {
		initialize();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the saved locale to the base context on each creation.
		AppUtils.loadSavedLocale(getBaseContext());
	}

	protected final void initialize() {
		prefs = PreferenceStore.getInstance(getApplicationContext());
		resources = getApplicationContext().getResources();

		final AssetManager assets = getApplicationContext().getAssets();
		
		// The stored path is relative to external storage; FontManager adds a leading slash if
		// missing and prefixes the storage root.
		final String fontDir = prefs.getString("fonts_location_v2", "/Simple Text/fonts");

		fontManager = FontManager.getInstance();
		fontManager.init(assets, "fonts", fontDir);

		styleLoader = StyleRepository.getInstance();
		styleLoader.init(assets, "styles", StoragePaths.stylesDirectory);
	}
}
