/*
 * Makes DrawActivity's ad view visible whenever any message arrives. AdShowListener posts that
 * message after its delay.
 */
package com.rennolia.simpletext;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DelayedShowHandler extends Handler {
    final AdShowListener adListener;

    DelayedShowHandler(AdShowListener listener) {
        adListener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        adListener.activity.adView.setVisibility(View.VISIBLE);
    }
}
