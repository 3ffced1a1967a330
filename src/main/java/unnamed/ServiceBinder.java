package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A {@link Binder} that serves as its own {@link IInterface}.
 */
public class ServiceBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        // Returning this makes the binder and its interface the same object.
        return this;
    }
}
