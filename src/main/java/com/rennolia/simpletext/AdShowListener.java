/*
 * Runs when a() is called. If the DrawActivity's ad view is GONE, it posts an empty message to a
 * DelayedShowHandler after a random delay from AppUtils, so the view appears later; a VISIBLE or
 * INVISIBLE view is left alone.
 */
package com.rennolia.simpletext;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.ads.c_2;
import com.rennolia.simpletext.util.AppUtils;

final class AdShowListener implements c_2 {
    final DrawActivity activity;

    AdShowListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (activity.adView.getVisibility() == View.GONE) {
            Handler handler = new DelayedShowHandler(this);

            long delay = (long) AppUtils.randomDelayMillis();
            handler.sendMessageDelayed(new Message(), delay);
        }
    }
}
