/*
 * Starts the icon source picked from the icon menu as an activity for a result on
 * CreateShortcutActivity. Id 1 opens MainActivity with icon type 2, id 2 asks the system for any
 * image, and id 3 opens a pick-icon activity in a separate package. Ids 1 and 3 share request code
 * 2107, so their results arrive under the same code, while an image file comes back under 2512.
 */
package com.rennolia.simpletext;

import android.content.ComponentName;
import android.content.Intent;

import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.view.ChoiceListener;

final class IconMenuItemListener implements ChoiceListener {
    final IconMenuClickListener iconListener;

    IconMenuItemListener(IconMenuClickListener listener) {
        iconListener = listener;
    }

    @Override
    public final void onChoiceSelected(int opr) {
        switch (opr) {
        case 1:
            Intent intent = new Intent(iconListener.activity, MainActivity.class);
            intent.putExtra("iconType", 2);
            iconListener.activity.startActivityForResult(intent, 2107);

            break;
        case 2:
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            iconListener.activity.startActivityForResult(intent, 2512);

            break;
        case 3:
            // Any exception thrown by the launch, not only a missing component, sends the user to
            // the store page instead.
            try {
                intent = new Intent("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.rennolia.themex",
                        "com.rennolia.themex.PickIconActivity"));
                iconListener.activity.startActivityForResult(intent, 2107);

            } catch (Exception e) {
                // Picker app missing: open its market page instead
                Intent marketIntent = AppUtils.marketIntent("com.rennolia.themex");
                iconListener.activity.startActivity(marketIntent);
                
            }
            break;
        }
    }
}
