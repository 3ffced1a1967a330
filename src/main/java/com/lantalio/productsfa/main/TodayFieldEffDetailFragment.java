/*
 * Lists field-efficiency rows for the logged-in distributor and salesman, using the MTD query or
 * today's query, and shows outlet and order-value totals in the toolbar. The report type and title
 * come from intent extras in onCreate. initialize then binds the views and loads the rows once.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.DatabaseHelper2;
import unnamed.EfficiencyListAdapter;
import unnamed.FieldEfficiencySummary;

public class TodayFieldEffDetailFragment extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Defaults to empty, which selects today's query; only MTD, in any letter case, selects the
     * other query.
     */
    private String reportType = "";
    private TextView totalQtyText, totalAmountText, emptyText;
    private DatabaseHelper2 dataStore;
    private AppPreferences prefs;
    List<FieldEfficiencySummary> billingRows = new ArrayList<>();
    private String screenTitle;
    /**
     * Passed to the today query as the table name; resetTableName sets it back to t_billing.
     */
    private String tableName = "t_billing";

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_field_eff_detail);
        dataStore = DatabaseHelper2.getInstance(this);
        prefs = AppPreferences.getInstance();
        if (getIntent() != null && getIntent().getStringExtra("reportType") != null) {
            reportType = getIntent().getStringExtra("reportType");
        }
        if (getIntent() != null && getIntent().getStringExtra("screenTitle") != null) {
            screenTitle = getIntent().getStringExtra("screenTitle");
        }
        resetTableName();
        initialize();
    }

    private void initialize() {
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar_with_txt);
        initToolbar();
        setBaseToolbarTitle(screenTitle, null);
        totalAmountText = (TextView) toolbar.findViewById(R.id.stock_tot_amount_txt);
        totalQtyText = (TextView) toolbar.findViewById(R.id.stock_tot_qty_txt);

        emptyText = (TextView) findViewById(R.id.today_field_eff_empty_txt);

        recyclerView = (RecyclerView) findViewById(R.id.today_field_eff_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadData();
    }

    /**
     * Runs only from initialize; onResume does not call it, so returning to the screen still shows
     * the rows loaded at creation.
     */
    private void loadData() {
        if ("MTD".equalsIgnoreCase(reportType)){
            billingRows = dataStore.getMtdFieldEfficiency(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
        }else {

            billingRows = dataStore.getTodayFieldEfficiency(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), tableName);
        }
        EfficiencyListAdapter listAdapter = new EfficiencyListAdapter(billingRows);
        // The adapter is attached only when it has rows; otherwise the list is hidden and the
        // empty text shown.
        if (listAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(listAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        showTotals(billingRows);
    }

    /**
     * Only rows with a positive amount count toward both totals. For example, rows of (100.5, 2
     * outlets), (0, 3 outlets) and (50, 1 outlet) give 150.50 and 3 outlets. The amount is
     * formatted with Locale.US, so the decimal separator is a dot on any device.
     */
    private void showTotals(List<FieldEfficiencySummary> overallSummaries) {
        double totAmount = 0;
        int totQty = 0;
        for (FieldEfficiencySummary itemSummary : overallSummaries) {
            if (itemSummary.getTotAmout() > 0) {
                totAmount = totAmount + itemSummary.getTotAmout();
                totQty = totQty + itemSummary.getBilledOutlet();
            }
        }
        totalQtyText.setText(SalesHelper.fromHtmlText(SalesHelper
                .buildColoredLabel(getResources().getString(R.string.total_outlet)+" : ",String.valueOf(
                totQty))));
        totalAmountText.setText(SalesHelper.fromHtmlText(SalesHelper
                .buildColoredLabel(getResources().getString(R.string.total_ord_val)+" : ",AppUtils.getInstance().getCurrencySymbol() + String.format(Locale
                .US, "%.2f", totAmount))));
    }

    private void resetTableName() {
        tableName =  "t_billing";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the field is reset here; no data is reloaded.
        resetTableName();
    }
}
