/*
 * Starts a background chain: start runs scheduleSync on the executor, which hands syncAll to the
 * Provider4, and syncAll calls sync with 1 for every target in the TaskStore.
 */
package unnamed;

import java.util.concurrent.Executor;

public class SyncScheduler {

    private final Executor executor;
    private final TaskStore repository;
    private final Synchronizer syncer;
    private final Provider4 scheduler;

    SyncScheduler(
            Executor executor,
            TaskStore scheduledEventRepository,
            Synchronizer synchronizer,
            Provider4 workScheduler) {

        this.executor = executor;
        this.repository = scheduledEventRepository;
        this.syncer = synchronizer;
        this.scheduler = workScheduler;
    }

    private Object syncAll() {
        // Targets are synced one at a time, in the order the store returns them.
        for (EventData scheduledEvent : repository.getTargets()) {
            syncer.sync(scheduledEvent, 1);
        }

        return null;
    }

    private void scheduleSync() {
        scheduler.provide(this::syncAll);
    }

    public void start() {
        executor.execute(this::scheduleSync);
    }
}
