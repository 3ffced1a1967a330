/*
 * Base binding for a form layout that holds direct references to three text views, an edit text
 * and a spinner. The subclass constructor hands them in once, together with the binding component,
 * root view and local field count, which pass unchanged to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFormBinding extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final EditText inputText;

    public final Spinner dropdown;

    protected AbstractFormBinding(Object bindingComponent, View root, int localFieldCount, TextView firstText
            , TextView secondText
            , TextView thirdText
            , EditText inputText
            , Spinner dropdown) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.inputText = inputText;
        this.dropdown = dropdown;

    }
}
