package unnamed;

/**
 * Defines a step that maps a ChartEvent of one result type to a new result, and it may throw.
 */
public interface Continuation2<TResult, TContinuationResult> {

    TContinuationResult continueWith(ChartEvent<TResult> args) throws Exception;
}
