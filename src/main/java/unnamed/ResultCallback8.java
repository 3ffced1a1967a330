/*
 * Binder interface with one callback that receives a MapDelegate result.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback8 extends IInterface {
    void onResult(MapDelegate mapDelegate);
}
