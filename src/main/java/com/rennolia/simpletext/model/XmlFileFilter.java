/*
 * Accepts only names that do not start with '.' and that end in lower-case ".xml" with at least
 * one character before it; StyleRepository.listStyles uses it to find saved styles.
 */
package com.rennolia.simpletext.model;

import java.io.File;
import java.io.FilenameFilter;

final class XmlFileFilter implements FilenameFilter {
	final StyleRepository owner;
	
	XmlFileFilter(StyleRepository styleRepository) {
		this.owner = styleRepository;
	}
	
	@Override
	public final boolean accept(File dir, String name) {
		// A name of exactly ".xml" has length 4 and is rejected.
		if (name.length() <= 4) {
			return false;
		} else {
			String ext = name.substring(name.length() - 4, name.length());
			return !name.startsWith(".") && ext.equals(".xml");
		}
	}
}
