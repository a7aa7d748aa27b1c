/*
 * Opens the store details page of the app itself when a dialog button is clicked. Unlike the
 * DrawActivity dialog listeners, it logs no page view.
 */
package com.rennolia.simpletext;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.simpletext.util.AppUtils;

final class MarketOpenListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;

    MarketOpenListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = AppUtils.viewUriIntent("market://details?id=com.rennolia.simpletext");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app is installed, so nothing opens.
        }
    }
}
