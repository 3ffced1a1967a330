/*
 * Callback receiving either a loaded value or the error that stopped the load.
 */
package unnamed;

public interface ResultCallback12<V> {
    void onDataReady(V data);

    void onError(Throwable error);
}
