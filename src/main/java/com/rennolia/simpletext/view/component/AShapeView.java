package com.rennolia.simpletext.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the shape editors. A subclass rebuilds its shape and tells its listener in notifyChange.
 */
public abstract class AShapeView extends LinearLayout {

    public AShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public abstract void notifyChange();
}
