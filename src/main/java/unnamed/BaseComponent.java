package unnamed;

public  abstract class BaseComponent extends CompletionCallback {
  /**
   * Hook for subclasses; the base version has no effect, so calling it is always allowed.
   */
  public void release() {
    // do nothing by default
  }
}
