/*
 * Builds a StatusResult from a parcel by reading tagged fields until the object's end offset.
 * Field 1 becomes the Status and field 2 the ResultPayload. Other fields are skipped. A field that
 * is absent stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Status status = null;
        ResultPayload payload = null;
        // Reads one header per field. Repeated ids overwrite earlier values, so the last one wins.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                status = ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                continue;
            }
            if (fieldId == 2) {
                payload = ParcelReader.createParcelable(parcel, header, ResultPayload.CREATOR);
                continue;
            }
            ParcelReader.skipUnknownField(parcel, header);
        }
        // Checks that reading stopped exactly at the recorded end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusResult(status, payload);
    }

    @Override
    public final Object[] newArray(int n) {
        // Typed array so Parcel can hold StatusResult arrays.
        return new StatusResult[n];
    }
}
