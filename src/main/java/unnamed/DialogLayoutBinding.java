/*
 * Abstract data-binding base that exposes a layout's two buttons, four text views, an input field
 * and a relative layout as public final fields. A subclass supplies every view through the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogLayoutBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final TextView titleText;
    public final Button confirmButton;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final EditText inputField;
    public final RelativeLayout contentLayout;
    public final TextView footerText;

    protected DialogLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, TextView titleText,
                                  Button confirmButton, TextView subtitleText, TextView summaryText, EditText inputField,
                                  RelativeLayout contentLayout, TextView footerText) {
        // bindingComponent, root and localFieldCount go unchanged to ViewDataBinding. Each view is
        // stored exactly as passed, with no null check, so a missing view stays null in its field.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }
}
