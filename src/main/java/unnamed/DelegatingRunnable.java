/*
 * A CallbackTask that, when executed, runs the given MapHost.Callback by calling its handle
 * method.
 */
package unnamed;

final class DelegatingRunnable extends CallbackTask {
    final MapHost.Callback callback;

    DelegatingRunnable(MapHost host, MapHost.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.handle();
    }
}
