package com.rennolia.simpletext.util;

/**
 * How BitmapUtils.scaleBitmap fits a bitmap into a box.
 */
public enum ScaleType {
	FIT
}
