/*
 * Lists stock products for the stored distributor and salesman, read from a named product table,
 * and shows three totals inside the toolbar. onCreate inflates the layout, gets the database and
 * preference singletons, reads the "screenTitle" extra, resets the table name and calls
 * initialize. initialize binds the toolbar and list views, then calls loadStockSummary.
 * loadStockSummary clamps negative available quantities to zero, fills the list or shows the empty
 * text, and passes the same list to updateTotals.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.StockSummaryAdapter2;

public class PhysicalStockSummaryFragment extends BaseActivity {

    private TextView totalQtyText,
            totalAmountText,
            emptyText, totalOrderValueText;
    private RecyclerView recyclerView;
    private ProductDbHelper dbManager;
    private PreferenceManager prefManager;
    private String screenTitle;
    /**
     * Table name that loadStockSummary passes to the database query.
     */
    private String productTable = "m_Vansales_Products";

    private Toolbar toolbar;

    private static final String TAG = PhysicalStockSummaryFragment.class.getSimpleName();

    /**
     * Only products with an order value above zero count: totalQty adds their order values and
     * totalAmount adds sell price times available quantity.
     */
    private void updateTotals(List<OrderProduct> newOrderProductList) {
        double totalQty = 0;
        double totalAmount = 0;
        double totalOrderAmount = 0;

        for (OrderProduct orderProduct: newOrderProductList) {
            if (orderProduct.getOrderValue() > 0) {
                totalQty += orderProduct.getOrderValue();
                totalAmount += orderProduct.getSellPrice() * orderProduct.getAvailQty();
            }

        }

        // For example, order value 500 with sell price 20 and 10 available gives 500 - 200 = 300.
        totalOrderAmount = totalQty - totalAmount;

        try {
            // Locale.US forces a dot decimal; the text is the symbol, a space, then 500.00.
            totalQtyText.setText(String.format("%s %s", AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", totalQty)));
            totalAmountText.setText(String.format("%s %s",
                    AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", totalAmount)));
            // A zero or negative difference is shown as 0.00 rather than as a negative amount.
            if (totalOrderAmount > 0) {
                totalOrderValueText.setText(String.format("%s %s",
                        AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", totalOrderAmount)));
            } else {
                totalOrderValueText.setText(String.valueOf(AppUtils.getInstance().getCurrencySymbol() + " 0.00"));
            }
        } catch (Exception e) {
            // A formatting or view error is logged, and the totals keep their previous text.
            SalesHelper.getInstance().logException(TAG, "calculateDueAmount: " + e.getMessage(), e);
        }

    }

    private void initialize() {

        // The totals are inside this toolbar layout, so they are found through
        // toolbar.findViewById.
        toolbar = findViewById(R.id.custom_toolbar_with_txt);
        initToolbar();
        setBaseToolbarTitle(screenTitle, null);

        totalAmountText = toolbar.findViewById(R.id.stock_tot_amount_txt);

       LinearLayout stockSummaryTopTitleLayout = toolbar.findViewById(R.id.stock_summary_top_title_layout);
       totalQtyText = toolbar.findViewById(R.id.stock_tot_qty_txt);

        totalOrderValueText = toolbar.findViewById(R.id.tot_order_value_txt);

        emptyText = findViewById(R.id.stock_sum_empty_txt);
        recyclerView = findViewById(R.id.stock_summary_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The summary title row inside the toolbar is made visible for this screen.
        stockSummaryTopTitleLayout.setVisibility(View.VISIBLE);
        loadStockSummary();
    }

    private void loadStockSummary() {
        List<OrderProduct> orderProductList = dbManager.loadStockProducts(prefManager.getString("PREF_DISTRCODE"),prefManager.getString("PREF_SALESMANCODE"), productTable);

        // Clamping happens before the adapter and the totals see the list, so negative stock never
        // lowers totalAmount.
        for (OrderProduct orderProduct: orderProductList) {
            if (orderProduct.getAvailQty() < 0) {
                orderProduct.setAvailQty(0);
            }
        }

        StockSummaryAdapter2 stockListAdaptry = new StockSummaryAdapter2(orderProductList) ;

        if (stockListAdaptry.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(stockListAdaptry);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

        // Also runs for an empty list, which shows 0.00 in all three totals.
        updateTotals(orderProductList);

    }

    private void resetProductTable() {
        productTable = "m_Vansales_Products";
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_physical_stock_summary);
        dbManager = ProductDbHelper.getInstance(this);
        prefManager = PreferenceManager.getInstance();
        screenTitle = getIntent().getStringExtra("screenTitle");
        // The table name is reset before initialize because initialize loads the summary from it.
        resetProductTable();
        initialize();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the table name but does not reload the list.
        resetProductTable();
    }
}
