/*
 * Callback base: subclasses must implement onResult, while onStart is an optional no-op hook.
 */
package unnamed;

public abstract class ResultCallback<S> {

    public abstract void onResult(S result);

    public void onStart() {
    }
    
}
