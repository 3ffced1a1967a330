/*
 * Task listener that lets a caller block until a task ends: success, failure and cancellation all
 * count down the same one-shot latch, which releases await or awaitTimeout.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class BlockingCallback<T> implements TaskListener<T> {
    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingCallback(TaskSupport support) {
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(T result) {
        this.latch.countDown();
    }

    public final void await() throws InterruptedException {
        this.latch.await();
    }

    @Override
    public final void onFailure(Exception e) {
        this.latch.countDown();
    }

    /**
     * Returns false if the time runs out before any callback fires.
     */
    public final boolean awaitTimeout(long millis, TimeUnit unit) throws InterruptedException {
        return this.latch.await(millis, unit);
    }
}
