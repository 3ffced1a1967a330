/*
 * Implements Provider2; its constructor accepts a d46 but stores nothing.
 */
package unnamed;

final class DeferredCallbackAdapter implements Provider2 {
    DeferredCallbackAdapter(d46 deferredCallback) {
    }
}
