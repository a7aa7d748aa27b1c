package com.rennolia.simpletext.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.rennolia.simpletext.util.AppUtils;

/**
 * A button filled with its colour and labelled with its hex code. A click opens the hex colour
 * dialog.
 */
public final class ColorButton extends Button {
    IntValueListener listener;
    private int color;

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ColorButtonClickListener(this));
        setColor(Color.WHITE);
    }

    public void setOnColorChangeListener(IntValueListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the colour without telling the listener. The label is black on light colours and
     * white on dark ones.
     */
    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
        setText(AppUtils.formatHexColor(color));
        int light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114;
        setTextColor(Color.alpha(color) < 128 || light > 128000 ? Color.BLACK : Color.WHITE);
    }

    public int getColor() {
        return color;
    }
}
