/*
 * Rebuilds a MarkerOptions from a parcel written as tagged fields. It reads a header, then loops
 * over field headers and decodes each field by its id until the parcel position reaches the bound
 * that readHeader returned. Fields may arrive in any order, and any field that is absent keeps its
 * local default.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int startPosition = ParcelReader.readHeader(parcel);
        LatLng position = null;
        String title = null;
        String snippet = null;
        IBinder icon = null;
        float anchorU = 0f;
        float anchorV = 0f;
        boolean draggable = false;
        boolean visible = false;
        boolean flat = false;
        float rotation = 0f;
        // Defaults for fields absent from the parcel: the info window anchor starts at 0.5
        // horizontally and alpha at 1, while every other number starts at 0 and every flag at
        // false.
        float infoWindowAnchorU = 0.5f;
        float infoWindowAnchorV = 0f;
        float alpha = 1f;
        float zIndex = 0f;

        while (parcel.dataPosition() < startPosition) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            // The id picks the case, and the full header is passed to each read call along with
            // the parcel.
            int field = ParcelReader.fieldId(fieldHeader);

            switch (field) {
                case 2:
                    position = ParcelReader.createParcelable(parcel, fieldHeader, LatLng.CREATOR);
                    break;
                case 3:
                    title = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    snippet = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    icon = ParcelReader.readBinder(parcel, fieldHeader);
                    break;
                case 6:
                    anchorU = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 7:
                    anchorV = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 8:
                    draggable = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 9:
                    visible = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 10:
                    flat = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 11:
                    rotation = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 12:
                    infoWindowAnchorU = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 13:
                    infoWindowAnchorV = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 14:
                    alpha = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 15:
                    zIndex = ParcelReader.readFloat(parcel, fieldHeader);
                    break;
                // Id 1 and any other id not listed are skipped rather than rejected, so parcels
                // carrying extra fields still decode.
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
            }
        }

        // finishRead gets the same bound the loop used, after every field has been consumed.
        ParcelReader.finishRead(parcel, startPosition);

        return new MarkerOptions(position, title, snippet, icon, anchorU, anchorV, draggable, visible, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a sized array of nulls whose element type is MarkerOptions, although
        // createFromParcel is declared to return Object.
        return new MarkerOptions[size];
    }
}
