/*
 * Binder interface for handing a result and its configuration back.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteResultCallback extends IInterface {
  void notifyResult(hi1 taskResult, za1 resultConfig);
}
