/*
 * View binding for the activity_pjpreport layout, whose root is a ScrollView. bind looks up 23
 * required child views in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. inflate creates the layout without attaching it, optionally adds it to the parent,
 * and then binds it. Only 16 of the found views become public fields; the two barriers, the reset
 * icon, the distributor label and three background views must exist but are not kept.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.avl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind or inflate.
 */
public final class PjpReportBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; it is the same view that bind was given, cast to
     * ScrollView.
     */
    private final ScrollView rootView;

    /**
     * Bound from btn_reset.
     */
    public final Button resetButton;

    /**
     * Bound from btn_submit.
     */
    public final Button submitButton;

    /**
     * Bound from calendar_group, a ConstraintLayout Group that sets the visibility of its
     * referenced views together.
     */
    public final Group calendarGroup;

    /**
     * Bound from calendarViewRoute, the calendar widget of the materialcalendarview library.
     */
    public final CalendarView calendarView;

    /**
     * Bound from cb_is_holiday.
     */
    public final CheckBox holidayCheckBox;

    /**
     * Bound from group_spinner_station_type.
     */
    public final Group stationTypeGroup;

    /**
     * Bound from hierarchy_list_group.
     */
    public final Group hierarchyListGroup;

    /**
     * Bound from main_constraint_layout.
     */
    public final ConstraintLayout mainLayout;

    /**
     * Bound from rv_sales_hirarchy_list.
     */
    public final RecyclerView salesHierarchyList;

    /**
     * Bound from spinner_distributor.
     */
    public final Spinner distributorSpinner;

    /**
     * Bound from spinner_group.
     */
    public final Group spinnerGroup;

    /**
     * Bound from spinner_station_type.
     */
    public final Spinner stationTypeSpinner;

    /**
     * Bound from tv_hierachy_List_name_label.
     */
    public final TextView hierarchyLabel;

    /**
     * Bound from tv_hierachy_path_selected.
     */
    public final TextView hierarchyPathText;

    /**
     * Bound from tv_list_empty_txt.
     */
    public final TextView emptyListText;

    /**
     * Bound from tv_please_select_date.
     */
    public final TextView selectDateText;

    /**
     * Receives every view bind found, in lookup order. barrier, barrier2, resetIcon,
     * selectDistrLabel and the three trailing views are received but not stored, so only the 16
     * public fields and the root survive.
     */
    private PjpReportBinding(ScrollView rootView, Barrier barrier, Barrier barrier2,
                             Button resetButton, Button submitButton, Group calendarGroup,
                             CalendarView calendarView, CheckBox holidayCheckBox,
                             Group stationTypeGroup, Group hierarchyListGroup,
                             ImageView resetIcon, ConstraintLayout mainLayout,
                             RecyclerView salesHierarchyList, Spinner distributorSpinner,
                             Group spinnerGroup, Spinner stationTypeSpinner,
                             TextView hierarchyLabel, TextView hierarchyPathText,
                             TextView emptyListText, TextView selectDateText,
                             TextView selectDistrLabel, View view, View view2,
                             View view3) {
        this.rootView = rootView;
        this.resetButton = resetButton;
        this.submitButton = submitButton;
        this.calendarGroup = calendarGroup;
        this.calendarView = calendarView;
        this.holidayCheckBox = holidayCheckBox;
        this.stationTypeGroup = stationTypeGroup;
        this.hierarchyListGroup = hierarchyListGroup;
        this.mainLayout = mainLayout;
        this.salesHierarchyList = salesHierarchyList;
        this.distributorSpinner = distributorSpinner;
        this.spinnerGroup = spinnerGroup;
        this.stationTypeSpinner = stationTypeSpinner;
        this.hierarchyLabel = hierarchyLabel;
        this.hierarchyPathText = hierarchyPathText;
        this.emptyListText = emptyListText;
        this.selectDateText = selectDateText;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static PjpReportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                           boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout root rather
        // than the parent; attaching is done by hand below. If attachToParent is true while
        // viewGroup is null, the addView call throws a NullPointerException.
        View inflateLayout = layoutInflater.inflate(R.layout.activity_pjpreport, viewGroup, false);
        if (attachToParent) {
            // The view is added as the parent's last child before binding, so bind may run on a
            // view that is already in the hierarchy.
            viewGroup.addView(inflateLayout);
        }
        return bind(inflateLayout);
    }

    /**
     * Each lookup searches the views below view, and each runs only if the previous one succeeded,
     * so the first missing view ends the chain and control drops to the throw at the end. The
     * order of the lookups matches the constructor's argument order.
     */
    public static PjpReportBinding bind(View view) {
        // i is set to each ID just before its lookup, so when the chain stops, i still names the
        // view that was missing. For example, if btn_submit is absent, the message names
        // btn_submit even though the later IDs were never tried.
        int i = R.id.barrier_bottom_station_spinner_holiday_cb;
        // Both barriers are checked only for presence and then passed to a constructor parameter
        // that is not stored.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = R.id.barrier_submit_reset_btn;
            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i);
            if (barrier2 != null) {
                i = R.id.btn_reset;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = R.id.btn_submit;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = R.id.calendar_group;
                        // Views are cast to the expected class, so a view that has this ID but a
                        // different type throws ClassCastException instead of the missing-view
                        // error.
                        Group group = (Group) ViewBindings.findChildViewById(view, i);
                        if (group != null) {
                            i = R.id.calendarViewRoute;
                            CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(view, i);
                            if (calendarView != null) {
                                i = R.id.cb_is_holiday;
                                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
                                if (checkBox != null) {
                                    i = R.id.group_spinner_station_type;
                                    Group group2 = (Group) ViewBindings.findChildViewById(view, i);
                                    if (group2 != null) {
                                        i = R.id.hierarchy_list_group;
                                        Group group3 = (Group) ViewBindings.findChildViewById(view, i);
                                        if (group3 != null) {
                                            i = R.id.iv_reset_hierarchy;
                                            // The reset icon must exist, but the binding does not
                                            // expose it.
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView != null) {
                                                i = R.id.main_constraint_layout;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                if (constraintLayout != null) {
                                                    i = R.id.rv_sales_hirarchy_list;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                    if (recyclerView != null) {
                                                        i = R.id.spinner_distributor;
                                                        Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, i);
                                                        if (spinner != null) {
                                                            i = R.id.spinner_group;
                                                            Group group4 = (Group) ViewBindings.findChildViewById(view, i);
                                                            if (group4 != null) {
                                                                i = R.id.spinner_station_type;
                                                                Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(view, i);
                                                                if (spinner2 != null) {
                                                                    i = R.id.tv_hierachy_List_name_label;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView != null) {
                                                                        i = R.id.tv_hierachy_path_selected;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView2 != null) {
                                                                            i = R.id.tv_list_empty_txt;
                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (textView3 != null) {
                                                                                i = R.id.tv_please_select_date;
                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView4 != null) {
                                                                                    i = R.id.tv_select_distr_label;
                                                                                    // The distributor label is required but not exposed.
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.view_calendar_bottom;
                                                                                        // The last three lookups are plain Views with no
                                                                                        // cast, so any view type with these IDs passes.
                                                                                        View findChildViewById = ViewBindings.findChildViewById(view, i);
                                                                                        if (findChildViewById != null) {
                                                                                            i = R.id.view_spinner_distr_bg;
                                                                                            View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                                                                            if (findChildViewById2 != null) {
                                                                                                i = R.id.view_spinner_station_type_bg;
                                                                                                View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                                                                                                if (findChildViewById3 != null) {
                                                                                                    // view itself is cast to ScrollView; if the given
                                                                                                    // view is not a ScrollView, this throws
                                                                                                    // ClassCastException after every child was found.
                                                                                                    return new PjpReportBinding((ScrollView) view, barrier, barrier2, button, button2, group,
                                                                                                            calendarView, checkBox, group2, group3, imageView, constraintLayout, recyclerView,
                                                                                                            spinner, group4, spinner2, textView, textView2, textView3, textView4, textView5,
                                                                                                            findChildViewById, findChildViewById2, findChildViewById3);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message adds the full resource name from
        // getResourceName, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
