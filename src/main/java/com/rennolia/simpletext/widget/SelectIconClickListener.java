/*
 * Shows the icon-source menu, built once and cached in config.iconMenu. Its item ids 1 to 3 must
 * match the cases in IconChoiceListener, which starts the matching picker.
 */
package com.rennolia.simpletext.widget;

import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.view.ChoiceMenu;

final class SelectIconClickListener implements View.OnClickListener {
    final TextWidgetBaseConfig config;
    
    SelectIconClickListener(TextWidgetBaseConfig config) {
        this.config = config;
    }
    
    @Override
    public final void onClick(View v) {
        Resources res = v.getResources();
        
        // The null check keeps items from being added again on later clicks; the menu lives as
        // long as the activity.
        if (config.iconMenu == null) {
            config.iconMenu = new ChoiceMenu(config, 1);
            config.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_simple_text), 1);
            config.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_image_file), 2);
            config.iconMenu.addItem(res, res.getString(R.string.widget_item_icon_themex), 3);
            
            config.iconMenu.setChoiceListener(new IconChoiceListener(this));
        }
        
        config.iconMenu.createDialog(res.getString(R.string.widget_menu_select_icon_title)).show();
    }
}
