/*
 * Shows one retailer's dashboard: month-to-date sales against target on a half gauge, coverage and
 * productivity bars, counts of pending, billed and delivered orders, a cumulative sales trend
 * chart, and a list of schemes. onCreate gets the repository, the preferences and the retailer
 * from the arguments. onCreateView binds the views, loads every figure through loadSalesData and
 * fills them in, and builds the chart only when a last order date exists. onViewCreated then loads
 * the schemes. Tile taps open other activities or a dialog listing one of the three order lists,
 * and the dialog can re-sort that list.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.LPCActivity;
import com.lantalio.productsfa.main.RetailerSchemeUtilizationActivity;
import com.lantalio.productsfa.main.TopSKUListActivity;
import com.ekn.gruzer.gaugelibrary.HalfGauge;
import com.ekn.gruzer.gaugelibrary.Range;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

/**
 * Gets value-selection callbacks from both the chart library and LineChartView; only
 * LineChartView's callback updates the UI. It also handles taps on the six dashboard tiles that
 * bindViews registers.
 */
public class OutletDashboardMainFragment extends BaseFragment implements OnChartValueSelectedListener, LineChartView.OnValueSelectedListener, View.OnClickListener {

    private static final String TAG = OutletDashboardMainFragment.class.getSimpleName();

    private LineChart trendChart;
    private TextView dailyDaysText;
    private TextView dailyHoursText;
    private TextView mtdSalesText;
    private TextView ordersCountText;
    private TextView billedCountText;
    private TextView deliveredCountText;
    private TextView targetValueText;
    private RadioGroup valueVolumeToggle;

    private PendingBillsAdapter pendingAdapter;

    /**
     * Set in onCreate and used by bindViews, so onCreate must run before the view is built.
     */
    private DatabaseHelper2 salesRepository;
    private PreferenceManager sessionManager;

    /**
     * Filled by loadSalesData and read by onCreateView and onValueModeChanged; it is null until
     * loadSalesData has run.
     */
    private MtdSummary mtdSummary;
    private OrderProduct lastOrderInfo;

    private String retailerCode;
    private String retailerName;
    /**
     * The single key used for every favourite lookup, delete and save in the options menu.
     */
    private String favoriteKey = "3-5";

    /**
     * These start as empty lists, so a tile tap before loadSalesData replaces them opens an empty
     * dialog instead of failing.
     */
    private List<BillReportRecord> orders = new ArrayList<>();
    private List<BillReportRecord> billedOrders = new ArrayList<>();
    private List<BillReportRecord> deliveredOrders = new ArrayList<>();
    /**
     * Holds scheme targets after loadSchemes merges utilisation into them; distinctSchemes reads
     * it, so loadSchemes must fill it first.
     */
    private List<SchemeModel> schemeList;

    private TextView coverageText;
    private TextView productivityText;
    private TextView coveragePercentText;
    private TextView productivityPercentText;
    private ProgressBar coverageProgress;
    private ProgressBar productivityProgress;
    private TextView emptyChartText;

    HalfGauge halfGauge;
    RecyclerView schemeRecycler;
    TextView schemeEmptyText;
    /**
     * Rebuilt by buildTrendChartData on each call and filled by the accumulate methods, which
     * append to these fields instead of returning lists.
     */
    List<Entry> currentSalesEntries;
    List<Entry> previousSalesEntries;

    /**
     * A period of 50 selects the month view, so the earlier line is labelled as last month; any
     * other value labels it as last year.
     */
    private LineDataSet createPreviousPeriodDataSet(int timePeriodParam, List<Entry> previousSalesEntries) {
        return (timePeriodParam == 50)
            ? new LineDataSet(previousSalesEntries, getResources().getString(R.string.last_month_sale))
            : new LineDataSet(previousSalesEntries, getResources().getString(R.string.last_year_sale));
    }

    /**
     * The label adds the current day number in the month view, or a month name from the 0-based
     * Calendar.MONTH value in the year view.
     */
    private LineDataSet createCurrentPeriodDataSet(
        int periodType, int selectedPeriod, List<Entry> currentSalesEntries) {
        LineDataSet currentSalesDataSet;

        if (periodType == 50) {
            currentSalesDataSet = new LineDataSet(currentSalesEntries,
                getResources().getString(R.string.curent_month_upto) + selectedPeriod);
        } else {
            currentSalesDataSet = new LineDataSet(currentSalesEntries,
                getResources().getString(R.string.curent_year_upto) + AppUtils.getInstance().getMonthName(selectedPeriod));
        }

        return currentSalesDataSet;
    }

