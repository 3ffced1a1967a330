/*
 * Builds menu item lists from the synced screen configuration and sends a tapped menu item to the
 * screen it stands for. The build methods walk the ScreenConfig list from DataSyncManager, keep
 * module-screen pairs that are enabled, and wrap each one in a QuickViewItem with an icon. Routing
 * rebuilds a "module-screen" string from the tapped item and walks if/else chains that either
 * start an Activity with extras or give FragmentNavigator a ScreenType and a Bundle after clearing
 * its back stack. User type, codes and flags are read from PreferenceManager and ProductDbHelper
 * on every call, and a few routes wait on asynchronous DataSyncManager fetches before they
 * navigate.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.main.BilledOutletActivity;
import com.lantalio.productsfa.main.BrandPerformanceActivity;
import com.lantalio.productsfa.main.CategoryProductReport;
import com.lantalio.productsfa.main.ChannelContributionActivity;
import com.lantalio.productsfa.main.ChannelGrowthActivity;
import com.lantalio.productsfa.main.ChannelPerformanceActivity;
import com.lantalio.productsfa.main.CoverageProductivityActivity;
import com.lantalio.productsfa.main.CoverageProductivityDetailActivity;
import com.lantalio.productsfa.main.InvoiceDetailActivity;
import com.lantalio.productsfa.main.MTDUnbilledDetailActivity;
import com.lantalio.productsfa.main.MarketOutstandingReportActivity;
import com.lantalio.productsfa.main.MdsrListActivity;
import com.lantalio.productsfa.main.PJPCalendarActivity;
import com.lantalio.productsfa.main.ProductSalesIndexActivity;
import com.lantalio.productsfa.main.ProductSchFocusMustSellMasterActivity;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.main.SalesTrendsActivity;
import com.lantalio.productsfa.main.StockLedgerReportActivity;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.main.TimeSpentActivity;
import com.lantalio.productsfa.main.TodaysSummaryMainActivity;
import com.lantalio.productsfa.main.TrainingActivity;
import com.lantalio.productsfa.main.WebViewDabur;
import com.lantalio.productsfa.main.WebViewQuoDeck;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementDsrSoActivity;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, and every method is static. Each call gets the host view, the activities and
 * the layout it needs as arguments, and singletons hold the shared state: DataSyncManager for
 * synced data, PreferenceManager and ProductDbHelper for user and configuration values, and
 * FragmentNavigator for fragment changes. The host argument is passed down every call chain, but
 * no shown method reads it.
 */
public final class MenuNavigator {

    // ── BUILD ─────────────────────────────────────────────────────────────────

    public static List loadMenuItems(ProductListView host, Activity activity) {
        // Builds the quick-access strip. Whether the stored header list or the parent-id order
        // summary drives the result is decided inside buildQuickAccessMenuItems by the
        // pref_Quick_Action flag.
        return buildQuickAccessMenuItems(host, activity);
    }

    public static List buildHomeMenuList(ProductListView host) {
        // Returns the slide-menu list. KPI entries sit at the front, and the rest keep the order
        // of the synced screen configuration.
        return buildHomeMenuItems(host);
    }

    public static List buildQuickMenuList(ProductListView host) {
        // Returns only the items that buildQuickMenuItems matches with isScreenChecked, so the
        // MDSR filter in isScreenEnabled does not apply to this list.
        return buildQuickMenuItems(host);
    }

    // ── ROUTING ───────────────────────────────────────────────────────────────

    public static void onMenuItemClick(ProductListView host, int itemIndex,
                                                  List<QuickViewItem> items,
                                                  int type, Activity activity,
                                                  BaseActivity baseActivity,
                                                  CoordinatorLayout coordinatorLayout) {
        // All menu taps go through openInvoiceMenuScreen. Its type argument decides whether
        // unmatched codes fall through to navigateByScreenCode or to the older routing chains.
        openInvoiceMenuScreen(host, itemIndex, items, type, activity, baseActivity, coordinatorLayout);
    }

    // ── BUILD HOME/QUICK ─────────────────────────────────────────────────────

