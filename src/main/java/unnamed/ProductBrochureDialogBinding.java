/*
 * Abstract data-binding class for a dialog layout, holding final references to its expandable
 * list, root ConstraintLayout and title TextView.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProductBrochureDialogBinding extends ViewDataBinding {
    public final ExpandableListView expandableListView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Passes the binding component, root view and local field count to ViewDataBinding, then
     * stores the three views. The fields are final, so they can only be set here.
     */
    protected ProductBrochureDialogBinding(Object bindingComponent, View root, int localFieldCount, ExpandableListView expandableListView, ConstraintLayout rootLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.expandableListView = expandableListView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
