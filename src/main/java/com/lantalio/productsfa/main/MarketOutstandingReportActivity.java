/*
 * Shows a market outstanding report as swipeable tabs, one for salesman outstanding and one for
 * aging, filtered by a chosen sales-force hierarchy level. Online users need a saved or newly
 * picked level: applySalesHier fills the shared filter fields, then loadOutstandingBills and
 * loadAgingReport fetch in sequence, refresh two local tables, and setViewPager builds the tabs
 * from those same fields. Offline users go straight to setViewPager with the empty defaults. A new
 * level picked in MainFilterActivity comes back through onResult, is saved, and runs the same
 * chain again.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.DashboardPagerAdapter;
import unnamed.DataSyncManager;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import unnamed.MarketAgingFragment;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReportDataInserter;
import unnamed.SalesmanMarketOutstandingFragment;

public class MarketOutstandingReportActivity extends BaseActivity implements IntentLauncher.ResultListener {
    private ProductDbHelper dbHelper;
    private PreferenceManager prefs;

    /**
     * Replaced wholesale by applySalesHier with the levels loaded under the chosen code.
     */
    private List<SalesForceLevel> hierList = new ArrayList<>();
    /**
     * Filter values shared between applySalesHier, which writes them, and setViewPager, which
     * copies them into both fragments' arguments; the empty defaults are what offline users'
     * fragments receive.
     */
    private String salesForceCode = "", userCode = "", hierLevel = "", userType = "", distrCode = "", screenName, moduleScreenNo;
    private Boolean isLastLevel = false;
    private View rootLayout;
    private TextView hierSelectionMsg;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TabLayoutMediator tabMediator;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private TextView toolbar_subtitle;
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_market_outstanding_report);
        screenName = getIntent().getStringExtra("screenName");
        moduleScreenNo = getIntent().getStringExtra("moduleScreenNo");
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setAutoScreenCount(moduleScreenNo);
        dbHelper = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();
        // Launches the filter screen; its result is delivered to onResult because this activity is
        // passed as the listener.
        filterLauncher = new ActivityLauncher<>(
                new IntentLoaderFactory(),
                this
        );
        setupToolbar();
        bindViews();

        // Online users get data for a hierarchy level saved under the same key that onResult
        // writes, so a level picked earlier is reused; with none saved, only the prompt message is
        // shown and no tabs are built until a level is chosen.
        if (AppUtils.isOnlineUser()) {
            SalesForceLevel sl = prefs.getObject("pref_hierarchy_distr_level");
            if (sl != null) {
                applySalesHier(sl);
            } else {
                hierSelectionMsg.setVisibility(View.VISIBLE);
            }
        } else {
            setViewPager();
        }
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.rootLayout);
        viewPager = findViewById(R.id.market_outstanding_report_pager);
        tabLayout = findViewById(R.id.market_outstanding_sliding_tabs);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
    }

    private void loadOutstandingBills(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode) {
        final String memOwnerCode = prefs.getString("PREF_CMP_CODE");
        final String token = prefs.getString("pref_auth_token");
        showLoading();
        final String urlProps = "online";
        final String reqName = "reportmarketoutstanding";
        final String[] keys = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        // Pairs with keys by index, e.g. keys[2] "isLastLevel" goes with String.valueOf(false),
        // which is "false"; the same array is reused unchanged for the aging request.
        final String[] values = {id, type, String.valueOf(isLastLevel), hierLevel, distrCode, memOwnerCode, userCode};

        // The progress dialog opened above stays up through both requests; it is closed here on
        // failure, or later by setViewPager when both succeed.
        DataSyncManager.getInstance().fetchMarketOutstandingBills(token, reqName, urlProps, keys, values, (response, success, requestCodeType) -> {
            if (success) {
                loadAgingReport(values);
            } else {
                hideLoading();
            }
        });
    }

    private void loadAgingReport(String[] values) {
        final String token = prefs.getString("pref_auth_token");
        final String urlProps = "online";
        final String reqName = "reportaging";
        final String[] keys = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};

        // Runs only after the outstanding bills request succeeded, so both reports always come
        // from the same parameters.
        DataSyncManager.getInstance().fetchAgingReport(token, reqName, urlProps, keys, values, (response, success, requestCodeType) -> {
            if (success) {
                // Both tables are cleared and refilled only when both requests succeeded; after
                // any failure the tables keep their previous rows and the tabs are not rebuilt.
                ReportDataInserter dataInserter = new ReportDataInserter(dbHelper);
                dataInserter.deleteFromTable("r_marketOutstandingBills");
                dataInserter.insertMarketOutstandingBills(dbHelper, DataSyncManager.getInstance().getOutstandingBills());
                dataInserter.deleteFromTable("r_agingReports");
                dataInserter.insertAgingReports(dbHelper, DataSyncManager.getInstance().getAgingReports());
                setViewPager();
            } else {
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void setViewPager() {
        hideLoading();
        hierSelectionMsg.setVisibility(View.GONE);
        SalesmanMarketOutstandingFragment salesmanSummaryFragment = new SalesmanMarketOutstandingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", salesForceCode);
        bundle.putString("userCode", userCode);
        bundle.putString("type", userType);
        bundle.putBoolean("isLastLevel", isLastLevel);
        bundle.putString("hierLevel", hierLevel);
        bundle.putString("distrCode", distrCode);
        bundle.putString("moduleScreenNo", moduleScreenNo);

        salesmanSummaryFragment.setArguments(bundle);

        MarketAgingFragment agingFragment = new MarketAgingFragment();
        Bundle agingBundle = new Bundle();
        agingBundle.putString("id", salesForceCode);
        agingBundle.putString("userCode", userCode);
        agingBundle.putString("type", userType);
        agingBundle.putBoolean("isLastLevel", isLastLevel);
        agingBundle.putString("hierLevel", hierLevel);
        agingBundle.putString("distrCode", distrCode);

        agingFragment.setArguments(agingBundle);
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // Tab order follows the order of the screen configuration list, and a fragment appears
        // only when its entry is for module 1 with checked "true": screen 34 gives the aging tab,
        // screen 33 the salesman tab. With no match, the pager has no pages.
        ArrayList<ScreenConfig> screenLabels = DataSyncManager.getInstance().getScreenLabels();
        // Add only the tabs that are enabled in the screen configuration
        for (ScreenConfig screenConfig : screenLabels) {
            if (screenConfig.getModuleNo() == 1 && screenConfig.getScreenNo() == 34 && screenConfig.getChecked().equalsIgnoreCase("true")) {
                adapter.addFragment(agingFragment, screenConfig.getScreenName());
            } else if (screenConfig.getModuleNo() == 1 && screenConfig.getScreenNo() == 33 && screenConfig.getChecked().equalsIgnoreCase("true")) {
                adapter.addFragment(salesmanSummaryFragment, screenConfig.getScreenName());
            }
        }
        viewPager.setAdapter(adapter);
        // ViewPager2 rejects a limit of 0, so the floor of 1 covers an empty adapter; otherwise
        // every page is kept alive, e.g. 2 tabs give a limit of 2.
        viewPager.setOffscreenPageLimit(Math.max(1, adapter.getItemCount()));

        // setViewPager can run again after a new level is chosen, so the old mediator is detached
        // before a new one is attached to the same TabLayout and pager.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        // The adapter is set on the pager before attach, which TabLayoutMediator requires; each
        // tab's text comes from the adapter's page title.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(adapter, tab, position));
        tabMediator.attach();
        adapter.notifyDataSetChanged();
    }

    private static void configureTab(DashboardPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    private void applySalesHier(SalesForceLevel salesForceLevel) {
        // All filter fields must be set before the fetch below starts, since setViewPager reads
        // them once both requests finish.
        if (salesForceLevel == null) return;
        salesForceCode = salesForceLevel.getSalesForceCode();
        userCode = prefs.getString("pref_user_code");
        // The hierarchy level name and the user type are both looked up by the level's code, and
        // isLastLevel is derived from that type and code.
        hierLevel = dbHelper.getLevelValue(salesForceLevel.getSflevelCode(), "shLastLevelName");
        userType = dbHelper.getLevelValue(salesForceLevel.getSflevelCode(), "type");
        isLastLevel = dbHelper.checkLastLevel(userType, salesForceLevel.getSflevelCode());
        // The distributor code passed to the server is the selected level's parent code.
        distrCode = salesForceLevel.getParentCode();

        hierList.clear();
        hierList = dbHelper.loadSalesForceLevels(prefs.getString("PREF_CMP_CODE"), salesForceCode, SalesHelper.REQUEST_CODE_SECONDARY, null, prefs.getString("PREF_SALESMANCODE"));
        toolbar_title.setText(screenName);
        showSubtitle(salesForceLevel.getSalesForceName());

        // Without a network only a snackbar is shown; the fields are already updated, but the
        // tables and tabs keep their previous contents.
        if (SalesHelper.isNetworkAvailable(this)) {
            loadOutstandingBills(salesForceCode, userCode, userType, isLastLevel, hierLevel, distrCode);
        } else {
            MessageUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void showSubtitle(String subTitle) {
        // An empty name leaves the subtitle as it was; the name must not be null, since isEmpty is
        // called on it.
        if (!subTitle.isEmpty()) {
            toolbar_subtitle.setVisibility(View.VISIBLE);
            toolbar_subtitle.setText(subTitle);
        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        toolbar_title = toolbar.findViewById(R.id.custom_toolbar_title);
        toolbar_subtitle = toolbar.findViewById(R.id.custom_toolbar_subtitle);
        toolbar_title.setText(screenName);
        setSupportActionBar(toolbar);
        // The action bar may be absent depending on the theme, so the up button is enabled only
        // when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Code 200 matches the value passed to filterLauncher in onOptionsItemSelected; other
        // codes, cancelled results and missing data are ignored.
        if (requestCode == 200 &&
                resultCode == RESULT_OK &&
                data != null) {
            try {
                SalesForceLevel level =
                        SalesHelper.getParcelableExtraCompat(
                                data,
                                "finalSalesHier",
                                SalesForceLevel.class
                        );
                // Saving the level before applying it lets onCreate restore it the next time this
                // screen opens.
                prefs.putObject("pref_hierarchy_distr_level", level);
                applySalesHier(level);

            } catch (Exception e) {
                SalesHelper.getInstance()
                        .logException("marketOutstandingbills",
                                "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation when leaving this screen.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up button takes the same path as the back button, including its exit
        // animation.
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        String usertype = prefs.getString("pref_user_type");
        // The filter menu is offered to every user type except DSR and ISR, and its retailer
        // search item is always hidden here.
        if (!usertype.equals("DSR") && !usertype.equals("ISR")) {
            getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
            menu.findItem(R.id.mtd_retailer_search).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.item_filter) {

            Intent intent = new Intent(this, MainFilterActivity.class);
            // The REMOVE_LEVEL extra with "DSR" is passed to the filter screen; the chosen level
            // returns in the "finalSalesHier" extra read by onResult.
            intent.putExtra("REMOVE_LEVEL", "DSR");
            filterLauncher.launch(intent, 200, this);

            return true;
        } else if (id == R.id.menu_refresh) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
