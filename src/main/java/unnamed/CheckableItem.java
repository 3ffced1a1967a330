/*
 * Extends Checkable with an integer id and a hook for a listener that receives the item itself and
 * its new checked state.
 */
package unnamed;

import android.widget.Checkable;

public interface CheckableItem<T extends CheckableItem<T>> extends Checkable {

  int getId();

  void setInternalOnCheckedChangeListener(InternalCheckedListener<T> listener);

  interface InternalCheckedListener<C> {
    void onCheckedChanged(C checkable, boolean isChecked);
  }

}
