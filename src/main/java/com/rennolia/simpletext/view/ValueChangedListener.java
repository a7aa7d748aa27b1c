/*
 * Callback raised for a live value update in an effect editor.
 */
package com.rennolia.simpletext.view;

public interface ValueChangedListener {

	void onValueChanged();
}
