/*
 * Runs a client task that reports an activity's destruction to the measurement service, sending
 * the wrapped activity.
 */
package unnamed;

import android.app.Activity;

final class ActivityDestroyTask extends ClientTask {
    final Activity activity;
    final LifecycleCallbacks owner;

    ActivityDestroyTask(LifecycleCallbacks owner, Activity activity) {
        super(owner.client, true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void execute() {
        // The service is looked up when the task executes. The timestamp is the field inherited
        // from ClientTask.
        com.google.android.gms.common.internal.a.j(MeasurementClient.getService(this.owner.client)).onActivityDestroyed(ObjectWrapperUtil.wrap(this.activity), timestamp);
    }
}