    /**
     * Finds every dashboard view and routes the six tiles to onClick. Its lookups depend on
     * salesRepository, which onCreate sets.
     */
    private void bindViews(View rootView) {
        valueVolumeToggle = rootView.findViewById(R.id.value_volume_spinner_layout);
        ConstraintLayout topProductsButton = rootView.findViewById(R.id.top_ten_product_lnlayout);
        ConstraintLayout schemeDetailsButton = rootView.findViewById(R.id.scheme_details_lnlayout);
        ConstraintLayout lpcTileButton = rootView.findViewById(R.id.lpc_level_lnlayout);
        trendChart = rootView.findViewById(R.id.trends_line_chart);
        dailyDaysText = rootView.findViewById(R.id.trends_DailyDays);
        dailyHoursText = rootView.findViewById(R.id.trends_DailyHours);
        TextView trendPeriodLabel = rootView.findViewById(R.id.mtdVsYtd);
        targetValueText = rootView.findViewById(R.id.retailer_target_value_txt);
        coverageText = rootView.findViewById(R.id.retailer_coverage_txt);
        productivityText = rootView.findViewById(R.id.retailer_productivity_txt);
        coveragePercentText = rootView.findViewById(R.id.tvCovPercent);
        productivityPercentText = rootView.findViewById(R.id.tvProdPercent);
        mtdSalesText = rootView.findViewById(R.id.mtd_sales_vales_txt);
        emptyChartText = rootView.findViewById(R.id.emptyChartTxt);
        ordersCountText = rootView.findViewById(R.id.tvOrdersCount);
        billedCountText = rootView.findViewById(R.id.tvBilledCount);
        deliveredCountText = rootView.findViewById(R.id.tvDeliveredCount);
        ConstraintLayout ordersTile = rootView.findViewById(R.id.cvOrder);
        ConstraintLayout billedTile = rootView.findViewById(R.id.cvBilled);
        ConstraintLayout deliveryTile = rootView.findViewById(R.id.cvDelivered);
        halfGauge = rootView.findViewById(R.id.halfGauge);
        coverageProgress = rootView.findViewById(R.id.coverage_target_progress);
        productivityProgress = rootView.findViewById(R.id.productivity_target_progress1);
        schemeEmptyText = rootView.findViewById(R.id.scheme_util_empty_txt);
        schemeRecycler = rootView.findViewById(R.id.schemaRecycler);

        schemeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        topProductsButton.setOnClickListener(this);
        lpcTileButton.setOnClickListener(this);
        schemeDetailsButton.setOnClickListener(this);
        ordersTile.setOnClickListener(this);
        billedTile.setOnClickListener(this);
        deliveryTile.setOnClickListener(this);

        // When the stored MTDVolume flag is "Y", the value/volume toggle is hidden, so only the
        // value figures set in onCreateView appear.
        if (salesRepository.lookupStringByKey("MTDVolume").equalsIgnoreCase("Y")) {
            valueVolumeToggle.setVisibility(View.GONE);
        }

        // Only the chart's title string changes with the JTD setting; the chart data itself does
        // not depend on it.
        if (AppUtils.getInstance().isJtdEnabled(getActivity())) {
            trendPeriodLabel.setText(R.string.trend_jtd_vs_lm);
        } else {
            trendPeriodLabel.setText(R.string.trend_mtd_vs_lm);
        }
    }

    private void showSchemeDetailAt(List<SchemeModel> list, int position) {
        SchemeModel tappedModel = list.get(position);
        showSchemeDescriptionDialog(
                tappedModel
        );
    }

