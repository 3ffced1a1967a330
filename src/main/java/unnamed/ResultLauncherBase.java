package unnamed;

/**
 * One kind of start-for-result call: subclasses register their contract in
 * {@link #prepareLauncher()} and report the result in {@link #dispatchResult()}.
 *
 * @param <I> what is launched
 * @param <R> what comes back
 */
public abstract class ResultLauncherBase<I, R> {

    protected final ActivityHost host;
    protected I input;
    protected int requestCode;
    /** The result that came back. */
    protected R result;
    /** The result that came back; the same value as {@link #result}. */
    protected R output;

    protected ResultLauncherBase(ActivityHost host) {
        this.host = host;
    }

    /** Registers the call with the host; runs {@link #start()} unless overridden. */
    public void prepareLauncher() {
        start();
    }

    /** Registers the call with the host. */
    public void start() {
    }

    /** Reports the result; runs {@link #finish()} unless overridden. */
    public void dispatchResult() {
        finish();
    }

    /** Reports the result. */
    public void finish() {
    }

    /** Returns the request code of the last launch. */
    public int getRequestCode() {
        return requestCode;
    }

    /** Returns what was last launched. */
    public I getInput() {
        return input;
    }

    /**
     * Takes the result of the last launch and reports it.
     */
    public void onResult(R value) {
        result = value;
        output = value;
        dispatchResult();
    }
}
