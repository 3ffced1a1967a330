/*
 * Shows a hard-coded report of distributors, each with its salesmen, as an expandable list whose
 * groups all start expanded. populateData fills listOfChild, and onCreate turns its keys into
 * group names and wraps the adapter in ExpandableAdapterWrapper, from which every group count is
 * read. One menu item switches between collapsing and expanding all groups. onOptionsItemSelected
 * picks the direction from the current group states, and toggleExpandAll applies it and swaps the
 * icon through the menu captured in onCreateOptionsMenu.
 */
package com.lantalio.productsfa.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ExpandableAdapterWrapper;
import unnamed.SalesmanReportAdapter;

public class SalesmanReportActivity extends BaseActivity {

    private ExpandableListView expandableListView;
    private Toolbar toolbar;
    List<String> groupNames;
    /**
     * Holds the expand string when the next toggle should collapse every group and the collapse
     * string when it should expand them. It starts as the expand string.
     */
    private String expandToggleText;
    /**
     * Maps each distributor name to its salesman names. Because it is a HashMap, the key order,
     * and so the group order on screen, need not follow insertion order.
     */
    private HashMap<String, List<String>> listOfChild = new HashMap<>();
    SalesmanReportAdapter expandableAdapter;
    ExpandableAdapterWrapper wrapperAdapter;
    Menu optionsMenu;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    /**
     * Each distributor is a separate key, so a repeated put with the same name would replace that
     * list instead of adding a group.
     */
    private void populateData() {

        List<String> firstDistributorSalesmen = new ArrayList<>();
        firstDistributorSalesmen.add("Aldo");
        firstDistributorSalesmen.add("Bruno");
        firstDistributorSalesmen.add("Celia");
        firstDistributorSalesmen.add("Dario");
        firstDistributorSalesmen.add("Elena");
        List<String> secondDistributorSalesmen = new ArrayList<>();
        secondDistributorSalesmen.add("Fabio");
        secondDistributorSalesmen.add("Gemma");
        secondDistributorSalesmen.add("Hugo");

        List<String> thirdDistributorSalesmen = new ArrayList<>();
        thirdDistributorSalesmen.add("Ines");
        thirdDistributorSalesmen.add("jonas");
        thirdDistributorSalesmen.add("Kira");
        thirdDistributorSalesmen.add("Lena");
        thirdDistributorSalesmen.add("Marco");

        List<String> fourthDistributorSalesmen = new ArrayList<>();
        fourthDistributorSalesmen.add("Nico");
        fourthDistributorSalesmen.add("Olga");
        fourthDistributorSalesmen.add("pia");

        listOfChild.put("Bluebird Trading", firstDistributorSalesmen);
        listOfChild.put("Delta Supplies", secondDistributorSalesmen);
        listOfChild.put("Harbor Distributors", thirdDistributorSalesmen);
        listOfChild.put("Summit Wholesale", fourthDistributorSalesmen);
    }

    public void toggleExpandAll() {
        Drawable drawable;
        // The match is case-insensitive. Each branch then sets the field to the other string, so
        // two calls in a row return the list to its former state.
        if (getResources().getString(R.string.expand).equalsIgnoreCase(expandToggleText)) {
            expandToggleText = getResources().getString(R.string.collapse);
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                expandableListView.collapseGroup(i);
            }
            // Collapsing shows the plus icon and expanding shows the minus icon. The item is then
            // read back by id, wrapped and tinted white so the new icon matches the toolbar.
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.circle_plus));
            drawable = DrawableCompat.wrap(optionsMenu.findItem(R.id.item_expand).getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
            optionsMenu.findItem(R.id.item_expand).setIcon(drawable);
        } else {
            expandToggleText = getResources().getString(R.string.expand);
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.circle_minus));
            drawable = DrawableCompat.wrap(optionsMenu.findItem(R.id.item_expand).getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
            optionsMenu.findItem(R.id.item_expand).setIcon(drawable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesman_report);
        expandToggleText = getResources().getString(R.string.expand);
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle("Salesman Report", null);
        expandableListView = findViewById(R.id.expandaleView);
        populateData();
        // Group names come from the map, so populateData must run first.
        groupNames = new ArrayList<String>(listOfChild.keySet());
        expandableAdapter = new SalesmanReportAdapter(this, groupNames, listOfChild);
        expandableAdapter.setLayoutInflater((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        wrapperAdapter = new ExpandableAdapterWrapper(expandableAdapter);
        expandableListView.setAdapter(wrapperAdapter);

        // Starting fully expanded matches the initial expand text, so the first menu tap collapses
        // all groups.
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from adding a second expand item.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_expand, menu);
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.item_expand).getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
        menu.findItem(R.id.item_expand).setIcon(drawable);
        // Kept for toggleExpandAll, which changes this menu's icon on every toggle.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_expand) {
            // Any expanded group sets the expand string and stops the scan, so the toggle
            // collapses all. Only when every group is closed does the loop end with the collapse
            // string, and the toggle expands all. Example: with all four groups collapsed, one tap
            // expands them. With zero groups the loop does not run, and the previous text is kept.
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                if (expandableListView.isGroupExpanded(i)) {
                    expandToggleText = getResources().getString(R.string.expand);
                    break;
                } else {
                    expandToggleText = getResources().getString(R.string.collapse);
                }
            }
            toggleExpandAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
