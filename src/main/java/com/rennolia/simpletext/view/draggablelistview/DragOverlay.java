/*
 * Floating copy of a row that is being dragged. startDrag snapshots the row into a bitmap and adds
 * it as a window through WindowManager, onDragMove moves that window to follow the finger, and
 * clear removes the window and frees the bitmap. computeTargetPosition turns the latest touch into
 * the list position where the row would land, reading the list's children and its dragPosition.
 * The public position field, a probe point in list pixels, is also read by DraggableListView.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

final class DragOverlay {
    private WindowManager.LayoutParams params;
    /**
     * Screen y of the list's top, taken as rawY minus the local y at drag start; it is added to
     * list-relative touches to place the overlay window.
     */
    private int touchOffset;
    private WindowManager windowManager;
    private ImageView imageView;
    private Bitmap bitmap;
    private int halfHeight, itemHeight;
    /**
     * The touch y before the latest move, compared with touchY to tell upward from downward
     * movement.
     */
    private int prevTouchY;
    private int touchY;
    private int touchX;
    private Context context;
    final DraggableListView listView;
    /**
     * Probe y in list pixels from the last computeTargetPosition call.
     */
    public int position;

    public DragOverlay(DraggableListView listView, Context context) {
        this.listView = listView;

        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final void clear() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            windowManager.removeView(imageView);
            // The drawable is detached before the bitmap is recycled, so the view no longer points
            // at recycled pixels. A second call does nothing, because both fields are nulled.
            imageView.setImageDrawable(null);
            imageView = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void onDragMove(int x, int y) {
        this.prevTouchY = touchY;
        this.touchX = x;
        this.touchY = y;

        // Centres the overlay on the finger. For a 60 px row, a touch at y 200 and an offset of
        // 100, the window top lands at 200 - 30 + 100 = 270.
        int yPos = touchY - halfHeight + touchOffset;
        params.y = yPos;

        windowManager.updateViewLayout(imageView, params);
    }

    public final void startDrag(int pos, int offset, View v) {
        touchY = pos;
        prevTouchY = pos;
        touchOffset = offset;

        halfHeight = v.getHeight() / 2;
        itemHeight = v.getHeight();

        imageView = new ImageView(context);
        imageView.setBackgroundResource(android.R.drawable.alert_light_frame);
        // The overlay shows a bitmap built from the row's drawing cache, and that cache must be
        // enabled before it can be read.
        v.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(v.getDrawingCache());
        imageView.setImageBitmap(bitmap);

        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = pos - halfHeight + this.touchOffset;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is not focusable and not touchable, so touches keep reaching the list below.
        // Layout-in-screen makes params.y relative to the screen, which matches touchOffset.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        windowManager.addView(imageView, params);
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public final int computeTargetPosition() {
        // The probe lands on the finger when moving down and half a row higher otherwise. With a
        // 60 px row at touchY 200: moving down gives 200 - 30 + 90 - 60 = 200; moving up gives 200
        // - 30 + 30 - 30 = 170; no movement gives 200 - 30 + 60 - 60 = 170.
        position = (int) (touchY - halfHeight + ((Math.signum(touchY - prevTouchY) + 2) * itemHeight) / 2);

        if (touchY < prevTouchY) {
            position -= itemHeight / 2;
        } else {
            position -= itemHeight;
        }

        // -2 means no target was found; -3 means the probe lies below the last row examined.
        int res = -2;
        int dotPos = position;
        if (dotPos >= 0) {
            Rect frame = new Rect();
            int total = listView.getChildCount();
            boolean found = false;
            for (int i = 0; i < total; i += 1) {
                View child = listView.getChildAt(i);
                // EmptyRowHolder never sets viewType and so keeps 0, while TextRowHolder sets 1;
                // spacer rows are therefore skipped.
                if (((BaseRowHolder) child.getTag()).getViewType() == 0) {
                    continue;
                }

                child.getHitRect(frame);
                if (frame.contains(0, dotPos)) {
                    // The target is the spacer just after the hit row, pulled back two when it
                    // lies past the dragged row and floored at -1. Example: first visible 0,
                    // dragPosition 3, hit child 5 gives 6 and then 4.
                    res = listView.getFirstVisiblePosition() + i + 1;
                    if (res > listView.dragPosition) {
                        res -= 2;
                    }
                    if (res <= 0) {
                        res = -1;
                    }
                    found = true;
                    break;
                }
            }

            // frame still holds the rect of the last row examined. If no row was examined, frame
            // is empty, its right edge is not above 0, and the result stays -2.
            if (!found && (frame.left <= 0 && frame.right > 0 && dotPos >= frame.bottom)) {
                res = -3;
            }
        } else {
            // A probe above the list's top targets the first visible position.
            res = listView.getFirstVisiblePosition();
        }

        // Targets at or after dragPosition drop by one; in the example above, 4 becomes 3.
        if (res >= 0 && res >= listView.dragPosition) {
            res--;
        }

        // Snap to an item row (odd position)
        if (res % 2 == 0) {
            // Java's remainder keeps the sign, so -2 becomes -3 here, while -1 and -3 are already
            // odd and pass through.
            res--;
        }

        // When the list is scrolled to its start and the probe is at or above its top, the result
        // is list position 1, the first layer row.
        if ((listView.getFirstVisiblePosition() == 0) && (dotPos <= 0)) {
            return 1;
        }

        return res;
    }
}
