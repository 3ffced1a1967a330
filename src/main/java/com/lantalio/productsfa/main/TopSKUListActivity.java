/*
 * Lists top-selling products for one retailer, or sets up a labelled layout for a second report,
 * depending on the "screen" extra. onCreate reads the "screen" and "retailerCode" extras and
 * titles the toolbar with the screen text. setupViews then compares that text, ignoring case, with
 * two string resources. For the top-SKU screen, loadTopSkus queries products by two stored
 * preference codes and the retailer code, gives each product a chart colour, and fills the list.
 * It then builds a pie chart from the slices that buildPieData produces. onResume runs a date
 * check once after the app returns from background.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.PieEntry;
import unnamed.PieChartSetup;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ProductAdapter;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class TopSKUListActivity extends AppCompatActivity {

    private static final String TAG = TopSKUListActivity.class.getSimpleName();
    private RecyclerView topProductsView;
    private TextView emptyText;
    private String screen;
    private String retailerCode;
    private ProductDbHelper repository;
    private PreferenceManager preferences;
    private PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_sku_list);

        // Orientation is locked only when this boolean resource is true, so the lock can differ
        // per device configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        repository = ProductDbHelper.getInstance(this);
        preferences = PreferenceManager.getInstance();

        try {
            // Extras are read only when present. Otherwise screen and retailerCode stay null, and
            // setupViews then takes neither chart branch.
            if (getIntent().getExtras() != null) {
                screen = getIntent().getStringExtra("screen");
                retailerCode = getIntent().getStringExtra("retailerCode");
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onCreate: " + e.getMessage(), e);
        }
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        MenuItem item = menu.findItem(R.id.action_cart);
        // The cart action is inflated but hidden, so the menu shows no visible item.
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_cart:
                // Selecting the cart action finishes with RESULT_OK and a "result" extra of
                // "success" for the caller.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "success");
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.custom_toolbar_title);
        toolbarTitle.setText(screen);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private void setupViews() {
        TextView prodNameLabel = findViewById(R.id.sku_label_product_name_txt);
        TextView qtyLabel = findViewById(R.id.sku_label_qty_txt);
        TextView valueLabel = findViewById(R.id.sku_label_values);
        TextView invoiceLabel = findViewById(R.id.sku_label_inovice_count_txt);
        pieChart = findViewById(R.id.pie_chart);
        HorizontalBarChart barChart = findViewById(R.id.bar_chart);

        emptyText = findViewById(R.id.sku_empty_txt);
        topProductsView = findViewById(R.id.top_products_recyclerview);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TopSKUListActivity.this);
        topProductsView.setLayoutManager(mLayoutManager);

        // The null check comes first, and equalsIgnoreCase lets the extra match the resource text
        // regardless of case.
        if (screen != null && screen.equalsIgnoreCase(getResources().getString(R.string.lpc))) {
            // For this screen the pie chart and the quantity and value columns are hidden, and the
            // bar chart is shown.
            pieChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            qtyLabel.setVisibility(View.GONE);
            valueLabel.setVisibility(View.GONE);
            prodNameLabel.setText(String.valueOf(getResources().getString(R.string.lpc)));
            invoiceLabel.setText("Invoice");

        } else if (screen != null && screen.equalsIgnoreCase(getResources().getString(R.string.top_10_sku))) {
            loadTopSkus();
            pieChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
    }

    private void loadTopSkus() {
        // Rows are keyed by the two stored codes and the retailer code from the intent. The order
        // of the returned list decides which colour and slice each product gets.
        List<OrderProduct> products = repository.loadRowsByThreeKeysF(
                preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"),
                retailerCode
        );
        List<Integer> colours = AppUtils.getInstance().getChartColors();
        // Product i takes chart colour i, so the i-th row and the i-th slice share a colour. This
        // indexing needs at least as many colours as products.
        for (int i=0; i< products.size(); i++){
            products.get(i).setColorValue(colours.get(i));
        }
        final ProductAdapter adapter = new ProductAdapter(this, products);

        // An empty result shows the empty text instead of the list; the pie chart is still built
        // either way.
        if (adapter.getItemCount() > 0) {
            topProductsView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
            topProductsView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            topProductsView.setVisibility(View.GONE);
        }

        // The chart is configured by constructing PieChartSetup with the slice data, the chart
        // view and the top-SKU title.
        new PieChartSetup(getApplicationContext(), buildPieData(products), pieChart, getResources().getString(R.string.top_sku));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the stay and slide_down animations to the closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    private PieData buildPieData(List<OrderProduct> products) {
        // The first pass sums every order value as a float, so each slice can be expressed as a
        // share of that total.
        float totQty = 0;
        for(OrderProduct product :products){
            totQty = totQty + product.getOrderValue().floatValue();
        }
        List chartData = new ArrayList<>();
        for(int i=0;i<products.size();i++){
            float percent = 0;
            // With a zero or negative total the percentage stays 0 instead of dividing by zero.
            // Example: order values 30 and 70 give a total of 100, so the slices are labelled 30%
            // and 70%, each formatted with one decimal.
            if (totQty > 0) {
                percent = (products.get(i).getOrderValue().floatValue() / totQty) * 100f;
            }
            float total = products.get(i).getOrderValue().floatValue();
            String productName = String.valueOf(products.get(i).getNoOfItems());
            // The slice size is the raw order value. The percentage string is the entry label, and
            // the item-count text is attached as the entry's data object.
            chartData.add(new PieEntry(total, AppUtils.getInstance().formatOneDecimal(percent) + "%", productName));
        }

        PieDataSet set = new PieDataSet(chartData, "");
        set.setSliceSpace(0f);
        // The later setSelectionShift(5f) call overrides this one, so a tapped slice moves outward
        // by 5.
        set.setSelectionShift(0);
        // Colours come from the same list used for the rows, in the same order, so rows and slices
        // match.
        set.setColors(AppUtils.getInstance().getChartColors());
        set.setSelectionShift(5f);

        PieData data = new PieData(set);
        // Slice values are drawn through PercentFormatter in white text of size 12.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background flag is cleared before the date check, so the check runs once per return
        // from background.
        if(PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }
}
