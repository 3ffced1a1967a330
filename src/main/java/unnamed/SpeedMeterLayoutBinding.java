/*
 * Holds typed references to the speed_meter_layout views under a LinearLayout root: a SpeedView
 * gauge, a data-type Spinner, and the target, achieved-value and achieved-percentage texts. Both
 * inflate overloads inflate without attaching, attach by hand when asked, then hand the root to
 * bind. bind looks each child up by id and builds the binding only when all five are found;
 * otherwise it throws a NullPointerException naming the missing view's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.anastr.speedviewlib.SpeedView;
import com.lantalio.productsfa.avl.R;

/**
 * View binding for the speed_meter_layout layout.
 */
public final class SpeedMeterLayoutBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, the view a caller places in a window or parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SpeedView speedView;

    @NonNull
    public final Spinner spinnerDataType;

    @NonNull
    public final TextView tvAchievedPercentage;

    @NonNull
    public final TextView tvAchievedValue;

    @NonNull
    public final TextView tvTargetValue;

    private SpeedMeterLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull SpeedView speedView,
            @NonNull Spinner spinnerDataType,
            @NonNull TextView tvAchievedPercentage,
            @NonNull TextView tvAchievedValue,
            @NonNull TextView tvTargetValue) {
        this.rootView = rootView;
        this.speedView = speedView;
        this.spinnerDataType = spinnerDataType;
        this.tvAchievedPercentage = tvAchievedPercentage;
        this.tvAchievedValue = tvAchievedValue;
        this.tvTargetValue = tvTargetValue;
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
    public static SpeedMeterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static SpeedMeterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root, which bind later casts; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.speed_meter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated speed_meter_layout view; throws if a required view is missing.
     */
    @NonNull
    public static SpeedMeterLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id still names the view that was
        // not found.
        missingId: {
            id = R.id.speed_view;
            SpeedView speedView = ViewBindings.findChildViewById(rootView, id);
            if (speedView == null) {
                break missingId;
            }
            id = R.id.spinner_data_type;
            Spinner spinnerDataType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDataType == null) {
                break missingId;
            }
            id = R.id.tv_achieved_percentage;
            TextView tvAchievedPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievedPercentage == null) {
                break missingId;
            }
            id = R.id.tv_achieved_value;
            TextView tvAchievedValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievedValue == null) {
                break missingId;
            }
            id = R.id.tv_target_value;
            TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetValue == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new SpeedMeterLayoutBinding((LinearLayout) rootView,
                    speedView,
                    spinnerDataType,
                    tvAchievedPercentage,
                    tvAchievedValue,
                    tvTargetValue);
        }
        // Reached only through a break; getResourceName gives the id's full name in
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
