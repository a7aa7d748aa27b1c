/*
 * Closes the crop screen without a result intent, so the shortcut screen's onActivityResult sees
 * null data and keeps its current icon.
 */
package com.rennolia.simpletext.util.cropimage;

import android.app.Activity;
import android.view.View;

/**
 * Closes the crop screen with RESULT_CANCELED.
 */
final class CropCancelListener implements View.OnClickListener {
	final CropImage activity;

	CropCancelListener(CropImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
