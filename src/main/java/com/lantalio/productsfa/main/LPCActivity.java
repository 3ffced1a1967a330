/*
 * Shows two tabs for one retailer, an invoice list and a product list, both given the retailer
 * code and name from the launching intent. onCreate reads the extras, sets the toolbar title and
 * up arrow, and binds the tab and pager views. onResume rebuilds the adapter and tab mediator with
 * new fragment instances each time the screen comes to the foreground. Back and up navigation both
 * leave with a slide-down animation.
 */
package com.lantalio.productsfa.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import unnamed.LpcInvoiceFragment;
import unnamed.LpcProductFragment;
import unnamed.ScreenType;
import unnamed.ToolbarActivity;

public class LPCActivity extends ToolbarActivity {

    private static final String TAG = "LPCActivity";

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private String retailerCode, retailerName, screenTitle;
    private TabLayoutMediator tabLayoutMediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lpc);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Extras are read only when a bundle exists; otherwise title, code and name stay null and
        // the fragments receive nulls.
        try {
            if (getIntent().getExtras() != null) {
                screenTitle = getIntent().getStringExtra("screen");
                retailerCode = getIntent().getStringExtra("retailerCode");
                retailerName = getIntent().getStringExtra("retailerName");
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "onCreate: " + e.getMessage(), e);
        }
        // Runs after the extras are read so screenTitle is available for the toolbar text.
        setupToolbar();
        bindViews();
    }

    @Override
    public Toolbar getToolbar() {
        // The toolbar is instead installed as the support action bar in setupToolbar.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads both tabs with new
        // fragments.
        setViewPager();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is handled as back; returning true tells the system navigation was handled.
        onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation: this screen slides down while the one beneath stays
        // in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.lpc_sliding_tabs);
        viewPager = findViewById(R.id.lpc_pager);
    }

    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.custom_toolbar);
        ((TextView) mToolbar.findViewById(R.id.custom_toolbar_title)).setText(screenTitle);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private static void setTabTitle(TabAdapter pagerAdapter, TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    private void setViewPager() {
        // The same Bundle object is set as arguments on both fragments.
        Bundle invoiceBundle = new Bundle();
        invoiceBundle.putString("retailerCode", retailerCode);
        invoiceBundle.putString("retailerName", retailerName);

        LpcInvoiceFragment invoiceFragment = new LpcInvoiceFragment();
        invoiceFragment.setArguments(invoiceBundle);

        LpcProductFragment lpcProductFragment = new LpcProductFragment();
        lpcProductFragment.setArguments(invoiceBundle);

        final TabAdapter pagerAdapter = new TabAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.addFragment(invoiceFragment, ScreenType.LPC_INVOICE_FRAGMENT.getValue());
        pagerAdapter.addFragment(lpcProductFragment, ScreenType.LPC_PRODUCT_FRAGMENT.getValue());
        // On the first call there is no mediator yet; later calls detach the old one before the
        // adapter is swapped so it stops tracking the pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        viewPager.setAdapter(pagerAdapter);
        // Titles come from the adapter in insertion order: invoice tab first, product tab second.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, i) -> setTabTitle(pagerAdapter, tab, i));
        tabLayoutMediator.attach();
    }

    /**
     * Keeps fragments and titles in two parallel lists where index i of each describes the same
     * tab, so both must be filled through addFragment before the adapter is set.
     */
    private class TabAdapter extends FragmentStateAdapter {

        private final  List<BaseFragment> fragments = new ArrayList<>();
        private final  List<String> titles = new ArrayList<>();

        private TabAdapter(FragmentManager fragmentManager, Lifecycle lifeCycle) {
            super(fragmentManager, lifeCycle);
        }

        private void addFragment(BaseFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            // A position past the last added tab throws IndexOutOfBoundsException.
            return titles.get(position);
        }

        @Override
        public BaseFragment createFragment(int position) {
            // Returns the prebuilt instance stored by addFragment rather than creating one.
            return fragments.get(position);
        }
    }
}
