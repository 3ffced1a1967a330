/*
 * Binds the incentive_adapter layout by passing the component and root to PlainLayoutBinding,
 * adding nothing of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the incentive_adapter layout.
 */
public class IncentiveAdapterBinding extends PlainLayoutBinding {

    public IncentiveAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
