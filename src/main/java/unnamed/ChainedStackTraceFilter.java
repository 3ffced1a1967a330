/*
 * Shrinks a stack trace to at most limit elements. Arrays already within the limit return
 * unchanged; otherwise the filters run in order until one result fits, and anything still too long
 * goes to a StackTraceTruncator built with the same limit.
 */
package unnamed;

public class ChainedStackTraceFilter implements StackTraceFilter {
    private final StackTraceFilter[] filters;
    private final int limit;
    private final StackTraceTruncator truncator;

    public ChainedStackTraceFilter(int limit, StackTraceFilter... filters) {
        this.limit = limit;
        this.filters = filters;
        this.truncator = new StackTraceTruncator(limit);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stElements) {
        if (stElements.length <= limit) {
            return stElements;
        }

        StackTraceElement[] current = stElements;

        // Later filters are skipped once an earlier one brings the trace within the limit.
        for (StackTraceFilter stackTraceFilter : this.filters) {
            if (current.length <= limit) {
                break;
            }

            current = stackTraceFilter.filter(current);

        }

        if (current.length > limit) {
            return this.truncator.filter(current);
        } else {
            return current;
        }
    }
}
