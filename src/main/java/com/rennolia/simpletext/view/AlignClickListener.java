/*
 * Opens a single-choice dialog of text alignments with the current one pre-checked, and hands the
 * chosen row to AlignChoiceListener.
 */
package com.rennolia.simpletext.view;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.R;

final class AlignClickListener implements View.OnClickListener {

	final TextConfigView view;

	AlignClickListener(TextConfigView v) {
		this.view = v;
	}

	public final void onClick(View v) {
		final Resources resources = v.getResources();
		final String[] array = resources.getStringArray(R.array.text_align_values);
		// Linear search for the model's alignment name among the enum names; for instance, if the
		// second entry matched, i would be 1 and that row would start checked.
		int i = 0;
		while (i < array.length) {
			if (this.view.model.align.name().equals(array[i])) {
				break;
			}
			++i;
		}
		if (i >= array.length) {
			// -1 tells setSingleChoiceItems to check no row when the current alignment is not in
			// the array.
			i = -1;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				v.getContext());
		builder.setTitle(v.getResources().getString(R.string.text_align));
		// The labels come from a different array than the names, so the two arrays must have
		// matching order and length.
		builder.setSingleChoiceItems(
				resources.getStringArray(R.array.text_align_array), i,
				new AlignChoiceListener(this, array));
		builder.create().show();
	}
}
