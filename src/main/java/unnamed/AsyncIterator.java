/*
 * Iterator whose awaitHasNext takes a continuation for a Boolean result.
 */
package unnamed;

public interface AsyncIterator<E> {
    Object awaitHasNext(Continuation<? super Boolean> continuation);

    E next();
}
