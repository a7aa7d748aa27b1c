/*
 * Shows the action-type menu on the shortcut screen. The first click builds a two-item ChoiceMenu
 * and stores it on the activity, and later clicks reuse that stored menu. The chosen item goes to
 * ActionMenuItemListener.
 */
package com.rennolia.simpletext;

import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.view.ChoiceMenu;

final class ActionMenuClickListener implements View.OnClickListener {
    final CreateShortcutActivity activity;

    ActionMenuClickListener(CreateShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Resources res = v.getResources();

        if (activity.actionMenu == null) {
            // Item ids 1 and 2 are the values ActionMenuItemListener switches on, so they must
            // stay in step with it.
            activity.actionMenu = new ChoiceMenu(activity, 2);
            activity.actionMenu.addItem(res, res.getString(R.string.widget_item_action_app), 1);
            activity.actionMenu.addItem(res, res.getString(R.string.widget_item_action_shortcut), 2);

            activity.actionMenu.setChoiceListener(new ActionMenuItemListener(this));
        }

        activity.actionMenu.createDialog(res.getString(R.string.widget_menu_select_action_title)).show();
    }
}
