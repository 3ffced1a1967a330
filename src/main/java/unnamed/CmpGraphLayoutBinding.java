/*
 * Holds typed references to the views of the cmp_graph_layout layout: a speedometer gauge, a data
 * type spinner and three text views for percentage, sales and target. inflate creates the layout
 * and passes its root to bind. bind looks up each child by id and builds the binding only when all
 * five exist; otherwise it throws and names the first missing id. Callers read the public fields
 * directly after inflating or binding.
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
 * View binding for the cmp_graph_layout layout.
 */
public final class CmpGraphLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SpeedView speedometer;

    @NonNull
    public final Spinner spinnerDataType;

    @NonNull
    public final TextView txtPercentage;

    @NonNull
    public final TextView txtSalesValue;

    @NonNull
    public final TextView txtTargetValue;

    private CmpGraphLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull SpeedView speedometer,
            @NonNull Spinner spinnerDataType,
            @NonNull TextView txtPercentage,
            @NonNull TextView txtSalesValue,
            @NonNull TextView txtTargetValue) {
        this.rootView = rootView;
        this.speedometer = speedometer;
        this.spinnerDataType = spinnerDataType;
        this.txtPercentage = txtPercentage;
        this.txtSalesValue = txtSalesValue;
        this.txtTargetValue = txtTargetValue;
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
    public static CmpGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static CmpGraphLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. Attaching is done by hand below, so bind receives
        // the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.cmp_graph_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated cmp_graph_layout view; throws if a required view is missing.
     */
    @NonNull
    public static CmpGraphLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump past the constructor to the error path
        // below.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id that was
            // not found.
            id = R.id.speedometer;
            SpeedView speedometer = ViewBindings.findChildViewById(rootView, id);
            if (speedometer == null) {
                break missingId;
            }
            id = R.id.spinner_data_type;
            Spinner spinnerDataType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDataType == null) {
                break missingId;
            }
            id = R.id.txt_percentage;
            TextView txtPercentage = ViewBindings.findChildViewById(rootView, id);
            if (txtPercentage == null) {
                break missingId;
            }
            id = R.id.txt_sales_value;
            TextView txtSalesValue = ViewBindings.findChildViewById(rootView, id);
            if (txtSalesValue == null) {
                break missingId;
            }
            id = R.id.txt_target_value;
            TextView txtTargetValue = ViewBindings.findChildViewById(rootView, id);
            if (txtTargetValue == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of any other type throws a
            // ClassCastException here.
            return new CmpGraphLayoutBinding((LinearLayout) rootView,
                    speedometer,
                    spinnerDataType,
                    txtPercentage,
                    txtSalesValue,
                    txtTargetValue);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
