/*
 * Keeps the given pr4 callback and forwards each r0 call's Status and Location, together with that
 * callback, to es4.b.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.Status;

final class StatusLocationCallback extends mi5 {

    final pr4 callback;

    StatusLocationCallback(
            FusedLocationClient fusedLocationClient, pr4 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void r0(Status written, Location location) {
        es4.b(written, location, callback);
    }
}
