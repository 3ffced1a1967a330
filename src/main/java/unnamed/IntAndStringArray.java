/*
 * Parcelable holder for a count and a string array. writeToParcel wraps field 2 (count) and field
 * 3 (names) in an object header, and the CREATOR instance rebuilds objects from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntAndStringArray extends ParcelableBase {


    public int count;
    public String[] names;

    public IntAndStringArray() {
        super();
    }


    public IntAndStringArray(final int count, final String[] names) {
        this.count = count;
        this.names = names;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        // The position returned here must be passed to finishObjectHeader after every field has
        // been written.
        int start = ParcelWriter.beginObjectHeader(dest);

        // Write the data members of the parcelable class.
        ParcelWriter.writeInt(dest, 2, count);
        ParcelWriter.writeStringArray(dest, 3, names, false);

        ParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<IntAndStringArray> CREATOR = new IntAndStringArrayCreator();

}
