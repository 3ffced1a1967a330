/*
 * Shows the salesmen passed in the arguments as a two-column grid. Tapping a salesman checks that
 * the record synced today and has coordinates. It then requests that salesman's market visits from
 * the server and, on success, opens the retailers map screen with a bundle. Each failed check, and
 * each failed request, shows a snackbar on binding.rootLayout. preferences and binding must be set
 * in onCreate and onCreateView before any click.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;

public class SalesmanTrackerFragment extends BaseFragment {
    private ArrayList<RouteVisitSummary> marketVisitList;
    private ArrayList<RouteVisitSummary> salesmanTrackerList;
    private PreferenceManager preferences;
    private MessageRecyclerBinding binding;
    /**
     * Callers here ignore the return value. The callback does the work of loading visits and
     * navigating.
     */
    private ArrayList<RouteVisitSummary> fetchMarketVisits(String distributor, String salesman, ArrayList<RouteVisitSummary> salesmanlist) {
        String preCompDefaultCmpCode = preferences.getString("PREF_CMP_CODE");
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
        // The two arrays pair by position: distrCode with distributor, distrSalesmanCode with
        // salesman, the third key with the stored company code, and startDt with today's date.
        DataSyncManager.getInstance().getSalesmanTrackerList(
                preferences.getString("pref_auth_token"),
                "companyreport", "fetchmarketvisitsalesmantracker", new String[]{"distrCode", "distrSalesmanCode", "", "startDt"}, new String[]{distributor, salesman, preCompDefaultCmpCode, DateUtils.getCurrentDate()},
                (msg, status, ty) -> {
                    // Both branches close the progress dialog first. On failure the server message
                    // is shown and navigation is skipped.
                    if (status) {
                        AppUtils.getInstance().dismissProgressDialog();
                        marketVisitList = (ArrayList) DataSyncManager.getInstance().getReportList();
                        Log.e("Pending fragment", marketVisitList.toString());
                    } else {
                        AppUtils.getInstance().dismissProgressDialog();
                        MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, msg, Snackbar.LENGTH_SHORT);
                        return;
                    }
                    // The bundle carries the route code from preferences, a fixed retailer name,
                    // an empty retailer code, the one-salesman list and the fetched visits.
                    Bundle args = new Bundle();
                    String routeCode = preferences.getString("PREF_ROUTECODE");

                    args.putString("routeCode", routeCode);
                    args.putString("retailerName", "single Salesman");
                    args.putString("retailerCode", "");
                    args.putParcelableArrayList("salesmanList", salesmanlist);
                    args.putParcelableArrayList("salesmanMarketVisitList", marketVisitList);

                    // The navigation result is only logged, and a failure shows nothing to the
                    // user.
                    if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHOW_RETAILERS_IN_MAP, true, getSFAFragmentActivity(), args)) {
                        Log.e("Pending fragment", "creating fragment");
                    } else {
                        Log.e("Pending fragment", "Error in creating fragment");
                    }
                });
        return marketVisitList;
    }

    /**
     * Wraps the tapped salesman in a one-element list. Each failed check shows the same lat-long
     * error message.
     */
    private void onSalesmanClick(View view, int position) {
        ArrayList<RouteVisitSummary> salesmanList = new ArrayList<>();
        salesmanList.add(salesmanTrackerList.get(position));
        if (salesmanList.get(0) != null) {
            // Compares the sync time and the current time as dd/MM/yyyy strings, so only the
            // calendar day counts. Example: a record synced yesterday at 23:59 fails this check.
            if (DateUtils.formatDate(salesmanList.get(0).getSyncDt(), "dd/MM/yyyy").equals(DateUtils.formatDate(System.currentTimeMillis(), "dd/MM/yyyy"))) {
                // Both latitude and longitude must be non-empty before the server is called.
                if (salesmanList.get(0) != null && !salesmanList.get(0).getLatitude().isEmpty() && !salesmanList.get(0).getLongitude().isEmpty()) {
                    fetchMarketVisits(salesmanTrackerList.get(position).getDistrCode(), salesmanTrackerList.get(position).getSalesmanCode(), salesmanList);
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.MSG_LAT_LONG_ERROR), Snackbar.LENGTH_SHORT);
                }
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.MSG_LAT_LONG_ERROR), Snackbar.LENGTH_SHORT);
            }
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.MSG_LAT_LONG_ERROR), Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getInstance();
        if (getArguments() != null) {
            // The list is set only when arguments exist.
            this.salesmanTrackerList=SalesHelper.getParcelableArrayListCompat(getArguments(), "salesmanTrackerList", RouteVisitSummary.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the click handlers use binding.rootLayout for snackbars.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_distr_salesman_tracker, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        SalesmanTrackerAdapter distTrackerAdapter = new SalesmanTrackerAdapter(getSFAFragmentActivity(), salesmanTrackerList);
        // An empty list shows messageText, and the adapter is not attached to the RecyclerView.
        if (!salesmanTrackerList.isEmpty()) {

            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerView.setAdapter(distTrackerAdapter);
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }

        // Positions index salesmanTrackerList directly, the same list the adapter was given.
        distTrackerAdapter.setOnItemClickListener((v, position) -> onSalesmanClick(v, position));

    }
}
