/*
 * Shows a salesman's daily working time as a line chart of start and end times and as a list, with
 * a detail card for the chosen day. onResume picks the data source. Online users first apply the
 * saved sales hierarchy, which fills the salesman spinner and asks DataSyncManager to download
 * time-spent data; a successful download then runs loadData. Other users go straight to loadData.
 * loadData filters MasterDataCache rows by the selected salesman on an IO thread, then on the main
 * thread computes durations, binds the list and builds the chart. The chart handler and the list
 * handler each re-sort the shared timeSpentList before reading it.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.TimeSpent;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.DataSyncManager;
import unnamed.AppPreferences;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.DatabaseHelper2;
import unnamed.DateUtil;
import unnamed.DownloadConstants;
import unnamed.IntentLauncher;
import unnamed.SnackbarUtil;
import unnamed.TimeSpentAdapter;
import io.reactivex.schedulers.Schedulers;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import io.reactivex.Observable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import androidx.activity.result.ActivityResult;
import io.reactivex.ObservableEmitter;
import com.github.mikephil.charting.components.YAxis;
import unnamed.MasterDataCache;
import com.github.mikephil.charting.utils.ColorTemplate;
import unnamed.LineChartView;
import unnamed.DisposableManager;

/**
 * Implements two chart-selection callbacks. The MPAndroidChart one only pans the chart, while the
 * LineChartView one fills the detail card. Filter results come back through
 * IntentLauncher.ResultListener.
 */
public class TimeSpentActivity extends BaseActivity implements OnChartValueSelectedListener, LineChartView.OnValueSelectedListener, IntentLauncher.ResultListener {
    private static final String TAG = TimeSpentActivity.class.getSimpleName();

    private LineChart timeSpentChart;
    private RecyclerView recyclerView;
    /**
     * Rows for the selected salesman. loadSalesmanData replaces this list on every load, and
     * buildChartData, selectListItem and onValueSelected re-sort it in place, so its order depends
     * on which of them ran last. The list adapter works on its own copy.
     */
    private List<TimeSpent> timeSpentList = new ArrayList<>();
    private TextView dateText, startTimeText, endTimeText, totalSpentText;
    private TextView avgSpentText, emptyCardText, emptyChartText;
    private TextView hierSelectionText;
    private View rootLayout;
    private DatabaseHelper2 dataStore;
    private AppPreferences prefs;
    private Spinner salesmanSpinner;
    private ArrayAdapter<String> salesmanAdapter;
    /**
     * The spinner adapter wraps this exact list, so applyHierarchySelection must clear and refill
     * it in place rather than assign a new list, or the spinner would keep showing old names.
     */
    private List<String> salesmanNames = new ArrayList<>();
    /**
     * Kept parallel to salesmanNames: spinner position i maps to salesForces.get(i), and the
     * spinner listener relies on that to pick the code.
     */
    private List<SalesForceLevel> salesForces = new ArrayList<>();
    private String selectedSalesmanCode = "";
    private String screenName;
    /**
     * False until the first load finishes after each onResume. Setting the spinner adapter fires a
     * selection, and this flag keeps that callback from starting a second load.
     */
    private boolean dataLoaded = false;
    private Toolbar toolbar;
    private TextView toolbarTitleText, toolbarSubtitleText;
    private View loadingLayout;
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    @Override
    public void onValueSelected(String displayText, int viewIndex, Entry entry) {
        // The chart's x values come from the oldest-first order built in buildChartData, so the
        // list is put back in that order before indexing it. For example, the third point has x =
        // 3 and maps to index 2.
        Collections.sort(timeSpentList, (o1, o2) ->
                compareCoverageForward(o1, o2));
        int selectedPosition = (int) entry.getX() - 1;
        showDetailsAt(selectedPosition);
    }

