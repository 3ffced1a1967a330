/*
 * Rebuilds a ResultParcel from a parcel holding six ints, a flag and a text, each tagged with a
 * field id. Fields may arrive in any order, missing ones keep their defaults, and unknown ids are
 * skipped, so extra fields from a writer do not break reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object; the loop reads up to it and ensureAtEnd is
        // then given the same position.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Defaults used when a field is absent: null text, false flag, zero ints.
        String text = null;
        boolean flag = false;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        // Read fields by id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // If an id appears twice, the later value overwrites the earlier. A parcel with only
            // fields 2 and 8 yields field2 and text set, every other int zero and the flag false.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    field6 = ParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    text = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultParcel(field1, field2, field3, field4, field5, field6, flag, text);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as ResultParcel so the array holds the objects createFromParcel returns.
        return new ResultParcel[i];
    }
}
