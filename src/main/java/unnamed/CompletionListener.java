/*
 * Callback that receives the finished Task, typed by its result.
 */
package unnamed;

public interface CompletionListener<TResult> {

    public void onComplete(Task<TResult> task);
}
