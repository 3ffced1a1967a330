/*
 * Rebuilds a ParcelEntry from a parcel that holds a header-delimited object with numbered fields.
 * Fields are read until the end position taken from the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        String str = null; 
        String str2 = null;
        String str3 = null;
        // Fields may come in any order. Ids 1 to 4 fill the int and the three strings, and any
        // other id is skipped. A field that is absent keeps its default of 0 or null. finishHeader
        // then receives the end position.
        while (parcel.dataPosition() < end) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    i = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 3:
                    str2 = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 4:
                    str3 = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new ParcelEntry(i, str, str2, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelEntry[i];
    }
}
