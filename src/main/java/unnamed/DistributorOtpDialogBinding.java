/*
 * Adds nothing to PlainLayoutBinding: its constructor hands the binding component and root view
 * straight to the superclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the distributor_otp_dialog layout.
 */
public class DistributorOtpDialogBinding extends PlainLayoutBinding {

    public DistributorOtpDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