    /**
     * Builds two cumulative series for the chart. The earlier period has one point per trend
     * record. The current period runs up to today: days 1..today in the month view (50), or months
     * January..current in the year view.
     */
    private LineData buildTrendChartData(int timePeriodParam) {

        // These are reset here because the accumulate methods only append; without the reset a
        // second build would add points to the old series.
        previousSalesEntries = new ArrayList();
        currentSalesEntries = new ArrayList();

        List<SalesRecord> trendSalesInfo = new ArrayList<>();

        // Each accumulate method keeps its own running total starting from this value, so these
        // locals stay 0 and never hold the totals.
        double previousTotalSales = 0;
        double recentTotalSales = 0;
        int selectedPeriod;

        if (timePeriodParam == 50) {

            Calendar calendar = Calendar.getInstance();
            trendSalesInfo = salesRepository.loadMonthlyTrends(
                sessionManager.getString("PREF_DISTRCODE"),
                sessionManager.getString("PREF_SALESMANCODE"),
                retailerCode
            );
            accumulatePreviousSales(previousTotalSales, trendSalesInfo);
            // Calendar.DATE is 1-based, so on the 5th the daily loop produces five points, for
            // days 1 to 5.
            selectedPeriod = calendar.get(Calendar.DATE);
            accumulateDailySales(recentTotalSales, selectedPeriod, trendSalesInfo);

        } else {

            Calendar calendar = Calendar.getInstance();
            trendSalesInfo = salesRepository.loadYearlyTrends(
                sessionManager.getString("PREF_DISTRCODE"),
                sessionManager.getString("PREF_SALESMANCODE"),
                retailerCode
            );
            accumulatePreviousSales(previousTotalSales, trendSalesInfo);
            // Calendar.MONTH is 0-based, which is why accumulateMonthlySales loops to month
            // inclusive. For April, MONTH is 3 and the loop covers months 1 to 4.
            selectedPeriod = calendar.get(Calendar.MONTH);
            accumulateMonthlySales(recentTotalSales, selectedPeriod, trendSalesInfo);
        }

        LineDataSet previousSalesDataSet = createPreviousPeriodDataSet(timePeriodParam, previousSalesEntries);

        LineDataSet currentSalesDataSet = createCurrentPeriodDataSet(timePeriodParam, selectedPeriod, currentSalesEntries);

        previousSalesDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Index 1 colours the earlier period and index 0 the current one, so the two filled areas
        // stay apart.
        previousSalesDataSet.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        previousSalesDataSet.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
        previousSalesDataSet.setFillColor(ColorTemplate.MATERIAL_COLORS[1]);
        previousSalesDataSet.setDrawFilled(true);
        previousSalesDataSet.setLineWidth(3);
        previousSalesDataSet.setCircleRadius(1.0f);
        // A fill alpha of 255 makes the filled area opaque, so the series drawn second covers the
        // first where they overlap.
        previousSalesDataSet.setFillAlpha(255);
        previousSalesDataSet.setHighLightColor(Color.WHITE);
        // A colour value of 0 is fully transparent; setDrawValues(false) later also hides point
        // labels.
        previousSalesDataSet.setValueTextColor(0);

        currentSalesDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        currentSalesDataSet.setColor(ColorTemplate.MATERIAL_COLORS[0]);
        currentSalesDataSet.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
        currentSalesDataSet.setFillColor(ColorTemplate.MATERIAL_COLORS[0]);
        currentSalesDataSet.setDrawFilled(true);
        currentSalesDataSet.setLineWidth(3);
        currentSalesDataSet.setCircleRadius(1.0f);
        currentSalesDataSet.setFillAlpha(255);
        currentSalesDataSet.setHighLightColor(Color.WHITE);
        currentSalesDataSet.setValueTextColor(0);

        LineData chartData = new LineData();
        // configureChartData picks which series go into the chart and toggles the empty-chart
        // text; its result replaces the empty LineData built here.
        chartData = configureChartData(selectedPeriod, trendSalesInfo, previousSalesDataSet, currentSalesDataSet, chartData);

        chartData.setDrawValues(false);

        return chartData;
    }

    /**
     * Adds the record's current sales only when its 1-based period number equals index + 1. For
     * example, with index 2 a record for day 3 adds its value and a record for day 4 adds 0. The
     * Integer is unboxed for the comparison.
     */
    private double addSalesForPeriod(double recentSales, int index, SalesRecord saleRecord,
                                     Integer periodIdentifier) {
        return recentSales + (periodIdentifier == (index + 1) ? saleRecord.getCurrentSalesValue() : 0);
    }

    /**
     * Adds one point per record, in list order, with x as the record's position and y as the
     * running sum of previous-period sales. For values 10, 20, 5 it adds (0,10), (1,30), (2,35).
     */
    private void accumulatePreviousSales(double previousTotalSales, List<SalesRecord> trendSalesInfo) {
        for (int sizeIndex = 0; sizeIndex < trendSalesInfo.size(); sizeIndex++) {
            previousTotalSales += trendSalesInfo.get(sizeIndex).getPreviousSalesValue();
            previousSalesEntries.add(new Entry(sizeIndex, (float) previousTotalSales));
        }
    }

