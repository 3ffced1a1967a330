/*
 * Shows the signed-in salesman's target-versus-achieved records from the local database in a list,
 * or an empty-state text when there are none. onCreate gets the database helper and preferences
 * first, then sets the layout and toolbar title, and then initViews loads the list. This order
 * matters because loadTargets reads both helpers.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesRecord;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper2;
import unnamed.PreferenceManager;
import unnamed.TargetAdapter;

public class CustomTargetVsAchieved extends BaseActivity {

    private DatabaseHelper2 tracker;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private String screenTitle;
    private TextView mTxtEmpty;
    /**
     * Replaced with the query result in loadTargets.
     */
    List<SalesRecord> targetList = new ArrayList<>();
    private PreferenceManager prefs;

    private void initViews() {
        mTxtEmpty = findViewById(R.id.daily_acitivty_empty_txt);
        mRecyclerView = findViewById(R.id.mtd_daily_activity_recyclerveiw);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadTargets();
    }

    /**
     * Looks up records by the salesman code stored under PREF_SALESMANCODE, and the adapter's item
     * count picks which view is visible. An adapter is attached only when there is at least one
     * row.
     */
    private void loadTargets() {
        targetList = tracker.getTargetVsAchievedList(prefs.getString("PREF_SALESMANCODE"));


        TargetAdapter targetAdapter = new TargetAdapter(targetList);
        if (targetAdapter.getItemCount() > 0) {
            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(targetAdapter);
        }
        else{
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = DatabaseHelper2.getInstance(this);
        prefs = PreferenceManager.getInstance();
        setContentView(R.layout.activity_custom_target_vs_achieved);
        // screenTitle stays null when the extra is missing, and it is still passed to
        // setBaseToolbarTitle.
        if (getIntent() != null && getIntent().getStringExtra("screenTitle") != null) {
            screenTitle = getIntent().getStringExtra("screenTitle");
        }
        toolbar = findViewById(R.id.custom_toolbar_with_txt);
        initToolbar();
        setBaseToolbarTitle(screenTitle, null);
        initViews();
    }
}
