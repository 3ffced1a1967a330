/*
 * Shows sales-return records for the logged-in distributor and salesman as an expandable list with
 * one group per invoice, filtered by a route picked in a spinner. onCreate reads the screenName
 * and screenNo extras and gets the database helper and preferences before initialize sets up the
 * toolbar and spinner. setupRouteSpinner loads routes and puts an all-routes entry with code "0"
 * first. OTC and MDSR users get no spinner and load all routes at once; other users load data only
 * when the spinner reports a selection. loadSummaries rebuilds the rows, invoice map and totals,
 * then bindSummaryList attaches a new adapter. After the app was backgrounded, onResume clears the
 * flag and runs a date-change check.
 */
package com.lantalio.productsfa.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.DateUtils;
import unnamed.ExpandableAdapterWrapper;
import unnamed.ExpandableSalesReturnAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

/*
 * COMMENT : Activity for showing the sales return summary
 */

public class SalesReturnSummaryActivity extends AppCompatActivity {
    /* CLASS VARIABLES DECLARATION */
    private ProductDbHelper dao;
    /**
     * Supplies the distributor and salesman codes passed to every query here.
     */
    private PreferenceManager prefs;

    /* SUMMARY ACTIVITY VARIABLES  */
    private Spinner routeSpinner;
    private ExpandableListView summaryList;
    private TextView routeTotalText, dayTotalText, emptyText;

    /* INTENT VARIABLES */
    private String screenName;
    /**
     * Passed to loadCustomersByRoute to choose which routes appear in the spinner.
     */
    private String screenNo;
    /**
     * "0" means all routes.
     */
    private String selectedRouteCode;

    /**
     * Can hold several rows with the same invoice number; grouping happens in loadSummaries.
     */
    private List<CustomerRecord> summaryRows = new ArrayList<CustomerRecord>();
    /**
     * Keyed by invoice number; for each invoice, the item list loaded for its first row is kept.
     */
    private HashMap<String, List<ReasonItem>> invoiceItems;
    /**
     * Group order for the list: invoice numbers in order of first appearance in summaryRows.
     */
    private ArrayList<String> invoiceNumbers;
    /**
     * Parallel to the spinner labels, so a spinner position indexes it directly; index 0 is the
     * all-routes code "0".
     */
    private List<String> routeCodes = new ArrayList<String>();
    private List<CustomerRecord> routes = new ArrayList<CustomerRecord>();
    private LinearLayout routeSpinnerLayout;

