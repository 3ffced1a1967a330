/*
 * Exposes DEFAULT, one shared DefaultOptions instance for use wherever a Listener is needed.
 */
package unnamed;

public class DefaultOptions extends ListenerBase implements Listener {

    public static final Listener DEFAULT = new DefaultOptions();

}
