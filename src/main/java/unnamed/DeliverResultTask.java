/*
 * Runnable that passes the value held in the result holder at run time to the target.
 */
package unnamed;

public final class DeliverResultTask implements Runnable {
    public final ResultTarget target;
    public final ResultHolder result;

    public DeliverResultTask(ResultTarget target, ResultHolder result) {
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        target.deliver(result.value);
    }
}
