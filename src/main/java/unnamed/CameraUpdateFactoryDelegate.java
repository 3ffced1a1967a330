/*
 * Binder interface whose three methods each turn a camera target (a full position, bounds with
 * padding, or a point with zoom) into an ObjectWrapper2. Any of them can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface CameraUpdateFactoryDelegate extends IInterface
{
    ObjectWrapper2 newCameraPosition(final CameraPosition position) throws RemoteException;
    
    ObjectWrapper2 newLatLngBoundsCamera(final LatLngBounds bounds, final int padding) throws RemoteException;
    
    ObjectWrapper2 newLatLngZoom(final LatLng latLng, final float zoom) throws RemoteException;
}
