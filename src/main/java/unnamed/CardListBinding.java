/*
 * Data-binding holder for a layout with an empty-state text, a list, a save card and from/to date
 * texts. A binding subclass passes every located view into the constructor, but only six of them
 * are kept as public fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView taskList;
    public final CardView saveButton;
    public final TextView fromDateText;
    public final TextView toDateText;

    /**
     * After localFieldCount, the views arrive in a fixed positional order; imageView,
     * constraintLayout2, textView2, textView3 and textView5 are accepted but not stored. The first
     * three arguments go straight to ViewDataBinding.
     */
    protected CardListBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyView, ConstraintLayout rootLayout, ImageView imageView, ConstraintLayout constraintLayout2, RecyclerView taskList, CardView saveButton, TextView textView2, TextView textView3, TextView fromDateText, TextView textView5, TextView toDateText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.rootLayout = rootLayout;
        this.taskList = taskList;
        this.saveButton = saveButton;
        this.fromDateText = fromDateText;
        this.toDateText = toDateText;
    }
}
