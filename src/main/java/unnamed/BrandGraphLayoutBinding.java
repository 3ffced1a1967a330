/*
 * Ties the brand graph card's root LinearLayout to its data type spinner, speedometer and three
 * texts. Both inflate methods end in bind, which looks each child up by id in a fixed order and
 * builds the binding only when all five are found; the first missing one is reported by name in a
 * NullPointerException.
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
 * View binding for the brand_graph_layout layout.
 */
public final class BrandGraphLayoutBinding implements ViewBinding {

    /**
     * The root itself is kept private and handed out only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner dataTypeSpinner;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final SpeedView speedometer;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final TextView valueText;

    /**
     * Private, so instances come only from bind, which has already checked that no view is null.
     */
    private BrandGraphLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Spinner dataTypeSpinner,
            @NonNull TextView percentText,
            @NonNull SpeedView speedometer,
            @NonNull TextView targetText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.dataTypeSpinner = dataTypeSpinner;
        this.percentText = percentText;
        this.speedometer = speedometer;
        this.targetText = targetText;
        this.valueText = valueText;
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
    public static BrandGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static BrandGraphLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches at once; the root is added by hand below, so attachToParent
        // true with a null parent throws there.
        View root = inflater.inflate(R.layout.brand_graph_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated brand_graph_layout view; throws if a required view is missing.
     */
    @NonNull
    public static BrandGraphLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Any null lookup breaks out of this block to the throw below; getting through it returns
        // the binding.
        missingId: {
            id = R.id.data_type_spinner;
            // findChildViewById searches the children of rootView, not rootView itself.
            Spinner dataTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (dataTypeSpinner == null) {
                break missingId;
            }
            id = R.id.percent_text;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }
            id = R.id.speedometer;
            SpeedView speedometer = ViewBindings.findChildViewById(rootView, id);
            if (speedometer == null) {
                break missingId;
            }
            id = R.id.target_text;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new BrandGraphLayoutBinding((LinearLayout) rootView,
                    dataTypeSpinner,
                    percentText,
                    speedometer,
                    targetText,
                    valueText);
        }
        // Turns the id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
