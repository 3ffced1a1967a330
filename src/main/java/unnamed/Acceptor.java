package unnamed;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface Acceptor<T> {
  /** Accept an element. */
  void accept(T t);
}
