/*
 * Data binding for a menu layout with a search box, a banner image and a list, and with no bound
 * variables. The constructor finds views through viewIdMap into a five-slot array and passes them
 * to SearchListBinding. It then tags the root and calls invalidateAll, which sets dirtyFlags and
 * requests a rebind. executeBindings only clears the flags, so hasPendingBindings turns false
 * after the first pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class MainMenuBinding extends SearchListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts noBindingIds = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0, the CoordinatorLayout, has no
     * entry here.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.menu_search_edit_rel, 1);
        viewIdMap.put(R.id.menu_search_edit_text, 2);
        viewIdMap.put(R.id.banner_quick, 3);
        viewIdMap.put(R.id.mainMenuListRecyclerView, 4);
    }

    /**
     * Starts at -1 so that hasPendingBindings is true even before invalidateAll. Reads and writes
     * are synchronized on this.
     */
    private long dirtyFlags = -1L;

    public MainMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, noBindingIds, viewIdMap));
    }
    private MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is fixed by viewIdMap: slot 3 is the banner ImageView, 4 the
        // RecyclerView, 1 the RelativeLayout and 2 the EditText.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[4]
                , (CoordinatorLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (EditText) bindings[2]);

        // Clears the tag on the CoordinatorLayout, and setRootTag then stores this binding on
        // root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // No bound variables; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // There are no variables, so every variableId is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no field
        // change ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
