/*
 * Shows a salesman's summary as two tabs, a red tab and an others tab, after refreshing that
 * salesman's report data from the server. onCreate reads the salesman summary from the launching
 * intent and, for an online user, calls fetchRedSalesmanDetails, which opens a progress dialog and
 * passes handleDetailsResponse to the sync manager as its callback. On success, loadSalesmen runs
 * emitSalesmanDetails on an io thread to rewrite the local red-salesman table from the master data
 * cache. On the main thread, applySalesmen and onDataLoaded then build the pager. Each Rx
 * subscription is kept in subscriptions and disposed in onDestroy.
 */
package com.lantalio.productsfa.main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClosingStockDao;
import unnamed.DashboardPagerAdapter;
import unnamed.DataSyncManager;
import io.reactivex.ObservableEmitter;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import io.reactivex.Observable;
import unnamed.RetailerObserver;
import unnamed.SalesmanRedTabFragment;
import unnamed.SalesmanStats;
import unnamed.ScreenType;
import io.reactivex.disposables.Disposable;
import unnamed.DownloadConstants;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SalesmanOthersFragment;
import unnamed.SubscriptionUtils;

public class SalesmanCategoriesActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ProductDbHelper dbHelper;
    private PreferenceManager preferences;
    /**
     * Index of the page last reported by the scroll callback. setViewPager restores it, so on
     * first load it is 0, the red tab.
     */
    private int currentPage = 0;
    private static final String TAG = SalesmanCategoriesActivity.class.getSimpleName();
    /**
     * Intent extra key for the salesman summary. The same string is also sent as the hierLevel
     * request value and used as the key in the fragments' arguments.
     */
    private String salesmanExtraKey = "Salesman";
    private List<SalesmanStats> salesmanDetails = new ArrayList<>();
    /**
     * Every subscription made by loadSalesmen is added here so onDestroy can dispose it before the
     * activity goes away.
     */
    private List<Disposable> subscriptions = new ArrayList<>();

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = ProductDbHelper.getInstance(this);
        preferences = PreferenceManager.getInstance();
        setContentView(R.layout.activity_salesman_categories);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupToolbar();
        viewPager = findViewById(R.id.salesman_viewpager);
        tabLayout = findViewById(R.id.salesman_sliding_tabs);

        // If the extra is missing, the call below throws inside the try, the exception is only
        // logged, and the pager is never built.
        SalesDaysSummary salesDaysSummary = SalesHelper.getParcelableExtra(getIntent(), salesmanExtraKey, SalesDaysSummary.class);
        // The pager is created only from onDataLoaded, so for a user who is not online no request
        // is made and no tabs appear.
        if (AppUtils.isOnlineUser()) {
            try {
                String salesmanCode = salesDaysSummary.getDistrSalesmanCode();
                // The salesman code fills both the id and the userCode parameter, and the request
                // is made with isLastLevel set to true for that distributor.
                fetchRedSalesmanDetails(salesmanCode, salesmanCode, "DSR", true, salesmanExtraKey, salesDaysSummary.getDistrCode());
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "onViewCreated: Exception- " + e.getMessage());
            }
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a swipe, position is the leftmost visible page, so a completed swipe to
                // the second tab leaves currentPage at 1.
                currentPage = position;
            }
        });
    }

    /**
     * Stores the list, builds the tabs and closes the progress dialog opened in
     * fetchRedSalesmanDetails.
     */
    private void onDataLoaded(List<SalesmanStats> salesmanDetails) {
        this.salesmanDetails = salesmanDetails;
        setViewPager();
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void fetchRedSalesmanDetails(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode) {
        String compCode = preferences.getString("PREF_CMP_CODE");
        String authToken = preferences.getString("pref_auth_token");
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
        // Values are paired with the parameter names below by position, so both arrays must keep
        // the same seven-entry order; for example, index 5 pairs compCode with "cmpCode".
        String[] urlParamValues = new String[]{id, type, String.valueOf(isLastLevel), hierLevel, distrCode, compCode, userCode};
        DataSyncManager.getInstance().fetchRedSalesmanDetails(
                authToken,
                "companyreport",
                "getredsalesmandetails",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                urlParamValues,
                this::handleDetailsResponse);
    }

    /**
     * Both fragments receive the same argument bundle holding the salesman extra from the intent.
     * The red fragment is added first, so it is position 0 and the others fragment is position 1.
     * Each tab takes its title from the adapter at that position.
     */
    void setViewPager() {
        Bundle b = new Bundle();
        Parcelable salesmanParcel = SalesHelper.getParcelableExtra(getIntent(), salesmanExtraKey, Parcelable.class);
        b.putParcelable(salesmanExtraKey, salesmanParcel);
        SalesmanRedTabFragment mSalesmenRedTabFragment = new SalesmanRedTabFragment();
        SalesmanOthersFragment mSalesmenOthersFragment = new SalesmanOthersFragment();

        mSalesmenRedTabFragment.setArguments(b);
        mSalesmenOthersFragment.setArguments(b);

        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());
        dashboardPagerAdapter.addFragment(mSalesmenRedTabFragment, ScreenType.SALESMAN_RED.getValue());
        dashboardPagerAdapter.addFragment(mSalesmenOthersFragment, ScreenType.SALESMAN_OTHERS.getValue());
        viewPager.setAdapter(dashboardPagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(dashboardPagerAdapter, tab, position)).attach();
        // Reopens the page tracked in currentPage instead of always showing the first tab.
        viewPager.setCurrentItem(currentPage);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.custom_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.custom_toolbar_title);
        String strToolbarTitle = getResources().getString(R.string.summary);
        toolbarTitle.setText(strToolbarTitle);
        setSupportActionBar(toolbar);
        // The up button is enabled only when setSupportActionBar has produced an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * On success the dialog stays up until the local data is loaded. On failure it is dismissed
     * here, and the response text is shown in a snackbar anchored to the pager.
     */
    private void handleDetailsResponse(String response, boolean status, DownloadConstants.RequestType call) {
        if (status) {
            refreshSalesmen();
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            Context context = this.getApplicationContext();
            MessageUtils.showSnackBar(context, viewPager, response, Snackbar.LENGTH_SHORT);
        }
    }

    // Stores the fetched report rows in the local table before emitting the list
    private void emitSalesmanDetails(ObservableEmitter<List<SalesmanStats>> emitter) {
        // Runs on the io scheduler chosen in loadSalesmen and empties the held list before the
        // table is rewritten.
        if (salesmanDetails != null) {
            salesmanDetails.clear();
        }
        ClosingStockDao closingStockDao = new ClosingStockDao(dbHelper);
        closingStockDao.clearTable("r_redSalesmanDetails");
        closingStockDao.insertRedSalesmanDetails(MasterDataCache.getInstance().getReportRedSalesmanDetailsList());
        // Emits a fresh copy of the field's contents, so a later clear of the field does not
        // change the list the observer received, then completes the stream.
        emitter.onNext(new ArrayList<>(salesmanDetails));
        emitter.onComplete();
    }

    private static void configureTab(DashboardPagerAdapter pagerAdapter, TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getFragmentTitle(position));
    }

    private void refreshSalesmen() {
        loadSalesmen();
    }

    private void loadSalesmen() {
        // Subscribes on the io scheduler because emitSalesmanDetails writes to the database, and
        // observes on the main thread because applySalesmen updates views.
        Disposable subscription = buildSalesmenObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<SalesmanStats>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream are only logged here.
                        SalesHelper.getInstance().logError(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<SalesmanStats> salesmen) {
                        applySalesmen(salesmen);
                    }
                });
        subscriptions.add(subscription);
    }

    private Observable<List<SalesmanStats>> buildSalesmenObservable() {
        // Observable.create runs emitSalesmanDetails again for each subscription, on whatever
        // scheduler that subscription uses.
        return Observable.create(this::emitSalesmanDetails);
    }

    private void applySalesmen(List<SalesmanStats> salesmen) {
        salesmanDetails = salesmen;
        // A null list closes the progress dialog and shows a no-data toast instead of building the
        // pager, while an empty list still goes through onDataLoaded.
        if (salesmen == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            onDataLoaded(salesmen);
        }
    }
}
