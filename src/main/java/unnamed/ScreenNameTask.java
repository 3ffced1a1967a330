/*
 * Task that, when fetchCurrentScreen runs, passes its ResultCallback to getCurrentScreenName on an
 * object obtained through the owner. clearCallback hands null to the callback's C method.
 */
package unnamed;

final class ScreenNameTask extends TaskBase {
  final ClientOwner owner;
  final ResultCallback callback;

  ScreenNameTask(ClientOwner owner, ResultCallback resultCallback) {
    super(owner, true);
    this.owner = owner;
    callback = resultCallback;
  }

  @Override
  final void fetchCurrentScreen() {
    com.google.android.gms.common.internal.a.j(ClientOwner.q(owner)).getCurrentScreenName(callback);
  }

  @Override
  protected final void clearCallback() {
    callback.C(null);
  }
}
