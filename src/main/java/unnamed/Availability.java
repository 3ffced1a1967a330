/*
 * Declares three separate boolean status queries: availability, enabled state and connection.
 */
package unnamed;

public interface Availability {
    boolean isAvailable();

    boolean isEnabled();

    boolean isConnected();
}
