/*
 * Location services client with no API options and default settings that can be built from an
 * Activity or a Context. Its single request method wraps a request bundle into a task-based API
 * call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

public class LocationClient extends LocationApi<ServiceApi.Options.NoOptions> {

   public LocationClient(Activity activity) {
      super(activity, LocationServices.API, ServiceApi.Options.NONE, LocationApi.Settings.DEFAULT);
   }

   public LocationClient(Context context) {
      super(context, LocationServices.API, ServiceApi.Options.NONE, LocationApi.Settings.DEFAULT);
   }

   public ChartEvent<LocationResponse> fetchLocation(LocationRequestBundle locationRequestBundle) {
      // The bundle is wrapped in a LocationRequestWrapper and tagged with a fixed method key. The
      // returned ChartEvent delivers the LocationResponse asynchronously.
      return runApiCall(TaskApiCall.builder().run(new LocationRequestWrapper(locationRequestBundle)).setMethodKey(2426).build());
   }

}
