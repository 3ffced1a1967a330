/*
 * Declares an empty outer interface whose nested Callback has a single no-argument method, onDone.
 */
package unnamed;

public interface CallbackHolder {

    interface Callback {
        void onDone();
    }
}
