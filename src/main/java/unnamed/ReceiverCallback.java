package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Callback that receives a context and an intent.
 */
public interface ReceiverCallback {
  /**
   * Receives the same context and intent that a BroadcastReceiver's onReceive gets.
   */
  void onReceive(Context context, Intent intent);
}
