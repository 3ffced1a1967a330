/*
 * Stand-in for the Maps SDK's MapsInitializer (play-services-maps). The SDK loads its renderer
 * from Google Play services; the stand-in's map draws nothing, so there is nothing to load.
 */
package com.google.android.gms.maps;

import android.content.Context;

/** Prepares the maps classes for use. */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Prepares the maps classes; always succeeds.
     *
     * @param context any context
     * @return 0, the result code of success
     */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
