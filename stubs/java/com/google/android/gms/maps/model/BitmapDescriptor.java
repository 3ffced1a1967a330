/*
 * Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps): a marker's image, kept as
 * the drawable resource or bitmap it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon. */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
