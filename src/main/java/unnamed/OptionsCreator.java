/*
 * Rebuilds PolylineOptions from a parcel. The object header gives an end position, and each field
 * header's id selects which value to read. The collected values then feed the PolylineOptions
 * constructor, and fields absent from the parcel keep their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class OptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Used as an end position: fields are read while dataPosition stays below it.
        int validate = ParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel leaves out are null lists and caps, zeros and false
        // flags.
        List<LatLng> pts = null;
        float width = 0.0f;
        int color = 0;
        float zIndex = 0.0f;
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        LineCap startCap = null;
        LineCap endCap = null;
        int jointType = 0;
        List<PatternElement> pattern = null;
        List<SpanStyle> styleSpans = null;

        // Fields may arrive in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < validate) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                // Id 2 is the point list; id 1, and any id above 13, falls to the default branch.
                case 2:
                    pts = ParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    width = ParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    color = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    zIndex = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    visible = ParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    geodesic = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    clickable = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    startCap = ParcelReader.createParcelable(parcel, header, LineCap.CREATOR);
                    break;
                case 10:
                    endCap = ParcelReader.createParcelable(parcel, header, LineCap.CREATOR);
                    break;
                case 11:
                    jointType = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    pattern = ParcelReader.createTypedList(parcel, header, PatternElement.CREATOR);
                    break;
                case 13:
                    styleSpans = ParcelReader.createTypedList(parcel, header, SpanStyle.CREATOR);
                    break;
                default:
                    // Unrecognized ids are skipped by their header, so the fields after them are
                    // still read at the right position.
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Called with the same end position once the loop stops, before the options object is
        // built.
        ParcelReader.ensureAtEnd(parcel, validate);
        return new PolylineOptions(pts, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, styleSpans);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as PolylineOptions[] so the array matches the objects createFromParcel returns.
        return new PolylineOptions[size];
    }
}
