/*
 * Accepts one input of type S and returns nothing.
 */
package unnamed;

public interface Consumer2<S> {
    void accept(S input);
}
