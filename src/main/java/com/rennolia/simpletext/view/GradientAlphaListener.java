package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.IntValueListener;

final class GradientAlphaListener implements IntValueListener {

	final EffectGradientConfigView view;

	GradientAlphaListener(EffectGradientConfigView v) {
		this.view = v;
	}

	/**
	 * Only notifies. The new end color is not stored here.
	 */
	public final void onValueChanged(int color) {

		this.view.notifyChanged();
	}
}
