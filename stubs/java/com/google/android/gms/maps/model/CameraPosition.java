/*
 * Stand-in for the Maps SDK's CameraPosition (play-services-maps): where the camera points.
 */
package com.google.android.gms.maps.model;

/** The camera's target, zoom, tilt and bearing. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Stores arguments unchanged, unlike the Maps SDK, which rejects a null target or a tilt
     * outside 0..90 and wraps the bearing into 0..360.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /** Builds a camera position. */
    public static final class Builder {

        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng location) {
            target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
