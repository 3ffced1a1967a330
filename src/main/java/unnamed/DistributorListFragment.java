/*
 * Fragment that shows a list of route visit summaries in a vertical RecyclerView. onCreate reads
 * the list from the fragment arguments, and onCreateView inflates the layout and calls initViews,
 * which hides a header row, sets a linear layout manager and fills the list through populateList.
 * This relies on Android calling onCreate before onCreateView, so the list is read before the
 * adapter is built.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;

public class DistributorListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Stays null when the fragment has no arguments; populateList hands it to the adapter as is.
     */
    private ArrayList<RouteVisitSummary> salesmanTrackerList;

    private void initViews(View rootView) {
        LinearLayout stockHeader = rootView.findViewById(R.id.dist_active_lable_txt);
        // The label row is hidden on every display of this list.
        stockHeader.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.dist_list_empty_txt);
        recyclerView = rootView.findViewById(R.id.dist_list_recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        populateList();
    }

    /**
     * With at least one item the adapter is attached and the empty message hidden; with none the
     * empty message shows and the RecyclerView is hidden, and no adapter is set.
     */
    private void populateList() {
        DistTrackerAdapter distTrackerAdapter = new DistTrackerAdapter(getActivity(), salesmanTrackerList);
        if (distTrackerAdapter.getItemCount() > 0) {
            recyclerView.setAdapter(distTrackerAdapter);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
			// Reads the parcelable list stored under the "salesmanTrackerList" key as
			// RouteVisitSummary items.
			salesmanTrackerList = SalesHelper.getParcelableArrayListCompat(bundle, "salesmanTrackerList", RouteVisitSummary.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment framework attaches the returned
        // view.
        View rootView = inflater.inflate(R.layout.fragment_distributor_list, container, false);
        initViews(rootView);
        return rootView;
    }
}
