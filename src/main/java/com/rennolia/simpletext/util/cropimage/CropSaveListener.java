/*
 * Cuts the dragged part out of the loaded bitmap, shrinks it if either side is over MAX_SIZE, and
 * sets it as the activity result.
 */
package com.rennolia.simpletext.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.ScaleType;

/**
 * Returns the chosen part, or the whole image when no rectangle is drawn, in the extra "data".
 */
final class CropSaveListener implements View.OnClickListener {
	final CropImage activity;

	CropSaveListener(CropImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bitmap image = activity.bitmap;
		Rect rect = activity.cropView.getCropRect(image.getWidth(), image.getHeight());
		if (rect != null) {
			image = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height());
		}
		// Fitting keeps the aspect ratio, so a 640x480 crop becomes 320x240, while a 300x200 crop
		// is left as it is.
		if (image.getWidth() > CropImage.MAX_SIZE || image.getHeight() > CropImage.MAX_SIZE) {
			image = BitmapUtils.scaleBitmap(image, CropImage.MAX_SIZE, CropImage.MAX_SIZE, ScaleType.FIT);
		}

		Intent result = new Intent();
		// The shortcut screen reads the cropped icon back under this key.
		result.putExtra("data", image);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
