/*
 * Adds no fields or behaviour of its own; construction passes the component and root straight to
 * PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the hori_and_vertical_rv2 layout.
 */
public class HoriAndVerticalRv2Binding extends PlainLayoutBinding {

    public HoriAndVerticalRv2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
