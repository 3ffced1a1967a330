package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the brand target item layout: a root layout holding fifteen target cards.
 * The cards are passed in the generated order; the first view is the root.
 */
public abstract class AvlItemBindingBase extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    /**
     * The views of the layout, in the order the subclass passes them.
     */
    protected final View[] views;

    protected AvlItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            View... views) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = (ConstraintLayout) views[0];
        this.views = views;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
