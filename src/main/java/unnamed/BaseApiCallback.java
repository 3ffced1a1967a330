/*
 * Abstract g0 subclass; subclasses decide whether an r matches and which NamedVersion features
 * that r requires.
 */
package unnamed;

import com.google.android.gms.common.api.internal.g0;
import com.google.android.gms.common.api.internal.r;

public abstract class BaseApiCallback extends g0 {
    public BaseApiCallback(int i) {
        super(i);
    }

    public abstract boolean matches(r<?> r);

    public abstract NamedVersion[] getRequiredFeatures(r r);
}
