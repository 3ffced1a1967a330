/*
 * Data-binding base class that keeps the layout's RecyclerView as a public final field and passes
 * the component, root view and count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  protected ListLayoutBinding(Object component, View view, int count, RecyclerView recyclerView) {
    super(component, view, count);
    this.recyclerView = recyclerView;
  }
}
