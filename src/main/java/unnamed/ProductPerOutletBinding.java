package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the product_per_outlet layout.
 */
public class ProductPerOutletBinding extends PlainLayoutBinding {

    public final RecyclerView expandableListView;
    public final View emptyView;

    public ProductPerOutletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.expandableListView = root.findViewById(R.id.expandable_list_view);
        this.emptyView = root.findViewById(R.id.empty_view);
    }
}
