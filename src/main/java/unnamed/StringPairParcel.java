/*
 * Immutable pair of strings that writes itself to a Parcel as fields 1 and 2, placed between an
 * object header's begin and finish calls; the begin position is passed to the finish call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();
    private final String first;
    private final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, first, false);
        ParcelWriter.writeString(dest, 2, second, false);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
