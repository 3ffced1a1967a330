/*
 * Callback that receives one value of type T together with a continuation and returns an Object.
 */
package unnamed;

public interface FlowCollector<T> {
    Object emit(T t, Continuation<? super Unit> continuation);
}
