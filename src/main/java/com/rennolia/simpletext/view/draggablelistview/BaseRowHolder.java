/*
 * Common base for list row holders; it exposes a view type that only subclasses assign.
 */
package com.rennolia.simpletext.view.draggablelistview;

abstract class BaseRowHolder {
    protected int viewType;

    public final int getViewType() {
        return viewType;
    }
}
