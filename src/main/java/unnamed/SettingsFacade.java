/*
 * Offers static getters for latency, traffic, queue, session and buffer figures, each read from a
 * snapshot obtained through one shared instance. The constructor wraps a new MetricsSnapshotSource
 * with ValueWrappers.ofValue and then ValueWrappers.wrap, and getSnapshot casts what that delegate
 * returns to MetricsSnapshot. Every static getter calls getSnapshot again, so reading two figures
 * makes two calls, and the values may come from different snapshots if the delegate returns a new
 * one each time.
 */
package unnamed;

public final class SettingsFacade implements Provider5 {
    /**
     * Created when the class loads, so the delegate chain behind every static getter is built
     * once; instances made through the public constructor build their own chain.
     */
    private static final SettingsFacade INSTANCE = new SettingsFacade();
    private final Provider5 delegate;

    public SettingsFacade() {
        // The source is wrapped by ofValue first and that result is wrapped again by wrap; the
        // outer wrapper becomes the delegate.
        Provider5 source = ValueWrappers.ofValue(new MetricsSnapshotSource());
        this.delegate = ValueWrappers.wrap(source);
    }

    public static long getMaxLatency() {
        // Each getter reads one field from a fresh getSnapshot call; no getter keeps the snapshot.
        return INSTANCE.getSnapshot().getMaxLatency();
    }

    public static long getMinLatency() {
        return INSTANCE.getSnapshot().getMinLatency();
    }

    public static long getAvgLatency() {
        return INSTANCE.getSnapshot().getAvgLatency();
    }

    public static long getLatencyCount() {
        return INSTANCE.getSnapshot().getLatencyCount();
    }

    public static long getLatencyTotal() {
        return INSTANCE.getSnapshot().getLatencyTotal();
    }

    public static long getLatencyPeak() {
        return INSTANCE.getSnapshot().getLatencyPeak();
    }

    public static long getLatencyFloor() {
        return INSTANCE.getSnapshot().getLatencyFloor();
    }

    public static long getLatencyCeiling() {
        return INSTANCE.getSnapshot().getLatencyCeiling();
    }

    public static long getLatencySpread() {
        return INSTANCE.getSnapshot().getLatencySpread();
    }

    public static long getLatencyJitter() {
        return INSTANCE.getSnapshot().getLatencyJitter();
    }

    public static long getLatencyMedian() {
        return INSTANCE.getSnapshot().getLatencyMedian();
    }

    public static long getRequestBytes() {
        return INSTANCE.getSnapshot().getRequestBytes();
    }

    public static long getResponseBytes() {
        return INSTANCE.getSnapshot().getResponseBytes();
    }

    public static long getRetryCount() {
        return INSTANCE.getSnapshot().getRetryCount();
    }

    public static long getErrorCount() {
        return INSTANCE.getSnapshot().getErrorCount();
    }

    public static long getTimeoutCount() {
        return INSTANCE.getSnapshot().getTimeoutCount();
    }

    public static long getCacheHits() {
        return INSTANCE.getSnapshot().getCacheHits();
    }

    public static long getCacheMisses() {
        return INSTANCE.getSnapshot().getCacheMisses();
    }

    public static long getConnectCount() {
        return INSTANCE.getSnapshot().getConnectCount();
    }

    /**
     * The three session getters return String, while every other static getter returns long.
     */
    public static String getSessionId() {
        return INSTANCE.getSnapshot().getSessionId();
    }

    public static String getSessionLabel() {
        return INSTANCE.getSnapshot().getSessionLabel();
    }

    public static String getSessionKey() {
        return INSTANCE.getSnapshot().getSessionKey();
    }

    public static long getQueueDepth() {
        return INSTANCE.getSnapshot().getQueueDepth();
    }

    public static long getQueueWait() {
        return INSTANCE.getSnapshot().getQueueWait();
    }

    public static long getSendCount() {
        return INSTANCE.getSnapshot().getSendCount();
    }

    public static long getReceiveCount() {
        return INSTANCE.getSnapshot().getReceiveCount();
    }

    public static long getDropCount() {
        return INSTANCE.getSnapshot().getDropCount();
    }

    public static long getAckCount() {
        return INSTANCE.getSnapshot().getAckCount();
    }

    public static long getSkipCount() {
        return INSTANCE.getSnapshot().getSkipCount();
    }

    public static long getPauseCount() {
        return INSTANCE.getSnapshot().getPauseCount();
    }

    public static long getResumeCount() {
        return INSTANCE.getSnapshot().getResumeCount();
    }

    public static long getFlushCount() {
        return INSTANCE.getSnapshot().getFlushCount();
    }

    public static long getOpenCount() {
        return INSTANCE.getSnapshot().getOpenCount();
    }

    public static long getCloseCount() {
        return INSTANCE.getSnapshot().getCloseCount();
    }

    public static long getWindowSize() {
        return INSTANCE.getSnapshot().getWindowSize();
    }

    public static long getBufferSize() {
        return INSTANCE.getSnapshot().getBufferSize();
    }

    @Override
    public final MetricsSnapshot getSnapshot() {
        // If the delegate returns anything other than a MetricsSnapshot, the cast throws
        // ClassCastException and every static getter passes it on; null passes the cast, but the
        // getters then throw NullPointerException.
        Object snapshot = this.delegate.getSnapshot();
        return (MetricsSnapshot) snapshot;
    }
}
