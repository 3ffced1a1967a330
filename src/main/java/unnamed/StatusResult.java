package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Immutable parcelable that pairs a Status with a ResultPayload; CREATOR is a
 * StatusResponseCreator.
 */
public final class StatusResult extends ParcelableBase implements Result3 {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResponseCreator();
    private final Status status;
    private final ResultPayload data;

    public StatusResult(Status status, ResultPayload result) {
        this.status = status;
        this.data = result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Status and result are written as fields 1 and 2; the start value from beginObject is
        // passed to finishObject to close the object.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeParcelable(parcel, 1, getStatus(), flags, false);
        ParcelWriter.writeParcelable(parcel, 2, getResult(), flags, false);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    public ResultPayload getResult() {
        return this.data;
    }
}
