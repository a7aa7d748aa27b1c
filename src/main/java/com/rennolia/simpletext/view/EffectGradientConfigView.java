/*
 * Edits a GradientStyle with spinners, seeks and colour buttons. bindEffect copies a style into
 * the widgets and readEffect builds a new style from them, so both must map fields and type codes
 * the same way. Spinner positions 0, 1 and 2 stand for style types 1, 2 and 3 (linear, radial,
 * sweep), and updateTypeVisibility hides the seeks the chosen type does not use. Changes reach
 * updateListener through notifyChanged, and each widget listener receives this view.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.Marker;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.view.component.ColorButton;
import com.rennolia.simpletext.view.component.SeekView;

public class EffectGradientConfigView extends ConfigGroupView {

    private Spinner typeSpinner;
    private Spinner tileModeSpinner;
    SeekView x0Seek;
    SeekView y0Seek;
    SeekView angleSeek;
    SeekView lengthSeek;
    SeekView radiusSeek;
    ColorButton color0Button;
    ColorButton color1Button;
    private ImageButton switchButton;

    /**
     * The last style given to bindEffect. readEffect never reads it and always returns a new
     * object.
     */
    private GradientStyle gradientEffect;

    public EffectGradientConfigView(Context context, AttributeSet attrs) {
        super(context, attrs, "effect_gradient");

        // Set title
        setTitle(context.getString(R.string.gradient));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set content
        View content = inflater.inflate(R.layout.effect_gradient, null);
        setContent(content);

        // Gradient type
        typeSpinner = (Spinner) findViewById(R.id.spn_type);

        // Positions in gradient_array must line up with the 0, 1 and 2 codes used by
        // updateTypeVisibility, bindEffect and readEffect.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(context, R.array.gradient_array,
                        android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new GradientSpinnerListener(this));

        // Gradient tile mode
        tileModeSpinner = (Spinner) findViewById(R.id.spn_tile_mode);

        // Positions here go through GradientStyle.toIndex and fromIndex, so the array order must
        // match them.
        adapter = ArrayAdapter.createFromResource(context,
                R.array.gradient_tile_array,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tileModeSpinner.setAdapter(adapter);
        tileModeSpinner.setOnItemSelectedListener(new GradientFillListener(this));

        // Seeks
        GradientSeekListener seekListener = new GradientSeekListener(this);

        x0Seek = (SeekView) findViewById(R.id.x0);
        x0Seek.setListener(seekListener);

        y0Seek = (SeekView) findViewById(R.id.y0);
        y0Seek.setListener(seekListener);

        angleSeek = (SeekView) findViewById(R.id.angle);
        angleSeek.setListener(seekListener);

        lengthSeek = (SeekView) findViewById(R.id.length);
        lengthSeek.setListener(seekListener);

        radiusSeek = (SeekView) findViewById(R.id.radius);
        radiusSeek.setListener(seekListener);

        // Colors
        color0Button = (ColorButton) findViewById(R.id.color0);
        color0Button.setOnColorChangeListener(new GradientColorListener(this));

        color1Button = (ColorButton) findViewById(R.id.color1);
        color1Button.setOnColorChangeListener(new GradientAlphaListener(this));

        // Switch color button
        switchButton = (ImageButton) findViewById(R.id.btn_switch);

        switchButton.setOnClickListener(new GradientSwapListener(this));
    }

    // Shows only the seeks used by the selected gradient type
    static void updateTypeVisibility(EffectGradientConfigView view, int type) {
        view.x0Seek.setVisibility(View.VISIBLE);
        view.y0Seek.setVisibility(View.VISIBLE);

        // Offsets apply to all types. A type outside 0 to 2 leaves angle, length and radius as
        // they were. Listeners are notified after every call.
        switch (type) {
            case 0: // linear
                view.angleSeek.setVisibility(View.VISIBLE);
                view.lengthSeek.setVisibility(View.VISIBLE);
                view.radiusSeek.setVisibility(View.GONE);
                break;
            case 1: // radial
                view.angleSeek.setVisibility(View.GONE);
                view.lengthSeek.setVisibility(View.GONE);
                view.radiusSeek.setVisibility(View.VISIBLE);
                break;
            case 2: // sweep
                view.angleSeek.setVisibility(View.GONE);
                view.lengthSeek.setVisibility(View.GONE);
                view.radiusSeek.setVisibility(View.GONE);
                break;
        }

        view.notifyChanged();
    }

    protected final void bindEffect(Marker effect) {
        gradientEffect = (GradientStyle) effect;

        enableBox.setChecked(gradientEffect.enabled);

        // Bind data to views
        x0Seek.setValue((int) gradientEffect.offsetX);
        y0Seek.setValue((int) gradientEffect.offsetY);
        angleSeek.setValue(gradientEffect.angle);
        lengthSeek.setValue((int) gradientEffect.spread);
        radiusSeek.setValue((int) gradientEffect.radius);
        color0Button.setColor(gradientEffect.startColor);
        color1Button.setColor(gradientEffect.endColor);
        tileModeSpinner.setSelection(GradientStyle
                .toIndex(gradientEffect.tileMode));

        // Set gradient type
        int idx = 0;
        // Style type 2 maps to position 1, type 3 to position 2, and anything else, including 1,
        // to position 0 (linear).
        switch (gradientEffect.type) {
            case 2: // radial
                idx = 1;
                break;
            case 3: // sweep
                idx = 2;
                break;
        }

        typeSpinner.setSelection(idx);
        // Reports the bound values to updateListener even if no widget value changed.
        notifyChanged();
    }

    protected final Marker readEffect() {
        boolean enabled = isEnabled();
        // An unchecked group yields a style with only enabled set to false and every other field
        // at GradientStyle's defaults.
        GradientStyle effect = new GradientStyle();

        if (enabled) {
            effect.enabled = true;

            // Read raw data from views
            effect.startColor = color0Button.getColor();
            effect.endColor = color1Button.getColor();
            effect.offsetX = x0Seek.getValue();
            effect.offsetY = y0Seek.getValue();

            // Gradient type
            switch (typeSpinner.getSelectedItemPosition()) {
                case 0:
                    effect.type = 1;
                    effect.angle = angleSeek.getValue();
                    effect.spread = lengthSeek.getValue();
                    break;
                case 1:
                    effect.type = 2;
                    effect.radius = radiusSeek.getValue();
                    break;
                case 2:
                    effect.type = 3;
                    break;
            }

            effect.tileMode = GradientStyle.fromIndex(tileModeSpinner.getSelectedItemPosition());
        } else {
            effect.enabled = false;
        }

        return effect;
    }

    /**
     * Does nothing until setUpdateListener has been called.
     */
    protected final void notifyChanged() {
        if (updateListener != null) {
            updateListener.onValueChanged();
        }
    }
}
