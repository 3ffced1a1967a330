/*
 * A distinct binding type for one layout: the constructor forwards component and root to
 * PlainLayoutBinding and declares nothing more.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the stock_loading_online_fragment layout.
 */
public class StockLoadingOnlineFragmentBinding extends PlainLayoutBinding {

    public StockLoadingOnlineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
