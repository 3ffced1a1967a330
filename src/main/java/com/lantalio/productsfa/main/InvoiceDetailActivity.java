/*
 * Shows invoice details as up to three tabs, each a PendingOrdersFragment that receives a title
 * and the same map of online inputs. The first map is built from stored preferences in loadInputs,
 * the refresh item rebuilds it from preferences again, and a filter result rebuilds it in onResult
 * from the chosen sales-force level. Every path ends in setupFragments, which sets the toolbar
 * subtitle, builds a new pager adapter with the tabs the screen configuration enables, and clears
 * the refreshing flag.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.DashboardPagerAdapter;
import unnamed.DataSyncManager;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import unnamed.PendingOrdersFragment;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

public class InvoiceDetailActivity extends BaseActivity implements IntentLauncher.ResultListener {

    private static final String TAG = "InvoiceDetailActivity";
    private Toolbar toolbar;
    private PreferenceManager preferences;
    private ProductDbHelper hierarchyHelper;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private String screenName;
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;
    /**
     * Set when a refresh starts and cleared only at the end of setupFragments, so it blocks
     * overlapping reloads.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The extra may be absent, in which case the screen count and first toolbar title get
        // null.
        screenName = getIntent().getStringExtra("screenName");
        setAutoScreenCount(screenName);
        setContentView(R.layout.activity_invoice_detail);
        // Must follow setContentView because it looks up views; preferences and hierarchyHelper
        // are assigned after it but before loadInputs, which reads both.
        initialize();
        preferences = PreferenceManager.getInstance();
        hierarchyHelper = ProductDbHelper.getInstance(this);
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        loadInputs();
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    // The chosen level takes the place of the stored hierarchy: its sales force
                    // code, the hierarchy name and type found by its level code, and its parent
                    // code feed getOnlineInputs, while the user code still comes from preferences.
                    SalesForceLevel salesForceLevel = SalesHelper.getIntentExtra(data, "finalSalesHier", SalesForceLevel.class);
                    String distrCode = salesForceLevel.getSalesForceCode();
                    String mappedCode = preferences.getString("pref_user_code");
                    String hierLevel = hierarchyHelper.getSalesHierarchyValue(salesForceLevel.getSflevelCode(), "shLastLevelName");
                    String userType = hierarchyHelper.getSalesHierarchyValue(salesForceLevel.getSflevelCode(), "type");
                    Boolean isLastLevel = hierarchyHelper.isLastLevel(userType, salesForceLevel.getSflevelCode());
                    String userCode = salesForceLevel.getParentCode();
                    HashMap<String, String> onlineInputs = (HashMap<String, String>) AppUtils.getInstance().getOnlineInputs(distrCode, mappedCode, userType, isLastLevel, hierLevel, userCode);
                    setupFragments(onlineInputs);
                } catch (Exception e) {
                    SalesHelper.getInstance().logError(TAG, "onActivityResult: " + e.getMessage(), e);
                }
            }
        } else {
            // A cancelled or failed filter result changes nothing and is only logged.
            SalesHelper.getInstance().logInfo(TAG, "onActivityResult: " + data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items left from an earlier inflation are removed before the helper is asked to show the
        // refresh item.
        menu.clear();
        SalesHelper.getInstance().setMenuItemVisible(menu, R.id.menu_refresh, true, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_filter:
                Intent intent = new Intent(this, MainFilterActivity.class);
                // The result comes back through onResult on this listener; request code 200 is
                // passed but onResult does not check it.
                filterLauncher.launch(intent, 200, this);
                break;
            case R.id.menu_refresh:
                // Ignore further refresh taps until the current reload has finished
                if (!refreshing) {
                    refreshing = true;
                    loadInputs();
                    // Returning true marks the tap handled; while a reload is running, false is
                    // returned and nothing is reloaded.
                    return true;
                }
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void initialize() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenName, null);
        viewPager = findViewById(R.id.invoice_detail_report_viewpager);
        tabLayout = findViewById(R.id.invoice_detail_sliding_tabs);
    }

    /**
     * Static so the mediator lambda uses only the adapter passed in, reading the title at position
     * i.
     */
    private static void setTabTitle(DashboardPagerAdapter pagerAdapter, TabLayout.Tab tab, int i) {
        tab.setText(pagerAdapter.getPageTitle(i));
    }

    private void loadInputs() {
        String mappedCode = preferences.getString("pref_mapped_code");
        String userCode = preferences.getString("pref_user_code");
        String userType = preferences.getString("pref_user_type");
        Boolean isLastLevel = preferences.getBoolean("pref_is_last_level");
        String hierLevel = preferences.getString("pref_hier_level");
        String distrCode = preferences.getString("PREF_DISTRCODE");
        HashMap<String, String> onlineInputs = (HashMap<String, String>) AppUtils.getInstance().getOnlineInputs(mappedCode, userCode, userType, isLastLevel, hierLevel, distrCode);
        setupFragments(onlineInputs);
    }

    private void setupFragments(HashMap<String, String> onlineInputs) {
        // The subtitle is the sales force name found by the map's "id" entry; an empty name, for
        // example "", falls back to the stored hierarchy level name.
        String salesForceName = hierarchyHelper.getSalesForceDetails(onlineInputs.get("id")).getSalesForceName();
        String hierName = salesForceName.isEmpty() ? preferences.getString("pref_hier_level") : salesForceName;
        setBaseToolbarTitle("Invoice Details", hierName);
        // Each fragment gets its own Bundle with a distinct fragmentName, which lets one fragment
        // class serve three lists, but all share the same inputs map.
        Bundle pendingOrdersArgs = new Bundle();
        pendingOrdersArgs.putString("fragmentName", getResources().getString(R.string.pending_orders));
        pendingOrdersArgs.putSerializable("onlineInputs", onlineInputs);
        Bundle pendingDeliveryArgs = new Bundle();
        pendingDeliveryArgs.putString("fragmentName", getResources().getString(R.string.pending_delivery));
        pendingDeliveryArgs.putSerializable("onlineInputs", onlineInputs);
        Bundle cancelledBillsArgs = new Bundle();
        cancelledBillsArgs.putString("fragmentName", getResources().getString(R.string.cancelled_bills));
        cancelledBillsArgs.putSerializable("onlineInputs", onlineInputs);
        PendingOrdersFragment pendingOrdersFragment = new PendingOrdersFragment();
        pendingOrdersFragment.setArguments(pendingOrdersArgs);
        PendingOrdersFragment pendingDeliveryFragment = new PendingOrdersFragment();
        pendingDeliveryFragment.setArguments(pendingDeliveryArgs);
        PendingOrdersFragment cancelledBillsFragment = new PendingOrdersFragment();
        cancelledBillsFragment.setArguments(cancelledBillsArgs);
        // A fresh adapter is built on every call and replaces the previous one when set on the
        // pager.
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // Only the tabs enabled in the screen configuration are added
        for (ScreenConfig s : DataSyncManager.getInstance().getScreenConfigs()) {
            // Tab order follows the order of the screen configs, not the order the fragments were
            // built; the checked flag is compared ignoring case, so "TRUE" also enables a tab.
            if (s.getModuleNo() == 1 && s.getScreenNo() == 13 && s.getChecked().equalsIgnoreCase("true")) {
                pagerAdapter.addFragment(pendingOrdersFragment, getResources().getString(R.string.pending_orders));
            } else if (s.getModuleNo() == 1 && s.getScreenNo() == 14 && s.getChecked().equalsIgnoreCase("true")) {
                pagerAdapter.addFragment(pendingDeliveryFragment, getResources().getString(R.string.pending_delivery));
            } else if (s.getModuleNo() == 1 && s.getScreenNo() == 43 && s.getChecked().equalsIgnoreCase("true")) {
                pagerAdapter.addFragment(cancelledBillsFragment, getResources().getString(R.string.cancelled_bills));
            }
        }
        // Keeps one neighbouring page alive on each side of the visible tab.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, i) -> setTabTitle(pagerAdapter, tab, i)).attach();
        // Cleared only after the new tabs are attached, which re-enables the refresh item.
        refreshing = false;
    }
}
