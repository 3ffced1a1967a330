/*
 * Adapts a long-click callback on a marker's info window to MapHost.ClickCallback by wrapping each
 * delivered MarkerDelegate in a Marker2.
 */
package unnamed;

final class CallbackForwarder extends InfoWindowLongClickStub {
    final MapHost.ClickCallback callback;

    CallbackForwarder(MapHost mapHost, MapHost.ClickCallback clickCallback) {
        super();
        this.callback = clickCallback;
    }

    @Override // unnamed.InfoWindowLongClickStub
    public final void onResult(MarkerDelegate markerDelegate) {
        // A new Marker2 wrapper is created for every event.
        this.callback.onMarkerSelected(new Marker2(markerDelegate));
    }
}
