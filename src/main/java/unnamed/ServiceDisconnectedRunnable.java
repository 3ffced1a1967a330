/*
 * Runnable that, when run, tells the given ServiceListener a service disconnected, reporting error
 * code 2 with a fixed message.
 */
package unnamed;

/** Reports a service disconnection to the listener. */
public final class ServiceDisconnectedRunnable implements Runnable {

  public final ServiceListener listener;

  public ServiceDisconnectedRunnable(ServiceListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.reportError(2,
               "Service disconnected");
  }
}
