package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_request_list_adapter layout.
 */
public class StockRequestListAdapterBinding extends PlainLayoutBinding {

    public StockRequestListAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
