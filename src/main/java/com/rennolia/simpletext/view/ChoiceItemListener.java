package com.rennolia.simpletext.view;

import android.content.DialogInterface;

/**
 * Hands the id of the picked item to the menu's listener.
 */
final class ChoiceItemListener implements DialogInterface.OnClickListener {
	final ChoiceMenu menu;

	ChoiceItemListener(ChoiceMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (menu.listener != null) {
			menu.listener.onChoiceSelected(menu.itemIds.get(which));
		}
	}
}
