package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Lets the leave date picker offer every day except the given ones (holidays, and days the
 * caller rules out), each written as "yyyy-MM-dd".
 */
public class HolidayDateValidator implements CalendarConstraints.DateValidator {

    private static final String TAG = "HolidayDateValidator";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private final Set<String> blockedDates;

    /**
     * @param blockedDates the days that can't be picked, as "yyyy-MM-dd"
     */
    public HolidayDateValidator(Set<String> blockedDates) {
        this.blockedDates = new HashSet<>(blockedDates);
    }

    /**
     * The picker hands in midnight UTC of each day, so the day is read in UTC.
     */
    @Override
    public boolean isValid(long date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return !blockedDates.contains(format.format(new Date(date)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(blockedDates));
    }

    /** Rebuilds the validator when the picker is restored. */
    public static final Parcelable.Creator<HolidayDateValidator> CREATOR = new Parcelable.Creator<HolidayDateValidator>() {
        @Override
        public HolidayDateValidator createFromParcel(Parcel source) {
            ArrayList<String> dates = new ArrayList<>();
            source.readStringList(dates);
            return new HolidayDateValidator(new HashSet<>(dates));
        }

        @Override
        public HolidayDateValidator[] newArray(int size) {
            return new HolidayDateValidator[size];
        }
    };
}
