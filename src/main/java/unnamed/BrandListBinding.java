/*
 * View binding for a brand list screen with a root ConstraintLayout, a RelativeLayout, a no-data
 * TextView and a RecyclerView. The public constructor maps the inflated tree into a four-slot
 * array and hands the slots to AbstractBrandListBinding. There are no bound variables, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class BrandListBinding extends AbstractBrandListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so bindings count as pending until executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; these ids fill slots 1 to 3 of the array that mapBindings returns.
        sViewsWithIds.put(R.id.relativeLayout, 1);
        sViewsWithIds.put(R.id.txtNoData, 2);
        sViewsWithIds.put(R.id.brandListRecyclerview, 3);
    }

    public BrandListBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 sizes the bindings array: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BrandListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the recycler, slot 1 the relative layout and slot 2 the no-data text, matching
        // sViewsWithIds; the 0 means no observable fields.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's own tag and then tagging the root lets this binding be found again
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind runs, so hasPendingBindings reports true
            // from then on.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int field) {
        // Always false, because this binding observes no fields.
        return false;
    }

}