    /**
     * For each day index d it scans every record and adds those whose report day is d + 1, then
     * adds a point with the running total. With day 3 and records day1=100 and day3=50, the points
     * are (0,100), (1,100), (2,150). Days with no record repeat the previous total.
     */
    private void accumulateDailySales(double recentTotalSales, int day, List<SalesRecord> trendSalesInfo) {
        for (int d = 0; d < day; d++) {
            try {
                for (SalesRecord salesRecord : trendSalesInfo) {
                    recentTotalSales = addSalesForPeriod(recentTotalSales, d, salesRecord, salesRecord.getReportDay());
                }
            } catch (IndexOutOfBoundsException e) {
                recentTotalSales += 0;
            }
            currentSalesEntries.add(new Entry(d, (float) recentTotalSales));
        }
    }

    /**
     * Same running-total scheme as accumulateDailySales, but it matches getMonths() against m + 1
     * and loops month + 1 times, because its bound is the 0-based Calendar.MONTH value.
     */
    private void accumulateMonthlySales(double recentTotalSales, int month, List<SalesRecord> trendSalesInfo) {
        for (int m = 0; m < month + 1; m++) {
            try {
                for (SalesRecord salesRecord : trendSalesInfo) {
                    recentTotalSales = addSalesForPeriod(recentTotalSales, m, salesRecord, salesRecord.getMonths());
                }
            } catch (IndexOutOfBoundsException e) {
                recentTotalSales += 0;
            }
            currentSalesEntries.add(new Entry(m, (float) recentTotalSales));
        }
    }

    /**
     * The view parameter is unused; it exists only so the method fits the click-listener lambda in
     * showPendingDialog.
     */
    private static void dismissDialogOnOk(Dialog dialog, View view) {
        dialog.dismiss();  // Dismiss the dialog when OK is clicked
    }

    /**
     * Used by the scheme description dialog's OK button; like dismissDialogOnOk it ignores the
     * view argument.
     */
    private static void dismissDialogOnClose(Dialog dialog, View view) {
        dialog.dismiss();  // Dismiss the dialog when OK is clicked
    }

    private LineData configureChartData(int currentSales, List<SalesRecord> trendSalesInfo,
                                         LineDataSet previousSalesDataSet, LineDataSet currentSalesDataSet, LineData chartData) {
        // selectedPeriod can be 0 only in the year view in January, because Calendar.DATE is never
        // below 1. In that case only the previous-period line is drawn. With no trend records, the
        // LineData passed in is returned unchanged, so the empty-chart text is shown.
        if (!trendSalesInfo.isEmpty() && currentSales > 0) {
            chartData = new LineData(previousSalesDataSet, currentSalesDataSet);
            chartData.setDrawValues(false);
        } else if (!trendSalesInfo.isEmpty()) {
            chartData = new LineData(previousSalesDataSet);
            chartData.setDrawValues(false);
        }

        // The check runs on the final LineData, so trend records that produce no entries also show
        // the empty-chart text.
        if (chartData.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            trendChart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            trendChart.setVisibility(View.VISIBLE);
        }
        return chartData;
    }

