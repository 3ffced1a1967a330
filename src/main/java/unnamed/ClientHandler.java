/*
 * Dispatches connection messages for a ServiceClient on the given looper, using message.what as
 * the kind and arg2 as a status code. A message whose arg1 differs from the client's current
 * disconnect count is stale and is dropped. For kinds 1, 2 and 7, a stale or inapplicable message
 * has its CallbackTask cleared and released; otherwise that task is delivered.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ClientHandler extends BaseHandler {
  final ServiceClient client;

  public ClientHandler(ServiceClient client, Looper looper) {
    super(looper);
    this.client = client;
  }

  private static final void finishMessage(Message message) {
    CallbackTask task = (CallbackTask) message.obj;
    task.clearListener();
    task.release();
  }

  private static final boolean isRetryableMessage(Message message) {
    int i = message.what;
    return i == 2 || i == 1 || i == 7;
  }

  @Override
  public final void handleMessage(Message message) {
    PendingIntent pendingIntent = null;
    PayloadInfo result;
    if (client.disconnectCount.get() != message.arg1) {
      if (isRetryableMessage(message)) {
        finishMessage(message);
      }
      return;
    } else {
      // Kinds 1, 7 and 5, and kind 4 without fallback, are finished unhandled unless the client is
      // connecting.
      if ((message.what == 1 || message.what == 7 || (message.what == 4 && !client.isFallbackEnabled()) || message.what == 5) && !client.isConnecting()) {
        finishMessage(message);
        return;
      } else {
        int what = message.what;
        if (what == 4) {
          ServiceClient.setPendingResult(client, new PayloadInfo(message.arg2));
          // If a pending retry exists and fails, the state moves to 3 and no failure is reported.
          // Otherwise the failure goes to both failureListener and onConnectionFailed, using code
          // 8 when no pending result is stored.
          if (ServiceClient.hasPendingRetry(client) && !ServiceClient.retry(client)) {
            ServiceClient.updateState(client, 3, null);
            return;
          }
          result = ServiceClient.getPendingResult(client) != null ? ServiceClient.getPendingResult(client) : new PayloadInfo(8);
          client.failureListener.onFailed(result);
          client.onConnectionFailed(result);
        } else if (what != 5) {
          PayloadInfo failure;
          if (what == 3) {
            Object obj = message.obj;
            PendingIntent intent;
            if (obj instanceof PendingIntent) {
              intent = (PendingIntent) obj;
            } else {
              intent = pendingIntent;
            }

            // The PendingIntent is attached only when obj is one; otherwise null is passed.
            failure = new PayloadInfo(message.arg2, intent);
            client.failureListener.onFailed(failure);
            client.onConnectionFailed(failure);
          } else if (what != 6) {
            // Kind 2 is delivered only while the client is connected.
            if (what == 2 && !client.isConnected()) {
              finishMessage(message);
              return;
            }

            if (isRetryableMessage(message)) {
              ((CallbackTask) message.obj).deliver();
              return;
            }

            what = message.what;
            Exception exception = new Exception();
            // Reached for any kind not handled above.
            Log.wtf("GmsClient", "Don't know how to handle message: " + what, exception);
          } else {
            // Kind 6 sets state 5 before notifying the connection listener, if any, and then the
            // client itself.
            ServiceClient.updateState(client, 5, null);
            if (ServiceClient.getConnectionListener(client) != null) {
              ServiceClient.getConnectionListener(client).onSuspended(message.arg2);
            }

            client.onConnectionSuspended(message.arg2);
            ServiceClient.updateStateIfCurrent(client, 5, 1, null);
          }
        } else {
          // Kind 5 reports the stored result, or code 8, without the retry step used for kind 4.
          result = ServiceClient.getPendingResult(client) != null ? ServiceClient.getPendingResult(client) : new PayloadInfo(8);
          client.failureListener.onFailed(result);
          client.onConnectionFailed(result);
        }
      }
    }
  }
}
