package com.rennolia.simpletext.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.util.AppUtils;

/**
 * A dialog for entering a color as a hex value.
 */
public final class HexColorDialog extends AlertDialog {
    private EditText hexInput;
    private int originalColor;

    /**
     * Initializes the HexColorDialog, but does not show it. The dialog defaults to the original
     * color passed in by the constructor.
     *
     * @param context The context in which the dialog exists.
     * @param color The color shown when the dialog is opened.
     */
    public HexColorDialog(Context context, int color) {
        super(context);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dv = factory.inflate(R.layout.dialog_hex_color, null);
        setView(dv);

        this.hexInput = ((EditText) dv.findViewById(R.id.edt_hex));
        // At most eight characters, one AARRGGBB value, with letters upper-cased as they are
        // typed.
        this.hexInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(8),
                new InputFilter.AllCaps()
            });

        setTitle(context.getResources().getString(R.string.hex_color));

        this.originalColor = color;
        String hexCode = AppUtils.formatHexColorOptionalHash(originalColor, false);
        // An opaque color drops its FF alpha prefix, e.g. FF3366CC is shown as 3366CC; every other
        // color keeps all eight digits.
        if (hexCode.length() == 8 && hexCode.substring(0, 2).equals("FF"))
            hexCode = hexCode.substring(2, hexCode.length());

        hexInput.setText(hexCode);
    }

    /**
     * Gets the chosen color by parsing the entered hex value. The original color given in the
     * constructor is returned when the input is shorter than six digits or can't be parsed.
     *
     * @return The chosen color.
     */
    public int getColor() {
        int value = 0;

        try {
            String hexCode = hexInput.getText().toString().toUpperCase();

            int length = hexCode.length();
            if (length < 6) {
                // too short to be a color, keep the original one
                value = originalColor;
            }
            else {
                // add opaque alpha value if needed
                if (length == 6)
                    hexCode = "FF" + hexCode;

                // Seven digits get an F in front, e.g. F3366CC becomes FF3366CC. Color.parseColor
                // throws on non-hex input, which is caught below.
                value = Color.parseColor("#" + (length == 7 ? "F" + hexCode : hexCode));
            }
        }
        catch (Exception e) {
            // Any parse failure returns the original color rather than 0.
            e.printStackTrace();
            value = originalColor;
        }

        return value;
    }
}
