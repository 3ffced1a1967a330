/*
 * Stand-in for the Maps SDK's CameraUpdateFactory (play-services-maps): only the moves the app
 * asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes camera moves. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * A move to the point at the zoom level.
     *
     * @param latLng the new target
     * @param zoom   the new zoom level
     * @return the move
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null);
    }

    /**
     * A move that fits the bounds, centred on their middle.
     *
     * @param bounds  the area to show
     * @param padding the margin in pixels, which a map that draws nothing does not use
     * @return the move
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), Float.NaN, bounds);
    }

    /**
     * A move to the position's target and zoom.
     *
     * @param cameraPosition the new position
     * @return the move
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition.target, cameraPosition.zoom, null);
    }
}
