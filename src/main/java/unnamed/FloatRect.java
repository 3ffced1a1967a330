/*
 * Exposes a rectangle's four edges as float values through read-only accessors.
 */
package unnamed;

public interface FloatRect {
	float left();
	float top();
	float right();
	float bottom();
}
