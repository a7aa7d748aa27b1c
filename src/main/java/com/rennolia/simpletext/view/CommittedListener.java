/*
 * Callback raised when an effect group commits a change, such as toggling its check box.
 */
package com.rennolia.simpletext.view;

public interface CommittedListener {

	void onCommitted();
}
