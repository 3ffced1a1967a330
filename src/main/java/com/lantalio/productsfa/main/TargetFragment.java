/*
 * Shows a salesman's sales achieved against target as a gauge reading, a percentage and two amount
 * texts, for the month or the year and by value or by volume. After the view is created, the four
 * totals and the target object are filled once. They come from the argument record lists for
 * online users and from database sums otherwise. Both spinners only change selectedType or
 * selectedPeriod and re-render through loadDataBasedSpinner, which reads those totals and
 * targetData, so a load must have run first. Each render also hands its figures to the host
 * activity through the listener that onAttach takes from the context.
 */
package com.lantalio.productsfa.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.anastr.speedviewlib.SpeedView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.SalesmanTarget;

public class TargetFragment extends BaseFragment {

    /**
     * Tag passed with every exception this fragment logs.
     */
    private static final String LOG_TAG = TargetFragment.class.getSimpleName();

    private TextView targetValueTxt, achievedValueTxt, achievedPercentageTxt;
    /**
     * These stay empty lists when the fragment has no arguments, so the online path then sums to
     * 0.0.
     */
    private List<SalesRecord> salesList = new ArrayList<>(),yearSalesList = new ArrayList<>() ;
    private SpeedView speedView;
    /**
     * With these defaults, the first render before any spinner callback shows the month by value.
     */
    private String selectedType = "Value", selectedPeriod = "Month";
    private SalesmanTarget targetData;
    private ProductDbHelper dbHelper;
    private PreferenceManager prefs;
    /**
     * Null until loadSalesFromDatabase or loadOnlineData runs; the update methods unbox them in
     * their arithmetic.
     */
    private Double monthValue, yearValue, monthVolume, yearVolume;

    /**
     * Receives each rendered result; onAttach casts the host context to this type to obtain it.
     */
    public interface TargetCalculationListener {
        void onTargetCalculated(Double achievedValue, Double achievedVolume,
                                Integer totalWorkingDays, Integer remainingDays, String salesDataType);
    }

    private void loadDataBasedSpinner(String spinnerDataCode) {

        // "Month" matches in any case, while the year branch compares against the year_small
        // string resource rather than a literal. A code matching neither leaves the gauge and
        // texts as they were.
        if (spinnerDataCode.equalsIgnoreCase("Month")) {
            updateMonthProgress();
        } else if (spinnerDataCode.equalsIgnoreCase(getResources().getString(R.string.year_small))) {
            updateYearProgress();
        }

        // The unit is cleared on every call, whichever branch ran.
        speedView.setUnit("");
    }

    private TargetCalculationListener calculationListener;

    public void setCalculationListener(TargetCalculationListener listener) {
        this.calculationListener = listener;
    }

