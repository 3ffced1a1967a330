/*
 * Rebuilds a ParcelableWrapper from a parcel of tagged fields: id 1 is the boolean, 2 the string,
 * 3 and 4 the two ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapperCreator
    implements Parcelable.Creator
{
    public final Object[] newArray(int n) {
        return new ParcelableWrapper[n];
    }

    public final Object createFromParcel(Parcel parcel) {
        String text = null;
        // The returned position bounds the loop to this object's fields.
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        int firstValue = 0;
        int secondValue = 0;
        // Fields may come in any order and unknown ids are skipped; missing fields leave false,
        // null or 0, and a repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            final int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 4: {
                    secondValue = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    firstValue = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    text = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 1: {
                    flag = ParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
        }
        // Runs with the end position after all fields are read, before construction.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableWrapper(flag, text, firstValue, secondValue);
    }
}
