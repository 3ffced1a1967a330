/*
 * Abstract ViewDataBinding base whose constructor hands the binding component, root view and local
 * field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {

    protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount,
                              View includeView, TextView toolbarTextView) {
        super(bindingComponent, root, localFieldCount);
    }

}
