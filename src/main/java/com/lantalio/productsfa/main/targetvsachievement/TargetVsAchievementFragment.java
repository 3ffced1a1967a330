/*
 * Shows a salesperson's targets against what was achieved, as a speedometer plus two side-by-side
 * lists that share one item list: one list shows the figures, the other shows the next-level user
 * names. The list comes from get() and, on the retailer screen, is replaced from the database each
 * time a beat is picked. After every new list the totals are summed again, and the gauge and the
 * lists are redrawn for the chosen mode, Value or Volume. Call order matters: onViewCreated
 * creates the adapters in initCreate before configSpeedView first uses them.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DisposableManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import unnamed.MultiTypeAdapter;
import unnamed.NextLevelItemBinding;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.TargetAchievementItem;
import unnamed.TargetItemBinding;
import unnamed.TargetVsAchievementBinding;
import io.reactivex.Observable;
import kotlin.Unit;

public class TargetVsAchievementFragment extends BaseFragment {
    public static final String NAME_VALUE = "Value";
    public static final String NAME_VOLUME = "Volume";
    /**
     * Log tag passed to every SalesHelper logging call in this fragment.
     */
    String tag = TargetVsAchievementFragment.class.getSimpleName();
    private TargetVsAchievementBinding binding;
    /**
     * mAdapter binds the target, sales and percent columns; mNameAdapter binds the name column.
     * Both are always given the same list, so their rows line up.
     */
    MultiTypeAdapter<TargetAchievementItem> mAdapter, mNameAdapter;
    private static final String SALES_LIST="salesList";
    /**
     * Mode picked in the spinner. It is kept so that a beat reload redraws in that mode.
     */
    private String valVolume = NAME_VALUE;
    ProductDbHelper db;
    String retailerScreenType = "retailer";
    String beatScreenType = "beat";
    private List<TargetAchievementItem> headerList = new ArrayList<>();
    String screenType = "";
    /**
     * Read by the row binder each time a row is bound, so the rows follow the last mode passed to
     * loadDataBasedSpinner.
     */
    String dataViewType=NAME_VALUE;
    /**
     * Totals over headerList filled in by getSpeedViewData. They are stale until it runs again
     * after the list changes.
     */
    private Double achievedValue = 0.0;
    private int achievedVolume = 0;
    private Double targetValue = 0.0;
    private int targetVolume = 0;
    /**
     * True means the next tap on the sort label sorts ascending.
     */
    private boolean isAscending = true;

    private void configSpeedView() {
        ArrayAdapter<String> speedViewAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_default_item_drawable, getResources().getStringArray(R.array.mtd_dropdown_val_vol));
        speedViewAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        binding.speedMeterLayout.spinnerDataType.setAdapter(speedViewAdapter);
        // Position 0 picks Value and any other position picks Volume, so the string array must
        // list Value first.
        binding.speedMeterLayout.spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == 0) {
                        valVolume = NAME_VALUE;
                        loadDataBasedSpinner(valVolume);
                    } else {
                        valVolume = NAME_VOLUME;
                        loadDataBasedSpinner(valVolume);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(tag, "onItemSelected: " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.speedMeterLayout.tvTargetValue.setText(AppUtils.getInstance().getCurrencySymbol() + " 0.00");
        // Totals must be summed before loadDataBasedSpinner reads them below.
        getSpeedViewData();
        binding.speedMeterLayout.tvAchievedValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(achievedValue));
        // Sets both labels again in the chosen mode's format, so the texts set above last only
        // until this call.
        loadDataBasedSpinner(valVolume);
    }

    /**
     * The list is kept by reference, not copied, so sorting here also changes the caller's list.
     */
    public static TargetVsAchievementFragment get(String screenType, List<TargetAchievementItem> headerList) {
        TargetVsAchievementFragment fragment = new TargetVsAchievementFragment();
        fragment.screenType = screenType;
        fragment.headerList = headerList;
        return fragment;
    }

    /**
     * beatcode is the map value looked up from the picked beat name, not the name shown in the
     * spinner.
     */
    private void getHeaderListByBeatType(String beatcode) {
        DisposableManager.add(
                loadDataByBeatType(beatcode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(__ -> {
                            mAdapter.setItems(headerList);
                            mNameAdapter.setItems(headerList);
                            // Icon and flag are reset together so the next tap sorts ascending.
                            binding.listLayout.tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
                            isAscending = true;
                            loadDataBasedSpinner(valVolume);
                        }, throwable -> {
                            SalesHelper.getInstance().logVerbose(tag, throwable.getMessage());
                            // On failure the old list and totals stay on screen, and only a
                            // snackbar with the error message appears.
                            MessageUtils.showSnackbar(getActivity(), binding.getRoot(), throwable.getMessage(), Snackbar.LENGTH_LONG);
                        }));
    }

    private void getSpeedViewData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Streams need API 24 (N). Older devices take the loop branch below, which gives the
            // same four totals.
            achievedValue = headerList.stream().mapToDouble(TargetAchievementItem::getSalesValues).sum();
            achievedVolume = headerList.stream().mapToInt(TargetAchievementItem::getSalesQty).sum();
            targetValue = headerList.stream().mapToDouble(TargetAchievementItem::getValueTarget).sum();
            targetVolume = headerList.stream().mapToInt(TargetAchievementItem::getVolumeTarget).sum();
        } else {
            // Totals are recomputed from scratch for the current list
            achievedValue = 0.0;
            achievedVolume = 0;
            targetValue = 0.0;
            targetVolume = 0;
            for (TargetAchievementItem item : headerList) {
                achievedValue += item.getSalesValues();
                achievedVolume += item.getSalesQty();
                targetValue += item.getValueTarget();
                targetVolume += item.getVolumeTarget();
            }
        }
    }

    private void initClicks() {
        binding.listLayout.tvSort.setOnClickListener(v -> {
            if (isAscending) {
                // Sorts headerList in place by sales value and then flips the flag and the icon,
                // so taps alternate ascending and descending. Both adapters get the same sorted
                // list, which keeps names next to their figures.
                Collections.sort(headerList, (item1, item2) -> item1.getSalesValues().compareTo(item2.getSalesValues()));
                isAscending = false;
                binding.listLayout.tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
            } else {
                Collections.sort(headerList, (item1, item2) -> item2.getSalesValues().compareTo(item1.getSalesValues()));
                isAscending = true;
                binding.listLayout.tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
            }
            mAdapter.setItems(headerList);
            mNameAdapter.setItems(headerList);
        });
    }

    private void initCreate() {
        db = ProductDbHelper.getInstance(getActivity());
        // Only the retailer screen shows the beat picker. Any other screenType, including the
        // empty default, shows route titles.
        if (Objects.equals(screenType, retailerScreenType)) {
            binding.beatLayout.setVisibility(View.VISIBLE);
            binding.listLayout.tvTitle.setText(getString(R.string.outlet));
            PreferenceManager shareObj = PreferenceManager.getInstance();
            String distrCode = shareObj.getString("PREF_DISTRCODE");
            String salesManCode = shareObj.getString("PREF_SALESMANCODE");

            // Map for today's routes
            HashMap<String, String> todayRoutes = db.getRoutesByStatus(distrCode, salesManCode, String.valueOf(true));
            // Routes from both status calls go into one map, so a name returned by both calls
            // keeps the value from the false call.
            todayRoutes.putAll(db.getRoutesByStatus(distrCode, salesManCode, String.valueOf(false)));

            // Store only the keys in the list
            ArrayList<String> beatNames = new ArrayList<>(todayRoutes.keySet());

            ArrayAdapter<String> adapterBeat = new ArrayAdapter<>(getActivity(), R.layout.spinner_items, beatNames);
            adapterBeat.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
            binding.beatSpinner.setAdapter(adapterBeat);

            binding.beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the code for the picked name in the merged map and reloads the list
                    // for it.
                    getHeaderListByBeatType(todayRoutes.get(adapterBeat.getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            binding.listLayout.tvTitle.setText(getString(R.string.route));
            binding.beatLayout.setVisibility(View.GONE);
        }
        // Must run before configSpeedView, which calls mAdapter.setItems through
        // loadDataBasedSpinner.
        loadRecyclerView();
    }

    private Observable<Boolean> loadDataByBeatType(String beatCode) {
        // The body runs on the io scheduler chosen by the caller, so the database read and the
        // summing happen off the main thread. Emitting true only signals completion.
        return Observable.create(emitter -> {
            // The list instance the adapters still hold, and the list passed to get(), are left
            // untouched. The adapters only receive the new list later, in the subscriber on the
            // main thread.
            headerList = db.getRouteTargets(beatCode);
            getSpeedViewData();
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Any string other than Value or Volume, compared without case, leaves the gauge and labels
     * unchanged but still becomes dataViewType.
     */
    private void loadDataBasedSpinner(String dataQuery) {
        if (NAME_VALUE.equalsIgnoreCase(dataQuery)) {
            // For example, achieved 75.5 and target 200 give 37.75, shown as 37 because the result
            // is truncated.
            int achievedPercentage = getAchievedPercentage(achievedValue, targetValue);
            binding.speedMeterLayout.speedView.setSpeedAt(achievedPercentage);
            setAchievedPercentage(achievedPercentage);
            binding.speedMeterLayout.tvAchievedValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(achievedValue)));
            // Locale.US makes the target use a dot as the decimal point whatever the device locale
            // is.
            binding.speedMeterLayout.tvTargetValue.setText(String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", targetValue))));
        } else if (NAME_VOLUME.equalsIgnoreCase(dataQuery)) {
            int achievedPercentage = getAchievedPercentage(achievedVolume, targetVolume);
            binding.speedMeterLayout.speedView.setSpeedAt(achievedPercentage);
            setAchievedPercentage(achievedPercentage);
            binding.speedMeterLayout.tvAchievedValue.setText(achievedVolume+"");
            binding.speedMeterLayout.tvTargetValue.setText(targetVolume+"");
        }
        dataViewType = dataQuery;
        // Resets only the figures adapter. The name column does not depend on the mode.
        mAdapter.setItems(headerList);
        // Clears the unit label so the gauge shows just the number.
        binding.speedMeterLayout.speedView.setUnit("");
        // The extra column appears only when there are no rows.
        if (headerList.isEmpty()) {
            binding.listLayout.extraColumn.setVisibility(View.VISIBLE);
        } else {
            binding.listLayout.extraColumn.setVisibility(View.GONE);
        }
    }

    //Primary
    private void loadRecyclerView() {
        mAdapter = new MultiTypeAdapter<>();
        mNameAdapter = new MultiTypeAdapter<>();

        mAdapter.setItems(headerList);
        mAdapter.setViewCreator((parent) -> TargetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Each row is drawn in Value or Volume form from dataViewType when it is bound. Value mode
        // shows currency amounts with two decimals, and Volume mode shows whole quantities.
        mAdapter.setViewBinder((item, itemBinding) -> {
            TargetItemBinding rp = (TargetItemBinding) itemBinding;
            if (Objects.equals(dataViewType, NAME_VALUE)) {
                rp.targetText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getValueTarget()))));
                rp.salesText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getSalesValues()))));
                rp.percentText.setText(AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(item.getSalesValues(), item.getValueTarget(), 500)) + "%");
            } else {
                rp.targetText.setText(item.getVolumeTarget()+"");
                rp.salesText.setText(item.getSalesQty()+"");
                rp.percentText.setText(AppUtils.percentageInt(item.getSalesQty(), item.getVolumeTarget(), 500) + "%");
            }
            // A tap on a row opens the brand level for that row's next-level user and passes on
            // this screen's type.
            rp.targetContainer.setOnClickListener(v -> requireActivity().startActivity(new Intent(getActivity(), TargetVsAchievementBrandActivity.class)
                    .putExtra("screenName", "Target Vs Achievement")
                    .putExtra("screenType", screenType)
                    .putExtra("nextLevelCode", item.getNextLevelUserCode())));
            return Unit.INSTANCE;
        });
        binding.listLayout.rvDetails.setAdapter(mAdapter);

        //Next Level
        mNameAdapter.setItems(headerList);
        mNameAdapter.setViewCreator((parent) -> NextLevelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        mNameAdapter.setViewBinder((item, itemBinding) -> {
            NextLevelItemBinding tp = (NextLevelItemBinding) itemBinding;
            String nextLvlUserName = item.getNextLevelUserName();
            // Uses the first letter of the user name in upper case as the avatar initial.
            tp.initialText.setText(nextLvlUserName.substring(0, 1).toUpperCase(Locale.getDefault()));
            tp.nameText.setText(item.getNextLevelUserName());
            return Unit.INSTANCE;
        });
        binding.listLayout.rvBrandNames.setAdapter(mNameAdapter);
    }

    /**
     * Caps only the text at 100%. The gauge still gets the raw value from getAchievedPercentage.
     */
    private void setAchievedPercentage(int achievedPercentage){
        if (achievedPercentage > 100)
            binding.speedMeterLayout.tvAchievedPercentage.setText("100%");
        else
            binding.speedMeterLayout.tvAchievedPercentage.setText(achievedPercentage + "%");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The binding is kept in a field because every other method reaches the views through it.
        binding = TargetVsAchievementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is needed: initCreate creates the adapters, configSpeedView fills the gauge
        // and uses them, and initClicks wires the sort tap.
        initCreate();
        configSpeedView();
        initClicks();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * A target of zero or less is treated as 1, which avoids dividing by zero. For example,
     * achievement 50 with target 0 gives 5000, which the gauge receives and the label shows as
     * 100%.
     */
    private int getAchievedPercentage(double achvement, double target) {
        double targetValue = target <= 0.0 ? 1.0 : target;
        double percentage = (achvement * 100) / targetValue;
        // The cast truncates toward zero, so 99.9 becomes 99.
        return (int) percentage;
    }
}
