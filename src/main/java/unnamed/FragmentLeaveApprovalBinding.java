/*
 * Binds the leave approval layout by reusing the superclass's view set. The constructor looks up
 * 39 views by id and passes them to the superclass by position; after that, only a pending-rebind
 * flag is tracked. invalidateAll sets the flag to 1 and requests a rebind, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it to 0.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_leave_approval layout. It declares no variables, so a binding pass
 * only clears the pending state.
 */
public class FragmentLeaveApprovalBinding extends CompShelfInfoDetailsBinding {

    /**
     * 1 after invalidateAll, 0 after executeBindings; any nonzero value makes hasPendingBindings
     * true.
     */
    private long mDirtyFlags = -1L;

    public FragmentLeaveApprovalBinding(DataBindingComponent bindingComponent, View root) {
        // The arguments are matched to the superclass parameters by position only. Swapping two
        // views of the same type still compiles but binds them to the wrong fields. approveBtn
        // goes first and rejectBtn fourteenth, so any change in the superclass's parameter order
        // must be repeated here.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.approveBtn),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.icon_image),
                root.findViewById(R.id.badge_image),
                root.findViewById(R.id.avatar_image),
                root.findViewById(R.id.header_layout),
                root.findViewById(R.id.meta_text),
                root.findViewById(R.id.product_image),
                root.findViewById(R.id.deg_image),
                root.findViewById(R.id.deg_fir_image),
                root.findViewById(R.id.deg_sec_image),
                root.findViewById(R.id.deg_third_image),
                root.findViewById(R.id.content_layout),
                root.findViewById(R.id.rejectBtn),
                root.findViewById(R.id.category_text),
                root.findViewById(R.id.sku_text),
                root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.case_val_text),
                root.findViewById(R.id.value_text),
                root.findViewById(R.id.case_text),
                root.findViewById(R.id.caption_text),
                root.findViewById(R.id.unit_inner_text),
                root.findViewById(R.id.unit_inner2_text),
                root.findViewById(R.id.detail_text),
                root.findViewById(R.id.footer_text),
                root.findViewById(R.id.status_text),
                root.findViewById(R.id.total_text),
                root.findViewById(R.id.info_text),
                root.findViewById(R.id.label_text),
                root.findViewById(R.id.price_text),
                root.findViewById(R.id.unit_text),
                root.findViewById(R.id.note_text),
                root.findViewById(R.id.hint_text),
                root.findViewById(R.id.footer_view),
                root.findViewById(R.id.details_view),
                root.findViewById(R.id.extra_view),
                root.findViewById(R.id.cat_back_view),
                root.findViewById(R.id.local_val_view),
                root.findViewById(R.id.divider_view));
        // The plain tag is cleared first, then setRootTag records this binding on the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Raising the flag under the lock before requestRebind means a rebind that runs afterwards
     * sees pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With no observed fields, no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag only; this layout has no variables to write into the views.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
