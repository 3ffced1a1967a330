package unnamed;

import android.location.Location;

/**
 * Distances between the device and stored places.
 */
public final class GeoUtils {

    private static final String TAG = "GeoUtils";

    private GeoUtils() {
    }

    /**
     * Returns the distance in metres from the given position to the point, along the earth's
     * surface.
     */
    public static double calculateDistance(double latitude, double longitude, VisitRecord point) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, point.getLatitude(), point.getLongitude(), results);
        return results[0];
    }
}
