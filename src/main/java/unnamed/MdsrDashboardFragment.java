/*
 * Drives a sales dashboard screen that fills a header with the date, the user name and a route
 * summary, builds a three-column menu grid, and shows or hides panels by user type and lookup
 * flags. onViewCreated sets the blink animation and dataManagerUser before anything reads them.
 * Each onResume refreshes the working-time badge and rebuilds a banner pager whose Timer advances
 * one page per interval; onPause and onStop cancel it. When attendance is mandatory and still due,
 * the fragment routes to an attendance screen or back to login. MenuNavigator builds the menu
 * lists and handles their clicks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MdsrDashboardFragment extends BaseFragment implements ProductListView {

    /**
     * Database helper for banners, lookups, working time and the route summary; set in onCreate.
     */
    ProductDbHelper dataManager;
    private MainDashboardBinding binding;
    PreferenceManager prefs;
    private Animation circleAnimation;

    /**
     * Auto-advance timer for the banner pager. setupBanner creates it, onPause cancels and clears
     * it, and onStop cancels it.
     */
    private Timer refreshTimer;
    /**
     * Auto-advance period in milliseconds. It stays 10000 unless the bannerlimit lookup parses to
     * a positive number of seconds, and a value once set carries over to later resumes.
     */
    private int bannerIntervalMs = 10000;
    /**
     * Kept so the previous mediator can be detached before a new one links the same tab layout and
     * pager on the next resume.
     */
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Second helper read by the attendance checks. It is assigned in onViewCreated, so those
     * checks must run after that assignment.
     */
    ProductDbHelper dataManagerUser;

    /**
     * Bundle key under which the attendance screen name is passed.
     */
    private String fragmentNameKey = "fragmentName";

    /**
     * Banner list for the current resume; the timer task reads its size to wrap the page index.
     */
    private List<String> bannerItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dataManager = ProductDbHelper.getInstance(getContext());
        this.prefs = PreferenceManager.getInstance();
        // Sets up the image loader's Picasso before the banners load.
        ImageLoader.getInstance().getPicasso(getContext());
    }

    /**
     * The ProductListView methods below hand this fragment to MenuNavigator, which builds the menu
     * lists and handles item clicks.
     */
    @Override
    public List loadProducts(Activity context) {
        return MenuNavigator.loadMenuItems(this, context);
    }

    @Override
    public List getProducts() {
        return MenuNavigator.buildQuickMenuList(this);
    }

    @Override
    public List getSelectedProducts() {
        return MenuNavigator.buildHomeMenuList(this);
    }

    @Override
    public void renderProducts(int mSelectedId, List liqList, int mSelectedPos, Activity contextCartActivity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        MenuNavigator.onMenuItemClick(this, mSelectedId, liqList, mSelectedPos, contextCartActivity, baseActivity, coordinatorLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated only when a parent container is given, using the container's
        // context. attachToParent is false because the fragment manager attaches the returned
        // root.
        if (container != null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.mdsr_dashboard_fragment_v1, container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onViewCreated, so bindDashboardHeader has already set circleAnimation by the
        // time the badge starts blinking.
        updateWorkingTime();

        ((MdsrDashboardMenuActivity) (getSFAFragmentActivity())).showNavigation();

        // Rebuilt on every resume because onPause cancels and drops the previous timer.
        setupBanner();
    }

    private void setupBanner() {
        // Banners are selected by the pref_ssm_type preference and copied into a new list for this
        // resume.
        bannerItems = new ArrayList<>(dataManager.getBannerImages(prefs.getString("pref_ssm_type")));

        if (!bannerItems.isEmpty()) {
            // cardView is the fallback panel, shown only when there are no banners.
            binding.cardView.setVisibility(View.GONE);
            // bannerlimit is in seconds. A missing or non-numeric bannerlimit throws inside this
            // block; it is logged, the interval stays 10 s and banner setup goes on.
            try {

                String bannerlimit = dataManager.lookupStringByKey("bannerlimit");
                // Example: bannerlimit "15" gives 15 * 1000 = 15000 ms, while "0" or a negative
                // number keeps the previous interval.
                if (Integer.parseInt(bannerlimit) > 0) {
                    bannerIntervalMs = Integer.parseInt(bannerlimit) * 1000;
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logException(getClass().getSimpleName(), e.getMessage(), e);
            }

            BannerPagerAdapter adapter = new BannerPagerAdapter(requireContext(), bannerItems);
            binding.viewPager.setAdapter(adapter);

            // Attach TabLayout with ViewPager2 using TabLayoutMediator
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            tabLayoutMediator = new TabLayoutMediator(
                    binding.tabLayout,
                    binding.viewPager,
                    (tab, position) -> configureTab(tab, position)
            );
            tabLayoutMediator.attach();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's background thread, so the page change is
                    // posted to the pager's UI thread.
                    binding.viewPager.post(() -> {
                        int currentItem = binding.viewPager.getCurrentItem();
                        // Wraps from the last page to the first: with 3 banners, page 2 moves to
                        // (2 + 1) % 3 = 0.
                        int nextItem = (currentItem + 1) % bannerItems.size();
                        binding.viewPager.setCurrentItem(nextItem);
                    });
                }
            };
            float pagerMargin = getResources().getDimensionPixelOffset(R.dimen.pagerMargin);
            float pagerOffset = getResources().getDimensionPixelOffset(R.dimen.pagerOffset);

            binding.viewPager.setClipToPadding(false);
            binding.viewPager.setPadding(0, 0, 0, 0);
            // Keeps every banner page laid out. The non-empty branch guarantees a limit of at
            // least 1, which ViewPager2 requires.
            binding.viewPager.setOffscreenPageLimit(bannerItems.size());
            binding.viewPager.setPageTransformer((page, position) -> applyPageTransform(pagerMargin, pagerOffset, page, position));

            refreshTimer = new Timer();
            // The first advance comes one interval after scheduling and repeats every interval
            // after that, e.g. 10000 ms for both by default.
            refreshTimer.schedule(timerTask, bannerIntervalMs, bannerIntervalMs);
        }else {
            binding.cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shifts each page horizontally in proportion to its position, pulling neighbouring pages
     * toward the centre. Example with a margin of 8 px and an offset of 16 px: the factor is -(2 *
     * 8 + 16) = -32, so a page at position 1 moves -32 px and one at 0.5 moves -16 px.
     */
    private static void applyPageTransform(float pagerMargin, float pagerOffset, View page, float position) {
        float offset = position * -(2 * pagerMargin + pagerOffset);
        Log.d("ContentValues", "loadPager: offset " + offset);
        // Pages more than one step to the left get the opposite sign: at position -2 the offset is
        // 64, so translationX becomes -64.
        if (position < -1) { // [-Infinity,-1)
            page.setTranslationX(-offset);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor = Math.max(0.5f, (1 - Math.abs(position - 1f / 7f)));
            Log.d("ContentValues", "loadPager: scaleFactor " + scaleFactor);
            page.setTranslationX(offset);
            page.setAlpha(1F);
        } else { // (1,+Infinity]
            page.setAlpha(1F);
            page.setTranslationX(offset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference lets the next resume build a fresh Timer, since a cancelled Timer
        // cannot schedule tasks again.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Shows the flexbox and content panels for DSR or ISR users, then sets contentContainer again
     * from the OutletWorkingTime flag. That panel's final visibility therefore depends only on
     * whether the flag equals Y, ignoring case.
     */
    private void updateUserViews() {
        if (prefs.getString("pref_user_type").equalsIgnoreCase("DSR") || prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            binding.flexboxLayout.setVisibility(View.VISIBLE);
            binding.contentContainer.setVisibility(View.VISIBLE);
        } else {
            binding.flexboxLayout.setVisibility(View.GONE);
            binding.contentContainer.setVisibility(View.GONE);
        }
        String lookupYesNo = dataManager.lookupStringByKey("OutletWorkingTime");
        if (lookupYesNo.equalsIgnoreCase("Y")) {
            binding.contentContainer.setVisibility(View.VISIBLE);
        }else {
            binding.contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the attendance screen must open. For CMP users and for MDSR or OTC logins,
     * both the distributor and user codes come from pref_user_code; otherwise they come from the
     * distributor and salesman preferences.
     */
    private void checkAttendance() {
        boolean isOnlineAttendance = SalesHelper.getInstance().isScreenChecked(dataManagerUser, 8, 2);
        PreferenceManager p = PreferenceManager.getInstance();
        String distrCode = p.getString("PREF_DISTRCODE");
        String userCode = p.getString("PREF_SALESMANCODE");
        if ("CMP".equalsIgnoreCase(p.getString("pref_user_type")) || "MDSR".equalsIgnoreCase(p.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(p.getString("pref_logged_in_user_type"))) {
            distrCode = p.getString("pref_user_code");
            userCode = p.getString("pref_user_code");
        }

        String currentDate = DateHelper.getFormattedDate("dd-MM-yyyy", 0);
        String clockedInDate = PreferenceManager.getInstance().getString("pref_online_clocked_in_date");
        boolean isPresent = dataManagerUser.isVisitCompleted(distrCode, userCode, "PRESENT");
        // An online clock-in is still due when online attendance is on, the clocked-in flag is 0,
        // and the stored clock-in date is empty or differs from today's dd-MM-yyyy string. A
        // clock-in from an earlier day therefore no longer counts.
        boolean isClockedIn = (isOnlineAttendance && PreferenceManager.getInstance().getInt("pref_is_online_clocked_in") == 0 && (TextUtils.isEmpty(clockedInDate) || !currentDate.equals(clockedInDate)));

        // Opens attendance when there is neither a recorded PRESENT visit nor online attendance,
        // or when an online clock-in is still due.
        if ((!isPresent && !isOnlineAttendance) || isClockedIn) {
            openAttendanceScreen();
        }

    }

    /**
     * Clears the back stack first so the attendance screen becomes the root. The online screen
     * needs both its setting and a network connection. Failing that, the offline screen is used if
     * it is enabled; with neither, the user is sent to LoginActivity and the host activity is
     * finished.
     */
    private void openAttendanceScreen() {

        Bundle bundle = new Bundle();
        bundle.putString(fragmentNameKey, "Attendance");
        bundle.putString("action", "MDSR_ATTENDANCE");

        FragmentNavigator.getInstance().clearBackStack(getSFAFragmentActivity());
        boolean isOnlineAttendance = SalesHelper.getInstance().isScreenChecked(dataManagerUser, 8, 2);
        boolean isOfflineAttendance = SalesHelper.getInstance().isScreenChecked(dataManagerUser, 6, 3);
        if (isOnlineAttendance && SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.ONLINE_SALESMAN_ATTENDANCE_ACTIVITY, true, getSFAFragmentActivity(), bundle);
        } else if (isOfflineAttendance) {
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SALESMAN_ATTENDANCE_ACTIVITY, true, getSFAFragmentActivity(), bundle);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getSFAFragmentActivity().finish();
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        // Only cancels here; onResume replaces the reference with a new Timer anyway.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }

    private boolean isMdsrAttendanceMandatory() {

        String loginUserType = PreferenceManager.getInstance().getString("pref_logged_in_user_type");
        boolean isOutletWorkingTimeCurrentDate = dataManagerUser.lookupStringByKey("MdsrMandatoryAttendance").equalsIgnoreCase("Y");
        // Equivalent to: the logged-in user type is MDSR and the MdsrMandatoryAttendance lookup
        // equals Y, both ignoring case.
        return !(!"MDSR".equalsIgnoreCase(loginUserType) || !isOutletWorkingTimeCurrentDate);
    }

    private String getSummaryQuery() {
        // Looks up the route summary key from the distributor code, the salesman code and the
        // string "true". A null or empty result makes the header show placeholders.
        return dataManager.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(true));
    }

    private void updateWorkingTime() {

        // Example: 19,800,000 ms is 330 minutes, which gives minutes 330 % 60 = 30 and hrs 5,
        // shown as "5:30Hrs". The icon stays red because only more than 5 hours turns it green.
        long workingTime = dataManager.getWorkingTime("");
        long minutes = (workingTime / (1000 * 60)) % 60;
        long hrs = (workingTime / (1000 * 60 * 60)) % 60;

        String timeSpent = String.format(Locale.US, "%01d:%02dHrs", hrs, minutes);

        // The counter is shown only once start_working_time is set; otherwise the badge shows a
        // zero time with the red icon.
        if (prefs.getBoolean("start_working_time")) {
            binding.subtitleText.setText(timeSpent);
            if (hrs > 5) {
                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.green_circle_icon));
                binding.iconImage.startAnimation(circleAnimation);
            } else {
                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.red_circle_icon));
                binding.iconImage.startAnimation(circleAnimation);
            }
        } else {
            if (binding.subtitleText != null && binding.iconImage != null) {
                binding.subtitleText.setText("0:00Hrs");
                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.red_circle_icon));
                binding.iconImage.startAnimation(circleAnimation);
            }
        }
    }

    private void setupMenuGrid() {

        // Screen configurations for the company code are reloaded before the menu list is built.
        DataSyncManager.getInstance().setScreenConfigs(dataManager.loadOfflineScreenConfig(prefs.getString("PREF_CMP_CODE")));
        List liqList = getProducts();
        DashboardNavigationAdapter adapter = new DashboardNavigationAdapter(getActivity(), 12, liqList, getSFAFragmentActivity(), binding.coordinatorLayout);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindDashboardHeader();
        // Assigned before updateUserViews and the attendance checks, which read it.
        this.dataManagerUser = ProductDbHelper.getInstance(getActivity());
        updateUserViews();
        setupMenuGrid();

        // The attendance check runs only for MDSR logins that have mandatory attendance enabled.
        if (isMdsrAttendanceMandatory()) {
            checkAttendance();
        }
    }

    private void bindDashboardHeader() {

        DataSyncManager.getInstance().setScreenConfigs(dataManager.loadOfflineScreenConfig(prefs.getString("PREF_CMP_CODE")));
        // Stored for updateWorkingTime, which runs later in onResume.
        circleAnimation = AppUtils.getInstance().getBlinkAnimation();
        binding.titleText.setText(DateHelper.getCurrentDateText());

        // ISR users see " {name} - {stockist name}"; all other users see only their name.
        if (("ISR").equalsIgnoreCase(prefs.getString("pref_user_type"))) {
            binding.statusText.setText(MessageFormat.format(" {0} - {1}", prefs.getString("pref_user_name"), prefs.getString("PREF_STOCKIST_NAME")));
        } else {
            binding.statusText.setText(prefs.getString("pref_user_name"));
        }

        if (getSummaryQuery() != null && !getSummaryQuery().isEmpty()) {
            // The map is keyed by resource strings. String.valueOf turns a missing entry into the
            // text "null".
            Map<String, String> routeMap = dataManager.loadKeyValueMapByKey(getSummaryQuery());
            binding.descriptionText.setText(String.valueOf(routeMap.get(getResources().getString(R.string.totCount))));
            binding.amountText.setText(String.valueOf(routeMap.get(getResources().getString(R.string.toDayRoute))));
        } else {
            binding.descriptionText.setText("-");
            binding.amountText.setText(getResources().getString(R.string.all_route));
        }
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
    }
}
