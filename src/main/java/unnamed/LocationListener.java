/*
 * Receives location updates along with their source, and notices that a provider was turned off.
 */
package unnamed;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(final Location location, final LocationSourceInfo sourceInterface, String originSource);
    void onProviderDisabled(final String provider);
}
