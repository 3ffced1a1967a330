/*
 * IInterface with one callback, onResult, which passes a MarkerDelegate.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback10 extends IInterface {
  void onResult(MarkerDelegate delegate);
}
