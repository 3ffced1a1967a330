/*
 * Reports the current screen for an activity through the analytics client's service when the task
 * runs.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

final class ScreenViewTask extends ClientTask {

    final AnalyticsClient client;
    final Activity activity;
    final String screenName;
    final String screenClass;

    ScreenViewTask(AnalyticsClient gaTrackingClient, Activity activity, @Nullable String screenName,
                   @Nullable String screenClass) {
        super(gaTrackingClient, true);
        this.client = gaTrackingClient;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void execute() {
        // checkNotNull throws NullPointerException when the client has no service. The activity is
        // wrapped before it is passed to the service, and the timestamp comes from ClientTask.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(AnalyticsClient.getService(this.client)).setCurrentScreen(ObjectWrappers.wrap(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
