package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Manages navigation between fragments in the application.
 * Handles fragment transitions, back stack operations and screen titles.
 * @see ScreenType
 */
public class FragmentNavigator {
    
    /**
     * getInstance is not synchronized, so two threads could each create an instance. The class
     * holds no instance state, so such duplicates behave the same.
     */
    private static FragmentNavigator instance;
    private static final String TAG = "FragmentNavigator";

    /** The activity that last declared itself the host of the screens. */
    private java.lang.ref.WeakReference<BaseActivity> host = new java.lang.ref.WeakReference<>(null);

    private FragmentNavigator() {
        // Private constructor for singleton
    }

    /**
     * Gets the singleton instance of FragmentNavigator.
     * Creates a new instance if none exists.
     * 
     * @return FragmentNavigator instance
     */
    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    /**
     * Navigates to the target fragment without adding the transaction to the back stack.
     * 
     * @param target Fragment type to navigate to
     * @param activity BaseActivity instance for fragment management
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateTo(FragmentType target, BaseActivity activity) {
        // Never pushes the transaction onto the back stack.
        boolean pushBackStack = false;
        return navigateWithBackStack(target, pushBackStack, activity);
    }

    /**
     * Navigates to a fragment with Bundle parameters using the target's name as the title.
     * 
     * @param target Fragment type to navigate to
     * @param activity BaseActivity instance
     * @param navBundle Bundle containing parameters for the fragment
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateWithBundle(FragmentType target, BaseActivity activity, Bundle navBundle) {
        // Auto-use screen name as title
        return updateFragmentWithBundle(target, false, activity, navBundle, null, null);
    }

    // Fragment Navigation Methods
    
    /**
     * Navigates to a fragment with explicit back stack control.
     * Replaces the current fragment in the container with the new fragment.
     * 
     * @param target Fragment type to navigate to
     * @param pushBackStack Whether to add the transaction to the back stack
     * @param activity BaseActivity instance
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateWithBackStack(FragmentType target, boolean pushBackStack, BaseActivity activity) {
        // The screen name becomes the fragment tag and back-stack name, and with no custom title
        // it is also the title.
        return updateFragmentWithBundle(target, pushBackStack, activity, null, null, null);
    }

    /**
     * Navigates to a fragment with Bundle parameters and explicit back stack control.
     * 
     * @param target Fragment type to navigate to
     * @param pushBackStack Whether to add the transaction to the back stack
     * @param activity BaseActivity instance
     * @param navBundle Bundle containing parameters for the fragment
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateWithBundleAndBackStack(FragmentType target, boolean pushBackStack, BaseActivity activity, Bundle navBundle) {
        return updateFragmentWithBundle(target, pushBackStack, activity, navBundle, null, null);
    }

    /**
     * Navigates to a fragment with custom title.
     * Used when overriding the default screen name as the fragment title.
     * 
     * @param target Fragment type to navigate to
     * @param addToBackStack Whether to add to back stack
     * @param activity BaseActivity instance
     * @param navigationBundle Bundle containing parameters for the fragment
     * @param customTitle Custom title to display instead of the screen name
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateWithTitle(FragmentType target, boolean addToBackStack, BaseActivity activity, Bundle navigationBundle, String customTitle) {
        // customTitle, when non-null, is shown in place of the screen name; the tag and back-stack
        // name stay the screen name.
        return updateFragmentWithBundle(target, addToBackStack, activity, navigationBundle, null, customTitle);
    }

    /**
     * Returns true once a fragment is created and its replacement is scheduled. The transaction
     * runs about 100 ms later, and its failures are only logged, so true does not mean the screen
     * changed. A fragmentType that is not a ScreenType throws ClassCastException here, which is
     * not caught.
     */
    private boolean updateFragmentWithBundle(FragmentType fragmentType, boolean addToBackStack, BaseActivity activity, Bundle bundle, View animationView, String customTitle) {
        ScreenType screenType = (ScreenType) fragmentType;
        // fragmentType must be non-null, because a switch on a null enum throws
        // NullPointerException.
        BaseFragment fragment = createFragment(screenType);
        // This screen name is passed on as the fragment tag. popBackStack later matches back-stack
        // names against getNavigationTitle, so the two must stay the same value.
        String title = getNavigationTitle(screenType);
        if (fragment != null) {
            if (animationView != null) {
                // A null bundle is allowed and leaves the fragment without arguments.
                fragment.setArguments(bundle);
                try {
                    replaceFragmentDelayed(fragment, activity, title, addToBackStack, animationView, customTitle);
                } catch (Exception e) {
                    SalesHelper.getInstance().logDebug(TAG, "updateFragWithBundle:1 " + e.getMessage());
                }
            } else {
                // Same as the branch above, but the default frame_container is used as the
                // container.
                fragment.setArguments(bundle);
                try {
                    replaceFragmentDelayed(fragment, activity, title, addToBackStack, null, customTitle);
                } catch (Exception e) {
                    SalesHelper.getInstance().logDebug(TAG, "updateFragWithBundle:2 " + e.getMessage());
                }
            }
            return true;
        }
        return false;
    }

