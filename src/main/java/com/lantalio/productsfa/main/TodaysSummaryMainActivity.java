/*
 * Shows a single-tab pager that hosts the today's summary fragment, with the toolbar titled from
 * the launching intent's "title" extra. onCreate inflates the layout and reads the title.
 * initViews then binds the toolbar, hides the stock-in-hand list and its empty text, and shows the
 * pager and tabs. setViewPager runs 100 ms later on the main looper; it attaches the adapter and
 * links the tab strip to the pager, so each tab takes its title from the adapter.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import unnamed.DashboardPagerAdapter;
import unnamed.FragmentType;
import unnamed.TodaysSummaryFragment;

public class TodaysSummaryMainActivity extends BaseActivity {

    private static final String TAG = TodaysSummaryMainActivity.class.getSimpleName();

    private Toolbar toolbar;

    private ViewPager2 pager;
    private TabLayout tabs;
    private String title;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todays_summary_main_activity);
        // Without extras the title stays null and is passed to the toolbar title as is.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
        }
        setAutoScreenCount("1-60");
        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();

        RecyclerView prodStockinHandRecyclerView = findViewById(R.id.prod_stockinhand_recyclerview);
        TextView prodStockinEmptyText = findViewById(R.id.prod_stockin_empty_txt);
        pager = findViewById(R.id.product_master_pager);
        tabs = findViewById(R.id.product_sliding_tabs);

        setBaseToolbarTitle(title, null);

        pager.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);

        prodStockinHandRecyclerView.setVisibility(View.GONE);
        prodStockinEmptyText.setVisibility(View.GONE);

        // Keeps one page beyond the current one created off screen.
        pager.setOffscreenPageLimit(1);
        Handler handler = new Handler(Looper.getMainLooper());
        // The adapter is built after a 100 ms delay rather than inside onCreate. The method
        // reference keeps the activity reachable until the task runs.
        handler.postDelayed(this::setViewPager, 100);
    }

    private void setViewPager() {
        try {
            DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());

            TodaysSummaryFragment fragment = new TodaysSummaryFragment();
            dashboardPagerAdapter.addFragment(fragment, FragmentType.TOTAL_SUMMARY.getTitle());

            pager.setAdapter(dashboardPagerAdapter);
            // The mediator must be attached after setAdapter, because attach reads the adapter to
            // create one tab per page.
            new TabLayoutMediator(tabs, pager,
                    (tab, position) -> configureTab(dashboardPagerAdapter, tab, position)
            ).attach();

        } catch (Exception e) {
            // Any failure while building the pages is only logged, which leaves the pager without
            // an adapter.
            SalesHelper.getInstance().logDebug(TAG, "setViewPager:TodaysSummary - " + e.getMessage());
        }
    }

    private static void configureTab(DashboardPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }
}