    /**
     * The second argument carries the period's target, not an achieved volume, and both day
     * arguments receive getWorkingDays(). Exceptions from the listener are logged here, including
     * the failure when onAttach's cast left no listener set, so the gauge and texts already
     * updated stay as they are.
     */
    private void calculateDayAndAchievedValue(Double value, Double volume, Integer workingDays, Integer workingDaysRemain, String flag) {
        try {
            calculationListener.onTargetCalculated(value, volume, workingDays, workingDaysRemain, flag);

        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "calculateDayAndAchievedValue: " + e.getMessage(), e);
        }
    }

    /**
     * "Value" sums the sales value. Any other type sums quantity as a double,
     * so quantities 2.7 and 1.6 add up to 4.3. An empty list gives 0.0.
     */
    private Double sumSalesList(List<SalesRecord> salesList, String type) {
        Double total = 0.0;
        if (type.equalsIgnoreCase("Value")){
            for (SalesRecord each: salesList){
                total = total + each.getCurrentSalesValue();
            }
        }else {
            for (SalesRecord each: salesList){
                total = total + each.getCurrentSalesQty().doubleValue();
            }
        }

        return total;
    }

    public TargetFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A context that doesn't implement the interface is only logged; the listener then
            // stays null and calculateDayAndAchievedValue catches the resulting failure.
            this.setCalculationListener((TargetCalculationListener) context);
        } catch (ClassCastException e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onAttach: " + e.getMessage(), e);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both lists are read under fixed keys, which whoever builds the fragment's arguments
            // must use.
            salesList = SalesHelper.getParcelableArrayListCompat(getArguments(), "salesList", SalesRecord.class);
            yearSalesList = SalesHelper.getParcelableArrayListCompat(getArguments(), "yearSalesList", SalesRecord.class);
        }
        // These are set here because initViews reads dbHelper and the database path reads prefs,
        // both after onCreate.
        dbHelper = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Online users get their totals from the passed lists; others get them from local tables.
        if (AppUtils.isOnlineUser()) {
            loadOnlineData(salesList, yearSalesList);
        } else {
            loadSalesFromDatabase();
        }
    }

    private void initViews(View view) {
        Spinner spinnerVolume = view.findViewById(R.id.spinnerVolume);
        Spinner spinnerAchieved = view.findViewById(R.id.spinnerAchieved);
        targetValueTxt = view.findViewById(R.id.target_value_txt);
        achievedValueTxt = view.findViewById(R.id.achieved_value_txt);
        achievedPercentageTxt = view.findViewById(R.id.achieved_percentage_txt);
        speedView = view.findViewById(R.id.speedView);

        View layoutDataType = view.findViewById(R.id.layoutDataType);

        // A trimmed value of "Y", in any case, hides the data type layout.
        String mtdVolumeData = dbHelper.lookupStringByKey("MTDVolume");
        if (mtdVolumeData.trim().equalsIgnoreCase("Y")) {
            layoutDataType.setVisibility(View.GONE);
        }

        ArrayAdapter<String> volumeAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.spinner_default_item_drawable,
                getResources().getStringArray(R.array.mtd_dropdown_val_vol)
        );
        volumeAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spinnerVolume.setAdapter(volumeAdapter);
        spinnerVolume.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 of mtd_dropdown_val_vol means value; every other position means
                    // volume. Either way the chart re-renders for the period already chosen.
                    if (position == 0) {
                        selectedType = "Value";
                        refreshSpinnerData(selectedPeriod);
                    } else {
                        selectedType = "Volume";
                        refreshSpinnerData(selectedPeriod);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(LOG_TAG, "onItemSelected: " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> achievedAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.spinner_default_item_drawable,
                getResources().getStringArray(R.array.mtd_dropdown_TarVsAch)
        );
        achievedAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spinnerAchieved.setAdapter(achievedAdapter);


        spinnerAchieved.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Position 0 means the month; every other position sets "Year", which
                    // loadDataBasedSpinner compares against the year_small resource.
                    if (position == 0) {
                        selectedPeriod = "Month";
                        refreshSpinnerData(selectedPeriod);
                    } else {
                        selectedPeriod = "Year";
                        refreshSpinnerData(selectedPeriod);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(LOG_TAG, "onItemSelected: " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void loadSalesFromDatabase() {
        // This placeholder stays until the render at the end overwrites it with the target.
        targetValueTxt.setText(AppUtils.getInstance().getCurrencySymbol() + " 0.00");

        // Each total is summed from a month or year table for the stored distributor and salesman
        // codes; "Value" or "Volume" picks the measure.
        monthValue = dbHelper.sumValuesByKeys("r_mtdMonthTrendsSales", prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "Value");
        yearValue = dbHelper.sumValuesByKeys("r_ytdYearTrendsSales", prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "Value");
        monthVolume = dbHelper.sumValuesByKeys("r_mtdMonthTrendsSales", prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "Volume");
        yearVolume = dbHelper.sumValuesByKeys("r_ytdYearTrendsSales", prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "Volume");
        targetData = dbHelper.getSalesmanTarget(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));


        // Shows the month value with two decimals; the render that follows may replace it for the
        // chosen period.
        String achDate = AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(monthValue);
        achievedValueTxt.setText(achDate);

        loadDataBasedSpinner(selectedPeriod);
    }

    private void loadOnlineData(List<SalesRecord> salesList, List<SalesRecord> yearSalesList) {
        targetValueTxt.setText(AppUtils.getInstance().getCurrencySymbol() + " 0.00");
        monthValue = sumSalesList(salesList, "Value");
        yearValue = sumSalesList(yearSalesList, "Value");
        monthVolume = sumSalesList(salesList, "Volume");
        yearVolume = sumSalesList(yearSalesList, "Volume");
        try {
            targetData = new SalesmanTarget();
            // Targets come from the first record of each list only; an empty list leaves those
            // fields unset on the new SalesmanTarget.
            if (!salesList.isEmpty()) {
                targetData.setMonthValue(salesList.get(0).getTargetSales());
                targetData.setMonthVolume(salesList.get(0).getTargetVol());
            }
            if (!yearSalesList.isEmpty()) {
                targetData.setYearValue(yearSalesList.get(0).getTargetSales());
                targetData.setYearVolume(yearSalesList.get(0).getTargetVol());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "loadOnlineData: " + e.getMessage(), e);
        }

        String achData = AppUtils.getInstance().getCurrencySymbol() + " "
                + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(monthValue));
        achievedValueTxt.setText(achData);

        loadDataBasedSpinner(selectedPeriod);
    }

    private void updateMonthProgress() {
        if ("Value".equalsIgnoreCase(selectedType)) {

            // The cast truncates: 4500 achieved against a 6000 target gives 75, and 4499 gives 74
            // because 74.98 is cut down.
            int monthProgress = (int) ((monthValue * 100.0) / targetData.getMonthValue());
            // The gauge gets the uncapped figure, so 7500 against 6000 sets it to 125 while the
            // label reads 100%.
            speedView.setSpeedAt(monthProgress);
            if (monthProgress > 100) {
                achievedPercentageTxt.setText("100%");
            } else {
                achievedPercentageTxt.setText(monthProgress + "%");
            }

            String achValue = AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(monthValue));
            achievedValueTxt.setText(AppUtils.getInstance().getCurrencySymbol() + " " + achValue);
            // Locale.US keeps a dot as the decimal separator before formatLitres, so 6000 becomes
            // "6000.00"; unlike the achieved text, no space follows the currency symbol.
            String value = String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(),
                    AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", targetData.getMonthValue())));

            targetValueTxt.setText(value);
            calculateDayAndAchievedValue(monthValue, targetData.getMonthValue(), targetData.getWorkingDays(),
                    targetData.getWorkingDays(), "MONTH_VALUE");
        } else if ("Volume".equalsIgnoreCase(selectedType)) {
            // The volume target divides as a double, so a target of 12.8 divides as 12.8. A zero
            // target makes the division give Infinity.
            int monthProgress = (int) ((monthVolume * 100.0) / targetData.getMonthVolume().doubleValue());
            // Casting Infinity to int yields Integer.MAX_VALUE, so a zero target with positive
            // volume shows 100%; zero over zero is NaN, which casts to 0.
            speedView.setSpeedAt(monthProgress);
            if (monthProgress > 100) {
                achievedPercentageTxt.setText("100%");
            } else {
                achievedPercentageTxt.setText(monthProgress + "%");
            }
            // Concatenation uses Double.toString, so 12.5 shows as "12.5 Kg" without two decimals,
            // and values of ten million or more switch to exponent form.
            achievedValueTxt.setText(monthVolume + " Kg");
            targetValueTxt.setText(targetData.getMonthVolume() + " Kg");
            calculateDayAndAchievedValue(monthVolume, targetData.getMonthVolume().doubleValue(),
                    targetData.getWorkingDays(),
                    targetData.getWorkingDays(), "MONTH_VOLUME");
        }
    }

    private void updateYearProgress() {
        if ("Value".equalsIgnoreCase(selectedType)) {

            // This is the same truncating percentage as the month case, taken from the year totals
            // and the year target.
            int yearProgress = (int) ((yearValue * 100.0) / targetData.getYearValue());
            speedView.setSpeedAt(yearProgress);
            if (yearProgress > 100) {
                achievedPercentageTxt.setText("100%");
            } else {
                achievedPercentageTxt.setText(yearProgress + "%");
            }


            String achValue = AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(yearValue));
            achievedValueTxt.setText(achValue);
            String value = String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(),
                    AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", targetData.getYearValue())));

            targetValueTxt.setText(value);
            calculateDayAndAchievedValue(yearValue, targetData.getYearValue(), targetData.getWorkingDays(),
                    targetData.getWorkingDays(), "YEAR_VALUE");
        } else if ("Volume".equalsIgnoreCase(selectedType)) {

            // A zero year volume target behaves as in the month case: Infinity casts to
            // Integer.MAX_VALUE and the label reads 100%.
            int yearProgress = (int) ((yearVolume * 100.0) / targetData.getYearVolume().doubleValue());
            speedView.setSpeedAt(yearProgress);
            if (yearProgress > 100) {
                achievedPercentageTxt.setText("100%");
            } else {
                achievedPercentageTxt.setText(yearProgress + "%");
            }
            achievedValueTxt.setText(yearVolume + " Kg");
            targetValueTxt.setText(targetData.getYearVolume() + " Kg");
            calculateDayAndAchievedValue(yearVolume, targetData.getYearVolume().doubleValue(), targetData.getWorkingDays(),
                    targetData.getWorkingDays(), "YEAR_VOLUME");


        }
    }

    /**
     * Both spinners call this with the current period, whichever of them changed.
     */
    private void refreshSpinnerData(String spinnerDataCode) {
        loadDataBasedSpinner(spinnerDataCode);
    }
}
