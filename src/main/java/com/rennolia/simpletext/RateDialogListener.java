/*
 * Logs a rate page view, then opens the store details page of the app itself rather than the
 * donate package.
 */
package com.rennolia.simpletext;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.simpletext.util.AnalyticsTracker;
import com.rennolia.simpletext.util.AppUtils;

final class RateDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    RateDialogListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity.getApplicationContext());
        // Tracking runs before the launch, so the view is logged even when no store app opens.
        tracker.trackPageView("/D.Donate/B.Rate");

        Intent intent = AppUtils.viewUriIntent("market://details?id=com.rennolia.simpletext");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app is installed, so nothing opens.
        }
    }
}
