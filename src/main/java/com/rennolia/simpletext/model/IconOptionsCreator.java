/*
 * Supplies IconOptions.CREATOR, building single instances from a Parcel and typed IconOptions
 * arrays.
 */
package com.rennolia.simpletext.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds IconOptions through its package-private Parcel constructor.
 */
final class IconOptionsCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new IconOptions(parcel);
    }
    
    public final Object[] newArray(int size) {
        return new IconOptions[size];
    }
}
