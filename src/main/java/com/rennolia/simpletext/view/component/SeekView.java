/*
 * Maps a zero-based SeekBar onto the range minValue to maxValue by offsetting the progress by
 * minValue. setValue and getValue convert in each direction, and SeekValueListener keeps the value
 * label current during drags.
 */
package com.rennolia.simpletext.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennolia.simpletext.R;

/**
 * A titled slider whose value runs from minValue to maxValue. Tapping the title opens a number
 * picker for the value.
 */
public final class SeekView extends LinearLayout {
    int minValue;
    int maxValue;
    SeekBar seekBar;
    SeekBar.OnSeekBarChangeListener listener;
    TextView valueView;
    private int defaultValue;

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_seek_view, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekView);
        String title = a.getString(R.styleable.SeekView_title);
        minValue = a.getInt(R.styleable.SeekView_minValue, 0);
        maxValue = a.getInt(R.styleable.SeekView_maxValue, 100);
        // With no default attribute, the slider starts at minValue.
        defaultValue = a.getInt(R.styleable.SeekView_defaultValue, minValue);
        a.recycle();

        TextView titleView = (TextView) findViewById(R.id.txt_seek_title);
        titleView.setText(title);
        titleView.setOnClickListener(new SeekViewClickListener(this, title));
        valueView = (TextView) findViewById(R.id.txt_seek_value);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        // The bar runs from 0 to max minus min: with a range of 10 to 50 it runs to 40, and a
        // value of 25 sits at progress 15.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(new SeekValueListener(this));
        setValue(defaultValue);
    }

    /**
     * Keeps the current value where the new range allows it.
     */
    public void setRange(int min, int max) {
        // Read before the range changes, because getValue depends on minValue. SeekBar clamps the
        // progress, so with a new range of 0 to 50 a value of 80 becomes 50, and a value below the
        // new minimum becomes that minimum.
        int value = getValue();
        minValue = min;
        maxValue = max;
        seekBar.setMax(max - min);
        setValue(value);
    }

    public void setListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        seekBar.setProgress(value - minValue);
        // Set here as well, because the bar fires no change event when the progress stays the
        // same.
        valueView.setText(String.valueOf(getValue()));
    }

    public int getValue() {
        return seekBar.getProgress() + minValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }
}
