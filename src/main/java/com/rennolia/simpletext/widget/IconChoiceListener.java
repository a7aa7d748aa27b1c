/*
 * Starts the picker for the chosen icon source on behalf of the configuring activity. Each picker
 * reports back to TextWidgetBaseConfig.onActivityResult: request 2107 expects a ready bitmap in
 * the "icon" extra, and request 2512 expects an image URI that is then cropped.
 */
package com.rennolia.simpletext.widget;

import android.content.ComponentName;
import android.content.Intent;

import com.rennolia.simpletext.MainActivity;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.view.ChoiceListener;

final class IconChoiceListener implements ChoiceListener {
    final SelectIconClickListener selectIcon;

    IconChoiceListener(SelectIconClickListener selectIcon) {
        this.selectIcon = selectIcon;
    }

    @Override
    public final void onChoiceSelected(int item) {
        Intent intent;
        switch (item) {
            case 1:
                // Simple text
                intent = new Intent(selectIcon.config, MainActivity.class);
                // Shares request code 2107 with item 3, so both sources must return their bitmap
                // in the "icon" extra.
                intent.putExtra("iconType", 3);
                intent.putExtra("widgetSize", selectIcon.config.sizeName);
                selectIcon.config.startActivityForResult(intent, 2107);
                break;
                
            case 2:
                // Image from photo album
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                selectIcon.config.startActivityForResult(intent, 2512);
                break;
                
            case 3:
                // Image from Themex
                try {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.rennolia.themex", "com.rennolia.themex.PickIconActivity"));
                    // startActivityForResult throws ActivityNotFoundException when the named
                    // package is not installed. The catch then starts the intent that
                    // AppUtils.marketIntent builds for that package.
                    selectIcon.config.startActivityForResult(intent, 2107);
                } catch (Exception e) {
                    // Themex not installed
                    selectIcon.config.startActivity(AppUtils.marketIntent("com.rennolia.themex"));
                }
                break;
        }
    }
}
