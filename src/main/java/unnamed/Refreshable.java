/*
 * A single callback through which an implementer reloads its content.
 */
package unnamed;

public interface Refreshable {
	void refresh();
}
