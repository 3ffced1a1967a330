/*
 * Drives tracked Lifecycle objects through release, start and stop, both in bulk and for each item
 * as it is added; the set is weakly keyed, so an entry drops out once nothing else holds its
 * Lifecycle.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifecycleDispatcher implements ItemEventListener {
    private final Set<Lifecycle> lifecycles = Collections.newSetFromMap(new WeakHashMap<>());
    private boolean released;
    private boolean started;

    @Override
    public void onItemStarted(Lifecycle lifecycle) {
        lifecycles.remove(lifecycle);
    }

    @Override
    public void onItemFinished(Lifecycle lifecycle) {
        lifecycles.add(lifecycle);
        // Released wins over started because the flag is never cleared, so after releaseAll each
        // newly added item is released at once.
        if (released) {
            lifecycle.release();
        } else if (started) {
            lifecycle.start();
        } else {
            lifecycle.stop();
        }
    }

    void releaseAll() {
        released = true;
        for (Lifecycle o : CollectionUtil.snapshot(lifecycles)) {
            o.release();
        }
    }

    void startAll() {
        started = true;
        for (Lifecycle o : CollectionUtil.snapshot(lifecycles)) {
            o.start();
        }
    }

    void stopAll() {
        started = false;
        for (Lifecycle o : CollectionUtil.snapshot(lifecycles)) {
            o.stop();
        }
    }
}
