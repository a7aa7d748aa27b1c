/*
 * Returns the built shortcut to the caller. Once both an icon and a target intent exist, it
 * prepares the icon and adds launcher settings for action type 1. It then packs the icon, the
 * intent and an empty name into the standard shortcut extras and finishes with RESULT_OK.
 */
package com.rennolia.simpletext;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ShortcutSaveListener implements View.OnClickListener {
    final CreateShortcutActivity activity;

    ShortcutSaveListener(CreateShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If either part is missing, the click does nothing and the screen stays open.
        if (activity.shortcutIcon == null || activity.shortcutIntent == null) {
            return;
        }
        
        activity.shortcutIcon = activity.prepareIcon(activity.shortcutIcon);
        
        if (activity.actionType == 1) {
            // For this action type the intent is made to start like a launcher icon. setFlags
            // replaces any flags set earlier with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, and the
            // launcher category is added.
            activity.shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        
        Intent result = new Intent();
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON, activity.shortcutIcon);
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activity.shortcutIntent);
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, "");
        
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
