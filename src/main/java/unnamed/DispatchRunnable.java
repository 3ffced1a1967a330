/*
 * When run, hands a new PayloadInfo(4) to the listener of the TaskDispatcher given at
 * construction.
 */
package unnamed;

final class DispatchRunnable implements Runnable {

    final TaskDispatcher owner;

    @Override
    public final void run() {
        TaskDispatcher.getListener(owner).onResult(new PayloadInfo(4));

    }

    DispatchRunnable(TaskDispatcher BiConsumer) {
        owner = BiConsumer;
    }
}
