/*
 * Builds a sales performance dashboard from rows in the local product database. onCreate reads the
 * company, distributor and salesman codes from preferences. onViewCreated binds the views and
 * posts refreshDashboard to the main looper. refreshDashboard first hides every section and then
 * shows the ones that are enabled in the display config. It then fills in the month-to-date
 * figures and sums the daily route targets. The progress bar and the half gauge are worked out by
 * parsing the shown target and achieved texts back into numbers, scaling the K, L and M suffixes.
 * All database queries run on the main thread inside that posted callback.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.ekn.gruzer.gaugelibrary.HalfGauge;
import com.ekn.gruzer.gaugelibrary.Range;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class PerformanceDashboardFragment extends BaseFragment {

    private TextView todaysTaskHeader;
    private TextView mtdDashboardHeader;
    private TextView mtdTarget;
    private TextView mtdAchieved;
    private TextView currentRunRate;
    private TextView requiredRunRate;
    private TextView todaysSalesTarget;
    private TextView todaysSalesBillTarget;
    private TextView salesBillTarget;
    private TextView todaysLinesTarget;
    private TextView salesLinesTarget;
    private TextView salesTargetDayHead;
    private TextView mtdTargetTitle;
    private TextView mtdAchievedTitle;
    private TextView currentRunRateTitle;
    private TextView requiredRunRateTitle;
    private HalfGauge halfGauge;
    private ProgressBar progressBar;
    private TextView progressValue;
    private LinearLayout mtdSalesLayout;
    private ConstraintLayout todaysTaskLayout;
    private ConstraintLayout greenOutletLayout;
    private TextView greenOutletHeader;
    private TextView greenOutletLabel;
    private TextView greenOutletValue;
    /**
     * Passed as the last argument to each of the three dashboard queries; nothing reassigns it.
     */
    private String filterCode = "1-57";
    /**
     * The only source of dashboard rows: display config, month figures, route targets and customer
     * records.
     */
    private ProductDbHelper dataManager;
    private String companyCode;
    private String distributorCode;
    private String salesmanCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // These three codes scope every query. They are read only once here, so a later change to
        // the preferences is seen only when the fragment is created again.
        this.companyCode = preferenceManager.getString("PREF_CMP_CODE");
        this.distributorCode = preferenceManager.getString("PREF_DISTRCODE");
        this.salesmanCode = preferenceManager.getString("PREF_SALESMANCODE");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.performance_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    /**
     * Turns the achieved text back into a whole number. A K, L or M anywhere in the text (any
     * case) makes the last character the scale, and that character is cut off before parsing. For
     * example, "2.5K" gives 2.5 × 1000 = 2500, "1.2l" gives 120000, and "" becomes "0", which
     * gives 0.
     */
    private int getMtdAchievedAmount() {
        String value = mtdAchieved.getText().toString();
        // Empty text becomes "0", so the parse below gives zero; after this line the isEmpty check
        // that follows is always true.
        value = value.isEmpty() ? "0" : value;
        char prefix = '0';
        if (!value.isEmpty()) {
            if (value.toUpperCase(Locale.ENGLISH).contains("K")
                    || value.toUpperCase(Locale.ENGLISH).contains("L")
                    || value.toUpperCase(Locale.ENGLISH).contains("M")) {
                prefix = value.charAt(value.length() - 1);
            }
        }
        double memberValue = 0.0;
        try {
            if (value.toUpperCase(Locale.ENGLISH).contains("K")
                    || value.toUpperCase(Locale.ENGLISH).contains("L")
                    || value.toUpperCase(Locale.ENGLISH).contains("M")) {
                value = value.substring(0, value.trim().length() - 1);
            } else {
                value = value.substring(0, value.trim().length());
            }
            memberValue = Double.parseDouble(value);
        } catch (Exception e) {
            memberValue = 0.0;

        }

        // The scale applies only when the kept character is K, L or M: ×1,000, ×100,000 or
        // ×1,000,000. The initial '0' falls to the default and leaves the value unchanged.
        switch (Character.toUpperCase(prefix)) {
            case 'K':
                memberValue = memberValue * 1000;
                break;
            case 'L':
                memberValue = memberValue * 100000;
                break;

            case 'M':
                memberValue = memberValue * 1000000;
                break;

            default:
                break;
        }

        // The cast drops the fraction (2.9 gives 2), and any product above Integer.MAX_VALUE
        // becomes Integer.MAX_VALUE.
        return (int) memberValue;
    }

    /**
     * Same parsing and scaling as getMtdAchievedAmount, but reads the target text. bindDisplayItem
     * writes "0" into that text when the target row has no value.
     */
    private int getMtdTargetAmount() {
        String value = mtdTarget.getText().toString();
        value = value.isEmpty() ? "0" : value;
        char prefix = '0';
        if (!value.isEmpty()) {
            if (value.toUpperCase(Locale.ENGLISH).contains("K")
                    || value.toUpperCase(Locale.ENGLISH).contains("L")
                    || value.toUpperCase(Locale.ENGLISH).contains("M")) {
                prefix = value.charAt(value.length() - 1);
            }
        }
        double memberValue = 0.0;
        try {
            if (value.toUpperCase(Locale.ENGLISH).contains("K")
                    || value.toUpperCase(Locale.ENGLISH).contains("L")
                    || value.toUpperCase(Locale.ENGLISH).contains("M")) {
                value = value.substring(0, value.trim().length() - 1);
            } else {
                value = value.substring(0, value.trim().length());
            }
            memberValue = Double.parseDouble(value);
        } catch (Exception e) {
            memberValue = 0.0;

        }

        switch (Character.toUpperCase(prefix)) {
            case 'K':
                memberValue = memberValue * 1000;
                break;
            case 'L':
                memberValue = memberValue * 100000;
                break;

            case 'M':
                memberValue = memberValue * 1000000;
                break;

            default:
                break;
        }

        return (int) memberValue;
    }

    /**
     * Every field looked up here is used by refreshDashboard, so all lookups must finish before
     * the refresh is posted.
     */
    private void bindViews(@NonNull View view) {
        mtdDashboardHeader = (TextView) view.findViewById(R.id.mtd_dashboard_header);
        todaysTaskHeader = (TextView) view.findViewById(R.id.today_task_header);
        mtdTarget = (TextView) view.findViewById(R.id.mtd_target);
        mtdAchieved = (TextView) view.findViewById(R.id.mtd_achieved);
        progressValue = (TextView) view.findViewById(R.id.progress_value);
        currentRunRate = (TextView) view.findViewById(R.id.currentRunRate);
        requiredRunRate = (TextView) view.findViewById(R.id.requiredRunRate);
        todaysSalesTarget = (TextView) view.findViewById(R.id.todays_sales_target);
        todaysSalesBillTarget = (TextView) view.findViewById(R.id.todays_sales_bill_target);
        todaysLinesTarget = (TextView) view.findViewById(R.id.todays_lines_target);
        salesTargetDayHead = (TextView) view.findViewById(R.id.sales_target_day_head);
        salesBillTarget = (TextView) view.findViewById(R.id.sales_bill_target);
        salesLinesTarget = (TextView) view.findViewById(R.id.sales_lines_target);
        mtdTargetTitle = (TextView) view.findViewById(R.id.mtd_target_title);
        mtdAchievedTitle = (TextView) view.findViewById(R.id.mtd_achieved_title);
        currentRunRateTitle = (TextView) view.findViewById(R.id.currentRunRate_title);
        requiredRunRateTitle = (TextView) view.findViewById(R.id.requiredRunRate_title);
        halfGauge = (HalfGauge) view.findViewById(R.id.halfGauge);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mtdSalesLayout = view.findViewById(R.id.mtd_sales_layout);
        todaysTaskLayout = view.findViewById(R.id.todays_task_layout);
        greenOutletLayout = view.findViewById(R.id.green_outlet_cl);
        greenOutletHeader = (TextView) view.findViewById(R.id.tv_green_outlet_header);
        greenOutletLabel = (TextView) view.findViewById(R.id.tv_green_outlet_label);
        greenOutletValue = (TextView) view.findViewById(R.id.tv_green_outlet_value);

        // A zero-delay post runs the refresh as a later main-loop message, after onViewCreated has
        // returned, instead of running it inline.
        new Handler(Looper.getMainLooper()).postDelayed(this::refreshDashboard, 0);
    }

    /**
     * The order matters. applyDisplayVisibility resets the progress views to GONE, and
     * populateAchievement may then make them visible; running the visibility step last would hide
     * them again.
     */
    private void refreshDashboard() {
        applyDisplayVisibility();
        populateAchievement();
        populateRouteTargets();
    }

    /**
     * Hides every configurable section and then shows only those whose config row has the enable
     * flag "Y" (any case) and one of the listed codes. An empty config leaves everything hidden,
     * and unknown codes are ignored.
     */
    private void applyDisplayVisibility() {
        List<DisplayItem> displayItems = dataManager.getDashboardDisplayConfig(companyCode, filterCode);

        // The green outlet label and value are not toggled here; they show only through their
        // parent layout, which code ADCH003 controls.
        mtdSalesLayout.setVisibility(View.GONE);
        todaysTaskLayout.setVisibility(View.GONE);
        mtdTargetTitle.setVisibility(View.GONE);
        mtdTarget.setVisibility(View.GONE);
        mtdAchievedTitle.setVisibility(View.GONE);
        mtdAchieved.setVisibility(View.GONE);
        currentRunRateTitle.setVisibility(View.GONE);
        currentRunRate.setVisibility(View.GONE);
        requiredRunRateTitle.setVisibility(View.GONE);
        requiredRunRate.setVisibility(View.GONE);
        salesTargetDayHead.setVisibility(View.GONE);
        todaysSalesBillTarget.setVisibility(View.GONE);
        salesBillTarget.setVisibility(View.GONE);
        todaysSalesTarget.setVisibility(View.GONE);
        salesLinesTarget.setVisibility(View.GONE);
        todaysLinesTarget.setVisibility(View.GONE);
        progressValue.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        greenOutletLayout.setVisibility(View.GONE);

        if (!displayItems.isEmpty()) {
            for (DisplayItem displayItem : displayItems) {
                if (displayItem.getDisplayEnable().equalsIgnoreCase("Y")) {
                    switch (displayItem.getDisplayCode()) {
                        case "ADCH001":
                            mtdSalesLayout.setVisibility(View.VISIBLE);
                            // The three ADCH codes also set the section header text from the row's
                            // first value.
                            mtdDashboardHeader.setText(displayItem.getDisplayValue1());
                            break;
                        case "ADCH002":
                            todaysTaskLayout.setVisibility(View.VISIBLE);
                            todaysTaskHeader.setText(displayItem.getDisplayValue1());
                            break;
                        case "ADCH003":
                            greenOutletLayout.setVisibility(View.VISIBLE);
                            greenOutletHeader.setText(displayItem.getDisplayValue1());
                            break;
                        case "ADCR001":
                            mtdTargetTitle.setVisibility(View.VISIBLE);
                            mtdTarget.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR002":
                            mtdAchievedTitle.setVisibility(View.VISIBLE);
                            mtdAchieved.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR003":
                            currentRunRateTitle.setVisibility(View.VISIBLE);
                            currentRunRate.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR004":
                            requiredRunRateTitle.setVisibility(View.VISIBLE);
                            requiredRunRate.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR005":
                            salesTargetDayHead.setVisibility(View.VISIBLE);
                            todaysSalesTarget.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR006":
                            salesBillTarget.setVisibility(View.VISIBLE);
                            todaysSalesBillTarget.setVisibility(View.VISIBLE);
                            break;
                        case "ADCR007":
                            salesLinesTarget.setVisibility(View.VISIBLE);
                            todaysLinesTarget.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sums today's targets per metric over the customers returned for the "Y" flag. For each
     * customer, every route-target row with the same route code adds its value to the total for
     * its display code. Two customers on route R1 with an ADCR005 target of "500" give a sales
     * target of 1000. Each label takes the display name of the last matching row. If there are no
     * route-target rows, the three value texts are left unchanged; if rows exist but no customer
     * matches, each value shows zero in two-decimal form.
     */
    private void populateRouteTargets() {
        List<MonthModel> routeTargets = dataManager.getRouteTargets(companyCode, distributorCode, salesmanCode, filterCode);

        if (!routeTargets.isEmpty()) {
            double salesTarget = 0.0;
            double billTarget = 0.0;
            double lineTarget = 0.0;

            List<CustomerRecord> customers = dataManager.getCustomerRecords(distributorCode, salesmanCode, "Y");
            for (CustomerRecord customer : customers) {
                for (MonthModel target : routeTargets) {
                    if (customer.getRouteCode().equals(target.getRouteCode())) {
                        switch (target.getDisplayCode()) {
                            case "ADCR005":
                                salesTargetDayHead.setText(target.getDisplayName());
                                salesTarget = sumDisplayValues(target, salesTarget);
                                break;
                            case "ADCR006":
                                salesBillTarget.setText(target.getDisplayName());
                                billTarget = sumDisplayValues(target, billTarget);
                                break;
                            case "ADCR007":
                                salesLinesTarget.setText(target.getDisplayName());
                                lineTarget = sumDisplayValues(target, lineTarget);
                                break;
                        }
                    }
                }
            }

            todaysSalesTarget.setText(AppUtils.getInstance().formatTwoDecimals(salesTarget));
            todaysSalesBillTarget.setText(AppUtils.getInstance().formatTwoDecimals(billTarget));
            todaysLinesTarget.setText(AppUtils.getInstance().formatTwoDecimals(lineTarget));
        }
    }

    /**
     * Writes each month row into its text views and then derives the completion percentage. With a
     * target of 2000 and 500 achieved, the percentage is 500 × 100 / 2000 = 25 and the bar shows
     * 500 out of 2000. If there are no rows, the progress views and the gauge are not touched.
     */
    private void populateAchievement() {
        List<MonthDisplayItem> monthDisplayItems = dataManager.getMonthDisplayItems(companyCode, distributorCode, salesmanCode, filterCode);

        if (!monthDisplayItems.isEmpty()) {
            for (MonthDisplayItem monthDisplayItem : monthDisplayItems) {
                bindDisplayItem(monthDisplayItem);
            }

            // The progress views appear if either text is non-blank; the "0" written for a target
            // without a value counts as non-blank.
            if (mtdTarget.getText().toString().trim().length() > 0
                    || mtdAchieved.getText().toString().trim().length() > 0) {
                progressValue.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            int target = getMtdTargetAmount();
            int achieved = getMtdAchievedAmount();
            int percentage = 0;

            if (target > 0) {
                // Multiplying by 100L does the math in long, so achieved values above about 21
                // million do not overflow int before the division. Integer division rounds down
                // and the result is capped at 100.
                percentage = (int) Math.min(100L, (achieved * 100L) / target);
                if (percentage > 100) {
                    percentage = 100;
                }
            } else {
                // With no positive target, the bar's maximum becomes the achieved amount. So 300
                // achieved against a target of 0 shows a full bar at 100%, and 0 achieved shows
                // 0%.
                target = achieved;
                if (target > 0) {
                    percentage = 100;
                }
            }

            progressValue.setText(percentage + "%");
            progressBar.setMax(target);
            progressBar.setProgress(achieved);
            updateGauge(percentage);
        }
    }

    /**
     * Routes a month row to its title and value views by display code. Only the target code falls
     * back to "0" when the value is null or empty; the other codes write the value as it is, and
     * codes not listed are ignored.
     */
    private void bindDisplayItem(MonthDisplayItem item) {
        if (item.getDisplayCode().equals("ADCR001")) {
            mtdTargetTitle.setText(item.getDisplayName());
            if (item.getDisplayValue1() != null && !item.getDisplayValue1().isEmpty()) {
                mtdTarget.setText(item.getDisplayValue1());
            } else {
                mtdTarget.setText("0");
            }
        } else if (item.getDisplayCode().equals("ADCR002")) {
            mtdAchievedTitle.setText(item.getDisplayName());
            mtdAchieved.setText(item.getDisplayValue1());
        } else if (item.getDisplayCode().equals("ADCR003")) {
            currentRunRateTitle.setText(item.getDisplayName());
            currentRunRate.setText(item.getDisplayValue1());
        } else if (item.getDisplayCode().equals("ADCR004")) {
            requiredRunRateTitle.setText(item.getDisplayName());
            requiredRunRate.setText(item.getDisplayValue1());
        } else if (item.getDisplayCode().equals("ADCR008")) {
            greenOutletLabel.setText(item.getDisplayName());
            greenOutletValue.setText(item.getDisplayValue1());
        }
    }

    /**
     * Colors the gauge in three bands over a fixed 0–100 scale: 0–30, 30–55 and 55–100. Its value
     * is the percentage, which populateAchievement has already capped at 100.
     */
    private void updateGauge(int percentage) {
        Range minPoint = new Range();
        minPoint.setColor(Color.parseColor("#ef4836"));
        minPoint.setFrom(0.0);
        minPoint.setTo(30.0);

        Range averagePoint = new Range();
        averagePoint.setColor(Color.parseColor("#83c341"));
        averagePoint.setFrom(30.0);
        averagePoint.setTo(55.0);

        Range maxPoint = new Range();
        maxPoint.setColor(Color.parseColor("#24b34b"));
        maxPoint.setFrom(55.0);
        maxPoint.setTo(100.0);

        halfGauge.addRange(minPoint);
        halfGauge.addRange(averagePoint);
        halfGauge.addRange(maxPoint);

        halfGauge.setMinValue(0);
        halfGauge.setMaxValue(100);
        // Going through a string here gives the same result as widening the int to double.
        halfGauge.setValue(Double.parseDouble(String.valueOf(percentage)));
    }

    /**
     * Adds the row's first value to the running total unless it is empty. A non-empty value must
     * parse as a double, because a NumberFormatException is not caught here.
     */
    private double sumDisplayValues(MonthModel target, double total) {
        if (!target.getDisplayValue1().isEmpty()) {
            total += Double.parseDouble(target.getDisplayValue1());
        }
        return total;
    }
}
