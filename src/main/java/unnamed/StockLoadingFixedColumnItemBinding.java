/*
 * Gives one layout its own binding type, forwarding the component and root unchanged to
 * PlainLayoutBinding and adding nothing else.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_loading_fixed_column_item layout.
 */
public class StockLoadingFixedColumnItemBinding extends PlainLayoutBinding {

    public StockLoadingFixedColumnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
