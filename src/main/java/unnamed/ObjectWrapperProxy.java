/*
 * Binder proxy for IObjectWrapper that passes the binder and its interface descriptor to
 * RemoteProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends RemoteProxyBase implements IObjectWrapper {
    ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
