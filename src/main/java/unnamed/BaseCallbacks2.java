package unnamed;

/**
 * Declares no members; concrete subclasses must implement all three interfaces.
 */
abstract public class BaseCallbacks2 implements Callbacks, Host.Listener, ComponentHolder {
}
