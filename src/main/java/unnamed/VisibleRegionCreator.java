/*
 * Rebuilds a MapVisibleRegion from a parcel of tagged fields: four LatLng values under ids 2 to 5
 * and a LatLngBounds under id 6. Fields may arrive in any order, unrecognised ids are skipped, and
 * any field that is absent stays null in the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds latLngBounds = null;
        // Reads header after header until the position reaches the end worked out from the object
        // header.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 2) {
                latLng = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                latLng2 = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 4) {
                latLng3 = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 5) {
                latLng4 = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 6) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                latLngBounds = ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new MapVisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized to satisfy the Parcelable.Creator contract; every element starts as null.
        return new MapVisibleRegion[i];
    }
}
