/*
 * Stand-in for the Maps SDK's MapView (play-services-maps), whose map is drawn by Google Play
 * services, which the host (Robolectric) lacks: a plain view that keeps what the app hands its
 * map. It draws no tiles and fetches nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view that holds one map. */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Part of the view's lifecycle; there is nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Part of the view's lifecycle; there is nothing to resume. */
    public void onResume() {
    }

    /** Part of the view's lifecycle; there is nothing to pause. */
    public void onPause() {
    }

    /** Part of the view's lifecycle; there is nothing to release. */
    public void onDestroy() {
    }

    /**
     * Hands this view's map to the callback on the main thread.
     *
     * @param callback told once the map is ready
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * The map this view holds, as getMapAsync hands it over.
     *
     * @return the map
     */
    public GoogleMap getMap() {
        return map;
    }
}
