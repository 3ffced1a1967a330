/*
 * Wraps an IBinder as a BinderKey whose equals and hashCode follow the wrapped binder, so two
 * wrappers of one binder match as keys.
 */
package unnamed;

import android.os.IBinder;

class BinderWrapper implements BinderKey {
    private final IBinder binder;

    BinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BinderWrapper) && ((BinderWrapper) obj).binder.equals(this.binder);
    }

    @Override
    public int hashCode() {
        return this.binder.hashCode();
    }
}
