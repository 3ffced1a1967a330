package unnamed;

/** A scheduled item. */
public interface Schedulable {
  /** Clears the state of this item. */
  void clear();

  /** Returns true if this item has completed its work. */
  boolean isComplete();

  /** Returns true if this item is ready. */
  boolean isReady();

  /** Returns true if this {@link Schedulable} can run with the given {@code schedulable}. */
  boolean canRunWith(Schedulable schedulable);

  /** Returns true if this item is running. */
  boolean isRunning();

  /** Returns true if this item is pending. */
  boolean isPending();

  /** Starts work on this item. */
  void start();

  /** Stops this item. */
  void cancel();
}