    @Override
    public void onNothingSelected() {
        // No action required
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The emitter work runs on whichever scheduler loadData subscribes on, so loadSalesmanData
     * executes on the IO thread.
     */
    private Observable<Object> createLoadObservable() {
        TimeSpentActivity activity = TimeSpentActivity.this;
        return Observable.create(emitter -> activity.loadSalesmanData(emitter));
    }

    /**
     * Starts the server download for a hierarchy node. The keys and values arrays are paired by
     * position, so fieldID goes out as id, loggedINSalesMancode as userCode and distrCode as
     * distrCode; changing one array without the other sends mismatched parameters. The loading
     * layout stays up until handleFetchResult or the following load hides it.
     */
    private void fetchTimeSpend(String fieldID, String loggedINSalesMancode, String dsrSalesType,
                                Boolean isLastLevel, String lastLevelName, String distrCode) {
        hierSelectionText.setVisibility(View.GONE);
        String databasePath = prefs.getString("PREF_CMP_CODE");
        String auth_token = prefs.getString("pref_auth_token");
        String action = "downloadtimespend";
        String redirect = "redirect";

        showLoading();
        String[] keys = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        String[] values = {fieldID, dsrSalesType, String.valueOf(isLastLevel), lastLevelName, distrCode, databasePath, loggedINSalesMancode};
        TimeSpentActivity activity = TimeSpentActivity.this;
        DataSyncManager.getInstance().getReportTimeSpend(auth_token, redirect, action, keys, values,
                (msg, status, requestType) -> activity.handleFetchResult(msg, status, requestType));
    }

    /**
     * Newest first. Coverage dates are compared as strings, which matches time order only while
     * every value has the same number of digits; for epoch-millisecond strings of equal length,
     * string order and numeric order agree.
     */
    private static int compareCoverageDateDesc(TimeSpent o1, TimeSpent o2) {
        return o2.getCoverageDate().compareTo(o1.getCoverageDate());
    }

    /**
     * Runs on the IO thread. The old list is cleared before the field is replaced; bindListAdapter
     * copied it earlier, so the visible rows are unaffected. Rows are left newest first, which
     * bindListAdapter relies on to show the latest day at index 0.
     */
    private void loadSalesmanData(ObservableEmitter emitter) {
        if (timeSpentList != null) {
            timeSpentList.clear();
        }
        timeSpentList = filterBySalesman(MasterDataCache.getInstance().getSalesmanTimeSpentModels(), selectedSalesmanCode);
        Collections.sort(timeSpentList, (o1, o2) ->
                compareCoverageDateDesc(o1, o2));
        // A single item is emitted so that onTimeSpentLoaded runs once; the value itself is
        // ignored.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * Keeps the rows whose salesman code equals salesmanCode, ignoring case. An empty master list
     * gives an empty result.
     */
    private List<TimeSpent> filterBySalesman(List<TimeSpent> masterList, String salesmanCode) {
        List<TimeSpent> filteredList = new ArrayList<>();
        for (TimeSpent item : masterList) {
            if (item.getSalesmanCode().equalsIgnoreCase(salesmanCode)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    /**
     * Oldest first, using the same string comparison as compareCoverageDateDesc.
     */
    private static int compareCoverageDateAsc(TimeSpent o1, TimeSpent o2) {
        return o1.getCoverageDate().compareTo(o2.getCoverageDate());
    }

    /**
     * Sorts timeList oldest first in place. The only caller passes timeSpentList, so this also
     * reorders the field, and later readers must re-sort it to the order they expect.
     */
    private LineData buildChartData(List<TimeSpent> timeList, TimeSpentActivity context) {
        ArrayList<Entry> endTimeEntries = new ArrayList<>();
        ArrayList<Entry> startTimeEntries = new ArrayList<>();

        Collections.sort(timeList, (o1, o2) ->
                compareCoverageDateAsc(o1, o2));

        for (int i = 0; i < timeList.size(); i++) {
            // Times are epoch-millisecond strings. A non-numeric value throws
            // NumberFormatException, which onTimeSpentLoaded catches; the list stays bound, but
            // the chart is not rebuilt.
            Date startDate = DateUtil.toDate(
                    Long.parseLong(timeList.get(i).getStartTime()));
            // Point i sits at x = i + 1, so the first day is at x = 1. The y value is the hour of
            // day minus 8, so a start at 09:30 is plotted at 9.5 - 8 = 1.5.
            startTimeEntries.add(new Entry(i + 1f,
                    toDecimalHour(startDate) - 8.0f));
        }

        for (int i = 0; i < timeList.size(); i++) {
            Date endDate = DateUtil.toDate(
                    Long.parseLong(timeList.get(i).getEndTime()));
            endTimeEntries.add(new Entry(i + 1f,
                    toDecimalHour(endDate) - 8.0f));
        }

        LineDataSet endDataSet = new LineDataSet(endTimeEntries, context.getString(R.string.end_time));
        endDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        endDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        endDataSet.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        endDataSet.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
        endDataSet.setCircleHoleColor(-1);
        endDataSet.setDrawCircleHole(true);
        endDataSet.setLineWidth(2.0f);
        endDataSet.setCircleRadius(3.0f);
        endDataSet.setFillAlpha(255);
        endDataSet.setDrawFilled(true);
        endDataSet.setHighLightColor(ColorTemplate.MATERIAL_COLORS[0]);
        endDataSet.setFillDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.fade_blue));
        // Filling from the curve down to the left axis minimum shades the whole area under the
        // end-time line.
        endDataSet.setFillFormatter((iLineDataSet, lineDataProvider) ->
                endChartLeftBound(context, lineDataProvider, iLineDataSet));
        endDataSet.setDrawValues(false);

        LineDataSet startDataSet = new LineDataSet(startTimeEntries, context.getString(R.string.start_time));
        startDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        startDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        startDataSet.setColor(ColorTemplate.MATERIAL_COLORS[0]);
        startDataSet.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
        startDataSet.setCircleHoleColor(-1);
        startDataSet.setDrawCircleHole(true);
        startDataSet.setLineWidth(2.0f);
        startDataSet.setCircleRadius(3.0f);
        startDataSet.setFillAlpha(255);
        startDataSet.setDrawFilled(true);
        // Opaque white fill (color int -1); the data-set order below makes this fill act as an
        // overlay.
        startDataSet.setFillColor(-1);
        startDataSet.setHighLightColor(ColorTemplate.MATERIAL_COLORS[0]);
        startDataSet.setFillFormatter((iLineDataSet, lineDataProvider) ->
                startChartLeftBound(context, lineDataProvider, iLineDataSet));
        startDataSet.setDrawValues(false);

        LineData lineData = new LineData();
        lineData.setDrawValues(false);

        // The only caller passes the timeSpentList field, so this checks the same list. When it is
        // empty, a LineData with no data sets is returned and the empty-chart text replaces the chart.
        if (timeSpentList.isEmpty()) {
            emptyChartText.setVisibility(View.VISIBLE);
            timeSpentChart.setVisibility(View.GONE);
        } else {
            // The end set is listed first and the start set second, so the start set is drawn
            // afterwards. Its white fill then paints over the part of the end-time fill below the
            // start line, leaving only the band between start and end tinted.
            lineData = new LineData(endDataSet, startDataSet);
            emptyChartText.setVisibility(View.GONE);
            timeSpentChart.setVisibility(View.VISIBLE);
        }
        return lineData;
    }

    /**
     * Fill boundary for the end-time set is the left axis minimum, so the fill reaches the bottom
     * of the axis. The provider and data-set arguments are not used.
     */
    private static float endChartLeftBound(TimeSpentActivity timeSpentActivity, LineDataProvider lineDataProvider, ILineDataSet iLineDataSet) {
        return timeSpentActivity.timeSpentChart.getAxisLeft().getAxisMinimum();
    }

    /**
     * Same boundary for the start-time set, which its white overlay fill uses.
     */
    private static float startChartLeftBound(TimeSpentActivity timeSpentActivity, LineDataProvider lineDataProvider, ILineDataSet iLineDataSet) {
        return timeSpentActivity.timeSpentChart.getAxisLeft().getAxisMinimum();
    }

    /**
     * Must run after setContentView because it looks up the custom toolbar, and after screenName
     * is read because it sets the title.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        toolbarTitleText = toolbar.findViewById(R.id.custom_toolbar_title);
        toolbarSubtitleText = toolbar.findViewById(R.id.custom_toolbar_subtitle);
        toolbarTitleText.setText(screenName);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Runs on the main thread after loadSalesmanData. bindListAdapter runs before buildChartData
     * because it shows index 0 while the list is still newest first; buildChartData then re-sorts
     * the list oldest first. On an exception the error is logged and the loading layout hidden,
     * but dataLoaded stays false, so spinner changes do not reload until a later load succeeds.
     */
    private void onTimeSpentLoaded(Object response) {
        AppUtils.getInstance().dismissProgressDialog();
        try {
            computeDurations(timeSpentList);
            bindListAdapter();
            new LineChartView(timeSpentChart, buildChartData(timeSpentList, this),
                    21, this);
            hideLoading();
            dataLoaded = true;
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPostExecute: " + e.getMessage(), e);
            hideLoading();
        }
    }

    /**
     * loadData's error lambda hides the loading layout itself before calling this.
     */
    private static void onLoadError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        Log.e(TAG, "loadData: " + throwable.getMessage(), throwable);
    }

    /**
     * Same ordering as compareCoverageDateAsc; used for chart selection.
     */
    private static int compareCoverageForward(TimeSpent o1, TimeSpent o2) {
        return o1.getCoverageDate().compareTo(o2.getCoverageDate());
    }

    /**
     * Same ordering as compareCoverageDateDesc; used for list selection so positions match the
     * adapter's newest-first copy.
     */
    private static int compareCoverageDateReversed(TimeSpent o1, TimeSpent o2) {
        return o2.getCoverageDate().compareTo(o1.getCoverageDate());
    }

    /**
     * Formats an hours, minutes, seconds string array, drops zero parts and keeps each number's
     * text as given. For example, 02, 15, 00 gives "02h 15m " with a trailing space; 01, 00, 05
     * gives "01h 05s"; all zeros give "0s". Every element must parse as an int.
     */
    private String formatDuration(String[] hms) {
        return Integer.parseInt(hms[0]) > 0
                ? (Integer.parseInt(hms[1]) == 0 && Integer.parseInt(hms[2]) == 0 ? hms[0] + "h "
                : Integer.parseInt(hms[1]) == 0 ? hms[0] + "h " + hms[2] + "s"
                : Integer.parseInt(hms[2]) == 0 ? hms[0] + "h " + hms[1] + "m "
                : hms[0] + "h " + hms[1] + "m " + hms[2] + "s")
                : Integer.parseInt(hms[1]) > 0
                ? (Integer.parseInt(hms[2]) == 0 ? hms[1] + "m "
                : hms[1] + "m " + hms[2] + "s")
                : Integer.parseInt(hms[2]) > 0 ? hms[2] + "s" : "0s";
    }

    /**
     * Fills each row's total and average time. The time difference comes back as an h:m:s string,
     * which is converted to milliseconds and divided by the row's covered-outlet count. For
     * example, 02:15:00 over 3 outlets is 8,100,000 / 3 = 2,700,000 ms, which formatMillis turns
     * back into an h:m:s string for formatDuration.
     */
    private void computeDurations(List<TimeSpent> list) {
        String avgDuration = null;
        String totalDuration = null;

        for (TimeSpent item : list) {
            // Reset for each row, so a failure leaves null for this row instead of the previous
            // row's values.
            avgDuration = null;
            totalDuration = null;
            try {
                String diffStr = DateUtil.getTimeDifference(item.getEndTime(), item.getStartTime());
                String[] parts = diffStr.split(":");
                long diffMillis = (long) (Integer.parseInt(parts[0]) * 60 * 60 * 1000)
                        + Integer.parseInt(parts[1]) * 60 * 1000
                        + Integer.parseInt(parts[2]) * 1000;

                totalDuration = formatDuration(parts);

                int billedOutlets = item.getCoveredOutlets();
                String avgStr = DateUtil.formatMillis(diffMillis / billedOutlets);
                avgDuration = formatDuration(avgStr.split(":"));
            } catch (ArithmeticException e) {
                avgDuration = "0 m";
            } catch (Exception e) {
                SalesHelper.getInstance().logInfo(TAG, "loadTimeSpentData: " + e.getMessage());
            }
            item.setAverageTime(avgDuration);
            item.setTotalHours(totalDuration);
        }
    }

    /**
     * Applies a hierarchy node, either one chosen in the filter or one saved in prefs; null does
     * nothing. It refreshes the salesman spinner, selects the first salesman, shows the node name
     * as the subtitle and, when the device is online, starts the download. salesmanAdapter must
     * already exist, and onResume's online branch creates it before its own call.
     */
    private void applyHierarchySelection(SalesForceLevel selectedHier) {
        if (selectedHier != null) {
            String salesmanCode = selectedHier.getSalesForceCode();
            String distrCode = prefs.getString("pref_user_code");
            String lastLevelName = dataStore.getSalesHierarchyValue(selectedHier.getSflevelCode(), "shLastLevelName");
            String type = dataStore.getSalesHierarchyValue(selectedHier.getSflevelCode(), "type");
            Boolean isLastLevel = dataStore.isLastLevel(type, selectedHier.getSflevelCode());
            // The parent code is what fetchTimeSpend sends as distrCode.
            String salesmanLoginId = selectedHier.getParentCode();

            salesForces.clear();
            salesForces = dataStore.getSalesForceList(prefs.getString("PREF_CMP_CODE"), salesmanCode,
                    SalesHelper.SEC_CODE, null, prefs.getString("PREF_SALESMANCODE"));
            salesmanNames.clear();
            for (SalesForceLevel item : salesForces) {
                salesmanNames.add(item.getSalesForceName());
            }

            // With no salesmen, the previous code is kept.
            if (!salesForces.isEmpty()) {
                selectedSalesmanCode = salesForces.get(0).getSalesForceCode();
            }
            salesmanAdapter.notifyDataSetChanged();

            toolbarTitleText.setText(screenName);
            showSubtitle(selectedHier.getSalesForceName());

            SalesHelper.getInstance().logVerbose(TAG, "readHierachyFilterData: " + salesmanCode);

            if (SalesHelper.isNetworkAvailable(TimeSpentActivity.this)) {
                fetchTimeSpend(salesmanCode, distrCode, type, isLastLevel, lastLevelName, salesmanLoginId);
            } else {
                SnackbarUtil.showSnackbar(TimeSpentActivity.this, rootLayout,
                        getResources().getString(R.string.MSG_NONETCONNECTION),
                        Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Binds views and the spinner listener. The spinner adapter is attached later, in onResume,
     * and only for online users.
     */
    private void initialize() {
        loadingLayout = findViewById(R.id.layoutLoading);
        timeSpentChart = (LineChart) findViewById(R.id.time_Spent_line_chart);
        emptyChartText = (TextView) findViewById(R.id.emptyChartTxt);
        startTimeText = (TextView) findViewById(R.id.tvStartTime);
        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        totalSpentText = (TextView) findViewById(R.id.tvTotalSpent);
        avgSpentText = (TextView) findViewById(R.id.tvAvgSpent);
        emptyCardText = (TextView) findViewById(R.id.card_txtEmpty);
        dateText = (TextView) findViewById(R.id.tvDate);
        hierSelectionText = (TextView) findViewById(R.id.tvHierSelectionMsg);
        rootLayout = findViewById(R.id.rootLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTimeSpent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Setup Spinner
        salesmanSpinner = (Spinner) findViewById(R.id.spinnerSalesman);
        View spinnerCardView = findViewById(R.id.cvSpinnerLayout);
        spinnerCardView.setVisibility(View.VISIBLE);

        salesmanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions index salesForces directly, so that list must stay in the same order
                // as the names shown.
                if (i < 0) {
                    selectedSalesmanCode = "";
                } else {
                    if (salesForces == null || salesForces.isEmpty()) {
                        selectedSalesmanCode = "";
                    } else {
                        selectedSalesmanCode = salesForces.get(i).getSalesForceCode();
                    }
                }
                if (dataLoaded) {
                    // Reloads from MasterDataCache only; no new download is made.
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // No action required
            }
        });
    }

    /**
     * The adapter gets its own copy, so later re-sorts of timeSpentList do not reorder the visible
     * rows, which stay newest first. The detail card shows index 0, the newest day, or is cleared
     * when there are no rows.
     */
    private void bindListAdapter() {
        ArrayList<TimeSpent> dataList = new ArrayList<>(timeSpentList);
        TimeSpentAdapter adapter = new TimeSpentAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        showDetailsAt(0);
        if (adapter.getItemCount() > 0) {
            emptyCardText.setVisibility(View.GONE);
        } else {
            emptyCardText.setVisibility(View.VISIBLE);
        }

        TimeSpentActivity selfReference = TimeSpentActivity.this;
        adapter.setListener(position -> {
            selectListItem(selfReference, position);
        });
    }

    /**
     * Re-sorts timeSpentList newest first, so the tapped position indexes the same row the adapter
     * shows; buildChartData had left the list oldest first.
     */
    private static void selectListItem(TimeSpentActivity timeSpentActivity, int position) {
        Collections.sort(timeSpentActivity.timeSpentList, (o1, o2) ->
                compareCoverageDateReversed(o1, o2));
        timeSpentActivity.showDetailsAt(position);
    }

    /**
     * An empty subtitle leaves the previous subtitle and its visibility unchanged.
     */
    private void showSubtitle(String subtitle) {
        if (!subtitle.isEmpty()) {
            toolbarSubtitleText.setVisibility(View.VISIBLE);
            toolbarSubtitleText.setText(subtitle);
        }
    }

    /**
     * Fills the detail card from timeSpentList at position in the list's current order, so callers
     * sort it first. A start time of 0 is shown as a dash; times use 12-hour hh:mm with an AM/PM
     * marker, and the date is day/month/year. An out-of-range position or unparsable value is
     * logged and leaves the card partly filled.
     */
    private void showDetailsAt(int position) {
        try {
            if (!timeSpentList.isEmpty()) {
                String startTime = timeSpentList.get(position).getStartTime();
                String endTime = timeSpentList.get(position).getEndTime();

                if (startTime.equalsIgnoreCase("0")) {
                    startTimeText.setText("-");
                } else {
                    startTimeText.setText(DateUtil.formatDate(Long.parseLong(startTime), "hh:mm aa"));
                }
                endTimeText.setText(DateUtil.formatDate(Long.parseLong(endTime), "hh:mm aa"));
                dateText.setText(DateUtil.formatDate(Long.parseLong(timeSpentList.get(position).getCoverageDate()),
                        "dd/MM/yyyy"));
                avgSpentText.setText(timeSpentList.get(position).getAverageTime());
                totalSpentText.setText(timeSpentList.get(position).getTotalHours());
            } else {
                startTimeText.setText("");
                endTimeText.setText("");
                dateText.setText("");
                avgSpentText.setText("");
                totalSpentText.setText("");
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setTimeDetailsToTextView: " + e.getMessage(), e);
        }
    }

    /**
     * Hour and minute are read in the device's default time zone; seconds are ignored.
     */
    private float toDecimalHour(Date time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // Minutes are converted to a fraction of an hour. So 14:30 becomes 14.5.
        return cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60f;
    }

    /**
     * Callback from DataSyncManager. On success the loading layout stays up until loadData's
     * result hides it; on failure it is hidden here and the server message is shown.
     */
    private void handleFetchResult(String msg, boolean status, DownloadConstants.RequestType callback) {
        if (status) {
            loadData();
        } else {
            hideLoading();
            SnackbarUtil.showSnackbar(TimeSpentActivity.this, rootLayout, msg, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void onValueSelected(Entry chartEntry, Highlight highlight) {
        SalesHelper.getInstance().logDebug("Entry selected", chartEntry.toString());
        timeSpentChart.centerViewToAnimated(chartEntry.getX(), chartEntry.getY(),
                timeSpentChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency(), 500L);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        // Request code 200 matches the filter launch in onOptionsItemSelected. The chosen node is
        // saved before it is applied, so the next onResume applies it again.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK && intent != null) {
                try {
                    SalesForceLevel selectedHier = SalesHelper.getParcelableExtraCompat(intent, "finalSalesHier",
                            SalesForceLevel.class);
                    prefs.putObject("pref_hierarchy_distr_level", selectedHier);
                    applyHierarchySelection(selectedHier);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Shows a progress dialog, reads cached rows on an IO thread and handles the result on the
     * main thread.
     */
    public void loadData() {
        AppUtils.getInstance().showProgressDialog(TimeSpentActivity.this, getResources().getString(R.string.MSG_LOADING));
        TimeSpentActivity activity = TimeSpentActivity.this;
        DisposableManager.add(createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> activity.onTimeSpentLoaded(result),
                        throwable -> {
                            activity.hideLoading();
                            onLoadError(throwable);
                        }));
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenName must be read before setupToolbar, which puts it in the title.
        screenName = getIntent().getStringExtra("screenName");
        setContentView(R.layout.fragment_attendence);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setAutoScreenCount("1-15");

        dataStore = DatabaseHelper2.getInstance(this);
        prefs = AppPreferences.getInstance();

        setupToolbar();

        filterLauncher = new ActivityLauncher<>(new ActivityResultContracts.StartActivityForResult(), this);

        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_refresh:
                // Refresh is consumed without doing anything.
                return true;
            case R.id.item_filter:
                Intent intent = new Intent(this, MainFilterActivity.class);
                // The filter screen receives REMOVE_LEVEL as DSR, and request code 200 is what
                // onResult checks for.
                intent.putExtra("REMOVE_LEVEL", "DSR");
                filterLauncher.launch(intent, 200, this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the filter closes, so the chart and
        // list are cleared and loaded again each time.
        super.onResume();
        dataLoaded = false;
        timeSpentChart.clear();
        emptyChartText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // Online users fetch from the server for the saved hierarchy. Other users load straight
        // from MasterDataCache.
        if (AppUtils.isOnlineUser()) {

            // Restores the first salesman of the last applied hierarchy before the saved node is
            // applied again.
            if (!salesForces.isEmpty())
                selectedSalesmanCode = salesForces.get(0).getSalesForceCode();

            // A new adapter over the same salesmanNames list is set on each resume. Setting it
            // fires a spinner selection, which dataLoaded being false keeps from loading.
            salesmanAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, salesmanNames);
            salesmanAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
            salesmanSpinner.setAdapter(salesmanAdapter);

            // This message stays until fetchTimeSpend hides it, so it remains visible when no node
            // is saved or the device is offline.
            hierSelectionText.setVisibility(View.VISIBLE);

            SalesForceLevel preSelected = prefs.getObject("pref_hierarchy_distr_level");
            applyHierarchySelection(preSelected);
        } else {
            loadData();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
