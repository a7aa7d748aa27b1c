/*
 * Callback raised when an editor's values change; both StyleConfigView listeners redraw the
 * canvas.
 */
package com.rennolia.simpletext.view;

public interface ChangeListener {

	void onChanged();
}
