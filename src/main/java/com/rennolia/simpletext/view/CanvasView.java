/*
 * Renders a StyleModel, taken from the view's tag, onto the screen. Each model element is drawn
 * into its own full-size bitmap, and that bitmap is composited onto a cache bitmap, which is
 * finally drawn to the view canvas. Per-element bitmaps are kept by index, together with the
 * element they were made from, so an unchanged element is reused instead of redrawn. If the model
 * holds a thumbnail string that decodes, that thumbnail is shown instead of the elements. The
 * cache bitmap is sized in onSizeChanged or on the first draw, and it is recycled when the view is
 * detached.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.rennolia.simpletext.model.FontManager;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.model.layout.GridLayout;
import com.rennolia.simpletext.model.layout.Layout;
import com.rennolia.simpletext.model.layout.RectLayout;
import com.rennolia.simpletext.util.BitmapUtils;

import java.util.ArrayList;

public class CanvasView extends View {

	/**
	 * Composite of all elements for one frame. cacheCanvas draws into it, and ensureCacheSize
	 * replaces both together.
	 */
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	/**
	 * Copied from model.enabled on each draw. When false, per-element bitmaps are neither looked
	 * up nor stored.
	 */
	private boolean cacheEnabled = true;
	/**
	 * Parallel lists indexed like model.elements: slot i holds the bitmap drawn for the element
	 * stored in slot i of cachedItems. onDraw pads both with nulls so that set(i) stays in range.
	 */
	private ArrayList cachedBitmaps = new ArrayList();
	private ArrayList cachedItems = new ArrayList();

	private FontManager fontManager = FontManager.getInstance();

	public CanvasView(Context context) {
		this(context, null);
	}

	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Raises the text scale in steps of 0.1 until the measured width reaches width, then returns
	 * the last step below that. For example, if the text measures 80 px at scale 1.0 and grows in
	 * proportion, 1.2 gives 96 and 1.3 gives 104, so about 1.2 is returned. Empty text returns 1,
	 * and a width of zero or less stops after the first step and gives 0. The paint keeps the last
	 * tried scale, so the caller sets the result.
	 */
	private static float measureScaleX(Paint paint, String text, int width) {
		if (text.length() == 0) {
			return 1f;
		}

		float scaleX = 0;

		do {
			scaleX += 0.1f;
			paint.setTextScaleX(scaleX);
		} while (paint.measureText(text) < width);

		return scaleX - 0.1f;
	}

	/**
	 * Sets a shader centred at (x, y) moved by the gradient's offsets: type 1 is linear, 2 radial,
	 * 3 sweep. A null or disabled gradient, or any other type, leaves the paint's shader
	 * unchanged.
	 */
	private static void applyGradient(float x, float y, Paint paint,
			GradientStyle gradient) {
		if (gradient == null || !gradient.enabled) {
			return;
		}

		Shader shader;
		switch (gradient.type) {
		case 1: // linear
			int angle = gradient.angle;

			// The linear axis is spread long at angle degrees, with its midpoint at the shifted
			// centre, so each end lies spread/2 away. For example, angle 0, spread 100 and centre
			// (50, 20) give (0, 20) to (100, 20).
			float x0 = x + gradient.offsetX
					- (float) (Math.cos(Math.toRadians(angle)) * gradient.spread) / 2;
			float y0 = y + gradient.offsetY
					- (float) (Math.sin(Math.toRadians(angle)) * gradient.spread) / 2;

			float x1 = x0
					+ (float) (Math.cos(Math.toRadians(angle)) * gradient.spread);
			float y1 = y0
					+ (float) (Math.sin(Math.toRadians(angle)) * gradient.spread);
			shader = new LinearGradient(x0, y0, x1, y1, gradient.startColor,
					gradient.endColor, gradient.tileMode);

			paint.setShader(shader);

			break;

		case 2: // radial
			x = x + gradient.offsetX;
			y = y + gradient.offsetY;
			shader = new RadialGradient(x, y, gradient.radius,
					gradient.startColor, gradient.endColor, gradient.tileMode);

			paint.setShader(shader);

			break;

		case 3: // sweep
			x = x + gradient.offsetX;
			y = y + gradient.offsetY;
			// Sweep uses only the centre and the two colours, ignoring radius and tile mode.
			shader = new SweepGradient(x, y, gradient.startColor,
					gradient.endColor);

			paint.setShader(shader);

			break;
		}
	}

	/**
	 * Rebuilds the cache when there is none, when it was recycled or when its size differs,
	 * recycling the old bitmap first. A width or height of zero or less leaves everything as it
	 * was, so cacheCanvas can stay null.
	 */
	private void ensureCacheSize(int width, int height) {
		if (cacheBitmap == null
				|| cacheBitmap.isRecycled()
				|| cacheBitmap.getHeight() != height
				|| cacheBitmap.getWidth() != width) {
			if (width > 0 && height > 0) {
				if (cacheBitmap != null) {
					cacheBitmap.recycle();
				}

				cacheBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);

				cacheCanvas = new Canvas(cacheBitmap);

				cacheCanvas.drawARGB(0, 0, 0, 0);
			}
		}
	}

	private static void applyShadow(Paint paint,
			ShadowStyle shadow) {
		if (shadow != null && shadow.isActive()) {
			// blurRadius is divided by 10, so a value of 50 gives a 5 px blur. Offsets and colour
			// pass through unchanged.
			paint.setShadowLayer(shadow.blurRadius / 10f, shadow.offsetX,
					shadow.offsetY, shadow.color);
		}
	}

	/**
	 * Recycles the composite and every per-element bitmap but leaves the fields and list entries
	 * in place. onDetachedFromWindow follows it with clearCache, so the lists drop the recycled
	 * bitmaps.
	 */
	public final void recycleBitmaps() {
		if (cacheBitmap != null) {
			cacheBitmap.recycle();
		}

		if (cachedBitmaps != null) {
			for (int i = 0; i < cachedBitmaps.size(); ++i) {
				if (cachedBitmaps.get(i) != null) {
					((Bitmap) cachedBitmaps.get(i)).recycle();
				}
			}
		}
	}

	/**
	 * Joins the lowercased text of type-1 elements with spaces, turns each run of other characters
	 * into one hyphen, and trims whitespace. For example, "Hello World" and "Hi!" give "hello
	 * world hi! " and then "hello-world-hi-". The tag must hold a StyleModel with non-null
	 * elements.
	 */
	public final String buildSlug() {
		String slug = "";

		StyleModel model = (StyleModel) getTag();
		ArrayList shapes = model.elements;
		for (int i = 0; i < shapes.size(); ++i) {
			Shape shape = (Shape) shapes.get(i);
			// text element
			if (shape.getType() == 1) {
				String text = ((TextElement) shape).text;
				slug += text.toLowerCase() + " ";
			}
		}

		slug = slug.replaceAll("[^a-zA-Z0-9]+", "-").replaceAll("\\-+", "-")
				.trim();

		return slug;
	}

	/**
	 * Drops every per-element entry without recycling it, so the next onDraw pads the lists again
	 * and redraws each element.
	 */
	public final void clearCache() {
		cachedBitmaps.clear();
		cachedItems.clear();
	}

	/**
	 * Frees bitmap memory once the view leaves its window. The next draw makes the cache anew.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		recycleBitmaps();
		clearCache();
		// With cacheCanvas null, the next onDraw calls ensureCacheSize, which sees the recycled
		// bitmap and creates a new one.
		cacheCanvas = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		StyleModel model = (StyleModel) getTag();
		// Nothing is drawn until the tagged model is parsed.
		if (model == null || !model.parsed) {
			return;
		}

		// A decodable thumb is drawn centred in a 128-pixel square, and no elements are drawn. For
		// example, a 100×60 bitmap lands at (14, 34). The decoded bitmap is recycled straight
		// after.
		if (model.thumb != null && model.thumb.length() > 0) {
			Bitmap thumbBitmap = BitmapUtils.decodeBitmap(model.thumb);
			if (thumbBitmap != null) {
				int thumbSize = 128;
				int left = (thumbSize - thumbBitmap.getWidth()) / 2;
				int top = (thumbSize - thumbBitmap.getHeight()) / 2;
				canvas.drawBitmap(thumbBitmap, left, top, null);

				thumbBitmap.recycle();
				return;
			}
		}

		cacheEnabled = model.enabled;

		ArrayList shapes = model.elements;
		if (shapes == null) {
			return;
		}

		// The cache is created at the model's size only when none exists. After that its size
		// follows onSizeChanged.
		if (cacheCanvas == null) {
			ensureCacheSize(model.width, model.height);
		}

		if (cacheCanvas != null) {
			// Cleared each frame because every element, cached or not, is composited onto it again
			// below.
			cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

			int width = model.width;
			int height = model.height;

			if (cacheEnabled) {
				// Pads both lists so that index i is valid for every element. They never shrink
				// here, so extra entries stay until clearCache.
				while (cachedItems.size() < shapes.size()) {
					cachedItems.add(null);
					cachedBitmaps.add(null);
				}
			}

			Matrix matrix = new Matrix();

			// Walks from the last element to the first, so element 0 is composited last and ends
			// up on top.
			for (int i = shapes.size() - 1; i >= 0; i--) {
				Shape shape = (Shape) shapes.get(i);

				if (cacheEnabled) {
					try {
						// The stored bitmap is reused only when the stored element equals the
						// current one under Shape's equals. Otherwise the old bitmap is recycled
						// before a new one is drawn. Any exception here is ignored and the element
						// is redrawn.
						if (cachedItems.get(i) != null
								&& cachedBitmaps.get(i) != null
								&& ((Shape) cachedItems.get(i)).equals(shape)) {
							cacheCanvas.drawBitmap(
									(Bitmap) cachedBitmaps.get(i),
									matrix, null);
							continue;
						}

						if (cachedBitmaps.get(i) != null) {
							((Bitmap) cachedBitmaps.get(i)).recycle();
						}
					} catch (Exception e) {
						// do nothing
					}
				}

				// Each element gets its own transparent layer the size of the composite, so it can
				// be cached and drawn back with the identity matrix at (0, 0).
				Bitmap bmp = Bitmap.createBitmap(cacheCanvas.getWidth(),
						cacheCanvas.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas layerCanvas = new Canvas(bmp);

				// text element
				if (shape.getType() == 1) {
					TextElement text = (TextElement) shape;

					float posX;
					// RIGHT measures posX from the right edge and CENTER from the middle. With
					// width 400 and posX 30, RIGHT draws at 370, CENTER at 230 and LEFT at 30.
					if (text.align.compareTo(Paint.Align.RIGHT) == 0) {
						posX = width - text.posX;
					} else if (text.align.compareTo(Paint.Align.CENTER) == 0) {
						posX = Float.valueOf(width) / 2 + text.posX;
					} else {
						posX = text.posX;
					}

					Paint paint = new Paint();

					if (text.shadow != null && text.shadow.isActive()) {
						applyShadow(paint, text.shadow);
					}

					paint.setFlags(text.flags);
					paint.setColor(text.color);
					paint.setTextAlign(text.align);
					paint.setTextSize(text.size);
					paint.setTypeface(fontManager.getTypeface(text.font));

					// Auto scale stretches the text to the model width and depends on the size and
					// typeface set just above.
					if (text.autoScaleX) {
						paint.setTextScaleX(measureScaleX(paint, text.text,
								width));
					} else {
						paint.setTextScaleX(text.scaleX);
					}

					// The bounds are measured from the text origin, so the visual centre is the
					// anchor plus the bounds' centre for LEFT, minus it for RIGHT, and the anchor
					// itself for CENTER. That centre serves as both the gradient centre and the
					// rotation pivot.
					Rect bounds = new Rect();
					paint.getTextBounds(text.text, 0, text.text.length(),
							bounds);

					float tY = text.posY + bounds.exactCenterY();
					float imgCenterX;
					if (text.align.compareTo(Paint.Align.RIGHT) == 0) {
						imgCenterX = posX - bounds.exactCenterX();
					} else if (text.align.compareTo(Paint.Align.CENTER) == 0) {
						imgCenterX = posX;
					} else {
						imgCenterX = posX + bounds.exactCenterX();
					}

					if (text.gradient != null && text.gradient.enabled) {
						applyGradient(imgCenterX, tY, paint, text.gradient);
					}

					// Rotates about the visual centre, and save and restore keep the rotation off
					// the rest of the layer.
					if (text.rotate != 0) {
						layerCanvas.save();
						layerCanvas.rotate(text.rotate, imgCenterX, tY);

						layerCanvas.drawText(text.text, posX, text.posY, paint);
						layerCanvas.restore();
					} else {
						layerCanvas.drawText(text.text, posX, text.posY, paint);
					}
				}

				// icon element
				else if (shape.getType() == 2) {
					IconStyle icon = (IconStyle) shape;
					// An icon without a layout is skipped, so it is neither cached nor composited
					// this frame.
					if (icon.layout == null) {
						continue;
					}

					Layout layout = icon.layout;

					// The box is the layout's width by its height, centred on the view's centre
					// shifted by the layout's x and y. For example, with width 400, height 300, zero
					// offsets, width 100 and height 50, the box is (150, 125, 250, 175).
					RectF oval = new RectF(width / 2 + layout.getX()
							- layout.getWidth() / 2, height / 2
							+ layout.getY() - layout.getHeight() / 2, width / 2
							+ layout.getX() - layout.getWidth() / 2
							+ layout.getWidth(), height / 2 + layout.getY()
							- layout.getHeight() / 2 + layout.getHeight());

					// The box's centre, used as the gradient centre and the rotation pivot.
					float centerX = width / 2 + layout.getX();
					float centerY = height / 2 + layout.getY();

					Paint paint = new Paint();

					paint.setAntiAlias(true);

					paint.setColor(icon.color);

					if (icon.shadow != null && icon.shadow.isActive()) {
						applyShadow(paint, icon.shadow);
					}

					if (icon.gradient != null && icon.gradient.enabled) {
						applyGradient(centerX, centerY, paint, icon.gradient);
					}

					// An outline that is missing, disabled or no wider than 0 means a solid fill.
					// Otherwise the shape is stroked with width in tenths of a pixel, so 25 gives
					// 2.5 px.
					if (icon.outline == null || !icon.outline.enabled
							|| icon.outline.width <= 0) {
						paint.setStyle(Paint.Style.FILL);
					} else {
						float strokeWidth = icon.outline.width / 10;

						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(strokeWidth);

						// dashed line
						if (icon.outline.type == 2) {
							// Dashes come from outline.dashes starting at phase 0, and
							// outline.phase serves as the corner radius. Solid outlines, type 1,
							// get no path effect.
							PathEffect dashStyle = new DashPathEffect(
									icon.outline.dashes, 0);
							PathEffect cornerStyle = new CornerPathEffect(
									icon.outline.phase);

							paint.setPathEffect(new ComposePathEffect(
									dashStyle, cornerStyle));
						}
					}

					// rectangle
					if (layout.getType() == 1) {
						RectLayout rect = (RectLayout) layout;

						if (rect.rotation != 0) {
							layerCanvas.save();
							layerCanvas.rotate(rect.rotation, centerX, centerY);

							layerCanvas.drawRoundRect(oval, rect.cornerRadius,
									rect.cornerRadius, paint);

							layerCanvas.restore();
						} else {
							layerCanvas.drawRoundRect(oval, rect.cornerRadius,
									rect.cornerRadius, paint);
						}
					// oval shapes
					} else if (layout.getType() == 2
							|| layout.getType() == 3) {
						GridLayout circle = (GridLayout) layout;

						if (circle.rotation != 0) {
							layerCanvas.save();
							layerCanvas.rotate(circle.rotation, centerX, centerY);

							layerCanvas.drawOval(oval, paint);

							layerCanvas.restore();
						} else {
							layerCanvas.drawOval(oval, paint);
						}
					}
				}

				// With caching off, the new layer is only composited and is not kept.
				if (cacheEnabled) {
					cachedItems.set(i, shape);
					cachedBitmaps.set(i, bmp);
				}

				cacheCanvas.drawBitmap(bmp, matrix, null);
			}
		}

		if (cacheBitmap != null) {
			// The composite is drawn unscaled at the view's top-left corner.
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Resizes the composite to the view. Cached element layers keep their old size until their
		// element changes.
		ensureCacheSize(w, h);
	}

}
