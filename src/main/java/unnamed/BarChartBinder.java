/*
 * Configures a chart-library BarChart completely inside whichever constructor is used. Each
 * constructor stores its arguments in fields and calls one setup method. That method loads a
 * typeface from assets and applies shared styling through styleChart and configureXAxis. It then
 * registers a value-selected callback, installs an x-axis label formatter chosen by the chart
 * code, styles both y axes, attaches the data and starts a 700 ms y animation. The label
 * formatters truncate the x value to an index into either the routes field or a sales list
 * captured by a lambda.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.github.mikephil.charting.charts.BarChart;

import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.AxisBase;

/**
 * Configures a BarChart's axes, x labels and selection callback. Every setup casts chartData to
 * BarData, so the first constructor throws ClassCastException unless it receives one.
 */
public class BarChartBinder {

    /**
     * Loaded from assets at the start of all four setup methods, before configureXAxis and
     * configureAxis read it, so those helpers must not be called earlier.
     */
    private Typeface typeface;
    /**
     * Only its value typeface is changed here; the chart receives it through a cast at the end of
     * each setup.
     */
    private ChartData<?> chartData;
    private Context context;
    /**
     * Set by the first and third constructors only; the formatters installed by setupSalesmanChart
     * read their captured sales list instead of this field.
     */
    private List<CustomerRecord> routes;
    /**
     * Picks the setup path and the x-axis formatter, and is handed back to the listener with every
     * selection.
     */
    private int chartType;
    private BarChart barChart;
    /**
     * May be null; every selection callback checks it before calling.
     */
    private ValueSelectedListener listener;

    /**
     * Binds route-wise values to the bar chart.
     *
     * @param chartData chart data
     * @param barChart  target bar chart
     * @param chartCode chart type code
     * @param routes    routes shown on the x axis
     * @param listener  ValueSelectedListener
     */
    public BarChartBinder(Context context, ChartData<?> chartData, BarChart barChart,
                          int chartCode, List<CustomerRecord> routes, ValueSelectedListener listener) {
        this.context = context;
        this.chartData = chartData;
        this.chartType = chartCode;
        this.barChart = barChart;
        this.routes = routes;
        this.listener = listener;
        // Code 107 goes to setupBasicChart, with white y-axis text and no top space; any other
        // code uses setupDefaultChart, whose formatter depends on whether the code is 106.
        if (chartCode == 107) {
            setupBasicChart();
        } else {
            setupDefaultChart();
        }
    }

    /**
     * Binds the given sales data to the bar chart.
     *
     * @param chartData   BarData
     * @param barChart    target bar chart
     * @param chartCode   chart type code
     * @param salesRecord sales records shown on the x axis
     * @param listener    ValueSelectedListener
     */
    public BarChartBinder(Context context, BarData chartData, BarChart barChart,
                          int chartCode, List<SalesRecord> salesRecord, ValueSelectedListener listener) {
        this.context = context;
        this.chartData = chartData;
        this.chartType = chartCode;
        this.barChart = barChart;
        this.listener = listener;
        // The sales list is not stored in a field; the formatter lambdas installed by
        // setupSalesmanChart capture it.
        setupSalesmanChart(salesRecord);
    }

    public BarChartBinder(UnbilledBeatChartFragment context, BarData chartData, BarChart barChart,
                          int chartCode, List<CustomerRecord> routes, ValueSelectedListener listener) {
        // getContext() returns null for a detached fragment, and the asset lookup in
        // setupRouteChart needs a context, so the fragment must be attached when this runs.
        this.context = context.getContext();
        this.chartData = chartData;
        this.chartType = chartCode;
        this.barChart = barChart;
        this.listener = listener;
        this.routes = routes;
        setupRouteChart(routes);
    }

    /**
     * The label is the selected entry's x value as text, except in the salesman chart with code
     * 112, which passes the entry's attached data object instead.
     */
    public interface ValueSelectedListener {
        void onValueSelected(String label, int chartCode, float val);
    }

    /**
     * Truncates the x value, so 2.7 becomes index 2. It reads the route name and code at that
     * index, so the index must be below routes.size(). The label is then built by formatRouteLabel
     * from the name, falling back to the code when the name is empty.
     */
    private String routeAxisLabel(List<CustomerRecord> routes,
                                  float value, AxisBase axis) {
        int pos = (int) value;
        return formatRouteLabel(pos, routes, routes.get(pos).getRouteName(), routes.get(pos).getRouteCode());
    }

