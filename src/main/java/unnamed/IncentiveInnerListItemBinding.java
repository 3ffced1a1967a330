/*
 * Binds one incentive KPI row. Each setter stores its string in the base class field, ORs its
 * dirty bit into a flag word and asks for a rebind. executeBindings later takes and clears the
 * flags under the lock, then writes only the text views whose own bit or the full-rebind bit is
 * set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for the incentive_recycelview_inner_list_item layout. Dirty bits: 0x1 KPI name,
 * 0x2 achieved, 0x4 target, 0x8 full rebind.
 */
public class IncentiveInnerListItemBinding extends IncentiveRecycelviewInnerListItemBinding {

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces this with only the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public IncentiveInnerListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setKpiName(String kpiName) {
        this.mKpiName = kpiName;
        markDirty(0x1L);
    }

    @Override
    public void setAchieved(String achieved) {
        this.mAchieved = achieved;
        markDirty(0x2L);
    }

    @Override
    public void setTarget(String target) {
        this.mTarget = target;
        markDirty(0x4L);
    }

    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each mask pairs a value's bit with 0x8; for example, 0x9 is 0x1|0x8. A full rebind
        // therefore writes all three texts, while setting only the target (0x4) leaves the other
        // two untouched.
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(nameText, mKpiName);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(achievedText, mAchieved);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(targetText, mTarget);
        }
    }
}
