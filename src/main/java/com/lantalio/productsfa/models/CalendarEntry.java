package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import com.applandeo.materialcalendarview.EventDay;

/**
 * Calendar-backed entry that can be passed in a Parcel.
 */
public class CalendarEntry extends EventDay implements Parcelable {

    public CalendarEntry(Calendar calendar, int rowId) {
        super(calendar, rowId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calendar implements Serializable, so the whole object goes through Java serialization
        // rather than a field-by-field layout.
        dest.writeSerializable(getCalendar());
    }

    private CalendarEntry(Parcel in) {
        // Java evaluates arguments left to right, so the Calendar is read before the int.
        super((Calendar)in.readSerializable(), in.readInt());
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
