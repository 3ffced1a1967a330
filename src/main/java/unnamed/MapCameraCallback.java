/*
 * Extends LockableGroup with a callback for camera moves and a check for whether the map is ready.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

public interface MapCameraCallback<T extends SyncTarget> extends LockableGroup<T> {

    void onCameraMove(CameraPosition position);

    boolean isMapReady();
}
