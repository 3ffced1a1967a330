/*
 * Two-argument callback that casts its inputs to a RemoteLocationClient and a ResultSource, then
 * requests the last location with a default LocationQuery; the answer goes to a
 * LastLocationListener built from the stored FusedLocationClient and that source.
 */
package unnamed;

public final class PresenterBinder implements PairConsumer {
    public final FusedLocationClient presenter;

    public PresenterBinder(FusedLocationClient demoFusedLocationProviderClient) {
        this.presenter = demoFusedLocationProviderClient;
    }

    @Override
    public final void accept(Object client, Object source) {
        FusedLocationClient locationClient = this.presenter;
        RemoteLocationClient remoteClient = (RemoteLocationClient) client;
        ResultSource resultSource = (ResultSource) source;
        remoteClient.requestLastLocation(new LocationQuery.Builder().build(), new LastLocationListener(locationClient, resultSource));
    }
}
