/*
 * List adapter that shows one row per style name from StyleRepository and loads each row's
 * thumbnail off the UI thread. getView reuses rows through ViewHolder, binds a fresh ThumbnailTask
 * to the image through AsyncDrawable and starts it. The task reads thumbCache, the placeholder and
 * getStyleAt from this adapter. The name list is a snapshot taken by reload, so reload must run
 * again after styles change.
 */
package com.rennolia.simpletext.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennolia.simpletext.R;

import java.util.List;

public final class StyleAdapter extends BaseAdapter {
	Context context;

	private LayoutInflater inflater;
	private List styles;
	private StyleRepository styleLoader;
	private int[] thumbIds;
	private int[] layoutIds;
	private Bitmap placeholder;
	IconOptions iconOptions;
	DiskImageCache thumbCache;

	public StyleAdapter(final Context context, final StyleRepository styleLoader, 
			final IconOptions iconOptions, final int[] layoutIds, final int[] thumbIds) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.styleLoader = styleLoader;
		this.layoutIds = layoutIds;
		this.thumbIds = thumbIds;
		this.iconOptions = iconOptions;
		// reload runs before thumbCache exists; the cache is only used by tasks started later from
		// getView.
		reload();

		thumbCache = new DiskImageCache(context, "thumb", DiskImageCache.DEFAULT_FORMAT);
	}

	public final StyleModel getStyleAt(final int position) {
		// Each call asks the repository to load the style again, so getView and its thumbnail task
		// both load the same position.
		final String styleName = (String) styles.get(position);
		return styleLoader.loadStyle(styleName);
	}

	public final void reload() {
		styles = styleLoader.listStyles();
	}

	public final Bitmap getPlaceholder() {
		// Decoded once and then shared by every row that has no usable thumbnail.
		if (placeholder == null) {
			final Resources res = context.getResources();
			placeholder = BitmapFactory.decodeResource(res, R.drawable.no_thumbnail);
		}
		return placeholder;
	}
	
	public final int getCount() {
		return styles.size();
	}

	public final Object getItem(final int position) {
		return getStyleAt(position);
	}

	public final long getItemId(final int position) {
		// The position is the id, so ids do not follow a style across a reload.
		return position;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// Only the first entries of layoutIds and thumbIds are used.
			row = inflater.inflate(layoutIds[0], parent, false);

			holder = new ViewHolder(this, (ImageView) row.findViewById(thumbIds[0]));
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// load image into background
		final StyleModel style = getStyleAt(position);
		final ImageView imageView = holder.imageView;
		// A new task per bind. Replacing the drawable means an older task for a recycled row no
		// longer matches and drops its result.
		final ThumbnailTask task = new ThumbnailTask(this, imageView);
		final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), task);
		imageView.setImageDrawable(asyncDrawable);
		task.execute(position);

		holder.style = style;
		row.setLongClickable(true);
		// The listener finds the style through the row's tag, so one listener type serves every
		// row.
		row.setOnClickListener(new StyleClickListener(this));
		return row;
	}
}
