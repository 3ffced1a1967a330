/*
 * Binds the summary report layout: thirteen views, one an included recycler-view layout, are
 * mapped into slots and handed to the superclass. Rebinding delegates to that included binding.
 * mDirtyFlags tracks pending work, and executeBindings, hasPendingBindings and invalidateAll each
 * consult both this flag word and the child binding. Changes in the child arrive through
 * onFieldChange and mark this binding dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class SummaryReportBinding extends GeneratedBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    /**
     * Starts at -1 so every bit is set before the first bind; bit 0x1 marks a child change and 0x2
     * comes from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SummaryReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot numbers come from INCLUDES and VIEW_IDS: slot 0 is the root ConstraintLayout, slot 1
     * the included binding, and slots 2 to 12 the listed ids. The casts must stay in step with the
     * static block.
     */
    private SummaryReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[10]
                , (FixedReyclerviewBinding) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
        );
        // Registering the included binding makes its rebind requests go through this binding. The
        // summary detail view's tag is cleared before the root tag is set.
        setContainedBinding(this.fixedReyclerviewBinding);
        this.summeryReportDtl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChildChanged(FixedReyclerviewBinding sender, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; other ids leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change arriving during
            // the child's bind sets them again.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.fixedReyclerviewBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (fixedReyclerviewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.fixedReyclerviewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled.
        switch (localFieldId) {
            case 0:
                return onChildChanged((FixedReyclerviewBinding) object, fieldId);
        }
        return false;
    }

    static {
        // The included layout fills slot 1 under the root at slot 0. VIEW_IDS assigns the
        // remaining ids to slots 2 to 12, matching the count of 13 passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(0, new String[]{"fixed_reyclerview"}, new int[]{1}, new int[]{R.layout.fixed_reyclerview});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.summeryReportDtl, 2);
        VIEW_IDS.put(R.id.salesmanNameLable, 3);
        VIEW_IDS.put(R.id.nameSep, 4);
        VIEW_IDS.put(R.id.salesmanNameText, 5);
        VIEW_IDS.put(R.id.noDataFoundText, 6);
        VIEW_IDS.put(R.id.van_smy_bottom_dtl, 7);
        VIEW_IDS.put(R.id.transaction_date, 8);
        VIEW_IDS.put(R.id.total_outlet_billed_text, 9);
        VIEW_IDS.put(R.id.cash_collection_amount, 10);
        VIEW_IDS.put(R.id.no_of_invoices, 11);
        VIEW_IDS.put(R.id.total_sku_count, 12);
    }

}
