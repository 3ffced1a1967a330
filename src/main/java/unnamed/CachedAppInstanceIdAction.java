/*
 * Client task that asks the measurement client's service for the cached app instance id, handing
 * it to the receiver; if the task fails, the receiver gets null instead.
 */
package unnamed;

final class CachedAppInstanceIdAction extends ClientTask {
    final ValueReceiver callback;
    final MeasurementClient controller;

    CachedAppInstanceIdAction(MeasurementClient client, ValueReceiver receiver) {
        super(client, true);
        controller = client;
        callback = receiver;
    }

    @Override
    final void execute() {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(MeasurementClient.getService(controller)).getCachedAppInstanceId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.receive(null);
    }
}
