package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Listener built from a FirebaseMessaging instance. It keeps no state.
 */
public final class MessagingRegistrar  implements MessagingHooks.Listener {

  public MessagingRegistrar(FirebaseMessaging instance) {
  }

}
