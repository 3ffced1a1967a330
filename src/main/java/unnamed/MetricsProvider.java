package unnamed;

/**
 * The result is an untyped Object, so callers must cast it.
 */
public interface MetricsProvider {
    Object getMetrics();
}
