/*
 * Shows the salesman's routes with outlet, billing and sales figures, saves the chosen beat as Y/N
 * route flags in the local store, then navigates onward. onCreate reads arguments and preferences;
 * onViewCreated reads the user type's allowMoreBeats setting and shows a progress dialog. 400 ms
 * later, loadRoutes runs buildRoutes on an IO thread and hands the list to setupUi on the main
 * thread. When allowMoreBeats is "Y", ticks collect in checkedRoutes and the next button saves
 * them all; otherwise a tap goes through selectRoute and saves one route. Each save ends in
 * navigateAfterSave, and onDestroy disposes the Rx subscriptions.
 */
package unnamed;

import com.lantalio.productsfa.util.AppUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BeatSelectionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = BeatSelectionFragment.class.getSimpleName();
    private ProductDbHelper dataStore;
    private BeatSelectionAdapter adapter;
    private LinearLayout mainLayout;
    private String userType;
    private String fragmentName, screenName, distrCode, salesmanCode;
    private Button nextButton;
    FragmentNavigator navigator;
    /**
     * Per-user-type setting read in onViewCreated; "Y" lets several routes be ticked and saved
     * with the next button, and single taps are then ignored. It stays "" for user types other
     * than DSR, ISR and DLV, which behaves like single selection.
     */
    String allowMoreBeats="";
    /**
     * Collected so onDestroy can dispose every route load.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Routes currently ticked; this list sets whether the next button is enabled and is the set
     * onClick saves as "Y".
     */
    private List<BeatRoute> checkedRoutes = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        dataStore = ProductDbHelper.getInstance(getActivity());
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        navigator = FragmentNavigator.getInstance();

        // Without arguments, fragmentName and screenName stay null and navigateAfterSave falls to
        // its last branch: a snackbar and a return to the dashboard.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            screenName = getArguments().getString("screenName");

        }
        // Read once per fragment instance; distrCode and salesmanCode key every route query and
        // flag write below.
        userType = preferenceManager.getString("pref_user_type");
        distrCode = preferenceManager.getString("PREF_DISTRCODE");
        salesmanCode = preferenceManager.getString("PREF_SALESMANCODE");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.beat_selection_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton =view.findViewById(R.id.beat_next_button);
        // The user type is matched ignoring case, so for example "dsr" reads DsrAllowMoreBeats.
        if ("DSR".equalsIgnoreCase(userType)) {
            allowMoreBeats  = dataStore.lookupStringByKey("DsrAllowMoreBeats");
        } else if ("ISR".equalsIgnoreCase(userType)) {
            allowMoreBeats  = dataStore.lookupStringByKey("IsrAllowMoreBeats");
        } else if ("DLV".equalsIgnoreCase(userType)) {
            allowMoreBeats  = dataStore.lookupStringByKey("DlvAllowMoreBeats");
        }
        // The delayed runnable runs after this method returns, so the progress dialog shown below
        // is already up when loading starts; setupUi or the null-list branch dismisses it.
        view.postDelayed(() -> loadRoutesDelayed(view), 400L);
        // Both casts throw ClassCastException if the host activity is not a MainActivity.
        MainActivity mainActivity = (MainActivity)getSFAFragmentActivity();
        ((MainActivity)getSFAFragmentActivity()).prepareFragmentScreen();
        AppUtils.getInstance().showProgressDialog(mainActivity,mainActivity.getResources().getString(R.string.MSG_LOADING));
    }


    /**
     * Observable.create defers buildRoutes until subscription, so the database work runs on the
     * scheduler chosen in loadRoutes.
     */
    private Observable<List<BeatRoute>> routeObservable() {
        return Observable.create(this::buildRoutes);
    }

    /**
     * Chooses the next screen from screenName, ignoring case. From the dashboard or MainActivity
     * it uploads the route's unvisited retailers and opens the outlet list with the route's
     * bundle; from anywhere else, including a null screenName, it shows a saved snackbar, clears
     * the back stack and opens dashboard navigation, logging if that fragment cannot be created.
     */
    private void navigateAfterSave(BeatRoute route) {
        if (screenName != null && screenName.equalsIgnoreCase(DashboardFragment.class.getSimpleName())) {
            Bundle bundle = buildBundle(route);
            new FieldVisitDao().uploadRetailers(getSFAFragmentActivity(), getUnvisitedVisits(route));
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.OUTLETS, true, getSFAFragmentActivity(), bundle);
        } else if (screenName != null && screenName.equalsIgnoreCase("MainActivity")) {
            Bundle bundle = buildMainBundle(route);
            new FieldVisitDao().uploadRetailers(getSFAFragmentActivity(), getUnvisitedVisitsForMain(route));
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.OUTLETS, true, getSFAFragmentActivity(), bundle);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), mainLayout, getResources().getString(R.string.data_saved), Snackbar.LENGTH_SHORT);
            navigator.clearBackStack(getSFAFragmentActivity());
            if (!navigator.navigateWithBackStack(ScreenType.DASHBOARD_NAVIGATION, false, getSFAFragmentActivity()))
                SalesHelper.getInstance().logVerbose("DashboardActivity", "Error in creating fragment");
        }
    }


    private Bundle buildBundle(BeatRoute route) {
        Bundle bundle = new Bundle();
        bundle.putString("routeName", route.getRouteName());
        bundle.putString("routeCode", route.getRouteCode());
        bundle.putBoolean("isTodayBeat", route.isTodaysBeat());
        // screenName and fragmentName are forwarded unchanged from this fragment's own arguments.
        bundle.putString("screenName", screenName);
        bundle.putString("fragmentName", fragmentName);
        return bundle;
    }

    private Bundle buildMainBundle(BeatRoute route) {
        // Uses the same keys as buildBundle, so both outlet branches pass identical extras.
        return buildBundle(route);
    }

    /**
     * A visit counts as unvisited only when getStrIsVisit is null; any non-null value, including
     * "N", is left out. Distributor and salesman codes are reread from preferences here instead of
     * taken from the fields.
     */
    private List<RetailerDetail> getUnvisitedVisits(BeatRoute route) {
        List<RetailerDetail> unvisitedVisitDetails = new ArrayList<>();
        List<RetailerDetail> visitDetails = dataStore.loadVisitItems(PreferenceManager.getInstance().getString("PREF_DISTRCODE"),
                PreferenceManager.getInstance().getString("PREF_SALESMANCODE"), route.getRouteCode());
        for (RetailerDetail visitDetail : visitDetails) {
            if (visitDetail.getStrIsVisit() == null) {
                unvisitedVisitDetails.add(visitDetail);
            }
        }
        return unvisitedVisitDetails;
    }

    /**
     * Same null-visit filter as getUnvisitedVisits, used for the MainActivity branch.
     */
    private List<RetailerDetail> getUnvisitedVisitsForMain(BeatRoute route) {
        List<RetailerDetail> unvisitedVisitDetails = new ArrayList<>();
        List<RetailerDetail> visitDetails = dataStore.loadVisitItems(PreferenceManager.getInstance().getString("PREF_DISTRCODE"),
                PreferenceManager.getInstance().getString("PREF_SALESMANCODE"), route.getRouteCode());
        for (RetailerDetail visitDetail : visitDetails) {
            if (visitDetail.getStrIsVisit() == null) {
                unvisitedVisitDetails.add(visitDetail);
            }
        }
        return unvisitedVisitDetails;
    }

    private void updateCheckedRoutes(boolean isChecked, BeatRoute route) {
        // Removing before adding keeps at most one equal entry, so ticking a route twice does not
        // duplicate it and unticking drops it.
        if (checkedRoutes != null)
            checkedRoutes.remove(route);

        if (isChecked)
            checkedRoutes.add(route);
    }

    private void saveRouteSelection(List<BeatRoute> routeList, int position) {

        // Resetting every route to "N" before setting the chosen one to "Y" leaves exactly one
        // selected route.
        List<com.lantalio.productsfa.models.CustomerRecord> routes = dataStore.getRouteRecords(distrCode, salesmanCode, "");
        for (com.lantalio.productsfa.models.CustomerRecord route : routes) {
            dataStore.saveConfigValue(distrCode, salesmanCode, route.getRouteCode(), "N", route);
        }
        dataStore.saveConfigValue(distrCode, salesmanCode, routeList.get(position).getRouteCode(), "Y", null);
        navigateAfterSave(routeList.get(position));
    }

    private void loadRoutes(View view) {
        // Cleared first so a reload starts without ticks from an earlier list; onNext refills it
        // from saved flags.
        checkedRoutes.clear();

        Disposable subscription = routeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetailerObserver<List<BeatRoute>>() {
                    @Override
                    public void onError(Throwable exception) {
                        SalesHelper.getInstance().logVerbose(TAG, exception.toString());
                    }

                    @Override
                    public void onNext(List<BeatRoute> routes) {
                        // A null list dismisses the dialog and shows a toast instead of building
                        // the UI.
                        if (routes == null) {
                            AppUtils.getInstance().dismissProgressDialog();
                            Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Routes already flagged "Y" are pre-ticked, so a saved multi-selection
                        // reappears; each match sets checkEnable and joins checkedRoutes through
                        // updateCheckedRoutes.
                        List<com.lantalio.productsfa.models.CustomerRecord> selectedRoutes = dataStore.getSelectedRoutes(distrCode, salesmanCode, "Y");

                        for (int k = 0; k < routes.size(); k++) {
                            for (com.lantalio.productsfa.models.CustomerRecord savedRoute : selectedRoutes) {
                                if (routes.get(k).getRouteCode().equals(savedRoute.getRouteCode())) {
                                    routes.get(k).setCheckEnable(true);
                                    updateCheckedRoutes(true, routes.get(k));
                                }
                            }
                        }
                        setupUi(view, routes);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds one BeatRoute per route record: the outlet total is the number of visit rows and the
     * billed count comes from countBilledOutlets. getL3mAvgSales and getMtdSales are summed over
     * each outlet's summary, one summary query per outlet, all on the IO thread.
     */
    private void buildRoutes(ObservableEmitter emitter) {
        List<BeatRoute> routes = new ArrayList<>();
        List<com.lantalio.productsfa.models.CustomerRecord> mRouteDetails = dataStore.getRouteRecords(distrCode, salesmanCode, "");
        // String.valueOf(true) passes the text "true" as the filter, against "" above for all
        // routes; the codes of these records mark today's beats.
        List<com.lantalio.productsfa.models.CustomerRecord> mSelectedRoutes = dataStore.getRouteRecords(distrCode, salesmanCode, String.valueOf(true));
        ArrayList<String> todaysBeatList = new ArrayList<>();
        for (com.lantalio.productsfa.models.CustomerRecord data : mSelectedRoutes) {
            todaysBeatList.add(data.getRouteCode());
        }
        for (com.lantalio.productsfa.models.CustomerRecord mRouteEntity : mRouteDetails) {
            String routeName = mRouteEntity.getRouteName();
            String routeCode = mRouteEntity.getRouteCode();

            // make a count of visit & billed outlets
            List<RetailerDetail> visits = dataStore.loadVisitItems(distrCode, salesmanCode, routeCode);
            int totalOutlets = visits.size();
            int billedRoutes = dataStore.countBilledOutlets(distrCode, salesmanCode, routeCode);
            BeatRoute data = new BeatRoute();

            // set data to display in dataview
            data.setRouteName(routeName);
            data.setRouteCode(mRouteEntity.getRouteCode());
            data.setBilledOutlets(billedRoutes);
            data.setTotalOutlets(totalOutlets);

            // load local storage summary related to net sales
            double avg = 0.0;
            double mtd = 0.0;
            MtdSummary summary;
            for (RetailerDetail outlet : visits) {
                summary = dataStore.loadVisitSummary(distrCode, salesmanCode, routeCode, outlet.getStrCustomerCode());

                // Sums stay doubles until the end; for example outlets of 100.6 and 200.7 give
                // 301.3, stored as 301 because the int cast drops the fraction.
                avg += summary.getL3mAvgSales();
                mtd += summary.getMtdSales();
            }
            // set summary related to net sale to display in dataview
            data.setL3mAvg((int) avg);
            data.setMtdTotal((int) mtd);
            // The percentage uses the untruncated sums, so it can differ slightly from one worked
            // out from the displayed int totals.
            data.setAchPercentMtd(PercentUtils.percentOf(mtd, avg));
            data.setTodaysBeat(StringUtils.containsIgnoreCase(routeCode, todaysBeatList));
            routes.add(data);
        }
        // move the todays beat on the top of the list
        List<BeatRoute> toRemove = new ArrayList<>();
        for (BeatRoute route : routes) {
            if (route.isTodaysBeat()) {
                toRemove.add(route);
            }
        }
        routes.removeAll(toRemove);
        routes.addAll(0, toRemove);

        // Exactly one list is emitted, then the stream completes.
        emitter.onNext(routes);
        emitter.onComplete();
    }

    private void setupUi(View view, List<BeatRoute> routes) {
        // Any exception while binding is only logged at debug level.
        try {

            mainLayout = view.findViewById(R.id.main_layout);
            RelativeLayout beatSelectionLayout = view.findViewById(R.id.beat_selection_layout);
            RecyclerView recyclerView = view.findViewById(R.id.beat_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            TextView noItemsText = view.findViewById(R.id.no_items_tv);

            nextButton.setOnClickListener(this);


            adapter = new BeatSelectionAdapter(routes, getSFAFragmentActivity());
            // Both listeners capture this routes list, so an index from the adapter is looked up
            // in the list as built here.
            adapter.setOnRouteCheckedListener((index, checked) -> onRouteChecked(routes, index, checked));
            adapter.setOnRouteClickListener(index -> onRouteClicked(routes, index));

            recyclerView.setAdapter(adapter);

            // An empty list hides the selection layout and shows the no-items text instead.
            if (adapter.getItemCount() > 0) {
                beatSelectionLayout.setVisibility(View.VISIBLE);
                noItemsText.setVisibility(View.GONE);
            } else {
                beatSelectionLayout.setVisibility(View.GONE);
                noItemsText.setVisibility(View.VISIBLE);
            }
            // Runs after onNext pre-ticked saved routes, so the button is enabled at once when a
            // selection was saved earlier.
            updateNextButton(allowMoreBeats);
            AppUtils.getInstance().dismissProgressDialog();
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG,"setupUi: BeatSelection: "+ e.getMessage());
        }

    }

    private void onRouteClicked(List<BeatRoute> routes, int position) {
        // In multi-select mode a tap does nothing; selection goes through the checkboxes and the
        // next button.
        if ("Y".equalsIgnoreCase(allowMoreBeats))
            return;
        selectRoute(routes, position);
    }

    /**
     * When VisitAllOutletsInBeat is "Y", a route is saved only if no earlier route still has
     * unvisited outlets, or the tapped route is that route, or it already has "Y" visit records.
     * Example: R1 still has "N" visits and the user taps R2 with none marked "Y": the snackbar
     * names R1 and nothing is saved; tapping R1 saves it.
     */
    private void selectRoute(List<BeatRoute> routeList, int position) {
        ArrayList<HashMap<String, String>> unvisitedRouteList;
        String isSameDay = dataStore.lookupStringByKey("VisitAllOutletsInBeat");
        if ("Y".equalsIgnoreCase(isSameDay)) {
            String strBeatWise = "Y";
            unvisitedRouteList = dataStore.getUnvisitedRoutes(strBeatWise);

            if (unvisitedRouteList.isEmpty())
                saveRouteSelection(routeList, position);
            else {
                String route_name = "";
                String route_code = "";
                int unVisitedOutlets = 0;
                for (HashMap<String, String> map : unvisitedRouteList) {
                    // Stops at the first route with any "N" visit rows, so after the loop a
                    // non-zero count means route_name and route_code are set.
                    unVisitedOutlets = dataStore.getVisitRecords("N", map.get("routeCode")).size();
                    if (unVisitedOutlets != 0) {
                        route_name = map.get("routeName");
                        route_code = map.get("routeCode");
                        break;
                    }
                }
                if (unVisitedOutlets != 0) {
                    if (route_code.equalsIgnoreCase(routeList.get(position).getRouteCode()))
                        saveRouteSelection(routeList, position);
                    else {
                        if (dataStore.getVisitRecords("Y", routeList.get(position).getRouteCode()).isEmpty())
                            MessageUtils.showSnackbar(getSFAFragmentActivity(), mainLayout, getResources().getString(R.string.unvisited_outlets) + " " + route_name, Snackbar.LENGTH_SHORT);
                        else
                            saveRouteSelection(routeList, position);
                    }
                } else
                    saveRouteSelection(routeList, position);

            }
        } else {
            // Same reset-then-mark as saveRouteSelection.
            List<com.lantalio.productsfa.models.CustomerRecord> routes = dataStore.getRouteRecords(distrCode, salesmanCode, "");
            for (com.lantalio.productsfa.models.CustomerRecord route : routes) {
                dataStore.saveConfigValue(distrCode, salesmanCode, route.getRouteCode(), "N", route);
            }
            dataStore.saveConfigValue(distrCode, salesmanCode, routeList.get(position).getRouteCode(), "Y", null);
            navigateAfterSave(routeList.get(position));

        }

    }

    private void loadRoutesDelayed(View view) {
        loadRoutes(view);
    }

    void updateNextButton(String allowMoreBeats) {
        // In multi-select mode the button is always shown, enabled at full opacity only with at
        // least one ticked route and dimmed to 0.5 otherwise; other modes hide it.
        if ("Y".equalsIgnoreCase(allowMoreBeats)) {
            if (!checkedRoutes.isEmpty()) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.5f);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else
            nextButton.setVisibility(View.GONE);
    }

    private void updateCountIcon(int count) {
        // Replaces the beats_count item's action view with the coverage_msg layout on each call
        // and writes the count there; if the item or text view is missing, the resulting exception
        // is logged.
        final Menu menu = getSFAFragmentActivity().getToolbar().getMenu();
        if (menu != null) {
            try {
                MenuItem item = menu.findItem(R.id.beats_count);
                item.setActionView(R.layout.coverage_msg);
                TextView txtView = item.getActionView().findViewById(R.id.coverage_txt);
                txtView.setText(String.valueOf(count));
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "updateCountIcon:options menu - ", e);
            }

        }
    }

    private void onRouteChecked(List<BeatRoute> routeList, int position, boolean isChecked) {
        // Each checkbox change updates the ticked set, then rechecks the next button.
        updateCheckedRoutes(isChecked, routeList.get(position));


        updateNextButton(allowMoreBeats);
    }

    //////////////////////// Main Menu ////////////////////////////////////
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Clearing first drops items already in the menu, so only this fragment's menu remains.
        menu.clear();
        menuInflater.inflate(R.menu.menu_outlet_visit, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_outlet_visit_full_list_search).getActionView();
        // onQueryTextChange filters the adapter with each string and onQueryTextSubmit only clears focus. Both return true.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null)
                    adapter.filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                return true;
            }
        });

        // adapter is null until setupUi runs, so the count appears only when the menu is built
        // after the list loads.
        if (adapter != null)
            updateCountIcon(adapter.getItemCount());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beat_next_button:
                // Every route is reset to "N", then each checked route is marked "Y", so exactly
                // the checked set is saved, and gets its outlets' visit rows.
                List<com.lantalio.productsfa.models.CustomerRecord> routes = dataStore.getRouteRecords(distrCode, salesmanCode, "");
                for (com.lantalio.productsfa.models.CustomerRecord route : routes) {
                    dataStore.saveConfigValue(distrCode, salesmanCode, route.getRouteCode(), "N", route);
                }
                for (BeatRoute route : checkedRoutes) {
                    dataStore.saveConfigValue(distrCode, salesmanCode, route.getRouteCode(), "Y", null);
                    // Retailers are uploaded with the getUnvisitedVisits filter whatever
                    // screenName is.
                    new FieldVisitDao().uploadRetailers(getSFAFragmentActivity(), getUnvisitedVisits(route));
                }
                SalesHelper.getInstance().setDialogShowing(true);
                // A new, empty BeatRoute is passed, so branches that read route fields get that
                // object's default values.
                navigateAfterSave(new BeatRoute());
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops route loads already subscribed from delivering results to this
        // fragment.
        SubscriptionUtils.disposeAll(subscriptions);
    }

}
