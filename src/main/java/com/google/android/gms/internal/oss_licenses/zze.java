/*
 * Holds a string key b with a long c, an int d and a string e, and carries them across Parcels.
 * Ordering, equality and hashing all use b alone. Two objects with the same b but different c, d
 * or e are therefore equal and sort together, and b must be non-null for these methods.
 */
package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;
import android.os.Parcelable;

import ka.b_2;

public final class zze implements Comparable, Parcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<zze> CREATOR = new b_2();
    public final String e;
    public final long c;
    public final int d;
    public final String b;

    public zze(String b, int d, long c) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = "";
    }

    @Override
    public final int compareTo(Object obj) {
        zze other = (zze) obj;
        return this.b.compareTo(other.b);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zze)) {
            return false;
        }
        return this.b.equals(((zze) obj).b);
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order b, c, d, e must match the read order in the Parcel constructor, or the
        // fields are read from the wrong slots.
        parcel.writeString(this.b);
        parcel.writeLong(this.c);
        parcel.writeInt(this.d);
        parcel.writeString(this.e);
    }

    public zze(Parcel parcel) {
        this.b = parcel.readString();
        this.c = parcel.readLong();
        this.d = parcel.readInt();
        this.e = parcel.readString();
    }

    @Override
    public final String toString() {
        return this.b;
    }
}
