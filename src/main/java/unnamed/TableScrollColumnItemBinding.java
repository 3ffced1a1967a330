package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the table_scroll_column_item layout.
 */
public class TableScrollColumnItemBinding extends PlainLayoutBinding {

    public TableScrollColumnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
