package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.BaseActivity;
import unnamed.HierarchyAdapter;
import unnamed.MenuAdapter;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.StationInfo;
import unnamed.StationMasterBottomSheet;

/**
 * Filter screen that walks the sales hierarchy level by level and returns the chosen code and
 * level. The menu list shows levels and the recycler shows the items of the current level.
 */
public class MainFilterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainFilterActivity.class.getSimpleName();
    private Toolbar toolbar;
    private PreferenceManager preferences;
    private ListView menuList;
    private HierarchyAdapter hierarchyAdapter;
    private TextView emptyText, selectionText;
    private View mainLayout;
    private ProductDbHelper repository;
    private boolean applyClicked = false;
    private HashMap<String, String> selectedNames = new HashMap<>();
    private HashMap<String, SalesForceLevel> selectedHierarchies = new HashMap<>();
    private String selectedCode = "";
    private SalesForceLevel selectedSalesHierarchy = new SalesForceLevel();
    private List<SalesForceLevel> salesHierarchies = new ArrayList<>();
    private String removeLevel = "";
    private List<Integer> removedLevelCodes = new ArrayList<>();
    private RecyclerView subFilterRecyclerView;
    private String screenName = "", distrCode = "", stationCode = "";
    private boolean isMarketVisited = false;
    private String visitType = "";
    /**
     * Ancestors of the distributor, filled child-first by loadAncestors and reversed later so
     * index i matches level i.
     */
    List<SalesForceLevel> marketVisitChain = new ArrayList<>();

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, so the caller can tell it apart from the RESULT_OK
        // sent by setResultAndFinish.
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /*
     * onClick
     * Handles apply, reset and user clicks
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_apply_btn:
                applyClicked = true;
                validateAndApply();
                break;
            case R.id.filter_reset_btn:
                resetFilters();
                selectionText.setText("");
                break;
            case R.id.tvUser:
                // Finishes without setting a result, so the caller gets Android's default
                // RESULT_CANCELED.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_filter);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Lock the screen orientation to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Initialize Preference Manager and Database Helper for data access
        preferences = PreferenceManager.getInstance();
        repository = ProductDbHelper.getInstance(this);

        // Load parameters from the intent (if passed)
        if (getIntent().getExtras() != null) {
            removeLevel = getIntentString("REMOVE_LEVEL");
            distrCode = getIntent().getStringExtra("PJPdistrCode");
            distrCode = getIntentString("PJPdistrCode");
            stationCode = getIntentString("PJPStationCode");
            // screenName must be read before initialize(), because it decides whether tvUser is
            // shown.
            screenName = getIntentString("screenName");
            isMarketVisited = getIntent().getBooleanExtra("is_market_visited", false);
        }

        // Initialize UI components
        initialize();
        setHomeButtonEnabled(true);

        // Load additional data if necessary
        if (screenName.equalsIgnoreCase("marketVisit")) {
            // Builds marketVisitChain from the distributor upward before any list is loaded; the
            // first loadHierarchyList call relies on it.
            loadAncestors(distrCode);
        }

        // Load sales hierarchy data and remove specific levels if required
        loadSalesHierarchies();
        // Runs before the maps are seeded below, so removed levels get no entries and no menu row.
        if (!removeLevel.isEmpty()) removeLevelsOfType(salesHierarchies);

        // Set up menu list and selection data
        setupMenuList();
        // Every level id gets an empty name and an empty SalesForceLevel. updateBreadcrumb and the
        // menu click listener call get(...).isEmpty() on these entries and need them to be
        // present.
        for (SalesForceLevel hierarchy : salesHierarchies) {
            selectedNames.put(hierarchy.getId(), "");
            selectedHierarchies.put(hierarchy.getId(), new SalesForceLevel());
        }

        // Load initial hierarchy list
        loadHierarchyList(0, isMarketVisited ? SalesHelper.HIERARCHY_BY_PARENT : SalesHelper.HIERARCHY_BY_LEVEL, isMarketVisited ? repository.getDeviceId() : "");
    }

    /*
     * initialize()
     * Initializes all UI components and their event listeners.
     */
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        menuList = findViewById(R.id.filter_MenuList);
        Button btnApply = findViewById(R.id.filter_apply_btn);
        Button btnReset = findViewById(R.id.filter_reset_btn);
        emptyText = findViewById(R.id.sub_filter_empty_txt);
        mainLayout = findViewById(R.id.mainLayout);
        selectionText = findViewById(R.id.tvFilterSelect);
        subFilterRecyclerView = findViewById(R.id.sub_filter_recyclerview);
        TextView tvUser = findViewById(R.id.tvUser);

        if (screenName.equalsIgnoreCase("Day Dashboard") || screenName.equalsIgnoreCase("Beat Wise Day Dashboard") || screenName.equalsIgnoreCase("Custom KPI Report")) {
            tvUser.setText(
                    preferences.getValue("pref_user_name") +
                            "\n ( " +
                            preferences.getValue("pref_user_code") +
                            " )");
            tvUser.setOnClickListener(this);
        } else tvUser.setVisibility(View.GONE);
        btnApply.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        subFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /*
     * getIntentString(key)
     * Retrieves a string extra from the intent using the given key.
     */
    private String getIntentString(String key) {
        // A missing extra becomes "", so later isEmpty and equalsIgnoreCase calls on these fields
        // never see null.
        return getIntent().getStringExtra(key) != null ? getIntent().getStringExtra(key) : "";
    }

    /*
     * removeLevelsOfType(hierarchies)
     * Removes specific levels (or DISTR-related levels) from the sales hierarchy list.
     * For "DISTR", removes DISTR, DSR, and ISR levels.
     */
    private void removeLevelsOfType(List<SalesForceLevel> hierarchies) {
        Iterator<SalesForceLevel> iterator = hierarchies.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel hierarchy = iterator.next();
            // "DISTR" removes three types together. Any other value removes only levels whose type
            // equals it. Each removed level code is kept so repository queries can exclude it.
            if (removeLevel.equalsIgnoreCase("DISTR")) {
                if (hierarchy.getType().equalsIgnoreCase("DISTR") || hierarchy.getType().equalsIgnoreCase("DSR") || hierarchy.getType().equalsIgnoreCase("ISR")) {
                    removedLevelCodes.add(hierarchy.getSflevelCode());
                    iterator.remove();
                }
            } else if (hierarchy.getType().equalsIgnoreCase(removeLevel)) {
                removedLevelCodes.add(hierarchy.getSflevelCode());
                iterator.remove();
            }
        }
    }

    /*
     * reverseMarketVisitChain()
     * Reverses the market visit hierarchy chain and updates selections.
     */
    private void reverseMarketVisitChain() {
        // After reversing, the chain runs top-down. Entry i fills level i, e.g. [distr, area,
        // region] becomes [region, area, distr] for levels 0, 1 and 2. A chain longer than
        // salesHierarchies throws at get(i).
        Collections.reverse(marketVisitChain);
        for (int i = 0; i < marketVisitChain.size(); i++) {
            selectedNames.put(salesHierarchies.get(i).getId(), marketVisitChain.get(i).getSalesForceName());
            selectedHierarchies.put(salesHierarchies.get(i).getId(), marketVisitChain.get(i));
            updateBreadcrumb();
        }
    }

    /*
     * updateBreadcrumb()
     * Updates the breadcrumb display to reflect the current selection path.
     */
    private void updateBreadcrumb() {
        // Needs at least one level and an entry for level 0. The text is cleared here and rebuilt
        // below.
        if (!selectedNames.get(salesHierarchies.get(0).getId()).isEmpty())
            selectionText.setText("");

        StringBuilder selectionPath = new StringBuilder();
        // selectedNames has one entry per level id, so its size equals salesHierarchies.size().
        for (int i = 0; i < selectedNames.size(); i++) {
            if (!selectedNames.get(salesHierarchies.get(i).getId()).isEmpty()) {
                if (i == 0) selectionPath.append(selectedNames.get(salesHierarchies.get(i).getId()));
                else
                    selectionPath.append(" > ").append(selectedNames.get(salesHierarchies.get(i).getId()));

                // Without a removed level, or on the subordinate tracker, the deepest chosen level
                // wins. Otherwise the last level's entry is used even if it is still "". For
                // example, with levels A, B and C where only A and B are chosen, the second branch
                // yields "" and an empty SalesForceLevel.
                if (removeLevel.equalsIgnoreCase("") || screenName.equalsIgnoreCase("companySubordinateTracker")) {
                    selectedCode = selectedNames.get(salesHierarchies.get(i).getId());
                    selectedSalesHierarchy = selectedHierarchies.get(salesHierarchies.get(i).getId());
                } else {
                    selectedCode = selectedNames.get(salesHierarchies.get(selectedNames.size() - 1).getId());
                    selectedSalesHierarchy = selectedHierarchies.get(salesHierarchies.get(selectedNames.size() - 1).getId());
                }
            }
            // The text is rewritten on each pass; only the last pass leaves the full path.
            selectionText.setText(selectionPath);
        }
    }

    /*
     * setupMenuList()
     * Sets up the menu list with available sales hierarchy options.
     */
    private void setupMenuList() {
        MenuAdapter menuAdapter = new MenuAdapter(getApplicationContext(), salesHierarchies);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener());
        setMenuSelection(0);
    }

    /*
     * setMenuSelection(position)
     * Sets the current selection in the menu list.
     */
    private void setMenuSelection(int position) {
        SalesHelper.getInstance().logInfo(TAG, "setMenuSelection: " + position);
        // position can equal the count after the last level is chosen. In that case the list
        // highlight is left alone, but the loop below still runs.
        if (position < menuList.getAdapter().getCount()) {
            menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            menuList.setItemChecked(position, true);
            menuList.setSelection(position);
        }
        try {
            // Levels up to position are enabled and later ones disabled. For example, position 1
            // of 4 enables 0 and 1 and disables 2 and 3.
            for (int i = 0; i < salesHierarchies.size(); i++)
                if (i > position) salesHierarchies.get(i).setEnabled(false);
                else salesHierarchies.get(i).setEnabled(true);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setMenuSelection: " + e.getMessage(), e);
        }
    }

    /*
     * onHierarchyItemSelected(componentType, position, id, parentCode, selectedHierarchy)
     * Handles item selection events and updates the appropriate selection states.
     * If an error occurs (e.g., due to missing ID), logs the exception.
     */
    private void onHierarchyItemSelected(View view, int componentType, String id, String parentCode, SalesForceLevel selectedHierarchy) {
        try {
            // componentType is the level index of the clicked item. The item's sales force code
            // becomes the parent for the next level.
            selectedNames.put(salesHierarchies.get(componentType).getId(), id);
            selectedHierarchies.put(salesHierarchies.get(componentType).getId(), selectedHierarchy);
            updateBreadcrumb();
            // nextLevel may equal salesHierarchies.size(). The by-parent load does not index
            // salesHierarchies, and the empty text then asks the user to press apply.
            int nextLevel = componentType + 1;
            setMenuSelection(nextLevel);
            loadHierarchyList(nextLevel, SalesHelper.HIERARCHY_BY_PARENT, selectedHierarchy.getSalesForceCode());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    /*
     * loadHierarchyList(componentType, levelCode, parentCode)
     * Loads the sales hierarchy items based on the given sales force level and parent code.
     */
    private void loadHierarchyList(int componentType, Integer levelCode, String parentCode) {
        try {
            List<SalesForceLevel> hierarchyItems;
            // By level, the query uses the level code at componentType and the salesman code. By
            // parent, it uses only parentCode. Both exclude removedLevelCodes.
            if (levelCode.equals(SalesHelper.HIERARCHY_BY_LEVEL))
                hierarchyItems = repository.loadHierarchyItems(preferences.getValue("PREF_CMP_CODE"), String.valueOf(salesHierarchies.get(componentType).getSflevelCode()), levelCode, removedLevelCodes, preferences.getValue("PREF_SALESMANCODE"));
            else
                hierarchyItems = repository.loadHierarchyItems(preferences.getValue("PREF_CMP_CODE"), parentCode, levelCode, removedLevelCodes, "");

            if (screenName.equalsIgnoreCase("marketVisit")) {
                hierarchyAdapter = new HierarchyAdapter(hierarchyItems, marketVisitChain, componentType, getApplicationContext());
            } else {
                hierarchyAdapter = new HierarchyAdapter(hierarchyItems, componentType, getApplicationContext());
            }

            // The new adapter is attached only when it has items. Otherwise the recycler is
            // hidden, but hierarchyAdapter still points at the empty one, so the search filters
            // it.
            if (hierarchyAdapter.getItemCount() > 0) {
                subFilterRecyclerView.setAdapter(hierarchyAdapter);
                emptyText.setVisibility(View.GONE);
                subFilterRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                subFilterRecyclerView.setVisibility(View.GONE);
            }

            SalesHelper.getInstance().logVerbose(TAG, "salesHierarchies pos: " + salesHierarchies.size() + " | " + componentType);
            // componentType equal to the level count means the last level has been chosen.
            if (componentType == salesHierarchies.size()) {
                emptyText.setText(getString(R.string.press_apply_to_see_reports));
            } else {
                emptyText.setText(getString(R.string.no_recods_found));
            }

            // Set the click listener to handle item selection within the hierarchy adapter.
            hierarchyAdapter.setOnHierarchyClickListener((view, position, id, itemParentCode, selectedHierarchy)
                    -> onHierarchyItemSelected(view, position, id, itemParentCode, selectedHierarchy));

            // If the screen is "marketVisit", reverse the hierarchy chain and reload the list.
            if (screenName.equalsIgnoreCase("marketVisit") && !applyClicked) {
                // Set before the recursive call so the one-time market visit prefill runs only
                // once. An empty chain throws at get(size - 1), and the catch below logs it.
                applyClicked = true;
                setMenuSelection(marketVisitChain.size());
                reverseMarketVisitChain();
                loadHierarchyList(marketVisitChain.size(), SalesHelper.HIERARCHY_BY_PARENT, marketVisitChain.get(marketVisitChain.size() - 1).getSalesForceCode());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadHierarchyList: " + e.getMessage(), e);
        }
    }

    /*
     * loadSalesHierarchies()
     * Loads the list of sales hierarchies either from market visit data or from a sales hierarchy repository.
     */
    private void loadSalesHierarchies() {
        // Market-visited mode reads the levels from a different table than the normal mode.
        salesHierarchies = isMarketVisited ? repository.loadDetailsByKey(preferences.getValue("PREF_CMP_CODE")) : repository.loadSalesForceLevels(preferences.getValue("PREF_CMP_CODE"));
    }

    /*
     * proceedByScreen()
     * Processes different action flows based on the current screen (e.g., marketVisit, companySubordinateTracker).
     * Handles navigation and data updates accordingly.
     */
    private void proceedByScreen() {
        if (screenName.equalsIgnoreCase("marketVisit")) {
            // Below API N neither branch runs and the activity stays open. The subordinate tracker
            // branch has the same guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // When no ancestor in the chain is the selected item's parent, a station is picked
                // from the bottom sheet and saved with "N". Otherwise the given station is saved
                // with "Y".
                if (noParentMatch()) {
                    StationMasterBottomSheet.showStationMaster(getSupportFragmentManager(), screenName, this::onMarketVisitSaved);
                } else {
                    StationInfo stationInfo = new StationInfo();
                    stationInfo.setCmpCode(selectedSalesHierarchy.getCmpCode());
                    stationInfo.setStationCode(stationCode);
                    repository.updateStationVisit(stationInfo, selectedSalesHierarchy.getSalesForceCode(), selectedSalesHierarchy.getParentCode(), "Y");
                    setResultAndFinish();
                }
            }
        } else if (screenName.equalsIgnoreCase("companySubordinateTracker")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StationMasterBottomSheet.showStationMaster(getSupportFragmentManager(), screenName, this::onStationSelected);
            }
        } else {
            setResultAndFinish();
        }
    }

    /*
     * onStationSelected(stationInfo)
     * Handles station selection from the bottom sheet and updates visit type.
     */
    private void onStationSelected(StationInfo stationInfo) {
        // visitType is set only here, so other flows send no visitType extra.
        visitType = stationInfo.getStationCode();
        setResultAndFinish();
    }

    /*
     * onMarketVisitSaved(stationInfo)
     * Saves station visit details and finalizes the market visit process.
     */
    private void onMarketVisitSaved(StationInfo stationInfo) {
        repository.updateStationVisit(stationInfo, selectedSalesHierarchy.getSalesForceCode(), selectedSalesHierarchy.getParentCode(), "N");
        setResultAndFinish();
    }

    /*
     * setResultAndFinish()
     * Sets the result intent with the selected codes and completes the activity.
     */
    private void setResultAndFinish() {
        Intent resultIntent = new Intent();
        SalesHelper.getInstance().logInfo(TAG, "onClick: " + selectedCode);
        resultIntent.putExtra("Code", selectedCode);
        resultIntent.putExtra("finalSalesHier", selectedSalesHierarchy);

        // Only "0" and "1" map to a label. Any other value adds no visitType extra.
        if (visitType.equalsIgnoreCase("0")) {
            resultIntent.putExtra("visitType", "Check In / Out");
        } else if (visitType.equalsIgnoreCase("1")) {
            resultIntent.putExtra("visitType", "Market Visit");
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /*
     * onCreateOptionsMenu(menu)
     * Inflates the options menu with reset and search functionalities.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        // The reset item is hidden, so the reset branch in onOptionsItemSelected is not reachable
        // from this menu.
        menu.findItem(R.id.action_reset).setVisible(false);
        final SearchView searchView = (SearchView) item.getActionView();
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is upper-cased with the default locale before filtering. The length
                // check holds for any string, so filtering is skipped only when no adapter exists.
                String text = newText.toUpperCase(Locale.getDefault());
                if (text.trim().length() >= 0 && hierarchyAdapter != null) {
                    hierarchyAdapter.filter(text);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reset) {
            loadHierarchyList(0, SalesHelper.HIERARCHY_BY_LEVEL, "");
            setMenuSelection(0);
            selectionText.setText("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * resetFilters(): Resets the filter selections and reloads the hierarchy list based on the selected screen.
     */
    private void resetFilters() {
        // In market-visited mode the list restarts from the device id as parent, and every level
        // is enabled. The stored selections are left as they are.
        if (isMarketVisited) {
            String deviceId = repository.getDeviceId();
            loadHierarchyList(0, SalesHelper.HIERARCHY_BY_PARENT, deviceId);
            setMenuSelection(salesHierarchies.size());
        } else {
            for (SalesForceLevel hierarchy : salesHierarchies) {
                selectedNames.put(hierarchy.getId(), "");
                selectedHierarchies.put(hierarchy.getId(), new SalesForceLevel());
            }
            loadHierarchyList(0, SalesHelper.HIERARCHY_BY_LEVEL, "");
            setMenuSelection(0);
        }
    }

    /*
     * validateAndApply(): Validates the selection before applying the filter.
     */
    private void validateAndApply() {
        // A selection is judged by the breadcrumb text, not by the maps.
        if (!selectionText.getText().toString().isEmpty()) {
            if (screenName.equalsIgnoreCase("Day Dashboard") || screenName.equalsIgnoreCase("Beat Wise Day Dashboard") || screenName.equalsIgnoreCase("Custom KPI Report")) {
                // Dashboard screens accept only a selection at the deepest level.
                if (selectedSalesHierarchy.getSflevelCode().equals(salesHierarchies.get(salesHierarchies.size() - 1).getSflevelCode())) {
                    setResultAndFinish();
                } else
                    MessageUtils.showSnackbar(this, mainLayout, getResources().getString(R.string.select_last_level), Snackbar.LENGTH_LONG);
            } else {
                // "FINAL" removal also requires the deepest level, except on the subordinate
                // tracker.
                if (!screenName.equalsIgnoreCase("companySubordinateTracker") && removeLevel.equalsIgnoreCase("FINAL")) {
                    if (!selectedSalesHierarchy.getSflevelCode().equals(salesHierarchies.get(salesHierarchies.size() - 1).getSflevelCode())) {
                        MessageUtils.showSnackbar(this, mainLayout, getResources().getString(R.string.select_last_level), Snackbar.LENGTH_LONG);
                        return;
                    }
                }
                proceedByScreen();
            }
        } else
            MessageUtils.showSnackbar(this, mainLayout, getResources().getString(R.string.select_filter),
                    Snackbar.LENGTH_LONG);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /*
     * MenuItemClickListener:
     * A listener class that handles item click events in the filter menu.
     * When an item is clicked, it checks if a selection has already been made.
     * If no selection exists, disables the item and shows a toast message prompting the user to choose.
     * If a selection exists, updates the menu selection, loads the appropriate hierarchy list,
     * resets subsequent selections, and updates the breadcrumb.
     */
    private class MenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Check if a selection has already been made for the item at this position.
            // If so, proceed to update the view and related data.
            if (selectedNames.get(salesHierarchies.get(position).getId()).isEmpty()) {
                salesHierarchies.get(position).setEnabled(false);
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.choose) + " " + salesHierarchies.get(position).getType(),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                setMenuSelection(position);  // Update the selection for the menu item.

                // Depending on the selection:
                // If the selected position is 0, load the top-level hierarchy list.
                // Otherwise, load the hierarchy list for the selected sub-level using the parent's ID.
                if (position == 0) loadHierarchyList(position, SalesHelper.HIERARCHY_BY_LEVEL, "");
                else {
                    loadHierarchyList(
                            position,
                            SalesHelper.HIERARCHY_BY_PARENT,
                            selectedHierarchies.get(salesHierarchies.get(position - 1).getId()).getSalesForceCode()
                    );
                }

                // Reset selections for all items with index greater than or equal to the clicked position.
                // This ensures that any subsequent selections are cleared when a new level is chosen.
                for (int i = 0; i < salesHierarchies.size(); i++) {
                    // Clears the clicked level and everything below it, so the user re-picks from
                    // the reloaded list.
                    if (i >= position) {
                        selectedNames.put(salesHierarchies.get(i).getId(), "");
                        selectedHierarchies.put(salesHierarchies.get(i).getId(), new SalesForceLevel());
                    }
                }

                // Update the breadcrumb display to reflect the current selection path.
                updateBreadcrumb();
            }
        }
    }

    /*
     * isParentSalesForce(parentHierarchy)
     * Helper function to check if a given hierarchy is the parent of the selected sales force.
     * Returns true if they are linked as parent-child, otherwise false.
     */
    private boolean isParentSalesForce(SalesForceLevel parentHierarchy) {
        // Compares codes ignoring case against the selected item's parent code.
        return parentHierarchy.getSalesForceCode().equalsIgnoreCase(selectedSalesHierarchy.getParentCode());
    }

    /*
     * noParentMatch()
     * Checks if there is no matching parent for the selected sales force hierarchy.
     * Streams through marketVisitChain and keeps the ones that match the parent.
     * Returns true if no parent hierarchy is found, otherwise false.
     */
    public boolean noParentMatch() {
        List<SalesForceLevel> matchingParent = marketVisitChain.stream()
                .filter(this::isParentSalesForce)
                .collect(Collectors.toList());

        return matchingParent.isEmpty();
    }

    /*
     * loadAncestors(salesForceCode)
     * Recursively loads all ancestors (parents) of the given sales force code and adds them to marketVisitChain.
     * The recursion ends when no more parent levels are found.
     */
    private void loadAncestors(String salesForceCode) {
        try {
            String cmpCode = preferences.getValue("PREF_CMP_CODE");
            List<SalesForceLevel> parentHierarchy = repository.loadParentChain(cmpCode, salesForceCode);

            // Each step follows the first returned item's parent code. Recursion stops only when
            // the repository returns an empty list.
            if (!parentHierarchy.isEmpty()) {
                marketVisitChain.addAll(parentHierarchy);
                loadAncestors(parentHierarchy.get(0).getParentCode());  // Recursively load parent of parent.
            }
        } catch (Exception e) {
            Log.e(TAG, "loadHierarchyList: " + e.getMessage(), e);
        }
    }

}
