/*
 * Parcelable pairing an int code with a string array. It is written as a header-delimited object,
 * with field 1 holding the code and field 2 the values, and CREATOR supplies the reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenListParcel extends ParcelableBase {
    public static final Parcelable.Creator<TokenListParcel> CREATOR = new TokenListParcelCreator();

    private final int code;

    private final String[] values;

    public TokenListParcel(int code, String[] values) {
        this.code = code;
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header start is kept so that finishObjectHeader can close the object that began at
        // that position once both fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeStringArray(parcel, 2, this.values, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
