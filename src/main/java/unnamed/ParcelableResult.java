/*
 * Parcelable result that bundles a version code with a primary payload and an extra payload.
 * writeToParcel writes them as fields 1, 2 and 3 inside one header-framed block. CREATOR is the
 * creator the platform calls to rebuild instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new TypedPayloadCreator();
    final int versionCode;
    private final PayloadInfo primary;
    private final ExtraInfo secondary;

    ParcelableResult(int versionCode, PayloadInfo primary, ExtraInfo secondary) {
        this.versionCode = versionCode;
        this.primary = primary;
        this.secondary = secondary;
    }


    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns the block's start position, and finishHeader needs it to close the
        // block. All field writes must happen between these two calls.
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.versionCode);
        ParcelWriter.writeParcelable(dest, 2, this.primary, flags, false);
        ParcelWriter.writeParcelable(dest, 3, this.secondary, flags, false);
        ParcelWriter.finishHeader(dest, start);
    }

    public final PayloadInfo getPrimary() {
        return this.primary;
    }

    public final ExtraInfo getSecondary() {
        return this.secondary;
    }
}
