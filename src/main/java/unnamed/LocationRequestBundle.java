/*
 * Parcelable bundle of location requests plus batchMode and exactTiming flags, assembled through
 * its Builder and written to a parcel with field ids 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationRequestBundle extends ParcelableBase {
    /**
     * Parcelable.Creator for this class, supplied by LocationRequestBundleCreator.
     */
    public static final Parcelable.Creator<LocationRequestBundle> CREATOR = new LocationRequestBundleCreator();
    private final boolean batchMode;
    private final boolean exactTiming;
    private final List locationRequests;

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // The value returned by beginObjectHeader is passed to finishObjectHeader after all three
        // fields are written.
        int end = ParcelWriter.beginObjectHeader(destination);
        // The list is written through a read-only view, as field 1.
        ParcelWriter.writeTypedList(destination, 1, Collections.unmodifiableList(this.locationRequests), false);
        ParcelWriter.writeBoolean(destination, 2, this.batchMode);
        ParcelWriter.writeBoolean(destination, 3, this.exactTiming);
        ParcelWriter.finishObjectHeader(destination, end);
    }

    LocationRequestBundle(List requests, boolean batchMode, boolean exactTiming) {
        this.locationRequests = requests;
        this.batchMode = batchMode;
        this.exactTiming = exactTiming;
    }

    public static final class Builder {
        private final ArrayList requests = new ArrayList<>();
        private boolean batchMode = false;
        private boolean exactTiming = false;

        public final Builder addRequest(LocationRequest request) {
            // Null requests are dropped here, so the list never holds null.
            if (request != null) {
                this.requests.add(request);
            }
            return this;
        }

        public final Builder setBatchMode(boolean batchMode) {
            this.batchMode = batchMode;
            return this;
        }

        public final LocationRequestBundle build() {
            // build() passes the builder's own list rather than a new one, so requests added to
            // the builder after build() also appear in that bundle.
            return new LocationRequestBundle(this.requests, this.batchMode, this.exactTiming);
        }
    }
}
