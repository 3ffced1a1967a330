/*
 * Ties owner objects to cleanup actions through references on one shared ReferenceQueue. create
 * registers the cleaner itself, then starts a daemon thread that receives the queue and the set of
 * registered references. The set is synchronized because register and that thread can both reach
 * it, and it keeps each reference strongly reachable.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferenceCleaner {
    private final ReferenceQueue referenceQueue = new ReferenceQueue();
    private final Set registered = Collections.synchronizedSet(new HashSet());



    public interface CleanupAction {
        void clean();
    }



    private ReferenceCleaner() {
    }



    public static ReferenceCleaner create() {
        ReferenceCleaner result = new ReferenceCleaner();
        result.register(result, CleanupHooks.channelNames);

        Thread cleanerThread = new Thread(
            new CleanerRunnable(result.referenceQueue, result.registered),
            "MlKitCleaner");

        // As a daemon, the thread never keeps the process alive by itself.
        cleanerThread.setDaemon(true);
        cleanerThread.start();

        return result;
    }



    public CleanupAction register(Object owner, Runnable action) {
        CleanerReference ref = new CleanerReference(owner, referenceQueue, registered, action, null);
        registered.add(ref);
        return ref;
    }
}
