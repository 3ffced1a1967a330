/*
 * Static entry point for location features. The API key is built once at class load from a shared
 * client key and a LocationServicesClientFactory. The static block also constructs the fused
 * location, geofencing and settings implementations at that time. Each factory method returns a
 * new client on every call, and the Activity and Context overloads build their clients the same
 * way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class LocationServices {

    private static final ApiKey.ClientKey clientKey = new ApiKey.ClientKey<>();
    private static final ApiKey.ClientBuilder clientBuilder = new LocationServicesClientFactory();

    public static final ApiKey<ApiKey.Options.NoOptions> API =
            new ApiKey<>("LocationServices.API", clientBuilder, clientKey);

    static {
        new FusedLocationApiImpl();
        new GeofencingApiImpl();
        new SettingsApiImpl();
    }

    public static FusedLocationClient fusedLocationClient(Activity context) {
        return new FusedLocationClient(context);
    }

    public static FusedLocationClient fusedLocationClientFor(Context context) {
        return new FusedLocationClient(context);
    }

    public static LocationClient geofencingClient(Activity context) {
        return new LocationClient(context);
    }

    public static LocationClient geofencingClientFor(Context context) {
        return new LocationClient(context);
    }
}
