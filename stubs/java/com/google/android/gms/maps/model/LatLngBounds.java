/*
 * Stand-in for the Maps SDK's LatLngBounds (play-services-maps): the rectangle that holds the
 * points included in it.
 */
package com.google.android.gms.maps.model;

/** A rectangle of latitude and longitude. */
public final class LatLngBounds {

    /** The south-west corner. */
    public final LatLng southwest;
    /** The north-east corner. */
    public final LatLng northeast;

    /**
     * @param southwest the south-west corner
     * @param northeast the north-east corner
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** @return a builder with no points */
    public static Builder builder() {
        return new Builder();
    }

    /** @return the middle of the rectangle */
    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    /** Collects points; the bounds it builds hold each of them. */
    public static final class Builder {

        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder() {
        }

        /**
         * @param point a point the bounds must hold
         * @return this builder
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /**
         * @return the smallest bounds holding every included point
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
