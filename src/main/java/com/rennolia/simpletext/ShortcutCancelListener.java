/*
 * Closes the shortcut screen without calling setResult, so the caller gets the default canceled
 * result.
 */
package com.rennolia.simpletext;

import android.view.View;

final class ShortcutCancelListener implements View.OnClickListener {
    final CreateShortcutActivity activity;

    ShortcutCancelListener(CreateShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
