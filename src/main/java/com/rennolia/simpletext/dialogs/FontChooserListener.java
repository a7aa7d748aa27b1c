package com.rennolia.simpletext.dialogs;

import android.widget.RadioGroup;

/**
 * A listener for a FontChooserDialog. When a RadioButton is checked, this listener stores the
 * font name kept in its tag as the chosen font, then dismisses the dialog.
 */
final class FontChooserListener implements RadioGroup.OnCheckedChangeListener {
    final FontChooserDialog dialog;

    FontChooserListener(FontChooserDialog fontChooserDialog) {
        this.dialog = fontChooserDialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A negative id means the check was cleared; the previous choice is kept, but the dialog
        // is still dismissed.
        if (checkedId >= 0) {
            this.dialog.selectedFont = ((String) this.dialog.findViewById(checkedId).getTag());
        }

        this.dialog.dismiss();
    }
}
