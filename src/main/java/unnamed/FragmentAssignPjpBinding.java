/*
 * View binding for the fragment_assign_pjp layout, whose root is a ScrollView. inflate builds the
 * layout and passes it to bind, which looks up every required child by id in a fixed order and
 * fails on the first one it cannot find. Only the views callers use are kept as public fields; the
 * barriers, the reset icon, the distributor label and three plain views are checked during bind
 * but not stored. getRoot returns the root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.avl.R;

public final class FragmentAssignPjpBinding implements ViewBinding {
  /**
   * bind casts the passed root to ScrollView, so binding any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is set once in the constructor and is non-null once bind returns.
   */
  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSubmit;

  /**
   * Group views set visibility for the views they reference within the ConstraintLayout.
   */
  @NonNull
  public final Group calendarGroup;

  /**
   * Looked up by R.id.calendarViewRoute, whose name differs from this field's.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CheckBox cbIsHoliday;

  @NonNull
  public final Group groupSpinnerStationType;

  @NonNull
  public final Group hierarchyListGroup;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  /**
   * Looked up by R.id.rv_sales_hirarchy_list.
   */
  @NonNull
  public final RecyclerView rvSalesHierarchyList;

  @NonNull
  public final Spinner spinnerDistributor;

  @NonNull
  public final Group spinnerGroup;

  @NonNull
  public final Spinner spinnerStationType;

  @NonNull
  public final TextView tvHierarchyListNameLabel;

  @NonNull
  public final TextView tvHierarchyPathSelected;

  @NonNull
  public final TextView tvListEmptyTxt;

  @NonNull
  public final TextView tvPleaseSelectDate;

  /**
   * Private, so instances come only from bind, after every view has been found. The barriers,
   * ivResetHierarchy, tvSelectDistrLabel and the three background/bottom views are accepted but
   * not stored.
   */
  private FragmentAssignPjpBinding(@NonNull ScrollView rootView, @NonNull Barrier barrierStation,
      @NonNull Barrier barrierSubmitReset, @NonNull Button btnReset, @NonNull Button btnSubmit,
      @NonNull Group calendarGroup, @NonNull CalendarView calendarView,
      @NonNull CheckBox cbIsHoliday, @NonNull Group groupSpinnerStationType,
      @NonNull Group hierarchyListGroup, @NonNull ImageView ivResetHierarchy,
      @NonNull ConstraintLayout mainConstraintLayout, @NonNull RecyclerView rvSalesHierarchyList,
      @NonNull Spinner spinnerDistributor, @NonNull Group spinnerGroup,
      @NonNull Spinner spinnerStationType, @NonNull TextView tvHierarchyListNameLabel,
      @NonNull TextView tvHierarchyPathSelected, @NonNull TextView tvListEmptyTxt,
      @NonNull TextView tvPleaseSelectDate, @NonNull TextView tvSelectDistrLabel,
      @NonNull View viewCalendarBottom, @NonNull View viewSpinnerDistrBg,
      @NonNull View viewSpinnerStationTypeBg) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSubmit = btnSubmit;
    this.calendarGroup = calendarGroup;
    this.calendarView = calendarView;
    this.cbIsHoliday = cbIsHoliday;
    this.groupSpinnerStationType = groupSpinnerStationType;
    this.hierarchyListGroup = hierarchyListGroup;
    this.mainConstraintLayout = mainConstraintLayout;
    this.rvSalesHierarchyList = rvSalesHierarchyList;
    this.spinnerDistributor = spinnerDistributor;
    this.spinnerGroup = spinnerGroup;
    this.spinnerStationType = spinnerStationType;
    this.tvHierarchyListNameLabel = tvHierarchyListNameLabel;
    this.tvHierarchyPathSelected = tvHierarchyPathSelected;
    this.tvListEmptyTxt = tvListEmptyTxt;
    this.tvPleaseSelectDate = tvPleaseSelectDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignPjpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, then added to the parent by hand, so the returned
    // binding's root is the layout root and never the parent. With attachToParent true, the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_assign_pjp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the children of rootView, not rootView itself, so the root's own id is never matched.
   */
  @NonNull
  public static FragmentAssignPjpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path; a successful run
    // returns inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // id always holds the id currently being looked up, so after a break it names the first
      // missing view.
      id = R.id.barrier_bottom_station_spinner_holiday_cb;
      Barrier barrierStation = ViewBindings.findChildViewById(rootView, id);
      if (barrierStation == null) {
        break missingId;
      }

      id = R.id.barrier_submit_reset_btn;
      Barrier barrierSubmitReset = ViewBindings.findChildViewById(rootView, id);
      if (barrierSubmitReset == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.calendar_group;
      Group calendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarGroup == null) {
        break missingId;
      }

      id = R.id.calendarViewRoute;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cb_is_holiday;
      CheckBox cbIsHoliday = ViewBindings.findChildViewById(rootView, id);
      if (cbIsHoliday == null) {
        break missingId;
      }

      id = R.id.group_spinner_station_type;
      Group groupSpinnerStationType = ViewBindings.findChildViewById(rootView, id);
      if (groupSpinnerStationType == null) {
        break missingId;
      }

      id = R.id.hierarchy_list_group;
      Group hierarchyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (hierarchyListGroup == null) {
        break missingId;
      }

      id = R.id.iv_reset_hierarchy;
      ImageView ivResetHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (ivResetHierarchy == null) {
        break missingId;
      }

      id = R.id.main_constraint_layout;
      ConstraintLayout mainConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainConstraintLayout == null) {
        break missingId;
      }

      id = R.id.rv_sales_hirarchy_list;
      RecyclerView rvSalesHierarchyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesHierarchyList == null) {
        break missingId;
      }

      id = R.id.spinner_distributor;
      Spinner spinnerDistributor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDistributor == null) {
        break missingId;
      }

      id = R.id.spinner_group;
      Group spinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGroup == null) {
        break missingId;
      }

      id = R.id.spinner_station_type;
      Spinner spinnerStationType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStationType == null) {
        break missingId;
      }

      id = R.id.tv_hierachy_List_name_label;
      TextView tvHierarchyListNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHierarchyListNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_hierachy_path_selected;
      TextView tvHierarchyPathSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvHierarchyPathSelected == null) {
        break missingId;
      }

      id = R.id.tv_list_empty_txt;
      TextView tvListEmptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmptyTxt == null) {
        break missingId;
      }

      id = R.id.tv_please_select_date;
      TextView tvPleaseSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSelectDate == null) {
        break missingId;
      }

      id = R.id.tv_select_distr_label;
      TextView tvSelectDistrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDistrLabel == null) {
        break missingId;
      }

      id = R.id.view_calendar_bottom;
      View viewCalendarBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarBottom == null) {
        break missingId;
      }

      id = R.id.view_spinner_distr_bg;
      View viewSpinnerDistrBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSpinnerDistrBg == null) {
        break missingId;
      }

      id = R.id.view_spinner_station_type_bg;
      View viewSpinnerStationTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSpinnerStationTypeBg == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed.
      return new FragmentAssignPjpBinding((ScrollView) rootView, barrierStation, barrierSubmitReset,
          btnReset, btnSubmit, calendarGroup, calendarView, cbIsHoliday, groupSpinnerStationType,
          hierarchyListGroup, ivResetHierarchy, mainConstraintLayout, rvSalesHierarchyList,
          spinnerDistributor, spinnerGroup, spinnerStationType, tvHierarchyListNameLabel,
          tvHierarchyPathSelected, tvListEmptyTxt, tvPleaseSelectDate, tvSelectDistrLabel,
          viewCalendarBottom, viewSpinnerDistrBg, viewSpinnerStationTypeBg);
    }
    // Turns the numeric id into its "package:type/entry" resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
