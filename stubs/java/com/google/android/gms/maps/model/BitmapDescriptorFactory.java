/*
 * Stand-in for the Maps SDK's BitmapDescriptorFactory (play-services-maps): only the icon sources
 * the app uses.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * @param resourceId a drawable resource
     * @return the icon of that drawable
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /**
     * @param image a bitmap
     * @return the icon of that bitmap
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
