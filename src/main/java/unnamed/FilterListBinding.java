/*
 * Declares a data-binding class for a filter list layout that keeps references to the root
 * ConstraintLayout, title and subtitle text views, two RecyclerViews and a spinner. Subclasses
 * supply setHeaderModel and setListAdapter, which take the header model and the TaskViewModel for
 * the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterListBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final RecyclerView primaryRecyclerView;
    public final AppCompatTextView subtitleText;
    public final RecyclerView secondaryRecyclerView;
    public final AppCompatSpinner filterSpinner;
    /**
     * Neither field is assigned in this class, so both hold null until a subclass sets them.
     */
    protected HeaderModel headerModel;
    protected TaskViewModel listAdapter;

    /**
     * Parameters map onto differently named fields: mainLayout becomes rootLayout, title becomes
     * titleText, controlRecyclerView becomes primaryRecyclerView, filterRecyclerView becomes
     * secondaryRecyclerView and spinner becomes filterSpinner.
     */
    protected FilterListBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                ConstraintLayout mainLayout,
                                ImageView closeImg,
                                ConstraintLayout layControls,
                                AppCompatTextView title,
                                RecyclerView controlRecyclerView,
                                AppCompatTextView appCompatTextView,
                                RecyclerView filterRecyclerView,
                                ConstraintLayout constraintLayout,
                                AppCompatSpinner spinner,
                                AppCompatTextView textView) {
        // The ViewDataBinding constructor gets the binding component, root view and local field
        // count before any view field is filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = mainLayout;
        this.titleText = title;
        this.primaryRecyclerView = controlRecyclerView;
        this.subtitleText = appCompatTextView;
        this.secondaryRecyclerView = filterRecyclerView;
        this.filterSpinner = spinner;
    }

    public abstract void setHeaderModel(HeaderModel mHeaderModel);

    public abstract void setListAdapter(TaskViewModel mAdapter);
}
