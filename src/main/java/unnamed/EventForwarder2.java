/*
 * Filters incoming events and forwards each accepted one to the owning ObserverHolder's callbacks
 * with code 3, packed in a Bundle holding the name, timestamp and params.
 */
package unnamed;

import android.os.Bundle;

final class EventForwarder2 implements b7.a {
    final ObserverHolder owner;

    public EventForwarder2(ObserverHolder observerHolder) {
        this.owner = observerHolder;
    }

    @Override
    public final void a(String origin, String name, Bundle params, long timestampMillis) {
        // Drops events with a null origin, with origin "crash", or for which ts5.e(name) returns
        // false.
        if (origin != null && !origin.equals("crash") && ts5.e(name)) {
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putLong("timestampInMillis", timestampMillis);
            event.putBundle("params", params);
            ObserverHolder.getCallbacks(this.owner).a(3, event);
        }
    }
}
