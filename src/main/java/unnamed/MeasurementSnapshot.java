/*
 * Read-only view of a timestamp, label, enabled flag, ratio and count.
 */
package unnamed;

public interface MeasurementSnapshot {

    long getTimestamp();

    String getLabel();

    boolean isEnabled();

    double getRatio();

    long getCount();
}
