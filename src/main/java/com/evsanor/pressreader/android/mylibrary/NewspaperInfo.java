/*
 * Holds a newspaper issue's title, date, location, sort order, code and Period2 type as a value
 * that can be compared, hashed and passed through an Android Parcel. equals and hashCode use the
 * same six fields, so instances that are equal by value also hash alike. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, and both encode a null date or type as
 * -1.
 */
package com.evsanor.pressreader.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.Period2;

import java.util.Date;
import java.util.Objects;

public class NewspaperInfo implements Parcelable {
    public String title;
    public Date date;
    public String location;
    public int sortOrder;
    public String code;
    public Period2 type;

    /**
     * Sets only title and date; location and code stay null and sortOrder stays 0.
     */
    public static NewspaperInfo create(String title, Date date) {
        NewspaperInfo ni = new NewspaperInfo();
        ni.title = title;
        ni.date = date;
        return ni;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewspaperInfo that = (NewspaperInfo) o;

        if (sortOrder != that.sortOrder) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(date, that.date)) return false;
        if (!Objects.equals(location, that.location)) return false;
        if (!Objects.equals(code, that.code)) return false;
        // Period2 is compared by identity, which is enough for enum constants, and values() and
        // ordinal() show that it is an enum.
        return (type != null ? type == that.type : that.type == null);
    }

    @Override
    public final int hashCode() {
        int result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + sortOrder;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public NewspaperInfo() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // Dates are stored as epoch milliseconds, so a Date whose time is exactly -1 reads back as
        // null, the same as a missing date.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeString(location);
        parcel.writeInt(sortOrder);
        parcel.writeString(code);
        // Stored by ordinal, so the writer and the reader must see the Period2 constants in the
        // same order.
        parcel.writeInt(type != null ? type.ordinal() : -1);
    }

    public static final Parcelable.Creator<NewspaperInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final NewspaperInfo createFromParcel(Parcel in) {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.title = in.readString();
            long d = in.readLong();
            newspaperInfo.date = d != -1 ? new Date(d) : null;
            newspaperInfo.location = in.readString();
            newspaperInfo.sortOrder = in.readInt();
            newspaperInfo.code = in.readString();
            int p = in.readInt();
            Period2[] values = Period2.values();
            // Any ordinal outside 0 to values.length - 1, including the -1 null marker, becomes
            // null instead of throwing.
            newspaperInfo.type = p >= 0 && p < values.length ? values[p] : null;
            return newspaperInfo;
        }

        @Override
        public final Object[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };
}
