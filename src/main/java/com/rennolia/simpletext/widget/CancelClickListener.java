/*
 * Closes the configuration screen without saving, which leaves the RESULT_CANCELED result that
 * onCreate already set.
 */
package com.rennolia.simpletext.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final TextWidgetBaseConfig config;
    
    CancelClickListener(TextWidgetBaseConfig config) {
        this.config = config;
    }
    
    @Override
    public final void onClick(View v) {
        config.finish();
    }
}
