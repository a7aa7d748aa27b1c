package com.rennolia.simpletext.view;

import android.content.DialogInterface;
import android.graphics.Paint;

final class AlignChoiceListener implements DialogInterface.OnClickListener {

	final AlignClickListener clickListener;
	private final String[] values;

	AlignChoiceListener(AlignClickListener v, String[] array) {
		this.clickListener = v;
		this.values = array;
	}

	public final void onClick(DialogInterface dialog, int n) {
		// The row index n picks the enum name from the same values array that AlignClickListener
		// searched, so that array must list valid Paint.Align names in the order of the displayed
		// labels; otherwise valueOf throws IllegalArgumentException.
		this.clickListener.view.setAlign(Paint.Align.valueOf(this.values[n]));
		if (!this.clickListener.view.updatingFromModel) {
			if (this.clickListener.view.commitListener != null) {
				// Setting copyPending before notifying makes the next getShape return a fresh copy
				// of the element.
				this.clickListener.view.copyPending = true;
				this.clickListener.view.commitListener.onChanged();
			}
		}
		dialog.cancel();
	}
}
