/*
 * Converts a size name into pixels at 128 per column and 160 per row, so "2x1" gives 256 by 160.
 */
package com.rennolia.simpletext.widget;

public final class WidgetSizes {
    // "COLSxROWS" -> pixel width and height
    public static int[] parseSize(String size) {
        String[] parts = size.split("x");
        int[] result = new int[] {Integer.valueOf(parts[0]) * 128, Integer.valueOf(parts[1]) * 160};
        
        return result;
    }
    
}
