/*
 * Queued client task that, when run, asks the measurement client's service to end exposure of one
 * ad unit, passing the task's inherited timestamp.
 */
package unnamed;

final class AdUnitExposureAction extends ClientTask {
    final String adUnitId;
    final MeasurementClient controller;

    AdUnitExposureAction(MeasurementClient client, String str) {
        super(client, true);
        controller = client;
        adUnitId = str;
    }

    @Override
    final void execute() {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(MeasurementClient.getService(controller)).endAdUnitExposure(adUnitId, timestamp);
    }
}
