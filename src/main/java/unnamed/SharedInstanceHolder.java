/*
 * Exposes one shared instance, typed as Listener, through INSTANCE.
 */
package unnamed;

public class SharedInstanceHolder implements Listener {
    public static final Listener INSTANCE = new SharedInstanceHolder();

}
