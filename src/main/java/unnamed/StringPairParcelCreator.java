/*
 * Rebuilds LabelData from a field-tagged Parcel block. It reads field headers until the block end,
 * takes fields 2 and 3 as strings and field 4 as an int, and skips any other id. It then checks
 * that reading stopped exactly at the end before building the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: null strings and 0.
        String target = null;
        String context = null;
        int height = 0;
        int end = ParcelReader.readBlockEnd(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 2) {
                target = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                context = ParcelReader.readString(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                height = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new LabelData(target, context, height);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LabelData[i];
    }
}
