/*
 * Implements Listener2 without declaring any members of its own.
 */
package unnamed;

final class EmptyTask implements Listener2 {
}
