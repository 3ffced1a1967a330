/*
 * Shows a three-tab service-level report for one sales-hierarchy level. On every resume it picks
 * the level in one of two ways. A CMP user at the last level uses codes saved in preferences.
 * Anyone else uses a level saved earlier, or one just returned from the filter screen through
 * onResult. loadSalesHierarchy reloads that level's children from the local database and then, if
 * the network is up, requests the report. A successful response replaces the local report table
 * and builds the pager, where all three pages share one argument bundle. The options menu toggles
 * a favourite record keyed by favoriteCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ServiceLevelTabFragment extends BaseFragment implements IntentLauncher.ResultListener {
    private static final String TAG = ServiceLevelTabFragment.class.getSimpleName();
    /**
     * The key for every favourite lookup, delete and flag update this screen makes in dataManager.
     */
    private String favoriteCode = "1-39";
    private View rootView;
    private TextView hierSelectionMsgView;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Holds names in the same order as salesHierarchyList. Both lists are cleared and refilled
     * together in loadSalesHierarchy.
     */
    private List<String> distrNameList = new ArrayList();
    private PreferenceManager prefs;
    private List<SalesForceLevel> salesHierarchyList = new ArrayList();
    private DatabaseHelper2 dataManager;

    private void showLoadingDialog() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
    }

    private void hideLoadingDialog() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Hides the selection prompt and shows a progress dialog, then starts the download.
     */
    private void fetchServiceLevelReport(String parentLevelCode, String userCode, String employeeCode, Boolean isLastLevel, String levelName, String outletCount) {
        hierSelectionMsgView.setVisibility(View.GONE);
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String authToken = prefs.getString("pref_auth_token");
        showLoadingDialog();
        // The values are passed in a different order from this method's parameters: employeeCode
        // comes second and userCode last. A null isLastLevel becomes the text "null" through
        // String.valueOf.
        DataSyncManager.getInstance().loadDistrServiceLevel(authToken, "reportdistributorservicelevel", "online", AppUtils.getInstance().getHierarchyKeys(), new String[]{parentLevelCode, employeeCode, String.valueOf(isLastLevel), levelName, outletCount, cmpCode, userCode}, this::onServiceLevelReportLoaded);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.rootLayout);
        hierSelectionMsgView = view.findViewById(R.id.tvHierSelectionMsg);
        viewPager = view.findViewById(R.id.service_report_viewpager);
        tabLayout = view.findViewById(R.id.service_level_sliding_tabs);
    }

    /**
     * Both branches dismiss the progress dialog opened in fetchServiceLevelReport.
     */
    private void onServiceLevelReportLoaded(String message, boolean isSuccess, DownloadConstants.RequestType callback) {
        if (isSuccess) {
            ShelfRepository repository = new ShelfRepository(dataManager);
            // The table is emptied before the downloaded report is saved, so rows from an earlier
            // selection do not remain beside the new ones.
            repository.deleteTable("r_serviceLevelReport");
            repository.saveServiceLevelReport(MasterDataCache.getInstance().getDistrServiceLevel());
            hideLoadingDialog();
            // The cast holds because distrNameList is only ever assigned the ArrayList from its
            // declaration. The tabs show the lists loadSalesHierarchy filled before the request.
            setupTabs((ArrayList<String>) distrNameList, salesHierarchyList);
        } else {
            hideLoadingDialog();
            // On failure the tabs are left as they were and only the message is shown.
            MessageUtils.showSnackbar(getActivity(), rootView, message, Snackbar.LENGTH_SHORT);
        }
    }

    public ServiceLevelTabFragment() {
        // Needed so onCreateOptionsMenu runs and the favourite item appears.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are set here, before onResume, because restoreSalesHierarchySelection reads
        // prefs and queries dataManager.
        dataManager = DatabaseHelper2.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_tab, container, false);
        // Views must be bound here because onResume writes to hierSelectionMsgView straight away.
        bindViews(view);
        return view;
    }

    private static void setTabTitle(DashboardPagerAdapter responseAdapter, TabLayout.Tab tab, int position) {
        tab.setText(responseAdapter.getPageTitle(position));
    }

    /**
     * Builds a new adapter and mediator on each successful load, so the tabs always match the
     * latest lists. Titles come from getPageTitle by position: 0 summary, 1 product, 2 retailers.
     */
    private void setupTabs(ArrayList<String> distrNameList, List<SalesForceLevel> salesHierarchyList) {
        // One Bundle is shared by all three fragments, so each receives the same two lists.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("distrList", distrNameList);
        bundle.putParcelableArrayList("salesHierarchyList", (ArrayList) salesHierarchyList);
        ServiceLevelReportFragment ASOFragment = new ServiceLevelReportFragment();
        ASOFragment.setArguments(bundle);
        ProductFragment SKUFragment = new ProductFragment();
        SKUFragment.setArguments(bundle);
        ServiceLevelFragment SMXFragment = new ServiceLevelFragment();
        SMXFragment.setArguments(bundle);



        DashboardPagerAdapter responseAdapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        responseAdapter.addFragment(ASOFragment, getResources().getString(R.string.summary));
        responseAdapter.addFragment(SKUFragment, getResources().getString(R.string.product));
        responseAdapter.addFragment(SMXFragment, getResources().getString(R.string.retailers));
        viewPager.setAdapter(responseAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(responseAdapter, tab, position)).attach();

        responseAdapter.notifyDataSetChanged();

    }

    /**
     * Both lists are refreshed even when offline, but the tabs are only rebuilt after a successful
     * download.
     */
    public void loadSalesHierarchy(String parentLevelCode, String userCode, String levelName, String employeeCode, Boolean isLastLevel, String outletCount) {
        salesHierarchyList.clear();
        // Loads the children of parentLevelCode, filtered by the company and salesman codes saved
        // in preferences.
        salesHierarchyList.addAll(dataManager.loadSalesForceLevels(prefs.getString("PREF_CMP_CODE"), parentLevelCode, SalesHelper.REQUEST_CODE_SECONDARY, null, prefs.getString("PREF_SALESMANCODE")));
        distrNameList.clear();
        for (SalesForceLevel level : salesHierarchyList) {
            distrNameList.add(level.getSalesForceName());
        }
        SalesHelper.getInstance().logVerbose(TAG, "readHierachyFilterData: " + parentLevelCode);
        // Without a network, only a snackbar is shown; no request is made and the progress dialog
        // never opens.
        if (SalesHelper.isNetworkAvailable(this.getSFAFragmentActivity())) {
            fetchServiceLevelReport(parentLevelCode, userCode, employeeCode, isLastLevel, levelName, outletCount);
        } else {
            MessageUtils.showSnackbar(this.getSFAFragmentActivity(), rootView, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        restoreSalesHierarchySelection();
    }

    public void restoreSalesHierarchySelection() {
        // Putting the "CMP" literal first means a missing user type simply fails the test. In this
        // branch pref_mapped_code serves as both parentLevelCode and outletCount, and
        // pref_user_type is used as employeeCode.
        if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) && prefs.getBoolean("pref_is_last_level")) {
            loadSalesHierarchy(prefs.getString("pref_mapped_code"), prefs.getString("pref_user_code"), prefs.getString("pref_hier_level"), prefs.getString("pref_user_type"), prefs.getBoolean("pref_is_last_level"), prefs.getString("pref_mapped_code"));
            return;
        }
        // The prompt stays visible until fetchServiceLevelReport hides it. If no level was saved,
        // applySalesHierarchy does nothing and the prompt remains.
        hierSelectionMsgView.setVisibility(View.VISIBLE);
        hierSelectionMsgView.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
        SalesForceLevel saleLevel = prefs.getObject("pref_hierarchy_so_level");
        applySalesHierarchy(saleLevel);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only request 200 with RESULT_OK and a non-null intent is handled.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                SalesForceLevel finalSalesHier = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                // The selection is saved before it is applied, so the next onResume restores the
                // same level.
                prefs.putObject("pref_hierarchy_so_level", finalSalesHier);
                applySalesHierarchy(finalSalesHier);
            } catch (Exception e) {
                // Any failure while reading or applying the selection is logged, and the selection
                // is dropped.
                SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Derives every argument from the chosen level. levelName and employeeCode are level
     * attributes read from the database, isLastLevel comes from hasRecordForId, and outletCount is
     * the level's parent code.
     */
    private void applySalesHierarchy(SalesForceLevel level) {
        if (level != null) {
            String parentLevelCode = level.getSalesForceCode();
            String userCode = prefs.getString("pref_user_code");
            String levelName = dataManager.getLevelAttribute(level.getSflevelCode(), "shLastLevelName");
            String employeeCode = dataManager.getLevelAttribute(level.getSflevelCode(), "type");
            Boolean isLastLevel = dataManager.hasRecordForId(employeeCode, level.getSflevelCode());
            String outletCount = level.getParentCode();
            // The argument order here matches loadSalesHierarchy, with levelName before
            // employeeCode; it is not the order fetchServiceLevelReport takes.
            loadSalesHierarchy(parentLevelCode, userCode, levelName, employeeCode, isLastLevel, outletCount);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by others so this menu shows only the favourite entry.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        setFavoriteIconBasedOnPref(menu.findItem(R.id.favorite), favoriteCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // With no row for favoriteCode, the screen is marked as a favourite with a filled
            // star; otherwise it is unmarked with an outline star.
            if (!dataManager.hasRowByKey(favoriteCode)) {
                setFavoriteState(item, true, R.drawable.ic_favorite_star_fill);
            } else {
                setFavoriteState(item, false, R.drawable.ic_favorite_star);
            }
        }
        // The event is still passed to super, so selecting favourite does not consume it here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the icon first, then deletes any existing report record for favoriteCode before
     * storing the new flag.
     */
    private void setFavoriteState(MenuItem item, boolean isFav, int iconRes) {
        item.setIcon(iconRes);
        dataManager.deleteReport(favoriteCode);
        dataManager.updateFlaggedRecord(favoriteCode, isFav, "Y");
    }
}
