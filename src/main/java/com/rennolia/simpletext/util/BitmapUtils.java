package com.rennolia.simpletext.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Scales bitmaps and turns them into Base64 PNG text and back, for style thumbnails and widget
 * rows.
 */
public final class BitmapUtils {

	/**
	 * The bitmap fitted into maxWidth by maxHeight, as a Base64 PNG string.
	 */
	public static String encodeBitmap(final Bitmap bitmap, final int maxWidth, final int maxHeight) {
		final Bitmap scaled = scaleBitmap(bitmap, maxWidth, maxHeight, ScaleType.FIT);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Null when the text is not Base64 or not an image.
	 */
	public static Bitmap decodeBitmap(final String encoded) {
		try {
			final byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * FIT keeps the aspect ratio: 200x100 in a 128x128 box gives 128x64.
	 */
	public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height, final ScaleType scaleType) {
		final float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		final int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
		final int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
