/*
 * Swaps the gradient's start and end colors on click, then reports a single change.
 */
package com.rennolia.simpletext.view;

import android.view.View;

final class GradientSwapListener implements View.OnClickListener {

	final EffectGradientConfigView view;

	GradientSwapListener(EffectGradientConfigView v) {
		this.view = v;
	}

	public final void onClick(View v) {

		// A temporary holds the first color so both buttons get the other's value; with red and
		// blue, the first ends blue and the second red.
		final int color = this.view.color0Button.getColor();
		this.view.color0Button
				.setColor(this.view.color1Button.getColor());
		this.view.color1Button
				.setColor(color);
		// Notifying only after both setColor calls means the change is reported with both colors
		// already swapped.
		this.view.notifyChanged();
	}
}
