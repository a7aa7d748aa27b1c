/*
 * Fixes this configuration screen at 1x2 before the base onCreate parses sizeName into pixels.
 */
package com.rennolia.simpletext.widget;

import android.os.Bundle;

public class TextWidget1x2Config extends TextWidgetBaseConfig {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        sizeName = "1x2";
        super.onCreate(savedInstanceState);
    }
}
