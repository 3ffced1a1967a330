package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for item_station_master, one row of the station bottom sheet.
 */
public final class ItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** Name of the station or visit type. */
    public final TextView stationName;

    private ItemBinding(LinearLayout rootView, TextView stationName) {
        this.rootView = rootView;
        this.stationName = stationName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates item_station_master, adding it to parent when attachToParent is set.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_station_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated item_station_master.
     */
    public static ItemBinding bind(View rootView) {
        TextView stationName = ViewBindings.findChildViewById(rootView, R.id.station_name);
        if (stationName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.station_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemBinding((LinearLayout) rootView, stationName);
    }
}
