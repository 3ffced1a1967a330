/*
 * Binder interface with one remote call that turns a wrapped object and a SearchRequest into a
 * BarcodeScannerProxy.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSearchService extends IInterface
{
    public abstract BarcodeScannerProxy fetchSearchResult(ObjectWrapper2 objectWrapper, SearchRequest searchRequest)
        throws RemoteException;
}
