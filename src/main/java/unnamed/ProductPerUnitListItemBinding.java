/*
 * Wraps the product_per_unit_list_item root with no child view fields of its own; construction
 * goes straight to PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the product_per_unit_list_item layout.
 */
public class ProductPerUnitListItemBinding extends PlainLayoutBinding {

    public ProductPerUnitListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
