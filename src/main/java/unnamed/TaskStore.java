/*
 * Declares a closeable store of TimedSample records grouped under EventData keys, with bulk save
 * and delete, a per-key last-sequence value, a listing of known keys and a pending count.
 */
package unnamed;

import java.io.Closeable;

public interface TaskStore extends Closeable {

  void saveAll(Iterable<TimedSample> events);

  Iterable<TimedSample> getEvents(EventData backendName);

  TimedSample persist(EventData backendName, EventContext event);

  boolean contains(EventData backendName);

  Iterable<EventData> getTargets();

  long getLastSequence(EventData backendName);

  void setLastSequence(EventData backendName, long lastSequence);

  void deleteAll(Iterable<TimedSample> events);

  int getPendingCount();
}
