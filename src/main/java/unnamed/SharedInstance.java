/*
 * Stateless singleton OnReceiveRemoteMessageResponse; the private constructor keeps INSTANCE
 * unique.
 */
package unnamed;

final class SharedInstance implements OnReceiveRemoteMessageResponse {
  public static final OnReceiveRemoteMessageResponse INSTANCE = new SharedInstance();

  private SharedInstance() {
  }
}
