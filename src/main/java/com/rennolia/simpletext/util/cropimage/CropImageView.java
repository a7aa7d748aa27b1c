/*
 * Records a drag as a rectangle in view coordinates and draws it over the image. getCropRect later
 * maps that rectangle into bitmap pixels for the save button, and the rectangle stays until a new
 * drag replaces it.
 */
package com.rennolia.simpletext.util.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the image and the rectangle the user drags over it.
 */
public final class CropImageView extends ImageView {
	private final Paint paint = new Paint();
	private float startX;
	private float startY;
	private RectF selection;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.YELLOW);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press moves the anchor. Each later move or lift stretches the rectangle from that
		// anchor, and min and max keep left before right whichever way the drag goes.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
		}
		selection = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
				Math.max(startX, event.getX()), Math.max(startY, event.getY()));
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selection != null) {
			canvas.drawRect(selection, paint);
		}
	}

	/**
	 * The dragged rectangle in the image's pixels, cut to the image; null when none is drawn or it
	 * holds no pixel.
	 */
	final Rect getCropRect(int imageWidth, int imageHeight) {
		if (selection == null) {
			return null;
		}
		Matrix inverse = new Matrix();
		// Inverting the image matrix turns view coordinates into bitmap ones: with a matrix that
		// scales by 2, a selection from (20,20) to (220,120) maps to (10,10) to (110,60).
		getImageMatrix().invert(inverse);
		RectF mapped = new RectF(selection);
		inverse.mapRect(mapped);
		// Clamping to the bitmap keeps createBitmap in bounds when the drag runs past the image.
		Rect rect = new Rect(Math.max(0, Math.round(mapped.left)), Math.max(0, Math.round(mapped.top)),
				Math.min(imageWidth, Math.round(mapped.right)), Math.min(imageHeight, Math.round(mapped.bottom)));
		return rect.width() > 0 && rect.height() > 0 ? rect : null;
	}
}
