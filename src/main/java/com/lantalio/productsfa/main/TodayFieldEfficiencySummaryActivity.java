/*
 * Shows the call count, a second outlet count, order value and lines for the logged-in distributor
 * and salesman. Views are bound once in onCreate, and the figures are re-read from the database on
 * every onResume, so they refresh whenever the screen returns.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;

import unnamed.AppPreferences;
import unnamed.DatabaseHelper2;

public class TodayFieldEfficiencySummaryActivity extends BaseActivity {
    private static final String TAG = TodayFieldEfficiencySummaryActivity.class.getSimpleName();
    private Toolbar toolbar;
    private String screenTitle;
    private DatabaseHelper2 dataStore;
    private AppPreferences prefs;
    private TextView totCallsText, ecoText, orderValText, linesCutText;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_field_efficincy_summary);
        dataStore = DatabaseHelper2.getInstance(this);
        prefs = AppPreferences.getInstance();

        // Without this extra, screenTitle stays null when it is passed to setBaseToolbarTitle.
        if (getIntent() != null && getIntent().getStringExtra("screenTitle") != null) {
            screenTitle = getIntent().getStringExtra("screenTitle");
        }
        initialize();
    }

    private void initialize() {
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar_with_txt);
        initToolbar();
        setBaseToolbarTitle(screenTitle, null);

        totCallsText = (TextView) findViewById(R.id.tot_calls_txt);
        ecoText = (TextView) findViewById(R.id.eco_txt);
        orderValText = (TextView) findViewById(R.id.order_val_txt);
        linesCutText = (TextView) findViewById(R.id.lines_cut_txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            String distcode = prefs.getString("PREF_DISTRCODE");
            String salesmanCode = prefs.getString("PREF_SALESMANCODE");
            // The two counts differ only in the last argument: 4 for the total-calls view and 3
            // for the eco view.
            String coverage = dataStore.getOutletCount(distcode, salesmanCode, 4);
            String eco = dataStore.getOutletCount(distcode, salesmanCode, 3);
            // The result is read as order value at index 0 and lines at index 1; a shorter array
            // throws, and the catch below logs it.
            String[] orderValue = dataStore.getOrderValueAndLines("t_OrderBooking", distcode, salesmanCode, "0");

            totCallsText.setText(coverage);
            ecoText.setText(eco);
            orderValText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), orderValue[0]));
            linesCutText.setText(orderValue[1]);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onResume: " + e.getMessage(), e);
        }
    }
}
