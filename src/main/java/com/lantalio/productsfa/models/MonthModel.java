/*
 * Carries a single integer month as a DisplayRecord subclass that an Android Parcel passes as one
 * int.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;

public class MonthModel extends DisplayRecord {

    private int month;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public MonthModel() {
    }

    public static final Creator<MonthModel> CREATOR = new Creator<MonthModel>() {
        @Override
        public MonthModel createFromParcel(Parcel source) {
            return new MonthModel(source);
        }

        @Override
        public MonthModel[] newArray(int size) {
            return new MonthModel[size];
        }
    };

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected MonthModel(Parcel parcel) {
        month = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
    }
}
