/*
 * Wraps each location availability or location result event in a notifier that also references
 * this wrapper, and hands it to the held callback's c method. release calls a on the same callback
 * while holding this object's lock.
 */
package unnamed;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackWrapper extends LocationListenerStub {

    private final com.google.android.gms.common.api.internal.c callback;

    LocationCallbackWrapper(com.google.android.gms.common.api.internal.c holder) {
        callback = holder;
    }

    public final synchronized void release() {
        callback.a();
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        callback.c(new LocationAvailabilityNotifier(this, locationAvailability));
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        callback.c(new LocationResultNotifier(this, locationResult));
    }
}
