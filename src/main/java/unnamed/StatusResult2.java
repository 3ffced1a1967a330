/*
 * Parcelable result that carries a single Status and returns it as its status. writeToParcel opens
 * an object header, writes the status as field 1 and closes the header at the saved position.
 * StatusResult2Creator handles reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult2 extends ParcelableBase implements Result3 {
    public static final Parcelable.Creator<StatusResult2> CREATOR;
    private final Status status;

    static {
        // Instance built at class load; the result is not kept.
        new StatusResult2(Status.t);
        CREATOR = new StatusResult2Creator();
    }

    public StatusResult2(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, status, i, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
