/*
 * Holds the views of the MDSR list screen as public final fields, so the screen reads them
 * directly with no lookups. The generated subclass passes most views into the constructor.
 * dateView and filterView are the exception: they are found under the root by id. The binding
 * declares no layout variables.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding base for the MDSR list screen (activity_mdsr_list): the route spinner, the salesman
 * list and the included custom toolbar.
 */
public abstract class MdsrListBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final RelativeLayout mdsrLayout;
    public final TextView noDataText;
    public final Spinner otcRouteSpinner;
    public final View otcRouteSpinnerView;
    public final RecyclerView recyclerView;
    public final CustomToolbarBinding toolbarLayout;
    public final View dateView;
    public final View filterView;

    /**
     * localFieldCount goes straight to ViewDataBinding. It is the number of observable fields the
     * subclass tracks.
     */
    protected MdsrListBinding(Object bindingComponent, View root, int localFieldCount,
                              ConstraintLayout rootLayout, RelativeLayout mdsrLayout,
                              TextView noDataText, Spinner otcRouteSpinner,
                              View otcRouteSpinnerView, RecyclerView recyclerView,
                              CustomToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.mdsrLayout = mdsrLayout;
        this.noDataText = noDataText;
        this.otcRouteSpinner = otcRouteSpinner;
        this.otcRouteSpinnerView = otcRouteSpinnerView;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
        // These two views are not constructor arguments. They are looked up by id under root and
        // stay null when the inflated layout has no such view.
        this.dateView = root.findViewById(R.id.date_view);
        this.filterView = root.findViewById(R.id.filter_view);
    }

    /**
     * Returns false for every id, which tells the data binding framework that no variable with
     * that id exists here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
