/*
 * Finds the toolbar and its two text views once, when the binding is built, and keeps them in
 * final fields. The dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it. With no variables, a rebind changes no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the custom_toolbar layout: a toolbar with a title and a subtitle. It has no
 * variables.
 */
public class CustomToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the array mapBindings returns, and the private constructor casts
        // slots 0, 1 and 2 to toolbar, title and subtitle, so these numbers must match those
        // casts.
        sViewsWithIds.put(R.id.custom_toolbar, 0);
        sViewsWithIds.put(R.id.custom_toolbar_title, 1);
        sViewsWithIds.put(R.id.custom_toolbar_subtitle, 2);
    }

    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView toolbarSubtitle;
    private long mDirtyFlags = -1L;

    public CustomToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of that array, one slot for each id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private CustomToolbarBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[0];
        this.toolbarTitle = (TextView) bindings[1];
        this.toolbarSubtitle = (TextView) bindings[2];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; executeBindings sets it back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
