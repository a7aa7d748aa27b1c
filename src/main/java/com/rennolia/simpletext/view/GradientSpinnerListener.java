package com.rennolia.simpletext.view;

import android.view.View;
import android.widget.AdapterView;

final class GradientSpinnerListener implements AdapterView.OnItemSelectedListener {

	final EffectGradientConfigView view;

	GradientSpinnerListener(EffectGradientConfigView v) {
		this.view = v;
	}

	/**
	 * The selected position goes to updateTypeVisibility, which decides how the gradient view reacts to the
	 * chosen type.
	 */
	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
		EffectGradientConfigView.updateTypeVisibility(this.view, pos);
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
