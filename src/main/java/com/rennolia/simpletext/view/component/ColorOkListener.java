/*
 * Applies the hex dialog's colour when OK is pressed, linking the dialog back to the button that
 * opened it.
 */
package com.rennolia.simpletext.view.component;

import android.content.DialogInterface;

import com.rennolia.simpletext.dialogs.HexColorDialog;

/**
 * On OK, shows the dialog's colour on the button and tells the button's listener.
 */
final class ColorOkListener implements DialogInterface.OnClickListener {
    final ColorButtonClickListener parent;
    private final HexColorDialog dialog;

    ColorOkListener(ColorButtonClickListener parent, HexColorDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read from the dialog stored at construction, not from the callback's argument.
        int color = this.dialog.getColor();
        parent.button.setColor(color);
        // setColor never notifies, so the change is passed on here.
        if (parent.button.listener != null) {
            parent.button.listener.onValueChanged(color);
        }
    }
}
