/*
 * Stand-in for android-maps-utils' DefaultClusterRenderer (com.google.maps.android): draws a
 * cluster manager's clusters as one marker per item, each made through
 * onBeforeClusterItemRendered.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Makes the markers of a cluster manager's items. */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final ClusterManager<T> clusterManager;
    private final Map<Marker, Cluster<T>> clusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    /**
     * Draws the clusters in place of the ones drawn before: a marker for each item.
     *
     * @param clusters the clusters to show
     */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        clusterManager.getMarkerCollection().clear();
        this.clusters.clear();
        for (Cluster<T> cluster : clusters) {
            for (T item : cluster.getItems()) {
                MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, markerOptions);
                this.clusters.put(clusterManager.getMarkerCollection().addMarker(markerOptions), cluster);
            }
        }
    }

    /**
     * @param marker a marker this renderer drew
     * @return its cluster, or null for any other marker
     */
    public Cluster<T> getCluster(Marker marker) {
        return clusters.get(marker);
    }

    /**
     * Called before an item's marker is added; by default the item's title and snippet go on it.
     *
     * @param item          the item
     * @param markerOptions the marker's options, its position already set
     */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());
        markerOptions.snippet(item.getSnippet());
    }
}
