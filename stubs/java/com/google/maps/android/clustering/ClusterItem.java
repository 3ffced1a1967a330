/*
 * Stand-in for android-maps-utils' ClusterItem (com.google.maps.android), whose clustering draws
 * on the Maps SDK's map: an item a ClusterManager shows as a marker.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** An item on the map. */
public interface ClusterItem {

    /** @return where the item is */
    LatLng getPosition();

    /** @return the marker's title, or null */
    String getTitle();

    /** @return the marker's snippet, or null */
    String getSnippet();

    /** @return the marker's z-index, or null for the map's default order */
    Float getZIndex();
}
