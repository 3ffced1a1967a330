/*
 * Wraps an inflated activity_target_brand view tree and exposes its child views and nested
 * bindings as fields, so callers skip repeated lookups. Callers either inflate through one of the
 * inflate methods or hand an already inflated root to bind. Both paths end in bind, which looks up
 * each required view once and fails with the resource name of the missing view. An instance only
 * holds references and keeps no other state; the views stay in whatever hierarchy they belong to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the activity_target_brand layout.
 */
public final class ActivityBinding implements ViewBinding {

    /**
     * The inflated root that getRoot returns; it is the same object as rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Each sub-binding wraps an included layout and was bound from its own root view found inside
     * this layout.
     */
    @NonNull
    public final BrandGraphLayoutBinding graphLayout;

    @NonNull
    public final LinearLayout idPreviousContainer;

    @NonNull
    public final ImageView levelUpButton;

    @NonNull
    public final ProgressBarLayoutBinding progressBar;

    @NonNull
    public final BrandTableLayoutBinding tableLay;

    @NonNull
    public final AppToolbarBinding toolbar;

    private ActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull BrandGraphLayoutBinding graphLayout,
            @NonNull LinearLayout idPreviousContainer,
            @NonNull ImageView levelUpButton,
            @NonNull ProgressBarLayoutBinding progressBar,
            @NonNull BrandTableLayoutBinding tableLay,
            @NonNull AppToolbarBinding toolbar) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.graphLayout = graphLayout;
        this.idPreviousContainer = idPreviousContainer;
        this.levelUpButton = levelUpButton;
        this.progressBar = progressBar;
        this.tableLay = tableLay;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply the root's layout parameters
        // and returns the new root rather than the parent. The view is then added by hand only
        // when asked, so bind always receives this layout's own root.
        View root = inflater.inflate(R.layout.activity_target_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_target_brand view; throws if a required view is missing.
     */
    @NonNull
    public static ActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // naming the view that was not found. Checks run in field order, and the first missing
        // view ends the search.
        missingId: {
            // The root itself serves as the rootLayout field; a root that is not a
            // ConstraintLayout fails this cast with a ClassCastException before any lookup runs.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.graph_layout;
            View graphLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (graphLayoutView == null) {
                break missingId;
            }
            BrandGraphLayoutBinding graphLayout = BrandGraphLayoutBinding.bind(graphLayoutView);
            id = R.id.id_previous_container;
            LinearLayout idPreviousContainer = ViewBindings.findChildViewById(rootView, id);
            if (idPreviousContainer == null) {
                break missingId;
            }
            id = R.id.level_up_button;
            ImageView levelUpButton = ViewBindings.findChildViewById(rootView, id);
            if (levelUpButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }
            ProgressBarLayoutBinding progressBar = ProgressBarLayoutBinding.bind(progressBarView);
            id = R.id.table_lay;
            View tableLayView = ViewBindings.findChildViewById(rootView, id);
            if (tableLayView == null) {
                break missingId;
            }
            BrandTableLayoutBinding tableLay = BrandTableLayoutBinding.bind(tableLayView);
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            AppToolbarBinding toolbar = AppToolbarBinding.bind(toolbarView);
            // Reached only when all six lookups have succeeded.
            return new ActivityBinding((ConstraintLayout) rootView,
                    rootLayout,
                    graphLayout,
                    idPreviousContainer,
                    levelUpButton,
                    progressBar,
                    tableLay,
                    toolbar);
        }
        // getResourceName returns the full name in package:type/entry form, so a missing toolbar
        // gives a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
