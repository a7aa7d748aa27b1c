/*
 * Filename filter for listFonts that accepts names ending in ".ttf" in any case, with text before
 * the extension and no leading dot.
 */
package com.rennolia.simpletext.model;

import java.io.File;
import java.io.FilenameFilter;

final class TtfFilter implements FilenameFilter {
	final FontManager fontManager;

	TtfFilter(FontManager manager) {
		fontManager = manager;
	}

	public final boolean accept(final File dir, final String filePath) {
		// ".ttf" alone has length 4 and is rejected, as is any name starting with '.'.
		if (filePath.length() > 4) {
			final String ext = filePath.substring(filePath.length() - 4, filePath.length());
			return !filePath.startsWith(".") && ext.toLowerCase().equals(".ttf");
		}
		return false;
	}
}
