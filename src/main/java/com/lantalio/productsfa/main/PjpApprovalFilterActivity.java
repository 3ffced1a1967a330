/*
 * Lets the user pick one entry from a sales hierarchy and returns its name and code to the calling
 * screen. onCreate loads the salesforce levels for the stored company and lists the entries of the
 * first level through loadHierarchyList. It then seeds idToNameMap and idToModelMap with an empty
 * name and a blank model for each level id. Tapping an entry goes to onHierarchySelected, which
 * records the choice and finishes with RESULT_OK and the extras "shName" and "shCode"; back or up
 * finishes with RESULT_CANCELED.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.HierarchyAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ToolbarActivity;

public class PjpApprovalFilterActivity extends ToolbarActivity {

    private static final String TAG = PjpApprovalFilterActivity.class.getSimpleName();
    private ProductDbHelper dbManager;

    private PreferenceManager prefManager;

    /**
     * Level id mapped to the chosen entry name; it holds an empty string until a selection.
     */
    private HashMap<String, String> idToNameMap = new HashMap<>();
    /**
     * Level id mapped to the chosen entry's model; it holds a blank model until a selection.
     */
    private HashMap<String, SalesForceLevel> idToModelMap = new HashMap<>();
    private List<SalesForceLevel> hierarchyList = new ArrayList<>();

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView emptyText;

    /**
     * Empty means no filtering; "DISTR" removes DISTR, DSR and ISR levels, and any other value
     * removes levels of exactly that type, ignoring case.
     */
    private String filterType = "";
    /**
     * Level codes of the removed levels, passed to every loadSalesHierarchies query.
     */
    private List<Integer> sflevelCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjp_approval_filter);
        prefManager = PreferenceManager.getInstance();
        dbManager = ProductDbHelper.getInstance(this);
        // initialize runs before any loading, because loadHierarchyList writes to recyclerView and
        // emptyText.
        initialize();
        setupToolbar(true);

        // Must be filled before loadHierarchyList(0, ...), whose primary branch reads
        // hierarchyList.get(0); an empty list throws there, and the error is caught and logged.
        hierarchyList = dbManager.loadSalesForceLevels(prefManager.getString("PREF_CMP_CODE"));
        loadHierarchyList(0, SalesHelper.REQUEST_CODE_PRIMARY, "");
        if (!filterType.isEmpty()) {
            filterOutDistributors(hierarchyList);
        }

        // Every level id gets an entry, so both maps cover the whole filtered list.
        for (SalesForceLevel sfLevel : hierarchyList) {
            idToNameMap.put(sfLevel.getId(), "");
            idToModelMap.put(sfLevel.getId(), new SalesForceLevel());
        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    private void initialize() {

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rcv_pjp_filter_list);
        emptyText = findViewById(R.id.sub_filter_empty_txt);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void onHierarchySelected(View view, int hierarchyPos, String itemName, String itemId, SalesForceLevel model) {
        try {
            // hierarchyPos indexes hierarchyList to find which level id the choice belongs to.
            idToNameMap.put(hierarchyList.get(hierarchyPos).getId(), itemName);
            idToModelMap.put(hierarchyList.get(hierarchyPos).getId(), model);

            Intent intent = new Intent();
            intent.putExtra("shName", itemName);
            intent.putExtra("shCode", model.getSalesForceCode());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // An out-of-range position or a null model is logged, and the screen stays open.
            Log.e(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    /**
     * For the primary request code, the query uses the level code at pos and the stored salesman
     * code; otherwise hierarchyId is the parent and the salesman code is empty.
     */
    private void loadHierarchyList(int pos, Integer hierarchyCode, String hierarchyId) {
        try {
            List<SalesForceLevel> salesHierarchies;
            if (hierarchyCode.equals(SalesHelper.REQUEST_CODE_PRIMARY))
                salesHierarchies = dbManager.loadSalesHierarchies(prefManager.getString("PREF_CMP_CODE"),
                        String.valueOf(hierarchyList.get(pos).getSflevelCode()), hierarchyCode, sflevelCodes, prefManager.getString("PREF_SALESMANCODE"));
            else
                salesHierarchies = dbManager.loadSalesHierarchies(prefManager.getString("PREF_CMP_CODE"), hierarchyId, hierarchyCode, sflevelCodes, "");
            HierarchyAdapter hierarchyListAdapter = new HierarchyAdapter(salesHierarchies, pos, getApplicationContext());
            if (hierarchyListAdapter.getItemCount() > 0) {
                recyclerView.setAdapter(hierarchyListAdapter);
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            Log.e(TAG, "salesHierarchies pos: " + hierarchyList.size() + " | " + pos);
            // A pos equal to the list size means no level remains, so the empty text asks the user
            // to press apply; otherwise it reports no records.
            if (pos == hierarchyList.size()) {
                emptyText.setText(getString(R.string.press_apply_to_see_reports));
            } else {
                emptyText.setText(getString(R.string.no_recods_found));
            }
            // Clicks are handled only through this listener, after the adapter is attached.
            hierarchyListAdapter.setOnHierarchyClickListener((view, hierarchyPos, itemName, itemId, model) -> onHierarchySelected(view, hierarchyPos, itemName, itemId, model));
        } catch (Exception e) {
            Log.e(TAG, "loadHierarchyList: " + e.getMessage(), e);
        }
    }

    /**
     * Removing through the iterator deletes from the list passed in during the loop without a
     * ConcurrentModificationException; each removed level's code is kept in sflevelCodes.
     */
    private void filterOutDistributors(List<SalesForceLevel> hierarchyList) {
        Iterator<SalesForceLevel> iterator = hierarchyList.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel sfLevel = iterator.next();
            if (filterType.equalsIgnoreCase("DISTR")) {
                if (sfLevel.getType().equalsIgnoreCase("DISTR") ||
                        sfLevel.getType().equalsIgnoreCase("DSR") || sfLevel.getType().equalsIgnoreCase("ISR")) {
                    sflevelCodes.add(sfLevel.getSflevelCode());
                    iterator.remove();
                }
            } else {
                if (sfLevel.getType().equalsIgnoreCase(filterType)) {
                    sflevelCodes.add(sfLevel.getSflevelCode());
                    iterator.remove();
                }
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation uses the same cancel path as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED with no extras, then the screen slides out to the
        // right.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
