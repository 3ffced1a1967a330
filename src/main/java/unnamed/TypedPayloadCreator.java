package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A factory class used to create instances of {@code ParcelableResult} from Parcels.
 */
public final class TypedPayloadCreator implements Parcelable.Creator<ParcelableResult> {

    /**
     * Creates a {@code ParcelableResult} object from parcel.
     */
    @Override
    public final ParcelableResult createFromParcel(Parcel in) {
        // end marks where this object's fields stop in the parcel.
        int end = ParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        PayloadInfo status = null;
        ExtraInfo data = null;

        // Field 1 is versionCode, field 2 the PayloadInfo status, and field 3 the ExtraInfo data.
        // Any field may be absent, leaving versionCode at 0 and the others null. Unknown ids are
        // skipped so parcels with extra fields remain readable.
        while (in.dataPosition() < end) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    status = ParcelReader.createParcelable(in, header, PayloadInfo.CREATOR);
                    break;
                case 3:
                    data = ParcelReader.createParcelable(in, header, ExtraInfo.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }

        // Confirms that reading ended exactly at this object's end.
        ParcelReader.ensureAtEnd(in, end);
        return new ParcelableResult(versionCode, status, data);
    }

    /**
     * Creates a array of {@code ParcelableResult} of the given length.
     */
    @Override
    public final ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
