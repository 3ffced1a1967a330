/*
 * Adds no fields or behaviour of its own; construction passes the component and root straight to
 * PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the gm_kpi_list_tab layout.
 */
public class GmKpiListTabBinding extends PlainLayoutBinding {

    public GmKpiListTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
