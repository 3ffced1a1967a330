/*
 * Stand-in for the Maps SDK's UiSettings (play-services-maps): takes which map controls the app
 * turns on; the stand-in's map draws no controls.
 */
package com.google.android.gms.maps;

/** The map's controls. */
public final class UiSettings {

    UiSettings() {
    }

    /** Turns the zoom buttons on or off. */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    /** Turns the map toolbar on or off. */
    public void setMapToolbarEnabled(boolean enabled) {
    }

    /** Turns the my-location button on or off. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
