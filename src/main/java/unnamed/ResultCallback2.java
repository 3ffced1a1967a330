/*
 * Receives a Payload of results through a single callback method.
 */
package unnamed;

public interface ResultCallback2 {
  void onResult(Payload results);
}
