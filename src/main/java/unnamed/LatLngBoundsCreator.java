/*
 * Rebuilds a LatLngBounds from a parcel written in a header-prefixed field format. It reads the
 * object header to get the end offset, then walks field headers until the parcel position reaches
 * that offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the end offset from the object header.
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Field id 2 supplies the first corner and id 3 the second. Any other id is skipped so
            // unknown fields don't derail the walk, and an id that never appears leaves that
            // corner null.
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    latLng = ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    latLng2 = ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishReading(parcel, end);
        // The corners go to the constructor in field order, field 2 first.
        return new LatLngBounds(latLng, latLng2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
