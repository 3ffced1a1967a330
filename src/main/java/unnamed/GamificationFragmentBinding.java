/*
 * Keeps the same lock-guarded dirty flag around a layout whose only looked-up view is the recycler
 * view. invalidateAll marks work pending and requests a rebind, and executeBindings clears the
 * flag.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the gamification_fragment layout. It declares no variables, so a binding pass
 * only clears the pending state.
 */
public class GamificationFragmentBinding extends ListLayoutBinding {

    private long mDirtyFlags = -1L;

    public GamificationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.recyclerView));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The flag is set before the rebind request, so hasPendingBindings already returns true
        // when the pass runs.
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
        // With nothing to bind, clearing the flag is the entire pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
