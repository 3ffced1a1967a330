/*
 * Binder interface for driving a map: camera moves and queries, tile overlays, markers and
 * polygons, click, camera and location listeners, padding, style, zoom limit and display toggles.
 * Each call throws RemoteException because, as an IInterface, it may cross a process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface MapDelegate extends IInterface {
    yi1 getProjection() throws RemoteException;
    void setCameraChangeListener(ui1 listener) throws RemoteException;
    lg5 addTileOverlay(o73 options) throws RemoteException;
    void moveCamera(wk5 update) throws RemoteException;
    void setOnMarkerClickListener(MarkerClickListener listener) throws RemoteException;
    /**
     * This is the only return type here that comes from the public Maps model library; the others
     * are types of this program.
     */
    CameraPosition getCameraPosition() throws RemoteException;
    void setInfoWindowAdapter(ui1 wrapper, ow5 adapter) throws RemoteException;
    void setPadding(ui1 wrapper, int padding, ow5 adapter) throws RemoteException;
    bm6 addMarker(i20 options) throws RemoteException;
    void setOnMapClickListener(ui1 listener) throws RemoteException;
    void setOnPolylineClickListener(PolylineClickListener listener) throws RemoteException;
    void clear() throws RemoteException;
    void setTrafficEnabled(boolean enabled) throws RemoteException;
    /**
     * Unlike setTrafficEnabled, this setter returns a boolean.
     */
    boolean setBuildingsEnabled(boolean enabled) throws RemoteException;
    fj1 getUiSettings() throws RemoteException;
    MarkerDelegate addPolygon(MarkerOptions2 options) throws RemoteException;
    void setOnCameraIdleListener(CameraIdleListener listener) throws RemoteException;
    void setMinZoomPreference(float zoom) throws RemoteException;
    void setMapStyle(of5 options) throws RemoteException;
    void setOnMyLocationChangeListener(MyLocationListener listener) throws RemoteException;
}
