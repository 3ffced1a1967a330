/*
 * Tracks keys of type O in groups of type C, with the shared groups map pointing each key to the
 * group that holds it. Group2.add registers a key in both its own set and the map; cancel,
 * Group2.remove and Group2.cancelAll take keys out of both and report each through onRemoved. The
 * constructor posts onCleanup to the main thread's Looper, so it runs after construction rather
 * than inside it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class PendingRequestTracker<O, C extends PendingRequestTracker.Group2> {
    protected final Map<O, C> groups;
    protected final MapHost host;

    public PendingRequestTracker(MapHost host) {
        new HashMap<>();
        this.groups = new HashMap<O, C>();
        this.host = host;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onCleanup();
            }
        });
    }

    public boolean cancel(O o) {
        Group2 group = groups.get(o);
        // False for a key with no group or one its group no longer holds; onRemoved is then not
        // called.
        return group != null && group.remove(o);
    }

    @SuppressWarnings("WeakerAccess")
    protected abstract void onRemoved(O o);

    abstract void onCleanup();

    public class Group2 {
        private final Set<O> keys = new HashSet<>();

        protected void add(O o) {
            keys.add(o);
            // Adding a key held by another group repoints the map to this group while the other
            // group's set still holds it.
            groups.put(o, (C) this);
        }

        /**
         * Removes all keys from this {@link Group2}, calling {@link #onRemoved} for each.
         */
        public void cancelAll() {
            // onRemoved runs before the map entry goes, and it must not add or remove keys of this
            // group, since the set is being iterated.
            for (O o : keys) {
                onRemoved(o);
                groups.remove(o);
            }
            keys.clear();
        }

        /**
         * Return a live, unmodifiable view of the keys associated with this group.
         *
         * @return The unmodifiable collection of keys associated with this group
         * @see #cancelAll()
         */
        protected Collection<O> getKeys() {
            return Collections.unmodifiableCollection(keys);
        }

        protected boolean remove(O o) {
            if (keys.remove(o)) {
                // Here the map entry is removed before onRemoved runs, the reverse of cancelAll.
                groups.remove(o);
                onRemoved(o);
                return true;
            }
            return false;
        }
    }
}
