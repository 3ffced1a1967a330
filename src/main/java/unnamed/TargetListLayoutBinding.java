/*
 * Binds the target_list_layout tree to typed fields: a title, a sort label, an extra column label,
 * an empty-state text and two RecyclerViews. inflate builds the tree unattached and passes its
 * root to bind, which checks the six children in a fixed order and throws on the first one
 * missing. TargetVsAchievementBinding also calls this bind on a view it finds, so this layout can
 * be bound on its own or as part of that screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the target_list_layout layout.
 */
public final class TargetListLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView extraColumn;

    @NonNull
    public final RecyclerView rvBrandNames;

    @NonNull
    public final RecyclerView rvDetails;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances exist only after bind has found all six views; the final fields never
     * change afterward.
     */
    private TargetListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emptyView,
            @NonNull TextView extraColumn,
            @NonNull RecyclerView rvBrandNames,
            @NonNull RecyclerView rvDetails,
            @NonNull TextView tvSort,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.extraColumn = extraColumn;
        this.rvBrandNames = rvBrandNames;
        this.rvDetails = rvDetails;
        this.tvSort = tvSort;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static TargetListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TargetListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so inflate returns this layout's root, not parent.
        // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.target_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated target_list_layout view; throws if a required view is missing.
     */
    @NonNull
    public static TargetListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // On a missing view the break leaves id at that view's id; e.g. if rv_details is absent,
        // empty_view, extra_column and rv_brand_names pass and the message names rv_details.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.extra_column;
            TextView extraColumn = ViewBindings.findChildViewById(rootView, id);
            if (extraColumn == null) {
                break missingId;
            }
            id = R.id.rv_brand_names;
            RecyclerView rvBrandNames = ViewBindings.findChildViewById(rootView, id);
            if (rvBrandNames == null) {
                break missingId;
            }
            id = R.id.rv_details;
            RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvDetails == null) {
                break missingId;
            }
            id = R.id.tv_sort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast throws ClassCastException, rather than the missing-view error, if the root
            // is not a LinearLayout.
            return new TargetListLayoutBinding((LinearLayout) rootView,
                    emptyView,
                    extraColumn,
                    rvBrandNames,
                    rvDetails,
                    tvSort,
                    tvTitle);
        }
        // getResourceName gives the package-qualified name, such as package:id/tv_title, so the
        // message shows the layout's id name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