    @Nullable
    private String getNavigationTitle(@Nullable ScreenType screenType) {
        if (screenType == null) {
            return null;
        }
        return screenType.getScreenName();
    }

    /**
     * Each call returns a new instance. Several types share one fragment class (for example
     * APPROVALS and OTHER_REPORT, or QUICK_ORDER_BOOKING and QUICK_BILLING), so those screens
     * differ only in their tag, title and arguments. Any type not listed returns null, and
     * navigation then reports false.
     */
    @Nullable
    private BaseFragment createFragment(ScreenType screenType) {
        switch (screenType) {
            case L3M_TOP_RETAILER:
                return new TopRetailerFragment();
            case COMP_SHELF_SUMMARY:
                return new CompetitorShelfSummaryFragment();
            case COMP_SHELF_INFO_DETAILS:
                return new CompetitorShelfInfoFragment();
            case NEW_OUTLET:
                return new NewOutletFragment();
            case NEW_OUTLET_QUESTIONS:
                return new QuestionnaireFragment();
            case OPENING_STOCK:
                return new OpeningStockFragment();
            case OPENING_STOCK_SUMMARY:
                return new OpeningStockSummaryFragment();
            case NEW_OUTLET_LIST:
                return new NewOutletListFragment();
            case SETTINGS:
                return new SettingsFragment();
            case RETAILER_COLLECTION:
                return new CollectionFragment();
            case ORDER_BOOKING_CUSTOM:
                return new OrderBookingFragment();
            case ORDER_BOOKING:
                // Fully qualified, because the unqualified OrderBookingFragment above resolves to
                // a different class in this package.
                return new com.lantalio.productsfa.main.OrderBookingFragment();
            case RETAILER_DASHBOARD:
                return new RetailerDashboardFragment();
            case ABOUT_US:
                return new AboutUsFragment();
            case FAQ:
                return new FaqFragment();
            case STOCK_TAKE:
                return new StockTakeFragment();
            case SHELF_INFO:
                return new ShelfInfoFragment();
            case QUICK_ORDER_BOOKING:
                return new com.lantalio.productsfa.main.QuickOrderFragment();
            case RETAILER_ORDER_BOOKING_SUMMARY:
                return new com.lantalio.productsfa.main.RetailerOrderSummaryFragment();
            case SHELF_INFO_DETAILS:
                return new ShelfInfoDetailsFragment();
            case OUTLET_DASHBOARD:
                return new OutletDashboardFragment();
            case STORE_SUMMARY:
                return new OutletDashboardMainFragment();
            case PRODUCT_REPORT:
                return new ProductReportFragment();
            case KPI:
                return new KpiFragment2();
            case CUSTOM_KPI:
                return new KpiReportFragment();
            case KPI_CUSTOM:
                return new KpiFragment();
            case SALES_RETURN:
                return new SalesReturnFragment();
            case SHOW_RETAILERS_IN_MAP:
                return new RetailerMapFragment();
            case SHOW_ODOMETER_IN_MAP:
                return new OdometerMapFragment();
            case UPDATE_LOCATION:
                return new UpdateLocationFragment();
            case LPC_INVOICE_FRAGMENT:
                return new LpcInvoiceFragment();
            case DISTRIBUTOR_TRACKER:
                return new DistributorTrackerFragment();
            case LOADING_PRODUCTS:
                return new com.lantalio.productsfa.main.LoadingStockFragment();
            case PURCHASE_ORDER_BOOKING:
                return new com.lantalio.productsfa.main.PurchaseOrderBookingFragment();
            case MESSAGES:
                return new com.lantalio.productsfa.main.MessagesFragment();
            case BILL_COLLECTIONS:
                return new BillCollectionsFragment();
            case RETAILER_COLLECTION_DETAIL:
                return new CollectionDetailFragment();
            case BILLING_SUMMARY:
                return new com.lantalio.productsfa.main.BillingSummaryFragment();
            case DISTRIBUTOR_LIST:
                return new DistributorListFragment();
            case PURCHASE_ORDER_BOOKING_SUMMARY:
                return new PurchaseOrderSummaryFragment();
            case PREVIOUS_ORDERS:
                return new PreviousOrdersFragment();
            case PREVIOUS_ORDERS_CONFIRMATION:
                return new com.lantalio.productsfa.main.PreviousOrderConfirmFragment();
            case PREVIOUS_ORDERS_DETAILS:
                return new PreviousOrderDetailsFragment();
            case UNBILLED_OUTLETS_AGING:
                return new UnbilledOutletFragment();
            case BEAT_WISE_UNBILLED_OUTLET:
                return new UnbilledBeatChartFragment();
            case BEAT_WISE_UNBILLED_OUTLET_JTD:
                return new UnbilledBeatChartFragment();
            case SALESMAN_EXPENSES:
                return new ExpenseFragment();
            case SALESMAN_ATTENDANCE_ACTIVITY:
                return new AttendanceFragment();
            case LEAVE_SUMMARY:
                return new LeaveDetailsFragment();
            case ONLINE_SALESMAN_ATTENDANCE_ACTIVITY:
                return new OnlineAttendanceFragment();
            case DIST_PURCHASE_RECEIPT:
                return new PurchaseReceiptFragment();
            case PURCHASE_RECEIPT_LINE_ITEMS:
                return new PurchaseReceiptItemsFragment();
            case APPROVALS:
                return new ReportMenuFragment();
            case LANGUAGE_SELECTION:
                return new MultiLingualFragment();
            case DSR_DAY_WISE_STATUS_REPORT:
                return new SalesmanStatusFragment();
            case LOADING_STOCK_SUMMARY:
                return new StockSummaryFragment();
            case QUICK_BILLING:
                return new com.lantalio.productsfa.main.QuickOrderFragment();
            case ACTIVITY_CREATOR:
                return new QuestionCreatorFragment();
            case INVOICE_SUMMARY:
                return new DaySummaryFragment();
            case SHELF_DETAILS:
                return new ShelfDetailsFragment();
            case SHELFSHARE_SUMMARY:
                return new ShelfSummaryFragment();
            case SHELF_COMPETITOR_TAB:
                return new ShelfAndCompetitorFragment();
            case SHELF_INFO_SUMMARY:
                return new ShelfInfoSummaryFragment();
            case MT_DAY_SUMMARY:
                return new MtDaySummaryFragment();
            case TIME_LINE_REPORT:
                return new WorkTimeFragment();
            case EDIT_OUTLET_DETAIL:
                return new OutletDetailFragment();
            case ATTENDANCE_CALENDAR:
                return new AttendanceCalendarFragment();
            case ONE_PAGE_OVERVIEW:
                return new OverviewFragment();
            case CLOSING_STOCK:
                return new ClosingStockFragment();
            case CLOSING_STOCK_SUMMARY:
                return new ClosingStockSummaryFragment();
            case LPC_PRODUCT_FRAGMENT:
                return new LpcProductFragment();
            case ROUTE_CREATION:
                return new RouteCreationFragment();
            case OUTLETS:
                return new OutletVisitPagerFragment();
            case ISRPJPREPORT:
                return new CoverageCalendarFragment();
            case BEAT_SELECTION:
                return new BeatSelectionFragment();
            case LAST_6_MONTHS_INCENTIVES:
                return new BarChartIncentiveFragment();
            case EDGE_BADGES:
                return new EdgeBadgesFragment();
            case SKU_SUMMARY:
                return new SkuSummaryFragment();
            case SURVEY:
                return new SurveyFragment();
            case SURVEY_LIST:
                return new SurveyGroupListFragment();
            case DASHBOARD:
                return new MainDashboardFragment();
            case NEW_SUB_STOCKIEST:
                return new NewSubStockistFragment();
            case NEW_SUB_STOCKIEST_LIST:
                return new NewSubStockistListFragment();
            case SALESMAN_TOTAL_CALLS_TRACKING:
                return new SalesmanCallsMapFragment();
            case MARKET_VISIT:
                return new MarketVisitFragment();
            case ROUTES_RETAILERS:
                return new RoutesRetailersFragment();
            case ENROLMENT_TARGET:
                return new EnrolmentFragment();
            case DELIVERY_PROCESS:
                return new DeliveryProcessFragment();
            case DELIVERY_PROCESS_PRODS:
                return new com.lantalio.productsfa.main.DeliveryInvoiceProductsFragment();
            case DELIVERY_SUMMARY:
                return new DeliveryOrderSummaryFragment();
            case PRODUCT_PER_OUTLET:
                return new ProductPerOutletFragment();
            case DAY_PERFORMANCE:
                return new DayPerformanceFragment();
            case VISIBILITY_REASON_SCREEN:
                return new VisibilityReasonFragment();
            case ROUTE_COVERAGE_PLAN:
                return new PjpFragment();
            case PJP_APPROVAL:
                return new PjpApprovalFragment();
            case SALESMAN_EXPENSES_SUMMARY:
                return new ExpensesFragment();
            case PLAYGAME:
                return new GamificationFragment();
            case MONTH_SCORE_BOARD:
                return new MonthScoreBoardFragment();
            case DATE_WISE_SCORE_BOARD:
                return new DateWiseScoreBoardFragment();
            case QUARTERLY_SCORE_BOARD:
                return new QuarterlyScoreCardFragment();
            case GAME_LEADERBOARD:
                return new LeaderboardFragment();
            case GAMIFICATION:
                return new GamificationMenuFragment();
            case DAY_SUMMARY:
                return new DaySummaryFragment();
            case GAME_INCENTIVE:
                return new IncentiveScoreFragment();
            case PURCHASE_RETURN:
                return new PurchaseReturnFragment();
            case NAME_ODOMETER:
                return new VanSalesOdometerFragment();
            case WINDOW_DISPLAY_SCREEN_FRAGMENT:
                return new SchemeImageFragment();
            case STOCK_TAKE_REPORT:
                return new StockTakeReportFragment();
            case MAIN_MENU_LIST:
                return new DashboardMenuFragment();
            case ATTENDANCE_SUMMARY:
                return new AttendanceSummaryFragment();
            case ATTENDANCE_DETAILS:
                return new AttendanceDetailsFragment();
            case BRAND_INCENTIVE_TAB:
                return new BrandIncentiveTabFragment();
            case BRAND_TARGET:
                return new BrandTargetFragment();
            case BRAND_COMPONENT:
                return new BrandComponentFragment();
            case BRAND_INCENTIVE:
                return new BrandIncentiveFragment();
            case LEAVE_APPROVAL_LIST:
                return new LeaveApprovalListFragment();
            case ATTENDANCE_APPROVAL_LIST:
                return new AttendanceApprovalListFragment();
            case LEAVE_APPROVAL:
                return new LeaveApprovalFragment();
            case APPLY_LEAVE:
                return new ApplyLeaveFragment();
            case ASSETS_MANAGEMENT:
                return new AssetManagementFragment();
            case ATTENDANCE_APPROVAL:
                return new AttendanceApprovalFragment();
            case ASSET_SUMMARY:
                return new AssetSummaryFragment();
            case ALL_TASK_TAB_LAYOUT:
                return new AllTaskTabFragment();
            case CREATE_TASK:
                return new CreateTaskFragment();
            case TASK_MANAGEMENT:
                return new TaskManagementFragment();
            case DASHBOARD_NAVIGATION:
                return new DashboardMainTabFragment();
            case PJP_REPORT:
                return new PjpAssignFragment();
            case MTD_DAY_DASHBOARD:
                return new DistributorDayDashboardFragment();
            case COMPANY_USER_SUBORDINATES_TRACKER:
                return new CompanyUserSubordinatesFragment();
            case MDSR_DASHBOARD_NAVIGATION:
                return new MdsrDashboardFragment();
            case STOCK_LOADING_REQUEST:
                return new StockLoadingRequestFragment();
            case STOCK_LOADING_STATUS:
                return new StockLoadingStatusFragment();
            case STOCK_LOADING_ONLINE:
                return new StockLoadingOnlineFragment();
            case STOCK_REQUEST_EDIT:
                return new StockRequestEditFragment();
            case QUICK_SIGHT_WEBVIEW:
                return new CommonWebViewFragment();
            case OUTLET_VAN_REPORT:
                return new OutletVanReportFragment();
            case SUMMERY_VAN_REPORT:
                return new VanSummaryReportFragment();
            case STOCK_LOADING_SUMMARY:
                return new StockLoadingSummaryFragment();
            case OTHER_REPORT:
                return new ReportMenuFragment();
            default:
                return null;
        }
    }

