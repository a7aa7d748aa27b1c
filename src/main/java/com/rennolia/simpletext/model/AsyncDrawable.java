/*
 * Empty placeholder drawable set on an ImageView while a ThumbnailTask loads, holding that task
 * weakly so the task can later check it is still bound to the view.
 */
package com.rennolia.simpletext.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
    private final WeakReference taskRef;

    public AsyncDrawable(final Resources res, final ThumbnailTask taskRef) {
        super(res, (Bitmap) null);
        this.taskRef = new WeakReference(taskRef);
    }

    public final ThumbnailTask getTask() {
        return (ThumbnailTask) taskRef.get();
    }
}
