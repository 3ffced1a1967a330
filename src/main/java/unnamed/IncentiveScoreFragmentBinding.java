/*
 * Binds the incentive score screen to an IncentivePresenter. The presenter is registered as
 * observed field 0, so its notifyChange calls come back through onFieldChange and mark the binding
 * dirty, which setPresenter also does directly. Each binding pass ignores which bits were set and
 * redraws the text and rows from the current presenter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for the incentive_score_fragment layout. The presenter is observed as local field 0;
 * dirty bits: 0x1 presenter or any of its properties, 0x2 full rebind.
 */
public class IncentiveScoreFragmentBinding extends IncentiveScoreBinding {

    private long mDirtyFlags = -1L;

    public IncentiveScoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(IncentivePresenter presenter) {
        // Observes the new presenter as field 0, which lets its later property changes reach
        // onFieldChange.
        updateRegistration(0, presenter);
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (localFieldId == 0) {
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
            mDirtyFlags = 0L;
        }
        IncentivePresenter presenter = this.mPresenter;
        TextViewBindingAdapter.setText(incentiveText, presenter == null ? null : presenter.getText());
        // Clearing first means that only what this pass builds stays in the container. With no
        // presenter, the text is set to null and the container stays empty.
        incentiveRows.removeAllViews();
        if (presenter != null) {
            IncentiveViewModel.populateIncentiveRows(incentiveRows, presenter.getPayoutList());
        }
    }
}
