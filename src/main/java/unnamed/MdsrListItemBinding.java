/*
 * Binds one MDSR row by keeping dirty bits, requesting a rebind and then writing the texts.
 * Setting the view model or invalidating raises the bits and asks for a rebind. executeBindings
 * later clears the bits and writes the MDSR name, MDSR code and distributor name into the title,
 * value and footer texts.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the mdsr_list_item layout: one MDSR row showing the salesman's name and code and
 * the distributor. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class MdsrListItemBinding extends SummaryViewBinding {

    /**
     * Starts at -1, with every bit set, so a binding is pending from construction. invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MdsrListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.title_text),
                root.findViewById(R.id.value_text), root.findViewById(R.id.summary_layout),
                root.findViewById(R.id.footer_text));
        // Clears any tag the inflated layout left on the root, then tags the root with this
        // binding so it can be found from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(MdsrMapping viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORing keeps any full-rebind bit that is already raised.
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
            // Any nonzero bit, whether 0x1, 0x2 or the initial -1, counts as pending work.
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
        // Flags are cleared under the lock before the texts are written. A model set during the
        // write then raises them again and requests another pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        MdsrMapping model = this.viewModel;
        // A null model blanks all three texts instead of failing.
        TextViewBindingAdapter.setText(titleText, model == null ? null : model.getMdsrName());
        TextViewBindingAdapter.setText(valueText, model == null ? null : model.getMdsrCode());
        TextViewBindingAdapter.setText(footerText, model == null ? null : model.getDistrName());
    }
}
