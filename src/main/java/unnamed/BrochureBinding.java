/*
 * Abstract view binding built on ViewDataBinding: the constructor forwards the binding component,
 * root view and local field count to the superclass and keeps the recycler view, constraint layout
 * and text view as public final fields, while the three Guideline arguments are accepted but not
 * kept.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BrochureBinding
extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ConstraintLayout constraintLayout;
    public final TextView textView;

    protected BrochureBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, Guideline guideline, ConstraintLayout constraintLayout, Guideline guideline2, TextView textView, Guideline guideline3) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.constraintLayout = constraintLayout;
        this.textView = textView;
    }
}
