/*
 * Parcelable.Creator that rebuilds a ParcelableResponse2 from a parcel of tagged fields. It reads
 * the object's end position, then reads field headers until that position, storing fields 1 to 4
 * and skipping any other id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        Bundle bundle = null;
        NamedVersion[] namedVersionArr = null;
        int statusCode = 0;
        ParcelableOptions2 parcelableOptions2 = null;
        // Fields may come in any order or be missing. Missing fields keep null or 0, and a
        // repeated field overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    namedVersionArr = (NamedVersion[]) ParcelReader.readTypedArray(parcel, header, NamedVersion.CREATOR);
                    break;
                case 3:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    parcelableOptions2 = (ParcelableOptions2) ParcelReader.readParcelable(parcel, header, ParcelableOptions2.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResponse2(bundle, namedVersionArr, statusCode, parcelableOptions2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableResponse2[i];
    }
}
