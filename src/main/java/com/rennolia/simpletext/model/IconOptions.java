/*
 * Parcelable options for the requested icon, read from the launching Intent. iconType is 2 for a
 * launcher icon-pick request; otherwise it comes from the "iconType" extra, defaulting to 1, and
 * widgetSize is read only for type 3. Width and height stay 0 until setSize or resetSize.
 */
package com.rennolia.simpletext.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class IconOptions implements Parcelable {

	private int height = 0;
	private int iconType;
	private String widgetSize;
	private int width = 0;

	/**
	 * Reads fields in the same order writeToParcel writes them: iconType, width, height,
	 * widgetSize.
	 */
	IconOptions(final Parcel parcel) {
		iconType = parcel.readInt();
		width = parcel.readInt();
		height = parcel.readInt();
		widgetSize = parcel.readString();
	}

	public IconOptions(final Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// Icon requested by a launcher's icon picker
			if (action != null && action.equals("org.adw.launcher.icons.ACTION_PICK_ICON")) {
				iconType = 2;
			} else {
				iconType = intent.getIntExtra("iconType", 1);
				if (iconType == 3) {
					widgetSize = intent.getStringExtra("widgetSize");
				}
			}
		} else {
			// Default value
			iconType = 1;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getHeight() {
		return height;
	}

	public int getIconType() {
		return iconType;
	}

	public String getWidgetSize() {
		return widgetSize;
	}

	public int getWidth() {
		return width;
	}

	public void resetSize() {
		width = 128;
		height = 128;
	}

	public void setSize(final String size) {
		// Parses "WxH": "64x32" gives width 64 and height 32. Input without an 'x' or with
		// non-numeric parts throws.
		final String[] res = size.split("x");
		width = Integer.valueOf(res[0]);
		height = Integer.valueOf(res[1]);
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		parcel.writeInt(iconType);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeString(widgetSize);
	}

	public static final Parcelable.Creator CREATOR = new IconOptionsCreator();
}
