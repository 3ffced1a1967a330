/*
 * Binder stub for the ILocationCallback interface. A transaction with code 1 is read as a
 * LocationResult and one with code 2 as a LocationAvailability, and each is passed to the matching
 * callback method. Any other code returns false, so the transaction is not handled here.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub extends BinderStub implements LocationUpdateCallback {
    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    /**
     * Returns the local object when the binder is in this process and already implements the
     * callback; otherwise wraps the remote binder in a proxy.
     */
    public static LocationUpdateCallback asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        if (queryLocalInterface instanceof LocationUpdateCallback) {
            return (LocationUpdateCallback) queryLocalInterface;
        }
        return new LocationCallbackProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            onLocationAvailability((LocationAvailability) ParcelableReader.readParcelable(data, LocationAvailability.CREATOR));
        } else {
            onLocationResult((LocationResult) ParcelableReader.readParcelable(data, LocationResult.CREATOR));
        }
        return true;
    }
}
