package unnamed;

public abstract class MultiListener implements PrimaryListener, ListenerGroup.Callback, ListenerHost.Listener, ComponentHolder {
}
