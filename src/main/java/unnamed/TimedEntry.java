/*
 * Holds an immutable timed record: a timestamp, an integer start and end range, two boolean flags,
 * minimum and maximum values and a count. All of these are public final fields set once in the
 * constructor. isOlderThan compares timestamps strictly.
 */
package unnamed;

public class TimedEntry {

    public final long timestamp;
    public final Range2 range;
    public final Flags flags;
    public final double minValue;
    public final double maxValue;
    public final int count;

    public TimedEntry(long timestamp, Range2 range, Flags flags, int from, int to, double minValue, double maxValue, int count) {
        super();
        this.timestamp = timestamp;
        this.range = range;
        this.flags = flags;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.count = count;
    }

    public static class Range2 {
        public final int start;
        public final int end;

        public Range2(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static class Flags {
        public final boolean primary;
        public final boolean secondary;

        public Flags(boolean primary, boolean secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    public boolean isOlderThan(long timestamp) {
        // Strict comparison, so equal timestamps are not older; for example, 100 against 100 gives
        // false.
        return this.timestamp < timestamp;
    }

}
