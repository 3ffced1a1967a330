/*
 * Shows one distributor's channel performance. The channel code, distributor code and name come in
 * as intent extras, and ProductDbHelper returns the ChannelReport rows for that distributor and
 * channel. The same list feeds a RecyclerView through ChannelContributionAdapter and a line chart
 * built from each report's sales value. onCreate must read the extras and get the database before
 * initialize runs, because initialize binds the views and then calls loadContributions, which
 * reads distrCode and those view fields. The list and the chart each swap to their own empty-text
 * view when there is nothing to show.
 */
package com.lantalio.productsfa.main;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.ChannelReport;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import unnamed.LineChartView;
import unnamed.ProductDbHelper;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import unnamed.ChannelContributionAdapter;
import unnamed.ChannelContributionAdapter;

public class SubChannelActivity extends BaseActivity {

    private TextView emptyChartText;
    private ProductDbHelper database;
    /**
     * Filled from the launching intent's extras in onCreate; they stay null when the intent
     * carries no extras.
     */
    private String channelCode, distrCode, distrName;
    private RecyclerView contributionRecycler;
    private TextView contributionEmptyText;
    private Toolbar toolbar;
    private LineChart lineChart;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoScreenCount("Channel Performance");
        setContentView(R.layout.activity_sub_channel);
        // Devices whose resources set portrait_only are locked to portrait; on the others rotation
        // is left alone.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            channelCode = extras.getString("channelCode");
            distrCode = extras.getString("distrCode");
            distrName = extras.getString("distrName");
        }

        // Fetched before initialize because loadContributions queries it straight away.
        database = ProductDbHelper.getInstance(this);

        initialize();

    }

    private void initialize() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        // The distributor name is set as the toolbar's second title only when it is non-empty;
        // otherwise setBaseToolbarTitle is not called here.
        if (!distrName.isEmpty()) {
            setBaseToolbarTitle("Channel Performance", distrName);
        }
        contributionEmptyText = findViewById(R.id.channel_contri_empty_txt);
        contributionRecycler = findViewById(R.id.channel_contribution_recyclerview);
        // The layout manager is set before any adapter is attached, which happens in
        // loadContributions.
        contributionRecycler.setLayoutManager(new LinearLayoutManager(this));
        lineChart = findViewById(R.id.LineChart);
        emptyChartText = findViewById(R.id.emptyChartTxt);
        loadContributions(channelCode);

    }

    /**
     * Receives the channel code from initialize and passes it, with distrCode, to
     * getChannelReports, so the rows are for one distributor and one channel.
     */
    private void loadContributions(String stockistId) {
        List<ChannelReport> contributionList;
        contributionList = database.getChannelReports(distrCode, stockistId);
        ChannelContributionAdapter contributionAdapter = new ChannelContributionAdapter(this, contributionList, "SubChannel");
        // The adapter is attached only when it has rows; with an empty list the recycler is hidden
        // and the empty text is shown instead.
        if (contributionAdapter.getItemCount() > 0) {
            contributionRecycler.setAdapter(contributionAdapter);
            contributionRecycler.setVisibility(View.VISIBLE);
            contributionEmptyText.setVisibility(View.GONE);
        } else {
            contributionEmptyText.setVisibility(View.VISIBLE);
            contributionRecycler.setVisibility(View.GONE);
        }
        // The chart wrapper is built even for an empty list. buildChartData runs first as an
        // argument, so by then it has already hidden or shown the chart view.
        new LineChartView(lineChart, buildChartData(contributionList), contributionList);
    }

    private LineData buildChartData(List<ChannelReport> contributionList) {

        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < contributionList.size(); i++) {
            // X positions start at 1, so three reports give points at x = 1, 2 and 3, each with y
            // set to that report's sales value as a float. BarEntry is a subclass of Entry, so it
            // fits the Entry list.
            entries.add(new BarEntry(i + 1, contributionList.get(i).getSalesValue().floatValue()));

        }
        // style the sales line: left axis, lpc1 colour, cubic curve with a filled area
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(ContextCompat.getColor(this, R.color.lpc1));
        dataSet.setCircleColor(ContextCompat.getColor(this, R.color.lpc1));
        dataSet.setCircleHoleColor(Color.WHITE);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setFillAlpha(255);
        dataSet.setFillColor(Color.WHITE);
        dataSet.setHighLightColor(0);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        // gradient drawable fill, otherwise a plain blue fill
        if (Utils.getSDKInt() >= 18) {
            dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.line_chart_gradient));
        } else {
            dataSet.setFillColor(Color.BLUE);
        }

        LineData data = new LineData();

        // With no entries, the empty LineData made above is returned and the chart is swapped
        // for the empty text.
        if (dataSet.getEntryCount() > 0) {
            data = new LineData(dataSet);
            emptyChartText.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);

        } else {
            emptyChartText.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        }
        // Value labels are switched off on whichever LineData is returned, empty or filled.
        data.setDrawValues(false);

        return data;
    }


}
