/*
 * Wraps the stock_approval_list_item root view; the constructor passes both arguments unchanged to
 * PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_approval_list_item layout.
 */
public class StockApprovalListItemBinding extends PlainLayoutBinding {

    public StockApprovalListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
