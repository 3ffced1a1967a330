/*
 * Binder stub registered under the Maps info-window click listener descriptor; it unpacks the
 * clicked marker from an incoming transaction and forwards it to onInfoWindowClick.
 */
package unnamed;

import android.os.Parcel;

public abstract class OnInfoWindowClickListenerStub extends BaseStub implements InfoWindowClickListener {
    public OnInfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        // Only transaction code 1 is handled; any other code returns false, marking it unhandled.
        if (n != 1) {
            return false;
        }
        final MarkerDelegate marker = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
        ParcelUtil.enforceNoDataAvail(parcel);
        this.onInfoWindowClick(marker);
        // The no-exception reply header is written only after the callback returns normally.
        parcel2.writeNoException();
        return true;
    }
}
