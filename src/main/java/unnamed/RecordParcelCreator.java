/*
 * Rebuilds a NamedVersion from a Parcel by looping over tagged fields up to an end position,
 * choosing a field by its id, then constructing the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.A(parcel);
        // Fields missing from the parcel keep these defaults: -1, 0 and null.
        long longValue = -1;
        int intValue = 0;
        String stringValue = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.s(parcel);
            int fieldId = ParcelReader.k(header);
            // Ids 1, 2 and 3 fill the string, int and long; any other id takes the default branch.
            switch (fieldId) {
                case 1: {
                    stringValue = ParcelReader.e(parcel, header);
                    break;
                }
                case 2: {
                    intValue = ParcelReader.u(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.z(parcel, header);
                    break;
                }
                case 3: {
                    longValue = ParcelReader.w(parcel, header);
                    break;
                }
            }
        }
        ParcelReader.j(parcel, end);
        return new NamedVersion(stringValue, intValue, longValue);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new NamedVersion[size];
    }
}
