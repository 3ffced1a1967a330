/*
 * The private constructor leaves a as the only instance, and its zza returns zv6.b().
 */
package com.google.android.gms.measurement.internal;

import unnamed.zv6;

public final class l1 implements g3 {
    public static final l1 a = new l1();

    @Override
    public final Object zza() {
        i3 flag = j3.b;
        return zv6.b();
    }

    private l1() {
    }
}
