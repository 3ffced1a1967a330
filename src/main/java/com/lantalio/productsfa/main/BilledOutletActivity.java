/*
 * Shows billed-outlet reports in two tabs, top retailers and beat-wise billed outlets, for a
 * chosen sales hierarchy level. Online users pick a level through MainFilterActivity, and
 * applySalesForce then fills the salesman spinner and, when the network is up, calls
 * fetchBilledOutlets, which asks DataSyncManager for the billedoutletMTD data. On success,
 * fetchOutlets reads the downloaded list on an io thread, rewrites the r_beatWiseBilledOutlets
 * table and rebuilds the ViewPager on the main thread with the current filter map and salesman
 * code. Other users get their filter from stored preferences, and the tabs are built at once in
 * onCreate with no fetch.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.BeatWiseBilledOutletFragment;
import unnamed.DashboardPagerAdapter;
import unnamed.DataSyncManager;
import unnamed.DatabaseHelper2;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.ObservableEmitter;
import androidx.activity.result.ActivityResult;
import unnamed.MessageUtils;
import unnamed.PjpRecord;
import unnamed.PreferenceManager;
import io.reactivex.Observable;
import unnamed.ReportDataInserter;
import unnamed.RetailerObserver;
import unnamed.ScreenType;
import io.reactivex.disposables.Disposable;
import unnamed.SubscriptionUtils;
import unnamed.TopRetailerFragment;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BilledOutletActivity extends AppCompatActivity implements IntentLauncher.ResultListener {

    private static final String TAG = BilledOutletActivity.class.getSimpleName();
    
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private ViewPager2 viewPager;
    private View mainContent;
    private TabLayout tabLayout;
    private Spinner salesmanSpinner;
    private ArrayAdapter<String> salesmanAdapter;
    private TextView toolbarTitle, hierSelectionMsg;
    private View spinnerLayout;
    private TextView toolbarSubtitle;
    /**
     * salesmanCode is empty for All, or else the code of the chosen salesman; it is passed to both
     * fragments.
     */
    private String screenTitle, salesmanCode = "";
    private PreferenceManager prefs;
    private DatabaseHelper2 database;
    /**
     * It is cast to HashMap before it is handed on, so whatever buildParamMap returns must be a
     * HashMap.
     */
    private Map<String, String> filterValues = new HashMap<>();
    /**
     * Backs the spinner adapter and holds one more entry than salesForces because index 0 is All,
     * so spinner position p maps to salesForces.get(p - 1).
     */
    private List<String> salesmanNames = new ArrayList<>();
    private List<SalesForceLevel> salesForces = new ArrayList<>();
    /**
     * The last scrolled tab, restored on each pager rebuild so that changing the salesman keeps
     * the user on the same tab.
     */
    private int currentPage = 0;
    private TabLayoutMediator tabMediator;
    /**
     * Disposed in onDestroy, so a load still in progress does not call back into a destroyed
     * activity.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    private List<PjpRecord> outletList = new ArrayList<>();

    private static void configureTab(DashboardPagerAdapter mAdapter, TabLayout.Tab tab,
                                     int position) {
        tab.setText(mAdapter.getPageTitle(position));
    }

    private void reloadOutlets() {
        fetchOutlets();
    }

    /**
     * Runs createOutletObservable on the io scheduler and delivers on the main thread; an error
     * hides the progress dialog and shows a no-data toast, and a list goes to onOutletsLoaded.
     */
    private void fetchOutlets() {
        Disposable subscription = createOutletObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<PjpRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                        hideLoading();
                        Toast.makeText(BilledOutletActivity.this, getResources().getString(R.string.no_chart_datas_found)
                                , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<PjpRecord> list) {
                        onOutletsLoaded(list);
                    }
                });
        subscriptions.add(subscription);
    }

    private void applySalesForce(SalesForceLevel salesForceLevel) {
        // A null level, as on first open before any filter is chosen, leaves the hierarchy
        // selection message visible and loads nothing.
        if (salesForceLevel == null) return;
        hierSelectionMsg.setVisibility(View.GONE);

        String id = salesForceLevel.getSalesForceCode();
        // lastLevelName holds the logged-in user code; shLastLevelName and type are looked up from
        // the level code, and isLastLevel is whether a record exists for that type and code.
        String lastLevelName = prefs.getString("pref_user_code");
        String shLastLevelName = database.getLevelValue(salesForceLevel.getSflevelCode(), "shLastLevelName");
        String type = database.getLevelValue(salesForceLevel.getSflevelCode(), "type");
        Boolean isLastLevel = database.hasRecordForId(type, salesForceLevel.getSflevelCode());
        String distrCode = salesForceLevel.getParentCode();

        // An empty level name leaves the subtitle as it was.
        if (!salesForceLevel.getSalesForceName().isEmpty()) {
            toolbarSubtitle.setVisibility(View.VISIBLE);
            toolbarSubtitle.setText(salesForceLevel.getSalesForceName());
        }

        // Loads the salesmen under the chosen level; every argument except the level code comes
        // from the stored company and salesman codes.
        salesForces = database.getSalesForceLevels(
                prefs.getString("PREF_CMP_CODE"),
                id,
                SalesHelper.REQUEST_CODE_SECONDARY,
                null,
                prefs.getString("PREF_SALESMANCODE")
        );

        // Cleared and refilled in place because salesmanAdapter holds this same list; assigning a
        // new list would leave the spinner showing the old names.
        salesmanNames.clear();

        salesmanNames.add(getResources().getString(R.string.all));

        for (SalesForceLevel salesForce : salesForces) {
            salesmanNames.add(salesForce.getSalesForceName());
        }

        salesmanAdapter.notifyDataSetChanged();

        // When offline only the spinner is refreshed and a snackbar is shown, and the tabs keep
        // their old content.
        if (SalesHelper.isNetworkAvailable(this)) {
            fetchBilledOutlets(id, lastLevelName, type, isLastLevel, shLastLevelName, distrCode);
        } else {
            MessageUtils.showSnackbar(this, mainContent,
                    getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void onOutletsLoaded(List<PjpRecord> outlets) {
        outletList = outlets;
        // A null list closes the dialog and shows the no-data toast; any list, even an empty one,
        // is applied.
        if (outlets != null) {
            applyOutlets(outlets);
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(BilledOutletActivity.this, getResources().getString(R.string.no_chart_datas_found)
                    , Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each call builds a new adapter and new fragments with the current salesmanCode, so every
     * salesman pick rebuilds both tabs.
     */
    private void setupViewPager(HashMap onlineInputs) {

        try {
            Bundle data = new Bundle();
            data.putSerializable("onlineInputs", onlineInputs);
            data.putString("SalesmanCode", salesmanCode);

            TopRetailerFragment topOutletsFragment = new TopRetailerFragment();
            BeatWiseBilledOutletFragment beatWiseBilledOutletFragment = new BeatWiseBilledOutletFragment();

            topOutletsFragment.setArguments(data);
            beatWiseBilledOutletFragment.setArguments(data);

            DashboardPagerAdapter mAdapter = new DashboardPagerAdapter(getSupportFragmentManager() , getLifecycle());

            mAdapter.addFragment(topOutletsFragment, ScreenType.TOP_OUTLETS.getValue());
            mAdapter.addFragment(beatWiseBilledOutletFragment, ScreenType.BEAT_WISE_OUTLETS.getValue());

            viewPager.setAdapter(mAdapter);

            // The previous mediator is detached first so only one keeps the tabs in step with the
            // pager.
            if (tabMediator != null) {
                tabMediator.detach();
            }
            tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(mAdapter, tab, position));
            tabMediator.attach();

            viewPager.setCurrentItem(currentPage);

            // Position 0 is All and clears salesmanCode; position p takes salesForces.get(p - 1),
            // so position 2 gives the second salesman's code, and each pick rebuilds the pager
            // through this method.
            salesmanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        salesmanCode = "";
                    } else {
                        salesmanCode = salesForces.get(position - 1).getSalesForceCode();
                    }
                    setupViewPager(onlineInputs);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setViewPager: " + e.getMessage(), e);
        }

    }

    private void applyOutlets(List<PjpRecord> outlets) {
        outletList = outlets;
        // The rows are not passed on; the fragments get only the filter map and the salesman code.
        setupViewPager((HashMap) filterValues);
        hideLoading();
    }

    private void showLoading() {
        AppUtils.getInstance()
                .showProgressDialog(BilledOutletActivity.this, getString(R.string.MSG_LOADING));
    }

    private Observable<List<PjpRecord>> createOutletObservable() {
        // loadOutletsFromDb runs at subscription, so its database work happens on the io scheduler
        // set in fetchOutlets.
        return Observable.create(this::loadOutletsFromDb);
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void fetchBilledOutlets(String id, String lastLevelName, String type, Boolean isLastLevel, String shLastLevelName, String distrCode) {
        spinnerLayout.setVisibility(View.VISIBLE);
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String authToken = prefs.getString("pref_auth_token");

        toolbarTitle.setText("Billed Outlets");
        // filterValues is replaced before the request so that the next pager rebuild uses this
        // level's parameters.
        filterValues = AppUtils.getInstance().buildParamMap(id, lastLevelName, type, isLastLevel, shLastLevelName, distrCode);
        showLoading();
        // keys and values are parallel arrays in which each key pairs with the value at the same
        // index, for example "isLastLevel" with "true" or "false", so reordering one without the
        // other sends the wrong parameters.
        String[] keys = {"id", "type", "isLastLevel",
                "hierLevel", "distrCode", "cmpCode", "userCode"};

        String[] values = {id, type, String.valueOf(isLastLevel), shLastLevelName, distrCode, cmpCode, lastLevelName};
        DataSyncManager.getInstance()
                .getBilledOutlets(authToken, "billedoutletMTD", "online", keys
                        , values, (message, success, requestType) -> {
                            // On success the downloaded list is read through reloadOutlets; on
                            // failure the dialog is closed and the returned message is shown.
                            if (success) {
                                reloadOutlets();
                            } else {
                                hideLoading();
                                MessageUtils.showSnackbar(getApplicationContext(), mainContent,
                                        message, Snackbar.LENGTH_SHORT);
                            }
                        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        toolbarTitle = toolbar.findViewById(R.id.custom_toolbar_title);
        toolbarSubtitle = toolbar.findViewById(R.id.custom_toolbar_subtitle);
        toolbarTitle.setText(screenTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Replaces the whole r_beatWiseBilledOutlets table with the list last held by DataSyncManager,
     * then emits a copy of it; an exception thrown here reaches the observer's onError through
     * Observable.create.
     */
    private void loadOutletsFromDb(ObservableEmitter emitter) {


        outletList = DataSyncManager.getInstance().getBilledOutletList();
        ReportDataInserter dataInserter = new ReportDataInserter(database);
        dataInserter.deleteFromTable("r_beatWiseBilledOutlets");
        dataInserter.insertBilledOutlets2(outletList);
        emitter.onNext(new ArrayList<>(outletList));
        emitter.onComplete();
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled; the chosen level is saved to preferences before use
        // so onCreate restores it on the next open.
        if (resultCode == RESULT_OK && data != null) {
            try {

                SalesForceLevel salesForceLevel =
                        SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);


                prefs.putObject("pref_hierarchy_distr_level", salesForceLevel);
                applySalesForce(salesForceLevel);

            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "OnActivityResultExecute: " + e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only where the portrait_only resource is true.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        final Intent intent = getIntent();
        screenTitle = intent.getStringExtra("screenName");
        SalesHelper.getInstance().updateScreenCount("1-6");


        prefs = PreferenceManager.getInstance();

        database = DatabaseHelper2.getInstance(this);


        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        setContentView(R.layout.activity_billed_outlet);
        setupToolbar();

        viewPager = findViewById(R.id.billed_outlet_viewpager);
        mainContent = findViewById(R.id.main_content);
        tabLayout = findViewById(R.id.billed_outlet_sliding_tabs);
        salesmanSpinner = findViewById(R.id.spinnerSalesman);
        spinnerLayout = findViewById(R.id.cvSpinnerLayout);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);

        // Online users start from the level saved by an earlier filter choice, or from null on
        // first use.
        if (AppUtils.isOnlineUser()) {

            salesmanNames.add(getResources().getString(R.string.all));

            hierSelectionMsg.setVisibility(View.VISIBLE);

            salesmanAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, salesmanNames);
            salesmanAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
            salesmanSpinner.setAdapter(salesmanAdapter);

            applySalesForce(
                    (SalesForceLevel) prefs.getObject("pref_hierarchy_distr_level")
            );
        } else {

            final String
                    id = prefs.getString("pref_mapped_code"),
                    lastLevelName = prefs.getString("pref_user_code"),
                    type = prefs.getString("pref_user_type"),
                    shLastLevelName = prefs.getString("pref_hier_level"),
                    distrCode = prefs.getString("PREF_DISTRCODE");

            final Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
            filterValues = AppUtils.getInstance().buildParamMap(id, lastLevelName, type, isLastLevel, shLastLevelName, distrCode);

            setupViewPager((HashMap) filterValues);

        }

        // currentPage follows scrolling so the next rebuild returns to the visible tab.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                currentPage = position;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        String userType = prefs.getString("pref_user_type");
        // DSR and ISR users get no filter menu; for all others the refresh item is hidden, and
        // selecting it does nothing.
        if (!userType.equals("DSR") && !userType.equals("ISR")) {
            getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
            MenuItem item = menu.findItem(R.id.menu_refresh);
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.item_filter:
                Intent intent = new Intent(this, MainFilterActivity.class);
                intent.putExtra("REMOVE_LEVEL", "DSR");
                // Request code 200 with this activity as listener sends the chosen level back to
                // onResult; DSR is passed under REMOVE_LEVEL.
                activityLauncher.launch(intent, 200, this);
                return true;

            case R.id.menu_refresh:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before checkDateChangeError, so the check runs once each time the
        // flag is found set.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending loads before the activity goes away.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Called after onBackPressed, so it replaces that method's slide_down transition with a
        // left-to-right one.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }
}
