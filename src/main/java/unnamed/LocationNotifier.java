/*
 * Delivers one Location to a ListenerHolder listener cast to LocationListener2; the holder
 * argument is not stored and a failed notification does nothing.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class LocationNotifier implements ListenerHolder.Notifier {
    final Location location;

    LocationNotifier(LocationRequestHolder locationRequestHolder, Location location) {
        this.location = location;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationListener2) obj).onLocationChanged(this.location);
    }
}
