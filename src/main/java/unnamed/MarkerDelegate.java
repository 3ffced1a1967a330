/*
 * Remote interface for a map marker covering title, snippet, icon, position and info-window state,
 * with every call able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    void setTitle(String title) throws RemoteException;

    void setSnippet(String snippet) throws RemoteException;

    void setIcon(RemoteObjectWrapper icon) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    /**
     * Equality and hashing are separate remote calls, not Object's equals and hashCode.
     */
    boolean equalsRemote(MarkerDelegate other) throws RemoteException;

    String getId() throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    void showInfoWindow() throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    String getTitle() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void hideInfoWindow() throws RemoteException;
}
