/*
 * Forwards started, finished and failed events from a MarkerDelegate to a MapHost.Listener,
 * wrapping the delegate in a new Marker2 for each event.
 */
package unnamed;

final class ListenerAdapter2 extends MarkerCallbackBase {
    final MapHost.Listener         listener;

    ListenerAdapter2(MapHost mapHost, MapHost.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStarted(MarkerDelegate delegate) {
        // A fresh wrapper is made per event, so a listener cannot rely on getting the same Marker2
        // object for one delegate.
        this.listener.onStarted(new Marker2(delegate));
    }

    @Override
    public final void onFinished(MarkerDelegate delegate) {
        this.listener.onFinished(new Marker2(delegate));
    }

    @Override
    public final void onFailed(MarkerDelegate delegate) {
        this.listener.onFailed(new Marker2(delegate));
    }
}
