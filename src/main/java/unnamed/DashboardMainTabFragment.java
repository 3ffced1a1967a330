/*
 * Hosts the dashboard tabs and routes the user to attendance or beat selection when the
 * configuration asks for it. onCreateView fetches the database and preference singletons and reads
 * the tab title to preselect; onViewCreated then runs the routing checks in initViews, and 20 ms
 * later builds the pager from the enabled screen configs. Routing clears the back stack before
 * navigating and can also start the login activity and finish the host activity. The list-view
 * callbacks hand the menu work to MenuNavigator.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class DashboardMainTabFragment extends BaseFragment implements ProductListView {

    private static final String TAG = MainDashboardFragment.class.getSimpleName();
    /**
     * Tab title taken from the arguments; selectCurrentTab compares it with each tab's text.
     */
    private String fragmentArg;
    private TabLayout tabLayout;
    private String fragmentNameKey = "fragmentName";
    private ViewPager2 pager;
    private ProductDbHelper database;

    private PreferenceManager preferences;
    /**
     * Config value that switches on beat selection right after login for the matching user type.
     */
    private String firstTimeValue = "First Time";

    /**
     * Filled in initViews from the same screen check openAttendance uses for online attendance,
     * and read by routeAfterLogin, so initViews must set it before routing.
     */
    private boolean attendanceEnabled = false;


    /**
     * Clears the back stack and opens beat selection, passing the "Attendance" fragment name in
     * the bundle.
     */
    private void openBeatSelection() {
        Bundle bundle = new Bundle();
        bundle.putString(fragmentNameKey, "Attendance");

        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();

        fragmentNavigator.clearBackStack(getSFAFragmentActivity());

        fragmentNavigator.navigateWithBundleAndBackStack(ScreenType.BEAT_SELECTION, true, getSFAFragmentActivity(),
                bundle);
    }

    /**
     * Chooses the attendance screen: online when that screen is enabled and a network is
     * available, otherwise the offline screen when enabled. With neither, it starts LoginActivity
     * and finishes the host activity instead of navigating.
     */
    private void openAttendance() {
        Bundle bundle = new Bundle();
        bundle.putString(fragmentNameKey, "Attendance");

        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();

        fragmentNavigator.clearBackStack(getSFAFragmentActivity());

        ScreenType screen;

        boolean isOnlineAttendanceAllowed = SalesHelper.getInstance().isScreenChecked(database, 8, 2);
        boolean isOfflineAttendanceAllowed = SalesHelper.getInstance().isScreenChecked(database, 6, 3);

        if (isOnlineAttendanceAllowed && SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            screen = ScreenType.ONLINE_SALESMAN_ATTENDANCE_ACTIVITY;
        } else if (isOfflineAttendanceAllowed) {
            screen = ScreenType.SALESMAN_ATTENDANCE_ACTIVITY;
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getSFAFragmentActivity().finish();
            return;
        }
        fragmentNavigator.navigateWithBundleAndBackStack(screen, true, getSFAFragmentActivity(), bundle);
    }

    /**
     * First match wins: the attendance check comes first, then beat selection for DSR, ISR and DLV
     * users, each only when the config says "First Time" and no customer records were found. With
     * no match the user stays on the dashboard.
     */
    private void routeAfterLogin(String uCodeList, String uTypeList, List<CustomerRecord> retailers) {
        String DateFormat = "dd-MM-yyyy";
        String date = DateUtils.getFormattedDate(DateFormat, 0);

        String mDate = PreferenceManager.getInstance().getString("pref_online_clocked_in_date");

        boolean isAvailable = database.isAttendanceMarked(uCodeList, uTypeList, "PRESENT");
        // True when no clock-in date is stored or the stored date string differs from today's.
        boolean isSameDate = TextUtils.isEmpty(mDate) || !date.equals(mDate);
        // True when the stored online clock-in flag is 0.
        boolean isClockedIn = PreferenceManager.getInstance().getInt("pref_is_online_clocked_in") == 0;

        boolean isClockedOut = attendanceEnabled && isClockedIn && isSameDate;

        String userType = PreferenceManager.getInstance().getString("pref_logged_in_user_type");

        // Because && binds tighter than ||, attendance opens when the Attendance config is "Y",
        // the logged-in type is not MDSR, and either attendance is unmarked with the online screen
        // disabled, or the clock-in conditions all hold.
        if ("Y".equalsIgnoreCase(database.getConfigValue("Attendance")) &&
                (!isAvailable && !attendanceEnabled || isClockedOut) && !"MDSR".equalsIgnoreCase(userType)) {
            openAttendance();
        } else if (firstTimeValue.equalsIgnoreCase(database.getConfigValue("DsrBeatAfterLogin")) && retailers.isEmpty()
                && "DSR".equalsIgnoreCase(preferences.getString("pref_user_type"))) {
            openBeatSelection();
        } else if (firstTimeValue.equalsIgnoreCase(database.getConfigValue("IsrBeatAfterLogin")) && retailers.isEmpty()
                && "ISR".equalsIgnoreCase(preferences.getString("pref_user_type"))) {
            openBeatSelection();
        } else if (firstTimeValue.equalsIgnoreCase(database.getConfigValue("DlvBeatAfterLogin")) && retailers.isEmpty()
                && "DLV".equalsIgnoreCase(preferences.getString("pref_user_type"))) {
            openBeatSelection();
        }
    }

    private void initViews(View init) {
        attendanceEnabled = SalesHelper.getInstance().isScreenChecked(database, 8, 2);
        pager = (ViewPager2) init.findViewById(R.id.dashboard_pager);
        tabLayout = (TabLayout) init.findViewById(R.id.dash_sliding_tabs);
        // Keeps one page on each side of the visible tab alive.
        pager.setOffscreenPageLimit(1);

        String DateFormat = "dd-MM-yyyy";
        String date = DateUtils.getFormattedDate(DateFormat, 0);

        String mDate = PreferenceManager.getInstance().getString("pref_online_clocked_in_date");

        // The user code is passed for both arguments.
        boolean isAvailable = database.isUserAttendanceMarked(preferences.getString("pref_user_code"),
                preferences.getString("pref_user_code"), "PRESENT");
        boolean isSameDate = TextUtils.isEmpty(mDate) || !date.equals(mDate);
        boolean isClockedIn = PreferenceManager.getInstance().getInt("pref_is_online_clocked_in") == 0;
        boolean isClockedOut = attendanceEnabled && isClockedIn && isSameDate;

        // CMP users only get the attendance check, driven by the CmpUserAttendance config; they
        // never reach beat selection.
        if ("CMP".equalsIgnoreCase(preferences.getString("pref_user_type"))) {
            if ("Y".equalsIgnoreCase(database.getConfigValue("CmpUserAttendance")) &&
                    (!isAvailable && !attendanceEnabled || isClockedOut)) {
                openAttendance();
            }
        } else {
            // Customer records for the stored distributor and salesman codes; an empty result lets
            // routeAfterLogin offer beat selection.
            List<CustomerRecord> customerRecords = database.getCustomerRecords(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"), "Y");

            String uCodeList = preferences.getString("PREF_DISTRCODE");
            String uTypeList = preferences.getString("PREF_SALESMANCODE");

            // MDSR and OTC logged-in users are looked up by their own user code for both
            // attendance arguments.
            if ("CMP".equalsIgnoreCase(preferences.getString("pref_user_type")) ||
                    "MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type")) ||
                    "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
                uCodeList = preferences.getString("pref_user_code");
                uTypeList = preferences.getString("pref_user_code");
            }
            routeAfterLogin(uCodeList, uTypeList, customerRecords);
        }
    }

    /**
     * A screen counts only in module 1, with the given screen number and a checked value equal to
     * "true" ignoring case.
     */
    private boolean isScreenEnabled(ScreenConfig screenConfig, int screenId) {
        return screenConfig.getModuleNo() == 1 &&
                screenConfig.getScreenNo() == screenId &&
                screenConfig.getChecked().equalsIgnoreCase("true");
    }

    private static void configureTab(DashboardPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    private void selectCurrentTab() {
        String logTag = "setCurrentTabPosition";
        try {
            // Tabs exist only after the mediator is attached, so this runs after attach. The loop
            // does not stop at a match, so with equal titles the last one is selected; a null
            // fragmentArg matches none.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab.getText().equals(fragmentArg)) {
                    SalesHelper.getInstance().logDebug(TAG, logTag + ": " + i);
                    pager.setCurrentItem(i, false);
                }
            }
        } catch (Exception e) {
            // A tab with null text throws here and ends the search; the exception is only logged.
            SalesHelper.getInstance().logException(TAG, "setViewPager: " + e.getMessage(), e);
        }
    }

    private void setupViewPager() {
        try {
            DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
            List<ScreenConfig> menuItems = DataSyncManager.getInstance().getScreenConfigs();

            // Tabs follow the order of the screen configs, each config adding at most one tab, and
            // the main menu tab is always added last.
            for (ScreenConfig menuItem : menuItems) {
                if (isScreenEnabled(menuItem, 0x39)) {
                    adapter.addFragment(new PerformanceDashboardFragment(), menuItem.getScreenName());
                } else if (isScreenEnabled(menuItem, 0x3a)) {
                    adapter.addFragment(new MainDashboardFragment(), menuItem.getScreenName());
                }
            }

            adapter.addFragment(new DashboardFragment(), ScreenType.MAIN_MENU.getValue());
            pager.setAdapter(adapter);

            // TabLayoutMediator needs the pager adapter in place before attach, which is why
            // setAdapter comes first.
            new com.google.android.material.tabs.TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(adapter, tab, position)).attach();

            selectCurrentTab();

            // Turns off swiping, so tabs change only through tab clicks or setCurrentItem.
            pager.setUserInputEnabled(false);

            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    // Turns swiping off again on every scroll state change.
                    pager.setUserInputEnabled(false);
                }
            });
        } catch (Exception e) {
            // Any failure while building the pager is logged with its message only, leaving the
            // pager as far as it got.
            SalesHelper.getInstance().logDebug(TAG, "setViewPager: exception- " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dashboard_main_tab_fragment_v1, container, false);
        // database and preferences are assigned here; initViews and setupViewPager read them
        // later.
        database = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();

        if (getArguments() != null) {
            fragmentArg = getArguments().getString(fragmentNameKey);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Defers building the tabs by 20 ms on the main thread, so the routing in initViews has
        // already run when the pager is set up.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setupViewPager(), 20);
    }


    @Override
    public List loadProducts(Activity activity) {
        return MenuNavigator.loadMenuItems(this, activity);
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
    public void renderProducts(int position, List items, int columnCount, Activity activity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        MenuNavigator.onMenuItemClick(this, position, items, columnCount, activity, baseActivity, coordinatorLayout);
    }
}
