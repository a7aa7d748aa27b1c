/*
 * Handles the buy button under the "/D.Donate" tracking prefix. It logs a page view and then opens
 * the store details page of the donate package.
 */
package com.rennolia.simpletext;

import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.simpletext.util.AnalyticsTracker;
import com.rennolia.simpletext.util.AppUtils;

final class DonateDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    DonateDialogListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity.getApplicationContext());
        // RateDialogListener logs under the same "/D.Donate" prefix, with "B.Rate" in place of
        // "B.Buy".
        tracker.trackPageView("/D.Donate/B.Buy");

        Intent intent = AppUtils.viewUriIntent("market://details?id=com.rennolia.simpletext.donate");
        activity.startActivity(intent);
    }
}
