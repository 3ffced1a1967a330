/*
 * Wraps the root view of the brand_adapter layout and adds no view fields of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the brand_adapter layout.
 */
public class BrandAdapterBinding extends PlainLayoutBinding {

    public BrandAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
