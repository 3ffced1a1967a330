/*
 * Sets the running thread's priority to 10 before running the subclass's execute.
 */
package unnamed;

public abstract class PriorityRunnable implements Runnable {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        execute();
    }

    protected abstract void execute();
}
