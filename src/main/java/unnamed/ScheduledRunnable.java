/*
 * Wraps a Runnable as a task stamped with its submission time and owning queue. After each run it
 * hands control back to that queue.
 */
package unnamed;

public final class ScheduledRunnable extends ScheduledTask {
    public final Runnable block;

    public ScheduledRunnable(Runnable block, long submissionTime, TaskQueue taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugUtils.classSimpleName(this.block) + '@' + DebugUtils.hexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
