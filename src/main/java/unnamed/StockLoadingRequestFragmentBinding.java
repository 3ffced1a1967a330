package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the stock_loading_request_fragment layout.
 */
public class StockLoadingRequestFragmentBinding extends PlainLayoutBinding {

    public final TextView countText;
    public final TextView totalValueText;
    public final View rootView;
    public final TextView emptyText;
    public final TextView totalLabel;
    public final Button submitButton;
    public final Button dateButton;
    public final TextView requestDateText;
    public final RecyclerView categoryRecyclerView;

    public StockLoadingRequestFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.countText = root.findViewById(R.id.count_text);
        this.totalValueText = root.findViewById(R.id.total_value_text);
        this.rootView = root.findViewById(R.id.root_view);
        this.emptyText = root.findViewById(R.id.emptyText);
        this.totalLabel = root.findViewById(R.id.total_label);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.dateButton = root.findViewById(R.id.date_button);
        this.requestDateText = root.findViewById(R.id.request_date_text);
        this.categoryRecyclerView = root.findViewById(R.id.category_recycler_view);
    }
}
