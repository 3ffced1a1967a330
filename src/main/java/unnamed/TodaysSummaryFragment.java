/*
 * A summary screen of sales targets against what has been achieved. onCreateView reads the
 * company, distributor and salesman codes from preferences. onViewCreated binds the views, fills
 * in zero placeholders, shows a progress dialog and starts loadData on an io thread. When loadData
 * succeeds, onDataLoaded runs on the main thread and calls updateTargets, which then calls
 * refreshViews. Those two methods read the fields that loadData filled, so they must not run
 * before it. applyDisplayRules runs right after the load starts, and shows sections and sets their
 * headers from the configured display items.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.models.MonthRef;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class TodaysSummaryFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = TodaysSummaryFragment.class.getSimpleName();
    private TextView suggestedOrderLines;
    private TextView suggestedOrderEarning;
    private TextView suggestedOrderLabel;
    private TextView headerLinesBilled;
    private TextView headerPotentialLabel;
    private ProgressBar totalLinesSoldProgress;
    private TextView totalLinesSoldValue;
    private TextView totalLinesSoldHeader;

    private ProgressBar e2eProgressBar;
    private TextView e2eTargetValue;
    private ProgressBar linesProgressBar;
    private TextView linesTargetValue;
    private TextView ecoProgressValue;
    private ProgressBar ecoProgressBar;
    private ProgressBar billedProgressBar;
    private TextView billedTargetValue;
    private PieChart pieChart;

    private TextView targetSalesValue, achievedSalesValue, potentialEarningHead;

    private TextView e2ePotentialEarning, edgePotentialEarning, edgeLinesBilled, e2eLinesBilledValue, ecoHead, linesBilledHead, billedHead, salesValueHead, edgeLabel, e2eLabel;

    private LinearLayout slabValuesLayout;

    private ConstraintLayout linesLayout;

    private ConstraintLayout billsLayout;

    private ConstraintLayout ecoLayout;

    private ConstraintLayout salesValueLayout;

    private ConstraintLayout potentialLayout;

    private ConstraintLayout e2eLayout;

    private ConstraintLayout totalLinesSoldLayout;

    private TextView e2eLinesBilledHead;

    private RecyclerView slabRecycler;

    private PreferenceManager preferences;
    private ProductDbHelper dataSource;
    private String companyCode, distributorCode, salesmanCode, reportSalesmanCode, distributorCodeForQuery;
    /**
     * Keyed by displayValue5, it holds the first record with displayValue4 "Y" for each key.
     * loadData adds to it and nothing clears it.
     */
    private Map<String, MonthRef> uniqueByCode = new LinkedHashMap<>();
    /**
     * Route range passed to loadItemsByTwoKeys and loadMonthlyModels. routeFilter starts with the
     * same value and feeds applyDisplayRules.
     */
    private String routeRange = "1-60";
    /**
     * Groups productList records by display code, in insertion order. loadData appends to it
     * without clearing it first.
     */
    private Map<String, List<MonthRef>> groupedByCode = new LinkedHashMap<>();
    private String routeFilter = routeRange;
    private MonthlyTarget salesTarget, linesTargetModel;
    private List<MonthRef> productList;
    private MonthRef salesSummary, periodInfo;
    private String billedTotal, ecoValue;
    /**
     * linesPercent is set in updateTargets and used by refreshViews to choose the slab earning.
     */
    private int uniqueProductCount, billedLines, linesPercent;
    /**
     * slabs starts empty, and loadData replaces it with the DDCR006 rows. summaryItems stays null
     * until loadData sets it.
     */
    private ArrayList<MonthRef> summaryItems, slabs = new ArrayList<>();
    /**
     * Display codes passed as filters to the product and billing queries in loadData.
     */
    private String productCodeFilter =  "DDCR002",
            billedCodeFilter = "DDCR003";


    /**
     * Pie slice colours. setupPieChart builds two slices, so only the first two colours are used.
     */
    protected static final int[] COLORS = {
            parseColor("#3bc3a3"), parseColor("#EAEBEC")
            , parseColor("#e74c3c"), parseColor("#3498db")
    };

    /**
     * Drops the '#', reads the rest as hex and keeps the low 24 bits as RGB, so any alpha byte is
     * discarded. For example "#3bc3a3" gives rgb(59, 195, 163).
     */
    public static int parseColor(String colorString) {
        // Use a long to avoid rollovers on #ffXXXXXX
        int color = (int) Long.parseLong(colorString.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF,
            (color >> 8) & 0xFF,
            (color >> 0) & 0xFF);
    }

    /**
     * Needs salesTarget, periodInfo, salesSummary, linesTargetModel, slabs and summaryItems to be
     * set already, which is why updateTargets calls it last.
     */
    private void refreshViews() {
        edgeLinesBilled.setText(formatValue(false, String.valueOf((int) salesTarget.getLinesTarget())));
        edgePotentialEarning.setText(String.format(valueFormat, AppUtils.getInstance().getCurrencySymbol(), dataSource.loadLastSyncTime()));
        // The billed-lines value is shown only when the loaded profile has a non-zero month and
        // year; otherwise the view keeps its previous text.
        if(periodInfo.getMonth() != 0 && periodInfo.getYear() != 0)
            e2eLinesBilledValue.setText(formatValue(false,  billedLines +"") );
        if(periodInfo.getMonth() != 0 && salesSummary.getDisplayValue3() != null)
            e2ePotentialEarning.setText(String.format(valueFormat, AppUtils.getInstance().getCurrencySymbol(), potentialEarningTotal));
        // Picks the earning (displayValue3) of the highest slab whose threshold (displayValue2)
        // linesPercent has reached. For thresholds 50/75/100 with earnings 100/200/300, a
        // linesPercent of 80 matches at i=2 (80≥75 and 80<100) and gives 200. A value of 100
        // reaches the last-slab branch and gives 300. A value of 40 matches nothing and stays 0.
        // With several slabs, i=0 only holds the single-slab case. A non-integer value makes
        // Integer.parseInt throw NumberFormatException.
        int slabValues = 0;
        for (int i = 0; i < slabs.size(); i++)
        {
                if(i == 0) {
                    if (i == slabs.size() - 1 && linesPercent >= Integer.parseInt(slabs.get(i).getDisplayValue2()))  {
                        slabValues = Integer.parseInt(slabs.get(i).getDisplayValue3());
                    }
                }
                else {
                    if(linesPercent >= Integer.parseInt(slabs.get(i-1).getDisplayValue2()) && linesPercent < Integer.parseInt(slabs.get(i).getDisplayValue2())) {
                        slabValues = Integer.parseInt(slabs.get(i - 1).getDisplayValue3());
                    }
                    else if (i == slabs.size() - 1 && linesPercent >= Integer.parseInt(slabs.get(i).getDisplayValue2()))  {
                        slabValues = Integer.parseInt(slabs.get(i).getDisplayValue3());
                    }
                }
        }
        suggestedOrderLines.setText(formatValue(false,String.valueOf((int) linesTargetModel.getLinesTarget())));
        suggestedOrderEarning.setText(String.format("%s %d", AppUtils.getInstance().getCurrencySymbol(), slabValues));
        // setupSlabRecycler aggregates again. After the first pass every name is unique, so the
        // second pass returns the same totals.
        setupSlabRecycler(aggregateByName(summaryItems));
    }
    /**
     * Copies the name and displayValue2 and writes the sum as text in displayValue1, so 12.0
     * becomes "12.0". Other fields stay at their defaults.
     */
    private MonthRef copyWithValue(MonthRef r, double value) {
        MonthRef out = new MonthRef();
        out.setDisplayName(r.getDisplayName());
        out.setDisplayValue2(r.getDisplayValue2());
        out.setDisplayValue1(value + "");
        return out;
    }

    /**
     * Currency symbol, then the value.
     */
    private String valueFormat = "%s %s";

    /**
     * Parses the text as a double and formats it with no decimals, so "1249.6" becomes "1250".
     * With appendRupee it puts the currency symbol in front. A null value turns into "null", fails
     * to parse and, like any other unparsable text, returns "" after a debug log.
     */
    private String formatValue(boolean appendRupee, String value) {
        try {
            double number = Double.parseDouble(value + "");
            if (!appendRupee) {
                return String.format("%.0f", number);
            } else {
                return String.format(valueFormat, AppUtils.getInstance().getCurrencySymbol(), String.format("%.0f", number));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "valueConverterWithRupee: exception- " + e.getMessage());
        }
        return "";
    }

    private Observable<Boolean> createLoadObservable() {
        // Nothing is loaded until the Observable is subscribed, which bindViews does.
        return Observable.create(this::loadDataInBackground);
    }

    /**
     * Runs on an io scheduler thread and only fills fields; updateTargets later reads them on the
     * main thread.
     */
    private void loadData() {
        // Empties the previous list object before productList is pointed at the new query result.
        if (productList != null)
            productList.clear();

        // This setting is passed on to getBillingItems, countRoutes and loadMonthRef.
        String considerSuggested = dataSource.lookupStringByKey("ConsiderSuggestedQty");
        productList = dataSource.loadItemsByTwoKeys(preferences.getString("PREF_CMP_CODE"), routeRange);
        salesSummary = dataSource.loadCustomerByCode(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, billedCodeFilter);
        // The current text of the e2e header view is one of the query arguments.
        summaryItems = dataSource.getBillingItems(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, billedCodeFilter, considerSuggested, e2eLinesBilledHead.getText().toString());
        // Adds each item's displayValue1 into potentialEarningTotal. A non-numeric value throws,
        // and the error reaches logError through the Observable.
        sumPotentialEarning(summaryItems);
        ArrayList<MonthRef> uniqueProducts = dataSource.loadProductsByKeys(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, productCodeFilter);
        periodInfo = dataSource.loadCustomerProfile(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, e2eLinesBilledHead.getText().toString());
        uniqueProductCount = dataSource.countRecords(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, e2eLinesBilledHead.getText().toString());
        billedLines = dataSource.countRoutes(preferences.getString("PREF_CMP_CODE"), considerSuggested, e2eLinesBilledHead.getText().toString());

        SalesHelper.getInstance().logDebug(TAG, "unique prod count is ---------------------------------   " + uniqueProductCount);

        billedTotal = dataSource.computeStringByKeys(distributorCodeForQuery, reportSalesmanCode, 4);
        ecoValue = dataSource.loadSummaryString(distributorCodeForQuery, reportSalesmanCode);

        // Keeps the first record flagged "Y" for each displayValue5. A record that is not flagged
        // does not claim the key, so a later "Y" record with the same key still gets in.
        for (MonthRef r : uniqueProducts) {
            if (!uniqueByCode.containsKey(r.getDisplayValue5())) {
                if (r.getDisplayValue4().equalsIgnoreCase("Y"))
                    uniqueByCode.put(r.getDisplayValue5(), r);
            }
        }

        // Appends each product to the list for its display code, creating the list the first time
        // a code appears.
        for (MonthRef ref : productList) {
            List<MonthRef> list;
            if (groupedByCode.containsKey(ref.getDisplayCode())) {
                list = groupedByCode.get(ref.getDisplayCode());
            } else {
                list = new ArrayList<>();
            }
            list.add(ref);
            groupedByCode.put(ref.getDisplayCode(), list);
        }

        // Sums displayValue1 within each group and writes the total into the group's last record,
        // which mutates that productList entry. For example, values "2", "3" and "5" leave the
        // last record with "10.0".
        ArrayList<MonthRef> list = new ArrayList<>();
        for (Map.Entry<String, List<MonthRef>> entry : groupedByCode.entrySet()) {
            List<MonthRef> listDaily = entry.getValue();
            double sum = 0;
            for (int i = 0; i < listDaily.size(); i++) {
                sum = sum + Double.parseDouble(listDaily.get(i).getDisplayValue1());
                if (i == listDaily.size() - 1) {
                    MonthRef monthRef = listDaily.get(i);
                    monthRef.setDisplayValue1(sum + "");
                    list.add(monthRef);
                }
            }
        }

        linesTargetModel = dataSource.loadMonthRef(considerSuggested);

        // The slab rows use DDCR006, the same code that labels the suggested order section in
        // applyDisplayRules.
        slabs = dataSource.loadProductRows(preferences.getString("PREF_CMP_CODE"), distributorCodeForQuery, "DDCR006");
    }

    /**
     * Emits true once and completes. A throwable from loadData is routed by Observable.create to
     * the error consumer, logError.
     */
    private void loadDataInBackground(ObservableEmitter<Boolean> subscriber) {
        loadData();
        subscriber.onNext(true);
        subscriber.onComplete();
    }

    /**
     * Runs on the main thread because of observeOn, so the views can be touched safely.
     */
    private void onDataLoaded(Boolean booleanValue) {
        AppUtils.getInstance().dismissProgressDialog();
        updateTargets();
    }

    /**
     * Also dismisses the dialog, so a failed load does not leave it showing.
     */
    private static void logError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logException(TAG, "loadData: " + throwable.getMessage(), throwable);
    }

    /**
     * Skips items that are not enabled ("Y", ignoring case). Each known code shows its layout and
     * sets its header. Most headers take the item's description, but DDCH001 and DDCH002 take
     * displayValue1 and displayValue2. Unknown codes are ignored, and a repeated code overwrites
     * the earlier text.
     */
    private void applyDisplayRules() {
        // Apply display logic
        List<DisplayItem> displayItems = dataSource.loadDisplayItems(companyCode, routeFilter);
        if (!displayItems.isEmpty()) {
            for (DisplayItem item : displayItems) {
                if (!"Y".equalsIgnoreCase(item.getDisplayEnable())) {
                    continue;
                }
                // Show section
                // Apply display on appropriate screen views
                switch (item.getDisplayCode()) {
                    case "ADCR005":// Sales Value
                        salesValueLayout.setVisibility(View.VISIBLE);
                        salesValueHead.setText(item.getDisplayDescription());
                        break;
                    case "ADCR006":// Bills Value
                        billsLayout.setVisibility(View.VISIBLE);
                        billedHead.setText(item.getDisplayDescription());
                        break;
                    case "ADCR007":// lines
                        linesLayout.setVisibility(View.VISIBLE);
                        linesBilledHead.setText(item.getDisplayDescription());
                        break;
                    case "DDCR001":// Eco salse value
                        ecoLayout.setVisibility(View.VISIBLE);
                        ecoHead.setText(item.getDisplayDescription());
                        break;
                    case "DDCH001":// Potential Earning
                        potentialLayout.setVisibility(View.VISIBLE);
                        potentialEarningHead.setText(item.getDisplayValue1());
                        break;
                    case "DDCR004":// e2e Lines Billed
                        e2eLayout.setVisibility(View.VISIBLE);
                        e2eLinesBilledHead.setText(item.getDisplayDescription());
                        break;
                    case "DDCR005":// Total lines sold
                        totalLinesSoldLayout.setVisibility(View.VISIBLE);
                        totalLinesSoldHeader.setText(item.getDisplayDescription());
                        break;
                    case "DDCH002":// Main Header Lines Billed and Potential Label
                        headerLinesBilled.setText(item.getDisplayValue1());
                        headerPotentialLabel.setText(item.getDisplayValue2());
                        break;
                    case "DDCR002":// Edge Lines Billed LAbel
                        edgeLabel.setText(item.getDisplayDescription());
                        break;
                    case "DDCR003":// E2E Lines Billed LAbel
                        e2eLabel.setText(item.getDisplayDescription());
                        break;
                    case "DDCR006":// Suggested Order Label
                        suggestedOrderLabel.setText(item.getDisplayDescription());
                        break;
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    void updateTargets() {
        List<MonthModel> deviationTarget = dataSource.loadMonthlyModels(companyCode, distributorCode, salesmanCode, routeRange);
        // The local ecoValue holds the achieved total and hides the ecoValue field, which is the
        // loaded target string. Later lines use this.ecoValue to reach the field.
        double linesValue = 0, salesValue = 0, ecoValue = 0, billedValue = 0;
        List<CustomerRecord> customerList = dataSource.loadActiveCustomers(distributorCode, salesmanCode, "Y");

        for (CustomerRecord customer : customerList) {
            for (MonthModel model : deviationTarget) {
                if (customer.getRouteCode().equals(model.getRouteCode())) {
                    switch (model.getDisplayCode()) {
                        case "ADCR007": // Lines
                            linesValue = linesValue + Double.parseDouble(model.getDisplayValue1());
                            break;
                        case "ADCR005": // Sales Value
                            salesValue = salesValue + Double.parseDouble(model.getDisplayValue1());
                            break;
                        case "ADCR006": // Billed
                            billedValue = billedValue + Double.parseDouble(model.getDisplayValue1());
                            break;
                        case "DDCR001": // ECO
                            ecoValue = ecoValue + Double.parseDouble(model.getDisplayValue1());
                            break;
                    }
                }
            }
        }

        // Stored in a field so that refreshViews can choose the slab earning.
        linesPercent = percentOf(linesTargetModel.getLinesTarget(), linesValue);
        salesTarget = dataSource.loadHeaderByKeys(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), false);

        // The centre text is the formatted sales target, and the filled slice is percentOf(target,
        // summed sales).
        setupPieChart(pieChart, formatValue(true, salesTarget.getValTarget() + ""), percentOf(salesTarget.getValTarget(), salesValue));

        targetSalesValue.setText(formatValue(true, salesValue + ""));
        achievedSalesValue.setText(formatValue(true, "" + salesTarget.getValTarget()));

        e2eTargetValue.setText(formatValue(false, billedLines + "") + "/" + formatValue(false, uniqueProductCount + ""));
        // Compares billedLines with uniqueProductCount using percentOf.
        e2eProgressBar.setProgress(percentOf(Double.parseDouble(billedLines + ""), uniqueProductCount));

        linesTargetValue.setText(formatValue(false, (int) linesTargetModel.getLinesTarget() + "") + "/" + formatValue(false, linesValue + "") + "(" + linesPercent + "%)");
        linesProgressBar.setProgress(percentOf(linesTargetModel.getLinesTarget(), linesValue));

        double valueTls = salesTarget.getLinesTarget();
        totalLinesSoldValue.setText(formatValue(false, String.valueOf(valueTls)));
        // The loaded value is scaled by 100, so 0.42 gives 42. ProgressBar clamps anything outside
        // its range.
        totalLinesSoldProgress.setProgress((int) (valueTls * 100));

        ecoProgressValue.setText(formatValue(false, this.ecoValue) + "/" + formatValue(false, ecoValue + ""));
        // Double.parseDouble throws NullPointerException for a null ecoValue and
        // NumberFormatException for non-numeric text. Neither is caught here.
        ecoProgressBar.setProgress(percentOf(Double.parseDouble(this.ecoValue), ecoValue));

        billedTargetValue.setText(formatValue(false, billedTotal) + "/" + formatValue(false, billedValue + ""));
        // billedTotal is parsed the same way, with the same exceptions on null or non-numeric
        // text.
        billedProgressBar.setProgress(percentOf(Double.parseDouble(billedTotal), billedValue));
        // Called last because it needs linesPercent and salesTarget, which are set above.
        refreshViews();
    }

    /**
     * Builds two slices, progress and 100 − progress, so 80 gives 80/20. Any exception is caught
     * and only logged, leaving the chart as it was.
     */
    void setupPieChart(PieChart pieChart, String achieveValue, int progress) {
        try {
            float[] yData = {progress, 100 - progress};
            List<PieEntry> values = new ArrayList<>();
            for (int i = 0; i < yData.length; i++)
                values.add(new PieEntry(yData[i]));

            PieDataSet dataSet = new PieDataSet(values, "");
            dataSet.setColors(COLORS);
            PieData chartData = new PieData(dataSet);
            pieChart.setData(chartData);
            pieChart.invalidate();

            pieChart.setCenterText(achieveValue);
            pieChart.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary_dark));
            pieChart.setDrawEntryLabels(false);
            pieChart.setContentDescription("");
            pieChart.setEntryLabelTextSize(12f);
            pieChart.setHoleRadius(75f);
            pieChart.getDescription().setEnabled(false);
            pieChart.getData().setDrawValues(false);
            pieChart.getLegend().setEnabled(false);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "pieSetUp: exception- " + e.getMessage());
        }
    }

    /**
     * Returns 100 whenever achieved is not above target. Otherwise it returns target/achieved as a
     * whole percentage, truncated: target 80 with achieved 100 gives 80, and target 100 with
     * achieved 50 gives 100.
     */
    private int percentOf(double target, double achieved) {
        return achieved > target ? (int) ((target / achieved) * 100) : 100;
    }

    /**
     * Each call installs a new layout manager and adapter over the aggregated list.
     */
    void setupSlabRecycler(ArrayList<MonthRef> myListData) {
        slabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        SlabValueAdapter adapter = new SlabValueAdapter(aggregateByName(myListData));
        slabRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the slab-values button is handled; each click toggles the slab panel between
        // VISIBLE and GONE.
        if (v.getId() == R.id.e2ePotentialSlabValues) {
            if (slabValuesLayout.getVisibility() == View.VISIBLE) {
                slabValuesLayout.setVisibility(View.GONE);
            } else {
                slabValuesLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Starts at 0 and is only ever added to, by sumPotentialEarning. refreshViews shows it.
     */
    private double potentialEarningTotal;
    void sumPotentialEarning(ArrayList<MonthRef> myListData) {
        for (MonthRef ref : myListData)  {
            potentialEarningTotal = potentialEarningTotal + Double.parseDouble(ref.getDisplayValue1());
        }
    }

    /**
     * The distributor and salesman preferences are each read into two fields. The ...ForQuery and
     * report copies feed loadData, and the others feed updateTargets and applyDisplayRules.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.todays_summary, container,
            false);
        preferences = PreferenceManager.getInstance();
        dataSource = ProductDbHelper.getInstance(getActivity());

        companyCode = preferences.getString("PREF_CMP_CODE");
        distributorCode = preferences.getString("PREF_DISTRCODE");
        salesmanCode = preferences.getString("PREF_SALESMANCODE");

        reportSalesmanCode = preferences.getString("PREF_SALESMANCODE");
        distributorCodeForQuery = preferences.getString("PREF_DISTRCODE");

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews also starts the background load, so the views are found before any load
        // callback can touch them.
        bindViews(view);
    }

    /**
     * Merges records with the same displayName, keeping the order of first appearance and the
     * first record's displayValue2, and sums their displayValue1. For example A:2, B:1, A:3
     * becomes A:5.0, B:1.0. Each entry rescans the whole list, so the cost grows with the square
     * of its size.
     */
    ArrayList<MonthRef>  aggregateByName(ArrayList<MonthRef> myListData) {
        ArrayList<MonthRef> list = new ArrayList<>();
        for (MonthRef entry : myListData) {
            boolean entryDuplicated = false;
            for (MonthRef ref : list) {
                if(entry.getDisplayName().equals(ref.getDisplayName())) {
                    entryDuplicated = true;
                    break; // Stop second iteration
                }
            }
            if(!entryDuplicated) {
                double sum = 0;
                for (MonthRef ref : myListData)  {
                    if(entry.getDisplayName().equals(ref.getDisplayName()))
                        sum = sum + Double.parseDouble(ref.getDisplayValue1());
                }
                MonthRef ref = copyWithValue(entry, sum);
                list.add(ref);
            }
        }
        return list;
    }

    void bindViews(View view) {

        e2eTargetValue = view.findViewById(R.id.e2e_target_progress_value);
        e2eProgressBar = view.findViewById(R.id.e2e_target_progress);
        pieChart = view.findViewById(R.id.piechart);
        linesBilledHead = view.findViewById(R.id.lines_billed_head);
        linesTargetValue = view.findViewById(R.id.lines_target_progress_value);
        linesProgressBar = view.findViewById(R.id.lines_target_progress);
        ecoHead = view.findViewById(R.id.eco_head);
        ecoProgressValue = view.findViewById(R.id.eco_progress_valuye);
        ecoProgressBar = view.findViewById(R.id.progressbar_value_eco);
        salesValueHead =  view.findViewById(R.id.sales_value_head);
        billedHead  = view.findViewById(R.id.billed_head);
        billedTargetValue = view.findViewById(R.id.billed_target_progress_value);
        billedProgressBar = view.findViewById(R.id.billed_target_progress);

        targetSalesValue = view.findViewById(R.id.target_sales_value);
        achievedSalesValue = view.findViewById(R.id.acheived_sales_value);
        potentialEarningHead = view.findViewById(R.id.potentialEarningHead);

        headerLinesBilled = view.findViewById(R.id.header_lines_billed);
        headerPotentialLabel = view.findViewById(R.id.header_potential_label);

        e2eLinesBilledValue = view.findViewById(R.id.e2eLinesBilled);
        edgePotentialEarning = view.findViewById(R.id.edgePotentialEarning);
        edgeLinesBilled = view.findViewById(R.id.edgeLinesBilled);
        e2ePotentialEarning = view.findViewById(R.id.e2ePotentialEarning);

        linesLayout = view.findViewById(R.id.lines_layout);
        billsLayout = view.findViewById(R.id.bills_layout);
        ecoLayout = view.findViewById(R.id.eco_layout);
        potentialLayout = view.findViewById(R.id.potential_layout);
        salesValueLayout = view.findViewById(R.id.sales_value_layout);
        e2eLayout = view.findViewById(R.id.e2e_layout);
        e2eLinesBilledHead = view.findViewById(R.id.e2eLinesBilled_head);

        totalLinesSoldLayout = view.findViewById(R.id.cl_total_lines_sold);

        totalLinesSoldHeader = view.findViewById(R.id.tv_tls_header_label);
        totalLinesSoldValue = view.findViewById(R.id.tv_tls_value);

        totalLinesSoldProgress = view.findViewById(R.id.progress_bar_tls);

        edgeLabel = view.findViewById(R.id.tv_edge_label);
        e2eLabel = view.findViewById(R.id.tv_e2e_label);
        suggestedOrderLabel = view.findViewById(R.id.tv_suggested_order_label);
        suggestedOrderLines = view.findViewById(R.id.tv_suggested_order_billed_lines);
        suggestedOrderEarning = view.findViewById(R.id.tv_suggested_order_potential_earning);


        slabRecycler = view.findViewById(R.id.salbValueRecycler);
        slabRecycler.setNestedScrollingEnabled(false);

        slabValuesLayout = view.findViewById(R.id.slab_values_layout);

        // The slab panel starts hidden; onClick toggles it.
        slabValuesLayout.setVisibility(View.GONE);

        view.findViewById(R.id.e2ePotentialSlabValues).setOnClickListener(this);

        // Shows the currency symbol with 0 until the load finishes.
        targetSalesValue.setText(formatValue(true, "0"));
        achievedSalesValue.setText(formatValue(true, "0"));
        suggestedOrderEarning.setText(formatValue(true, "0"));
        edgePotentialEarning.setText(formatValue(true, "0"));
        e2ePotentialEarning.setText(formatValue(true, "0"));
        // Dismissed by onDataLoaded on success or by logError on failure.
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        // loadData runs on Schedulers.io() and the results are delivered on the main thread. The
        // subscription is handed to DisposableManager.
        DisposableManager.add(createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, TodaysSummaryFragment::logError));

        // Runs at once on the main thread without waiting for the load, so the section headers
        // appear while the data is still loading.
        applyDisplayRules();
    }
}
