/*
 * Shows a NumberPicker inside an alert dialog, with the given title, limited to the given minimum
 * and maximum and starting at the default value. getValue reads the picker's current value at the
 * moment it is called.
 */
package com.rennolia.simpletext.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rennolia.simpletext.R;
import android.widget.NumberPicker;

public final class NumberPickerDialog extends AlertDialog {
    int minValue;
    int maxValue;
    int defaultValue;

    NumberPicker picker;

    public NumberPickerDialog(Context context, String title, int minValue, int maxValue, int defaultValue) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;

        // inflate view
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dv = factory.inflate(R.layout.dialog_number_picker, null);
        setView(dv);

        // set title
        setTitle(title);

        // The picker must exist in the dialog_number_picker layout under this id, or the calls
        // below throw NullPointerException.
        this.picker = ((NumberPicker) dv.findViewById(R.id.SpinRate));
        // The range is set before the value, so the default is checked against the requested
        // bounds. NumberPicker rejects a negative minimum with IllegalArgumentException.
        this.picker.setMinValue(this.minValue);
        this.picker.setMaxValue(this.maxValue);
        this.picker.setValue(this.defaultValue);
    }

    public int getValue() {
        return this.picker.getValue();
    }
}
