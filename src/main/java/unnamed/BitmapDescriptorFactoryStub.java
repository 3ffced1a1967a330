/*
 * Base for the binder-side bitmap descriptor factory delegate, whose asInterface turns an IBinder
 * into that delegate interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends BinderStub implements IBitmapDescriptorFactoryDelegate {
    public static IBitmapDescriptorFactoryDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        // A binder in the same process yields the local object directly; otherwise calls go
        // through a BitmapDescriptorFactoryProxy that wraps the binder.
        if (queryLocalInterface instanceof IBitmapDescriptorFactoryDelegate) {
            return (IBitmapDescriptorFactoryDelegate) queryLocalInterface;
        }
        return new BitmapDescriptorFactoryProxy(iBinder);
    }

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }

}
