package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_summery_fragment layout.
 */
public class StockSummeryFragmentBinding extends PlainLayoutBinding {

    public StockSummeryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
