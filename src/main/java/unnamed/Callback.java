/*
 * Listener with one callback, onComplete, that takes no arguments and returns nothing.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
