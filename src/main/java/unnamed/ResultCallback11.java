/*
 * Generic callback that gets onSuccess with a result and a separate onComplete call.
 */
package unnamed;

public interface ResultCallback11<T> {
    void onSuccess(T object);
    void onComplete();
}
