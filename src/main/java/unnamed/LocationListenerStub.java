/*
 * Binder stub for a location listener. asInterface returns the local implementation when the
 * binder has one and otherwise wraps the binder in a proxy. Transaction code 1 unparcels a
 * Location and passes it to onLocationChanged with two null extra arguments. Other codes return
 * false and are left unhandled.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class LocationListenerStub extends BinderStub implements LocationListener {
    public static LocationListener asInterface(IBinder local) {
        IInterface iface = local.queryLocalInterface("com.google.android.gms.location.ILocationListener");

        // A null result from queryLocalInterface fails instanceof, so a binder with no local
        // interface always gets a proxy.
        if (true == iface instanceof LocationListener) {
            return (LocationListener)iface;
        } else {
            return new LocationListenerProxy(local);
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            onLocationChanged((Location)ParcelUtils.readParcelable(in, Location.CREATOR), null, null);
            return true;
        }
        return false;
    }

    protected LocationListenerStub() {
        super(null);
    }
}
