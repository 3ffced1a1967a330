/*
 * Holds a string field and a list field, which x and y return directly, and keeps one shared
 * instance in zza, which the static block passes to v2.r.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

import unnamed.al6;
import unnamed.kn6;

public final class l1 extends v2 implements kn6 {
    static final l1 zza;
    private int zze;
    private String zzf = "";
    private al6 zzg = v2.n();

    static {
        l1 instance = new l1();
        zza = instance;
        v2.r(l1.class, instance);
    }

    private l1() {
    }

    @Override
    protected final Object v(int i, Object obj, Object obj2) {
        // v dispatches on i - 1: 0 gives byte 1, 3 a new l1, 4 a new k1, 5 the shared zza, and
        // unmatched values give null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        } else if (i2 == 2) {
            return v2.q(zza, "", new Object[]{"", "", "", q1.class});
        } else if (i2 == 3) {
            return new l1();
        } else if (i2 == 4) {
            return new k1(null);
        } else if (i2 == 5) {
            return zza;
        } else {
            return null;
        }
    }

    public final String x() {
        return this.zzf;
    }

    public final List y() {
        return this.zzg;
    }
}
