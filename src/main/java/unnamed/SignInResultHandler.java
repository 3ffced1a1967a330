/*
 * Handles a sign-in result for its ApiClient. A failure first triggers a retry when retries are
 * enabled and one is pending; otherwise it is reported and passed to onFailed. A connection
 * reports success.
 */
package unnamed;

import android.os.Bundle;

public final class SignInResultHandler extends ResultCallback3 {

    final ApiClient owner;

    public SignInResultHandler(ApiClient apiClient, int i, Bundle bundle) {
        super(apiClient, i, null);
        owner = apiClient;
    }

    @Override
    protected final void deliver(PayloadInfo payloadInfo) {
        if (owner.isRetryEnabled() && ApiClient.hasPendingRetry(owner)) {
            ApiClient.retry(owner, 16);
            return;
        }
        owner.progressCallbacks.report(payloadInfo);
        owner.onFailed(payloadInfo);
    }

    @Override
    protected final boolean isConnected() {
        owner.progressCallbacks.report(PayloadInfo.SUCCESS);
        return true;
    }
}
