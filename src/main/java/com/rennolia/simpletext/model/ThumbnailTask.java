/*
 * Loads one adapter row's style thumbnail in the background. doInBackground looks up the style,
 * tries the disk cache, else decodes the style's thumb, caches it and falls back to the shared
 * placeholder. onPostExecute shows the result only if the view still holds the AsyncDrawable that
 * points to this task, so recycled rows do not get stale images.
 */
package com.rennolia.simpletext.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.rennolia.simpletext.util.BitmapUtils;

import java.lang.ref.WeakReference;

final class ThumbnailTask extends AsyncTask {
	final StyleAdapter adapter;
	private int position = 0;
	/**
	 * Held weakly so the task does not keep a view alive after its row is gone.
	 */
	private final WeakReference imageViewRef;

	public ThumbnailTask(final StyleAdapter adapter, final ImageView imageView) {
		this.adapter = adapter;
		imageViewRef = new WeakReference(imageView);
	}

	protected final Object doInBackground(final Object... args) {
		position = (Integer) args[0];
		final StyleModel style = adapter.getStyleAt(position);

		// ":default.xml" becomes "_default.xml" and then "style__default".
		final String key = "style_" + style.name.replace(":", "_").replace(".xml", "");
		Bitmap image = adapter.thumbCache.get(key);
		if (image == null) {
			if (style.thumb.length() > 0) {
				// Try to decode the style's thumbnail.
				// If failed, image will be null & placeholder will be used instead
				image = BitmapUtils.decodeBitmap(style.thumb);
			}
			if (image != null) {
				adapter.thumbCache.put(key, image);
			} else {
				// The placeholder is not written to disk, so a later successful decode can still
				// be cached.
				image = adapter.getPlaceholder();
			}
		}
		return image;
	}

	protected final void onPostExecute(final Object args) {
		Bitmap image = (Bitmap) args;
		if (isCancelled()) {
			image = null;
		}
		
		// Only set the bitmap if this task is still the one bound to the view
		if (imageViewRef != null && image != null) {
			final ImageView imageView = (ImageView) imageViewRef.get();
			ThumbnailTask thumbnailTask = null;
			if (imageView != null) {
				final Drawable drawable = imageView.getDrawable();
				if (drawable instanceof AsyncDrawable) {
					final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
					thumbnailTask = asyncDrawable.getTask();
				}
			}
			if (this == thumbnailTask && imageView != null) {
				imageView.setImageBitmap(image);
			}
		}
	}
}
