/*
 * Declares a deprecated pair of start and stop callbacks for implementers.
 */
package unnamed;

@Deprecated
public interface Callbacks {

  void onStart();

  void onStop();
}
