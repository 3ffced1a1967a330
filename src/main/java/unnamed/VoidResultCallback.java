/*
 * Adapts a success listener to a CompletionCallback, calling onComplete once for each success.
 */
package unnamed;

final class VoidResultCallback implements OnSuccessListener {
    final CompletionCallback callback;

    VoidResultCallback(TaskAdapter TaskAdapter, CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result passes this cast, but a non-Void result throws ClassCastException.
        Void voidR = (Void) obj;
        this.callback.onComplete();
    }
}
