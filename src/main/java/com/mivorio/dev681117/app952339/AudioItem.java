/*
 * Defines a Parcelable with no fields: writeToParcel writes nothing and the creator reads nothing,
 * so every instance restored from a parcel is a fresh empty one.
 */
package com.mivorio.dev681117.app952339;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(final Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
	};

	private AudioItem() {
	}

	@Override
	public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
	}
}
