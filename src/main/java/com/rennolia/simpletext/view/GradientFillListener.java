/*
 * Reports every gradient fill selection to the gradient view; clearing the selection does nothing.
 */
package com.rennolia.simpletext.view;

import android.view.View;
import android.widget.AdapterView;

final class GradientFillListener implements AdapterView.OnItemSelectedListener {

	final EffectGradientConfigView view;

	GradientFillListener(EffectGradientConfigView v) {
		this.view = v;
	}

	/**
	 * Notifies regardless of which position was chosen; the view reads the spinner itself.
	 */
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		this.view.notifyChanged();
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
