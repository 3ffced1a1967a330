/*
 * Stand-in for the Maps SDK's GoogleMap (play-services-maps), whose map is drawn by Google Play
 * services, which the host (Robolectric) lacks: it keeps what the app hands it (markers,
 * polylines, the camera's last target, zoom and bounds, the listeners) and passes taps to the
 * listeners. It draws no tiles and fetches nothing.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A map with markers, polylines and a camera. */
public final class GoogleMap {

    /** Told when a marker is tapped. */
    public interface OnMarkerClickListener {

        /**
         * @param marker the tapped marker
         * @return true when the tap is consumed
         */
        boolean onMarkerClick(Marker marker);
    }

    /** Told when a marker's info window is tapped. */
    public interface OnInfoWindowClickListener {

        /** @param marker the marker whose info window was tapped */
        void onInfoWindowClick(Marker marker);
    }

    /** Told when the camera has stopped moving. */
    public interface OnCameraIdleListener {

        /** The camera has stopped. */
        void onCameraIdle();
    }

    /** Told when an animated camera move ends. */
    public interface CancelableCallback {

        /** The move finished. */
        void onFinish();

        /** The move was cancelled. */
        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private LatLngBounds cameraBounds;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private int nextMarkerId;

    GoogleMap() {
    }

    /**
     * Adds a marker.
     *
     * @param options its position, title, snippet and icon
     * @return the marker
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Adds a polyline.
     *
     * @param options its points
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Moves the camera at once; the camera idle listener is told afterwards. */
    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** Moves the camera; the camera idle listener is told afterwards. */
    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** Moves the camera, then tells the callback and, afterwards, the camera idle listener. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        cameraPosition = new CameraPosition(update.target, zoom, 0f, 0f);
        cameraBounds = update.bounds;
        if (callback != null) {
            callback.onFinish();
        }
        handler.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** Moves the camera over the time given, which a map that draws nothing does not take. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    /** @return where the camera points and its zoom */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** @return the bounds the last camera move fitted, or null when it went to a point */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    /** @return the map's controls */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Shows or hides 3D buildings, which a map that draws nothing has none of. */
    public void setBuildingsEnabled(boolean enabled) {
    }

    /** Sets the lowest zoom level the user may zoom out to. */
    public void setMinZoomPreference(float minZoomPreference) {
    }

    /** Sets the highest zoom level the user or a camera move may zoom in to. */
    public void setMaxZoomPreference(float maxZoomPreference) {
    }

    /** Shows or hides the device's location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** @return the markers on the map, in the order they were added */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** @return the polylines on the map, in the order they were added */
    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /**
     * Taps the marker: the marker click listener gets it first; when it does not consume the
     * tap and the marker was drawn for a cluster manager (its tag), that manager gets it.
     *
     * @return true when the tap was consumed
     */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        return marker.getTag() instanceof OnMarkerClickListener
                && ((OnMarkerClickListener) marker.getTag()).onMarkerClick(marker);
    }

    /** Taps the marker's info window: the info window click listener gets it. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