    private FragmentManager getFragmentManager(BaseActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * toString is used as the fragment tag and, when pushBackStack is set, as the back-stack name;
     * title is only passed on to commitTransaction. All exceptions, including those from
     * commitTransaction, end in the debug log here.
     */
    private void replaceFragment(@Nullable BaseFragment fragment, BaseActivity activity, @Nullable View toView, @Nullable String toString, boolean pushBackStack, @Nullable String title) {
        try {
            if (fragment != null) {
                FragmentManager fragmentManager = getFragmentManager(activity);
                FragmentTransaction fragmentTransaction = createTransaction(fragmentManager);
                // A given view's id is used as the container; otherwise frame_container is used,
                // which is the id that getCurrentFragment and findCurrentFragment read.
                if (toView != null) {
                    fragmentTransaction.replace(toView.getId(), fragment, toString);
                } else {
                    fragmentTransaction.replace(R.id.frame_container, fragment, toString);
                }
                if (pushBackStack) {
                    fragmentTransaction.addToBackStack(toString);
                }
                commitTransaction(fragmentTransaction, fragmentManager, activity, title, toString);
            } else {
                SalesHelper.getInstance().logVerbose("DashboardActivity", "Error in creating fragment");
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "replaceFragment: Exception- " + e.getMessage());
        }
    }

    /**
     * Method to create a new fragment transaction from fragment manager.
     * There is a animation change along with
     */
    FragmentTransaction createTransaction(FragmentManager fragmentManager) {
        FragmentTransaction fragTrans = fragmentManager.beginTransaction();
        // Order is enter, exit, pop-enter, pop-exit, so the last two animations play when the
        // transaction is popped.
        fragTrans.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left,
                R.anim.pull_in_left, R.anim.push_out_right);

        return fragTrans;
    }

