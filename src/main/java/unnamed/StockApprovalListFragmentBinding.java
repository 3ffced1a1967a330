/*
 * Wraps the stock_approval_list_fragment root view; the constructor passes both arguments
 * unchanged to PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_approval_list_fragment layout.
 */
public class StockApprovalListFragmentBinding extends PlainLayoutBinding {

    public StockApprovalListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
