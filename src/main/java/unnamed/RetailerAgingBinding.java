/*
 * Data binding for a layout whose root is a ConstraintLayout holding a text view, a tab layout and
 * a ViewPager2; it has no variables, so binding only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

public class RetailerAgingBinding extends TabbedPagerBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.retailer_name_text_view, 2);
        sViewsWithIds.put(R.id.viewPager_2, 3);
    }

    /**
     * Starts with every bit set, so a new binding reports pending work until executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    public RetailerAgingBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RetailerAgingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass order of text view, tab layout and pager, not in slot
        // order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TabLayout) bindings[1]
                , (ViewPager2) bindings[3]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Tags the root with this binding so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
