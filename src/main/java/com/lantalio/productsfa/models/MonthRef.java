/*
 * Adds a single int month on top of DisplayRecord and is Parcelable: writeToParcel writes that one
 * int, and the Parcel constructor reads it back when called through CREATOR, which the static
 * getCREATOR accessor also returns.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthRef extends DisplayRecord {

    /**
     * This is zero until setMonth or the Parcel constructor assigns it, and no range check is
     * applied.
     */
    private int month;

    public MonthRef() {

    }

    public static Parcelable.Creator<MonthRef> getCREATOR() {
        return CREATOR;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.month);
    }

    public MonthRef(Parcel in) {
        this.month = in.readInt();
    }

    public static final Parcelable.Creator<MonthRef> CREATOR = new Parcelable.Creator<MonthRef>() {
        @Override
        public MonthRef createFromParcel(Parcel source) {
            return new MonthRef(source);
        }

        @Override
        public MonthRef[] newArray(int size) {
            return new MonthRef[size];
        }
    };
}