    /**
     * Each query uses the distributor and salesman codes from preferences plus this retailer. The
     * visit summary also takes the route code. Every other figure in onCreateView depends on these
     * results.
     */
    private void loadSalesData() {
        orders = salesRepository.loadPendingOrders(sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), retailerCode);
        billedOrders = salesRepository.loadPendingDeliveries(sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), retailerCode);
        deliveredOrders = salesRepository.loadDeliveredOrders(sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), retailerCode);
        mtdSummary = salesRepository.loadVisitSummary(sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), sessionManager.getString("PREF_ROUTECODE"), retailerCode);
        lastOrderInfo = salesRepository.loadLastOrder(sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), retailerCode);
    }

    /**
     * Switches the target figures and the gauge between value and volume. Any id other than the
     * two radio buttons changes nothing.
     */
    private void onValueModeChanged(RadioGroup radioGroup, int selectedId) {
        if (selectedId == R.id.valueRadioButton) {
            AppUtils.getInstance().setAmountText(mtdSalesText, mtdSummary.getMtdSales());
            AppUtils.getInstance().setAmountText(targetValueText, mtdSummary.getMtdValTarget());
            showTargetProgress(mtdSummary.getMtdSales(), mtdSummary.getMtdValTarget());
        }

        if (selectedId == R.id.volumeRadioButton) {
            mtdSalesText.setText(String.valueOf(mtdSummary.getMtdVolume() + " Kg"));
            targetValueText.setText(String.valueOf(mtdSummary.getMtdVolTarget() + " Kg"));
            // The volume is cut to a whole number before the percentage, so 12.7 Kg against a 20
            // Kg target gives 60% rather than 63.5%.
            showTargetProgress((double) mtdSummary.getMtdVolume().intValue(), mtdSummary.getMtdVolTarget());
        }
    }

    /**
     * Loads the retailer's scheme targets and marks each one used when a utilisation line has the
     * same scheme code, ignoring case. If several lines match one target, the last match's amounts
     * win. The result is deduplicated before it is shown.
     */
    private void loadSchemes() {
        schemeList = new ArrayList<>();
        List<SchemeModel> lines = salesRepository.loadLinesByThreeKeys(
            sessionManager.getString("PREF_DISTRCODE"), sessionManager.getString("PREF_SALESMANCODE"), retailerCode
        );
        // This replaces the empty list created above, so schemeList holds exactly what
        // loadTargetsByKey returns.
        schemeList = salesRepository.loadTargetsByKey(retailerCode);
        for (int i = 0; i < schemeList.size(); i++) {
            for (int p = 0; p < lines.size(); p++) {
                if (schemeList.get(i).getSchemeCode().equalsIgnoreCase(lines.get(p).getSchemeCode())) {
                    schemeList.get(i).setSchemeUtilizeAmt(lines.get(p).getSchemeUtilizeAmt());
                    schemeList.get(i).setIsFreeApplied(lines.get(p).getIsFreeApplied());
                    schemeList.get(i).setNoOfInvoice(lines.get(p).getNoOfInvoice());
                    schemeList.get(i).setIsSchemeUtilize("true");
                }
            }
        }

        List<SchemeModel> uniqueSchemes = distinctSchemes();

        SchemeListAdapter adapter = new SchemeListAdapter(uniqueSchemes);

        // With no schemes, the recycler is hidden and no adapter is attached, so the click
        // listener below never fires.
        if (adapter.getItemCount() > 0) {
            schemeRecycler.setAdapter(adapter);
            schemeEmptyText.setVisibility(View.GONE);
        } else {
            schemeEmptyText.setVisibility(View.VISIBLE);
            schemeRecycler.setVisibility(View.GONE);
        }

        // Positions refer to uniqueSchemes, the same list the adapter was built from, so a tap
        // opens the matching scheme.
        adapter.setOnItemClickListener(
            position -> showSchemeDetailAt(uniqueSchemes, position)
        );
    }

    /**
     * Keeps the first scheme for each code and drops later ones, matching codes exactly and
     * keeping list order. For codes A, B, A, C it returns the first A, then B and C.
     */
    private List<SchemeModel> distinctSchemes() {
        List<String> codes = new ArrayList<>();
        List<SchemeModel> distinct = new ArrayList<>();
        for (SchemeModel item : schemeList) {
            if (!codes.contains(item.getSchemeCode())) {
                codes.add(item.getSchemeCode());
                distinct.add(item);
            }
        }
        return distinct;
    }

    /**
     * Converts sales against target into a whole percentage for the gauge. Because both values are
     * Doubles, a zero target yields Infinity or NaN rather than an exception. The int cast then
     * turns NaN into 0 and Infinity into Integer.MAX_VALUE. Errors such as a null value are
     * logged, not rethrown.
     */
    public void showTargetProgress(final Double todaySale, final Double totalTarget) {
        try {
            double percentage = (todaySale * 100) / totalTarget;
            drawGauge((int) percentage);
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "onProgress: " + e.getMessage(), e);
        }
    }

    /**
     * The gauge runs from 0 to 180, so sales above target can still be shown up to 180%. Red fills
     * 0 to the percentage and grey the rest; at 45% red covers 0–45 and grey 45–180.
     */
    void drawGauge(int salePercent) {
        Range redRange = new Range();

        redRange.setColor(Color.parseColor("#ce0000"));
        redRange.setFrom(0);
        redRange.setTo(salePercent);

        Range greyRange = new Range();

        greyRange.setColor(Color.parseColor("#ECE8E8"));
        greyRange.setFrom(salePercent);
        greyRange.setTo(180);

        halfGauge.addRange(redRange);
        halfGauge.addRange(greyRange);
        // gauge min and max values
        halfGauge.setMinValue(0d);
        halfGauge.setMaxValue(180d);
        halfGauge.setValue(salePercent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK and a "success" result goes on to the order-booking
        // screen; any other result is ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                if (result.equalsIgnoreCase("success")) {
                    openPendingFragment();
                }
            }
        }
    }

    /**
     * Shows one order list in a dialog that cannot be cancelled, with its total value, row count
     * and a sort toggle. The list passed in is the fragment's own field, so the reversal and any
     * sort change that field and carry over to the next opening.
     */
    private void showPendingDialog(String title, List<BillReportRecord> pendingList) {
        Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.mtd_pending_dialog);

        Button okBtn = dialog.findViewById(R.id.ordsum_ok_btn);
        RecyclerView pendingRecyclerview = dialog.findViewById(R.id.pending_recyclerview);
        TextView titleText = dialog.findViewById(R.id.report_title_name_txt);
        TextView tvTotalValue = dialog.findViewById(R.id.tvTotalValue);
        TextView emptyListTxt = dialog.findViewById(R.id.empty_list_txt);
        TextView tvTotalLines = dialog.findViewById(R.id.tvTotalLines);
        TextView tvInvoice = dialog.findViewById(R.id.tvInvoice);
        TextView tvDate = dialog.findViewById(R.id.tvDate);
        ImageView sorting = dialog.findViewById(R.id.beat_filter_image);
        LinearLayout layoutTotal = dialog.findViewById(R.id.layoutTotal);

        titleText.setText(title);
        tvDate.setText("Inv.Date");
        tvInvoice.setText("Inv.No");

        pendingAdapter = new PendingBillsAdapter(getActivity(), pendingList, title);
        pendingRecyclerview.setLayoutManager(new LinearLayoutManager(pendingRecyclerview.getContext()));
        pendingRecyclerview.setHasFixedSize(true);
        pendingRecyclerview.setAdapter(pendingAdapter);
        // The reversal happens after the adapter is attached, and notifyDataSetChanged makes the
        // recycler redraw in the new order.
        Collections.reverse(pendingList);
        pendingAdapter.notifyDataSetChanged();

        sorting.setOnClickListener(new View.OnClickListener() {
            // This flag belongs to this one listener instance, so each dialog starts with its
            // first tap sorting by order value descending, and the next tap sorts ascending.
            boolean sortedDescending = false;

            @Override
            public void onClick(View view) {
                if (sortedDescending) {
                    Collections.sort(pendingList, OutletDashboardMainFragment::compareOrderAscending);
                    sortedDescending = false;
                } else {
                    Collections.sort(pendingList, OutletDashboardMainFragment::compareOrderDescending);
                    sortedDescending = true;
                }
                pendingAdapter.notifyDataSetChanged();
            }
        });

        double totalValue = 0;
        // The total is taken over the adapter's item count, so it matches the rows the adapter
        // shows.
        for (int u = 0; u < pendingAdapter.getItemCount(); u++) {
            totalValue += pendingList.get(u).getOrderValue();
        }
        AppUtils.getInstance().setAmountText(tvTotalValue, totalValue);
        tvTotalLines.setText(String.valueOf(pendingAdapter.getItemCount()));

        // An empty list hides the rows, the totals and the sort icon, and shows only the empty
        // message.
        if (pendingAdapter.getItemCount() > 0) {
            pendingRecyclerview.setVisibility(View.VISIBLE);
            layoutTotal.setVisibility(View.VISIBLE);
            sorting.setVisibility(View.VISIBLE);
            emptyListTxt.setVisibility(View.GONE);
        } else {
            pendingRecyclerview.setVisibility(View.GONE);
            sorting.setVisibility(View.GONE);
            layoutTotal.setVisibility(View.GONE);
            emptyListTxt.setVisibility(View.VISIBLE);
        }

        okBtn.setOnClickListener(v -> {
            dismissDialogOnOk(dialog, v);
        });
        dialog.show();
    }

    /**
     * Orders by getOrderValue's natural order, lowest first; compareOrderDescending swaps the
     * arguments for highest first.
     */
    private static int compareOrderAscending(BillReportRecord item1, BillReportRecord item2) {
        return item1.getOrderValue().compareTo(item2.getOrderValue());
    }

    private static int compareOrderDescending(BillReportRecord item1, BillReportRecord item2) {
        return item2.getOrderValue().compareTo(item1.getOrderValue());
    }

    @Override
    public void
    onClick(View view) {
        // The three tiles that open screens pass the retailer code and name. The order, billed and
        // delivered tiles instead open the dialog with the matching list loaded in loadSalesData.
        switch (view.getId()) {
            case R.id.lpc_level_lnlayout:
                Intent lpcIntent = new Intent(getActivity(), LPCActivity.class);
                lpcIntent.putExtra("screen", "LPC");
                lpcIntent.putExtra("retailerCode", retailerCode);
                lpcIntent.putExtra("retailerName", retailerName);
                getSFAFragmentActivity().startActivity(lpcIntent);
                // Called right after startActivity, so the new screen slides up while this one
                // stays in place.
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;

            case R.id.top_ten_product_lnlayout:
                Intent topSkuIntent = new Intent(getActivity(), TopSKUListActivity.class);
                topSkuIntent.putExtra("screen", getResources().getString(R.string.top_10_sku));
                topSkuIntent.putExtra("retailerCode", retailerCode);
                topSkuIntent.putExtra("retailerName", retailerName);
                getSFAFragmentActivity().startActivity(topSkuIntent);
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;

            case R.id.scheme_details_lnlayout:
                Intent intent = new Intent(getActivity(), RetailerSchemeUtilizationActivity.class);
                intent.putExtra("screen", getResources().getString(R.string.scheme_utilization));
                intent.putExtra("retailerCode", retailerCode);
                intent.putExtra("retailerName", retailerName);
                getSFAFragmentActivity().startActivity(intent);
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;

            case R.id.cvOrder:
                showPendingDialog(
                    getResources().getString(R.string.pending_orders),
                    orders
                );
                break;

            case R.id.cvBilled:
                showPendingDialog(
                    getResources().getString(R.string.pending_delivery),
                    billedOrders
                );
                break;

            case R.id.cvDelivered:
                showPendingDialog(
                    getResources().getString(R.string.delivery_values),
                    deliveredOrders
                );
                break;
        }
    }

    /**
     * Uses the scheme description, or the scheme_empty string when the description is null or
     * empty. The pager holds a one-item list with just this scheme.
     */
    private void showSchemeDescriptionDialog(SchemeModel schemeListModel) {
        String desc = getString(R.string.scheme_empty);
        if (schemeListModel.getSchemeDescription() != null && !"".equalsIgnoreCase(schemeListModel.getSchemeDescription())) {
            desc = schemeListModel.getSchemeDescription();
        }
        Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scheme_description_dialog);
        TextView productName = dialog.findViewById(R.id.popup_productFullName);
        TextView popUpDesc = dialog.findViewById(R.id.popup_desc);
        ViewPager viewPager = dialog.findViewById(R.id.schemeviewpager);
        productName.setText(schemeListModel.getProdName());
        try {
            List<SchemeModel> list = new ArrayList<>();
            list.add(schemeListModel);
            SchemeDetailPagerAdapter adapter = new SchemeDetailPagerAdapter(getActivity(), list);

            // An adapter that reports no pages leaves the pager empty and shows the text view; the
            // code-based check below can override this choice.
            if (adapter.getCount() > 0) {
                viewPager.setAdapter(adapter);
            } else {
                popUpDesc.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "showSchemeDetail: " + e.getMessage(), e);
        }

        // This runs last, so a non-null scheme code always shows the pager and a null code always
        // shows the description text, whatever the adapter did.
        if (schemeListModel.getSchemeCode() != null) {
            viewPager.setVisibility(View.VISIBLE);
            popUpDesc.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            popUpDesc.setVisibility(View.VISIBLE);
            popUpDesc.setText(desc);
        }
        Button okBtn = dialog.findViewById(R.id.popup_ok);
        okBtn.setOnClickListener(view -> {
            dismissDialogOnClose(dialog, view);
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        salesRepository = DatabaseHelper2.getInstance(getActivity());
        sessionManager = PreferenceManager.getInstance();

        // Without arguments the retailer code and name stay null, and every query and intent extra
        // then uses null.
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
        }
    }

    @Override
    public void onValueSelected(String seriesTitle, int pieSliceIndex, Entry sliceEntry) {
        // The x value is shown as the day and y as sales, both cut to int; this matches the month
        // view that onCreateView builds.
        dailyDaysText.setText(getResources().getString(R.string.day, (int) sliceEntry.getX()));
        dailyHoursText.setText(getResources().getString(R.string.sales, (int) sliceEntry.getY()));
    }

    @Override
    public void onValueSelected(Entry highlightedEntry,
                                        Highlight highlighterState) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflator) {
        super.onCreateOptionsMenu(menu, menuInflator);

        // The menu is cleared first so only the favourite item from menu_favorite appears.
        menu.clear();
        menuInflator.inflate(R.menu.menu_favorite, menu);

        MenuItem index = menu.findItem(R.id.favorite);
        setFavoriteIconBasedOnPref(index, favoriteKey);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.favorite:
                // Toggles using the stored row: a missing row means this is marked favourite now,
                // with the filled star; an existing row means it is unmarked.
                if (!salesRepository.hasRowByKey(favoriteKey)) {
                    setFavoriteState(item, true, R.drawable.ic_favorite_star_fill);
                } else {
                    setFavoriteState(item, false, R.drawable.ic_favorite_star);
                }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The old row is always removed before the new one is saved, so there is at most one entry for
     * the key after a toggle.
     */
    private void setFavoriteState(MenuItem item, boolean isFavorite, int iconResource) {
        item.setIcon(iconResource);
        salesRepository.removeFavorite(favoriteKey);
        salesRepository.saveFavorite(favoriteKey, isFavorite, "Y");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.outlet_dashboard_main, container, false);

        // Views must be bound before the try block, because everything in it writes to them.
        bindViews(rootView);

        try {

            loadSalesData();

            // The listener is set before the value figures are written, so later toggles overwrite
            // them through onValueModeChanged.
            valueVolumeToggle.setOnCheckedChangeListener((group, checkedId) -> onValueModeChanged(group, checkedId));

            AppUtils.getInstance().setAmountText(mtdSalesText, mtdSummary.getMtdSales());
            AppUtils.getInstance().setAmountText(targetValueText, mtdSummary.getMtdValTarget());
            // Value mode is the starting state, so the gauge first shows sales against value
            // target.
            showTargetProgress(mtdSummary.getMtdSales(), mtdSummary.getMtdValTarget());

            coverageText.setText(String.valueOf(mtdSummary.getActualMonthCoverage() + "/" + mtdSummary.getTotalMonthCoverage()));
            // The productivity ratio uses actual coverage as its denominator, unlike coverage,
            // which uses the month's total coverage.
            productivityText.setText(String.valueOf(mtdSummary.getActualMonthProductivity() + "/" + mtdSummary.getActualMonthCoverage()));
            coveragePercentText.setText(String.valueOf(AppUtils.calculatePercentage(mtdSummary.getActualMonthCoverage(), mtdSummary.getTotalMonthCoverage(), 501)));
            coverageProgress.setProgress(AppUtils.calculatePercentage(mtdSummary.getActualMonthCoverage(), mtdSummary.getTotalMonthCoverage(), 501).intValue());
            productivityPercentText.setText(String.valueOf(AppUtils.calculatePercentage(mtdSummary.getActualMonthProductivity(), mtdSummary.getActualMonthCoverage(), 501)));
            productivityProgress.setProgress(AppUtils.calculatePercentage(mtdSummary.getActualMonthProductivity(), mtdSummary.getActualMonthCoverage(), 501).intValue());


            ordersCountText.setText(String.valueOf(orders.size()));
            billedCountText.setText(String.valueOf(billedOrders.size()));
            deliveredCountText.setText(String.valueOf(deliveredOrders.size()));

            // The chart is built only when the retailer has a last order date. Otherwise the chart
            // view keeps its layout state and the empty-chart text is not changed.
            String lastOrderDate = lastOrderInfo.getOrderDate();

            final int tabType = 50;

            if (lastOrderDate != null && !lastOrderDate.isEmpty()) {

                // The LineChartView object is not kept; it is created only to apply the month-view
                // data to the chart.
                new LineChartView(trendChart, buildTrendChartData(tabType), 18, 25, true);
            }


        } catch (Exception e) {
            // Any failure is logged and the partly filled view is still returned, so the dashboard
            // can show only some figures.
            SalesHelper.getInstance().logError(TAG, "onCreateView: " + e.getMessage(), e);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        String[] spinnerItems = AppUtils.getInstance().isJtdEnabled(getActivity())
            ? getResources().getStringArray(R.array.mtd_dropdown_trends_jtd)
            : getResources().getStringArray(R.array.mtd_dropdown_trends);

        ArrayAdapter dropdownAdapter = new ArrayAdapter(
            getSFAFragmentActivity(),
            android.R.layout.simple_spinner_item,
            spinnerItems);

        dropdownAdapter.setDropDownViewResource(
            R.layout.mtd_spinner_dropdown_item
        );

        // Runs here instead of in bindViews because it needs the recycler and the repository,
        // which both exist by now.
        loadSchemes();
    }

    /**
     * Opens the order-booking screen for the same retailer through FragmentNavigator, passing the
     * code and name in the bundle, and logs whether the navigator reported success.
     */
    public void openPendingFragment() {
        Bundle mBundle = new Bundle();
        mBundle.putString("retailerCode", retailerCode);
        mBundle.putString("retailerName", retailerName);

        ScreenType screenType = ScreenType.ORDER_BOOKING;
        boolean status = FragmentNavigator.getInstance().openFragment(screenType, false, getSFAFragmentActivity(), mBundle);
        if (status) {
            SalesHelper.getInstance().logInfo("Pending fragment", "creating fragment");
        } else {
            SalesHelper.getInstance().logInfo("Pending fragment", "Error in creating fragment");
        }
    }
}
