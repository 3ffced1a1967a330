/*
 * Declares one method that takes an Item3 and returns an Item3.
 */
package unnamed;

public interface Transformer2 {
	Item3 transform(Item3 items);
}
