/*
 * Fans each event out to every listener in its list, in insertion order. The constructor is the
 * only place the list is filled, adding one transport backend when the config is enabled, so with
 * a disabled config onEvent does nothing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeListener implements Listener4 {
    final List listeners = new ArrayList();

    public CompositeListener(Context context, Config config) {
        if (config.isEnabled()) {
            this.listeners.add(new CctTransportBackend(context, config));
        }
    }

    @Override
    public final void onEvent(Event event) {
        for (Listener4 log : (List<Listener4>) this.listeners) {
            log.onEvent(event);
        }
    }
}
