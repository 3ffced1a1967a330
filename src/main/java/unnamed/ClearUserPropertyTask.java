/*
 * Measurement task that, when run, takes the client's service and calls
 * clearConditionalUserProperty on the result with the stored name, event name and bundle.
 */
package unnamed;

import android.os.Bundle;

final class ClearUserPropertyTask extends MeasurementTask {
    final MeasurementSdkClient client;
    final String name;
    final String eventName;
    final Bundle eventParams;

    ClearUserPropertyTask(MeasurementSdkClient client, String str, String str2, Bundle bundle) {
        super(client, true);
        this.client = client;
        this.name = str;
        this.eventName = str2;
        this.eventParams = bundle;
    }

    @Override
    final void run() {
        com.google.android.gms.common.internal.a.j(MeasurementSdkClient.getService(this.client)).clearConditionalUserProperty(this.name, this.eventName, this.eventParams);
    }
}
