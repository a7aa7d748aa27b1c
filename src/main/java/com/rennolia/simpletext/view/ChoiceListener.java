package com.rennolia.simpletext.view;

/**
 * Told the id of the item picked in a ChoiceMenu.
 */
public interface ChoiceListener {
	void onChoiceSelected(int itemId);
}
