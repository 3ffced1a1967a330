/*
 * Builds the home dashboard screen: it inflates the layout, binds its views, and shows or hides
 * sections by user type, stored preferences and configuration keys read from the local database.
 * Month sales figures come either from a network request, whose callback fills the target,
 * achieved and remaining amounts, or from local tables for offline users. A rotating banner pager
 * is rebuilt on each resume and auto-advanced by a Timer that onPause cancels, and a location
 * receiver is registered and unregistered in the same resume and pause pair. A switch starts the
 * location foreground service on check-in and stops it on check-out, refusing check-out until its
 * conditions are met, and onDestroy broadcasts a restart request if the tracked service has
 * stopped. The home menu grid and menu clicks are delegated to MenuNavigator through the
 * ProductListView methods.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.locationtracking.RestartServiceReceiver;
import com.lantalio.productsfa.locationtracking.services.LocationUpdateForegroundService;
import com.lantalio.productsfa.main.InvoiceDetailActivity;
import com.lantalio.productsfa.main.MTDUnbilledDetailActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the dashboard and also serves as the ProductListView that MenuNavigator is handed; taps on
 * the invoice, unbilled and quick-access panels all route through onClick.
 */
public class DashboardFragment extends BaseFragment implements View.OnClickListener, ProductListView {

    /*
     * Variables
     */
    private CoordinatorLayout rootLayout;
    /**
     * The target, achieved and remaining texts are written both by the online callback and by the
     * offline path in loadMonthSalesTotals.
     */
    private TextView tvTarget;
    private TextView tvAchieved;
    /**
     * Currency symbol labels, filled only when the sales value block is shown instead of the
     * banner.
     */
    private TextView symbol1;
    private TextView symbol2;
    private TextView symbol3;

    /**
     * Banner pager; its adapter, tab mediator and page transformer are replaced on every
     * setupBanner call.
     */
    private ViewPager2 advPager;
    private TextView currentTimeText;
    /**
     * Green or red blinking dot chosen by updateWorkingTime from the hours worked.
     */
    private ImageView workTimeAlert;

    /**
     * Rebuilt in each setupBanner; the auto-scroll task reads its size to wrap around.
     */
    private List<String> bannerUrls;
    /**
     * Last computed month totals; for a CMP user with no records, targetValue keeps its previous
     * value, starting at 0.0.
     */
    private Double targetValue = 0.0, achievedValue = 0.0;
    private DownloadData dashboardData = new DownloadData();
    /**
     * Cleared and refilled on each successful month-sales response, so totals never mix two
     * responses.
     */
    private List<SalesRecord> salesItems = new ArrayList<>();
    private TextView tvToBeAchieved;
    private CardView dummyBannerCard;
    private TabLayout bannerTabIndicator;
    private ProductDbHelper dataStore;
    private PreferenceManager prefs;
    private PreferenceManager userPrefs;
    /**
     * Drives banner auto-scroll; created in setupBanner, cancelled and nulled in onPause, so each
     * resume starts a fresh one.
     */
    private Timer bannerTimer;
    /**
     * Kept so the previous mediator can be detached before a new one links the indicator tabs to
     * the pager.
     */
    private TabLayoutMediator bannerMediator;
    private String userType;
    private Animation blinkAnimation;

    /**
     * Auto-scroll period in milliseconds; starts at 10000 and is replaced by the bannerlimit
     * config value in seconds, so "5" gives 5000. If parsing fails the last value stays.
     */
    private int bannerIntervalMs = 10000;
    /**
     * Whether this fragment saw the location service running; set by startTracking, stopTracking
     * and onResume, and read in onDestroy to decide on the restart broadcast.
     */
    private Boolean trackerRunning = Boolean.FALSE;
    /**
     * Built once in onCreate and reused for both startService and stopService, so both target the
     * same service.
     */
    private Intent trackerIntent;

    public DashboardFragment() {
    }

