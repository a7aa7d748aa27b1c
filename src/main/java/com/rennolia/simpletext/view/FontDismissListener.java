/*
 * Copies the font chosen in the font dialog into the text element when the dialog is dismissed and
 * reports the change unless the view is loading a model.
 */
package com.rennolia.simpletext.view;

import android.content.DialogInterface;

import com.rennolia.simpletext.dialogs.FontChooserDialog;

final class FontDismissListener implements DialogInterface.OnDismissListener {

	final FontClickListener clickListener;
	private final FontChooserDialog dialog;

	FontDismissListener(FontClickListener m, FontChooserDialog d) {
		this.clickListener = m;
		this.dialog = d;
	}

	public final void onDismiss(DialogInterface dismissed) {
		// Runs on every dismissal, so whatever getSelectedFont returns at that point is stored as
		// the element's font path.
		this.clickListener.view.setFontPath(this.dialog.getSelectedFont());
		if (!this.clickListener.view.updatingFromModel) {
			if (this.clickListener.view.commitListener != null) {
				this.clickListener.view.copyPending = true;
				this.clickListener.view.commitListener.onChanged();
			}
		}
	}
}
