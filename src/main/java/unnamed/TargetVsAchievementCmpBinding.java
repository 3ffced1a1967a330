/*
 * Binds the target_vs_achievement_cmp screen. Its ConstraintLayout root holds an ImageView with
 * its LinearLayout container plus four nested layouts: toolbar, progress bar, graph and table.
 * bind checks the children in order, hands each nested holder view to that layout's own bind, and
 * throws naming the first outer id it cannot resolve. Failures inside a nested layout come from
 * the nested bind instead, with the inner id in the message.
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
 * View binding for the target_vs_achievement_cmp layout.
 */
public final class TargetVsAchievementCmpBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView, so changes made through either field affect
     * one view.
     */
    @NonNull
    public final ConstraintLayout rootLay;

    @NonNull
    public final ImageView btnPrevious;

    @NonNull
    public final CmpGraphLayoutBinding graphLay;

    @NonNull
    public final LinearLayout idPreviousContainer;

    @NonNull
    public final ProgressBarLayoutBinding progressBar;

    @NonNull
    public final CmpTableLayoutBinding tableLay;

    @NonNull
    public final AppToolbarBinding toolbar;

    private TargetVsAchievementCmpBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLay,
            @NonNull ImageView btnPrevious,
            @NonNull CmpGraphLayoutBinding graphLay,
            @NonNull LinearLayout idPreviousContainer,
            @NonNull ProgressBarLayoutBinding progressBar,
            @NonNull CmpTableLayoutBinding tableLay,
            @NonNull AppToolbarBinding toolbar) {
        this.rootView = rootView;
        this.rootLay = rootLay;
        this.btnPrevious = btnPrevious;
        this.graphLay = graphLay;
        this.idPreviousContainer = idPreviousContainer;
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
    public static TargetVsAchievementCmpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TargetVsAchievementCmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation makes the returned view the layout root, which bind needs.
        // attachToParent true with a null parent makes the addView below throw.
        View root = inflater.inflate(R.layout.target_vs_achievement_cmp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated target_vs_achievement_cmp view; throws if a required view is missing.
     */
    @NonNull
    public static TargetVsAchievementCmpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast rather than searched for, because the lookups below only look among
            // the root's descendants. A root that is not a ConstraintLayout throws
            // ClassCastException before any lookup.
            ConstraintLayout rootLay = (ConstraintLayout) rootView;
            id = R.id.btn_previous;
            ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }
            id = R.id.graph_lay;
            View graphLayView = ViewBindings.findChildViewById(rootView, id);
            if (graphLayView == null) {
                break missingId;
            }
            // The graph layout is bound before id_previous_container is checked, so an inner fault
            // in it throws first even if later outer views are also missing.
            CmpGraphLayoutBinding graphLay = CmpGraphLayoutBinding.bind(graphLayView);
            id = R.id.id_previous_container;
            LinearLayout idPreviousContainer = ViewBindings.findChildViewById(rootView, id);
            if (idPreviousContainer == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }
            // Same ordering rule: the progress bar's nested bind runs before table_lay is looked
            // up.
            ProgressBarLayoutBinding progressBar = ProgressBarLayoutBinding.bind(progressBarView);
            id = R.id.table_lay;
            View tableLayView = ViewBindings.findChildViewById(rootView, id);
            if (tableLayView == null) {
                break missingId;
            }
            CmpTableLayoutBinding tableLay = CmpTableLayoutBinding.bind(tableLayView);
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            AppToolbarBinding toolbar = AppToolbarBinding.bind(toolbarView);
            return new TargetVsAchievementCmpBinding((ConstraintLayout) rootView,
                    rootLay,
                    btnPrevious,
                    graphLay,
                    idPreviousContainer,
                    progressBar,
                    tableLay,
                    toolbar);
        }
        // id holds the last outer id tried; e.g. if btn_previous, graph_lay, id_previous_container
        // and progress_bar succeed but table_lay is absent, the message names table_lay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
