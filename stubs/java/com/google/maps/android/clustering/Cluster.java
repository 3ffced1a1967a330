/*
 * Stand-in for android-maps-utils' Cluster (com.google.maps.android): the items a tapped marker
 * stands for.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Items shown together. */
public interface Cluster<T extends ClusterItem> {

    /** @return where the cluster is */
    LatLng getPosition();

    /** @return its items */
    Collection<T> getItems();
}
