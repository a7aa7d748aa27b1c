/*
 * Opens a font chooser preset with the element's current font and lets FontDismissListener apply
 * the result once the dialog closes.
 */
package com.rennolia.simpletext.view;

import android.view.View;

import com.rennolia.simpletext.dialogs.FontChooserDialog;

final class FontClickListener implements View.OnClickListener {

	final TextConfigView view;

	FontClickListener(TextConfigView v) {
		this.view = v;
	}

	public final void onClick(View v) {
		FontChooserDialog f = new FontChooserDialog(
				v.getContext(),
				this.view.model.font);
		// The dialog itself goes to the dismiss listener so the selection can be read after the
		// dialog is gone.
		f.setOnDismissListener(new FontDismissListener(this, f));
		f.show();
	}
}
