/*
 * Binds a header layout with a fixed column and a horizontally scrolling list, pushing the
 * mAdapter value into the scrollableList RecyclerView. A single dirty bit tracks whether that
 * adapter must be rebound: invalidateAll sets it and requests a rebind, executeBindings consumes
 * it, and hasPendingBindings reports it. The constructor maps eight views from the root and
 * schedules the first bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class AvlHeaderBindingImpl extends FixedReyclerviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first bind;
     * invalidateAll then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 7 of the bindings array; slots 0 and 1, rootLayout and
        // scrollableList, are found through their tags instead, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.firstColumnGuid, 2);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.title_background, 3);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.hScrollView, 4);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.scrollTitleLinear, 5);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.fixedTitleLinear, 6);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.rvFixed, 7);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so an invalidateAll that arrives during
        // binding leaves a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.bindRecyclerView(this.scrollableList,
                    mAdapter);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    public AvlHeaderBindingImpl(DataBindingComponent bindingComponent,
                                View root) {
        // The 8 sizes the bindings array for slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    private AvlHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.HorizontalScrollView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.view.View) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.scrollableList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
