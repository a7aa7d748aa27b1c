/*
 * Builds a new dialog on each click, so nothing typed into an earlier dialog carries over.
 */
package com.rennolia.simpletext.view.component;

import android.content.DialogInterface;
import android.view.View;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.dialogs.HexColorDialog;

/**
 * Opens the hex colour dialog on the button's colour. Only OK applies the entered colour.
 */
final class ColorButtonClickListener implements View.OnClickListener {
    final ColorButton button;

    ColorButtonClickListener(ColorButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        HexColorDialog dialog = new HexColorDialog(v.getContext(), button.getColor());
        // The OK listener keeps this dialog so it can read the entered colour back from it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, v.getResources().getString(R.string.ok),
                new ColorOkListener(this, dialog));
        // Cancel has no listener, so it only closes the dialog and leaves the button and its
        // listener untouched.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, v.getResources().getString(R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.show();
    }
}
