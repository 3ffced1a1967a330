/*
 * Binds a card-list layout that has no data variables, so all its work is done once, at
 * construction. The public constructor has mapBindings collect the root and ten id-bearing views
 * into an 11-slot array. The private constructor casts each slot into the CardListBinding view
 * fields and marks the binding dirty. After that, only one dirty flag changes: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class AllTaskCompleteBinding extends CardListBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these numbers must match the bindings[] indices read in the private constructor; for
        // example, lyo_date at 1 is passed on as bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.lyo_date, 1);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txt_date, 2);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txt_from, 3);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txt_from_date, 4);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txt_to, 5);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txt_to_date, 6);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.searchButton, 7);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.ivEditTool, 8);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.rcv_all_task_complete_list_item, 9);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.all_task_complete_list_empty, 10);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1 before any
     * binding can run.
     */
    private long mDirtyFlags = -1L;

    public AllTaskCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root plus the ten ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AllTaskCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (TextView) bindings[10], (ConstraintLayout) bindings[0], (ImageView) bindings[8]
                , (ConstraintLayout) bindings[1], (RecyclerView) bindings[9], (androidx.cardview.widget.CardView) bindings[7]
                , (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]
                , (TextView) bindings[5], (TextView) bindings[6]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings call.
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to apply to the views, so this only clears the
            // pending state.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
