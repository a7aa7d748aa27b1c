/*
 * Acts on the chosen action item. Id 1 starts the installed-apps picker for a result under request
 * code 1606, id 2 hands off to the activity's pickShortcut, and any other id does nothing.
 */
package com.rennolia.simpletext;

import android.content.Intent;

import com.rennolia.simpletext.view.ChoiceListener;

final class ActionMenuItemListener implements ChoiceListener {
    final ActionMenuClickListener actionListener;

    ActionMenuItemListener(ActionMenuClickListener listener) {
        actionListener = listener;
    }

    @Override
    public final void onChoiceSelected(int opr) {
        switch (opr) {
        case 1:
            Intent intent = new Intent(actionListener.activity, InstalledAppsActivity.class);
            actionListener.activity.startActivityForResult(intent, 1606);
            break;
            
        case 2:
            actionListener.activity.pickShortcut();
            break;
        }
    }
}
