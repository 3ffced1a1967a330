/*
 * Data binding for a holidays layout with a root ConstraintLayout, an expandable list and a
 * no-record text. It has no bound variables, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class HolidaysBinding extends ProductBrochureDialogBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots: 1 is the expandable list and 2 the no-record text, with the
     * root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static
    {
        sViewsWithIds.put(R.id.holidays_expandable_list_view, 1);
        sViewsWithIds.put(R.id.no_record_text, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public HolidaysBinding(DataBindingComponent bindingComponent, View view)
    {
        // Three slots: the root at 0 plus the two mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private HolidaysBinding(DataBindingComponent bindingComponent, View view, Object bindings[])
    {
        super(bindingComponent, view, 0, (ExpandableListView)bindings[1], (ConstraintLayout)bindings[0], (TextView)bindings[2]);
        // Starts fully dirty. invalidateAll then sets a single flag and requests a rebind, and
        // executeBindings clears the flag.
        dirtyFlags = -1L;
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
