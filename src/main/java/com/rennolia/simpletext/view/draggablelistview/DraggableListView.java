/*
 * ListView whose rows can be long-pressed and dragged to a new place. On a long press, the gesture
 * detector's handler pins the list height, creates a DragOverlay holding a picture of the row, and
 * records dragPosition and dropPosition. From then on, onTouchEvent feeds moves to the overlay,
 * asks it for a target position, resizes rows to open a gap there, and scrolls the list
 * automatically near its edges. On release it removes the overlay, restores the height, and
 * reports the move to the ItemMoveListener. Drag handling runs only while an overlay and an
 * ItemMoveListener both exist.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class DraggableListView extends ListView {
    private boolean dragging = false;
    private GestureDetector gestureDetector;
    /**
     * Non-null from a long press until the next UP or CANCEL event; DragGestureListener creates it
     * and this view clears it.
     */
    DragOverlay dragOverlay;
    /**
     * The list position where the drag began; DragOverlay reads it to offset its targets.
     */
    int dragPosition;
    /**
     * The latest target from computeTargetPosition. A value of -3 moves the item to the last list
     * position on release.
     */
    int dropPosition;
    /**
     * The layout height before the drag. The long press pins the list to its measured height, and
     * release restores this value.
     */
    int savedHeight;
    int touchSlop;
    /**
     * Scroll trigger lines in pixels from the top: a touch below lowerBound or above upperBound
     * starts automatic scrolling.
     */
    int lowerBound;
    int upperBound;
    private DragListener dragListener;

    private ItemMoveListener itemMoveListener;

    public DraggableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DraggableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // DragGestureListener uses touch slop to shrink the first scroll zones, so the point where
        // the drag starts does not begin scrolling at once.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new DragGestureListener(this));
        // This listener returns true, which consumes every item long click.
        setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    public final void setItemMoveListener(ItemMoveListener listener) {
        itemMoveListener = listener;
    }

    public final void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each event goes to the gesture detector first; if the detector consumes it, the drag
        // code below does not run for that event.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        // Drag has been started
        if (dragOverlay != null && this.itemMoveListener != null) {
            int action = ev.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int curX = (int) ev.getX();
                    int curY = (int) ev.getY();
                    dragOverlay.onDragMove(curX, curY);
                    int newPos = dragOverlay.computeTargetPosition();
                    // Except on ACTION_DOWN, a target of -2 or lower leaves dropPosition and the
                    // row heights as they were, so a -3 from computeTargetPosition is stored only
                    // on ACTION_DOWN.
                    if (action != MotionEvent.ACTION_DOWN && newPos <= -2) {
                        break;
                    }

                    dropPosition = newPos;
                    // Child index of the target, with two added for targets at or after the
                    // dragged row. Example: first visible 0, dragPosition 3 and dropPosition 5
                    // give realPos 7, so child 8 receives the gap.
                    int realPos = dropPosition - getFirstVisiblePosition();
                    if (dropPosition >= dragPosition) {
                        realPos += 2;
                    }

                    // Collapse the dragged row and open a gap at the drop position
                    int numRows = getChildCount();
                    if (realPos < numRows) {
                        boolean found = false;
                        for (int i = 0; i < numRows; i += 1) {
                            int rowHeight;
                            View child = getChildAt(i);
                            if (child == null) {
                                break;
                            }

                            // The dragged row shrinks to one pixel tall instead of being removed.
                            if (getFirstVisiblePosition() + i == dragPosition) {
                                rowHeight = 1;
                            } else if (!found && (((dragOverlay.position <= 0 && i == 0 && getFirstVisiblePosition() == 0)) || (i == realPos + 1))) {
                                // The gap goes to the first child after realPos, or to the top
                                // child when the probe is at or above the list top and the list is
                                // at its start; found ensures only one row gets the gap per pass.
                                rowHeight = dragOverlay.getItemHeight();
                                found = true;
                            } else {
                                // Every other row returns to its natural height, which closes gaps
                                // left by earlier moves.
                                rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            params.height = rowHeight;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            child.setLayoutParams(params);
                        }
                    }

                    // Compute prospective scroll zones
                    int thirdHeight = this.getHeight() / 3;
                    // Once the finger leaves the upper third, the upper zone returns to the full
                    // third, even if the long press set it smaller; the lower zone works the same
                    // way below two thirds.
                    if (curY >= thirdHeight) {
                        upperBound = thirdHeight;
                    }
                    if (curY <= this.getHeight() * 2 / 3) {
                        lowerBound = this.getHeight() * 2 / 3;
                    }

                    int height = getHeight();
                    int speed = 0;
                    // Speed is in pixels per event: 4 near a zone's start and 16 in the half of
                    // the zone nearest the list edge. Example: height 900 and lowerBound 600 give
                    // 16 once curY passes 750.
                    if (curY > lowerBound) {
                        // scroll the list up a bit
                        speed = curY > (height + lowerBound) / 2 ? 16 : 4;
                    } else if (curY < upperBound) {
                        // scroll the list down a bit
                        speed = curY < upperBound / 2 ? -16 : -4;
                    }

                    if (speed != 0) {
                        // The reference row is the one at mid-height; if no row sits at that
                        // point, the probe moves down by the divider height plus 64 px.
                        int ref = pointToPosition(0, height / 2);
                        if (ref == ListView.INVALID_POSITION) {
                            ref = pointToPosition(0, height / 2 + getDividerHeight() + 64);
                        }

                        View v = getChildAt(ref - getFirstVisiblePosition());
                        if (v != null) {
                            int pos = v.getTop();
                            // Placing the reference row speed pixels higher, or lower when speed
                            // is negative, scrolls the content by that amount.
                            setSelectionFromTop(ref, pos - speed);
                        }
                    }

                    break;

                // Gets called when d&d is done
                case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL end the drag the same way, so a cancelled gesture still moves the
                // item.
                case MotionEvent.ACTION_UP:
                    // Clean up
                    dragOverlay.clear();
                    dragOverlay = null;
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = savedHeight;
                    this.setLayoutParams(params);

                    // Notify listener
                    if (this.itemMoveListener != null) {
                        ((LayerAdapter) this.getAdapter()).hiddenPosition = -1;
                        // A stored -3 sends the item to getCount() - 1, the final list position;
                        // any value other than -2 goes to moveItem as it is.
                        if (dropPosition == -3) {
                            itemMoveListener.moveItem(dragPosition, getCount() - 1);
                        } else if (dropPosition != -2) {
                            itemMoveListener.moveItem(dragPosition, dropPosition);
                        }
                    }

                    // Update the whole list view
                    int childCount = getChildCount();
                    // Every child returns to natural height and becomes visible, undoing the
                    // one-pixel row and the gap.
                    for (int item = 0; item < childCount; item++) {
                        View child = getChildAt(item);
                        if (child == null) {
                            // A missing child triggers one layout pass and one retry; if the child
                            // is still missing, the loop stops.
                            layoutChildren();
                            child = getChildAt(item);
                            if (child == null) {
                                break;
                            }
                        }

                        ViewGroup.LayoutParams lp = child.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        child.setVisibility(View.VISIBLE);
                        child.setLayoutParams(lp);
                    }

                    break;
                default:
                    break;
            }
            // While a drag is active every event is consumed, so the ListView's own scrolling and
            // clicking stay off.
            return true;
        }

        return super.onTouchEvent(ev);
    }
}