    /**
     * Takes a 1-based month number, so "3" gives "Mar". Values outside 1 to 12 give an empty
     * string, and non-numeric text throws NumberFormatException.
     */
    private String monthName(String month) {
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        int mon = Integer.parseInt(month) - 1;
        return (mon >= 0 && mon <= 11) ? months[mon] : "";
    }


    private void setupSalesmanChart(List<SalesRecord> salesRecord) {
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        styleChart();
        XAxis xAxis = configureXAxis();
        // The salesman chart uses light grey x and y text but a white legend.
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry chartEntry, Highlight chartHighlight) {
                if (listener != null) {
                    // Code 112 reports the entry's data object as the label, which is the text
                    // "null" when none was attached. Other codes report the x value, so 3f becomes
                    // "3.0".
                    if (chartType == 112) {
                        listener.onValueSelected(String.valueOf(chartEntry.getData()),
                                chartType, chartEntry.getY());
                    } else {
                        listener.onValueSelected(String.valueOf(chartEntry.getX()), chartType, chartEntry.getY());
                    }

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // adds the style to the labels
        switch (chartType) {
            // Replaces the month formatter set by configureXAxis. Code 106 labels bars as numbered
            // weeks, 112 as month names, 109 and 110 by salesman, and any other code by route.
            case 106:
                xAxis.setValueFormatter((val, axis) -> weekLabelForList(salesRecord, val, axis));
                break;
            case 112:
                xAxis.setValueFormatter((val, axis) -> monthLabel(salesRecord, val, axis));
                break;
            case 109:
            case 110:
                xAxis.setValueFormatter((val, axis) -> salesmanLabel(salesRecord, val, axis));
                break;
            default:
                xAxis.setValueFormatter((val, axis) -> routeLabel(salesRecord, val, axis));
                break;
        }
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        // The left axis is shown with size-10 text. The right axis gets the same settings but
        // stays hidden, so both axes scale alike.
        configureAxis(axisLeft, 10f, true);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        configureAxis(axisRight, 10f, false);

        // Typeface and data are applied before invalidate, so the first redraw already uses them;
        // animateY then grows the bars over 700 ms.
        chartData.setValueTypeface(typeface);
        barChart.setData((BarData) chartData);
        barChart.setFitBars(true);
        barChart.invalidate();
        barChart.animateY(700);
        barChart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Shared by the route and default charts; it always reports the x value as the label, never
     * the entry's data.
     */
    private void notifyValueSelected(Entry chartEntry) {
        if (listener != null) {
            listener.onValueSelected(String.valueOf(chartEntry.getX()), chartType, chartEntry.getY());
        }
    }

    /**
     * Shared by all four setup methods. It sets no colors, so each caller applies its own text
     * colors afterwards.
     */
    private void styleChart() {
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.setScaleEnabled(true);
        barChart.setDrawBarShadow(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(true);
    }

    /**
     * Reads the typeface field, so it must run after a setup loads it. It asks for five labels
     * without forcing the count, and zero top space lets the tallest bar reach the top of the
     * axis.
     */
    private void configureAxis(YAxis axis, float textSize, boolean enabled) {
        axis.setTypeface(typeface);
        axis.setLabelCount(5, false);
        axis.setTextSize(textSize);
        axis.setSpaceTop(0f);
        axis.setEnabled(enabled);
        axis.setDrawGridLines(false); // no grid lines
    }

    /**
     * Unlike the other setups, it sets no text or legend colors, so the chart keeps its defaults.
     */
    private void setupRouteChart(List<CustomerRecord> routes) {
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        styleChart();

        // adds the style to the labels
        AxisBase xAxis = configureXAxis();
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry chartEntry, Highlight chartHighlight) {
                notifyValueSelected(chartEntry);
            }

            @Override
            public void onNothingSelected() {
                SalesHelper.getInstance().logDebug("xAxis", "NothingSelected");

            }
        });
        // The lambda captures the parameter, which is the same list the third constructor also
        // stores in routes.
        xAxis.setValueFormatter((val, axis) -> routeAxisLabel(routes, val, axis));

        YAxis axisLeft = barChart.getAxisLeft();
        configureAxis(axisLeft, 10f, true);

        YAxis axisRight = barChart.getAxisRight();
        configureAxis(axisRight, 10f, false);

        chartData.setValueTypeface(typeface);
        barChart.setData((BarData) chartData);
        barChart.setFitBars(true);
        barChart.invalidate();
        barChart.animateY(700);
    }

