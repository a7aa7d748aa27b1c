package com.rennolia.simpletext.model;

/**
 * Lazily loads the text and background templates from ":default.xml". Callers receive duplicates,
 * never the stored templates.
 */
public final class DefaultStyles {
	public static final Float DEFAULT_OFFSET_X = 0f;
	public static final Float DEFAULT_OFFSET_Y = 0f;
	public static final Integer DEFAULT_SIZE = 10;

	private static TextElement leafStyle = null;
	private static IconStyle groupStyle = null;
	private static boolean initialized = false;

	/**
	 * Type 1 is the text element and type 2 the background. Any other type returns null.
	 */
	public static Shape getStyle(final int type) {
		if (!initialized || leafStyle == null || groupStyle == null) {
			load();
		}

		if (type == 1) {
			return leafStyle.duplicate();
		} else if (type == 2) {
			return groupStyle.duplicate();
		} else {
			return null;
		}
	}

	public static TextElement getLeafStyle() {
		if (!initialized || leafStyle == null) {
			load();
		}
		return leafStyle.duplicate();
	}
	
	public static StyleModel createStyle(final int width, final int height) {
		final StyleModel style = new StyleModel();
		style.parsed = true;
		style.width = width;
		style.height = height;
		
		style.addText(getLeafStyle());
		style.addBackground(getGroupStyle());
		return style;
	}

	public static IconStyle getGroupStyle() {
		if (!initialized || groupStyle == null) {
			load();
		}
		return groupStyle.duplicate();
	}

	/**
	 * Keeps the last element of each type in the file. A type missing from the file leaves its
	 * template null.
	 */
	private static void load() {
		final StyleModel style = StyleRepository.getInstance().loadStyle(":default.xml");
		for (int i = 0; i < style.elements.size(); i++) {
			final Shape shape = (Shape) style.elements.get(i);
			if (shape.getType() == 1) {
				leafStyle = (TextElement) shape;
			} else if (shape.getType() == 2) {
				groupStyle = (IconStyle) shape;
			}
		}
		initialized = true;
	}
}
