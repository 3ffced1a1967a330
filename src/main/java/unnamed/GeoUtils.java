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

    /**
     * Whether both texts are numbers and not both zero, i.e. the outlet has been geo-tagged.
     */
    public static boolean isValidLocation(String latitude, String longitude) {
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            return lat != 0 || lng != 0;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}