    /**
     * Needs screenName, dao and prefs set first, because setupRouteSpinner may query and load
     * summaries right away.
     */
    private void initialize() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.custom_toolbar_title);
        TextView toolbarSubTitle = (TextView) toolbar.findViewById(R.id.custom_toolbar_subtitle);
        toolbarSubTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(screenName);
        toolbarSubTitle.setText(DateUtils.getDisplayDate());
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        routeSpinner = (Spinner) findViewById(R.id.summary_route_spinner);
        emptyText = (TextView) findViewById(R.id.day_sum_ordersum_txtEmpty);
        routeTotalText = (TextView) findViewById(R.id.route_total_txt);
        dayTotalText = (TextView) findViewById(R.id.day_total_order_txt);
        summaryList = (ExpandableListView) findViewById(R.id.day_sum_ordsum_explistview);
        routeSpinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);

        setupRouteSpinner();
    }

    private void loadSummaries(String routeCode) {
        // For "0", each route in routes is queried separately and the results are joined in route
        // order. For example, routes R1 and R2 give R1's rows followed by R2's.
        if (Objects.equals(routeCode, "0")) {
            summaryRows = new ArrayList<>();
            for (int i = 0; i < routes.size(); i++) {
                summaryRows.addAll(dao.loadRecordsByThreeKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routes.get(i).getRouteCode()));
            }
        } else {
            summaryRows = new ArrayList<>();
            summaryRows.addAll(dao.loadRecordsByThreeKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode));
        }

        invoiceItems = new HashMap<String, List<ReasonItem>>();
        invoiceNumbers = new ArrayList<String>();
        List<ReasonItem> items;

        // Items are loaded for every row, but only the first row of each invoice is stored. For
        // example, rows with invoices A, B, A give invoiceNumbers [A, B], and A's items come from
        // the first A row.
        for (int index = 0; summaryRows.size() > index; index++) {

            items = dao.loadInvoiceItems(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), summaryRows.get(index).getRouteCode(), summaryRows.get(index).getCustomerCode(), summaryRows.get(index).getInvoiceNo());

            if (!invoiceItems.containsKey(summaryRows.get(index).getInvoiceNo())) {
                invoiceItems.put(summaryRows.get(index).getInvoiceNo(), items);
                invoiceNumbers.add(summaryRows.get(index).getInvoiceNo());
            }
        }

        // The day total covers every route; the route total only the selected route, or every
        // route when all routes are selected.
        Double summaryTotal = dao.getSalesReturnTotal();
        // MessageFormat formats the Double with locale number grouping, so 1234.5 shows as the
        // currency symbol followed by 1,234.5 in an English locale.
        dayTotalText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), summaryTotal));
        // For all routes, the day total is reused instead of being queried again.
        routeTotalText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(),
                Objects.equals(routeCode, "0") ? summaryTotal : dao.getSalesReturnTotal(routeCode)));

        // / Lets bind the summary list
        bindSummaryList();
    }

    private void bindSummaryList() {
        // Uses invoiceNumbers as the groups and the invoiceItems lists as the children;
        // summaryRows is passed in as well.
        ExpandableSalesReturnAdapter orderSummaryAdapter = new ExpandableSalesReturnAdapter(this, invoiceNumbers, invoiceItems, summaryRows);

        LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        orderSummaryAdapter.setInflater(minflater);

        ExpandableAdapterWrapper expAdapter = new ExpandableAdapterWrapper(orderSummaryAdapter);

        // A new listener, with previousGroup reset to -1, is set on each bind. It keeps at most
        // one group open by collapsing the last expanded group when another one opens.
        summaryList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {

                if (groupPosition != previousGroup) {
                    //Collapsing the previous group if still alive
                    summaryList.collapseGroup(previousGroup);
                }

                // keeping the track of opened group.
                previousGroup = groupPosition;
            }
        });
        // When there are no groups, the new adapter is not set; the list is hidden and the empty
        // text is shown instead.
        if (expAdapter.getGroupCount() > 0) {
            summaryList.setAdapter(expAdapter);
            summaryList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            summaryList.setVisibility(View.GONE);
        }
    }

    private void setupRouteSpinner() {
        ArrayList<String> routeNames = new ArrayList<String>();
        // Loaded once per setupRouteSpinner call; loadSummaries later loops over this list for the
        // all-routes case.
        routes = dao.loadCustomersByRoute(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), screenNo);

        // / Let's add all the route names to the spinner
        routeNames.add(getString(R.string.all_routes));
        // The "0" sentinel lines up with the all-routes label at position 0.
        routeCodes.add("0");
        for (int i = 0; i < routes.size(); i++) {
            routeNames.add(routes.get(i).getRouteName());
            routeCodes.add(routes.get(i).getRouteCode());
        }

        ArrayAdapter<String> routeAdapter = new ArrayAdapter<String>(this, R.layout.day_summary_route_spinner_text_layout, routeNames);
        routeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(routeAdapter);
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Maps the spinner position to its route code, then reloads everything for
                    // that route.
                    selectedRouteCode = routeCodes.get(position);
                    loadSummaries(selectedRouteCode);

                    // Turns the selected item's text white; any exception from loading or this
                    // cast is logged, not thrown.
                    TextView quantityTextView = (TextView) view;
                    quantityTextView.setTextColor(Color.WHITE);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException("onItemSelected", "onItemSelected: " + e.getMessage(), e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // / default selected route
        if ("OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            // For these user types the spinner is hidden and all routes are loaded directly,
            // because no selection callback will drive loading.
            routeSpinnerLayout.setVisibility(View.GONE);
            selectedRouteCode = "0";
            loadSummaries(selectedRouteCode);
        } else {
            routeSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the closing screen slides down while the one beneath
        // stays put.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_return_summary);

        // Locks to portrait only when the portrait_only boolean resource is true.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /* SETTING REFERENCES */
        dao = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();

        /* GETTING INTENT VALUES */
        Intent intent = getIntent();
        // Both extras may be null when not supplied; screenName becomes the toolbar title.
        screenName = intent.getStringExtra("screenName");
        screenNo = intent.getStringExtra("screenNo");

        SalesHelper.getInstance().logVerbose("screen name", screenName);

        // Runs last, after dao, prefs and the extras are ready.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the application when the app goes to the background. Clearing it here makes the
        // date-change check run once per return to the foreground.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(SalesReturnSummaryActivity.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends toolbar up-navigation through onBackPressed, so it plays the same slide-down
        // animation.
        onBackPressed();
        return true;
    }
}
