/*
 * Reading AppService.PROVIDER in the static block initialises AppService when this class loads;
 * getInstance delegates to that provider.
 */
package unnamed;

import android.content.Context;

public final class AppServiceHolder {

    static
    {
        // Forces initialisation of AppService.
        AppService.Provider provider = AppService.PROVIDER;
    }

    public static AppService getInstance(Context context) {
        return AppService.PROVIDER.get(context);
    }
}
