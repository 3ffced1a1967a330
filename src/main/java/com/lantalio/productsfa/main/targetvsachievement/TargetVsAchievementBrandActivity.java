/*
 * Shows one screen comparing sales targets with achievements per brand or product: it loads rows
 * from the local database on a background thread, then shows them in two side-by-side lists and a
 * gauge. loadData picks the query from the "screenType" extra and replaces detailList. The success
 * callback then runs configRecyclerView, which builds both adapters over that same list, and then
 * configSpeedView, which sums the totals and draws the gauge. The spinner switches the gauge and
 * the rows between money values and quantities, and the sort label reorders the shared list in
 * place so the name column and the figures column stay matched row by row.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import unnamed.BrandNameItemBinding;
import unnamed.DisposableManager;
import unnamed.LayoutLoadingSpinnerBinding;
import unnamed.MessageUtils;
import unnamed.MonthSalesItemBinding;
import unnamed.MultiTypeAdapter;
import unnamed.ProductDbHelper;
import unnamed.TargetAchievementItem;
import unnamed.TargetVsAchievementBinding;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import kotlin.Unit;

public class TargetVsAchievementBrandActivity extends BaseActivity {

    private static final String TAG = "TargetVsAchievementBrandActivity";

    public static final String NAME_VALUE = "Value";
    public static final String NAME_VOLUME = "Volume";

    String dataViewType = NAME_VALUE;
    private TargetVsAchievementBinding binding;

    View mLayoutLoading;
    private ProductDbHelper db;
    /**
     * Replaced as a whole by loadData and sorted in place by the sort label; both adapters are
     * handed this same list, so row N of the names matches row N of the figures.
     */
    private ArrayList<TargetAchievementItem> detailList = new ArrayList<>();
    MultiTypeAdapter<TargetAchievementItem> mAdapter, mNameAdapter;
    private String screenType;
    private String nextLevelCode;
    String retailerScreenType = "retailer";
    String beatScreenType = "beat";
    private boolean isAscending = true;
    /**
     * Totals for the gauge, filled by calculateSpeedViewData from detailList; value and volume are
     * kept apart so the spinner can switch without summing again.
     */
    private Double achievedValue=0.0,targetValue=0.0;
    private int achievedVolume=0,targetVolume=0;

    /**
     * Read once when the activity object is built, not on each bind.
     */
    String currencySymbol = AppUtils.getInstance().getCurrencySymbol();

    private void calculateSpeedViewData() {
        // Placeholder text; loadSpeedViewData replaces it with the real total at the end of this
        // method.
        binding.speedMeterLayout.tvTargetValue.setText(MessageFormat.format("{0} 0.00", currencySymbol));
        // Streams need API 24 or higher, so older devices take the loop below; both branches sum
        // the same four fields over every row, and an empty list leaves all totals at zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            achievedValue = detailList.stream()
                    .mapToDouble(TargetAchievementItem::getSalesValues)
                    .sum();

            achievedVolume = detailList.stream()
                    .mapToInt(TargetAchievementItem::getSalesQty)
                    .sum();

            targetValue = detailList.stream()
                    .mapToDouble(TargetAchievementItem::getValueTarget)
                    .sum();

            targetVolume = detailList.stream()
                    .mapToInt(TargetAchievementItem::getVolumeTarget)
                    .sum();
        }else{
            // Adds onto the current field values, which start at zero.
            for (TargetAchievementItem item : detailList) {
                achievedValue += item.getSalesValues();
                achievedVolume += item.getSalesQty();
                targetValue += item.getValueTarget();
                targetVolume += item.getVolumeTarget();
            }
        }
        // The gauge always starts in Value mode, matching the default of dataViewType.
        loadSpeedViewData(NAME_VALUE);
    }

    private void configRecyclerView() {
        mAdapter = new MultiTypeAdapter<>();
        binding.listLayout.rvDetails.setLayoutManager(new LinearLayoutManager(this));
        // The empty view depends only on the list as it was when loaded; sorting never changes the
        // row count, so it is not checked again.
        if (detailList.isEmpty()) {
            binding.listLayout.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.listLayout.emptyView.setVisibility(View.GONE);
        }
        mAdapter.setItems(detailList);
        mAdapter.setCreator(group -> MonthSalesItemBinding.inflate(LayoutInflater.from(group.getContext()), group, false));
        // Runs for each visible row and reads dataViewType when it runs, so a mode change shows
        // only after the adapter rebinds, which loadSpeedViewData triggers with setItems.
        mAdapter.setBinder((item, itemBinding) -> {
            MonthSalesItemBinding rowBinding = (MonthSalesItemBinding) itemBinding;
            if (Objects.equals(dataViewType, NAME_VALUE)){
                rowBinding.tvTarget.setText(MessageFormat.format("{0} {1}", currencySymbol,
                        AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getValueTarget()))));
                rowBinding.tvAchieved.setText(MessageFormat.format("{0} {1}", currencySymbol,
                        AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getSalesValues()))));
                // Value mode formats the percentage to one decimal, while volume mode below uses
                // the integer variant.
                rowBinding.tvPercent.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(item.getSalesValues(),
                        item.getValueTarget(),500))+"%"));
            }else{
                rowBinding.tvTarget.setText(String.valueOf(item.getVolumeTarget()));
                rowBinding.tvAchieved.setText(String.valueOf(item.getSalesQty()));
                rowBinding.tvPercent.setText(String.valueOf(AppUtils.percentageInt(item.getSalesQty(), item.getVolumeTarget(),500)+"%"));
            }
            return Unit.INSTANCE;
        });
        binding.listLayout.rvDetails.setAdapter(mAdapter);

        mNameAdapter = new MultiTypeAdapter<>();
        binding.listLayout.rvBrandNames.setLayoutManager(new LinearLayoutManager(this));
        mNameAdapter.setItems(detailList);
        mNameAdapter.setCreator(group -> BrandNameItemBinding.inflate(LayoutInflater.from(group.getContext()), group, false));
        mNameAdapter.setBinder((item, itemBinding) -> {
            BrandNameItemBinding nameBinding = (BrandNameItemBinding) itemBinding;
            // Each brand name needs at least one character, because the first one is upper-cased
            // in the default locale and shown as the initial.
            String brandName = item.getBrandName();
            nameBinding.tvInitial.setText(brandName.substring(0, 1).toUpperCase(Locale.getDefault()));
            nameBinding.tvBrandName.setText(item.getBrandName());
            return Unit.INSTANCE;
        });
        binding.listLayout.rvBrandNames.setAdapter(mNameAdapter);
    }

    private void configSpeedView(){
        // The spinner entries come from a string array; the selection listener treats position 0
        // as Value and any other position as Volume.
        final ArrayAdapter<String> speedViewAdapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_default_item_drawable,
                getResources().getStringArray(R.array.mtd_dropdown_val_vol)
        );
        speedViewAdapter.setDropDownViewResource
                (R.layout.mtd_spinner_dropdown_item);
        binding.speedMeterLayout.spinnerDataType.setAdapter(speedViewAdapter);
        // Must run after configRecyclerView, because the call chain ends in mAdapter.setItems.
        calculateSpeedViewData();

    }

    private void fetchDataFromLocalDb() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        // load on a background scheduler, then update the views on the main thread
        DisposableManager.add(
                loadData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                                    mLayoutLoading.setVisibility(View.GONE);
                                    // Order matters: the adapters must exist before
                                    // configSpeedView rebinds them.
                                    configRecyclerView();
                                    configSpeedView();
                                },
                                e -> {
                                    mLayoutLoading.setVisibility(View.GONE);
                                    SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
                                    MessageUtils.showMessage(this, binding.getRoot(), e.getMessage(), Snackbar.LENGTH_LONG);
                                }));
    }

    private void initialize() {
        db = ProductDbHelper.getInstance(this);
        mLayoutLoading = LayoutLoadingSpinnerBinding.inflate(getLayoutInflater()).getRoot();
        // Any screenType other than "retailer", including a missing extra, falls through to the
        // outlet query in loadData.
        screenType = getIntent().getStringExtra("screenType");
        nextLevelCode = getIntent().getStringExtra("nextLevelCode");
        String screenName = getIntent().getStringExtra("screenName");
        initToolbar();
        setBaseToolbarTitle(screenName,null);
        binding.listLayout.tvTitle.setText(getString(R.string.product));
        // Hides the third column header, because the row layout here fills only target, achieved
        // and percent.
        binding.listLayout.extraColumn.setVisibility(View.GONE);

    }

    private Observable<Boolean> loadData() {
        // The body runs on the io scheduler, so detailList is assigned off the main thread; the
        // subscriber reads it only after observeOn hands control to the main thread.
        return Observable.create(emitter -> {
            // Objects.equals accepts a null screenType without throwing.
            if ((Objects.equals(screenType, retailerScreenType))) {
                detailList = db.loadClaimEntries(nextLevelCode);
            } else {
                detailList = db.loadClaimsByOutlet(nextLevelCode);
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    private void loadSpeedViewData(String dataViewType) {
        // The case is ignored when matching, and a string that matches neither name leaves the
        // gauge and texts as they were but still switches the row mode.
        if (NAME_VALUE.equalsIgnoreCase(dataViewType)) {
            int percentage = getAchievedPercentage(achievedValue, targetValue);
            binding.speedMeterLayout.speedView.setSpeedAt(percentage);
            setAchievedPercentage(percentage);
            binding.speedMeterLayout.tvAchievedValue.setText(MessageFormat.format("{0} {1}", currencySymbol, AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(achievedValue))));
            // Locale.US keeps a dot as the decimal mark on any device; unlike the achieved text,
            // no space is put between the symbol and the amount.
            binding.speedMeterLayout.tvTargetValue.setText(String.format("%s%s", currencySymbol,AppUtils.getInstance().formatLitres(String.format(Locale.US,"%.2f",
                    targetValue))));
        } else if (NAME_VOLUME.equalsIgnoreCase(dataViewType)) {
            int percentage = getAchievedPercentage(achievedVolume, targetVolume);
            binding.speedMeterLayout.speedView.setSpeedAt(percentage);
            setAchievedPercentage(percentage);
            binding.speedMeterLayout.tvAchievedValue.setText(""+achievedVolume);
            binding.speedMeterLayout.tvTargetValue.setText(""+targetVolume);
        }
        // Stored before setItems so the row binder reads the new mode during the rebind.
        this.dataViewType = dataViewType;
        mAdapter.setItems(detailList);
        binding.speedMeterLayout.speedView.setUnit("");
    }


    /**
     * A target of zero or less becomes 1 so there is no division by zero. For example, 750
     * achieved of 1000 gives 75; 999 of 1000 gives 99, because the cast drops the fraction; 250
     * with target 0 gives 25000.
     */
    private int getAchievedPercentage(double achievedValue, double targetValue) {
        if (targetValue <= 0)
            targetValue = 1;
        return (int) ((achievedValue * 100) / targetValue);
    }

    private void registerListeners() {

        // Each tap toggles the order by sales value: the first tap sorts ascending and shows the
        // down icon, the next sorts descending and shows the up icon.
        binding.listLayout.tvSort.setOnClickListener(view -> {
            // Until a load has bound the lists there is nothing to sort.
            if (mAdapter == null) {
                return;
            }
            if (isAscending) {
                Collections.sort(detailList, (first, second) -> first.getSalesValues().compareTo(second.getSalesValues()));
                isAscending = false;
                binding.listLayout.tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
            } else {
                Collections.sort(detailList, (first, second) -> second.getSalesValues().compareTo(first.getSalesValues()));
                isAscending = true;
                binding.listLayout.tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
            }
            // Both adapters get the reordered list so the names and the figures stay aligned.
            mAdapter.setItems(detailList);
            mNameAdapter.setItems(detailList);
        });

        binding.speedMeterLayout.spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any exception from redrawing the gauge is logged instead of thrown, so a bad
                // selection does not close the screen.
                try {
                    if (position == 0) {
                        loadSpeedViewData(NAME_VALUE);
                    } else {
                        loadSpeedViewData(NAME_VOLUME);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemSelected: " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no need to used this default method
            }
        });

    }

    /**
     * The label never shows more than 100%, while the gauge itself receives the uncapped value
     * from getAchievedPercentage.
     */
    private void setAchievedPercentage(int percentage) {
        if (percentage > 100) {
            binding.speedMeterLayout.tvAchievedPercentage.setText(MessageFormat.format("{0}%", 100));
        } else {
            binding.speedMeterLayout.tvAchievedPercentage.setText(MessageFormat.format("{0}%", percentage));

        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        // The toolbar is made visible each time the base class asks for it.
        binding.toolbarLayout.toolbar.setVisibility(View.VISIBLE);
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initialize, because initialize writes to its views.
        binding = TargetVsAchievementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
        // Listeners are set before the load starts; the null check in the sort handler covers taps
        // that happen before the adapters exist.
        registerListeners();
        fetchDataFromLocalDb();
    }
}
