/*
 * Abstract timed value; of builds a TimedSampleImpl from a timestamp, event data and context,
 * which the getters return.
 */
package unnamed;

public abstract class TimedSample {

    public static TimedSample of(long timestamp, EventData data, EventContext context) {
        return new TimedSampleImpl(timestamp, data, context);
    }

  public abstract long getTimestamp();

  public abstract EventData getMetadata();

  public abstract EventContext getSource();
}
