/*
 * Rebuilds a ParcelValues from a Parcel in the SafeParcelReader format: fields 1 to 14 are strings
 * passed to the constructor in id order, any other id is skipped, and a field that never appears
 * stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringFieldsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end is the position where this object's data stops; the loop reads up to
        // it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        String str12 = null;
        String str13 = null;
        String str14 = null;
        while (parcel.dataPosition() < end) {
            // Each header carries the field id that picks the target variable, and createString is
            // given the header to read that field.
            int header = SafeParcelReader.readHeader(parcel);
            // If an id appears twice, the later value replaces the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    str8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    str9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    str10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    str11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    str12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    str13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    str14 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 14 go to skipUnknownField instead of failing here.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs once the data position has reached or passed end, with that end value.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids, str for id 1 through str14 for id 14.
        return new ParcelValues(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelValues[i];
    }
}
