/*
 * Data binding for a layout that includes a custom toolbar and five views with ids. The view tree
 * is mapped once into seven slots and passed to MdsrListBinding. Dirty flags record a toolbar
 * change and a full invalidation. Executing bindings clears the flags and forwards to the toolbar
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class OtcRouteBinding extends MdsrListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set; bit 1 marks a toolbar change and bit 2 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public OtcRouteBinding(DataBindingComponent dataBindingComponent, View view) {
    // Seven slots: index 0 is the root, 1 the included toolbar, and 2 to 6 the views listed in
    // sViewsWithIds.
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private OtcRouteBinding(DataBindingComponent dataBindingComponent, View view, Object[] arrobject) {
    // The 1 is the number of observed local fields, the toolbar binding alone; the array indexes
    // match the slots filled in the static block.
    super(dataBindingComponent, view, 1, (ConstraintLayout)arrobject[0], (RelativeLayout)arrobject[2], (TextView)arrobject[6], (Spinner)arrobject[4], (View)arrobject[3], (RecyclerView)arrobject[5], (CustomToolbarBinding)arrobject[1]);
    this.rootLayout.setTag(null);
    // Linking the included binding makes its changes come back through onFieldChange as local
    // field 0.
    this.setContainedBinding(this.toolbarLayout);
    this.setRootTag(view);
    this.invalidateAll();
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The custom_toolbar include sits under the root at index 0 and fills slot 1.
    OtcRouteBinding.sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
    sViewsWithIds = new SparseIntArray();
    OtcRouteBinding.sViewsWithIds.put(R.id.mdsr_layout, 2);
    OtcRouteBinding.sViewsWithIds.put(R.id.otc_route_spinner_view, 3);
    OtcRouteBinding.sViewsWithIds.put(R.id.otc_route_spinner, 4);
    OtcRouteBinding.sViewsWithIds.put(R.id.salesman_list, 5);
    OtcRouteBinding.sViewsWithIds.put(R.id.no_data_text, 6);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the toolbar runs, so changes arriving meanwhile set new flags.
      this.mDirtyFlags = 0L;
    }
    ViewDataBinding.executeBindingsOn(this.toolbarLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the included toolbar counts as pending for this binding too.
    if (this.toolbarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    this.toolbarLayout.invalidateAll();
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the toolbar, is observed here.
    if (localFieldId != 0) {
      return false;
    }
    return this.onToolbarChanged((CustomToolbarBinding)object, fieldId);
  }

  private boolean onToolbarChanged(CustomToolbarBinding toolbarBinding, int fieldId) {
    // Field id 0 means the whole toolbar object changed; other field ids are ignored.
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
}