    /**
     * Do commit transaction here and update title for the activity
     */
    void commitTransaction(FragmentTransaction fragTrans, FragmentManager fm, BaseActivity activity, @Nullable String title, @Nullable String toString) {
        try {
            // If the first attempt throws IllegalStateException, it is logged and sent to
            // Crashlytics, and the call is repeated once outside any catch. A second failure
            // propagates to replaceFragment's handler, and the title is then not updated.
            if (fm.isStateSaved()) {
                fragTrans.commitAllowingStateLoss();
            } else {
                fragTrans.commit();
            }
        } catch (IllegalStateException e) {
            SalesHelper.getInstance().logErrorWithCause("fragTrans.commit()", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            fragTrans.commit();
        }
        fm.executePendingTransactions();
        // A custom title always wins. Otherwise, in MdsrDashboardMenuActivity the tags "Settings"
        // and "Messages" (any case) get MDSR titles, and every other tag is shown as is. toString
        // must be non-null when title is null in that activity, or equalsIgnoreCase throws.
        if (title != null) {
            activity.setScreenTitle(title);
        } else if (activity instanceof MdsrDashboardMenuActivity && (toString.equalsIgnoreCase("Settings") || toString.equalsIgnoreCase("Messages"))) {
            if (toString.equalsIgnoreCase("Settings")) {
                activity.setScreenTitle("MDSR Settings");
            } else {
                activity.setScreenTitle("MDSR Messages");
            }
        } else {
            activity.setScreenTitle(toString);
        }
    }

    /**
     * Searches the back stack by the screen name, then takes the title from whatever fragment is
     * then found in frame_container. Any exception, including a missing current fragment, is only
     * logged.
     */
    public void popBackStack(BaseActivity activity, ScreenType screenType) {
        try {
            FragmentManager fragmentManager = getFragmentManager(activity);
            popBackStackTo(fragmentManager, getNavigationTitle(screenType));
            fragmentManager.executePendingTransactions();
            updateTitleFromCurrent(activity, fragmentManager);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "popBackStack:exception- " + e.getMessage());
        }
    }

