package com.rennolia.simpletext.view.draggablelistview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Starts a drag on a long press over any row, gap rows included.
 */
final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DraggableListView list;

    DragGestureListener(DraggableListView list) {
        this.list = list;
    }

    @Override
    public final void onLongPress(MotionEvent ev) {
        int xPos = (int) ev.getX();
        int yPos = (int) ev.getY();
        // pointToPosition gives a negative value off the rows, so no drag starts there.
        int listPosition = list.pointToPosition(xPos, yPos);

        // Start d&d
        if (listPosition >= 0) {
            View v = null;

            // End any drag still in progress
            if (list.dragOverlay != null) {
                list.dragOverlay.clear();
                list.dragOverlay = null;
            }

            // Remember dimensions
            ViewGroup.LayoutParams lp = list.getLayoutParams();
            // Save current height
            list.savedHeight = lp.height;
            // Pin the list to its current height
            lp.height = list.getHeight();
            list.setLayoutParams(lp);

            // Child index is the list position minus the first visible position.
            int offset = listPosition - list.getFirstVisiblePosition();
            v = list.getChildAt(offset);
            v.setPressed(false);

            // Create the drag representation
            list.dragOverlay = new DragOverlay(list, list.getContext());
            // Raw y minus local y is the list's offset on screen, used to place the overlay
            // window.
            list.dragOverlay.startDrag(yPos, ((int) ev.getRawY()) - yPos, v);

            // Position the item being dragged at the right position
            list.dropPosition = listPosition;
            list.dragPosition = list.dropPosition;
            ((LayerAdapter) list.getAdapter()).hiddenPosition = list.dragPosition;

            // Compute prospective scroll zone
            int listHeight = list.getHeight();
            // Zones start at least the touch slop from the press point, so the drag does not
            // scroll at once. E.g. height 900, press at 250, slop 16 give 234 and 600.
            list.upperBound = Math.min(yPos - list.touchSlop, listHeight / 3);
            list.lowerBound = Math.max(yPos + list.touchSlop, listHeight * 2 / 3);
        }
    }
}
