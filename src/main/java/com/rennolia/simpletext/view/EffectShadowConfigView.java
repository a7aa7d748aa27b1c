/*
 * Edits a ShadowStyle with a colour button and seeks for blur radius and x and y offset.
 * bindEffect copies a style into the widgets and notifies the update listener. readEffect returns
 * a new style built from the widgets, or one with only enabled set to false when the group is
 * unchecked.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.Marker;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.view.component.ColorButton;
import com.rennolia.simpletext.view.component.SeekView;

public class EffectShadowConfigView extends ConfigGroupView {

    private SeekView radiusSeek;
    private SeekView positionXSeek;
    private SeekView positionYSeek;
    private ColorButton colorButton;

    /**
     * Package-visible. Starts as a default style and is replaced by bindEffect, and readEffect
     * never reads it.
     */
    ShadowStyle shadowEffect;

    public EffectShadowConfigView(Context context, AttributeSet attrs) {
        super(context, attrs, "effect_shadow");

        // Set title
        setTitle(context.getString(R.string.shadow_effect));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set content
        View shadowView = inflater.inflate(R.layout.effect_shadow, null);

        setContent(shadowView);

        // Set shadow data
        shadowEffect = new ShadowStyle();

        // Color button
        colorButton = (ColorButton) findViewById(R.id.btn_color);
        colorButton.setOnColorChangeListener(new ShadowOffsetListener(this));

        // Seek bar
        ShadowSeekListener seekListener = new ShadowSeekListener(this);

        radiusSeek = (SeekView) findViewById(R.id.seek_radius);
        radiusSeek.setListener(seekListener);

        positionXSeek = (SeekView) findViewById(R.id.seek_position_x);
        positionXSeek.setListener(seekListener);

        positionYSeek = (SeekView) findViewById(R.id.seek_position_y);
        positionYSeek.setListener(seekListener);
    }

    protected final void bindEffect(Marker effect) {
        shadowEffect = (ShadowStyle) effect;

        enableBox.setChecked(shadowEffect.enabled);

        colorButton.setColor(shadowEffect.color);
        // The casts cut floats to ints for the seeks, so a blurRadius of 7.5 shows as 7.
        radiusSeek.setValue((int) shadowEffect.blurRadius);
        positionXSeek.setValue((int) shadowEffect.offsetX);
        positionYSeek.setValue((int) shadowEffect.offsetY);

        notifyChanged();
    }

    protected final Marker readEffect() {
        boolean enabled = isEnabled();
        ShadowStyle effect = new ShadowStyle();

        if (enabled) {
            effect.enabled = true;
            effect.color = colorButton.getColor();
            // Kept at the seek's scale. applyShadow divides it by 10, so a seek value of 40 gives
            // a 4 px blur.
            effect.blurRadius = radiusSeek.getValue();
            effect.offsetX = positionXSeek.getValue();
            effect.offsetY = positionYSeek.getValue();
        } else {
            effect.enabled = false;
        }

        return effect;
    }

    /**
     * Does nothing until an update listener is set.
     */
    protected final void notifyChanged() {
        if (updateListener != null) {
            updateListener.onValueChanged();
        }
    }
}
