/*
 * Wraps an inflated layout root in a binding that adds nothing of its own; the constructor only
 * forwards both arguments upward.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the fragment_product_summary_outlet_dashboard layout.
 */
public class FragmentProductSummaryOutletDashboardBinding extends PlainLayoutBinding {

    public FragmentProductSummaryOutletDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
