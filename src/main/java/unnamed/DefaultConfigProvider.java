/*
 * Ignores the JSON passed to parse and returns a fixed TimedEntry whose first value is the
 * supplied clock's current time plus 3,600,000 ms, one hour.
 */
package unnamed;

import org.json.JSONObject;

class DefaultConfigProvider implements JsonParser {
    DefaultConfigProvider() {
    }

    static TimedEntry createDefault(TimeProvider timeProvider) {
        long now = timeProvider.currentTimeMillis();
        // Every other argument is a constant, so two calls differ only in that timestamp.
        return new TimedEntry(now + ((long) 3600000), new TimedEntry.Range2(8, 4), new TimedEntry.Flags(true, false), 0, 3600, 10.0d, 1.2d, 60);
    }

    @Override
    public TimedEntry parse(TimeProvider timeProvider, JSONObject json) {
        return createDefault(timeProvider);
    }
}
