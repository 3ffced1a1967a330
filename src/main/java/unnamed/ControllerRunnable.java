/*
 * Wraps a BaseComponent so that running it on any executor calls its execute method.
 */
package unnamed;

class ControllerRunnable implements Runnable {
  private final BaseComponent controller;

  ControllerRunnable(BaseComponent controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.execute();
  }
}
