/*
 * Binder proxy for the IStringProvider interface, handing the binder and that interface descriptor
 * to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class StringProviderProxy extends BaseBinderProxy implements StringProvider {
    StringProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
