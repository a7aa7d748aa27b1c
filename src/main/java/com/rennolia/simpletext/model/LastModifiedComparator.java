/*
 * Orders File objects by last-modified time for StyleRepository.listStyles, which sorts saved
 * style files with it; non-File arguments make the casts throw ClassCastException.
 */
package com.rennolia.simpletext.model;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
	final StyleRepository owner;
	
	LastModifiedComparator(StyleRepository styleRepository) {
		this.owner = styleRepository;
	}
	
	// newest files first
	@Override
	public final int compare(Object obj1, Object obj2) {
		File file1 = (File) obj1;
		File file2 = (File) obj2;
		
		// The operands are swapped, so a file modified at 2000 ms sorts before one modified at
		// 1000 ms.
		return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
	}
}
