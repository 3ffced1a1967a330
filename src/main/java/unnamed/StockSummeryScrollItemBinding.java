package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_summery_scroll_item layout.
 */
public class StockSummeryScrollItemBinding extends PlainLayoutBinding {

    public StockSummeryScrollItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
