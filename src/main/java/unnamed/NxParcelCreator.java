/*
 * Rebuilds a ParcelRecord from a block of tagged fields: id 2 is an int, 3 a binder and 4 a float.
 * Unknown ids are skipped, so extra fields are tolerated. Fields missing from the parcel keep 0,
 * null and null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class NxParcelCreator implements Parcelable.Creator<ParcelRecord> {
    @Override
    public final ParcelRecord createFromParcel(Parcel input) {
        int intValue = 0;
        Float floatValue = null;
        IBinder binder = null;

        // The returned value is compared with dataPosition, so it serves as the end offset that
        // bounds the field loop.
        int length = ParcelReader.readBlockEnd(input);
        while (input.dataPosition() < length) {
            int segmentStart = ParcelReader.readHeader(input);
            switch (ParcelReader.getFieldId(segmentStart)) {
                case 2:
                    intValue = ParcelReader.readInt(input, segmentStart);
                    break;

                case 3:
                    binder = ParcelReader.readBinder(input, segmentStart);
                    break;

                case 4:
                    floatValue = ParcelReader.readFloat(input, segmentStart);
                    break;

                default:
                    ParcelReader.skipField(input, segmentStart);
            }
        }
        // Called once after every field has been consumed, with the same end value the loop used.
        ParcelReader.finishBlock(input, length);
        return new ParcelRecord(intValue, binder, floatValue);
    }

    @Override
    public final ParcelRecord[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
