/*
 * Rebuilds a LatLng from a parcel by reading fields until the object's end: field 2 is latitude,
 * field 3 longitude, and others are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Both coordinates stay 0.0 when their field is absent.
        double latitude = 0.0;
        double longitude = 0.0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int id = ParcelReader.getFieldId(header);
            if (id != 2) {
                if (id != 3) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    longitude = ParcelReader.readDouble(parcel, header);
                }
            } else {
                latitude = ParcelReader.readDouble(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new LatLng(latitude, longitude);
    }

    @Override
    public final Object[] newArray(int n) {
        // Sized array for Parcelable array creation, typed as LatLng.
        return new LatLng[n];
    }
}
