/*
 * Carries a fused location client, its registration callbacks and a listener holder together in
 * one object whose final fields are set once in the constructor.
 */
package unnamed;

public final class ApiRegistration {
  public final FusedLocationClient client;
  public final RegistrationCallbacks callbacks;
  public final com.google.android.gms.common.api.internal.c listenerHolder;

  public ApiRegistration(FusedLocationClient client, RegistrationCallbacks callbacks, com.google.android.gms.common.api.internal.c listenerHolder) {
    this.client = client;
    this.callbacks = callbacks;
    this.listenerHolder = listenerHolder;
  }
}
