/*
 * Data-binding base for a dashboard screen layout. It holds final references to the layout's views
 * so callers reach them without lookups, and two protected slots for an AssetItem presenter and an
 * AssetHandlers view model. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding, then copies the passed view references into the public fields.
 * Concrete subclasses supply setPresenter and setViewModel, the entry points for handing the
 * binding its presenter and view model.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DashboardBinding2 extends ViewDataBinding {
    public final EditText searchEditText;
    public final Button firstButton;
    public final Button secondButton;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout secondLayout;
    public final Guideline guideline;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView firstText;
    public final TextView thirdText;
    /**
     * Protected so subclasses, which implement the abstract setters, can hold and read the
     * presenter and view model.
     */
    protected AssetItem presenter;
    protected AssetHandlers viewModel;

    /**
     * Parameter order must match the subclass's super call exactly: many parameters share a type,
     * so a swap would still compile but bind the wrong view to a field.
     */
    protected DashboardBinding2(final Object bindingComponent, final View root, final int localFieldCount, final ConstraintLayout rootLayout, final TextView textView, final TextView textView2, final ConstraintLayout constraintLayout, final Spinner firstSpinner, final Spinner secondSpinner, final ConstraintLayout constraintLayout2, final Button firstButton, final ImageView firstImage, final TextView textView3, final Guideline guideline, final RecyclerView recyclerView, final TextView firstText, final ImageView secondImage, final Button secondButton, final EditText searchEditText, final ConstraintLayout secondLayout, final ImageView thirdImage, final RelativeLayout relativeLayout, final TextView thirdText, final TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.firstButton = firstButton;
        this.firstImage = firstImage;
        this.guideline = guideline;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondImage = secondImage;
        this.secondButton = secondButton;
        this.searchEditText = searchEditText;
        this.secondLayout = secondLayout;
        this.thirdImage = thirdImage;
        this.relativeLayout = relativeLayout;
        this.thirdText = thirdText;
    }

    public abstract void setPresenter(final AssetItem presenter);

    public abstract void setViewModel(final AssetHandlers viewModel);
}
