/*
 * Stand-in for the Maps SDK's LatLng (play-services-maps): a point on the earth.
 */
package com.google.android.gms.maps.model;

/** A latitude and longitude in degrees. */
public final class LatLng {

    /** Degrees north, -90 to 90. */
    public final double latitude;
    /** Degrees east, -180 up to (not including) 180. */
    public final double longitude;

    /**
     * The latitude is clamped to -90..90 and the longitude wrapped into -180..180.
     *
     * @param latitude  degrees north
     * @param longitude degrees east
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude
                : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && Double.doubleToLongBits(latitude) == Double.doubleToLongBits(((LatLng) o).latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(((LatLng) o).longitude);
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
