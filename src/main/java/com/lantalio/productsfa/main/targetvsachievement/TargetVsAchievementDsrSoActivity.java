/*
 * Shows targets against achievements in two switchable pages, one for retailers and one for
 * routes. loadData reads both lists from the local database on the io scheduler, and the success
 * callback builds the pager on the main thread with one TargetVsAchievementFragment per list. The
 * two tab labels restyle themselves and change the page, and swiping is turned off so the labels
 * are the only way to move. If the load fails, a message is shown and no pager is set.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DashboardPagerAdapter;
import unnamed.DisposableManager;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.TargetAchievementItem;
import unnamed.TargetVsAchievementDsrSoBinding;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class TargetVsAchievementDsrSoActivity extends BaseActivity {

    TargetVsAchievementDsrSoBinding binding;
    ProductDbHelper db;
    String screenName="";
    String retailerScreenType = "retailer";
    String beatScreenType = "beat";
    private String tag = TargetVsAchievementDsrSoActivity.class.getSimpleName();
    /**
     * Written inside loadData on a background thread and read by setViewPager only after the
     * success callback switches to the main thread.
     */
    private List<TargetAchievementItem> retailerList = new ArrayList<>();
    private List<TargetAchievementItem> routeList = new ArrayList<>();
    private View mLayoutLoading;

    /**
     * Both handlers apply the same styling rule: the selected label gets the white background and
     * the primary colour, and the other gets the primary background and light grey text.
     */
    private void initClickListener() {
        binding.tvRetailer.setOnClickListener(view -> {
            binding.tvRetailer.setTextColor(getColor(true));
            binding.tvRoute.setTextColor(getColor(false));
            binding.tvRetailer.setBackground(getBackground(true));
            binding.tvRoute.setBackground(getBackground(false));
            // Page 0 is the retailer fragment and page 1 the route fragment, following the order
            // of addFragment in setViewPager.
            binding.viewPager.setCurrentItem(0);
        });
        binding.tvRoute.setOnClickListener(view -> {
            binding.tvRetailer.setTextColor(getColor(false));
            binding.tvRoute.setTextColor(getColor(true));
            binding.tvRoute.setBackground(getBackground(true));
            binding.tvRetailer.setBackground(getBackground(false));
            binding.viewPager.setCurrentItem(1);
        });
    }

    private void initCreate() {
        // Must run before loadDataFromLocalDb, which shows this view straight away.
        mLayoutLoading = findViewById(R.id.layoutLoadingSpinner);
        db = ProductDbHelper.getInstance(this);
    }

    private Observable<Boolean> loadData() {
        return Observable.create(emitter -> {
            PreferenceManager prefs = PreferenceManager.getInstance();
            String distrCode = prefs.getString("PREF_DISTRCODE");
            String salesmanCode = prefs.getString("PREF_SALESMANCODE");
            // The code passed to loadRetailers is looked up from the stored distributor and
            // salesman codes plus the string form of true.
            String nextLevelCode = db.lookupNameByKeys(distrCode, salesmanCode, String.valueOf(true));
            retailerList = db.loadRetailers(nextLevelCode);
            // Routes are loaded without any filter, unlike retailers.
            routeList = db.loadRoutes();
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    private void loadDataFromLocalDb() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        // load on a background scheduler, then update the views on the main thread
        DisposableManager.add(
                loadData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                                    mLayoutLoading.setVisibility(View.GONE);
                                    // The pager is built only after a successful load, so the
                                    // fragments receive the filled lists.
                                    setViewPager();

                                },
                                e -> {
                                    mLayoutLoading.setVisibility(View.GONE);
                                    SalesHelper.getInstance().logVerbose(tag, e.getMessage());
                                    MessageUtils.showMessage(this, binding.getRoot(), e.getMessage(), Snackbar.LENGTH_LONG);
                                }));
    }

    private void setViewPager(){
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFragment(TargetVsAchievementFragment.get(retailerScreenType,retailerList));
        adapter.addFragment(TargetVsAchievementFragment.get(beatScreenType,routeList));
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);
        // Swipe is off so the page can change only through the labels, which keeps their colours
        // in step with the page shown.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Selected labels get the white drawable, others the primary colour drawable.
     */
    public Drawable getBackground(boolean isSelected) {
        return isSelected ? androidx.core.content.ContextCompat.getDrawable(this, R.drawable.activatable_white)
                : androidx.core.content.ContextCompat.getDrawable(this, R.drawable.activatable_primary_color);
    }

    /**
     * Selected labels use the primary colour, others light grey.
     */
    public int getColor(boolean isSelected) {
        return isSelected ? androidx.core.content.ContextCompat.getColor(this, R.color.color_primary)
                : androidx.core.content.ContextCompat.getColor(this, R.color.new_light_gray);
    }

    @Override
    public Toolbar getBaseToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TargetVsAchievementDsrSoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        // screenName becomes null if the intent has no such extra.
        screenName = getIntent().getStringExtra("screenName");
        setBaseToolbarTitle(screenName,null);
        initCreate();
        initClickListener();
        loadDataFromLocalDb();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears existing items first so the filter menu is not added twice, then hides its filter
        // item.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
        menu.findItem(R.id.item_filter).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
}
