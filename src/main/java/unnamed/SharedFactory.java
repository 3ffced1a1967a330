/*
 * Exposes one shared SharedFactory instance typed as a Listener.
 */
package unnamed;

public class SharedFactory extends BaseFactory implements Listener {
  public static final Listener INSTANCE = new SharedFactory();
}