    private void updateTitleFromCurrent(BaseActivity activity, FragmentManager fm) {
        final BaseFragment currentFrag = findCurrentFragment(fm);
        // Throws NullPointerException when frame_container holds no fragment; popBackStack's catch
        // absorbs it.
        setCurrentFragmentTitle(activity, currentFrag.getTag());
    }

    private BaseFragment findCurrentFragment(FragmentManager fm) {
        return (BaseFragment) fm.findFragmentById(R.id.frame_container);
    }

    /**
     * Keep this mapping in step with the one in commitTransaction, so that titles after a pop
     * match titles after navigation. A null title in MdsrDashboardMenuActivity throws inside the
     * try and is only logged.
     */
    public void setCurrentFragmentTitle(BaseActivity activity, @Nullable String title) {
        try {
            if (activity instanceof MdsrDashboardMenuActivity && (title.equalsIgnoreCase("Settings") || title.equalsIgnoreCase("Messages"))) {
                if (title.equalsIgnoreCase("Settings")) {
                    activity.setScreenTitle("MDSR Settings");
                } else {
                    activity.setScreenTitle("MDSR Messages");
                }
            } else {
                activity.setScreenTitle(title);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "setCurrentFragmentTitle:exception- " + e.getMessage());
        }
    }


    private void popBackStackTo(FragmentManager fm, String fragmentType) {
        try {
            // Searches from index 0, the oldest entry, and acts only on the first entry whose name
            // equals fragmentType. If no entry matches, nothing happens. A null or empty name
            // takes the other branch instead.
            if (null != fragmentType && !"".equals(fragmentType)) {
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    String name = fm.getBackStackEntryAt(i).getName();
                    if (null != name && name.equals(fragmentType)) {
                        int id = fm.getBackStackEntryAt(i).getId();
                        fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE); // Here pass an integer with ID
                        break;
                    }
                }
            } else {
                fm.popBackStack();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "removeFromBackStack: " + e.getMessage());
        }
    }

    public void clearBackStack(BaseActivity activity) {
        try {
            FragmentManager fm = getFragmentManager(activity);
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "clearBackStack: " + e.getMessage(), e);
        }
    }

    /**
     * Returns null when frame_container is empty, and throws ClassCastException if its fragment is
     * not a BaseFragment.
     */
    public BaseFragment getCurrentFragment(BaseActivity activity) {
        FragmentManager fm = getFragmentManager(activity);
        return (BaseFragment) fm.findFragmentById(R.id.frame_container);
    }

    /**
     * Replace fragment after a delay
     */
    public void replaceFragmentDelayed(BaseFragment fragment, BaseActivity activity, String currentFragName, boolean addToBackStack, View animationView, String pushToBackStack) {
        // Despite its name, pushToBackStack is forwarded as replaceFragment's title, and
        // currentFragName becomes the tag. addToBackStack alone decides the back-stack push.
        final BaseFragment fNew = fragment;
        // Uses the main looper, so the transaction runs on the main thread whatever thread calls
        // this.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        // This method returns before the replacement runs; exceptions thrown then are caught
        // inside replaceFragment, not here.
        handler.postDelayed(() -> replaceFragment(fNew, activity, animationView, currentFragName, addToBackStack, pushToBackStack), 100);
    }

    /**
     * Navigates to a screen with arguments; same as {@link #navigateWithBundleAndBackStack}.
     *
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigate(FragmentType target, boolean pushBackStack, BaseActivity activity, Bundle navBundle) {
        return navigateWithBundleAndBackStack(target, pushBackStack, activity, navBundle);
    }

    /**
     * Pushes a screen with arguments; same as {@link #navigateWithBundleAndBackStack}.
     *
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean pushFragment(FragmentType target, boolean pushBackStack, BaseActivity activity, Bundle navBundle) {
        return navigateWithBundleAndBackStack(target, pushBackStack, activity, navBundle);
    }

    /**
     * Opens a screen with arguments; same as {@link #navigateWithBundleAndBackStack}.
     *
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean openFragment(FragmentType target, boolean pushBackStack, BaseActivity activity, Bundle navBundle) {
        return navigateWithBundleAndBackStack(target, pushBackStack, activity, navBundle);
    }

    /**
     * Shows a screen with arguments; same as {@link #navigateWithBundleAndBackStack}.
     *
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean showFragmentWithArgs(FragmentType target, boolean pushBackStack, BaseActivity activity, Bundle navBundle) {
        return navigateWithBundleAndBackStack(target, pushBackStack, activity, navBundle);
    }

    /**
     * Navigates to a screen without back stack; same as {@link #navigateTo(FragmentType, BaseActivity)}.
     *
     * @return true if a fragment was created for the target, false otherwise
     */
    public boolean navigateTo(BaseActivity activity, FragmentType target) {
        return navigateTo(target, activity);
    }

    /**
     * Shows the given fragment in the container view (frame_container when null), tagged with
     * code and titled with title.
     */
    public void showFragment(BaseFragment fragment, BaseActivity activity, String code, boolean addToBackStack, View container, String title) {
        replaceFragmentDelayed(fragment, activity, code, addToBackStack, container, title);
    }

    /**
     * Closes a screen by popping the back stack to it; same as {@link #popBackStack}.
     */
    public void finishScreen(BaseActivity activity, ScreenType screenType) {
        popBackStack(activity, screenType);
    }

    /**
     * Sets the title of the current screen; same as {@link #setCurrentFragmentTitle}.
     */
    public void setTitle(BaseActivity activity, @Nullable String title) {
        setCurrentFragmentTitle(activity, title);
    }

    /**
     * Sets the title of the current screen; same as {@link #setCurrentFragmentTitle}.
     */
    public void updateTitle(BaseActivity activity, @Nullable String title) {
        setCurrentFragmentTitle(activity, title);
    }

    /**
     * Records activity as the host of the screens opened next.
     */
    public void attach(BaseActivity activity) {
        host = new java.lang.ref.WeakReference<>(activity);
    }

    /** Records activity as the host of the screens opened next; same as {@link #attach}. */
    public void setActivity(BaseActivity activity) {
        attach(activity);
    }

    /**
     * Returns the activity last recorded as host, or null when there is none or it is gone.
     */
    @Nullable
    public BaseActivity getHost() {
        return host.get();
    }

}
