/*
 * Stand-in for the Maps SDK's PolylineOptions (play-services-maps): a line's points, kept in
 * order; its look is taken but not drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points. */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        return this;
    }

    public PolylineOptions startCap(RoundCap cap) {
        return this;
    }

    public PolylineOptions endCap(RoundCap cap) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
