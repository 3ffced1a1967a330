/*
 * Data-binding base for a screen layout, keeping the toolbar binding, the title and subtitle text
 * views and the root layout as public final fields. The constructor passes the binding component,
 * the root view and the local field count to ViewDataBinding and stores four of its view
 * arguments. The till balance text, the previous balance layout and the previous balance text it
 * receives are not stored.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenLayoutBinding extends ViewDataBinding {

    public final FixedReyclerviewBinding toolbarBinding;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;

    protected ScreenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FixedReyclerviewBinding toolbarBinding,
                                  TextView tillBalanceText,
                                  TextView titleText,
                                  ConstraintLayout rootLayout,
                                  LinearLayout previousBalanceLayout,
                                  TextView previousBalanceText,
                                  TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.toolbarBinding = toolbarBinding;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }

}
