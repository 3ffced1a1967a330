/*
 * Offers one shared INSTANCE typed as Listener and takes all of its behaviour from BaseObserver.
 */
package unnamed;

public class NoOpListener extends BaseObserver implements Listener {
  public static final Listener INSTANCE = new NoOpListener();
}
