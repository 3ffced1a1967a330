/*
 * Data-binding base for a searchable list layout that exposes the coordinator layout, search field
 * and recycler view as public final fields. The constructor passes the binding component, root
 * view and local field count up to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;

    public final EditText searchEditText;

    public final RecyclerView recyclerView;

    /**
     * Only the three views declared as fields are kept from the view arguments.
     */
    protected SearchListBinding(Object _bindingComponent, View _root,
                                int _localFieldCount, ImageView logoImageView, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout,
                                RelativeLayout root, EditText searchEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.searchEditText = searchEditText;
    }
}
