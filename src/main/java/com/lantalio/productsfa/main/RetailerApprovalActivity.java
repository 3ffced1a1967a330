/*
 * Shows retailer approvals as three tabs: pending, approved and rejected. Each tab is its own
 * PendingApprovalFragment, told apart only by the "fragmentName" argument it receives. onCreate
 * inflates the layout and looks up the toolbar, pager and tab strip. onResume then rebuilds the
 * pager adapter and the tab mediator from those views, so they must already be found when it runs.
 * Tab titles are read back from the adapter by position.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import unnamed.DashboardPagerAdapter;
import unnamed.PendingApprovalFragment;

public class RetailerApprovalActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Kept between resumes so the previous mediator can be detached before a new one is attached.
     */
    private TabLayoutMediator tabLayoutMediator;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_approval);
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle("Retailer Approvals", null);
        viewPager = (ViewPager2) findViewById(R.id.retr_approval_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.retr_approval_sliding_tabs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen creates three
        // new fragments and a new adapter.
        setViewPager();
    }

    private void setViewPager() {
        Bundle pendingArgs = new Bundle();
        pendingArgs.putString("fragmentName", getResources().getString(R.string.pending));

        Bundle approvedArgs = new Bundle();
        approvedArgs.putString("fragmentName", getResources().getString(R.string.approved));

        Bundle rejectedArgs = new Bundle();
        rejectedArgs.putString("fragmentName", getResources().getString(R.string.rejected));

        PendingApprovalFragment pendingApprovalFragment = new PendingApprovalFragment();
        pendingApprovalFragment.setArguments(pendingArgs);

        PendingApprovalFragment approvedFragment = new PendingApprovalFragment();
        approvedFragment.setArguments(approvedArgs);

        PendingApprovalFragment rejectedFragment = new PendingApprovalFragment();
        rejectedFragment.setArguments(rejectedArgs);

        // The adapter is bound to this activity's lifecycle and fragment manager, which own the
        // fragments it hosts.
        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), this.getLifecycle());
        // The order of addFragment calls sets the tab positions: 0 is pending, 1 is approved and 2
        // is rejected.
        dashboardPagerAdapter.addFragment(pendingApprovalFragment, getResources().getString(R.string.pending));
        dashboardPagerAdapter.addFragment(approvedFragment, getResources().getString(R.string.approved));
        dashboardPagerAdapter.addFragment(rejectedFragment, getResources().getString(R.string.rejected));
        viewPager.setAdapter(dashboardPagerAdapter);

        // Without this detach, each resume would leave an earlier mediator still linked to the
        // same TabLayout and pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(dashboardPagerAdapter, tab, position));
        tabLayoutMediator.attach();
    }

    private static void bindTabTitle(DashboardPagerAdapter dashboardPagerAdapter, TabLayout.Tab tab, int position) {
        // Looks the title up by position from the adapter, so it shows the same string the
        // fragment was added with.
        tab.setText(dashboardPagerAdapter.getFragmentTitle(position));
    }
}
