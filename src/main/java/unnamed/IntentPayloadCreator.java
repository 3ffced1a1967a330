/*
 * Rebuilds an IntentPayload from a Parcel laid out as a header followed by numbered fields. Field
 * 1 is read into resultType, field 2 into resultId, and field 3 into an Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentPayloadCreator implements Parcelable.Creator<IntentPayload> {
    /**
     * Creates a {@code IntentPayload} object from parcel.
     */
    @Override
    public final IntentPayload createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop below reads fields until
        // that point.
        int end = ParcelReader.validateObjectHeader(parcel);
        int resultType = 0;
        int resultId = 0;
        Intent data = null;

        // Fields may come in any order. Any field that is absent keeps its default: 0 for the ints
        // and null for data.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    resultType = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultId = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    data = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Fields with other ids are skipped, so the rest of the object can still be
                    // read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new IntentPayload(resultType, resultId, data);
    }

    /**
     * Creates a array of {@code IntentPayload} of the given length.
     */
    @Override
    public final IntentPayload[] newArray(int size) {
        return new IntentPayload[size];
    }
}
