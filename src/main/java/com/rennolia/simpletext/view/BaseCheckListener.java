/*
 * Reacts to a config group's check box by refreshing which of its parts are visible, then tells
 * the group's commit listener.
 */
package com.rennolia.simpletext.view;

import android.widget.CompoundButton;

final class BaseCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ConfigGroupView view;

	BaseCheckListener(ConfigGroupView v) {
		this.view = v;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {

		this.view.updateVisibility();
		if (this.view.changeListener != null) {
			// Runs after updateVisibility, so the listener sees the group in its updated state.
			this.view.changeListener.onCommitted();
		}
	}
}
