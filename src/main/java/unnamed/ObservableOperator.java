package unnamed;

/**
 * Operator that passes its upstream FlowSource to UpstreamOperator and keeps item type T.
 */
public final class ObservableOperator<T> extends UpstreamOperator<T, T> {
	
	public ObservableOperator(FlowSource<T> source, int capacityHint, boolean emitLast, boolean replayBuffer, Action scheduler) {
		super(source);
	}
}
