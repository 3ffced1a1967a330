/*
 * Adapts a StatusResultListener to StatusCallbackBase: the listener is fixed at construction and
 * receives every result passed to onResult.
 */
package unnamed;

final class ListenerAdapter extends StatusCallbackBase {
    /** The listener to notify. */
    private final StatusResultListener listener;

    /** Constructor. */
    public ListenerAdapter(StatusResultListener listener) {
        // Preconditions.
        com.google.android.gms.common.internal.a.b(listener != null, "listener can't be null.");

        // Initialize listener.
        this.listener = listener;
    }

    @Override
    public final void onResult(StatusResult result) {
        // Notify listener.
        this.listener.onResult(result);
    }
}
