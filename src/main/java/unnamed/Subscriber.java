/*
 * Provider of ActionEvent values that declares no members of its own.
 */
package unnamed;

public interface Subscriber extends Provider<ActionEvent> {
}
