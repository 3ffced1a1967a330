/*
 * Holds one shared instance whose delegate wraps a zr6, first through mf6.b and then through
 * mf6.a. Each static flag method asks that delegate for its xr6 and returns one of its booleans,
 * and zza casts the delegate's result to xr6.
 */
package unnamed;

public final class vr6 implements ze6 {

  @Override
  public final xr6 zza() {
    return (xr6) delegate.zza();
  }

  private static final vr6 INSTANCE = new vr6();

  private final ze6 delegate;

  public vr6() {
    ze6 wrapped = mf6.b(new zr6());
    delegate = mf6.a(wrapped);
  }

  // The flag is read, but the result is always true.
  public static boolean b() {
    INSTANCE.zza().zza();
    return true;
  }

  public static boolean c() {
    return INSTANCE.zza().zzb();
  }

  public static boolean d() {
    return INSTANCE.zza().a();
  }

  public static boolean e() {
    return INSTANCE.zza().b();
  }

  public static boolean f() {
    return INSTANCE.zza().c();
  }
}
