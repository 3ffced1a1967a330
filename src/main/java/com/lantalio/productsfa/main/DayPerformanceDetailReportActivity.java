/*
 * Shows the day's performance report as an expandable list of distributors with their orders, and
 * lets the user view or share it as a generated file. onCreate reads the screen title and total
 * from the launching intent, then initialize sets up the toolbar and views and loads the data from
 * the database helper. Only distributors that have orders for the logged-in user type are kept.
 * Three collections are filled together and handed both to the list adapter and to
 * FileGenerationTask: the distributor list, the map from distributor code to orders, and the
 * ordered list of codes. The adapter's callback starts a view task, and the share menu item starts
 * a share task.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ExpandableAdapterWrapper;
import unnamed.MessageUtils;
import unnamed.DayPerformanceSummaryAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

public class DayPerformanceDetailReportActivity extends AppCompatActivity {
    /**
     * Report mode passed to FileGenerationTask. This one is used when the adapter reports a
     * selection; SHARE_REPORT_TYPE is used by the share menu item.
     */
    public static final Integer VIEW_REPORT_TYPE = 20;
    public static final Integer SHARE_REPORT_TYPE = 30;
    private ExpandableListView expandableListView;
    private View rootView;
    /**
     * Created at construction so onOptionsItemSelected can call isEmpty even before loading. It is
     * cleared and refilled in place by loadDistributors.
     */
    private List<OrderProduct> distributors = new ArrayList<>();
    private HashMap<String, List<OrderProduct>> distrOrdersMap;
    /**
     * Holds the same keys as distrOrdersMap, in load order. A HashMap has no order, so this list
     * is what fixes the group order.
     */
    private ArrayList<String> distrCodes;
    private PreferenceManager prefManager;
    private TextView emptyText;
    private TextView dayTotalText;
    private TextView routeTotalText;
    private ProductDbHelper dataManager;
    private String screenName;
    /**
     * Shown as both the day total and the route total. It is not summed from the loaded orders,
     * and it is null when the intent has no such extra.
     */
    private String totalValue;

    public DayPerformanceDetailReportActivity() {
    }

    /**
     * Must run after readIntentExtras, which sets the title, and after dataManager and prefManager
     * are assigned. The text views must be looked up before loadDistributors, because it writes to
     * them.
     */
    private void initialize() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.custom_toolbar);
        TextView titleView = (TextView)toolbar.findViewById(R.id.custom_toolbar_title);
        TextView subtitleView = (TextView)toolbar.findViewById(R.id.custom_toolbar_subtitle);
        subtitleView.setVisibility(View.VISIBLE);
        titleView.setText(this.screenName);
        subtitleView.setText(DateUtils.getFormattedCurrentDate());
        this.setSupportActionBar(toolbar);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The shared layout also holds a route spinner and a bottom bar, which this screen does
        // not use.
        this.hideUnusedViews();
        this.rootView = this.findViewById(R.id.rootLayout);
        this.emptyText = (TextView)this.findViewById(R.id.day_sum_ordersum_txtEmpty);
        this.routeTotalText = (TextView)this.findViewById(R.id.route_total_txt);
        this.dayTotalText = (TextView)this.findViewById(R.id.day_total_order_txt);
        this.expandableListView = (ExpandableListView)this.findViewById(R.id.day_sum_ordsum_explistview);
        this.loadDistributors();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.screenName = intent.getStringExtra("screenName");
        this.totalValue = intent.getStringExtra("totalValue");
        SalesHelper.getInstance().log("screen name", this.screenName);
    }

    /**
     * selType comes unchanged from the adapter's listener.
     */
    private void startReportTask(int selType) {
        FileGenerationTask task = new FileGenerationTask(this, VIEW_REPORT_TYPE, selType, this.getApplicationContext(), this.screenName);
        task.setItemsByGroup(this.distrOrdersMap).setItems(this.distributors).setGroupKeys(this.distrCodes).execute(new Void[0]);
    }

    /**
     * Runs one orders query per distributor. A distributor with no orders is left out of all three
     * collections, so they stay aligned. For example, with distributors A, B and C where B has no
     * orders, codes become [A, C], distributors [A, C], and the map keys are A and C.
     */
    private void loadDistributors() {
        List<OrderProduct> distributorList = this.dataManager.getPerformanceDistributors(this.prefManager.getString("pref_logged_in_user_type"));
        this.distrOrdersMap = new HashMap<>();
        this.distrCodes = new ArrayList<>();
        this.distributors.clear();

        for(int index = 0; distributorList.size() > index; ++index) {
            List<OrderProduct> orders = this.dataManager.getDistributorOrders((distributorList.get(index)).getDistrCode(), this.prefManager.getString("pref_logged_in_user_type"));
            if(!orders.isEmpty()) {
                this.distrOrdersMap.put((distributorList.get(index)).getDistrCode(), orders);
                this.distrCodes.add((distributorList.get(index)).getDistrCode());
                this.distributors.add(distributorList.get(index));
            }
        }

        // Both labels show the same intent value.
        this.dayTotalText.setText(this.totalValue);
        this.routeTotalText.setText(this.totalValue);
        this.setupExpandableList();
    }

    private void setupExpandableList() {
        DayPerformanceSummaryAdapter adapter = new DayPerformanceSummaryAdapter(this, this.distrCodes, this.distrOrdersMap, this.distributors);
        adapter.setListener((selType) -> {
            this.startReportTask(selType);
        });
        // The string is the system service name for the layout inflater, matching
        // Context.LAYOUT_INFLATER_SERVICE.
        adapter.setInflater((LayoutInflater)this.getSystemService("layout_inflater"));
        ExpandableAdapterWrapper wrapper = new ExpandableAdapterWrapper(adapter);
        // Keep only one group expanded at a time
        this.expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 because no group is open at first.
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the recorded group skips the collapse. Expanding group 3 while
                // group 1 is open collapses 1 and then records 3.
                if(groupPosition != this.lastExpandedGroup) {
                    DayPerformanceDetailReportActivity.this.expandableListView.collapseGroup(this.lastExpandedGroup);
                }

                this.lastExpandedGroup = groupPosition;
            }
        });
        // The adapter is attached only when there are groups; otherwise the empty message replaces
        // the list.
        if(wrapper.getGroupCount() > 0) {
            this.expandableListView.setAdapter(wrapper);
            this.expandableListView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.expandableListView.setVisibility(View.GONE);
        }

    }

    private void hideUnusedViews() {
        this.findViewById(R.id.summary_route_spinner).setVisibility(View.GONE);
        this.findViewById(R.id.spinnerLayout).setVisibility(View.GONE);
        this.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-out animation applies to the finishing activity.
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_day_summary_detail_report);
        this.prefManager = PreferenceManager.getInstance();

        // The portrait_only resource flag decides whether rotation is locked.
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.dataManager = ProductDbHelper.getInstance(this);
        this.readIntentExtras();
        this.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added in code rather than inflated from a menu resource, so its id
        // must match the check in onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.action_share, Menu.NONE, R.string.share_pdf).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share) {
            // When there is nothing to share, a snackbar is shown instead of starting a task. The
            // selection type passed is 0.
            if (!this.distributors.isEmpty()) {
                FileGenerationTask task = new FileGenerationTask(this, SHARE_REPORT_TYPE, 0, this.getApplicationContext(), this.screenName);
                task.setItemsByGroup(this.distrOrdersMap).setItems(this.distributors).setGroupKeys(this.distrCodes).execute(new Void[0]);
            } else {
                MessageUtils.showSnackBar(this, this.rootView, this.getResources().getString(R.string.no_orders_to_share), Snackbar.LENGTH_SHORT);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the date check, so the check runs once per return from the
        // background.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed so it plays the same transition.
        this.onBackPressed();
        return true;
    }
}
