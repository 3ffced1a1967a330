package unnamed;

/**
 * Base class combining several listener interfaces.
 */
public abstract class BaseEventListener implements EventSource, EventSink, Callback, ListenerHost.Listener, ComponentHolder {

}
