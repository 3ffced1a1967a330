/*
 * Ties an inflated card layout to typed view fields. The static table gives each of sixteen view
 * ids a slot from 1 to 16. mapBindings fills a seventeen-slot array from the view tree, and the
 * private constructor casts each slot to its widget type for the base class. No variables or
 * observable fields are bound, so the only state is dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

public class AssetSummaryBinding extends MdsrDashboardBindingBase {
    private final CardView rootCard;

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_outlet_icon, 1);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_store_name, 2);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_title_barrier, 3);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_label, 4);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_name, 5);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_location_label, 6);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_location, 7);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_remark_label, 8);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_asset_remark, 9);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_bottom_bg, 10);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_assets_image_capture_label, 11);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_image_1, 12);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.imageListRecyclerView, 13);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_left_guideline, 14);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_right_guideline, 15);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ast_sumy_lt_top_guideline, 16);
    }

    public AssetSummaryBinding(DataBindingComponent bindingComponent, View view) {
        // 17 slots means index 0 for the root plus the 16 indices in sViewsWithIds; a smaller
        // count would leave no room for index 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, includes, sViewsWithIds));
    }

    /**
     * Clears every dirty flag under the same lock that hasPendingBindings reads it with.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Its only input is dirtyFlags, because no variables or child bindings exist.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks the binding dirty before requestRebind is called.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private AssetSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot indices must match the static table: for example, bindings[9] is the view
        // registered under ast_sumy_lt_asset_remark and bindings[13] is the RecyclerView.
        // Reordering either side would hand the wrong view to the base class or fail the cast.
        super(bindingComponent, view, 0, (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[8], (View) bindings[10], (ImageView) bindings[12], (Guideline) bindings[14], (ImageView) bindings[1], (Guideline) bindings[15], (TextView) bindings[2], (Barrier) bindings[3], (Guideline) bindings[16], (RecyclerView) bindings[13]);
        // Slot 0 is not in the table; it is cast to the root CardView, and its tag is cleared once
        // mapping has filled the array.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so a first binding pass follows
        // construction.
        invalidateAll();
    }

    /**
     * No binding variables are declared, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so no field change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
