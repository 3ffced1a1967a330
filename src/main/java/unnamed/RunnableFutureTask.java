/*
 * Runs a wrapped Runnable as a Callable that yields null.
 */
package unnamed;

import java.util.concurrent.Callable;

/*
 * Executes {@code Runnable}, providing {@code null} as the result
 */
public final class RunnableFutureTask extends FutureTaskBase implements Callable<Void> {

    public RunnableFutureTask(Runnable command) {
        super(command);
    }

    @Override
    public Void call() {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            lazySet(DONE);
            runner = null;
        }
        return null;
    }
}
