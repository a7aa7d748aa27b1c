/*
 * Stores the checked size button's text in iconOptions and then starts the editor through
 * launchDrawActivity.
 */
package com.rennolia.simpletext;

import android.view.View;
import android.widget.RadioButton;

final class WizardNextClickListener implements View.OnClickListener {
    final WizardActivity activity;

    WizardNextClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This relies on a checked button, which WizardActivity ensures by checking the first one.
        // With none, the id is -1, findViewById finds nothing and reading the text throws.
        int selectedId = activity.sizeGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) activity.sizeGroup.findViewById(selectedId);

        activity.iconOptions.setSize(radioButton.getText().toString());
        activity.launchDrawActivity();
    }
}
