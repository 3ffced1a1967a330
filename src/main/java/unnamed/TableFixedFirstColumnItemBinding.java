/*
 * Binds the table_fixed_first_column_item layout, passing the component and root to
 * PlainLayoutBinding unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the table_fixed_first_column_item layout.
 */
public class TableFixedFirstColumnItemBinding extends PlainLayoutBinding {

    public TableFixedFirstColumnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
