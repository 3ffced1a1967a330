/*
 * Callback that receives the changed node, which is itself a ChangeListener.
 */
package unnamed;

public interface ChangeListener {

  public void onChanged(ChangeListener node);
}
