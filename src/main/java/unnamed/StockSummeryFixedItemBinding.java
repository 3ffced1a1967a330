package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_summery_fixed_item layout.
 */
public class StockSummeryFixedItemBinding extends PlainLayoutBinding {

    public StockSummeryFixedItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
