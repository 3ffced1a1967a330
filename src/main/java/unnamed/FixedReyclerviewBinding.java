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
    public final LinearLayout fixedColumnHeader;
    public final HorizontalScrollView hScrollView;
    public final RecyclerView scrollableList;
    public final RecyclerView fixedColumnList;
    public final LinearLayout scrollableHeader;
    public final View titleBackground;

    /**
     * The adapter bound to {@link #scrollableList}; null until {@link #setAdapter} is called.
     */
    protected RecyclerView.Adapter<?> mAdapter;

    protected FixedReyclerviewBinding(Object bindingComponent, View root, int localFieldCount,
                                      ConstraintLayout rootLayout, Guideline firstColumnGuid,
                                      LinearLayout fixedColumnHeader,
                                      HorizontalScrollView hScrollView, RecyclerView scrollableList,
                                      RecyclerView fixedColumnList, LinearLayout scrollableHeader,
                                      View titleBackground) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstColumnGuid = firstColumnGuid;
        this.fixedColumnHeader = fixedColumnHeader;
        this.hScrollView = hScrollView;
        this.scrollableList = scrollableList;
        this.fixedColumnList = fixedColumnList;
        this.scrollableHeader = scrollableHeader;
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
