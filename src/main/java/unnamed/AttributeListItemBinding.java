/*
 * Binds an attribute list item's root without looking up any views, leaving all setup to the base
 * binding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the attribute_list_item layout.
 */
public class AttributeListItemBinding extends PlainLayoutBinding {

    public AttributeListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
