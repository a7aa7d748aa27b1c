/*
 * Per-row holder of the thumbnail view and the style last bound to it, stored as the row's tag.
 */
package com.rennolia.simpletext.model;

import android.widget.ImageView;

final class ViewHolder {
	public ImageView imageView;
	public StyleModel style;
	final StyleAdapter adapter;

	public ViewHolder(StyleAdapter adapter, ImageView thumb) {
		this.adapter = adapter;
		imageView = thumb;
		style = null;
	}
}
