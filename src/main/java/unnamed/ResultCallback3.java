/*
 * Callback that turns a stored status code and optional extras into a PayloadInfo for deliver.
 * Code 0 counts as success: nothing is delivered unless isConnected is false, in which case the
 * client state is set to 1 and a payload with code 8 is delivered. Any other code also sets state
 * 1 and delivers that code together with the pendingIntent from extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

abstract class ResultCallback3 extends ClientCallback {

    protected ResultCallback3(ServiceClient client, int statusCode, Bundle metadata) {
        // Pass the client reference to the superclass
        super(client, Boolean.TRUE);
        this.client = client;
        this.resultCode = statusCode;
        this.extras = metadata;
    }

    protected abstract void deliver(PayloadInfo result);
    protected abstract boolean isConnected();

    @Override
    protected final void onPrepare() {
        // Nothing to prepare
    }

    @Override
    protected final void onResult(Object listener) {
        // Success case check
        if (this.resultCode == 0) {
            // If not connected, update status and deliver error
            if (!this.isConnected()) {
                ServiceClient.updateState(this.client, 1, null);

                PayloadInfo payloadInfo = new PayloadInfo(8, (PendingIntent) null);
                this.deliver(payloadInfo);
            }
            return;
        }

        // Failure case logic
        ServiceClient.updateState(this.client, 1, null);

        Bundle bundle = this.extras;
        // A null extras bundle yields a null pendingIntent instead of an exception.
        PendingIntent pendingIntent = (bundle != null) ? (PendingIntent) bundle.getParcelable("pendingIntent") : null;

        PayloadInfo payload = new PayloadInfo(this.resultCode, pendingIntent);
        this.deliver(payload);
    }

    // Fields
    final ServiceClient client;
    public final int resultCode;
    public final Bundle extras;
}
