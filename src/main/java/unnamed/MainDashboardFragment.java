/*
 * Dashboard fragment that builds a tabbed ViewPager2 of report screens from the screen
 * configurations held by DataSyncManager. Once the view exists it binds its views, shows a
 * progress bar and posts pager setup 300 ms later. Setup walks every ScreenConfig, adds at most
 * one page per config through addScreenFragment, and attaches tab titles with TabLayoutMediator.
 * It then jumps to the tab whose title equals the "fragmentName" argument and hides the progress
 * bar, whether or not a tab matched.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MainDashboardFragment extends BaseFragment {
    private static final String TAG = MainDashboardFragment.class.getSimpleName();


    private ProgressBar loadingBar;
    private TabLayout dashboardTabs;
    private ViewPager2 dashboardPager;
    /**
     * Title of the tab to open first. It stays null when no argument is given, and then no tab
     * matches and the pager stays on page 0.
     */
    private String fragmentName = null;

    private void bindViews(View view) {
        loadingBar = view.findViewById(R.id.progressBarLoading);
        loadingBar.setVisibility(View.VISIBLE);
        dashboardPager = view.findViewById(R.id.dashboard_pager);
        dashboardTabs = view.findViewById(R.id.dash_sliding_tabs);
        // Keeps one page on each side of the current one alive off screen.
        dashboardPager.setOffscreenPageLimit(1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Has the host activity set up its navigation, but only while an activity is attached.
        if ((MainActivity) getActivity() != null)
            ((MainActivity) getActivity()).setupNavigation();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_dashboard_v1, container, false);
        if (getArguments() != null) {
            // Read here so that setupPager, which runs later, can pick the starting tab.
            fragmentName = getArguments().getString("fragmentName");
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Setup is posted rather than run here; scheduleSetupPager skips it if the fragment is
        // detached by the time it fires.
        scheduleSetupPager();
    }

    /**
     * True for a module 1 config whose screen number is either of the two given and whose checked
     * flag is "true" in any letter case, and only when accessCheck is false. Example: module 1,
     * screen 36, checked "TRUE" gives true with accessCheck false and false with accessCheck true.
     * setupPager passes false, so there the access flag never removes a screen.
     */
    private boolean isModuleScreenEnabled(boolean accessCheck, ScreenConfig s, int screen1, int screen2) {
        return s.getModuleNo() == 1 && (s.getScreenNo() == screen1 || s.getScreenNo() == screen2) && s.getChecked().equalsIgnoreCase("true") && !accessCheck;
    }

    /**
     * Same test as isModuleScreenEnabled, but for a single screen number and without an access
     * flag.
     */
    private boolean isScreenEnabled(ScreenConfig s, int screen) {
        return s.getModuleNo() == 1 && s.getScreenNo() == screen && s.getChecked().equalsIgnoreCase("true");
    }

    private static void configureTab(DashboardPagerAdapter adapter, TabLayout.Tab tab, int index) {
        // Titles come from the adapter, so tab i shows the title given when page i was added.
        tab.setText(adapter.getPageTitle(index));
    }

    private void setupPager() {
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());

        // Configs are visited in list order, so tab order follows the list; a config that matches
        // no known screen adds no page.
        for (ScreenConfig screen : DataSyncManager.getInstance().getScreenConfigs()) {
            addScreenFragment(pagerAdapter, screen, false, false);
        }

        dashboardPager.setAdapter(pagerAdapter);

        // Attached after the adapter is set, so it creates one tab per adapter page, each titled
        // through configureTab.
        new TabLayoutMediator(dashboardTabs, dashboardPager,
                (tab, position) -> {
                    MainDashboardFragment.configureTab(pagerAdapter, tab, position);
                }
        ).attach();

        // Picks the first tab whose title equals fragmentName and switches without animation. For
        // tabs ["Outlets", "Products"] and fragmentName "Products", page 1 is shown.
        for (int i = 0; i < dashboardTabs.getTabCount(); i++) {
            if (dashboardTabs.getTabAt(i).getText().equals(fragmentName)) {
                dashboardPager.setCurrentItem(i, false);
                loadingBar.setVisibility(View.GONE);
                break;
            }
        }
        loadingBar.setVisibility(View.GONE);
    }

    private void addScreenFragment(DashboardPagerAdapter pagerAdapter,
                                   ScreenConfig screen,
                                   boolean salesTrendAccessCheck,
                                   boolean coverageAccessCheck) {
        // Branches are tested in order and only the first match adds a page, so each config yields
        // at most one fragment. Screen 2 is titled "JTD Dashboard" when isJcAvailable reports true
        // for the activity; otherwise it takes the config's screen name.
        if (isScreenEnabled(screen, 2)) {
            if (AppUtils.getInstance().isJcAvailable(getSFAFragmentActivity()))
                pagerAdapter.addFragment(new MtdMenuFragment(), "JTD Dashboard");
            else
                pagerAdapter.addFragment(new MtdMenuFragment(), screen.getScreenName());
        } else if (isScreenEnabled(screen, 16)) {

            pagerAdapter.addFragment(new OutletReportFragment(), screen.getScreenName());

        } else if (isScreenEnabled(screen, 20)) {

            pagerAdapter.addFragment(new ProductReportFragment(), screen.getScreenName());

        } else if (isScreenEnabled(screen, 41)) {

            pagerAdapter.addFragment(new DistributorContributionFragment(), screen.getScreenName());


        } else if (isScreenEnabled(screen, 40)) {

            pagerAdapter.addFragment(new SchemeScoreCardFragment(), screen.getScreenName());

        } else if (isModuleScreenEnabled(salesTrendAccessCheck, screen, 35, 36)) {

            // Screens 35 and 36 both map to this day-wise sales page; screens 37 and 38 both map
            // to the coverage page below.
            pagerAdapter.addFragment(new DaywiseSalesFragment(), screen.getScreenName());

        } else if (isModuleScreenEnabled(coverageAccessCheck, screen, 37, 38)) {

            pagerAdapter.addFragment(new CoverageReportFragment(), screen.getScreenName());

        } else if (isScreenEnabled(screen, 39)) {

            pagerAdapter.addFragment(new ServiceLevelTabFragment(), screen.getScreenName());

        } else if (isScreenEnabled(screen, 87)) {
            pagerAdapter.addFragment(new DistributorDayDashboardFragment(), screen.getScreenName());
        } else if (isScreenEnabled(screen, 56)) {
            pagerAdapter.addFragment(new SalesmanStatusFragment(), screen.getScreenName());
        }
        else if (isScreenEnabled(screen, 75)) {
            pagerAdapter.addFragment(new DayDashboardFragment(), screen.getScreenName());
        }
    }

    private void scheduleSetupPager() {
        try {
            // Runs setupPager 300 ms later on the main thread, if the fragment is still added by
            // then. The catch covers only the posting, not exceptions thrown inside setupPager.
            new Handler(Looper.getMainLooper()).postDelayed(() -> { if (isAdded()) setupPager(); }, 300);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "setViewPager: MainDashboardFragment " + e.getMessage());
        }
    }

}
