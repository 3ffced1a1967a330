/*
 * Binds the target_vs_achievement screen: a beat row with a spinner, plus three nested layouts for
 * the toolbar, a speed meter and the target list. bind finds each child in order. For a nested
 * layout it finds the holder view by id and passes that view to the nested binding's own bind, so
 * a fault inside the list layout surfaces as that binding's exception. Callers reach nested views
 * through the nested binding fields, e.g. listLayout.rvDetails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the target_vs_achievement layout.
 */
public final class TargetVsAchievementBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout beatLayout;

    @NonNull
    public final Spinner beatSpinner;

    /**
     * Binding of the nested target list; TargetListLayoutBinding.bind had already checked its
     * views by the time this object was built.
     */
    @NonNull
    public final TargetListLayoutBinding listLayout;

    @NonNull
    public final SpeedMeterLayoutBinding speedMeterLayout;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    private TargetVsAchievementBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout beatLayout,
            @NonNull Spinner beatSpinner,
            @NonNull TargetListLayoutBinding listLayout,
            @NonNull SpeedMeterLayoutBinding speedMeterLayout,
            @NonNull ToolbarLayoutBinding toolbarLayout) {
        this.rootView = rootView;
        this.beatLayout = beatLayout;
        this.beatSpinner = beatSpinner;
        this.listLayout = listLayout;
        this.speedMeterLayout = speedMeterLayout;
        this.toolbarLayout = toolbarLayout;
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
    public static TargetVsAchievementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TargetVsAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation returns the layout root, which bind casts to LinearLayout; the
        // manual addView that follows requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.target_vs_achievement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated target_vs_achievement view; throws if a required view is missing.
     */
    @NonNull
    public static TargetVsAchievementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.beat_layout;
            LinearLayout beatLayout = ViewBindings.findChildViewById(rootView, id);
            if (beatLayout == null) {
                break missingId;
            }
            id = R.id.beat_spinner;
            Spinner beatSpinner = ViewBindings.findChildViewById(rootView, id);
            if (beatSpinner == null) {
                break missingId;
            }
            id = R.id.list_layout;
            // Found as a plain View because only the nested bind checks its expected type and
            // children.
            View listLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (listLayoutView == null) {
                break missingId;
            }
            // Runs before speed_meter_layout is looked up, so a fault inside the list layout
            // throws from here naming the inner id, and the later lookups never run.
            TargetListLayoutBinding listLayout = TargetListLayoutBinding.bind(listLayoutView);
            id = R.id.speed_meter_layout;
            View speedMeterLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (speedMeterLayoutView == null) {
                break missingId;
            }
            SpeedMeterLayoutBinding speedMeterLayout = SpeedMeterLayoutBinding.bind(speedMeterLayoutView);
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            ToolbarLayoutBinding toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayoutView);
            return new TargetVsAchievementBinding((LinearLayout) rootView,
                    beatLayout,
                    beatSpinner,
                    listLayout,
                    speedMeterLayout,
                    toolbarLayout);
        }
        // Reached only by a break; id then holds the outer id that was not found, such as
        // speed_meter_layout when only that holder is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
