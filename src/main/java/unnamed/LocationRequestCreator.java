/*
 * Rebuilds a LocationRequestSpec from a parcel by reading field headers until the section's end.
 * It reads header type 1 as a long, 2 as an int and 3 as a boolean, and skips any other field so
 * that unknown fields do not break reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginSection(parcel);
        // These are the values used when a field is absent: Long.MAX_VALUE, 0 and false.
        long longValue = 0x7fffffffffffffffL;
        int intValue = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldType = ParcelReader.getFieldType(header);
            if (fieldType == 1) {
                longValue = ParcelReader.readLong(parcel, header);
            } else if (fieldType == 2) {
                intValue = ParcelReader.readInt(parcel, header);
            } else if (fieldType != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.finishSection(parcel, end);
        return new LocationRequestSpec(longValue, intValue, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequestSpec[i];
    }
}