    /**
     * Looks up the views that later methods write to as fields; this must run before
     * loadMonthSalesTotals, updateWorkingTime and setupBanner touch them.
     */
    private void bindViews(View view) {

        workTimeAlert = (ImageView) view.findViewById(R.id.work_time_alert);
        advPager = (ViewPager2) view.findViewById(R.id.adv_pager);
        currentTimeText = (TextView) view.findViewById(R.id.current_time_txt);
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.root_main_layout);
        tvTarget = (TextView) view.findViewById(R.id.tvTarget);
        tvAchieved = (TextView) view.findViewById(R.id.tvAchieved);
        tvToBeAchieved = (TextView) view.findViewById(R.id.to_be_Achieved);
        symbol1 = (TextView) view.findViewById(R.id.symbol1);
        symbol2 = (TextView) view.findViewById(R.id.symbol2);
        symbol3 = (TextView) view.findViewById(R.id.symbol3);
        bannerTabIndicator = (TabLayout) view.findViewById(R.id.bannerTabIndicator);
        dummyBannerCard = (CardView) view.findViewById(R.id.dummy_banner_card);
    }

    /**
     * Findviews & Set Clicklisteners
     */
    private void setupViews(View view) {

        TextView currentDateTxt = (TextView) view.findViewById(R.id.current_date_txt);
        TextView userNameTxt = (TextView) view.findViewById(R.id.user_name_txt);
        TextView todayBeatNameTxt = (TextView) view.findViewById(R.id.today_beat_name_txt);
        TextView outletCountTxt = (TextView) view.findViewById(R.id.noof_outlet_count_txt);
        TextView coverageLabelTxt = (TextView) view.findViewById(R.id.noof_coverage_label_txt);

        RelativeLayout noOfInvoiceLayout = (RelativeLayout) view.findViewById(R.id.invoiceDtlRelt);
        RelativeLayout noOfUnbilledOutletLayout = (RelativeLayout) view.findViewById(R.id.unbilledOlRelt);
        FrameLayout quickAccessButton = (FrameLayout) view.findViewById(R.id.quickAccessBg);

        // Fields must be bound before setupMenuGrid passes rootLayout to the adapter and before
        // the sales totals are written below.
        bindViews(view);

        //listeners on click.
        noOfInvoiceLayout.setOnClickListener(this);
        noOfUnbilledOutletLayout.setOnClickListener(this);
        quickAccessButton.setOnClickListener(this);

        FlexboxLayout dashboardDetailsLayout = (FlexboxLayout) view.findViewById(R.id.dashboard_details_layout);
        // MDSR logins lose the details block and base menu; updateBannerVisibility later sets the
        // details block again but also hides it for MDSR.
        if (PreferenceManager.getInstance().getString("pref_logged_in_user_type").equals("MDSR")){
            View baseMenuLayout = view.findViewById(R.id.baseMenuLayout);
            dashboardDetailsLayout.setVisibility(View.GONE);
            baseMenuLayout.setVisibility(View.GONE);
        }
        // Quick access is hidden only when the config value is "N" in any case; a null result or
        // any other value shows it.
        String quickAccessEnable = ProductDbHelper.getInstance(getContext()).lookupStringByKey("EnableQuickAccess");
        if(quickAccessEnable!=null && (quickAccessEnable.equalsIgnoreCase("N"))){
            quickAccessButton.setVisibility(View.GONE);
        } else {
            quickAccessButton.setVisibility(View.VISIBLE);
        }
        // The unbilled-outlets panel stays visible only when this screen check passes.
        if(!SalesHelper.getInstance().isScreenChecked(dataStore, 1,7)){
            noOfUnbilledOutletLayout.setVisibility(View.GONE);
        }
        // The invoice panel is hidden only when all three screen checks fail; any one passing
        // keeps it.
        if(!SalesHelper.getInstance().isScreenChecked(dataStore, 1,13) &&
                !SalesHelper.getInstance().isScreenChecked(dataStore, 1,14) &&
                !SalesHelper.getInstance().isScreenChecked(dataStore, 1,43)){
            noOfInvoiceLayout.setVisibility(View.GONE);
        }

        RecyclerView menuRecyclerView = (RecyclerView) view.findViewById(R.id.menuRecyclerView);
        setupMenuGrid(menuRecyclerView);

        // Each tap on these labels flips their selected state.
        todayBeatNameTxt.setOnClickListener(DashboardFragment::onTargetLabelClick);
        coverageLabelTxt.setOnClickListener(DashboardFragment::onOutletCountLabelClick);
        currentDateTxt.setText(DateUtil.getCurrentDateText());
        blinkAnimation = AppUtils.getInstance().getBlinkAnimation();
        populateUserInfo(userNameTxt, todayBeatNameTxt, outletCountTxt);
        // Sets the details block by DSR or ISR type, but updateBannerVisibility runs last and sets
        // the same layout again, so its rule decides the final visibility.
        updateDetailsVisibility(dashboardDetailsLayout);
        RelativeLayout advLayout = (RelativeLayout) view.findViewById(R.id.adv_layout);
        RelativeLayout salesValueLayout = (RelativeLayout) view.findViewById(R.id.sales_value_layout);
        TextView tvMtdSalesLabel = (TextView) view.findViewById(R.id.tv_mtd_sales_label);
        // JTD-enabled setups get a different label for the month sales figure.
        if(AppUtils.getInstance().isJtdEnabled(getActivity())){
            tvMtdSalesLabel.setText(getString(R.string.mtd_sales_jtd));
        } else {
            tvMtdSalesLabel.setText(getString(R.string.mtd_sales));
        }
        // Needs the target texts bound and blinkAnimation set, since showTargetDifference starts
        // that animation.
        loadMonthSalesTotals();
        updateBannerVisibility(advLayout, salesValueLayout, dashboardDetailsLayout);
    }


    /**
     * OnClick all listener
     */
    @Override
    public void onClick(View view) {
        // Routes taps by view id; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.invoiceDtlRelt:
                Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                intent.putExtra("screenName", "Invoice Detail");
                intent.putExtra("screenName", "Invoice Details");
                getActivity().startActivity(intent);
                // Slides the new screen up while this one stays in place.
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;

            case R.id.unbilledOlRelt:
                Intent intent2 = new Intent(getActivity(), MTDUnbilledDetailActivity.class);
                intent2.putExtra("activity", "Unbilled Outlets");
                intent2.putExtra("screenName", "Unbilled Outlets");
                intent2.putExtra("moduleScreenNo", "1-7");
                getActivity().startActivity(intent2);
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;

            case R.id.quickAccessBg:
                // Asks the main menu list screen for menu type 11 at position 0 with an empty
                // retailer code, titled Quick Access.
                Bundle bundle = new Bundle();
                bundle.putInt("fragmentPosition", 0);
                SalesHelper.getInstance().logInfo("ContentValues", "updateFragment: Menu List");
                bundle.putString("fragmentName", "Quick Access");
                bundle.putString("retailerCode", "");
                bundle.putInt("menuType", 11);
                bundle.putString("screenName", DashboardMenuFragment.class.getSimpleName());
                FragmentNavigator navigator = FragmentNavigator.getInstance();
                // The back stack is cleared first, so the menu list is pushed as the only entry.
                navigator.clearBackStack(getSFAFragmentActivity());
                navigator.navigateWithBundleAndBackStack(
                        ScreenType.MAIN_MENU_LIST,
                        true,
                        getSFAFragmentActivity(),
                        bundle
                );
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onCreateOptionsMenu replace the toolbar menu.
        setHasOptionsMenu(true);
        dataStore = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        userPrefs = PreferenceManager.getInstance();
        userType = prefs.getString("pref_user_type");
        // Clears any selected customer code each time the fragment is created.
        userPrefs.putString("PREF_CUSTOMERCODE", "");
        trackerIntent = new Intent(getSFAFragmentActivity(), LocationUpdateForegroundService.class);

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops items added by the host activity before inflating, so only this menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_main_v1, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard_navigation_v1, container, false);

        // setupViews runs before the switch is wired, so rootLayout, used by the check-out
        // snackbar, is already bound.
        setupViews(view);
        setupTrackerSwitch(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If this fragment had the tracker running but the service has since stopped, sends an
        // explicit broadcast to RestartServiceReceiver with the restart action.
        if (Boolean.TRUE.equals(trackerRunning) && Boolean.FALSE.equals(SalesHelper.isServiceRunning(LocationUpdateForegroundService.class))) {
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("restart_location_service_receiver");
            broadCastIntent.setClass(getSFAFragmentActivity(), RestartServiceReceiver.class);
            getSFAFragmentActivity().sendBroadcast(broadCastIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll and drops the timer so onResume creates a new one; the receiver
        // unregistered below is the one onResume registers.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        BroadcastHelper.getInstance(getSFAFragmentActivity()).unregisterReceiver(locationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar or navigation refresh depends on which host activity holds the fragment; any
        // other host gets neither.
        if(getSFAFragmentActivity() instanceof MainActivity){
            (( MainActivity) getSFAFragmentActivity()).updateToolbar();
        } else if(getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity){
            (( MdsrDashboardMenuActivity)getSFAFragmentActivity()).showNavigation();
        }
        // Rebuilt on every resume, which restarts the auto-scroll timer cancelled in onPause.
        setupBanner();
        String sSMcode = prefs.getString("PREF_SALESMANCODE");
        // OTC logins query working time with an empty salesman code.
        if ("OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            updateWorkingTime("");
        } else {
            updateWorkingTime(sSMcode);
        }
        // Resets all five list sort flags to true each time the dashboard is shown.
        prefs.putBoolean("L3M_SORT", true);
        prefs.putBoolean("BILLED_SORT", true);
        prefs.putBoolean("UNBILLED_SORT", true);
        prefs.putBoolean("ALPHABETIC_SORT", true);
        prefs.putBoolean("SYSTEM_SORT", true);
        // These two tables are emptied on every resume.
        dataStore.clearTable("r_redSalesmanHeader");
        dataStore.clearTable("r_redSalesmanDetails");
        // Registered here and unregistered in onPause, so location updates are only logged while
        // the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_update_ui_receiver");
        BroadcastHelper.getInstance(getSFAFragmentActivity()).registerReceiver(locationReceiver, filter);
        // Only ever sets the flag to true; when the service is not running it keeps its last
        // value.
        if (SalesHelper.isServiceRunning(LocationUpdateForegroundService.class)) {
            trackerRunning = Boolean.TRUE;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the timer again; onPause, which always runs before onStop, has normally nulled
        // it already.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    private static void onTargetLabelClick(View view) {
        view.setSelected(!view.isSelected());
    }

    private static void onOutletCountLabelClick(View view) {
        view.setSelected(!view.isSelected());
    }

    /**
     * The listener is attached before setChecked, so restoring a saved true state runs the
     * check-in path and starts tracking if the service is not running; restoring false on an
     * unchecked switch fires nothing.
     */
    private void setupTrackerSwitch(View view) {
        SwitchCompat locationTrackingSwitchCompat = view.findViewById(R.id.location_tracking_switch_compat);
        locationTrackingSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTrackerSwitchChanged(locationTrackingSwitchCompat, buttonView, isChecked);
        });
        locationTrackingSwitchCompat.setChecked(userPrefs.getBoolean("market_visit_tracker_enabled"));
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Callback for the month-trend request. On success it rebuilds salesItems from the download
     * data and sums the achieved total; CMP users take the first record's target, others sum all
     * targets. Example: target 1000 and achieved 750 leave 250 for showTargetDifference. On
     * failure the returned message is shown in a snackbar.
     */
    private void onMonthSalesLoaded(String message, boolean success, DownloadConstants.RequestType requestType) {
        dashboardData = DataSyncManager.getInstance().getDownloadData();
        if (success) {
            salesItems.clear();
            dashboardData = DataSyncManager.getInstance().getDownloadData();
            salesItems.addAll(SalesHelper.getInstance().toSalesRecords(dashboardData));
            achievedValue = SalesHelper.getInstance().getAchievedTotal(salesItems);
            if ("CMP".equalsIgnoreCase(userPrefs.getString("pref_user_type"))) {
                if (!salesItems.isEmpty()) {
                    targetValue = salesItems.get(0).getTargetSales();
                }
            } else {
                targetValue = SalesHelper.getInstance().getTargetTotal(salesItems);
            }
            tvAchieved.setText(AppUtils.getInstance().getCurrencyPrefix() + " "
                    + AppUtils.getInstance().formatAmount(AppUtils.getInstance().formatDecimal(achievedValue)));
            tvTarget.setText(AppUtils.getInstance().getCurrencyPrefix() + " "
                    + AppUtils.getInstance().formatAmount(AppUtils.getInstance().formatDecimal(targetValue)));
            showTargetDifference(targetValue, achievedValue);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Translates each banner page by position times -(2 * margin + offset). Example: margin 10,
     * offset 20 and position 0.5 give -20. Pages left of -1 get the opposite translation; all
     * others get the offset and full alpha.
     */
    private static void applyPageTransform(float pageMargin, float pageOffset, View given_page, float position) {
        float offset = position * -(pageMargin + pageMargin + pageOffset);
        Log.d("ContentValues", "loadPager: offset " + offset);
        if (position < -1.0f) {
            // This page is way off-screen to the left.
            given_page.setTranslationX(-offset);
        } else if (position <= 1.0f) {
            float scaleFactor = Math.max(0.5f, 1 - Math.abs(position - 0.14285715f));
            Log.d("ContentValues", "loadPager: scaleFactor " + scaleFactor);
            given_page.setTranslationX(offset);
            given_page.setAlpha(1.0f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            given_page.setAlpha(1.0f);
            given_page.setTranslationX(offset);
        }
    }

    /**
     * Sends the month-trend request; the name and value arrays are matched by index, so both must
     * keep the same order. The reply is passed to onMonthSalesLoaded.
     */
    private void loadMonthTrend(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode) {
        String cmpCode = userPrefs.getString("PREF_CMP_CODE");
        String token = userPrefs.getString("pref_auth_token");
        String[] params = new String[]{id, type, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, userCode};
        DashboardFragment fragment = DashboardFragment.this;
        DataSyncManager.getInstance().getSalesmanMonthTrends(token, "reporttrendmonthsales", "online", new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, params, (value, success, requestType) -> {
            fragment.onMonthSalesLoaded(value, success, requestType);
        });
    }

    /**
     * Requests data only when a network is available; otherwise shows a no-connection snackbar and
     * leaves the figures unchanged.
     */
    private void fetchMonthTrend() {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            loadMonthTrend(userPrefs.getString("pref_mapped_code"), userPrefs.getString("pref_user_code"), userPrefs.getString("pref_user_type"), userPrefs.getBoolean("pref_is_last_level"), userPrefs.getString("pref_hier_level"), userPrefs.getString("PREF_DISTRCODE"));

        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Online users fetch figures from the server; others sum local month-trend values for the
     * distributor and salesman and read the month target from the stored salesman target.
     */
    private void loadMonthSalesTotals() {
        blinkAnimation = AppUtils.getInstance().getBlinkAnimation();
        if (AppUtils.isOnlineUser()) {
            fetchMonthTrend();
        } else {
            // This local shadows the field, so the offline path leaves the achievedValue field
            // untouched.
            Double achievedValue = dataStore.sumValuesByKeys("r_mtdMonthTrendsSales", userPrefs.getString("PREF_DISTRCODE"), userPrefs.getString("PREF_SALESMANCODE"), "Value");
            SalesmanTarget salesmanTarget = dataStore.loadSalesmanTarget(userPrefs.getString("PREF_DISTRCODE"), userPrefs.getString("PREF_SALESMANCODE"));
            tvTarget.setText(AppUtils.getInstance().getCurrencyPrefix() + " " + AppUtils.getInstance().formatDecimal(salesmanTarget.getMonthValue()));
            tvAchieved.setText(AppUtils.getInstance().getCurrencyPrefix() + " " + AppUtils.getInstance().formatDecimal(achievedValue));
            showTargetDifference(salesmanTarget.getMonthValue(), achievedValue);
        }
    }

    private void setupBanner() {

        // Takes the stored banner URLs for the current SSM type into a new list on each call.
        bannerUrls = new ArrayList<>(dataStore.loadBannerUrls(prefs.getString("pref_ssm_type")));

        // With no banners only the placeholder card shows and no timer is started.
        if (!bannerUrls.isEmpty()) {
            dummyBannerCard.setVisibility(View.GONE);
            try {
                String bannerLimit = dataStore.lookupStringByKey("bannerlimit");
                // A positive bannerlimit in seconds sets the interval; zero or negative resets it
                // to 10000 ms, and a null or non-numeric value throws and is logged, keeping the
                // previous interval.
                if (Integer.valueOf(bannerLimit) > 0) {
                    bannerIntervalMs = Integer.parseInt(bannerLimit) * 1000;
                } else {
                    bannerIntervalMs = 10000;
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logException("ContentValues", e.getMessage(), e);
            }

            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getSFAFragmentActivity(), bannerUrls);
            advPager.setAdapter(pagerAdapter);

            // Setup TabLayout with ViewPager2
            if (bannerMediator != null) {
                bannerMediator.detach();
            }
            bannerMediator = new TabLayoutMediator(bannerTabIndicator, advPager, (tab, position) -> {
                configureTab(tab, position);
            });
            bannerMediator.attach();

            // Auto-scroll banner
            TimerTask bannerScrollTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the page change is posted to the
                    // pager's UI thread. The index wraps: with 3 banners, item 2 advances to 0.
                    advPager.post(() -> {
                        advPager.setCurrentItem((advPager.getCurrentItem() + 1) % bannerUrls.size());
                    });
                }
            };
            final float pageMargin = getResources().getDimensionPixelOffset(R.dimen.pagerMargin);
            final float pageOffset = getResources().getDimensionPixelOffset(R.dimen.pagerOffset);

            advPager.setClipToPadding(false);
            advPager.setPadding(0, 0, 0, 0);
            // Keeps up to the banner count of pages retained on each side of the current one.
            advPager.setOffscreenPageLimit(bannerUrls.size());
            advPager.setPageTransformer((page, position) -> {
                applyPageTransform(pageMargin, pageOffset, page, position);

            });

            // The first scroll fires after one interval and then repeats every interval until
            // onPause or onStop cancels it.
            bannerTimer = new Timer();
            bannerTimer.schedule(bannerScrollTask, bannerIntervalMs, bannerIntervalMs);
        } else {
            dummyBannerCard.setVisibility(View.VISIBLE);
        }

    }

    private void onTrackerSwitchChanged(SwitchCompat locationTrackingSwitchCompat, CompoundButton compoundButton, boolean isChecked) {
        handleCheckInToggle(isChecked, locationTrackingSwitchCompat);
    }

    /**
     * Handles the check-in switch: starts tracking on check-in, stops it on an allowed check-out.
     */
    private void handleCheckInToggle(boolean isChecked, SwitchCompat locationTrackingSwitchCompat) {
        if (isChecked) {
            // Sets the check-in status to "I" only when none is stored; an existing value is kept.
            if (userPrefs.getString("checkIn").isEmpty()) {
                userPrefs.putString("checkIn", "I");
            }
            startTracking();

        } else {
            //check-out is allowed after the MinCheckOut time, or when the user is checked in but not present full time.
            String MinCheckOut = dataStore.lookupStringByKey("MinCheckOut");//MinCheckOut Format : 17:00
            // Attendance marked without a recorded full-time PRESENT visit allows check-out before
            // the MinCheckOut time.
            boolean present_absent = dataStore.isAttendanceMarked(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
            boolean checkOutDate = dataStore.isVisitDone(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "PRESENT", "Full Time");
            Date currentDate = DateUtil.getCurrentTime();
            Date minCheckOut = DateUtil.parseDate(MinCheckOut, "HH:mm");
            // When currentDate is null, only the attendance condition can allow check-out.
            if ((currentDate != null && currentDate.after(minCheckOut)) || (present_absent && !checkOutDate)) {
                stopTracking();
            } else {
                // Turning the switch back on fires the listener again with true, which runs the
                // check-in branch; startTracking starts the service only when it is not running.
                locationTrackingSwitchCompat.setChecked(true);
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getSFAFragmentActivity().getResources().getString(R.string.min_check_out_error, MinCheckOut), Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * This method to banner visibility based on User Type.
     */
    private void updateBannerVisibility(RelativeLayout advLayout, RelativeLayout salesValueLayout, FlexboxLayout dashboardDetailsLayout) {
        // DISTR and CMP users see the banner only when CompanyUserBanner is "Y"; otherwise the
        // sales value block with currency symbols replaces it. Any other or empty user type gets
        // the banner.
        if (!userPrefs.getString("pref_user_type").isEmpty()) {
            if ("DISTR".equalsIgnoreCase(userPrefs.getString("pref_user_type")) || "CMP".equalsIgnoreCase(userPrefs.getString("pref_user_type"))) {
                if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("CompanyUserBanner"))) {
                    advLayout.setVisibility(View.VISIBLE);
                    salesValueLayout.setVisibility(View.GONE);
                } else {
                    advLayout.setVisibility(View.GONE);
                    salesValueLayout.setVisibility(View.VISIBLE);
                    setCurrencySymbols();
                }
            } else {
                advLayout.setVisibility(View.VISIBLE);
                salesValueLayout.setVisibility(View.GONE);
            }
        } else {
            advLayout.setVisibility(View.VISIBLE);
            salesValueLayout.setVisibility(View.GONE);
        }

        // The details block shows only when HomeScreen is "Y" and the login is neither MDSR nor
        // CMP; since this runs last in setupViews, it decides over updateDetailsVisibility.
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("HomeScreen")) && !"MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) && !PreferenceManager.getInstance().getString("pref_user_type").equals("CMP")) {
            dashboardDetailsLayout.setVisibility(View.VISIBLE);

        } else {
            dashboardDetailsLayout.setVisibility(View.GONE);
        }
    }

    private void setCurrencySymbols(){
        symbol1.setText(userPrefs.getString("currency_symbol"));
        symbol2.setText(userPrefs.getString("currency_symbol"));
        symbol3.setText(userPrefs.getString("currency_symbol"));
    }

    /**
     * This method to fill data in UI components related to the currently logged-in user.
     */
    @SuppressLint("SetTextI18n")
    private void populateUserInfo(TextView userNameTxt, TextView todayBeatNameTxt, TextView outletCountTxt) {
        try {
            // A route code found for the distributor and salesman selects a key-value map holding
            // the outlet count and today's route name; without one the count shows "-" and the
            // route shows the all-routes text.
            if (getRouteInfo() != null && !getRouteInfo().isEmpty()) {
                Map<String, String> keyValueMap = dataStore.loadKeyValueMapByKey(getRouteInfo());
                outletCountTxt.setText(String.valueOf(keyValueMap.get(getResources().getString(R.string.totCount))));
                todayBeatNameTxt.setText(String.valueOf(keyValueMap.get(getResources().getString(R.string.toDayRoute))));
            } else {
                outletCountTxt.setText("-");
                todayBeatNameTxt.setText(getResources().getString(R.string.all_route));
            }
            // ISR users see their name followed by the stockist name.
            if ("ISR".equalsIgnoreCase(userType)) {
                userNameTxt.setText(MessageFormat.format(" {0} - {1}", userPrefs.getString("pref_user_name"), userPrefs.getString("PREF_STOCKIST_NAME")));
            } else {
                userNameTxt.setText(userPrefs.getString("pref_user_name"));
            }


        } catch (Exception e) {
            // Any failure is logged and leaves the texts not yet written as they were.
            SalesHelper.getInstance().logException("ContentValues", "initViews: " + e.getMessage(), e);
        }
    }

    private void updateDetailsVisibility(FlexboxLayout dashboardDetailsLayout) {
        // Only DSR and ISR types, in any case, show the details block here.
        if (userPrefs.getString("pref_user_type").equalsIgnoreCase("DSR") || userPrefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            dashboardDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            dashboardDetailsLayout.setVisibility(View.GONE);
        }
    }

    private String getRouteInfo() {
        // Looks up with the string "true" as the third key, next to the distributor and salesman
        // codes.
        return dataStore.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(true));
    }

    /**
     * This method is to update the working time display of the given salesman.
     */
    private void updateWorkingTime(String sSMcode) {
        // Converts milliseconds to hours and minutes. Example: 9,000,000 ms is 150 minutes, so
        // minute 30 and hour 2, shown as "2:30Hrs" with the red dot; 6 hours or more shows green.
        long workHour = dataStore.getWorkingTimeMillis(sSMcode);
        long minute = (workHour / (1000 * 60)) % 60;
        long hour = (workHour / (1000 * 60 * 60)) % 60;
        String countTime = String.format(Locale.US, "%01d:%02dHrs", hour, minute);
        // When working time hasn't started, shows "0:00Hrs" with the red dot whatever time is
        // stored.
        if (prefs.getBoolean("start_working_time")) {
            // Writes only when both views are bound.
            if (currentTimeText != null && workTimeAlert != null) {
                currentTimeText.setText(countTime);
                if (hour > 5) {
                    workTimeAlert.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.green_circle_icon));
                    workTimeAlert.startAnimation(blinkAnimation);
                } else {
                    workTimeAlert.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.red_circle_icon));
                    workTimeAlert.startAnimation(blinkAnimation);
                }
            }
        } else {
            if (currentTimeText != null && workTimeAlert != null) {
                currentTimeText.setText("0:00Hrs");
                workTimeAlert.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.red_circle_icon));
                workTimeAlert.startAnimation(blinkAnimation);
            }

        }
    }

    /**
     * The home menu list from getSelectedProducts feeds a three-column vertical grid; the adapter
     * also receives the host activity and rootLayout.
     */
    private void setupMenuGrid(RecyclerView menuRecyclerView) {
        /*
         * Initialize items
         */
        List menuList = getSelectedProducts();

        DashboardNavigationAdapter adapter = new DashboardNavigationAdapter(getActivity(), 10, menuList,
                getSFAFragmentActivity(), rootLayout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(adapter);
    }

    /**
     * Saves the enabled flag even when the service is already running, and starts the service only
     * if it is not, marking trackerRunning.
     */
    private void startTracking() {
        userPrefs.putBoolean("market_visit_tracker_enabled", true);
        if (!SalesHelper.isServiceRunning(LocationUpdateForegroundService.class)) {
            trackerRunning = true;
            getSFAFragmentActivity().startService(trackerIntent);
        }
    }

    /**
     * Records check-out as "O" and clears the flag; the service is stopped only if it is running.
     */
    private void stopTracking() {
        userPrefs.putBoolean("market_visit_tracker_enabled", false);
        userPrefs.putString("checkIn", "O");
        if (SalesHelper.isServiceRunning(LocationUpdateForegroundService.class)) {
            trackerRunning = false;
            getSFAFragmentActivity().stopService(trackerIntent);
        }
    }

    /**
     * A positive remainder is shown with the currency prefix and blinks; zero or negative shows
     * the double-zero text. Example: target 1000 and achieved 1200 give -200, so the zero text is
     * shown.
     */
    private void showTargetDifference(Double targetValue, Double avIncentivesAchieved) {
        double remainingTarget = targetValue - avIncentivesAchieved;
        if (remainingTarget > 0) {
            tvToBeAchieved.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencyPrefix(), String.valueOf(AppUtils.getInstance().formatAmount(AppUtils.getInstance().formatDecimal(remainingTarget)))));
            tvToBeAchieved.startAnimation(blinkAnimation);
        } else {
            tvToBeAchieved.setText(getResources().getString(R.string.double_zero));
        }
    }

    /**
     * Location Update Broadcast  Receiver
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                SalesHelper.getInstance().logInfo("Latitude: ", intent.getStringExtra("lat"));
                SalesHelper.getInstance().logInfo("Longitude: ", intent.getStringExtra("lng"));
                SalesHelper.getInstance().logInfo("Time : ", DateFormat.getDateTimeInstance().format(new Date()));
            }
        }
    };

    /**
     * Menu loading, list building and click handling below are all delegated to MenuNavigator,
     * each passing this fragment.
     */
    @Override
    public List loadProducts(Activity activity) {
        return MenuNavigator.loadMenuItems(this, activity);
    }

    @Override
    public List getProducts() {
        return MenuNavigator.buildQuickMenuList(this);
    }

    /**
     * Supplies the home menu list that setupMenuGrid puts in the grid.
     */
    @Override
    public List getSelectedProducts(){
        return MenuNavigator.buildHomeMenuList(this);
    }

    @Override
    public void renderProducts(int position, List productList, int menuType, Activity activity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        MenuNavigator.onMenuItemClick(this, position, productList, menuType, activity, baseActivity, coordinatorLayout);
    }
}
