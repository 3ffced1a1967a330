/*
 * Shows the salesman's orders from the local database in a list, with a money total in the
 * toolbar. onCreate takes the title from the "screenName" extra and binds the toolbar that carries
 * the total text fields. setupViews hides two of those fields and then calls loadOrders, which
 * queries orders by the stored salesman code. The same list feeds both the adapter and
 * showTotalOrderValue, which sums the positive order values.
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

import unnamed.FieldWorkingReport;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.VanSalesPerformanceAdapter;

public class VanSalesPerformanceActivity extends BaseActivity {

    private ProductDbHelper repository;
    private PreferenceManager preferences;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView emptyText, totalText;
    /**
     * Starts empty and is replaced by the query result in loadOrders.
     */
    List<FieldWorkingReport> orders = new ArrayList<>();

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screenName = getIntent().getStringExtra("screenName");
        repository = ProductDbHelper.getInstance(this);
        preferences = PreferenceManager.getInstance();
        setContentView(R.layout.activity_mtddaily_report);
        toolbar = findViewById(R.id.custom_toolbar_with_txt);
        initToolbar();
        setBaseToolbarTitle(screenName, null);
        setupViews();
    }

    private void setupViews() {
        // The total fields are looked up inside the toolbar view, so the toolbar must be bound
        // before setupViews runs.
        totalText = toolbar.findViewById(R.id.stock_tot_amount_txt);
        TextView qtyTxt = toolbar.findViewById(R.id.stock_tot_qty_txt);
        TextView orderTxt = toolbar.findViewById(R.id.tot_order_value_txt);
        qtyTxt.setVisibility(View.GONE);
        orderTxt.setVisibility(View.GONE);
        emptyText = findViewById(R.id.daily_acitivty_empty_txt);
        recyclerView = findViewById(R.id.mtd_daily_activity_recyclerveiw);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(VanSalesPerformanceActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        loadOrders();
    }

    private void loadOrders() {
        orders = repository.getSalesmanOrders(preferences.getString("PREF_SALESMANCODE"));

        VanSalesPerformanceAdapter adapter = new VanSalesPerformanceAdapter(this, orders);
        // With no rows, the empty text is shown and the list hidden. The total is still written,
        // as 0.00 in that case.
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);

        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        showTotalOrderValue(orders);
    }

    private void showTotalOrderValue(List<FieldWorkingReport> orderList) {
        double sumOrderValue = 0;
        for (FieldWorkingReport order : orderList) {
            // Only positive values are added; for example, 100, -20 and 50 give 150, shown as
            // 150.00.
            if (order.getOrderValue() > 0) {
                sumOrderValue = sumOrderValue + order.getOrderValue();
            }
        }
        // Locale.US fixes a dot as the decimal separator. The currency symbol is prefixed, and the
        // label is built as HTML that fromHtmlText turns into styled text.
        String totalLabel = SalesHelper.buildColoredLabel(getResources().getString(R.string.total_mtd_order_val) + " : ", AppUtils.getInstance().getCurrencySymbol() + String.format(Locale.US,"%.2f", sumOrderValue));
        totalText.setText(SalesHelper.fromHtmlText(totalLabel));
    }
}
