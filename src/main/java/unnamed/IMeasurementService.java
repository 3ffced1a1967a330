/*
 * Android Binder interface (it extends IInterface) that declares eighteen calls an implementation
 * must supply along with asBinder. Most of these calls take an aa argument, and several take plain
 * string names, keys and values.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void I0(com.google.android.gms.measurement.internal.r9 item, com.google.android.gms.measurement.internal.aa target);

    void J(long time, String name, String key, String value);

    /**
     * Returns a raw List, as do c0, o0, u1 and x0, so callers must cast each element themselves.
     */
    List N0(String name, String key, String value);

    void O0(com.google.android.gms.measurement.internal.aa target);

    void P(com.google.android.gms.measurement.internal.w payload, String name, String key);

    void S(com.google.android.gms.measurement.internal.aa target);

    void V0(com.google.android.gms.measurement.internal.d record, com.google.android.gms.measurement.internal.aa target);

    void Y(Bundle bundle, com.google.android.gms.measurement.internal.aa target);

    List c0(String name, String key, String value, boolean flag);

    void l0(com.google.android.gms.measurement.internal.d record);

    List o0(com.google.android.gms.measurement.internal.aa target, boolean flag);

    void o1(com.google.android.gms.measurement.internal.w payload, com.google.android.gms.measurement.internal.aa target);

    /**
     * The only call that returns a byte array; y0 is the only one that returns a String.
     */
    byte[] q0(com.google.android.gms.measurement.internal.w payload, String name);

    void t0(com.google.android.gms.measurement.internal.aa target);

    void t1(com.google.android.gms.measurement.internal.aa target);

    List u1(String name, String key, com.google.android.gms.measurement.internal.aa target);

    List x0(String name, String key, boolean flag, com.google.android.gms.measurement.internal.aa target);

    String y0(com.google.android.gms.measurement.internal.aa target);
}
