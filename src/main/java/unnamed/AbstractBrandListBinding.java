/*
 * Abstract data-binding holder that exposes the brand list, its enclosing layout and its no-data
 * text as final fields, each set once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for the brand incentive list: the brand list and its no-data text.
 */
public abstract class AbstractBrandListBinding extends ViewDataBinding {

    public final RecyclerView brandListRecyclerview;
    public final RelativeLayout relativeLayout;
    public final TextView txtNoData;

    protected AbstractBrandListBinding(Object bindingComponent, View root, int localFieldCount,
                                       RecyclerView brandListRecyclerview,
                                       RelativeLayout relativeLayout, TextView txtNoData) {
        super(bindingComponent, root, localFieldCount);
        this.brandListRecyclerview = brandListRecyclerview;
        this.relativeLayout = relativeLayout;
        this.txtNoData = txtNoData;
    }

    /**
     * Takes no layout variables: every id is refused with false, so values must be pushed to the
     * exposed views directly.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
