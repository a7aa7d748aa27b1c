package com.rennolia.simpletext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The flipper of the settings panel, holding the text page and the shape page.
 */
public class FixedViewFlipper extends ViewFlipper {

	public FixedViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
