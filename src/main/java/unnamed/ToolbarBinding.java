/*
 * Data-binding class for a toolbar layout with no bound expressions. It maps the layout's views
 * into the base class fields and tracks a single dirty flag, so a binding pass only clears that
 * flag. Views with ids are found through sViewsWithIds, and the toolbar itself through its binding
 * tag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class ToolbarBinding extends ToolbarViewModel  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 6 of the bindings array; slot 0 is the tagged toolbar, which is
     * why 7 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_back_icon, 1);
        sViewsWithIds.put(R.id.m_app_icon, 2);
        sViewsWithIds.put(R.id.menu_icon, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.toolbar_subtitle, 5);
        sViewsWithIds.put(R.id.gift_icon, 6);
    }
    /**
     * Starts with every bit set, so the first check reports pending bindings.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 0 observed local fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (Toolbar) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the binding tag once the toolbar has been mapped.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
