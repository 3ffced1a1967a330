/*
 * Holds one non-null ObjectWrapper2 delegate; the constructor throws NullPointerException when
 * given null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class DelegateHolder {

    private final ObjectWrapper2 delegate;

    DelegateHolder(ObjectWrapper2 objectWrapper2) {
        this.delegate = Preconditions.checkNotNull(objectWrapper2);
    }

    public final ObjectWrapper2 getDelegate() {
        return this.delegate;
    }
}
