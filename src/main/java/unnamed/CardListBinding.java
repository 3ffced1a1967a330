package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data-binding base class. The image view, the inner layout and three text views are passed to the
 * constructor but not kept as fields.
 */
public abstract class CardListBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView taskList;
    public final CardView saveButton;
    public final TextView fromDateText;
    public final TextView toDateText;

    /**
     * Argument order must match the generated subclass's call, because several parameters share
     * the type TextView or ConstraintLayout.
     */
    protected CardListBinding(Object obj, View view, int i, TextView textView, ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, RecyclerView recyclerView, CardView cardView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.emptyView = textView;
        this.rootLayout = constraintLayout;
        this.taskList = recyclerView;
        this.saveButton = cardView;
        this.fromDateText = textView4;
        this.toDateText = textView6;
    }
}
