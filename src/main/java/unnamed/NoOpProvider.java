/*
 * Shared Listener instance of a BaseFactory subclass that adds no members of its own.
 */
package unnamed;

public class NoOpProvider extends BaseFactory implements Listener {

    public static final Listener INSTANCE = new NoOpProvider();

}
