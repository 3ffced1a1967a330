/*
 * Shows a fixed sample of two beat-coverage order records in a vertical list through OrderAdapter.
 * Nothing is read from the database or the intent.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BeatCoverageRecord;
import unnamed.OrderAdapter;

public class SalesmanOrderActivity extends BaseActivity {

    private Toolbar toolbar;
    private List<BeatCoverageRecord> orderList = new ArrayList<>();

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesman_order);
        // The toolbar is assigned before initToolbar and setBaseToolbarTitle run, so
        // getBaseToolbar already returns the view by then.
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle("Salesman Order", null);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size lets the list skip re-measuring itself when adapter content changes, and the
        // two rows here are set only once.
        recyclerView.setHasFixedSize(true);

        BeatCoverageRecord salesManStatsR = new BeatCoverageRecord();
        salesManStatsR.setDistrName("BluebirdTrading");
        salesManStatsR.setSalesmanName("Nico");
        salesManStatsR.setOrderDate("12-11-2019");
        // Counts and the order value are held as strings, while coverage and productivity below
        // are integers.
        salesManStatsR.setNoOfOrder("5");
        salesManStatsR.setOrderValue("25300");
        salesManStatsR.setBeatName("Egmore");
        salesManStatsR.setOlPlanned("15");
        salesManStatsR.setOlCovered("7");
        salesManStatsR.setCoverage(65);
        salesManStatsR.setProductivity(35);

        BeatCoverageRecord salesManStatsY = new BeatCoverageRecord();
        salesManStatsY.setDistrName("Delta Supplies");
        salesManStatsY.setSalesmanName("Hugo");
        salesManStatsY.setOrderDate("12-11-2019");
        salesManStatsY.setNoOfOrder("5");
        salesManStatsY.setOrderValue("2300");
        salesManStatsY.setBeatName("Tambaram");
        salesManStatsY.setOlPlanned("12");
        salesManStatsY.setOlCovered("8");
        salesManStatsY.setCoverage(45);
        salesManStatsY.setProductivity(55);
        // Records are added before the adapter is created, so the adapter sees both rows on its
        // first layout with no change notification needed.
        orderList.add(salesManStatsR);
        orderList.add(salesManStatsY);
        OrderAdapter rAdapter = new OrderAdapter(orderList);
        recyclerView.setAdapter(rAdapter);
    }
}
