/*
 * Cache contract for looking up, storing, updating and removing entries by key, and for tracking
 * hits and decisions.
 */
package unnamed;

import java.io.IOException;

public interface CacheHandler {

    void trackDecision(CacheDecision decision);

    CachedEntry get(LookupKey key);

    EntryWriter put(CachedEntry entry);

    void trackHit();

    void remove(LookupKey key) throws IOException;

    void update(CachedEntry cached, CachedEntry fresh);
}
