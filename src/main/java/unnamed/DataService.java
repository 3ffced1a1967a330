/*
 * Binder interface with two methods each mapping a MarkerDelegate to an ObjectWrapper2.
 */
package unnamed;

import android.os.IInterface;

public interface DataService extends IInterface {
    ObjectWrapper2 fetchData(MarkerDelegate markerDelegate);

    ObjectWrapper2 fetchInfo(MarkerDelegate markerDelegate);
}
