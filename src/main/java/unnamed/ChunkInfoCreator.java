/*
 * Rebuilds a PeriodStats object from a parcel in a field-id header format. It reads the object
 * header to find where the object ends, then walks field headers up to that offset. Field ids 1
 * and 2 go to the ints, 3 and 4 go to the longs, and any other id is skipped. Absent fields keep
 * their defaults, so a parcel holding only field 2 with value 7 yields PeriodStats(1, 7, -1, -1).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChunkInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int firstInt = 1;
        int secondInt = 1;
        int end = ParcelReader.validateObjectHeader(parcel);
        long secondLong = -1;
        long firstLong = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                secondInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                firstLong = ParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                secondLong = ParcelReader.readLong(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end offset taken from the object header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new PeriodStats(firstInt, secondInt, firstLong, secondLong);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PeriodStats[size];
    }
}
