/*
 * Stores the value it receives as the shadow effect's color, then asks the shadow view to report
 * the change.
 */
package com.rennolia.simpletext.view;

import com.rennolia.simpletext.view.component.IntValueListener;

final class ShadowOffsetListener implements IntValueListener {

	final EffectShadowConfigView view;

	ShadowOffsetListener(EffectShadowConfigView v) {
		this.view = v;
	}

	public final void onValueChanged(int color) {

		// Written before notifyChanged so any reader of the effect sees the new color.
		this.view.shadowEffect.color = color;
		this.view.notifyChanged();
	}
}
