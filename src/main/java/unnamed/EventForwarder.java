/*
 * IAppEventHandler stub that passes each event to its delegate unchanged, and reports the
 * delegate's identity hash rather than its own, so forwarders around one delegate report the same
 * value.
 */
package unnamed;

import android.os.Bundle;

final class EventForwarder extends IAppEventHandler.Stub {
    private final EventDelegate delegate;

    EventForwarder(EventDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        delegate.dispatch(origin, name, params, timestamp);
    }

    @Override
    public final int getIdentityHash() {
        return System.identityHashCode(delegate);
    }
}
