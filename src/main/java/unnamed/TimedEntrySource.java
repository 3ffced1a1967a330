/*
 * Exposes an observable stream of timed entries plus a current entry for direct reads.
 */
package unnamed;

public interface TimedEntrySource {
    public ChartEvent<TimedEntry> observeEntries();
    public TimedEntry getCurrentEntry();
}
