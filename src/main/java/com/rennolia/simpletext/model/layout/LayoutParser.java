/*
 * Reads a layout value whose first comma field is a type code and hands the rest to the matching
 * class's parser.
 */
package com.rennolia.simpletext.model.layout;

public final class LayoutParser {

	/**
	 * Parse value string into corresponding Layout object
	 *
	 * @param strValue
	 * @return Layout object
	 */
	public static Layout parse(String strValue) {
		if (strValue.length() == 0) {
			return null;
		}

		Layout layout = null;
		try {
			// Limit 2 keeps the remainder whole; an unknown code or any failure leaves null.
			String[] parts = strValue.split(",", 2);
			if (parts.length > 1) {
				int kind = Integer.valueOf(parts[0]);
				switch (kind) {
					case 1:
						layout = RectLayout.parse(parts[1]);
						break;

					case 2:
					case 3:
						layout = GridLayout.parse(parts[1]);
						((GridLayout) layout).setType(kind);
						break;
				}
			}
		} catch (Exception e) {
			layout = null;
		}

		return layout;
	}

}
