package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base for a layout holding a LinearLayout and a TextView.
 */
public abstract class AbstractLayoutBinding extends ViewDataBinding {
    /**
     * Holds the LinearLayout passed as viewGroup, not the root View handed to the superclass.
     */
    public final LinearLayout root;

    protected AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                    LinearLayout viewGroup, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.root = viewGroup;
    }
}
