// Stand-in for the ad SDK, which is an outside ad service and not part of this project: a blank
// view that reports every load as a received ad, so that the app's own show code runs.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;
    private c_2 listener;

    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * Ends the view; the stand-in holds nothing to free.
     */
    public void a() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
