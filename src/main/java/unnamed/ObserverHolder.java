/*
 * Holds a callback registry and, on construction, registers an ObserverAdapter built around this
 * holder with the given store. The static accessor hands the registry to code in the same package.
 */
package unnamed;

public final class ObserverHolder {
    private final populateRetailer.CallbackRegistry callbacks;
    private final ViewModelStore registry;
    private final ObserverAdapter observer;

    public ObserverHolder(ViewModelStore registry, populateRetailer.CallbackRegistry callbacks) {
        this.callbacks = callbacks;
        this.registry = registry;
        this.observer = new ObserverAdapter(this);

        registry.addObserver(observer);
    }

    static populateRetailer.CallbackRegistry getCallbacks(ObserverHolder holder) {
        return holder.callbacks;
    }
}