    /**
     * Installs a MonthAxisFormatter only as a default, since every setup replaces it with its own
     * lambda. Granularity 1 keeps labels on whole x values, so each label maps to one list index.
     */
    private XAxis configureXAxis() {
        MonthAxisFormatter formatter = new MonthAxisFormatter(barChart);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(formatter);
        return xAxis;
    }

    /**
     * The default chart uses white x text, light grey y text, and size-20 y labels.
     */
    private void setupDefaultChart() {
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        styleChart();
        XAxis xAxis = configureXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.white));

        // register onValueSelected listener
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry chartEntry, Highlight chartHighlight) {
                notifyValueSelected(chartEntry);
            }

            @Override
            public void onNothingSelected() {
                SalesHelper.getInstance().logDebug("barChart", "onNothingSelected");
            }
        });

        // adds the style to the labels
        if (chartType == 106) {
            // One week label per route entry: index 0 is labeled with 1 followed by the week_small
            // string.
            xAxis.setValueFormatter((val, axis) -> weekAxisLabel(val, axis));
        } else {
            xAxis.setValueFormatter((val, axis) -> routeLabelForBars(val, axis));
        }

        // Same as configureAxis with size 20, except that 20 percent top space leaves headroom
        // above the tallest bar.
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setTypeface(typeface);
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextSize(20f);
        axisLeft.setSpaceTop(20f);
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false); // no grid lines
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setTypeface(typeface);
        axisRight.setLabelCount(5, false);
        axisRight.setTextSize(20f);
        axisRight.setSpaceTop(20f);
        axisRight.setEnabled(false);
        axisRight.setDrawGridLines(false); // no grid lines
        axisRight.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        chartData.setValueTypeface(typeface);
        barChart.setData((BarData) chartData);
        barChart.setFitBars(true);
        barChart.invalidate();
        barChart.animateY(700);
        barChart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Used only for code 107. Zero top space comes from configureAxis, and the axes and legend are
     * all white.
     */
    private void setupBasicChart() {
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        styleChart();
        XAxis xAxis = configureXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.white));

        // register onValueSelected listener
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry chartEntry, Highlight chartHighlight) {
                // Same behaviour as notifyValueSelected, written inline.
                if (listener != null) {
                    listener.onValueSelected(String.valueOf(chartEntry.getX()), chartType, chartEntry.getY());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });


        // adds the style to the labels
        xAxis.setValueFormatter((val, axis) -> routeLabelForChart(val, axis));
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.white));
        configureAxis(axisLeft, 20f, true);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setTextColor(ContextCompat.getColor(context, R.color.white));
        configureAxis(axisRight, 20, false);
        chartData.setValueTypeface(typeface);
        barChart.setData((BarData) chartData);
        barChart.setFitBars(true);
        barChart.invalidate();
        barChart.animateY(700);
        barChart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.white));
    }


    /**
     * orderNumber is not used. It returns the month name for ms when i is inside the list,
     * otherwise an empty string.
     */
    private String formatMonthLabel(int i, List<SalesRecord> salesEntityList, String orderNumber, String ms) {
        return i < salesEntityList.size() ? monthName(ms) : "";
    }

    /**
     * Prefers orderNumber, cut to three upper-case characters, and uses ms the same way when
     * orderNumber is empty. So "north" gives "NOR" and "ab" gives "AB"; an empty name with "r7"
     * gives "R7". Past the list end it returns an empty string.
     */
    private String formatNameLabel(int i, List<SalesRecord> salesEntityList, String orderNumber, String ms) {
        return i < salesEntityList.size() ?
                orderNumber.isEmpty() ? ms.length() > 2 ?
                        ms.substring(0, 3).toUpperCase(Locale.getDefault()) :
                        ms.toUpperCase(Locale.getDefault()) :
                        orderNumber.length() > 2 ?
                                orderNumber
                                        .substring(0, 3)
                                        .toUpperCase(Locale.getDefault()) :
                                orderNumber.toUpperCase(Locale.getDefault()) : "";
    }

    /**
     * Same rules as formatNameLabel, applied to route lists instead of sales lists.
     */
    private String formatRouteLabel(int i, List<CustomerRecord> salesEntityList, String orderNumber, String ms) {
        return i < salesEntityList.size() ?
                orderNumber.isEmpty() ? ms.length() > 2 ?
                        ms.substring(0, 3).toUpperCase(Locale.getDefault()) :
                        ms.toUpperCase(Locale.getDefault()) :
                        orderNumber.length() > 2 ?
                                orderNumber
                                        .substring(0, 3)
                                        .toUpperCase(Locale.getDefault()) :
                                orderNumber.toUpperCase(Locale.getDefault()) : "";
    }

    /**
     * Numbers weeks from 1. Index 0 with size 4 gives "1 " plus the week_small string, all
     * upper-cased in the default locale; index 4 or more gives an empty string.
     */
    private String formatWeekLabel(int i, int size) {
        return i < size ?
                ((i + 1) + " "
                        + context.getString(R.string.week_small)).toUpperCase(Locale.getDefault()) : "";
    }

    /**
     * Uses routes.size() as the week count.
     */
    private String weekAxisLabel(float val, AxisBase a) {
        return formatWeekLabel((int) val, routes.size());
    }

    /**
     * Checks the bound before reading routes, so x values past the end give an empty label.
     * Math.min keeps substring valid for names shorter than three characters.
     */
    private String routeLabelForBars(float val, AxisBase a) {
        // Labels take at most three characters of the route name, or of the code when the name
        // is empty.
        return (int) val < routes.size() ? routes.get((int) val)
                .getRouteName()
                .isEmpty() ? routes.get((int) val)
                .getRouteCode()
                .substring(0, Math.min(3, routes.get((int) val).getRouteCode().length())).toUpperCase(Locale.getDefault()) :
                routes.get((int) val)
                        .getRouteName()
                        .substring(0, Math.min(3, routes.get((int) val).getRouteName().length()))
                        .toUpperCase(Locale.getDefault())
                : "";
    }

    /**
     * Same logic as routeLabelForBars; setupBasicChart uses this one.
     */
    private String routeLabelForChart(float val, AxisBase a) {
        return (int) val < routes.size() ? routes.get((int) val)
                .getRouteName()
                .isEmpty() ? routes.get((int) val)
                .getRouteCode()
                .substring(0, Math.min(3, routes.get((int) val).getRouteCode().length())).toUpperCase(Locale.getDefault()) :
                routes.get((int) val)
                        .getRouteName()
                        .substring(0, Math.min(3, routes.get((int) val).getRouteName().length()))
                        .toUpperCase(Locale.getDefault())
                : "";
    }

    /**
     * Uses the sales list size as the week count.
     */
    private String weekLabelForList(List<SalesRecord> salesEntityList, float val, AxisBase a) {

        return formatWeekLabel((int) val, salesEntityList.size());
    }

    /**
     * Passes the record's months value as text, so 4 becomes "Apr"; the salesman name is passed
     * but formatMonthLabel ignores it.
     */
    private String monthLabel(List<SalesRecord> salesEntityList, float val, AxisBase a) {
        int current = (int) val;
        return formatMonthLabel(current,
                salesEntityList, salesEntityList.get(current).getSalesmanName(), String.valueOf(salesEntityList.get(current).getMonths()));
    }

    /**
     * The salesman name is preferred, with the salesman code as the fallback when the name is
     * empty.
     */
    private String salesmanLabel(List<SalesRecord> salesEntityList, float val, AxisBase a) {
        int current = (int) val;
        return formatNameLabel(current,
                salesEntityList, salesEntityList.get(current).getSalesmanName(), salesEntityList.get(current).getSalesmanCode());
    }

    /**
     * The route name is preferred, with the route code as the fallback when the name is empty.
     */
    private String routeLabel(List<SalesRecord> salesEntityList, float val, AxisBase a) {
        int current = (int) val;
        return formatNameLabel(current,
                salesEntityList, salesEntityList.get(current).getRouteName(),
                salesEntityList.get(current).getRouteCode());
    }
}
