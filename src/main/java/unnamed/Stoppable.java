/*
 * A single callback through which an implementer stops its running work.
 */
package unnamed;

public interface Stoppable {
	void stop();
}
