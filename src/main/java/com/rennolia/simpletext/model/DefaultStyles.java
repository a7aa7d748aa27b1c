/*
 * Lazily loads the built-in default style and hands out copies of its text (type 1) and background
 * (type 2) shapes. Each getter reloads while not yet loaded or while the shape it needs is still
 * null, then returns a duplicate rather than the cached shape itself. createStyle builds a parsed
 * StyleModel of a given size from these two copies.
 */
package com.rennolia.simpletext.model;

public final class DefaultStyles {
	public static final Float DEFAULT_OFFSET_X = 0f;
	public static final Float DEFAULT_OFFSET_Y = 0f;
	public static final Integer DEFAULT_SIZE = 10;

	private static TextElement textStyle = null;
	private static IconStyle backgroundStyle = null;
	private static boolean initialized = false;

	public static Shape getStyle(final int type) {
		if (!initialized || textStyle == null || backgroundStyle == null) {
			load();
		}

		if (type == 1) {
			return textStyle.duplicate();
		} else if (type == 2) {
			return backgroundStyle.duplicate();
		} else {
			// Any type other than 1 or 2 yields null.
			return null;
		}
	}

	public static TextElement getTextStyle() {
		if (!initialized || textStyle == null) {
			load();
		}
		return textStyle.duplicate();
	}
	
	public static StyleModel createStyle(final int width, final int height) {
		final StyleModel style = new StyleModel();
		style.parsed = true;
		style.width = width;
		style.height = height;
		
		style.addText(getTextStyle());
		style.addBackground(getBackgroundStyle());
		return style;
	}

	public static IconStyle getBackgroundStyle() {
		if (!initialized || backgroundStyle == null) {
			load();
		}
		return backgroundStyle.duplicate();
	}

	/**
	 * If several elements share a type, the last one wins. initialized becomes true even if a type
	 * is absent, but the getters keep calling load while their field is null.
	 */
	private static void load() {
		final StyleModel style = StyleRepository.getInstance().loadStyle(":default.xml");
		for (int i = 0; i < style.elements.size(); i++) {
			final Shape shape = (Shape) style.elements.get(i);
			if (shape.getType() == 1) {
				textStyle = (TextElement) shape;
			} else if (shape.getType() == 2) {
				backgroundStyle = (IconStyle) shape;
			}
		}
		initialized = true;
	}
}
