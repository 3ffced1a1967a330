/*
 * Binds an approval-detail card layout that declares no variables, so it only wires views. The
 * public constructor walks the inflated view tree into a 33-slot array using the id-to-slot table.
 * The private constructor then hands each slot, cast to its widget type, to the superclass. The
 * dirty flags only record whether an invalidation is waiting; executing bindings just clears them,
 * because there is no variable data to copy into views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.CircleImageView;
import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;

public class ApprovalDetailBinding extends ProfileCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slots 1 to 32 are listed and slot 0
        // has no entry. Adding a view needs a new slot here, a larger count in mapBindings and a
        // matching superclass argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout0, 1);
        sViewsWithIds.put(R.id.userImage, 2);
        sViewsWithIds.put(R.id.txt_user_start_letter, 3);
        sViewsWithIds.put(R.id.txtUserName, 4);
        sViewsWithIds.put(R.id.txtUserID, 5);
        sViewsWithIds.put(R.id.view0, 6);
        sViewsWithIds.put(R.id.imgReason, 7);
        sViewsWithIds.put(R.id.reasonHeaderTxt, 8);
        sViewsWithIds.put(R.id.reasonTxt, 9);
        sViewsWithIds.put(R.id.view1, 10);
        sViewsWithIds.put(R.id.dateImg, 11);
        sViewsWithIds.put(R.id.dateHeaderTxt, 12);
        sViewsWithIds.put(R.id.dateTxt, 13);
        sViewsWithIds.put(R.id.view2, 14);
        sViewsWithIds.put(R.id.timeImg, 15);
        sViewsWithIds.put(R.id.timeHeaderTxt, 16);
        sViewsWithIds.put(R.id.txtIN, 17);
        sViewsWithIds.put(R.id.timeTxtClockIN, 18);
        sViewsWithIds.put(R.id.txtOUT, 19);
        sViewsWithIds.put(R.id.timeTxtClockOut, 20);
        sViewsWithIds.put(R.id.view4, 21);
        sViewsWithIds.put(R.id.messageImg, 22);
        sViewsWithIds.put(R.id.msgHeaderTxt, 23);
        sViewsWithIds.put(R.id.msgTxt, 24);
        sViewsWithIds.put(R.id.view_line_6, 25);
        sViewsWithIds.put(R.id.attachment_info_image_view, 26);
        sViewsWithIds.put(R.id.attachment_head_txt_view, 27);
        sViewsWithIds.put(R.id.attachment_image_view, 28);
        sViewsWithIds.put(R.id.statusTxt, 29);
        sViewsWithIds.put(R.id.currentStatusTxt, 30);
        sViewsWithIds.put(R.id.rejectBtn, 31);
        sViewsWithIds.put(R.id.approveBtn, 32);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 1.
     */
    private long mDirtyFlags = -1L;

    public ApprovalDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 33 is the slot count: one more than the highest slot, 32, in the id table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 33, sIncludes, sViewsWithIds));
    }

    private ApprovalDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments follow the superclass parameter order, not slot order: slot 32 (approveBtn)
        // comes first and slot 2 (userImage) near the end. A view whose layout type differs from
        // its cast fails here with a ClassCastException. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0, (MaterialButton) bindings[32], (TextView) bindings[27], (ImageView) bindings[28], (ImageView) bindings[26], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (TextView) bindings[30], (TextView) bindings[12], (ImageView) bindings[11], (TextView) bindings[13], (ImageView) bindings[7], (ImageView) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[8], (TextView) bindings[9], (MaterialButton) bindings[31], (TextView) bindings[29], (TextView) bindings[16], (ImageView) bindings[15], (TextView) bindings[18], (TextView) bindings[20], (TextView) bindings[17], (TextView) bindings[19], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (CircleImageView) bindings[2], (View) bindings[6], (View) bindings[10], (View) bindings[14], (View) bindings[21], (View) bindings[25]);

        this.layComments.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