    public static List buildHomeMenuItems(ProductListView host) {
        // Items are added in the order the screen configurations come back, except KPI, which is
        // inserted at index 0 each time it matches.
        ArrayList<QuickViewItem> quick_slide_menu_list = new ArrayList<>();
        // Reads the configuration that DataSyncManager already holds. The list is used as
        // returned, so an empty configuration gives an empty menu.
        List<ScreenConfig> screenConfigList = DataSyncManager.getInstance().getScreenConfigs();

        for (ScreenConfig data_screen : screenConfigList) {
            // Each branch tests an exact module-screen pair together with the checked flag. For
            // example, a config with module 1, screen 31 and checked "true" is added at index 0.
            // If a second KPI config followed later, it would be inserted in front of the first.
            if (isScreenEnabled(host, data_screen, 1, 31)) {
                // KPI, always placed first
                quick_slide_menu_list.add(0, new QuickViewItem(
                        data_screen.getScreenName(), R.drawable.ic_performance_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 1)) {
                //Dashboard
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_home_icon_dashboard,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 2, 1)) {
                //New Outlets
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_home_icon_add_outlet,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 3, 1)) {
                //Outlets
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_home_icon_outlet,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 44)) {
                // MtdFieldActivity
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_mtd_field_activity,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 32)) {
                //Day Summary
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_day_summary_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 3, 18)) {
                  // Invoice Summary
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.invoice_summary_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 89)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_brand_wise,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 83)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_stock_request,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 84)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_stock_loading_status,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 85)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.stock_loading,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 87)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_stock_outlet_report,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenEnabled(host, data_screen, 1, 88)) {
                quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_stock_summary_report,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else {
                // A config that matches none of the pairs above is handed to the secondary group.
                // The codes tested across all of these groups do not overlap, so each config adds
                // at most one item to the list.
                addSecondaryMenuItems(host, quick_slide_menu_list, data_screen);
            }
        }

        // The list may be empty when no config is checked, or when every checked code belongs to a
        // screen hidden for MDSR users.
        return quick_slide_menu_list;
    }

    public static List buildQuickMenuItems(ProductListView host) {
        // The quick menu is built separately from the home list. It draws from the same synced
        // configuration, but only six codes can ever appear in it.
        List<QuickViewItem> quickMenuItemList = new ArrayList<>();
        List<ScreenConfig> screenConfigList = DataSyncManager.getInstance().getScreenConfigs();

        for (ScreenConfig data_screen : screenConfigList) {
            // isScreenChecked is used here instead of isScreenEnabled. The six codes in this
            // chain, 1-72, 1-69, 1-71, 1-70, 6-3 and 1-46, are exactly the ones isScreenEnabled
            // hides from MDSR users, so they stay available in this list for those users.
            if (isScreenChecked(host, data_screen, 1, 72)) {
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_ss_visit, data_screen.getModuleNo(),
                        data_screen.getScreenNo()));

            } else if (isScreenChecked(host, data_screen, 1, 69)) {
                // SKU Summary
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_sku_summary_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenChecked(host, data_screen, 1, 71)) {
                // Day Performance
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.day_performance_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenChecked(host, data_screen, 1, 70)) {
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.market_visit, data_screen.getModuleNo(),
                        data_screen.getScreenNo()));

            }else if (isScreenChecked(host, data_screen, 6, 3)) {
                // Attendance
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.ic_attendance_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));

            } else if (isScreenChecked(host, data_screen, 1, 46)) {
                // Custom Kpi Report
                quickMenuItemList.add(new QuickViewItem(data_screen.getScreenName(),
                        R.drawable.custom_kpi_report_icon,
                        data_screen.getModuleNo(), data_screen.getScreenNo()));
            }
        }

        // Order follows the configuration order, because every match is appended at the end of the
        // list.
        return quickMenuItemList;
    }

    // ── ROUTE ─────────────────────────────────────────────────────────────────

    public static void navigateOnMenuitemSelected(ProductListView host, int menuItemIndex,
                                                  List<QuickViewItem> quickViewAdapter,
                                                  Activity activity, BaseActivity baseActivity) {
        // Builds the key that drives the whole routing chain. An item with module 1 and screen 42
        // gives "1-42", which opens the PJP calendar in the first branch below.
        String CustomKpiReport = quickViewAdapter.get(menuItemIndex).getModuleNo() + "-"
                + quickViewAdapter.get(menuItemIndex).getScreenNo();

        // Codes are compared case-insensitively through isSameScreen. This only matters for the
        // non-numeric codes that navigateByScreenCode also accepts, such as "Approvals".
        if (isSameScreen(host, CustomKpiReport, "1-42")) {
            openPjpCalendar(host, menuItemIndex, quickViewAdapter, activity);

        } else if (isSameScreen(host, CustomKpiReport, "1-17")) {
            openChannelGrowth(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-18")) {
            openChannelPerformance(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-19")) {
            openChannelContribution(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-21")) {
            openProductMaster(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-23")) {
            openSchemeProducts(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-25")) {
            openFocusBrandProducts(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else {
            // Any code not matched in this chain goes to routeSubMenuItem. That method always ends
            // in a screen change, or in nothing at all when the user type is not recognised.
            routeSubMenuItem(host, menuItemIndex, CustomKpiReport, quickViewAdapter, activity, baseActivity);
        }
    }

    /**
     * Main entry point for a menu tap. The checks run in a fixed order: the two "-1-x" menu-list
     * codes, then the stock and van codes, then the caller's type, then the add/remove item, then
     * dashboard codes, then a few report codes, and finally the secondary chain. A code matched
     * early never reaches the later branches.
     */
    public static void openInvoiceMenuScreen(ProductListView host, int menuItemIndex,
                                             List<QuickViewItem> quickViewAdapter,
                                             int type, Activity activity,
                                             BaseActivity baseActivity,
                                             CoordinatorLayout coordinatorLayout) {
        // The module number is concatenated as an int. A module of -1 with screen 0 gives "-1-0",
        // which is why the first two branches test strings that start with a minus sign.
        String moduleScreenCode = quickViewAdapter.get(menuItemIndex).getModuleNo() + "-"
                + quickViewAdapter.get(menuItemIndex).getScreenNo();

        // Opens the main menu list with menuType 10. The "-1-1" branch below is the same except
        // that it uses menuType 12, and those two numbers are what the type test further down
        // looks for.
        if (moduleScreenCode.equals("-1-0")) {
            Bundle bundle = new Bundle();
            int fragmentPosition = 0;
            SalesHelper.getInstance().logInfo("ContentValues","updateFragment : Menu List");
            String fragmentName = "Menus";
            String screenTypeNodot = "";
            // This menuType value is read by the screen opened here. When that screen later passes
            // it back as type, unmatched codes are routed through navigateByScreenCode.
            int menuId = 10;
            String fragmentType = DashboardMenuFragment.class.getSimpleName();
            bundle.putInt("fragmentPosition", fragmentPosition);
            bundle.putString("fragmentName", fragmentName);
            bundle.putString("retailerCode", screenTypeNodot);
            bundle.putInt("menuType", menuId);
            bundle.putString("screenName", fragmentType);
            FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
            // The back stack is cleared before navigating, so a back press from the menu list does
            // not return to the screen that was on view before it.
            fragmentNavigator.clearBackStack(baseActivity);
            fragmentNavigator.navigateWithBundleAndBackStack(ScreenType.MAIN_MENU_LIST,
                    true, baseActivity, bundle);

        } else if (moduleScreenCode.equals("-1-1")) {
            Bundle bundle = new Bundle();
            int fragmentPosition = 0;
            SalesHelper.getInstance().logInfo("ContentValues","updateFragment: Menu List");
            String fragmentName = "Menus";
            String screenTypeNodot = "";
            // Same bundle as the "-1-0" branch. Only menuType differs, 12 instead of 10.
            int menuId = 12;
            String fragmentType = DashboardMenuFragment.class.getSimpleName();
            bundle.putInt("fragmentPosition", fragmentPosition);
            bundle.putString("fragmentName", fragmentName);
            bundle.putString("retailerCode", screenTypeNodot);
            bundle.putInt("menuType", menuId);
            bundle.putString("screenName", fragmentType);
            FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
            fragmentNavigator.clearBackStack(baseActivity);
            fragmentNavigator.navigateWithBundleAndBackStack(ScreenType.MAIN_MENU_LIST,
                    true, baseActivity, bundle);

        } else if (isSameScreen(host, moduleScreenCode, "1-83")) {
            // The stock and van codes 1-83, 1-84, 1-85, 1-87 and 1-89 are tested before the type
            // check, so they open these fragments whatever type the caller passes. Each one passes
            // its screen number as the fragment position.
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 83;
            navigateToNamedFragment(host, ScreenType.STOCK_LOADING_REQUEST,
                    fragmentPosition, fragmentName, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-84")) {
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 84;
            navigateToNamedFragment(host, ScreenType.STOCK_LOADING_STATUS,
                    fragmentPosition, fragmentName, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-85")) {
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 85;
            navigateToNamedFragment(host, ScreenType.STOCK_LOADING_ONLINE,
                    fragmentPosition, fragmentName, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-87")) {
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 87;
            navigateToNamedFragment(host, ScreenType.OUTLET_VAN_REPORT,
                    fragmentPosition, fragmentName, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-89")) {
            // Because 1-89 is matched here first, a 1-89 tap that comes through this method opens
            // the van summary fragment, not the target-versus-achievement branch in
            // navigateByScreenCode.
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 89;
            navigateToNamedFragment(host, ScreenType.SUMMERY_VAN_REPORT,
                    fragmentPosition, fragmentName, baseActivity);

        // When the caller's type is 10 or 12, the same numbers used as menuType above, every
        // item not matched above is routed through navigateByScreenCode.
        } else if (type == 10 || type == 12) {
            // The item name becomes the report title, and the rebuilt code picks the branch inside
            // navigateByScreenCode.
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            String screenCode = moduleScreenCode;
            navigateByScreenCode(host, fragmentName, screenCode, activity, baseActivity, coordinatorLayout);

        } else if (isItemNamed(host, menuItemIndex,
                activity.getResources().getString(R.string.add_or_remove), quickViewAdapter)) {
            // Matches the trailing item that fillQuickAccessItems appends, by comparing names with
            // the same localised string. This makes the check depend on the device language
            // matching the language the item was built in.
            openQuickAction(host, activity);

        } else if (isDashboardScreen(host, moduleScreenCode)) {
            // Codes listed in isDashboardScreen all open the dashboard fragment at position 0. The
            // tapped item's name is passed as the fragment name.
            String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
            int fragmentPosition = 0;
            navigateToNamedFragment(host, ScreenType.DASHBOARD,
                    fragmentPosition, fragmentName, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-32")) {
            // These four report codes only reach this point when the caller's type is neither 10
            // nor 12. Otherwise navigateByScreenCode handles them first.
            openDaySummary(host, menuItemIndex, quickViewAdapter, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "3-18")) {
            openInvoiceSummary(host, menuItemIndex, quickViewAdapter, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-3")) {
            openTargetVsAchievementActivity(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-5")) {
            openSalesTrends(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-6")) {
            openBilledOutlets(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "6-9")) {
            openTaskManagement(host, menuItemIndex, quickViewAdapter, baseActivity);

        } else {
            // Codes not matched here continue into routeSecondaryMenu. That chain can fall back to
            // navigateOnMenuitemSelected, and then to routeSubMenuItem.
            routeSecondaryMenu(host, menuItemIndex, moduleScreenCode, quickViewAdapter, activity, baseActivity);
        }
        // Runs after whichever branch was taken. It also runs after branches whose navigation did
        // nothing because the screen type was null.
        Log.d("TAG", "onBindViewHolder:  End 3");
    }

    /**
     * Last stage of the navigateOnMenuitemSelected chain. It handles the brand and product report
     * codes 1-24 and 1-26 to 1-30, and sends every other code to the beat fragment with the code
     * as its name.
     */
    public static void routeSubMenuItem(ProductListView host, int menuItemIndex, String CustomKpiReport,
                                        List<QuickViewItem> quickViewAdapter, Activity activity,
                                        BaseActivity baseActivity) {
        if (isSameScreen(host, CustomKpiReport, "1-24")) {
            openMustSellProducts(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-26")) {
            openBrandPerformance(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-27")) {
            openBrandContribution(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-28")) {
            openMustSellSkus(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-29")) {
            openFocusBrand(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, CustomKpiReport, "1-30")) {
            openProductSalesIndex(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (!isItemNamed(host, menuItemIndex, "3-2", quickViewAdapter)
                && !CustomKpiReport.equals("3-2")) {
            // The code string is passed on as the fragment name and the item index as the fragment
            // position. The beat screen chosen then depends only on the user type and the stored
            // first-login marker.
            openBeatFragment(host, CustomKpiReport, menuItemIndex, baseActivity);

        } else {
            openBeatFragment(host, CustomKpiReport, menuItemIndex, baseActivity);
        }
    }

    // region  Beat Selection

    public static void openBeatFragment(ProductListView host, String moduleScreenCode, int menuItemIndex,
                                        BaseActivity baseActivity) {
        // The user type decides which stored key is read. DSR, ISR and DLV are compared
        // case-insensitively.
        String userType = PreferenceManager.getInstance().getString("pref_user_type");
        ScreenType screenType = null;

        if ("DSR".equalsIgnoreCase(userType)) {
            screenType = resolveBeatScreen(host, "DsrBeatAfterLogin", baseActivity);
        } else if ("ISR".equalsIgnoreCase(userType)) {
            screenType = resolveBeatScreen(host, "IsrBeatAfterLogin", baseActivity);
        } else if ("DLV".equalsIgnoreCase(userType)) {
            screenType = resolveBeatScreen(host, "DlvBeatAfterLogin", baseActivity);
        }

        // For any other user type screenType stays null, and navigateToNamedFragment returns
        // without doing anything, so the tap has no visible effect.
        navigateToNamedFragment(host, screenType, menuItemIndex, moduleScreenCode, baseActivity);
    }

    /**
     * Returns OUTLETS only when the stored value equals "First Time", ignoring case. Any other
     * value, including null, gives BEAT_SELECTION, because String.equalsIgnoreCase returns false
     * for a null argument.
     */
    public static ScreenType resolveBeatScreen(ProductListView host,
                                               String prefKey, BaseActivity baseActivity) {
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(baseActivity);
        String lastSession = dbHelper.lookupStringByKey(prefKey);
        return !"First Time".equalsIgnoreCase(lastSession) ? ScreenType.BEAT_SELECTION : ScreenType.OUTLETS;
    }

    // endregion

    // region  Channel / Product Screens

    public static void openChannelGrowth(ProductListView host, int menuItemIndex,
                                         List<QuickViewItem> quickViewAdapter, Activity activity,
                                         BaseActivity baseActivity) {
        // Activity launches in this file share one pattern: build an explicit Intent, put the
        // tapped item's name under "screenName", start the activity, and then call
        // overridePendingTransition.
        Intent channelGrowthIntent = new Intent(activity, ChannelGrowthActivity.class);
        channelGrowthIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(channelGrowthIntent);
        // overridePendingTransition takes effect only when it is called right after startActivity,
        // so the slide-up animation depends on this order.
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openChannelPerformance(ProductListView host, int menuItemIndex,
                                              List<QuickViewItem> quickViewAdapter, Activity activity,
                                              BaseActivity baseActivity) {
        Intent channelPerformanceIntent = new Intent(activity, ChannelPerformanceActivity.class);
        channelPerformanceIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(channelPerformanceIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openChannelContribution(ProductListView host, int menuItemIndex,
                                               List<QuickViewItem> quickViewAdapter, Activity activity,
                                               BaseActivity baseActivity) {
        Intent channelContributionIntent = new Intent(activity, ChannelContributionActivity.class);
        channelContributionIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(channelContributionIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openProductMaster(ProductListView host, int menuItemIndex,
                                         List<QuickViewItem> quickViewAdapter, Activity activity,
                                         BaseActivity baseActivity) {
        // One activity serves four product lists. The "ScreenName" extra, with a capital S, tells
        // it which list to show, while "screenName" carries the title of the tapped item and
        // "moduleScreenNo" carries the rebuilt code.
        Intent productMasterIntent = new Intent(activity, ProductSchFocusMustSellMasterActivity.class);
        productMasterIntent.putExtra("ScreenName", "Product Master");
        productMasterIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        // The code is rebuilt from the item instead of being passed in, so the value always
        // matches the tapped item. For module 1 and screen 21 it is "1-21".
        productMasterIntent.putExtra("moduleScreenNo", quickViewAdapter.get(menuItemIndex).getModuleNo()
                + "-" + quickViewAdapter.get(menuItemIndex).getScreenNo());
        activity.startActivity(productMasterIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openSchemeProducts(ProductListView host, int menuItemIndex,
                                          List<QuickViewItem> quickViewAdapter, Activity activity,
                                          BaseActivity baseActivity) {
        Intent schemeProductsIntent = new Intent(activity, ProductSchFocusMustSellMasterActivity.class);
        schemeProductsIntent.putExtra("ScreenName", "Scheme Products");
        schemeProductsIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        schemeProductsIntent.putExtra("moduleScreenNo", quickViewAdapter.get(menuItemIndex).getModuleNo()
                + "-" + quickViewAdapter.get(menuItemIndex).getScreenNo());
        activity.startActivity(schemeProductsIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openMustSellProducts(ProductListView host, int menuItemIndex,
                                            List<QuickViewItem> quickViewAdapter, Activity activity,
                                            BaseActivity baseActivity) {
        Intent mustSellIntent = new Intent(activity, ProductSchFocusMustSellMasterActivity.class);
        mustSellIntent.putExtra("ScreenName", "MustSell Products");
        mustSellIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        mustSellIntent.putExtra("moduleScreenNo", quickViewAdapter.get(menuItemIndex).getModuleNo()
                + "-" + quickViewAdapter.get(menuItemIndex).getScreenNo());
        activity.startActivity(mustSellIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openFocusBrandProducts(ProductListView host, int menuItemIndex,
                                              List<QuickViewItem> quickViewAdapter, Activity activity,
                                              BaseActivity baseActivity) {
        Intent focusBrandIntent = new Intent(activity, ProductSchFocusMustSellMasterActivity.class);
        focusBrandIntent.putExtra("ScreenName", "FocusBrand Products");
        focusBrandIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        focusBrandIntent.putExtra("moduleScreenNo", quickViewAdapter.get(menuItemIndex).getModuleNo()
                + "-" + quickViewAdapter.get(menuItemIndex).getScreenNo());
        activity.startActivity(focusBrandIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    // endregion

    // region  Sub-Menu Screens

    public static void openBrandPerformance(ProductListView host, int menuItemIndex,
                                            List<QuickViewItem> quickViewAdapter, Activity activity,
                                            BaseActivity baseActivity) {
        Intent brandPerformanceIntent = new Intent(activity, BrandPerformanceActivity.class);
        brandPerformanceIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(brandPerformanceIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openBrandContribution(ProductListView host, int menuItemIndex,
                                             List<QuickViewItem> quickViewAdapter, Activity activity,
                                             BaseActivity baseActivity) {
        // Brand Contribution reuses the category product report activity. The "MenuName" extra
        // tells that activity which report to show.
        Intent brandContributionIntent = new Intent(activity, CategoryProductReport.class);
        brandContributionIntent.putExtra("MenuName", "Brand Contribution");
        brandContributionIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(brandContributionIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openMustSellSkus(ProductListView host, int menuItemIndex,
                                        List<QuickViewItem> quickViewAdapter, Activity activity,
                                        BaseActivity baseActivity) {
        // Must Sell SKUs reuses the channel growth activity and tells the two apart through
        // "MenuName". openChannelGrowth sends no MenuName extra at all.
        Intent mustSellSkusIntent = new Intent(activity, ChannelGrowthActivity.class);
        mustSellSkusIntent.putExtra("MenuName", "Must Sell SKUs");
        mustSellSkusIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(mustSellSkusIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openFocusBrand(ProductListView host, int menuItemIndex,
                                      List<QuickViewItem> quickViewAdapter, Activity activity,
                                      BaseActivity baseActivity) {
        // Focus Brand reuses the channel performance activity and is told apart by its "MenuName"
        // extra.
        Intent focusBrandIntent = new Intent(activity, ChannelPerformanceActivity.class);
        focusBrandIntent.putExtra("MenuName", "Focus Brand");
        focusBrandIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(focusBrandIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openProductSalesIndex(ProductListView host, int menuItemIndex,
                                             List<QuickViewItem> quickViewAdapter, Activity activity,
                                             BaseActivity baseActivity) {
        Intent productSalesIndexIntent = new Intent(activity, ProductSalesIndexActivity.class);
        productSalesIndexIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(productSalesIndexIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    // endregion

    // region  Secondary / Other Screens

    public static void openPjpCalendar(ProductListView host, int menuItemIndex,
                                       List<QuickViewItem> quickViewAdapter, Activity activity) {
        // This launch does not call overridePendingTransition, so the system default animation is
        // used.
        Intent pjpCalendarIntent = new Intent(activity, PJPCalendarActivity.class);
        pjpCalendarIntent.putExtra("screenName", "PJP Calendar");
        pjpCalendarIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(pjpCalendarIntent);
    }

    /**
     * Handles the coverage, productivity, invoice, time-spent and outstanding report codes.
     * Several of these come in pairs of codes that open the same screen, and the matched code is
     * passed on so that the opened screen can tell the two apart.
     */
    public static void routeSecondaryMenu(ProductListView host, int menuItemIndex, String moduleScreenCode,
                                          List<QuickViewItem> quickViewAdapter, Activity activity,
                                          BaseActivity baseActivity) {
        // For example, "1-7" and "1-8" both open the unbilled outlets screen, and the screen
        // receives the exact code as its moduleScreenNo extra.
        if (isSameScreen(host, moduleScreenCode, "1-7") || isSameScreen(host, moduleScreenCode, "1-8")) {
            String sModuleCode = moduleScreenCode;
            openUnbilledOutlets(host, menuItemIndex, sModuleCode, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-9") || isSameScreen(host, moduleScreenCode, "1-10")) {
            String sReportName = quickViewAdapter.get(menuItemIndex).getName();
            String sModuleCode = moduleScreenCode;
            openCoverageReport(host, sReportName, sModuleCode, activity);

        } else if (isSameScreen(host, moduleScreenCode, "1-11") || isSameScreen(host, moduleScreenCode, "1-12")) {
            String sReportName = quickViewAdapter.get(menuItemIndex).getName();
            String sModuleCode = moduleScreenCode;
            openCoverageProductivity(host, sReportName, sModuleCode, activity);

        } else if (isSameScreen(host, moduleScreenCode, "1-13") || isSameScreen(host, moduleScreenCode, "1-14")
                || isSameScreen(host, moduleScreenCode, "1-43")) {
            // Invoice detail does not read the tapped item, so its title does not follow the
            // configured screen name.
            openInvoiceDetail(host, activity);

        } else if (isSameScreen(host, moduleScreenCode, "1-15")) {
            openTimeSpent(host, menuItemIndex, quickViewAdapter, activity, baseActivity);

        } else if (isSameScreen(host, moduleScreenCode, "1-33") || isSameScreen(host, moduleScreenCode, "1-34")) {
            String sModuleCode = moduleScreenCode;
            openMarketOutstanding(host, menuItemIndex, sModuleCode, quickViewAdapter, activity, baseActivity);

        } else {
            // The fallback reaches navigateOnMenuitemSelected. That method never calls back into
            // this one, so the chain cannot loop.
            navigateOnMenuitemSelected(host, menuItemIndex, quickViewAdapter, activity, baseActivity);
        }
    }

    // endregion

    // region  Report / Detail Screens

    public static void openTimeSpent(ProductListView host, int menuItemIndex,
                                     List<QuickViewItem> quickViewAdapter, Activity activity,
                                     BaseActivity baseActivity) {
        Intent timeSpentIntent = new Intent(activity, TimeSpentActivity.class);
        timeSpentIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(timeSpentIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * Both outstanding codes, 1-33 and 1-34, arrive here, and the code passed in lets the report
     * activity choose what to load.
     */
    public static void openMarketOutstanding(ProductListView host, int menuItemIndex,
                                             String sModuleCode, List<QuickViewItem> quickViewAdapter,
                                             Activity activity, BaseActivity baseActivity) {
        Intent marketOutstandingIntent = new Intent(activity, MarketOutstandingReportActivity.class);
        marketOutstandingIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        marketOutstandingIntent.putExtra("moduleScreenNo", sModuleCode);
        activity.startActivity(marketOutstandingIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openCoverageReport(ProductListView host, String sReportName,
                                          String sModuleCode, Activity activity) {
        // The user type is read again on every call. Only DSR users get the beat-wise detail
        // screen for coverage.
        String userType = PreferenceManager.getInstance().getString("pref_user_type");

        // DSR users go straight to the detail activity with the "Beat Wise - Coverage" label.
        // Every other type, including an empty or unknown one, gets the summary activity, which is
        // keyed by its "screenName" extra.
        if ("DSR".equalsIgnoreCase(userType)) {
            Intent coverageDetailIntent = new Intent(activity, CoverageProductivityDetailActivity.class);
            coverageDetailIntent.putExtra("activity", "Beat Wise - Coverage");
            coverageDetailIntent.putExtra("toolbarTitle", sReportName);
            coverageDetailIntent.putExtra("moduleScreenNo", sModuleCode);
            activity.startActivity(coverageDetailIntent);
        } else {
            Intent coverageIntent = new Intent(activity, CoverageProductivityActivity.class);
            coverageIntent.putExtra("screenName", "Coverage");
            coverageIntent.putExtra("toolbarTitle", sReportName);
            coverageIntent.putExtra("moduleScreenNo", sModuleCode);
            activity.startActivity(coverageIntent);
        }
    }

    public static void openCoverageProductivity(ProductListView host, String sReportName,
                                                String sModuleCode, Activity activity) {
        String userType = PreferenceManager.getInstance().getString("pref_user_type");

        // For productivity both DSR and ISR users get the beat-wise detail screen. This is a wider
        // rule than for coverage, where only DSR qualifies.
        if ("DSR".equalsIgnoreCase(userType)
                || "ISR".equalsIgnoreCase(userType)) {
            Intent coverageProductivityDetailIntent = new Intent(activity, CoverageProductivityDetailActivity.class);
            coverageProductivityDetailIntent.putExtra("activity", "Beat Wise - Productivity");
            coverageProductivityDetailIntent.putExtra("toolbarTitle", sReportName);
            coverageProductivityDetailIntent.putExtra("moduleScreenNo", sModuleCode);
            activity.startActivity(coverageProductivityDetailIntent);
        } else {
            Intent coverageProductivityIntent = new Intent(activity, CoverageProductivityActivity.class);
            coverageProductivityIntent.putExtra("screenName", "Productivity");
            coverageProductivityIntent.putExtra("toolbarTitle", sReportName);
            coverageProductivityIntent.putExtra("moduleScreenNo", sModuleCode);
            activity.startActivity(coverageProductivityIntent);
        }
    }

    public static void openInvoiceDetail(ProductListView host, Activity activity) {
        // The title extra is fixed here, not taken from the tapped item. No transition override
        // follows the launch.
        Intent invoiceDetailIntent = new Intent(activity, InvoiceDetailActivity.class);
        invoiceDetailIntent.putExtra("screenName", "Invoice Detail");
        invoiceDetailIntent.putExtra("screenName", "Invoice Details");
        activity.startActivity(invoiceDetailIntent);
    }

    public static void openSalesTrends(ProductListView host, int menuItemIndex,
                                       List<QuickViewItem> quickViewAdapter, Activity activity,
                                       BaseActivity baseActivity) {
        Intent salesTrendsIntent = new Intent(activity, SalesTrendsActivity.class);
        salesTrendsIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(salesTrendsIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openTargetVsAchievementActivity(ProductListView host, int menuItemIndex,
                                                       List<QuickViewItem> quickViewAdapter,
                                                       Activity activity,
                                                       BaseActivity baseActivity) {
        Intent targetAchievementIntent = new Intent(activity, TargetVsAchievementActivity.class);
        targetAchievementIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(targetAchievementIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * Reached from navigateByScreenCode for code 1-89. The report name given by the caller becomes
     * the "screenName" extra.
     */
    public static void openTargetVsAchievementByUserType(ProductListView host, String sReportName,
                                                         Activity activity, BaseActivity baseActivity) {
        String userType = PreferenceManager.getInstance().getString("pref_user_type");
        // Starts with the CMP activity as the default and replaces it only for DSR users. Any
        // other type, including ISR, DLV or an empty value, opens the CMP activity.
        Intent targetIntent = new Intent(activity, TargetVsAchievementCMPActivity.class);

        if ("DSR".equalsIgnoreCase(userType)) {
            targetIntent = new Intent(activity, TargetVsAchievementDsrSoActivity.class);
        }

        targetIntent.putExtra("screenName", sReportName);
        activity.startActivity(targetIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openDaySummary(ProductListView host, int menuItemIndex,
                                      List<QuickViewItem> quickViewAdapter,
                                      BaseActivity baseActivity) {
        String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
        // Position 16 is the same one navigateByScreenCode uses for its 1-32 branch, so both
        // routes build identical bundles.
        int fragmentPosition = 16;
        navigateToFragment(host, ScreenType.DAY_SUMMARY, fragmentName,
                "1-32", fragmentPosition, baseActivity);
    }

    public static void openInvoiceSummary(ProductListView host, int menuItemIndex,
                                          List<QuickViewItem> quickViewAdapter,
                                          BaseActivity baseActivity) {
        String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
        // Position 17 matches the 3-18 branch in navigateByScreenCode.
        int fragmentPosition = 17;
        navigateToFragment(host, ScreenType.INVOICE_SUMMARY, fragmentName,
                "3-18", fragmentPosition, baseActivity);
    }

    public static void openTaskManagement(ProductListView host, int menuItemIndex,
                                          List<QuickViewItem> quickViewAdapter,
                                          BaseActivity baseActivity) {
        String fragmentName = quickViewAdapter.get(menuItemIndex).getName();
        // Position 56 matches the 6-9 branch in navigateByScreenCode. This route uses the
        // named-fragment bundle, though, which carries no screenNo.
        int fragmentPosition = 56;
        navigateToNamedFragment(host, ScreenType.TASK_MANAGEMENT,
                fragmentPosition, fragmentName, baseActivity);
    }

    public static void openUnbilledOutlets(ProductListView host, int menuItemIndex,
                                           String sModuleCode, List<QuickViewItem> quickViewAdapter,
                                           Activity activity, BaseActivity baseActivity) {
        // The "activity" extra labels the screen as unbilled outlets, and moduleScreenNo carries
        // 1-7 or 1-8 so the screen can tell the two cases apart.
        Intent unbilledOutletsIntent = new Intent(activity, MTDUnbilledDetailActivity.class);
        unbilledOutletsIntent.putExtra("activity", "Unbilled Outlets");
        unbilledOutletsIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        unbilledOutletsIntent.putExtra("moduleScreenNo", sModuleCode);
        activity.startActivity(unbilledOutletsIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openBilledOutlets(ProductListView host, int menuItemIndex,
                                         List<QuickViewItem> quickViewAdapter, Activity activity,
                                         BaseActivity baseActivity) {
        Intent billedOutletsIntent = new Intent(activity, BilledOutletActivity.class);
        billedOutletsIntent.putExtra("screenName", "Billed Outlets");
        billedOutletsIntent.putExtra("screenName", quickViewAdapter.get(menuItemIndex).getName());
        activity.startActivity(billedOutletsIntent);
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    public static void openQuickAction(ProductListView host, Activity activity) {
        // Opens the screen for adding or removing quick-access items. No extras are needed, and no
        // transition override follows.
        Intent quickActionIntent = new Intent(activity, QuickActionActivity.class);
        activity.startActivity(quickActionIntent);
    }

    // endregion

    public static void navigateByScreenCode(ProductListView host, String sReportName, String sModuleCode,
                                            Activity activity, BaseActivity baseActivity,
                                            CoordinatorLayout coordinatorLayout) {
        // Large dispatcher keyed by the code string. Most branches set a ScreenType and a fragment
        // position and then call navigateToFragment, which ignores a null type. Some branches
        // start an Activity instead, and some first check the network, stored data or a user
        // preference. An unmatched code does nothing.
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(activity);
        String userType = PreferenceManager.getInstance().getString("pref_user_type");
        ScreenType screenName = null;
        PreferenceManager preferenceManager = PreferenceManager.getInstance();

        // screenName is still null at this point, so the navigateToFragment call that follows
        // returns without effect. Only the quick-action activity opens.
        if ("1-99".equals(sModuleCode)) {
            Intent i = new Intent(activity, QuickActionActivity.class);
            activity.startActivity(i);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 15, baseActivity);

        } else if ("1-1".equals(sModuleCode)) {
            screenName = ScreenType.DASHBOARD;
            navigateToFragment(host, screenName, sReportName, sModuleCode,
                    0, baseActivity);

        } else if ("3-1".equals(sModuleCode)) {
            // Same rule as resolveBeatScreen, written inline. A stored "First Time" gives OUTLETS,
            // and anything else gives BEAT_SELECTION. For a user type other than these three,
            // screenName stays null and no fragment opens.
            if ("DSR".equalsIgnoreCase(userType)) {
                String lastSession = dbHelper.lookupStringByKey("DsrBeatAfterLogin");
                screenName = !"First Time".equalsIgnoreCase(lastSession)
                        ? ScreenType.BEAT_SELECTION : ScreenType.OUTLETS;

            } else if ("ISR".equalsIgnoreCase(userType)) {
                String lastSession = dbHelper.lookupStringByKey("IsrBeatAfterLogin");
                screenName = !"First Time".equalsIgnoreCase(lastSession)
                        ? ScreenType.BEAT_SELECTION : ScreenType.OUTLETS;

            } else if ("DLV".equalsIgnoreCase(userType)) {
                String lastSession = dbHelper.lookupStringByKey("DlvBeatAfterLogin");
                screenName = !"First Time".equalsIgnoreCase(lastSession)
                        ? ScreenType.BEAT_SELECTION : ScreenType.OUTLETS;
            }

            sModuleCode = "3-1";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 1, baseActivity);

        } else if ("2-1".equals(sModuleCode)) {
            // Position 2 is also used by the 1-66 sub-stockist list below. Positions are not
            // unique across codes.
            screenName = ScreenType.NEW_OUTLET_LIST;
            sModuleCode = "2-1";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 2, baseActivity);

        } else if ("6-2".equals(sModuleCode)) {
            screenName = ScreenType.DISTRIBUTOR_TRACKER;
            sModuleCode = "6-2";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 4, baseActivity);

        } else if ("5-1".equals(sModuleCode)) {
            // Stock loading has three outcomes. If the distributor location check fails, a
            // snackbar is shown. If no stock summary exists yet, LOADING_PRODUCTS opens. If data
            // already exists, a confirm dialog is shown. Only the second case leaves screenName
            // non-null for the navigateToFragment call after the try block.
            screenName = null;
            try {
                // DLV users always pass this check. Other users pass when the location preference
                // is set, when a route is in use for the distributor, or when geofencing is stored
                // as "N".
                if (hasDistributorLocation(host, activity)) {
                    // The check is keyed by the stored distributor and salesman codes. If either
                    // preference is missing, the result depends on how the helper treats the
                    // values it gets.
                    boolean dataExists = dbHelper.hasStockSummaryData(
                            PreferenceManager.getInstance().getString("PREF_DISTRCODE"),
                            PreferenceManager.getInstance().getString("PREF_SALESMANCODE"));
                    if (!dataExists) {
                        screenName = ScreenType.LOADING_PRODUCTS;
                    } else {
                        // The dialog is asynchronous. This method carries on past it with
                        // screenName still null, so the only navigation on this path is the one
                        // inside the cancel callback.
                        MessageUtils.showConfirmDialog(baseActivity, activity.getResources().getString(R.string.warning),
                                activity.getResources().getString(R.string.stock_summary_message),
                                new MessageUtils.DialogCallback() {
                                    @Override
                                    public void onOkClicked() {
                                        SalesHelper.getInstance().logDebug(getClass().getSimpleName(),
                                                "OnOkClicked");
                                    }

                                    @Override
                                    public void onCancelClicked() {
                                        // The cancel callback opens the van summary fragment under
                                        // the loading stock summary title with code "3-18" and
                                        // position 5. The OK callback only writes a debug log.
                                        navigateToFragment(host, ScreenType.SUMMERY_VAN_REPORT,
                                                ScreenType.LOADING_STOCK_SUMMARY.getTitle(), "3-18", 5, baseActivity);
                                    }
                                },
                                activity.getResources().getString(R.string.cancel),
                                activity.getResources().getString(R.string.ok));
                    }
                } else {
                    // This snackbar uses the plain Activity, while the other snackbars in this
                    // method are shown on baseActivity.
                    MessageUtils.showSnackbar(activity, coordinatorLayout,
                            activity.getResources().getString(R.string.update_distributor_location),
                            Snackbar.LENGTH_SHORT);
                }
            } catch (OutOfMemoryError e) {
                Log.i("ContentValues", "callFragmentBasedOnPosition:Exception- " + e.getMessage());
            }
            sModuleCode = "5-1";

            // Runs after every outcome of the try block, but only the no-data case reaches it with
            // a non-null screenName.
            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 5, baseActivity);

        } else if ("5-2".equals(sModuleCode)) {
            // When the user is not ISR or auto PO redirect is off, purchase order booking opens
            // directly. Otherwise it opens only once the stock loading order has been submitted.
            if (!isAutoPoRedirectEnabled(host, dbHelper)) {
                screenName = ScreenType.PURCHASE_ORDER_BOOKING;

                navigateToFragment(host, screenName, sReportName,
                        sModuleCode, 6, baseActivity);

            } else {
                String sDistrCode = preferenceManager.getString("PREF_DISTRCODE");
                String sSalesManCode = preferenceManager.getString("PREF_SALESMANCODE");
                // Checks the submission for the stored distributor and salesman with the
                // m_Vansales_Products key. A false result shows the snackbar below instead of
                // navigating.
                boolean isStockLoading = dbHelper.isOrderSubmitted(sDistrCode, sSalesManCode,
                        "m_Vansales_Products");

                if (isStockLoading) {
                    screenName = ScreenType.PURCHASE_ORDER_BOOKING;

                    navigateToFragment(host, screenName, sReportName,
                            sModuleCode, 6, baseActivity);
                } else {
                    MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                            activity.getResources().getString(R.string.is_stock_load),
                            Snackbar.LENGTH_LONG);
                }
            }

        } else if ("6-3".equals(sModuleCode)) {
            screenName = ScreenType.SALESMAN_ATTENDANCE_ACTIVITY;
            sModuleCode = "6-3";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 7, baseActivity);

        } else if ("6-4".equals(sModuleCode)) {
            // CMP users do not get the expenses screen directly. They go through the online
            // market-visit check, which can lead on to a PJP plan check before the screen opens.
            if (!"CMP".equalsIgnoreCase(
                    PreferenceManager.getInstance().getString("pref_user_type"))) {
                screenName = ScreenType.SALESMAN_EXPENSES;
                sModuleCode = "6-4";

                navigateToFragment(host, screenName, sReportName,
                        sModuleCode, 8, baseActivity);
            } else {
                onMarketVisitCheck(host, sReportName, activity, baseActivity, coordinatorLayout);
            }

        } else if ("5-4".equals(sModuleCode)) {
            screenName = ScreenType.DIST_PURCHASE_RECEIPT;
            sModuleCode = "5-4";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 9, baseActivity);

        } else if ("5-3".equals(sModuleCode)) {
            screenName = ScreenType.PURCHASE_RETURN;
            sModuleCode = "5-3";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 10, baseActivity);

        } else if ("Approvals".equals(sModuleCode)) {
            // Non-numeric codes such as "Approvals" are accepted here too. The code is cleared
            // before navigating, so the fragment receives an empty screenNo.
            screenName = ScreenType.APPROVALS;
            sModuleCode = "";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 11, baseActivity);

        } else if ("5-5".equals(sModuleCode)) {
            screenName = ScreenType.OPENING_STOCK;
            sModuleCode = "5-5";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 12, baseActivity);

        } else if ("1-44".equals(sModuleCode)) {
            screenName = ScreenType.OTHER_REPORT;
            sModuleCode = "1-44";

            // The title is fixed to "Reports" in place of the caller's report name.
            navigateToFragment(host, screenName, "Reports",
                    sModuleCode, 13, baseActivity);

        } else if ("6-5".equals(sModuleCode)) {
            screenName = ScreenType.ACTIVITY_CREATOR;
            sModuleCode = "6-5";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 14, baseActivity);

        } else if ("Stock Ledger Report".equals(sModuleCode)) {
            // Opens the stock ledger report activity with no extras. No fragment change is
            // involved.
            Intent i = new Intent(activity, StockLedgerReportActivity.class);
            activity.startActivity(i);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        } else if ("1-32".equals(sModuleCode)) {
            screenName = ScreenType.DAY_SUMMARY;
            sModuleCode = "1-32";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 16, baseActivity);

        } else if ("3-18".equals(sModuleCode)) {
            screenName = ScreenType.INVOICE_SUMMARY;
            sModuleCode = "3-18";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 17, baseActivity);

        } else if ("6-7".equals(sModuleCode)) {
            screenName = ScreenType.NAME_ODOMETER;
            sModuleCode = "6-7";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 19, baseActivity);

        } else if ("6-6".equals(sModuleCode)) {
            Intent i = new Intent(activity, TrainingActivity.class);
            activity.startActivity(i);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        } else if ("1-31".equals(sModuleCode)) {
            screenName = ScreenType.KPI;
            sModuleCode = "1-31";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 20, baseActivity);

        } else if ("1-46".equals(sModuleCode)) {
            screenName = ScreenType.CUSTOM_KPI;
            sModuleCode = "1-46";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 21, baseActivity);

        } else if ("3-17".equals(sModuleCode)) {
            screenName = ScreenType.MT_DAY_SUMMARY;
            sModuleCode = "3-17";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 22, baseActivity);

        } else if ("1-48".equals(sModuleCode)) {
            screenName = ScreenType.ATTENDANCE_CALENDAR;
            sModuleCode = "1-48";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 23, baseActivity);

        } else if ("1-49".equals(sModuleCode)) {
            screenName = ScreenType.TIME_LINE_REPORT;
            sModuleCode = "1-49";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 24, baseActivity);

        } else if ("MTD Summary".equals(sModuleCode)) {
            // Uses position 0, the same position as the dashboard, and passes an empty screenNo.
            screenName = ScreenType.ONE_PAGE_OVERVIEW;
            sModuleCode = "";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 0, baseActivity);

        } else if ("5-6".equals(sModuleCode)) {
            screenName = ScreenType.CLOSING_STOCK;
            sModuleCode = "5-6";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 25, baseActivity);

        } else if ("1-50".equals(sModuleCode)) {
            // For ISR users, when getSalesRecords returns at least one stockist for the
            // distributor, the first stockist's name is stored as the customer name before the
            // location screen opens.
            if ("ISR".equalsIgnoreCase(userType)) {
                // Looks up stockists for the stored distributor code. The list is dereferenced
                // with isEmpty, so this path relies on getSalesRecords returning a list and not
                // null.
                List<StockistInfo> stockistList = dbHelper.getSalesRecords(
                        PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
                // The loaded flag is set for every ISR user, even when the stockist list comes
                // back empty and no customer name is stored.
                SalesHelper.getInstance().setDataLoaded(Boolean.TRUE);
                if (!stockistList.isEmpty()) {
                    PreferenceManager.getInstance().putString("PREF_CUSTOMER_NAME",
                            stockistList.get(0).getStockistName());
                }
            }
            screenName = ScreenType.UPDATE_LOCATION;
            sModuleCode = "1-50";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 26, baseActivity);

        } else if ("1-51".equals(sModuleCode)) {
            // The mobile number defaults to an empty string when none is stored. It is then
            // encoded by TokenHelper and appended as the token query parameter of the URL held in
            // the string resource.
            String mobileNo = PreferenceManager.getInstance()
                    .getString("PREF_USER_MOBILE_NO", "");
            String sendMobileNo = TokenHelper.encode(mobileNo);
            // Uses an implicit ACTION_VIEW intent, so the system chooses which app opens the URL.
            // No fragment change or transition override follows.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(activity.getResources().getString(R.string.worxogo_url)
                            + "?token=" + sendMobileNo)));
            sModuleCode = "1-51";

        } else if ("Custom KPI Report".equals(sModuleCode)) {
            // A text code with an empty screenNo, at position 29.
            screenName = ScreenType.KPI_CUSTOM;
            sModuleCode = "";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 29, baseActivity);

        } else if ("1-55".equals(sModuleCode)) {
            screenName = ScreenType.ROUTE_CREATION;
            sModuleCode = "1-55";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 30, baseActivity);

        } else if ("1-61".equals(sModuleCode)) {
            // The product list activity gets the report name in both of its name extras and a
            // fixed moduleScreenNo of "1-61".
            Intent productIntent = new Intent(activity, ProductSchFocusMustSellMasterActivity.class);
            productIntent.putExtra("ScreenName", sReportName);
            productIntent.putExtra("screenName", sReportName);
            productIntent.putExtra("moduleScreenNo", "1-61");
            activity.startActivity(productIntent);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        } else if ("1-60".equals(sModuleCode)) {
            // The summary activity gets its title from the report name under "title", and its mode
            // from a fixed "ScreenName" value.
            Intent todaysSummaryIntent = new Intent(activity, TodaysSummaryMainActivity.class);
            todaysSummaryIntent.putExtra("ScreenName", "Todays Summary");
            todaysSummaryIntent.putExtra("title", sReportName);
            activity.startActivity(todaysSummaryIntent);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        } else if ("Retailer SSFA".equals(sModuleCode)) {
            // Opens a web-view activity with only a "ScreenName" extra. The code "Retailer SSFA"
            // is matched as text, not as a module-screen pair.
            Intent webViewIntent = new Intent(activity, WebViewDabur.class);
            webViewIntent.putExtra("ScreenName", "Retailer SSFA");
            activity.startActivity(webViewIntent);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        } else if ("1-64".equals(sModuleCode)) {
            // Opens a second web-view activity with no extras. The home menu builds this item with
            // two extra boolean flags on its QuickViewItem.
            Intent webViewIntent = new Intent(activity, WebViewQuoDeck.class);
            activity.startActivity(webViewIntent);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
            sModuleCode = "1-64";

        } else if ("1-62".equals(sModuleCode)) {
            screenName = ScreenType.EDGE_BADGES;
            sModuleCode = "1-62";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 34, baseActivity);

        } else if ("1-66".equals(sModuleCode)) {
            // Shares position 2 with the new outlet list (2-1), but opens a different screen type.
            screenName = ScreenType.NEW_SUB_STOCKIEST_LIST;
            sModuleCode = "1-66";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 2, baseActivity);

        } else if ("1-67".equals(sModuleCode)) {
            String sDistributorCode = PreferenceManager.getInstance()
                    .getString("PREF_DISTRCODE");
            String sSalesmanCode = PreferenceManager.getInstance()
                    .getString("PREF_SALESMANCODE");
            // The tracking screen opens only when at least one visit is counted for the stored
            // distributor and salesman. For example, a count of 0 shows the "outlet not visited"
            // snackbar instead.
            int successFull = dbHelper.countVisitsForOutlet(sDistributorCode, sSalesmanCode);

            if (successFull > 0) {
                screenName = ScreenType.SALESMAN_TOTAL_CALLS_TRACKING;
                sModuleCode = "1-67";

                navigateToFragment(host, screenName, sReportName,
                        sModuleCode, 36, baseActivity);
            } else {
                MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                        activity.getResources().getString(R.string.outlet_not_visited),
                        Snackbar.LENGTH_SHORT);
            }

        } else if ("1-68".equals(sModuleCode)) {
            screenName = ScreenType.MARKET_VISIT;
            sModuleCode = "1-68";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 37, baseActivity);

        } else if ("1-69".equals(sModuleCode)) {
            screenName = ScreenType.SKU_SUMMARY;
            sModuleCode = "1-69";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 38, baseActivity);

        } else if ("1-70".equals(sModuleCode)) {
            screenName = ScreenType.PRODUCT_PER_OUTLET;
            sModuleCode = "1-70";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 39, baseActivity);

        } else if ("1-71".equals(sModuleCode)) {
            screenName = ScreenType.DAY_PERFORMANCE;
            sModuleCode = "1-71";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 40, baseActivity);

        } else if ("1-74".equals(sModuleCode)) {
            // The coverage plan screen needs a network connection when it is opened. Without one,
            // a snackbar is shown and nothing opens.
            if (SalesHelper.isNetworkAvailable(baseActivity)) {
                screenName = ScreenType.ROUTE_COVERAGE_PLAN;
                sModuleCode = "1-74";

                navigateToFragment(host, screenName, sReportName,
                        sModuleCode, 41, baseActivity);
            } else {
                MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                        activity.getResources().getString(R.string.check_internet_connection_try_again),
                        Snackbar.LENGTH_SHORT);
            }

        } else if ("1-73".equals(sModuleCode)) {
            screenName = ScreenType.PJP_APPROVAL;
            sModuleCode = "1-73";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 42, baseActivity);

        } else if ("1-78".equals(sModuleCode)) {
            screenName = ScreenType.GAMIFICATION;
            sModuleCode = "1-78";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 43, baseActivity);

        } else if ("1-18".equals(sModuleCode)) {
            Intent channelPerformanceIntent = new Intent(activity, ChannelPerformanceActivity.class);
            activity.startActivity(channelPerformanceIntent);
            baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
            sModuleCode = "1-18";

        } else if ("1-77".equals(sModuleCode)) {
            screenName = ScreenType.QUARTERLY_SCORE_BOARD;
            sModuleCode = "1-77";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 44, baseActivity);

        } else if ("1-79".equals(sModuleCode)) {
            screenName = ScreenType.STOCK_TAKE_REPORT;
            sModuleCode = "1-79";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 45, baseActivity);

        } else if ("1-72".equals(sModuleCode)) {
            // The transition override is called on the plain Activity here, not on baseActivity as
            // in the other branches.
            Intent mdsrListIntent = new Intent(activity, MdsrListActivity.class);
            activity.startActivity(mdsrListIntent);
            activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
            sModuleCode = "1-72";

        } else if ("1-80".equals(sModuleCode)) {
            screenName = ScreenType.BRAND_INCENTIVE;
            sModuleCode = "1-80";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 46, baseActivity);

        } else if ("8-1".equals(sModuleCode)) {
            screenName = ScreenType.ATTENDANCE_SUMMARY;
            sModuleCode = "8-1";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 48, baseActivity);

        } else if ("8-2".equals(sModuleCode)) {
            screenName = ScreenType.ONLINE_SALESMAN_ATTENDANCE_ACTIVITY;
            sModuleCode = "8-2";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 49, baseActivity);

        } else if ("8-3".equals(sModuleCode)) {
            screenName = ScreenType.ATTENDANCE_APPROVAL_LIST;
            sModuleCode = "8-3";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 50, baseActivity);

        } else if ("8-4".equals(sModuleCode)) {
            screenName = ScreenType.APPLY_LEAVE;
            sModuleCode = "8-4";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 51, baseActivity);

        } else if ("8-5".equals(sModuleCode)) {
            screenName = ScreenType.LEAVE_APPROVAL_LIST;
            sModuleCode = "8-5";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 52, baseActivity);

        } else if ("8-6".equals(sModuleCode)) {
            screenName = ScreenType.LEAVE_SUMMARY;
            sModuleCode = "8-6";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 53, baseActivity);

        } else if ("6-8".equals(sModuleCode)) {
            screenName = ScreenType.ASSET_SUMMARY;
            sModuleCode = "6-8";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 54, baseActivity);

        } else if ("6-10".equals(sModuleCode)) {
            screenName = ScreenType.ALL_TASK_TAB_LAYOUT;
            sModuleCode = "6-10";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 55, baseActivity);

        } else if ("6-9".equals(sModuleCode)) {
            screenName = ScreenType.TASK_MANAGEMENT;
            sModuleCode = "6-9";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 56, baseActivity);

        } else if ("1-81".equals(sModuleCode)) {
            screenName = ScreenType.PJP_REPORT;
            sModuleCode = "1-81";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 57, baseActivity);

        } else if ("1-88".equals(sModuleCode)) {
            screenName = ScreenType.ISRPJPREPORT;
            sModuleCode = "1-88";

            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 58, baseActivity);

        } else if ("1-86".equals(sModuleCode)) {
            screenName = ScreenType.COMPANY_USER_SUBORDINATES_TRACKER;
            sModuleCode = "1-86";

            // Shares position 4 with the distributor tracker (6-2).
            navigateToFragment(host, screenName, sReportName,
                    sModuleCode, 4, baseActivity);

        } else if ("1-89".equals(sModuleCode)) {
            // The activity is chosen by user type inside the helper. From openInvoiceMenuScreen
            // this branch is not reached, because that method matches 1-89 earlier.
            openTargetVsAchievementByUserType(host, sReportName, activity, baseActivity);
        }
    }

    // region  Quick View Menu

    public static void addTertiaryMenuItems(ProductListView host, ArrayList<QuickViewItem> quick_slide_menu_list,
                                            ScreenConfig data_screen) {
        // Checks module 1 codes that the home chain and the secondary chain do not cover. At most
        // one item is added per config, because each branch needs an exact module-screen match.
        if (isScreenEnabled(host, data_screen, 1, 62)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_attendance_calendar_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 64)) {
            // Quodeck (WebView)
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.quodeck,
                    data_screen.getModuleNo(), data_screen.getScreenNo(), false, true));

        } else if (isScreenEnabled(host, data_screen, 1, 66)) {
            // New Sub-Stockiest
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_new_sub_stockiest_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 67)) {
            // Passes the literal numbers 1 and 67 in place of the config values. They are equal
            // here, because this branch only runs when the config is 1-67.
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_market_visit_tracking, 1, 67));

        } else if (isScreenEnabled(host, data_screen, 1, 68)) {
            // Market Visit
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.market_visit,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 69)) {
            // SKU Summary
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_sku_summary_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 70)) {
            // Product Per Outlet
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_product_per_outlet,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 71)) {
            //Day Performance
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.day_performance_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 35)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_purchase_order,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 73)) {
            // PJP Approval
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_pjp_approval,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 74)) {
            // PJP Assigning
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_pjp_assigning,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 18)) {
            // Channel Performance
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_channel,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 77)) {
            // Quarterly Score Board
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.perfect_day,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 79)) {
            // Stock take report
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_day_summary_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 48)) {
            // Attendance Calendar
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_attendance_calendar_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 49)) {
            // Time Line Report
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_time_line_report,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 50)) {
            // Update Distributor Location
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.update_distributor_location,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 51)) {
            // Worxogo
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.worxogo_logo,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 55)) {
            // Route Creation
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_route_creation_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 80)) {
            // BRAND INCENTIVE
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_brand_incentive_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 81)) {
            // PJP Report
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_pjp_report,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 86)) {
            // Subordinate Tracker
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_subordinate_tracking,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));
        }
    }

    /**
     * Covers module 5. Each branch adds an item whose code navigateByScreenCode maps to a
     * purchase, stock or opening/closing stock screen.
     */
    public static void addPurchaseMenuItems(ProductListView host, ArrayList<QuickViewItem> quick_slide_menu_list,
                                            ScreenConfig data_screen) {
        if (isScreenEnabled(host, data_screen, 5, 4)) {
            // Purchase Confirmation
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_purchase_confirmation_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 5, 3)) {
            // Purchase Return
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_purchase_return,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 5, 5)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.order_booking_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 5, 1)) {
            // Stock Loading
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.stock_loading_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 5, 2)) {
            // Purchase Order
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_purchase_order,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 5, 6)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_training,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));
        }
    }

    /**
     * Covers module 6, plus 3-17 for share of shelf. Because addSecondaryMenuItems calls the group
     * helpers one after another, this runs even when an earlier group already added an item. The
     * codes differ, so nothing is added twice.
     */
    public static void addDeliveryMenuItems(ProductListView host, ArrayList<QuickViewItem> quick_slide_menu_list,
                                            ScreenConfig data_screen) {
        if (isScreenEnabled(host, data_screen, 6, 1)) {
            // Delivery
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.delivery_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 2)) {
            // Salesman Tracker
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.salesman_tracker,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 3)) {
            // Attendance
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_attendance_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 4)) {
            // Expenses
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_expenses,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 5)) {
            // Activity Creator
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.activity_creator,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 6)) {
            // Training
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_training,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 7)) {
            // Odometer
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_odometer_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 3, 17)) {
            // Share Of Shelf
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.ic_share_of_shelf,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 8)) {
            // Asset Summary
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.asset_summary,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 9)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.create_asset_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 6, 10)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.assigned_task,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));
        }
    }

    /**
     * Covers module 8, codes 1 to 6, which navigateByScreenCode maps to the attendance and leave
     * screens at positions 48 to 53.
     */
    public static void addAttendanceMenuItems(ProductListView host, ArrayList<QuickViewItem> quick_slide_menu_list,
                                              ScreenConfig data_screen) {
        if (isScreenEnabled(host, data_screen, 8, 1)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.attendance_summary,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 8, 2)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.attendance_online,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 8, 3)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.attendance_approval,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 8, 4)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.apply_leave,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 8, 5)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.leave_approval,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 8, 6)) {
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(),
                    R.drawable.leave_summary,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));
        }
    }

    // endregion

    // region  Menu Builder

    public static List buildQuickAccessMenuItems(ProductListView host, Activity activity) {
        // The dashboard items from AppUtils are the full pool. Both branches below pick from this
        // list, so an item can only appear in the result if it is one of the dashboard items.
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(activity);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        List<QuickViewItem> menuList = AppUtils.getInstance().getDashboardItems(activity);
        List<QuickViewItem> filteredMenuList = new ArrayList<>();

        // A stored text of module-screen codes. It is only read on the header path, and only when
        // no headers are stored yet.
        String quickAccess = dbHelper.lookupStringByKey("QuickAccess");
        boolean value = preferenceManager.getBoolean("pref_Quick_Action");

        // With the quick-action preference off, the stored headers decide which items are shown.
        // With it on, order summaries under a parent id decide, and their order sets the order of
        // the result.
        if (!value) {
            List<QuickViewItem> systemMenuList = dbHelper.loadAllHeaders();
            filteredMenuList = new ArrayList<>();

            fillQuickAccessItems(host, quickAccess, filteredMenuList, systemMenuList, menuList, dbHelper, activity);

        } else {
            // The parent id falls back to "6" when no value is stored. A stored value that is not
            // a whole number makes Integer.parseInt throw NumberFormatException.
            int parentId = Integer.parseInt(preferenceManager.getString("PREF_VALUE", "6"));
            List<QuickViewItem> itemList = dbHelper.getOrderSummaries(parentId);

            for (int i = 0; i < itemList.size(); i++) {
                // Each summary item's name is treated as a module-screen code. For example, a name
                // of "1-32" pulls in every dashboard item with module 1 and screen 32.
                List<QuickViewItem> filteredList = filterMenuItemsByName(host, itemList, i, menuList);
                filteredMenuList.addAll(filteredList);
            }
        }

        // On the header path the list always ends with the add/remove item. On the summary path it
        // does not.
        return filteredMenuList;
    }

    public static void addSecondaryMenuItems(ProductListView host, ArrayList<QuickViewItem> quick_slide_menu_list,
                                             ScreenConfig data_screen) {
        // A config that matched one of these four still goes through the four group calls below.
        // Those groups test different codes, so no second item is added for it.
        if (isScreenEnabled(host, data_screen, 1, 46)) {
            // Custom Kpi Report
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(), R.drawable.custom_kpi_report_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 61)) {
            // Product Brochure
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(), R.drawable.ic_product_brochure,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 78)) {
            // Gamification
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(), R.drawable.game_icon,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));

        } else if (isScreenEnabled(host, data_screen, 1, 60)) {
            // Todays Summary
            quick_slide_menu_list.add(new QuickViewItem(data_screen.getScreenName(), R.drawable.ic_todays_summary,
                    data_screen.getModuleNo(), data_screen.getScreenNo()));
        }
        // The remaining groups are checked independently of the chain above
        addTertiaryMenuItems(host, quick_slide_menu_list, data_screen);

        addPurchaseMenuItems(host, quick_slide_menu_list, data_screen);
        addDeliveryMenuItems(host, quick_slide_menu_list, data_screen);
        addAttendanceMenuItems(host, quick_slide_menu_list, data_screen);
    }

    /**
     * Returns the dashboard items whose code equals the name of itemList at the given position. It
     * throws IndexOutOfBoundsException when the position is outside itemList.
     */
    public static List filterMenuItemsByName(ProductListView host, List<QuickViewItem> itemList,
                                             int position,
                                             List<QuickViewItem> menuList) {
        List<QuickViewItem> filteredList = new ArrayList<>();
        for (QuickViewItem data_screen : menuList) {
            // The code is rebuilt the same way as in the routing methods, so module 5 and screen 2
            // give "5-2".
            String moduleScreenCode = data_screen.getModuleNo() + "-" + data_screen.getScreenNo();
            if (itemList.get(position).getName().equals(moduleScreenCode)) {
                filteredList.add(data_screen);
            }
        }
        return filteredList;
    }

    // endregion

    // region  Helpers

    public static boolean isDashboardScreen(ProductListView host, String moduleScreenCode) {
        // Any of these eleven codes opens the dashboard fragment from openInvoiceMenuScreen. That
        // includes 6-5, but only when the caller's type is neither 10 nor 12, since otherwise
        // navigateByScreenCode opens the activity creator.
        return isSameScreen(host, moduleScreenCode, "1-2") ||  isSameScreen(host, moduleScreenCode, "1-16")||
                isSameScreen(host, moduleScreenCode, "1-20") || isSameScreen(host, moduleScreenCode, "1-35")
                || isSameScreen(host, moduleScreenCode, "1-36") || isSameScreen(host, moduleScreenCode, "1-37")
                || isSameScreen(host, moduleScreenCode, "1-38") || isSameScreen(host, moduleScreenCode, "1-40")
                || isSameScreen(host, moduleScreenCode, "1-41")|| isSameScreen(host, moduleScreenCode, "1-39")
                || isSameScreen(host, moduleScreenCode, "6-5");
    }

    public static boolean isAutoPoRedirectEnabled(ProductListView host, ProductDbHelper dbHelper) {
        // Both conditions must hold. An ISR user with AutoPORedirect set to "Y" or "y" gives true,
        // and every other combination gives false.
        boolean isIsr = PreferenceManager.getInstance().getString("pref_user_type").equalsIgnoreCase("ISR");
        boolean isAutoPoEnabled = "Y".equalsIgnoreCase(dbHelper.lookupStringByKey("AutoPORedirect"));
        return isIsr && isAutoPoEnabled;
    }

    /**
     * The same exact-match rule as isScreenEnabled, without the MDSR exclusions. The checked flag
     * is a string, compared with "true" ignoring case.
     */
    public static boolean isScreenChecked(ProductListView host, ScreenConfig dashboardMenu, int moduleCode, int screenCode) {
        return dashboardMenu.getModuleNo() == moduleCode &&
                dashboardMenu.getScreenNo() == screenCode && dashboardMenu.getChecked().equalsIgnoreCase("true");
    }

    /**
     * Compares the name of the item at the index, ignoring case. The raw List is cast per element,
     * so a list holding other types would throw ClassCastException.
     */
    public static boolean isItemNamed(ProductListView host, int menuItemIndex,
                                      String expectedName,
                                      List quickViewAdapter) {
        return ((QuickViewItem) quickViewAdapter.get(menuItemIndex))
                .getName().equalsIgnoreCase(expectedName);
    }

    /**
     * Case-insensitive equality of two code strings. A null first argument throws
     * NullPointerException.
     */
    public static boolean isSameScreen(ProductListView host, String CustomKpiReport,
                                       String expectedCode) {
        return CustomKpiReport.equalsIgnoreCase(expectedCode);
    }

    /**
     * For MDSR users, the requested pair is refused before the config is looked at. That covers
     * 1-72 and 6-3, plus screen 69, 70, 71 or 46 in any module. For example, a request for module
     * 5, screen 46 also returns false for MDSR.
     */
    public static boolean isScreenEnabled(ProductListView host, ScreenConfig dashboardMenu, int moduleCode, int screenCode) {

        if ("MDSR".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_logged_in_user_type"))) {
            // Screens hidden for MDSR users
            if(((moduleCode == 1 && screenCode == 72) || screenCode == 69 || (screenCode == 71 || screenCode == 70 || screenCode == 46 || (moduleCode == 6 && screenCode == 3))))
                return false;
            // Once past the exclusions, the MDSR test is the same exact match and checked flag as
            // for every other user type.
            return dashboardMenu.getModuleNo() == moduleCode &&
                    dashboardMenu.getScreenNo() == screenCode && dashboardMenu.getChecked().equalsIgnoreCase("true");
        } else {
            return dashboardMenu.getModuleNo() == moduleCode &&
                    dashboardMenu.getScreenNo() == screenCode && dashboardMenu.getChecked().equalsIgnoreCase("true");
        }
    }

    /**
     * Callback for the PJP plan fetch. It closes the progress dialog first, then opens the
     * expenses fragment only when the fetch succeeded and at least one market plan came back.
     */
    public static void onPjpPlanFetched(ProductListView host, String fragmentName, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout, Activity activity, String message, boolean status, DownloadConstants.RequestType requestType) {
        // Dismissed before any branch, so the spinner closes on success, on an empty result and on
        // failure.
        AppUtils.getInstance().dismissProgressDialog();
        if (status) {
            // Reads the plans that the fetch stored in DataSyncManager. The callback itself does
            // not carry them.
            if (!DataSyncManager.getInstance().getMarketPlans().isEmpty()) {
                navigateToFragment(host, ScreenType.SALESMAN_EXPENSES, fragmentName,
                        "6-4", 8, baseActivity);
            } else {
                MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                        activity.getResources().getString(R.string.pjp_is_not_available),
                        Snackbar.LENGTH_SHORT);
            }
        } else {
            // On failure the message from the fetch is shown as it is.
            MessageUtils.showSnackbar(baseActivity, coordinatorLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * First step of the CMP expenses flow. It needs a network connection, shows a progress dialog,
     * and asks DataSyncManager for today's market visit status. The result arrives in
     * onMarketVisitFetched through the lambda.
     */
    public static void onMarketVisitCheck(ProductListView host, String fragmentName, Activity activity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        if (SalesHelper.isNetworkAvailable(baseActivity)) {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(activity);
            String sCmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");

            String sCmpUserCode = PreferenceManager.getInstance().getString("pref_user_code");
            String sAuthToken = PreferenceManager.getInstance().getString("pref_auth_token");

            // Shown before the request is made. Every path in the callback dismisses it.
            AppUtils.getInstance().showProgressDialog(activity,
                    activity.getResources().getString(R.string.MSG_LOADING));
            // Parameter names and values are paired by position, so the two arrays must stay the
            // same length and in the same order.
            DataSyncManager.getInstance().fetchMarketVisitStatus(sAuthToken,
                    "fetchcmpusermarketvisitstatus",
                    new String[]{"cmpCode", "userCode", "coverageDt"},
                    new String[]{sCmpCode, sCmpUserCode, DateUtils.getCurrentDate()},
                    (message, status, requestType) ->
                            onMarketVisitFetched(host, baseActivity, coordinatorLayout, dbHelper,
                                    fragmentName, activity, message, status, requestType));
        } else {
            MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                    activity.getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Decides the next step from the first visit status record. Status "true" leads either to the
     * PJP check or straight to expenses, depending on the ExpenseWithPJP setting. Any other
     * status, or no records, shows "Market not visited".
     */
    public static void onMarketVisitFetched(ProductListView host, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout, ProductDbHelper dbHelper, String fragmentName, Activity activity, String reportValues, boolean result, DownloadConstants.RequestType requestType) {
        // This dialog is dismissed before fetchPjpPlanAndOpen shows its own, so only one spinner
        // is on screen at a time.
        AppUtils.getInstance().dismissProgressDialog();
        if (result) {
            List<MarketVisitStatus> visitStatuses = DataSyncManager.getInstance().getMarketVisitStatus();
            String visitStatus = "";
            // With no records, visitStatus stays an empty string. That does not equal "true", so
            // the "not visited" snackbar is shown.
            if (!visitStatuses.isEmpty()) {
                visitStatus = visitStatuses.get(0).getStatus();
            }
            if (visitStatus.equalsIgnoreCase("true")) {
                String valuePJP = dbHelper.lookupStringByKey("ExpenseWithPJP");
                // "Y", compared ignoring case, adds a PJP plan fetch before the expenses screen.
                // Any other stored value opens the screen at once.
                if (valuePJP.equalsIgnoreCase("Y")) {
                    fetchPjpPlanAndOpen(host, fragmentName, activity, baseActivity, coordinatorLayout);
                } else {
                    navigateToFragment(host, ScreenType.SALESMAN_EXPENSES, fragmentName,
                            "6-4", 8, baseActivity);
                }
            } else {
                MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                        "Market not visited", Snackbar.LENGTH_SHORT);
            }
        } else {
            MessageUtils.showSnackbar(baseActivity, coordinatorLayout, reportValues, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Second online step for CMP expenses. It repeats the network check, shows a progress dialog,
     * and fetches today's PJP plans for the mapped code. onPjpPlanFetched then decides whether to
     * navigate.
     */
    public static void fetchPjpPlanAndOpen(ProductListView host, String fragmentName, Activity activity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        if (SalesHelper.isNetworkAvailable(baseActivity)) {
            String sCmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");
            String sMappedCode = PreferenceManager.getInstance().getString("pref_mapped_code");

            String sAuthToken = PreferenceManager.getInstance().getString("pref_auth_token");

            AppUtils.getInstance().showProgressDialog(activity,
                    activity.getResources().getString(R.string.MSG_LOADING));

            // As with the visit status call, names and values are matched by index. The result is
            // handled in onPjpPlanFetched, on whatever thread DataSyncManager calls back on.
            DataSyncManager.getInstance().getFetchPjpPlans(sAuthToken,
                    "master", "fetchPJPPlan",
                    new String[]{"salesForceCode", "cmpCode", "coverageDate"},
                    new String[]{sMappedCode, sCmpCode, DateUtils.getCurrentDate()},
                    (message, status,
                     requestType) -> onPjpPlanFetched(host, fragmentName, baseActivity, coordinatorLayout, activity,
                            message, status, requestType));

        } else {
            MessageUtils.showSnackbar(baseActivity, coordinatorLayout,
                    activity.getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing when screenName is null. Many branches in navigateByScreenCode rely on this to
     * skip navigation. Otherwise it clears the back stack and opens the screen with the report
     * name as its title.
     */
    public static void navigateToFragment(ProductListView host, ScreenType screenName, String sReportName,
                                          String sModuleCode, int fragmentPosition, BaseActivity baseActivity) {
        if (screenName != null) {
            Bundle args = new Bundle();
            args.putInt("fragmentPosition", fragmentPosition);
            // The code goes into screenNo. For text codes such as "Approvals", callers clear it
            // first, so the fragment gets an empty value.
            args.putString("screenNo", sModuleCode);
            args.putString("fragmentName", sReportName);
            args.putString("screenName", sReportName);
            args.putString("screenName", DashboardFragment.class.getSimpleName());
            FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
            // Clearing first means the new fragment becomes the only entry, so a back press does
            // not return to the menu.
            fragmentNavigator.clearBackStack(baseActivity);
            fragmentNavigator.navigateWithTitle(screenName, true, baseActivity, args, sReportName);
        }
    }

    /**
     * Like navigateToFragment, but it carries no screenNo or title, and sets an empty
     * retailerCode. A null screenName is ignored.
     */
    public static void navigateToNamedFragment(ProductListView host, ScreenType screenName, int fragmentPosition,
                                               String fragmentName,
                                               BaseActivity baseActivity) {
        if (screenName != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentPosition", fragmentPosition);
            SalesHelper.getInstance().logInfo("ContentValues","updateFragment: " + fragmentName);
            bundle.putString("fragmentName", fragmentName);
            bundle.putString("retailerCode", "");
            String fragmentType = DashboardFragment.class.getSimpleName();
            bundle.putString("screenName", fragmentType);
            FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
            fragmentNavigator.clearBackStack(baseActivity);
            fragmentNavigator.navigateWithBundleAndBackStack(screenName, true, baseActivity, bundle);
        }
    }

    /**
     * Used by the stock loading branch to decide whether that screen may open. DLV users always
     * pass, and for other users any one of the stored location, an active route or disabled
     * geofencing is enough.
     */
    public static boolean hasDistributorLocation(ProductListView host, Activity activity) {
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(activity);

        String sUserType = PreferenceManager.getInstance().getString("pref_user_type");

        if ("DLV".equalsIgnoreCase(sUserType))
            return true;

        boolean isDistLocSet = PreferenceManager.getInstance().getBoolean("pref_is_dist_location");
        // Read before the early return, so the database lookup runs even when the preference
        // already settles the result.
        String value = dbHelper.lookupStringByKey("DistriGeoFencing");

        if (isDistLocSet)
            return true;

        // A distributor with a route in use passes even without a stored location. So does any
        // distributor when DistriGeoFencing is stored as "N", ignoring case.
        return dbHelper.isRouteInUse(PreferenceManager.getInstance()
                .getString("PREF_DISTRCODE")) || "N".equalsIgnoreCase(value);
    }

    /**
     * Fills the quick-access list on the header path. When no headers are stored yet, it adds the
     * default order and return items. In either case it then adds the dashboard items named by
     * active headers, and finally appends the add/remove item.
     */
    public static void fillQuickAccessItems(ProductListView host, String quickAccess, List<QuickViewItem> DashboardMenuList,
                                            List<QuickViewItem> quickViewItemList, List<QuickViewItem> menuList,
                                            ProductDbHelper dbHelper, Activity activity) {

        List<ScreenConfig> dbHolidays = DataSyncManager.getInstance().getScreenConfigs();

        // Defaults are only added while no headers are stored. When this branch runs, the header
        // loop below finds nothing to match.
        if (quickViewItemList.isEmpty()) {
            for (ScreenConfig screenConfig : dbHolidays) {
                addDefaultMenuItem(host, screenConfig, quickAccess, DashboardMenuList, dbHelper);
            }
        }
        // Nested loops compare every dashboard item against every header. An item whose code
        // appears under more than one active header is added once for each of them.
        for (int j = 0; j < menuList.size(); j++) {
            String moduleScreenCode = menuList.get(j).getModuleNo() + "-" + menuList.get(j).getScreenNo();
            for (QuickViewItem menuItem : quickViewItemList) {
                if (moduleScreenCode.equals(menuItem.getName()) && menuItem.isActiveIcon()) {
                    DashboardMenuList.add(menuList.get(j));
                }
            }
        }
        // Always appended last. openInvoiceMenuScreen recognises this item by the same localised
        // name and opens the quick-action screen.
        DashboardMenuList.add(new QuickViewItem(activity.getResources().getString(R.string.add_or_remove),
                R.drawable.more_features_icon));

    }

    public static void addDefaultMenuItem(ProductListView host, ScreenConfig screenConfig, String quickAccess,
                                          List<QuickViewItem> DashboardMenuList, ProductDbHelper dbHelper) {
        // The code is built the same way as everywhere else, for example "3-2" for module 3,
        // screen 2.
        String moduleScreenCode = screenConfig.getModuleNo() + "-" + screenConfig.getScreenNo();

        // Uses String.contains, so this is a substring test. A stored text holding "13-25" would
        // also count as containing "3-2".
        if (isScreenEnabled(host, screenConfig, screenConfig.getModuleNo(), screenConfig.getScreenNo()) &&
                quickAccess.contains(moduleScreenCode)) {
            if ("3-2".equalsIgnoreCase(moduleScreenCode)) {
                DashboardMenuList.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.order_booking_icon,
                        screenConfig.getModuleNo(), screenConfig.getScreenNo()));

                // Each time the default item is added, these two database calls run for its code.
                // That happens on every build while no headers are stored.
                dbHelper.deleteReport(moduleScreenCode);
                dbHelper.updateFlaggedRecord(moduleScreenCode, true, "N");
            } else if ("3-3".equalsIgnoreCase(moduleScreenCode)) {
                DashboardMenuList.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.sales_retrurn_icon,
                        screenConfig.getModuleNo(), screenConfig.getScreenNo()));
                dbHelper.deleteReport(moduleScreenCode);
                dbHelper.updateFlaggedRecord(moduleScreenCode, true, "N");
            }
        }
    }

    // endregion
}
