/*
 * Maps Android layout resources to the data binding classes for this module. A static table turns
 * each R.layout id into a compact index from 1 to 76. getDataBinder looks up that index, requires
 * a non-null root view tag, and passes the index and tag to one of two factory methods split at
 * 50. Each factory checks that the tag names the expected layout folder and file, then builds the
 * matching binding over the view, or throws IllegalArgumentException. getLayoutId goes the other
 * way, from a tag string back to an R.layout id, through reflection on R.layout and the same
 * table.
 */
package com.lantalio.productsfa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductPerUnitListItemBinding;
import unnamed.AttendanceApprovalListItemAdapterBinding;
import unnamed.NormalOrderBookingBinding;
import unnamed.IncentiveInnerListItemBinding;
import unnamed.FragmentAttendanceApprovalListBinding;
import unnamed.AttributeListItemBinding;
import unnamed.StockLoadingOnlineFragmentBinding;
import unnamed.NormalOrderBookingBinding2;
import unnamed.BrandAdapterBinding;
import unnamed.FeedbackFragmentBinding;
import androidx.databinding.DataBinderMapper;
import unnamed.AssetSummaryFragmentBinding;
import unnamed.StockRequestDialogBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.VanOutletReportFragmentBinding;
import unnamed.FragmentCreateNewTaskBinding;
import unnamed.AssetSummaryBinding;
import unnamed.BrandComponentFragmentBinding;
import unnamed.LeaderboardAdapterBinding;
import unnamed.VanOutletReportItemBinding;
import unnamed.FragmentDistrSalesmanTrackerBinding;
import unnamed.MdsrDashboardFragmentBinding;
import unnamed.GamificationAdapterBinding;
import unnamed.GmKpiListTabBinding;
import unnamed.ProductStockReportBinding;
import unnamed.IncentiveScoreFragmentBinding;
import unnamed.OnlineAttendanceDateItemBinding;
import unnamed.StockApprovalBinding;
import unnamed.BrandComponentItemBinding;
import unnamed.UserScoreBinding;
import unnamed.ToolbarBinding;
import unnamed.LoadingStockListItemBinding;
import unnamed.DashboardBinding;
import unnamed.StockRequestDetailBinding;
import unnamed.ApplyForLeaveBinding;
import unnamed.FragmentLeaveApprovalBinding;
import unnamed.MainLayoutBinding;
import unnamed.HoriAndVerticalRv2Binding;
import unnamed.VanSalesReportFragmentBinding;
import unnamed.TabPagerBinding;
import unnamed.GamificationFragmentBinding;
import unnamed.MdsrMainLayoutBinding;
import unnamed.StockSummeryScrollItemBinding;
import unnamed.DistributorOtpDialogBinding;
import unnamed.TableFixedFirstColumnItemBinding;
import unnamed.AttendanceBinding;
import unnamed.MdsrListItemBinding;
import unnamed.ShelfInfoDetailsBinding;
import unnamed.AllTaskPendingBinding;
import unnamed.BrandListBinding;
import unnamed.TableScrollColumnItemBinding;
import unnamed.SummaryReportBinding;
import unnamed.RetailerAgingBinding;
import unnamed.StockRequestListAdapterBinding;
import unnamed.DataBindingLoginBinding;
import unnamed.MainMenuBinding;
import unnamed.FragmentProductSummaryOutletDashboardBinding;
import unnamed.StockLoadingFixedColumnItemBinding;
import unnamed.BeatRouteItemBinding;
import unnamed.BeatSelectionListItemLdrtlBinding;
import unnamed.OtcRouteBinding;
import unnamed.AssetDetailBinding;
import unnamed.StockApprovalListFragmentBinding;
import unnamed.CustomToolbarBinding;
import unnamed.StockSummeryFixedItemBinding;
import unnamed.AllTaskCompleteBinding;
import unnamed.StockApprovalListItemBinding;
import unnamed.AttendanceFragmentBinding;
import unnamed.ProductPerOutletBinding;
import unnamed.StockLoadingRequestFragmentBinding;
import unnamed.StockSummeryFragmentBinding;
import unnamed.IncentiveAdapterBinding;
import unnamed.BrandTargetFragmentBinding;
import unnamed.HolidaysBinding;
import unnamed.TableLayoutBinding;
import unnamed.AvlHeaderBindingImpl;
import unnamed.VanSummeryReportItemBinding;
import unnamed.FragmentAttendanceApprovalBinding;
import unnamed.UserLevelBinding;
import unnamed.RequestDetailBinding;
import unnamed.AvlItemBinding;

