package unnamed;

/**
 * Declares three state constants; no behavior is attached to them.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
