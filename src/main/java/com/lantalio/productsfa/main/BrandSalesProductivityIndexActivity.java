/*
 * Shows a productive index from the shared SalesHelper.cachedItems list under a products or brands
 * header, with an optional toolbar subtitle from the intent. Tapping the value header sorts that
 * shared list in place by sales value and refreshes the adapter. Each tap alternates between
 * descending and ascending order.
 */
package com.lantalio.productsfa.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.Collections;

import unnamed.PreferenceManager;
import unnamed.ProductListAdapter;

public class BrandSalesProductivityIndexActivity extends AppCompatActivity {

    private String subTitle, headerTitle;
    private TextView valueTxt;
    private RecyclerView brandLessHighRecyclerview, brandProductiveRecyclerview;

    private TextView emptyRecyclerview;
    /**
     * Next sort direction. Starting false makes the first tap sort descending.
     */
    private boolean ascOrderShort = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default header, kept when the intent has no extras.
        headerTitle = getResources().getString(R.string.products);
        setContentView(R.layout.activity_brand_sales_productivity_index);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getIntent().getExtras() != null) {
            subTitle = getIntent().getExtras().getString("Sub Title");
            // A loadType of "P" in any letter case shows the products header. Any other value,
            // including a missing one, shows brands.
            if ("P".equalsIgnoreCase(getIntent().getExtras().getString("loadType"))) {
                headerTitle = getResources().getString(R.string.products);
            } else {
                headerTitle = getResources().getString(R.string.brands);
            }
        }
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the app has returned from the background, the flag is reset and a date-change check
        // runs.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }

    /**
     * Initialising the Activity's components Declared.
     */

    private void initialize() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.custom_toolbar_title);
        TextView tvSubTitle = (TextView) (toolbar.findViewById(R.id.custom_toolbar_subtitle));

        if (subTitle != null && !subTitle.isEmpty()) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        title.setText("Productive Index");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        valueTxt = (TextView) findViewById(R.id.valueTxt);
        emptyRecyclerview = (TextView) findViewById(R.id.brand_productive_recyclerview_empty_txt);

        TextView tvHeaderName = (TextView) findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(headerTitle);
        brandLessHighRecyclerview = (RecyclerView) findViewById(R.id.brand_less_high_recyclerview);
        brandProductiveRecyclerview = (RecyclerView) findViewById(R.id.brand_productive_recyclerview);

        // use a linear layout manager
        brandLessHighRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        brandProductiveRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        populateList();

    }

    /**
     * Double.compare gives the consistent ordering that Collections.sort needs; the descending
     * form simply swaps the arguments.
     */
    private static int compareBySalesAsc(AttributeItem o1, AttributeItem o2) {
        return Double.compare(o1.getSalesValue(), o2.getSalesValue());
    }

    private static int compareBySalesDesc(AttributeItem o1, AttributeItem o2) {
        return Double.compare(o2.getSalesValue(), o1.getSalesValue());
    }

    /**
     * Sorts SalesHelper.cachedItems in place, so the new order is seen by any other code holding
     * that list. It then flips ascOrderShort so the next tap reverses the order. The view
     * parameter is not used.
     */
    private void sortProductiveIndex(final ProductListAdapter mAdapter, View view) {
        if (ascOrderShort) {   // To get ascending order.
            Collections.sort(SalesHelper.cachedItems, (o1, o2) -> compareBySalesAsc(o1, o2));
            mAdapter.notifyDataSetChanged();
            ascOrderShort = false;

        } else {    // To get descending order
            Collections.sort(SalesHelper.cachedItems, (o1, o2) -> compareBySalesDesc(o1, o2));
            mAdapter.notifyDataSetChanged();
            ascOrderShort = true;
        }
    }

    /*
     * Setting data to view.
     */
    private void populateList() {

        // The adapter is created before the empty check but attached only when there are items.
        ProductListAdapter mAdapter = new ProductListAdapter(SalesHelper.cachedItems, this);
        // With no items the empty message replaces the list, and no sort listener is attached to
        // the value header.
        if (!(SalesHelper.cachedItems.isEmpty())) {
            emptyRecyclerview.setVisibility(View.GONE);
            brandProductiveRecyclerview.setAdapter(mAdapter);
        } else {
            emptyRecyclerview.setVisibility(View.VISIBLE);
            brandProductiveRecyclerview.setVisibility(View.GONE);
        }
        // To sort to list info..
        if (!(SalesHelper.cachedItems.isEmpty()))
            valueTxt.setOnClickListener(view -> sortProductiveIndex(mAdapter, view));

    }
}