/**
 * Holds no instance state. Every lookup reads the static table, which is filled once when the
 * class loads, so any instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the compact indices 1 to 76. SparseIntArray.get
   * returns 0 for a missing key, and both getDataBinder overloads and getLayoutId treat 0 as "no
   * binding here", so 0 must never be stored as an index. Indices must also be unique, because the
   * factory switches use them as case labels and a duplicate would send two layouts to one
   * binding.
   */
  private static final SparseIntArray layoutIndexMap = new SparseIntArray(76);

  static {
    // Indices must stay contiguous, with 1 to 50 handled by createFirstGroupBinding and 51 to 76
    // by createSecondGroupBinding. A new layout given index 77 still falls in group 1 and needs a
    // case there. Index 101 would need a third group and a new case in getDataBinder.
    layoutIndexMap.put(R.layout.activity_login, 1);
    // Each key is a layout file and its value is the case that builds its binding. Renaming a
    // layout file means changing both the R.layout key here and the tag strings in the matching
    // case, because the tag check compares the file name inside the tag.
    layoutIndexMap.put(R.layout.activity_mdsr_list, 2);
    layoutIndexMap.put(R.layout.all_task_complete_fragment, 3);
    layoutIndexMap.put(R.layout.all_task_pending_fragment, 4);
    layoutIndexMap.put(R.layout.apply_for_leave, 5);
    layoutIndexMap.put(R.layout.asset_summary_fragment, 6);
    layoutIndexMap.put(R.layout.asset_summery_list_item, 7);
    layoutIndexMap.put(R.layout.attendance_approval_list_item_adapter, 8);
    layoutIndexMap.put(R.layout.attribute_list_item, 9);
    // beat_selection_list_item has one index here even though two resource folders define it. The
    // factory case tells the two apart only by the folder part of the view tag, not by the
    // resource id.
    layoutIndexMap.put(R.layout.beat_selection_list_item, 10);
    layoutIndexMap.put(R.layout.brand_adapter, 11);
    layoutIndexMap.put(R.layout.brand_component_fragment, 12);
    layoutIndexMap.put(R.layout.brand_component_item, 13);
    layoutIndexMap.put(R.layout.brand_incentive_fragment, 14);
    layoutIndexMap.put(R.layout.brand_target_fragment, 15);
    layoutIndexMap.put(R.layout.brand_target_item, 16);
    layoutIndexMap.put(R.layout.custom_toolbar, 17);
    layoutIndexMap.put(R.layout.dashboard_menu_list_fragment_v1, 18);
    layoutIndexMap.put(R.layout.distributor_otp_dialog, 19);
    // fixed_reyclerview likewise shares one index between its plain and right-to-left copies, and
    // case 20 splits them by tag.
    layoutIndexMap.put(R.layout.fixed_reyclerview, 20);
    layoutIndexMap.put(R.layout.fragment_asset_management, 21);
    layoutIndexMap.put(R.layout.fragment_attendance_activity_v1, 22);
    layoutIndexMap.put(R.layout.fragment_attendance_approval, 23);
    layoutIndexMap.put(R.layout.fragment_attendance_approval_list, 24);
    layoutIndexMap.put(R.layout.fragment_create_new_task, 25);
    layoutIndexMap.put(R.layout.fragment_distr_salesman_tracker, 26);
    layoutIndexMap.put(R.layout.fragment_leave_approval, 27);
    layoutIndexMap.put(R.layout.fragment_leave_details, 28);
    layoutIndexMap.put(R.layout.fragment_online_attendance_activity_v1, 29);
    layoutIndexMap.put(R.layout.fragment_product_summary_dashboard_v1, 30);
    layoutIndexMap.put(R.layout.fragment_product_summary_outlet_dashboard, 31);
    layoutIndexMap.put(R.layout.fragment_task_mangement, 32);
    layoutIndexMap.put(R.layout.fragment_verification_reason_screen, 33);
    layoutIndexMap.put(R.layout.gamification_adaper, 34);
    layoutIndexMap.put(R.layout.gamification_fragment, 35);
    layoutIndexMap.put(R.layout.gm_kpi_list_tab, 36);
    layoutIndexMap.put(R.layout.hori_and_vertical_rv2, 37);
    layoutIndexMap.put(R.layout.incentive_adapter, 38);
    layoutIndexMap.put(R.layout.incentive_recycelview_inner_list_item, 39);
    layoutIndexMap.put(R.layout.incentive_score_fragment, 40);
    layoutIndexMap.put(R.layout.leaderboard_adapter, 41);
    layoutIndexMap.put(R.layout.leaderboard_fragment, 42);
    layoutIndexMap.put(R.layout.leave_details_holidays, 43);
    layoutIndexMap.put(R.layout.loading_stock_list_item, 44);
    layoutIndexMap.put(R.layout.mdsr_dashboard_fragment, 45);
    layoutIndexMap.put(R.layout.mdsr_dashboard_fragment_v1, 46);
    layoutIndexMap.put(R.layout.mdsr_dashboard_main_activity, 47);
    layoutIndexMap.put(R.layout.mdsr_dashboard_main_activity_v1, 48);
    layoutIndexMap.put(R.layout.mdsr_list_item, 49);
    // Index 50 is the last one routed to createFirstGroupBinding: (50 - 1) / 50 = 0. This layout
    // also has two folder variants that share the index.
    layoutIndexMap.put(R.layout.normal_orderbooking_list_item, 50);
    // Index 51 is the first for which (51 - 1) / 50 = 1, so it and every later entry here need a
    // case in createSecondGroupBinding.
    layoutIndexMap.put(R.layout.online_attendance_recyclerview_date_item, 51);
    layoutIndexMap.put(R.layout.product_per_outlet, 52);
    layoutIndexMap.put(R.layout.product_per_unit_list_item, 53);
    layoutIndexMap.put(R.layout.product_van_report_item, 54);
    layoutIndexMap.put(R.layout.stock_approval_list_fragment, 55);
    layoutIndexMap.put(R.layout.stock_approval_list_item, 56);
    layoutIndexMap.put(R.layout.stock_approval_list_tab_fragment, 57);
    layoutIndexMap.put(R.layout.stock_loading_fixed_column_item, 58);
    layoutIndexMap.put(R.layout.stock_loading_online_fragment, 59);
    layoutIndexMap.put(R.layout.stock_loading_request_fragment, 60);
    layoutIndexMap.put(R.layout.stock_loading_scroll_column_item, 61);
    layoutIndexMap.put(R.layout.stock_request_dialog, 62);
    layoutIndexMap.put(R.layout.stock_request_edit_fragment, 63);
    layoutIndexMap.put(R.layout.stock_request_fragment, 64);
    layoutIndexMap.put(R.layout.stock_request_list_adapter, 65);
    layoutIndexMap.put(R.layout.stock_summery_fixed_item, 66);
    layoutIndexMap.put(R.layout.stock_summery_fragment, 67);
    layoutIndexMap.put(R.layout.stock_summery_scroll_item, 68);
    layoutIndexMap.put(R.layout.table_fixed_first_column_item, 69);
    layoutIndexMap.put(R.layout.table_scroll_column_item, 70);
    layoutIndexMap.put(R.layout.toolbar, 71);
    layoutIndexMap.put(R.layout.van_outlet_report_fragment, 72);
    layoutIndexMap.put(R.layout.van_outlet_report_item, 73);
    layoutIndexMap.put(R.layout.van_sales_report_fragment, 74);
    layoutIndexMap.put(R.layout.van_summery_dtl_fragment, 75);
    // Seventy-six entries match the initial capacity passed to the SparseIntArray constructor.
    // More entries would still work, because the array grows as keys are added.
    layoutIndexMap.put(R.layout.van_summery_report_item, 76);
  }

  /**
   * layoutId here is the compact index from layoutIndexMap, not an R.layout id. The tag must equal
   * the literal string of the form folder/file_0 exactly. The comparison is made on the literal,
   * so a tag of another type fails the check and reaches the throw rather than causing a
   * ClassCastException or NullPointerException.
   */
  private final ViewDataBinding createFirstGroupBinding (DataBindingComponent component, View view, int layoutId, Object tag) {
    switch (layoutId) {
      case 1:
        // Only the layout-v21 copy of activity_login is accepted. A tag from the plain layout
        // folder for this file throws, so adding such a copy would need its own branch here.
        if (!"layout-v21/activity_login_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        return new DataBindingLoginBinding(component, view);
      case 2:
        if (!"layout/activity_mdsr_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_mdsr_list is invalid. Received: " + tag);
        }
        return new OtcRouteBinding(component, view);
      case 3:
        if (!"layout/all_task_complete_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for all_task_complete_fragment is invalid. Received: " + tag);
        }
        return new AllTaskCompleteBinding(component, view);
      case 4:
        if (!"layout/all_task_pending_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for all_task_pending_fragment is invalid. Received: " + tag);
        }
        return new AllTaskPendingBinding(component, view);
      case 5:
        if (!"layout/apply_for_leave_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for apply_for_leave is invalid. Received: " + tag);
        }
        return new ApplyForLeaveBinding(component, view);
      case 6:
        if (!"layout/asset_summary_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for asset_summary_fragment is invalid. Received: " + tag);
        }
        return new AssetSummaryFragmentBinding(component, view);
      case 7:
        if (!"layout/asset_summery_list_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for asset_summery_list_item is invalid. Received: " + tag);
        }
        return new AssetSummaryBinding(component, view);
      case 8:
        if (!"layout/attendance_approval_list_item_adapter_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for attendance_approval_list_item_adapter is invalid. Received: " + tag);
        }
        return new AttendanceApprovalListItemAdapterBinding(component, view);
      case 9:
        if (!"layout/attribute_list_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for attribute_list_item is invalid. Received: " + tag);
        }
        return new AttributeListItemBinding(component, view);
      case 10:
        // Two resource folders supply this layout, and each folder has its own binding class. The
        // folder part of the tag picks which one is built. A tag naming any other folder skips
        // both branches and reaches the throw.
        if ("layout/beat_selection_list_item_0".equals(tag)) {
            return new BeatRouteItemBinding(component, view);
        }
        // layout-ldrtl is the Android resource folder chosen when the layout direction is
        // right-to-left. This variant is built as BeatSelectionListItemLdrtlBinding instead of
        // BeatRouteItemBinding.
        if ("layout-ldrtl/beat_selection_list_item_0".equals(tag)) {
            return new BeatSelectionListItemLdrtlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for beat_selection_list_item is invalid. Received: " + tag);
      case 11:
        if (!"layout/brand_adapter_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_adapter is invalid. Received: " + tag);
        }
        return new BrandAdapterBinding(component, view);
      case 12:
        if (!"layout/brand_component_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_component_fragment is invalid. Received: " + tag);
        }
        return new BrandComponentFragmentBinding(component, view);
      case 13:
        if (!"layout/brand_component_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_component_item is invalid. Received: " + tag);
        }
        return new BrandComponentItemBinding(component, view);
      case 14:
        if (!"layout/brand_incentive_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_incentive_fragment is invalid. Received: " + tag);
        }
        return new BrandListBinding(component, view);
      case 15:
        if (!"layout/brand_target_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_target_fragment is invalid. Received: " + tag);
        }
        return new BrandTargetFragmentBinding(component, view);
      case 16:
        if (!"layout/brand_target_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for brand_target_item is invalid. Received: " + tag);
        }
        return new AvlItemBinding(component, view);
      case 17:
        // As with activity_login, only the layout-v21 tag of custom_toolbar is accepted, and any
        // other folder throws.
        if (!"layout-v21/custom_toolbar_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
        }
        return new CustomToolbarBinding(component, view);
      case 18:
        if (!"layout/dashboard_menu_list_fragment_v1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dashboard_menu_list_fragment_v1 is invalid. Received: " + tag);
        }
        return new MainMenuBinding(component, view);
      case 19:
        if (!"layout/distributor_otp_dialog_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for distributor_otp_dialog is invalid. Received: " + tag);
        }
        return new DistributorOtpDialogBinding(component, view);
      case 20:
        // fixed_reyclerview is split the same way: the plain folder builds TableLayoutBinding and
        // layout-ldrtl builds AvlHeaderBindingImpl.
        if ("layout/fixed_reyclerview_0".equals(tag)) {
            return new TableLayoutBinding(component, view);
        }
        if ("layout-ldrtl/fixed_reyclerview_0".equals(tag)) {
            return new AvlHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixed_reyclerview is invalid. Received: " + tag);
      case 21:
        if (!"layout/fragment_asset_management_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_asset_management is invalid. Received: " + tag);
        }
        return new AssetDetailBinding(component, view);
      case 22:
        if (!"layout/fragment_attendance_activity_v1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_attendance_activity_v1 is invalid. Received: " + tag);
        }
        return new AttendanceFragmentBinding(component, view);
      case 23:
        if (!"layout/fragment_attendance_approval_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_attendance_approval is invalid. Received: " + tag);
        }
        return new FragmentAttendanceApprovalBinding(component, view);
      case 24:
        if (!"layout/fragment_attendance_approval_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_attendance_approval_list is invalid. Received: " + tag);
        }
        return new FragmentAttendanceApprovalListBinding(component, view);
      case 25:
        if (!"layout/fragment_create_new_task_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_create_new_task is invalid. Received: " + tag);
        }
        return new FragmentCreateNewTaskBinding(component, view);
      case 26:
        if (!"layout/fragment_distr_salesman_tracker_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_distr_salesman_tracker is invalid. Received: " + tag);
        }
        return new FragmentDistrSalesmanTrackerBinding(component, view);
      case 27:
        if (!"layout/fragment_leave_approval_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_leave_approval is invalid. Received: " + tag);
        }
        return new FragmentLeaveApprovalBinding(component, view);
      case 28:
        if (!"layout/fragment_leave_details_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_leave_details is invalid. Received: " + tag);
        }
        return new TabPagerBinding(component, view);
      case 29:
        if (!"layout/fragment_online_attendance_activity_v1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_online_attendance_activity_v1 is invalid. Received: " + tag);
        }
        return new AttendanceBinding(component, view);
      case 30:
        if (!"layout/fragment_product_summary_dashboard_v1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_product_summary_dashboard_v1 is invalid. Received: " + tag);
        }
        return new RetailerAgingBinding(component, view);
      case 31:
        if (!"layout/fragment_product_summary_outlet_dashboard_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_product_summary_outlet_dashboard is invalid. Received: " + tag);
        }
        return new FragmentProductSummaryOutletDashboardBinding(component, view);
      case 32:
        if (!"layout/fragment_task_mangement_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_task_mangement is invalid. Received: " + tag);
        }
        return new UserLevelBinding(component, view);
      case 33:
        if (!"layout/fragment_verification_reason_screen_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_verification_reason_screen is invalid. Received: " + tag);
        }
        return new FeedbackFragmentBinding(component, view);
      case 34:
          // This case puts the match first and the throw after it. The result is the same as the
          // negated checks in the other cases: a matching tag returns a binding and any other tag
          // throws.
          if ("layout/gamification_adaper_0".equals(tag)) {
            return new GamificationAdapterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gamification_adaper is invalid. Received: " + tag);
      case 35:
        if (!"layout/gamification_fragment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for gamification_fragment is invalid. Received: " + tag);
        }
        return new GamificationFragmentBinding(component, view);
      case 36:
        if (!"layout/gm_kpi_list_tab_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for gm_kpi_list_tab is invalid. Received: " + tag);
        }
        return new GmKpiListTabBinding(component, view);
      case 37:
        if (!"layout/hori_and_vertical_rv2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for hori_and_vertical_rv2 is invalid. Received: " + tag);
        }
        return new HoriAndVerticalRv2Binding(component, view);
      case 38:
          // Same positive-match form as case 34, with the same outcome.
          if ("layout/incentive_adapter_0".equals(tag)) {
            return new IncentiveAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for incentive_adapter is invalid. Received: " + tag);
      case 39:
        if (!"layout/incentive_recycelview_inner_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for incentive_recycelview_inner_list_item is invalid. Received: " + tag);
        }
        return new IncentiveInnerListItemBinding(component, view);
      case 40:
        if (!"layout/incentive_score_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for incentive_score_fragment is invalid. Received: " + tag);
        }
        return new IncentiveScoreFragmentBinding(component, view);
      case 41:
        if (!"layout/leaderboard_adapter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for leaderboard_adapter is invalid. Received: " + tag);
        }
        return new LeaderboardAdapterBinding(component, view);
      case 42:
        if (!"layout/leaderboard_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for leaderboard_fragment is invalid. Received: " + tag);
        }
        return new UserScoreBinding(component, view);
      case 43:
        if (!"layout/leave_details_holidays_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for leave_details_holidays is invalid. Received: " + tag);
        }
        return new HolidaysBinding(component, view);
      case 44:
        if (!"layout/loading_stock_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for loading_stock_list_item is invalid. Received: " + tag);
        }
        return new LoadingStockListItemBinding(component, view);
      case 45:
        if (!"layout/mdsr_dashboard_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mdsr_dashboard_fragment is invalid. Received: " + tag);
        }
        return new MdsrDashboardFragmentBinding(component, view);
      case 46:
        if (!"layout/mdsr_dashboard_fragment_v1_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mdsr_dashboard_fragment_v1 is invalid. Received: " + tag);
        }
        return new DashboardBinding(component, view);
      case 47:
        if (!"layout/mdsr_dashboard_main_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mdsr_dashboard_main_activity is invalid. Received: " + tag);
        }
        return new MainLayoutBinding(component, view);
      case 48:
        if (!"layout/mdsr_dashboard_main_activity_v1_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mdsr_dashboard_main_activity_v1 is invalid. Received: " + tag);
        }
        return new MdsrMainLayoutBinding(component, view);
      case 49:
        if (!"layout/mdsr_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mdsr_list_item is invalid. Received: " + tag);
        }
        return new MdsrListItemBinding(component, view);
      case 50:
        // The right-to-left tag is tested first. The order has no effect on the result, because
        // the two strings differ and at most one branch can match a given tag.
        if ("layout-ldrtl/normal_orderbooking_list_item_0".equals(tag)) {
          return new NormalOrderBookingBinding2(component, view);
        }
        if ("layout/normal_orderbooking_list_item_0".equals(tag)) {
          return new NormalOrderBookingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for normal_orderbooking_list_item is invalid. Received: " + tag);
    }
    // Reached only when the index has no case in this switch. getDataBinder sends only 1 to 50
    // here and each of those has a case, so this path applies only to a direct call with another
    // index.
    return null;
  }

  /**
   * Works like createFirstGroupBinding for indices 51 to 76. Every layout here is checked against
   * a single tag, so each case either builds one binding class or throws IllegalArgumentException.
   */
  private final ViewDataBinding createSecondGroupBinding (DataBindingComponent component, View view, int layoutId, Object tag) {
    switch (layoutId) {
      case 51:
        if (!"layout/online_attendance_recyclerview_date_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for online_attendance_recyclerview_date_item is invalid. Received: " + tag);
        }
        return new OnlineAttendanceDateItemBinding(component, view);
      case 52:
        if (!"layout/product_per_outlet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for product_per_outlet is invalid. Received: " + tag);
        }
        return new ProductPerOutletBinding(component, view);
      case 53:
        if (!"layout/product_per_unit_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for product_per_unit_list_item is invalid. Received: " + tag);
        }
        return new ProductPerUnitListItemBinding(component, view);
      case 54:
        if (!"layout/product_van_report_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for product_van_report_item is invalid. Received: " + tag);
        }
        return new ProductStockReportBinding(component, view);
      case 55:
        if (!"layout/stock_approval_list_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_approval_list_fragment is invalid. Received: " + tag);
        }
        return new StockApprovalListFragmentBinding(component, view);
      case 56:
        if (!"layout/stock_approval_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_approval_list_item is invalid. Received: " + tag);
        }
        return new StockApprovalListItemBinding(component, view);
      case 57:
        if (!"layout/stock_approval_list_tab_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_approval_list_tab_fragment is invalid. Received: " + tag);
        }
        return new StockApprovalBinding(component, view);
      case 58:
        if (!"layout/stock_loading_fixed_column_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_loading_fixed_column_item is invalid. Received: " + tag);
        }
        return new StockLoadingFixedColumnItemBinding(component, view);
      case 59:
        if (!"layout/stock_loading_online_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_loading_online_fragment is invalid. Received: " + tag);
        }
        return new StockLoadingOnlineFragmentBinding(component, view);
      case 60:
        if (!"layout/stock_loading_request_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_loading_request_fragment is invalid. Received: " + tag);
        }
        return new StockLoadingRequestFragmentBinding(component, view);
      case 61:
        if (!"layout/stock_loading_scroll_column_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_loading_scroll_column_item is invalid. Received: " + tag);
        }
        return new RequestDetailBinding(component, view);
      case 62:
        if (!"layout/stock_request_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_request_dialog is invalid. Received: " + tag);
        }
        return new StockRequestDialogBinding(component, view);
      case 63:
        if (!"layout/stock_request_edit_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_request_edit_fragment is invalid. Received: " + tag);
        }
        return new StockRequestDetailBinding(component, view);
      case 64:
        if (!"layout/stock_request_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_request_fragment is invalid. Received: " + tag);
        }
        return new ShelfInfoDetailsBinding(component, view);
      case 65:
        if (!"layout/stock_request_list_adapter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_request_list_adapter is invalid. Received: " + tag);
        }
        return new StockRequestListAdapterBinding(component, view);
      case 66:
        if (!"layout/stock_summery_fixed_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_summery_fixed_item is invalid. Received: " + tag);
        }
        return new StockSummeryFixedItemBinding(component, view);
      case 67:
        if (!"layout/stock_summery_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_summery_fragment is invalid. Received: " + tag);
        }
        return new StockSummeryFragmentBinding(component, view);
      case 68:
        if (!"layout/stock_summery_scroll_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stock_summery_scroll_item is invalid. Received: " + tag);
        }
        return new StockSummeryScrollItemBinding(component, view);
      case 69:
        if (!"layout/table_fixed_first_column_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for table_fixed_first_column_item is invalid. Received: " + tag);
        }
        return new TableFixedFirstColumnItemBinding(component, view);
      case 70:
        if (!"layout/table_scroll_column_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for table_scroll_column_item is invalid. Received: " + tag);
        }
        return new TableScrollColumnItemBinding(component, view);
      case 71:
        // toolbar is the only layout in this group that accepts just the layout-v21 folder. A
        // plain layout tag for it throws.
        if (!"layout-v21/toolbar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        return new ToolbarBinding(component, view);
      case 72:
        if (!"layout/van_outlet_report_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for van_outlet_report_fragment is invalid. Received: " + tag);
        }
        return new VanOutletReportFragmentBinding(component, view);
      case 73:
        if (!"layout/van_outlet_report_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for van_outlet_report_item is invalid. Received: " + tag);
        }
        return new VanOutletReportItemBinding(component, view);
      case 74:
        if (!"layout/van_sales_report_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for van_sales_report_fragment is invalid. Received: " + tag);
        }
        return new VanSalesReportFragmentBinding(component, view);
      case 75:
        if (!"layout/van_summery_dtl_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for van_summery_dtl_fragment is invalid. Received: " + tag);
        }
        return new SummaryReportBinding(component, view);
      case 76:
        if (!"layout/van_summery_report_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for van_summery_report_item is invalid. Received: " + tag);
        }
        return new VanSummeryReportItemBinding(component, view);
    }
    // Reached for indices with no case. getDataBinder can send indices up to 100 here, but only 51
    // to 76 are mapped, so indices 77 to 100 return null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry. It names the data binding base adapters mapper as
    // the one other mapper this module depends on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId arrives as an R.layout id and is turned into the compact index. A layout missing
    // from the table, for example one without data binding, gives 0 and skips straight to the null
    // return.
    int localizedLayoutId = layoutIndexMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view tag is read before a factory is chosen, because layouts with several folder
      // variants can only be told apart by their tags.
      final Object tag = view.getTag();
      // Only layouts found in the table need a tag. For those, a missing tag fails here with
      // RuntimeException before any factory runs, so the factories never receive a null tag from
      // this path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are split into groups of 50, each handled by its own factory method
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: index 1 gives 0 / 50 = 0, and index 50 gives 49 / 50 = 0, so both are
        // built here. Index 51 gives 50 / 50 = 1 and goes to the next case.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 51 to 100 give 1 and land here. Indices above 100 give 2 or more, match no case,
        // and fall through to the null return.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returns null for layouts absent from the table and for any index that no group case handles.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup. This guarantees that views[0]
    // below is read only when at least one view is present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload. A layout not in the table skips the tag check
    // entirely.
    int localizedLayoutId = layoutIndexMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. A null tag there throws RuntimeException, just as
      // in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout id for a root tag of the form "<folder>/<layout name>_0", or 0 when the
   * layout has no binding here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before any string work, so the indexOf calls below never see null.
    if (tag == null) {
      return 0;
    }
    // Worked example: for "layout-ldrtl/fixed_reyclerview_0", the slash is at index 12 and
    // lastIndexOf finds the underscore just before the trailing 0. The substring between them is
    // "fixed_reyclerview". The underscore inside the name survives because only the last
    // underscore marks the end.
    int start = tag.indexOf('/');
    int end = tag.lastIndexOf('_');
    // Rejects tags with no slash, tags with no underscore, and tags whose last underscore comes
    // before the slash. For example, "layout/main" gives end = -1 and "a_b/c" gives end = 1 with
    // start = 3, and both return 0 without reflection.
    if (start < 0 || end <= start) {
      return 0;
    }
    try {
      // The extracted name must match a static int field of R.layout exactly, including case.
      // getInt(null) reads that field's value because no instance is needed for a static field.
      int layoutId = R.layout.class.getField(tag.substring(start + 1, end)).getInt(null);
      // A name that is a real layout but has no table entry still returns 0. So a nonzero result
      // means both that the field exists and that this mapper can bind it.
      return layoutIndexMap.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Returns the name of a bindable property id. Only id 0, which stands for all properties, has a
   * name in this module.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every nonzero id, including a negative one, yields null rather than throwing.
    return localId == 0 ? "_all" : null;
  }
}
