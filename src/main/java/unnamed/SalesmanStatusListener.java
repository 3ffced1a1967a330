/*
 * Marker interface that adds nothing to CameraChecker's members.
 */
package unnamed;

public interface SalesmanStatusListener
extends CameraChecker {
}
