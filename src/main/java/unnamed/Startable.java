/*
 * Lifecycle contract of three calls: start, stop and finish.
 */
package unnamed;

public interface Startable {

    void finish();
    void start();
    void stop();
}
