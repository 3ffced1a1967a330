package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for the fixed_reyclerview layout: a table whose first column stays fixed while the
 * other columns scroll horizontally. The adapter set here is bound to the scrolling list.
 */
public abstract class FixedReyclerviewBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final Guideline firstColumnGuid;
    public final LinearLayout fixedTitleLinear;
    public final HorizontalScrollView hScrollView;
    public final RecyclerView recyclerView;
    public final RecyclerView rvFixed;
    public final LinearLayout scrollTitleLinear;
    public final View titleBackground;

    /**
     * The adapter bound to {@link #recyclerView}; null until {@link #setAdapter} is called.
     */
    protected RecyclerView.Adapter<?> mAdapter;

    protected FixedReyclerviewBinding(Object bindingComponent, View root, int localFieldCount,
                                      ConstraintLayout rootLayout, Guideline firstColumnGuid,
                                      LinearLayout fixedTitleLinear, HorizontalScrollView hScrollView,
                                      RecyclerView recyclerView, RecyclerView rvFixed,
                                      LinearLayout scrollTitleLinear, View titleBackground) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstColumnGuid = firstColumnGuid;
        this.fixedTitleLinear = fixedTitleLinear;
        this.hScrollView = hScrollView;
        this.recyclerView = recyclerView;
        this.rvFixed = rvFixed;
        this.scrollTitleLinear = scrollTitleLinear;
        this.titleBackground = titleBackground;
    }

    /**
     * Sets the adapter of the scrolling list and schedules a rebind.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    /**
     * Returns the adapter last set, or null.
     */
    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
