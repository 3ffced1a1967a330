/*
 * Data-binding class for the MDSR main screen. It maps view ids to slots in an 11-element bindings
 * array, collects the views with mapBindings and passes them to the BottomBarLayoutBinding
 * constructor. The layout declares no variables, so rebinding only clears the dirty flag.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it, both under the
 * instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.databinding.DataBindingComponent;

public class MdsrMainLayoutBinding extends BottomBarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array that the private constructor reads by
     * index.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    /**
     * Starting at -1, all bits set, makes hasPendingBindings report true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.toolbar, 2);
        viewIdToIndex.put(R.id.mdsr_main_layout, 3);
        viewIdToIndex.put(R.id.mdsr_root_main_layout, 4);
        viewIdToIndex.put(R.id.frame_container, 5);
        viewIdToIndex.put(R.id.mdsr_bottomNavigationCoord, 6);
        viewIdToIndex.put(R.id.mdsr_bottomAppNavigation, 7);
        viewIdToIndex.put(R.id.mdsr_navigation, 8);
        viewIdToIndex.put(R.id.mdsr_sync_fab, 9);
        viewIdToIndex.put(R.id.empty_layout, 10);
    }

    public MdsrMainLayoutBinding(DataBindingComponent component, View root) {
        // The array length of 11 must exceed the highest slot index, 10, used in the table above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, includes, viewIdToIndex));
    }

    private MdsrMainLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 is handed to ToolbarViewModel.bind only when that view was found, otherwise null
        // is passed.
        super(component, root, 0,
                (LinearLayout) bindings[10], (FrameLayout) bindings[5], (AppBarLayout) bindings[1],
                (BottomAppBar) bindings[7], (CoordinatorLayout) bindings[6], (LinearLayout) bindings[3],
                (BottomNavigationView) bindings[8], (CoordinatorLayout) bindings[4], (FloatingActionButton) bindings[9],
                (bindings[2] != null) ? ToolbarViewModel.bind((View) bindings[2]) : null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and the app bar after their views have been picked out of
        // the bindings array.
        this.rootLayout.setTag(null);
        this.appBar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to push into views, executing bindings only resets the dirty flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Returns false for every id, so callers see each variable as unknown to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
