package com.rennolia.simpletext.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds IconOptions through the package-private constructor, because the Parcel constructor is
 * private.
 */
final class IconOptionsCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new IconOptions(parcel, (byte)0);
    }
    
    public final Object[] newArray(int size) {
        return new IconOptions[size];
    }
}
