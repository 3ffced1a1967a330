/*
 * Binds an inflated beat-route item layout to typed view fields. The public constructor maps the
 * view tree into a 20-slot array, and the private one casts each slot and passes them to
 * ContentBindingBase. The binding declares no variables, so setVariable and onFieldChange refuse
 * everything and executeBindings only clears the dirty flags. The dirty flags are shared state,
 * guarded by synchronizing on the instance.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.google.android.flexbox.FlexboxLayout;

public class BeatRouteItemBinding extends ContentBindingBase {

  /**
   * Starts as -1, with every bit set, so hasPendingBindings reports true until the first
   * executeBindings clears it; invalidateAll later sets it back to 1.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view ID to its slot in the bindings array. Only slots 1 to 19 are assigned here;
    // slot 0 is not, and the count of 20 passed to mapBindings covers all of them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.beat_route_rel, 1);
    sViewsWithIds.put(R.id.beat_title, 2);
    sViewsWithIds.put(R.id.beat_item_card, 3);
    sViewsWithIds.put(R.id.bagroundView, 4);
    sViewsWithIds.put(R.id.card_top_bg, 5);
    sViewsWithIds.put(R.id.tv_route_name, 6);
    sViewsWithIds.put(R.id.beat_selection_checkBox, 7);
    sViewsWithIds.put(R.id.ll_outlet_main, 8);
    sViewsWithIds.put(R.id.tv_total_outlets, 9);
    sViewsWithIds.put(R.id.tv_total_outlets_lable, 10);
    sViewsWithIds.put(R.id.tv_billed_outlets, 11);
    sViewsWithIds.put(R.id.tv_billed_outlets_lable, 12);
    sViewsWithIds.put(R.id.tv_unbilled_outlets, 13);
    sViewsWithIds.put(R.id.tv_unbilled_outlets_lable, 14);
    sViewsWithIds.put(R.id.bottom_div, 15);
    sViewsWithIds.put(R.id.mtd_title, 16);
    sViewsWithIds.put(R.id.mtd, 17);
    sViewsWithIds.put(R.id.avg_title, 18);
    sViewsWithIds.put(R.id.beat_l3m_avg, 19);
  }

  public BeatRouteItemBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no variables there is nothing to push into the views, so a binding pass only marks
      // the state clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Flags a pending rebind under the lock, then calls requestRebind outside it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private BeatRouteItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Each slot is cast to the type its argument position requires. The indexes follow the ID map
    // above, not the argument order: slot 18 comes first, then slot 4.
    super(bindingComponent, view, 0, (TextView) bindings[18], (ConstraintLayout) bindings[4], (CardView) bindings[3], (TextView) bindings[19], (LinearLayout) bindings[0], (RelativeLayout) bindings[1], (CheckBox) bindings[7], (TextView) bindings[2], (View) bindings[15], (View) bindings[5], (FlexboxLayout) bindings[8], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[14]);
    // The root's tag is cleared first. invalidateAll runs last, so the first rebind is requested only after
    // the views are set up.
    this.container.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ID is recognized, so every set request reports false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
