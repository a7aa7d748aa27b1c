/*
 * Empty listener interface; it declares no methods to implement.
 */
package com.rennolia.simpletext.view.draggablelistview;

public interface ChangeListener {
}
