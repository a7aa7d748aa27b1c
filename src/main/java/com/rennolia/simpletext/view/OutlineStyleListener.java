/*
 * Shows the corner seek bar only for outline styles after the first, then reports the style
 * change.
 */
package com.rennolia.simpletext.view;

import android.view.View;
import android.widget.AdapterView;

final class OutlineStyleListener implements AdapterView.OnItemSelectedListener {

	final EffectOutlineConfigView view;

	OutlineStyleListener(EffectOutlineConfigView v) {
		this.view = v;
	}

	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {

		// Position 0 hides the corner control with GONE, so it takes no layout space; any other
		// position shows it.
		if (pos == 0) {
			this.view.cornerSeek.setVisibility(View.GONE);
		} else {
			this.view.cornerSeek.setVisibility(View.VISIBLE);
		}
		this.view.notifyChanged();
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
