/*
 * Forwards a gradient color change to the gradient view's notifyChanged; the color argument itself
 * is not stored here.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.IntValueListener;

final class GradientColorListener implements IntValueListener {

	final EffectGradientConfigView view;

	GradientColorListener(EffectGradientConfigView v) {
		this.view = v;
	}

	public final void onValueChanged(int color) {
		this.view.notifyChanged();
	}
}
