/*
 * Listener for location changes and for location updates starting and stopping.
 */
package unnamed;

import android.location.Location;

public interface LocationCallback {
    void onLocationChanged(Location location);

    void onLocationStart();

    void onLocationStop();
}
