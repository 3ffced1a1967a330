/*
 * Stand-in for the Maps SDK's Marker (play-services-maps): a marker on the stand-in's map, as it
 * was added.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map. */
public final class Marker {

    private final String id;
    private final MarkerOptions options;
    private final List<Marker> map;
    private Object tag;

    /**
     * Made by the map when a marker is added.
     *
     * @param id      the marker's id on its map
     * @param options what it was added with
     * @param map     the map's markers, which remove takes it out of
     */
    public Marker(String id, MarkerOptions options, List<Marker> map) {
        this.id = id;
        this.options = options;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off its map. */
    public void remove() {
        map.remove(this);
    }
}
