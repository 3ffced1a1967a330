/*
 * Pairs a Calendar day with an integer row id so the two can pass between Android components as a
 * Parcelable; the parcel holds the Calendar as a serialized object, then the id.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class CalendarEntry implements Parcelable {

    private final Calendar calendar;
    private final int rowId;

    public CalendarEntry(Calendar calendar, int rowId) {
        this.calendar = calendar;
        this.rowId = rowId;
    }

    /**
     * Returns the day this entry is for.
     */
    public Calendar getCalendar() {
        // Returns the held instance itself rather than a copy, so a caller that changes it changes
        // this entry.
        return calendar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(getCalendar());
        dest.writeInt(rowId);
    }

    private CalendarEntry(Parcel in) {
        // Java evaluates arguments left to right, so readSerializable runs before readInt, which
        // matches the write order.
        this((Calendar)in.readSerializable(), in.readInt());
    }

    public static final Parcelable.Creator<CalendarEntry> CREATOR = new Parcelable.Creator<CalendarEntry>() {
        @Override
        public CalendarEntry createFromParcel(Parcel in) {
            return new CalendarEntry(in);
        }

        @Override
        public CalendarEntry[] newArray(int size) {
            return new CalendarEntry[size];
        }
    };
}
