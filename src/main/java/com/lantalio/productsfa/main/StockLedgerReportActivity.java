/*
 * Reads the stock ledger reports from the local database once in onCreate and shows them in two
 * vertical lists, one with each report row and one with that row's distributor name. Both lists
 * come from the same result, so row i of the name list belongs to row i of the ledger list.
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

import unnamed.DistributorNameAdapter;
import unnamed.ProductDbHelper;
import unnamed.StockLedgerAdapter;
import unnamed.StockReport;

public class StockLedgerReportActivity  extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ledger_report);
        // The toolbar is assigned before initToolbar and setBaseToolbarTitle run, so
        // getBaseToolbar already returns the view by then.
        toolbar = findViewById(R.id.custom_toolbar);
        RecyclerView recyclerView = findViewById(R.id.recyclerviewStockLedgerReport);
        RecyclerView recyclerViewDistName = findViewById(R.id.recyclerviewDistName);

        ProductDbHelper databaseHelper = ProductDbHelper.getInstance(this);
        initToolbar();
        setBaseToolbarTitle(getResources().getString(R.string.stock_ledger_report), null);
        List<StockReport> stockReports = databaseHelper.getStockLedgerReports();
        // One name is copied per report in list order, repeats included, so both adapters get the
        // same item count.
        List<String> Distname =new ArrayList<>();
        for(int i=0;i<stockReports.size();i++) {
            Distname.add(stockReports.get(i).getDistName());
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two lists.
        RecyclerView.LayoutManager mLayoutManagerDist = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerViewDistName.setLayoutManager(mLayoutManagerDist);
        StockLedgerAdapter rAdapter = new StockLedgerAdapter(stockReports);
        DistributorNameAdapter rAdapterDist = new DistributorNameAdapter(Distname);
        recyclerView.setAdapter(rAdapter);
        recyclerViewDistName.setAdapter(rAdapterDist);
        recyclerViewDistName.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
    }


}
