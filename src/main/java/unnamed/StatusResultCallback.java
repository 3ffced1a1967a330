/*
 * Status callback stub whose constructor takes a host and whose result handler does nothing.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback extends StatusCallback.Stub {

    StatusResultCallback(StatusCallbackHost host) {
    }

    // the status is ignored
    @Override
    public final void onResult(Status status) {
    }
}
