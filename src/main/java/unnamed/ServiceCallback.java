/*
 * Binder interface through which a ParcelableResult is delivered via onResult.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onResult(ParcelableResult result) ;
}
