/*
 * Rebuilds a ParcelableQuantity from a parcel holding a header-delimited list of tagged fields:
 * field ids 1 to 4 fill the four ints in order and id 5 the long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableQuantityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        // The returned position marks where this object's fields end; the loop reads only up to
        // it.
        int end = ParcelReader.validateObjectHeader(p);
        int firstValue = 0;
        long l = 0L;
        int secondValue = 0;
        int fourthValue = 0;
        int thirdValue = 0;
        // Fields may come in any order; a field id seen twice keeps its last value, one never seen
        // stays 0, and unknown ids are skipped by their header's length.
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                ParcelReader.skipUnknownField(p, header);
                                continue;
                            }
                            l = ParcelReader.readLong(p, header);
                            continue;
                        }
                        fourthValue = ParcelReader.readInt(p, header);
                        continue;
                    }
                    thirdValue = ParcelReader.readInt(p, header);
                    continue;
                }
                secondValue = ParcelReader.readInt(p, header);
                continue;
            }
            firstValue = ParcelReader.readInt(p, header);
        }
        // Called with the end position once the loop stops, before the object is built.
        ParcelReader.ensureAtEnd(p, end);
        return new ParcelableQuantity(firstValue, secondValue, thirdValue, fourthValue, l);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ParcelableQuantity[n];
    }
}
