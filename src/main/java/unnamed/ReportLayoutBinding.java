/*
 * Data binding base for a report layout. It exposes the empty-state text, the constraint root and
 * the recycler view as final fields set once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReportLayoutBinding extends ViewDataBinding {

  public final TextView emptyText;

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  protected ReportLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText, ConstraintLayout rootLayout, RecyclerView recyclerView) {
    // The binding component, root view and local field count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }
}
