package com.rennolia.simpletext.view.draggablelistview;

/**
 * Empty listener interface; it declares no methods to implement.
 */
public interface DragListener {
}
