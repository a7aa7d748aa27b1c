/*
 * Callback that receives the source and target list positions when a dragged row is dropped.
 */
package com.rennolia.simpletext.view.draggablelistview;

public interface ItemMoveListener {
    void moveItem(int from, int to);
}
