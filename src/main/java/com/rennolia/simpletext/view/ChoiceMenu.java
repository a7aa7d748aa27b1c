package com.rennolia.simpletext.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * A small menu shown as a titled list dialog. Picking an item hands its id to the listener.
 */
public final class ChoiceMenu {
	/**
	 * The caller's number for the menu: 1 for the icon menu, 2 for the action menu.
	 */
	final int menuId;
	final ArrayList<Integer> itemIds = new ArrayList<Integer>();
	ChoiceListener listener;

	private final Context context;
	private final ArrayList<String> labels = new ArrayList<String>();

	public ChoiceMenu(Context context, int menuId) {
		this.context = context;
		this.menuId = menuId;
	}

	public final void addItem(Resources res, String label, int itemId) {
		labels.add(label);
		itemIds.add(itemId);
	}

	public final void setChoiceListener(ChoiceListener listener) {
		this.listener = listener;
	}

	public final Dialog createDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(labels.toArray(new String[labels.size()]), new ChoiceItemListener(this));
		return builder.create();
	}
}
