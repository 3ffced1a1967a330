/*
 * Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps): told when a MapView's map
 * is ready.
 */
package com.google.android.gms.maps;

/** Receives a view's map once it is ready. */
public interface OnMapReadyCallback {

    /**
     * Called on the main thread with the map.
     *
     * @param googleMap the ready map
     */
    void onMapReady(GoogleMap googleMap);
}
