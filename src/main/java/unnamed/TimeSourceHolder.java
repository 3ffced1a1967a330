/*
 * Supplies the current time from a SystemClockSource wrapped twice by ValueWrappers. The static
 * currentTime method reads epoch milliseconds through the shared instance, and getTimeReading
 * forwards to the wrapped delegate, casting its reading.
 */
package unnamed;

public final class TimeSourceHolder implements MetricsProvider {
    private static final TimeSourceHolder INSTANCE = new TimeSourceHolder();
    private final MetricsProvider delegate;

    public TimeSourceHolder() {
        MetricsProvider source = ValueWrappers.wrapValue(new SystemClockSource());
        this.delegate = ValueWrappers.wrapCompat(source);
    }

    public static long currentTime() {
        return INSTANCE.getTimeReading().getEpochMillis();
    }

    @Override
    public final TimeReading getTimeReading() {
        return (TimeReading) this.delegate.getTimeReading();
    }
}
