/*
 * Binding that maps a table layout's views into its superclass fields and rebinds the adapter of
 * the scrollable RecyclerView whenever it is invalidated. The dirty flags are read and written
 * only under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

public class TableLayoutBinding  extends FixedReyclerviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view ids to their slots in the bindings array for slots 2 to 7; slots 0 and 1 are not
     * listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.firstColumnGuid, 2);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.title_background, 3);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.hScrollView, 4);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.scrollTitleLinear, 5);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.fixedTitleLinear, 6);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.rvFixed, 7);
    }

    public TableLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indices 0 to 7, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TableLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (Guideline) bindings[2],
                (LinearLayout) bindings[6], (HorizontalScrollView) bindings[4], (RecyclerView) bindings[1],
                (RecyclerView) bindings[7], (LinearLayout) bindings[5], (View) bindings[3]);
        // Clears the binding tags left on these views.
        rootLayout.setTag(null);
        scrollableList.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this call sets the flags to 0x1
        // and schedules the first rebind.
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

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
            // Bit 0x1 is the only flag that executeBindings checks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, an invalidate that arrives during
            // binding sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.bindRecyclerView(scrollableList, mAdapter);
        }
    }

}
