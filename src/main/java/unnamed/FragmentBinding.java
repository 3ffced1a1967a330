package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for fragment_station_master, the station and visit-type bottom sheet.
 */
public final class FragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /** Message shown when the list is empty. */
    public final TextView idNoData;

    /** List of stations or visit types. */
    public final RecyclerView idMasterList;

    /** Heading of the sheet. */
    public final TextView title;

    private FragmentBinding(ConstraintLayout rootView, TextView idNoData, RecyclerView idMasterList, TextView title) {
        this.rootView = rootView;
        this.idNoData = idNoData;
        this.idMasterList = idMasterList;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_station_master without a parent.
     */
    public static FragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_station_master, adding it to parent when attachToParent is set.
     */
    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_station_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated fragment_station_master.
     */
    public static FragmentBinding bind(View rootView) {
        int id = R.id.id_no_data;
        TextView idNoData = ViewBindings.findChildViewById(rootView, id);
        if (idNoData != null) {
            id = R.id.id_master_list;
            RecyclerView idMasterList = ViewBindings.findChildViewById(rootView, id);
            if (idMasterList != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new FragmentBinding((ConstraintLayout) rootView, idNoData, idMasterList, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
