/*
 * Wraps an event name and its parameter map into a new ChartEvent on each call.
 */
package unnamed;

import java.util.Map;

public class EventFactory {

    public ChartEvent createEvent(String name, Map<String, String> params) {
        return new ChartEvent(name, params);
    }
}
