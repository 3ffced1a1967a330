/*
 * Callback pair for an item starting and finishing, each given the Lifecycle involved.
 */
package unnamed;

public interface ItemEventListener {
    void onItemFinished(Lifecycle lifecycle);

    void onItemStarted(Lifecycle lifecycle);
}
