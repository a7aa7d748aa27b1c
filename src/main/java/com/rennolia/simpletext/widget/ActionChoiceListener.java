/*
 * Turns a choice in the action menu into a change of the configuring activity's action: item 1
 * opens the installed-apps list under request 1606, item 2 opens the system activity chooser for
 * shortcut creators under request 1911, and item 3 clears the action. The two pickers report back
 * through TextWidgetBaseConfig.onActivityResult.
 */
package com.rennolia.simpletext.widget;

import android.content.Intent;
import android.os.Bundle;

import com.rennolia.simpletext.InstalledAppsActivity;
import com.rennolia.simpletext.R;
import com.rennolia.simpletext.view.ChoiceListener;

final class ActionChoiceListener implements ChoiceListener {
    final SelectActionClickListener selectAction;

    ActionChoiceListener(SelectActionClickListener selectAction) {
        this.selectAction = selectAction;
    }

    @Override
    public final void onChoiceSelected(int item) {
        Bundle options;
        Intent intent;
        switch (item) {
            case 1:
                intent = new Intent(selectAction.config, InstalledAppsActivity.class);
                selectAction.config.startActivityForResult(intent, 1606);
                break;
                
            case 2:
                options = new Bundle();
                
                // ACTION_PICK_ACTIVITY lists the activities that handle the EXTRA_INTENT, here
                // ACTION_CREATE_SHORTCUT, and returns the chosen one. onActivityResult then
                // launches that activity as request 387 to get the shortcut itself.
                intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
                intent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
                intent.putExtra(Intent.EXTRA_TITLE, selectAction.config.getString(R.string.widget_item_action_shortcut));
                intent.putExtras(options);
                selectAction.config.startActivityForResult(intent, 1911);
                break;
                
            // Type 0 matches no case in the provider's switch, so the widget gets no click action.
            case 3:
                selectAction.config.actionValue = "";
                selectAction.config.actionType = 0;
                selectAction.config.actionIcon.setImageDrawable(null);
                break;
        }
    }
}
