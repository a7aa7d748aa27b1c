package com.rennolia.simpletext.view.component;

/**
 * Told when a shape view has built a new shape.
 */
public interface ShapeChangeListener {
    void onShapeChanged();
}
