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

import unnamed.ContributionAdapter;
import unnamed.LineChartView;
import unnamed.ProductDbHelper;
import unnamed.kh;
import unnamed.sx0;
import unnamed.sx1;
import unnamed.t25;
import unnamed.ux1;
import unnamed.z95;

public class SubChannelActivity extends BaseActivity {

    private TextView emptyChartText;
    private ProductDbHelper database;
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
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            channelCode = extras.getString("channelCode");
            distrCode = extras.getString("distrCode");
            distrName = extras.getString("distrName");
        }

        // Open the database before initialize(), because initialize() ends in loadContributions(),
        // which queries it straight away.
        database = ProductDbHelper.getInstance(this);

        initialize();

    }

    private void initialize() {
        // Assign the toolbar field before initToolbar(), since getBaseToolbar() hands this field
        // back.
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        // distrName must arrive as an extra, because isEmpty() is called on it directly. An empty
        // name keeps the title without a subtitle.
        if (!distrName.isEmpty()) {
            setBaseToolbarTitle("Channel Performance", distrName);
        }
        contributionEmptyText = findViewById(R.id.channel_contri_empty_txt);
        contributionRecycler = findViewById(R.id.channel_contribution_recyclerview);
        contributionRecycler.setLayoutManager(new LinearLayoutManager(this));
        lineChart = findViewById(R.id.LineChart);
        emptyChartText = findViewById(R.id.emptyChartTxt);
        loadContributions(channelCode);

    }

    private void loadContributions(String stockistId) {
        List<ChannelReport> contributionList;
        contributionList = database.getChannelReports(distrCode, stockistId);
        ContributionAdapter contributionAdapter = new ContributionAdapter(this, contributionList, "SubChannel");
        // An empty report list hides the recycler and shows the empty text. The chart below is
        // still built from the same list.
        if (contributionAdapter.getItemCount() > 0) {
            contributionRecycler.setAdapter(contributionAdapter);
            contributionRecycler.setVisibility(View.VISIBLE);
            contributionEmptyText.setVisibility(View.GONE);
        } else {
            contributionEmptyText.setVisibility(View.VISIBLE);
            contributionRecycler.setVisibility(View.GONE);
        }
        // The chart's own visibility is decided inside buildChartData, independently of the
        // recycler above.
        new LineChartView(lineChart, buildChartData(contributionList), contributionList);
    }

    private sx1 buildChartData(List<ChannelReport> contributionList) {

        ArrayList<sx0> entries = new ArrayList<>();
        // X positions start at 1, not 0. Three reports give points at x = 1, 2 and 3, with y taken
        // from each report's sales value.
        for (int i = 0; i < contributionList.size(); i++) {
            entries.add(new kh(i + 1, contributionList.get(i).getSalesValue().floatValue()));

        }
        // style the sales line: left axis, lpc1 colour, cubic curve with a filled area
        ux1 dataSet = new ux1(entries, "");
        dataSet.M0(z95.a.LEFT);
        dataSet.N0(ContextCompat.getColor(this, R.color.lpc1));
        dataSet.i1(ContextCompat.getColor(this, R.color.lpc1));
        dataSet.j1(Color.WHITE);
        dataSet.l1(false);
        dataSet.g1(1f);
        dataSet.k1(3f);
        dataSet.d1(255);
        dataSet.e1(Color.WHITE);
        dataSet.a1(0);
        dataSet.n1(ux1.a.CUBIC_BEZIER);
        dataSet.c1(true);
        // gradient drawable fill, otherwise a plain blue fill
        if (t25.u() >= 18) {
            dataSet.f1(ContextCompat.getDrawable(this, R.drawable.line_chart_gradient));
        } else {
            dataSet.e1(Color.BLUE);
        }

        sx1 data = new sx1();

        // When r0() is not positive, the empty sx1 made above is returned and the chart is swapped
        // for the empty text.
        if (dataSet.r0() > 0) {
            data = new sx1(dataSet);
            emptyChartText.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);

        } else {
            emptyChartText.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        }
        data.u(false);

        return data;
    }


}
