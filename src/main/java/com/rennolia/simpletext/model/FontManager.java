/*
 * Process-wide singleton that turns font names into Typefaces and lists the available fonts. Names
 * starting with ':' are files in an asset folder; other names are .ttf files in a directory under
 * external storage. init sets the asset manager, asset folder and storage root, so it runs before
 * getTypeface or listFonts. Loaded typefaces and the font list stay cached until the directory
 * changes.
 */
package com.rennolia.simpletext.model;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FontManager {
	private static FontManager instance = null;
	private String fontDirectory;
	private AssetManager assets;
	private ArrayList fontList;
	private String externalRoot;
	private Map typefaceCache;
	private String assetFolder;

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	public static boolean isAssetFont(final String fontName) {
		// An empty name has no first character, so charAt(0) throws.
		return fontName.charAt(0) == ':';
	}

	public final void init(final AssetManager assets, final String assetFolder, final String fontDir) {
		this.assets = assets;
		this.assetFolder = assetFolder;
		externalRoot = Environment.getExternalStorageDirectory().getPath();
		setFontDirectory(fontDir);
	}

	/**
	 * Adds a leading slash so the directory joins the external root, e.g. "fonts" becomes
	 * "/fonts". Switching to a different directory clears cached typefaces and the font list.
	 */
	public final void setFontDirectory(final String fontDir) {
		String dir = fontDir;
		if (dir != null && dir.charAt(0) != '/') {
			dir = '/' + dir;
		}
		// Only a switch away from an already set directory clears the caches; the first call, or
		// setting the same directory again, keeps them.
		if (fontDirectory != null && typefaceCache != null && !dir.equals(fontDirectory)) {
			typefaceCache.clear();
			fontList = null;
		}

		fontDirectory = dir;
	}

	public final Typeface getTypeface(final String fontName) {
		if (typefaceCache == null) {
			typefaceCache = new HashMap();
		}

		// The cache key is the full name with its prefix, so ":a.ttf" and "a.ttf" are cached
		// separately.
		Typeface typeface = (Typeface) typefaceCache.get(fontName);
		if (typeface == null) {
			try {
				if (isAssetFont(fontName)) {
					// font inside assets
					final String fontPath = fontName.substring(1);
					// With asset folder "fonts", ":a.ttf" loads "fonts/a.ttf".
					typeface = Typeface.createFromAsset(assets, assetFolder + "/" + fontPath);
				} else {
					// ttf font
					typeface = Typeface.createFromFile(new File(getFontDirectory() + "/" + fontName));
				}
			} catch (Exception e) {
				// Any load failure falls back to the default normal typeface, and that fallback is
				// cached too, so the file is not tried again until the cache is cleared.
				typeface = Typeface.create("", Typeface.NORMAL);
			}

			typefaceCache.put(fontName, typeface);
		}
		return typeface;
	}

	public final String getFontDirectory() {
		return externalRoot + fontDirectory;
	}

	/**
	 * The list is built once and then reused until setFontDirectory switches the directory.
	 */
	public final ArrayList listFonts() {
		if (fontList != null) {
			return fontList;
		}

		fontList = new ArrayList();

		String[] fonts = new String[0];
		try {
			fonts = assets.list(assetFolder);

			for (int i = 0; i < fonts.length; i++) {
				// The ':' prefix lets listed asset names be passed straight back to getTypeface.
				fonts[i] = ":" + fonts[i];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If listing assets throws, fonts is still the empty array and only external fonts follow.
		fontList.addAll(Arrays.asList(fonts));

		// Fonts from the external font directory
		File fontFolder = new File(getFontDirectory());
		if (fontFolder.exists()) {
			final String[] filesFromSdCard = fontFolder.list(new TtfFilter(this));
			if (filesFromSdCard != null) {
				fontList.addAll(Arrays.asList(filesFromSdCard));
			}
		}

		// Sorts full names, prefix included, in descending character order: "b.ttf" comes before
		// "a.ttf", and ":a.ttf" comes after both because ':' sorts below letters.
		Collections.sort(fontList, Collections.reverseOrder());
		return fontList;
	}

}
