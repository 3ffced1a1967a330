/*
 * Data-binding holder for a list screen that exposes a root layout, a RecyclerView for items and a
 * TextView for an empty message.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBinding extends ViewDataBinding {

  public final TextView emptyMessage;

  public final ConstraintLayout rootLayout;

  public final RecyclerView itemList;

  protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyMessage, ConstraintLayout rootLayout, RecyclerView itemList) {
    // The binding component, root view and local field count go unchanged to ViewDataBinding; the
    // three views are kept as final public fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessage = emptyMessage;
    this.rootLayout = rootLayout;
    this.itemList = itemList;
  }
}
