package com.rennolia.simpletext.view.component;

/**
 * Told the new value when a component changes, such as the colour of a ColorButton.
 */
public interface IntValueListener {
    void onValueChanged(int value);
}
