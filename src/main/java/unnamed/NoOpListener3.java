/*
 * Declares a package-private final Listener implementation whose body adds no members.
 */
package unnamed;

final class NoOpListener3 implements Listener {
}
