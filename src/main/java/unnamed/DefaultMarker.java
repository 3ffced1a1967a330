/*
 * Empty final implementation of Marker2 that adds no members of its own.
 */
package unnamed;

final class DefaultMarker implements Marker2 {
}
