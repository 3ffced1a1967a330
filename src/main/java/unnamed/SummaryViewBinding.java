/*
 * Abstract data-binding holder for a summary layout. It keeps four views as public final fields
 * and one view-model slot whose setter subclasses implement.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryViewBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView valueText;
    public final ConstraintLayout rootLayout;
    public final TextView footerText;

    /**
     * Protected so the subclass setter can store it; null until setViewModel is called.
     */
    protected MdsrMapping viewModel;

    protected SummaryViewBinding(Object _bindingComponent, View _root,
                        int _localFieldCount, TextView titleText, TextView valueText, ConstraintLayout rootLayout, TextView footerText) {
        super( _bindingComponent,  _root,
                 _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
    }

    public abstract void setViewModel(MdsrMapping viewModel);
}
