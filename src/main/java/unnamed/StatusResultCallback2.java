/*
 * Turns a StatusResult into either a LocationResponse or an exception on a ResultSource, choosing
 * by two checks on its Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback2 implements ResultListener {

    private final ResultSource resultCallback;

    public StatusResultCallback2(ResultSource resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(Object result) {
        Status status = ((StatusResult) result).getStatus();
        // r() is checked before l(). A status that passes neither check becomes a plain
        // StatusException.
        if (status.r()) {
            this.resultCallback.setResult(new LocationResponse((StatusResult) result));
        } else if (status.l()) {
            this.resultCallback.setException(new ResolvableStatusException(status));
        } else {
            this.resultCallback.setException(new StatusException(status));
        }
    }
}
