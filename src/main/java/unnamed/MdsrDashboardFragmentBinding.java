/*
 * Adds nothing to PlainLayoutBinding; the constructor only hands the binding component and root
 * view on.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the mdsr_dashboard_fragment layout.
 */
public class MdsrDashboardFragmentBinding extends PlainLayoutBinding {

    public MdsrDashboardFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
