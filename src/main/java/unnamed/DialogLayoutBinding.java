package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one dialog layout. The references are fixed at construction and never
 * reassigned.
 */
public abstract class DialogLayoutBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final TextView titleText;
    public final Button confirmButton;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final EditText inputField;
    public final RelativeLayout contentLayout;
    public final TextView footerText;

    /**
     * Arguments are positional. Swapping two TextView or Button arguments still compiles but binds
     * the wrong views.
     */
    protected DialogLayoutBinding(Object obj, View view, int i, Button button, TextView textView,
                                  Button button2, TextView textView2, TextView textView3, EditText editText,
                                  RelativeLayout relativeLayout, TextView textView4) {
        super(obj, view, i);
        this.cancelButton = button;
        this.titleText = textView;
        this.confirmButton = button2;
        this.subtitleText = textView2;
        this.summaryText = textView3;
        this.inputField = editText;
        this.contentLayout = relativeLayout;
        this.footerText = textView4;
    }
}
