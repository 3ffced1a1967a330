/*
 * Stand-in for android-maps-utils' ClusterManager (com.google.maps.android), whose library draws
 * on the Maps SDK's map, which the host (Robolectric) lacks: it keeps the items the app adds and,
 * on cluster() (which the map's camera idle listener calls), has its renderer show each item as a
 * marker of its own, without grouping. A tapped marker reaches the cluster click listener as a
 * cluster of its one item.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Shows items on a map as markers. */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /** Told when a cluster's marker is tapped. */
    public interface OnClusterClickListener<T extends ClusterItem> {

        /**
         * @param cluster the tapped cluster
         * @return true when the tap is consumed
         */
        boolean onClusterClick(Cluster<T> cluster);
    }

    /** The markers a cluster manager's renderer has drawn on the map. */
    public final class MarkerCollection {

        private final List<Marker> markers = new ArrayList<>();

        private MarkerCollection() {
        }

        /**
         * Adds a marker to the map; its taps come to this cluster manager.
         *
         * @return the marker
         */
        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            marker.setTag(ClusterManager.this);
            markers.add(marker);
            return marker;
        }

        /** Takes every marker of the collection off the map. */
        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }

        /** @return the drawn markers */
        public Collection<Marker> getMarkers() {
            return Collections.unmodifiableList(new ArrayList<>(markers));
        }
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final MarkerCollection markerCollection = new MarkerCollection();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** Draws the items through the renderer from now on, at once. */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        markerCollection.clear();
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    /**
     * Adds items; they show on the next cluster().
     *
     * @return true when any was added
     */
    public boolean addItems(Collection<T> items) {
        return this.items.addAll(items);
    }

    /** @return the markers drawn for the items */
    public MarkerCollection getMarkerCollection() {
        return markerCollection;
    }

    /** Has the renderer draw each item as a cluster of its own. */
    public void cluster() {
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(new Cluster<T>() {
                @Override
                public LatLng getPosition() {
                    return item.getPosition();
                }

                @Override
                public Collection<T> getItems() {
                    return Collections.singletonList(item);
                }
            });
        }
        renderer.onClustersChanged(clusters);
    }

    /** The camera has stopped: the items are drawn again. */
    @Override
    public void onCameraIdle() {
        cluster();
    }

    /** A drawn marker's tap goes to the cluster click listener with the marker's cluster. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }
}
