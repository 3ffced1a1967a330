package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the stock_loading_request_fragment layout: the request date, category and product
 * lists and totals. It declares no variables, so a binding pass only clears the pending state.
 */
public class StockLoadingRequestFragmentBinding extends ListScreenBinding {

    private long mDirtyFlags = -1L;

    public StockLoadingRequestFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.header_layout),
                root.findViewById(R.id.recycler_view),
                DataBindingUtil.bind(root.findViewById(R.id.observable)),
                root.findViewById(R.id.keyboard_view),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.filter_layout),
                root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.count_text),
                root.findViewById(R.id.coordinator_layout),
                root.findViewById(R.id.action_button),
                root.findViewById(R.id.empty_layout),
                root.findViewById(R.id.footer_text),
                root.findViewById(R.id.bottom_bar),
                root.findViewById(R.id.icon_view),
                root.findViewById(R.id.hint_text),
                root.findViewById(R.id.status_text));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /** The fixed-column product table included in the layout. */
    public final FixedReyclerviewBinding productLayout = observable;
    /** The value total of the entered lines. */
    public final TextView totalValueText = getRoot().findViewById(R.id.total_value_text);
    /** The view snackbars are shown on. */
    public final View rootView = getRoot().findViewById(R.id.root_view);
    /** Shown instead of the table when there are no products. */
    public final TextView emptyText = getRoot().findViewById(R.id.emptyText);
    /** The label in front of the total. */
    public final TextView totalLabel = getRoot().findViewById(R.id.total_label);
    /** Sends the request. */
    public final Button submitButton = getRoot().findViewById(R.id.orderbooking_submit_btn);
    /** Opens the request date picker. */
    public final Button dateButton = getRoot().findViewById(R.id.date_button);
    /** The chosen request date. */
    public final TextView requestDateText = getRoot().findViewById(R.id.request_date_text);
    /** The product categories to filter by. */
    public final RecyclerView categoryRecyclerView = getRoot().findViewById(R.id.category_recycler_view);
}
