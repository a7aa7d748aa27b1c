/*
 * Shows the action menu, building it once and caching it on the activity so that later clicks
 * reuse the same menu and listener. The item ids 1, 2 and 3 are the values that
 * ActionChoiceListener switches on.
 */
package com.rennolia.simpletext.widget;

import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.view.ChoiceMenu;

final class SelectActionClickListener implements View.OnClickListener {
    final TextWidgetBaseConfig config;
    
    SelectActionClickListener(TextWidgetBaseConfig config) {
        this.config = config;
    }
    
    @Override
    public final void onClick(View v) {
        Resources res = v.getResources();
        if (config.actionMenu == null) {
            config.actionMenu = new ChoiceMenu(config, 2);
            config.actionMenu.addItem(res, res.getString(R.string.widget_item_action_app), 1);
            config.actionMenu.addItem(res, res.getString(R.string.widget_item_action_shortcut), 2);
            config.actionMenu.addItem(res, res.getString(R.string.widget_item_action_none), 3);
            
            config.actionMenu.setChoiceListener(new ActionChoiceListener(this));
        }
        
        // A fresh dialog is created from the cached menu on every click.
        config.actionMenu.createDialog(res.getString(R.string.widget_menu_select_action_title)).show();
    }
}
