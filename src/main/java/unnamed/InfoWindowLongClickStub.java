/*
 * Binder stub for the maps info-window long-click listener: it decodes incoming transactions and
 * passes the marker to onResult, which subclasses implement.
 */
package unnamed;

import android.os.Parcel;

public abstract class InfoWindowLongClickStub extends BinderStubBase implements ResultCallback10 {
    public InfoWindowLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        // Transaction 1 carries the long-clicked marker.
        if (code == 1) {
            MarkerDelegate marker = MarkerDelegateBinder.asInterface(data.readStrongBinder());
            ParcelChecks.enforceNoDataAvail(data);
            onResult(marker);
            reply.writeNoException();
            return true;
        }
        // Any other code returns false, meaning it was not handled here.
        return false;
    }
}
