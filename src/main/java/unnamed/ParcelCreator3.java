/*
 * Rebuilds a ParcelableNameValue from a header-framed parcel object. Field 1 is the name, field 2
 * the value and field 3 an int. Unknown fields are skipped, so a parcel that carries extra fields
 * still reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ParcelableNameValue[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where the object ends; the loop reads fields until it reaches that
        // position.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel keeps its default: null for the strings and 0 for the
        // int.
        String value = null;
        int number = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        number = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    value = ParcelReader.createString(parcel, header);
                }
            } else {
                name = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableNameValue(name, value, number);
    }
}
