/*
 * Callback base whose success hook does nothing and whose error hook rethrows unless overridden.
 */
package unnamed;

public abstract class CompletionCallback {
    public void onComplete() {
        // do nothing
    }

    public void onError(Throwable e) {
        throw new RuntimeException("Exception thrown: override onError to handle it", e);
    }
}
