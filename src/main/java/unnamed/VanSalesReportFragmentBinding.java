/*
 * Wraps the van sales report fragment's root in a binding that adds no view fields, passing the
 * component and root straight to PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the van_sales_report_fragment layout.
 */
public class VanSalesReportFragmentBinding extends PlainLayoutBinding {

    public VanSalesReportFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
