/*
 * Handles the buy button of the disabled-features dialog. It logs a page view and then opens the
 * store details page of the donate package.
 */
package com.rennolia.simpletext;

import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.simpletext.util.AnalyticsTracker;
import com.rennolia.simpletext.util.AppUtils;

final class BuyDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    BuyDialogListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity.getApplicationContext());
        // This tracked path tells the click apart from DonateDialogListener's, which opens the
        // same store page but logs "/D.Donate/B.Buy".
        tracker.trackPageView("/D.Disabled_Features/B.Buy");

        Intent intent = AppUtils.viewUriIntent("market://details?id=com.rennolia.simpletext.donate");
        activity.startActivity(intent);
    }
}
