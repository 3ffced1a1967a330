/*
 * Delivers one LocationAvailability value to a listener kept by a ListenerHolder, casting that
 * listener to AvailabilityListener. The wrapper passed to the constructor is not stored, and a
 * failed notification does nothing.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    final LocationAvailability availability;

    LocationAvailabilityNotifier(LocationCallbackWrapper locationCallbackWrapper,
                                 LocationAvailability locationAvailability
    ) {
        this.availability = locationAvailability;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }

    @Override
    public final void notifyListener(Object obj) {
        ((AvailabilityListener) obj).onLocationAvailability(this.availability);
    }
}
