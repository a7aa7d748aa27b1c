/*
 * Edits a DashStyle outline with a width seek, a line spinner that picks solid or dashed, and a
 * corner seek for the dashed case. bindEffect fills the widgets from a style and notifies, while
 * readEffect builds a fresh style from them. Spinner position 0 stands for type 1 (solid) and
 * position 1 for type 2 (dashed).
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.Marker;
import com.rennolia.simpletext.model.style.DashStyle;
import com.rennolia.simpletext.view.component.SeekView;

public class EffectOutlineConfigView extends ConfigGroupView {

    private DashStyle outlineEffect;
    private SeekView widthSeek;
    SeekView cornerSeek;
    private Spinner lineSpinner;

    public EffectOutlineConfigView(Context context, AttributeSet attrs) {
        super(context, attrs, "effect_outline");

        // Set title
        setTitle(context.getResources().getString(R.string.outline_only));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set content
        View outline = inflater.inflate(R.layout.effect_outline, null);
        setContent(outline);

        // Default outline data
        outlineEffect = new DashStyle();

        // Seek bar
        OutlineSeekListener seekListener = new OutlineSeekListener(this);

        widthSeek = (SeekView) findViewById(R.id.seek_width);
        widthSeek.setListener(seekListener);

        cornerSeek = (SeekView) findViewById(R.id.seek_corner);
        cornerSeek.setListener(seekListener);

        // Line spinner
        lineSpinner = (Spinner) findViewById(R.id.spn_line);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(context, R.array.outline_array,
                        android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lineSpinner.setAdapter(adapter);
        lineSpinner.setOnItemSelectedListener(new OutlineStyleListener(this));
    }

    protected final void bindEffect(Marker effect) {
        outlineEffect = (DashStyle) effect;

        enableBox.setChecked(outlineEffect.enabled);
        // The cast cuts the width to an int, so 25.9 shows as 25.
        widthSeek.setValue((int) outlineEffect.width);

        // solid line
        if (outlineEffect.type == 1) {
            lineSpinner.setSelection(0);
        } else {
            // Any type other than 1 shows as dashed. The corner seek is made visible with phase,
            // which the canvas uses as the dash corner radius.
            lineSpinner.setSelection(1);

            cornerSeek.setVisibility(View.VISIBLE);
            cornerSeek.setValue(outlineEffect.phase);
        }

        notifyChanged();
    }

    protected final Marker readEffect() {
        boolean enabled = isEnabled();
        DashStyle effect = new DashStyle();

        if (enabled) {
            effect.enabled = true;

            // Stored at the seek's scale. The canvas divides it by 10 for the stroke width.
            effect.width = widthSeek.getValue();

            if (lineSpinner.getSelectedItemPosition() == 0) {
                effect.type = 1;
            } else {
                // Phase is read only for dashed lines, so a solid line keeps the default.
                effect.type = 2;
                effect.phase = cornerSeek.getValue();
            }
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
