/*
 * Abstract data-binding class for a product pager layout. The generated subclass passes every
 * bound view to the constructor, but only the content layout is kept, as a public field. The other
 * views are accepted and dropped, while the binding component, root view and count of observed
 * fields go to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductPagerBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;

    protected ProductPagerBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, LinearLayout linearLayout, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, ConstraintLayout contentLayout, HorizontalScrollView horizontalScrollView, ConstraintLayout constraintLayout3, RecyclerView recyclerView, RecyclerView recyclerView2, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
