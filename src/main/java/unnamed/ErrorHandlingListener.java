/*
 * Listener that says whether it handles a given throwable and exposes its parent handle.
 */
package unnamed;

public interface ErrorHandlingListener
extends Listener3 {
    public boolean handles(Throwable cause);

    public ParentHandle getParent();
}
