/*
 * Wraps an inflated activity_collections_details view tree and exposes its recycler list, toolbar
 * binding, empty-state text, route spinner and two total texts as fields. Both inflate methods end
 * in bind, which looks up each required child once, in field order, and throws naming the first
 * one missing. A successful bind holds only these references and keeps no other state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the activity_collections_details layout.
 */
public final class ActivityCollectionsDetailsBinding implements ViewBinding {

    /**
     * No public field refers to the root, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView collectionRecyclerView;

    /**
     * Binding of the included toolbar layout, built from the view found under collection_tool_bar.
     */
    @NonNull
    public final AppToolbarBinding collectionToolBar;

    @NonNull
    public final TextView noDataView;

    @NonNull
    public final Spinner routeSpinner;

    @NonNull
    public final TextView totalCollectedText;

    @NonNull
    public final TextView totalValueText;

    private ActivityCollectionsDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView collectionRecyclerView,
            @NonNull AppToolbarBinding collectionToolBar,
            @NonNull TextView noDataView,
            @NonNull Spinner routeSpinner,
            @NonNull TextView totalCollectedText,
            @NonNull TextView totalValueText) {
        this.rootView = rootView;
        this.collectionRecyclerView = collectionRecyclerView;
        this.collectionToolBar = collectionToolBar;
        this.noDataView = noDataView;
        this.routeSpinner = routeSpinner;
        this.totalCollectedText = totalCollectedText;
        this.totalValueText = totalValueText;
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
    public static ActivityCollectionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ActivityCollectionsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the new root while parent still supplies its
        // layout parameters. Adding it afterwards, and only when asked, means bind always receives
        // this layout's own root.
        View root = inflater.inflate(R.layout.activity_collections_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_collections_details view; throws if a required view is missing.
     */
    @NonNull
    public static ActivityCollectionsDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id before searching, so leaving this block by break leaves id
        // naming the absent view for the message below.
        missingId: {
            id = R.id.collection_recycler_view;
            RecyclerView collectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (collectionRecyclerView == null) {
                break missingId;
            }
            id = R.id.collection_tool_bar;
            View collectionToolBarView = ViewBindings.findChildViewById(rootView, id);
            if (collectionToolBarView == null) {
                break missingId;
            }
            // AppToolbarBinding.bind casts this view to a Toolbar and throws if it lacks the title
            // text, so a wrong include fails here rather than later.
            AppToolbarBinding collectionToolBar = AppToolbarBinding.bind(collectionToolBarView);
            id = R.id.no_data_view;
            TextView noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }
            id = R.id.route_spinner;
            Spinner routeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (routeSpinner == null) {
                break missingId;
            }
            id = R.id.total_collected_text;
            TextView totalCollectedText = ViewBindings.findChildViewById(rootView, id);
            if (totalCollectedText == null) {
                break missingId;
            }
            id = R.id.total_value_text;
            TextView totalValueText = ViewBindings.findChildViewById(rootView, id);
            if (totalValueText == null) {
                break missingId;
            }
            // The root is cast only here, after all six lookups, so a root that is not a
            // LinearLayout throws a ClassCastException instead of the missing-view error.
            return new ActivityCollectionsDetailsBinding((LinearLayout) rootView,
                    collectionRecyclerView,
                    collectionToolBar,
                    noDataView,
                    routeSpinner,
                    totalCollectedText,
                    totalValueText);
        }
        // The message carries the full resource name in package:type/entry form, for example
        // ending in id/route_spinner when the spinner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
