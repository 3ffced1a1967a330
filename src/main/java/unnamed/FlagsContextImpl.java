/*
 * Immutable value that pairs an Android Context with an optional Provider5 of hermetic file
 * overrides, and builds equality, hashing and text from both. The constructor rejects a null
 * context, so equals and hashCode dereference it without a check, while the overrides may be null
 * and are compared with that in mind.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

final class FlagsContextImpl extends FlagsContext {
    private final Context context;
    private final Provider5 hermeticFileOverrides;

    FlagsContextImpl(Context context, Provider5 provider5) {
        if (context != null) {
            this.context = context;
            this.hermeticFileOverrides = provider5;
            return;
        }
        throw new NullPointerException("Null context");
    }

    @Override
    public final boolean equals(Object obj) {
        Provider5 provider5;
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            // Accepts any FlagsContext, not only this class, by comparing through its getters; two
            // null override providers count as equal.
            if (this.context.equals(flagsContext.getContext()) && ((provider5 = this.hermeticFileOverrides) != null ? provider5.equals(flagsContext.getHermeticFileOverrides()) : flagsContext.getHermeticFileOverrides() == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.context.hashCode();
        Provider5 provider5 = this.hermeticFileOverrides;
        // Mixes the context hash with the odd constant 1000003 before XOR-ing in the overrides
        // hash, or 0 when null, so objects that are equal produce the same hash.
        return ((hashCode ^ 1000003) * 1000003) ^ (provider5 == null ? 0 : provider5.hashCode());
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.context);
        String valueOf2 = String.valueOf(this.hermeticFileOverrides);
        StringBuilder sb = new StringBuilder(valueOf.length() + 72 + valueOf2.length());
        sb.append("FlagsContext{context=");
        sb.append(valueOf);
        sb.append(", hermeticFileOverrides=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }

    @Override // FlagsContext
    final Context getContext() {
        return this.context;
    }

    @Override // FlagsContext
    final Provider5 getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }
}
