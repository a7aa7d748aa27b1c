/*
 * Shows the icon-source menu on the shortcut screen. The first click builds a three-item
 * ChoiceMenu and stores it on the activity, later clicks reuse it, and the chosen item goes to
 * IconMenuItemListener.
 */
package com.rennolia.simpletext;

import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.view.ChoiceMenu;

final class IconMenuClickListener implements View.OnClickListener {
    final CreateShortcutActivity activity;

    IconMenuClickListener(CreateShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Resources res = v.getResources();

        if (activity.iconMenu == null) {
            activity.iconMenu = new ChoiceMenu(activity, 1);
            // Ids 1 to 3 are the cases IconMenuItemListener switches on. Adding an item here needs
            // a matching case there.
            activity.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_simple_text), 1);
            activity.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_image_file), 2);
            activity.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_themex), 3);
            activity.iconMenu.setChoiceListener(new IconMenuItemListener(this));
        }

        activity.iconMenu.createDialog(res.getString(R.string.widget_menu_select_icon_title)).show();
    }
}
