/*
 * Binds the target_vs_achievement_dsr_so screen: a nested toolbar, retailer and route labels, and
 * a ViewPager2. inflate builds the tree unattached and bind resolves the four children in order,
 * binding the toolbar through its own bind before the labels are looked up. The first missing id
 * ends the search with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the target_vs_achievement_dsr_so layout.
 */
public final class TargetVsAchievementDsrSoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    @NonNull
    public final TextView tvRetailer;

    @NonNull
    public final TextView tvRoute;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so every instance has passed bind's checks; the fields are final and set only here.
     */
    private TargetVsAchievementDsrSoBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarLayoutBinding toolbarLayout,
            @NonNull TextView tvRetailer,
            @NonNull TextView tvRoute,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.tvRetailer = tvRetailer;
        this.tvRoute = tvRoute;
        this.viewPager = viewPager;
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
    public static TargetVsAchievementDsrSoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TargetVsAchievementDsrSoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation stays unattached so the returned view is this layout's root; attaching by hand
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.target_vs_achievement_dsr_so, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated target_vs_achievement_dsr_so view; throws if a required view is missing.
     */
    @NonNull
    public static TargetVsAchievementDsrSoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // The toolbar is bound first, so a missing view inside it throws from
            // ToolbarLayoutBinding.bind before tv_retailer or any later id is checked.
            ToolbarLayoutBinding toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayoutView);
            id = R.id.tv_retailer;
            TextView tvRetailer = ViewBindings.findChildViewById(rootView, id);
            if (tvRetailer == null) {
                break missingId;
            }
            id = R.id.tv_route;
            TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvRoute == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast assumes a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view error.
            return new TargetVsAchievementDsrSoBinding((LinearLayout) rootView,
                    toolbarLayout,
                    tvRetailer,
                    tvRoute,
                    viewPager);
        }
        // Example: with view_pager absent, the three earlier lookups pass, id is R.id.view_pager,
        // and the message ends with its package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
