/*
 * Shows total collections and a per-route list of collection summaries for the stored distributor
 * and salesman. onCreate inflates the binding and sets the toolbar, then readIntentExtras loads
 * the helpers, reads screenNo and calls loadTotals and setupRouteSpinner in turn. loadTotals fills
 * both total texts and loads the list for selectedRouteCode, which starts at "0". Choosing a route
 * in the spinner stores its code and calls loadCollections again. start wraps Companion.start,
 * which copies a bundle into the launching intent's extras.
 */
package com.lantalio.productsfa.main.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityCollectionsDetailsBinding;
import unnamed.CollectionItemBinding;
import unnamed.CollectionSummary;
import unnamed.ItemAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CollectionsDetailsActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * One adapter serves the screen's whole lifetime; loadCollections replaces its items, binder
     * and view factory on each call.
     */
    private ItemAdapter<CollectionSummary> salesAdapter = new ItemAdapter<>();

    private ActivityCollectionsDetailsBinding binding;

    private ProductDbHelper dbHelper;

    private PreferenceManager prefs;

    private String screenNo;

    /**
     * Parallel to routeCodes: index i of one names the route whose code is at index i of the
     * other, with index 0 for all routes.
     */
    private final ArrayList<String> routeNames = new ArrayList<>();

    private final ArrayList<String> routeCodes = new ArrayList<>();

    /**
     * "0" stands for all routes, matching the first spinner entry.
     */
    private String selectedRouteCode = "0";

    private void readIntentExtras() {
        // These are assigned first because loadTotals and setupRouteSpinner, called at the end,
        // both read them.
        dbHelper = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();

        Bundle extras = getIntent().getExtras();

        String screenTitle = extras.getString("screenName");
        if (screenTitle.length() != 0) {
            extras.getString("screenName");
        }

        String screenNumber = extras.getString("screenNo");
        // screenNo must be set before setupRouteSpinner, which passes it to getOrderedRoute.
        screenNo = screenNumber.length() == 0 ? "" : extras.getString("screenNo");

        String totalValue = extras.getString("totalValue");
        if (totalValue.length() != 0) {
            extras.getString("totalValue");
        }

        this.loadTotals();
        this.setupRouteSpinner();
    }

    private final void loadCollections() {
        ArrayList localArray = new ArrayList();
        if (dbHelper != null) {
            // The route code filters the summaries, with "0" for the all routes entry; a null
            // result counts as an empty list.
            List<CollectionSummary> summaryList = dbHelper.getCollectionSummary(selectedRouteCode);
            if (summaryList != null) {
                localArray.addAll(summaryList);
            }
        }

        View noDataView;
        if (binding == null) {
            noDataView = null;
        } else {
            noDataView = binding.noDataView;
        }

        if (noDataView != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the no-data view shows only when the list
            // is empty.
            noDataView.setVisibility((localArray.isEmpty()) ? 0 : 8);
        }

        salesAdapter.setItems((List) localArray);
        salesAdapter.setBinder(new Function2() {

            public void bind(CollectionSummary eachItem, ViewBinding viewBinding) {
                CollectionItemBinding msg = (CollectionItemBinding) viewBinding;
                String collected = eachItem.getCollectedAmount();
                // Amounts arrive as strings and are parsed here; a null string passes null to
                // formatAmount, whose "%.2f" then prints "null".
                msg.collectedText.setText(formatAmount(collected != null ? Double.parseDouble(collected) : null));
                TextView targetText = msg.targetText;
                collected = eachItem.getTargetAmount();
                targetText.setText(formatAmount(collected != null ? Double.parseDouble(collected) : null));
                TextView balanceText = msg.balanceText;
                collected = eachItem.getBalanceAmount();
                balanceText.setText(formatAmount(collected != null ? Double.parseDouble(collected) : null));
                msg.nameText.setText(eachItem.getName());
                String name = eachItem.getName();
                // Shows the first character of the name, so "Metro Store" gives "M"; a null name
                // leaves the text null.
                msg.initialText.setText(name != null ? name.subSequence(0, 1) : null);
            }

            @Override
            public Object invoke(Object item, Object itemBinding) {
                this.bind((CollectionSummary) item, (ViewBinding) itemBinding);
                return Unit.INSTANCE;
            }
        });
        salesAdapter.setViewFactory(CollectionRowFactory.INSTANCE);
        RecyclerView collectionList;
        if (binding != null) {
            collectionList = binding.collectionRecyclerView;
        } else {
            collectionList = null;
        }

        if (collectionList != null) {
            collectionList.setAdapter(this.getSalesAdapter());
        }

    }

    private void setupToolbar() {
        this.initToolbar();
        this.setBaseToolbarTitle("Collection Details", null);
    }

    private void setupRouteSpinner() {
        // Both lists are cleared first so a repeat call doesn't append the routes a second time.
        this.routeCodes.clear();
        this.routeNames.clear();

        List<CustomerRecord> routeCodeList = dbHelper.getOrderedRoute(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), this.screenNo);
        // The all routes entry goes in before the database routes, so a spinner position maps
        // straight to a routeCodes index.
        this.routeNames.add("All Routes");
        this.routeCodes.add("0");
        int size = routeCodeList.size();

        for (int i = 0; i < size; i++) {

            this.routeNames.add(routeCodeList.get(i).getRouteName());
            this.routeCodes.add(routeCodeList.get(i).getRouteCode());
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.routeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.routeSpinner.setAdapter(adapter);
        this.binding.routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // Stores the chosen route and reloads the list; position 0 gives
                    // "0", meaning all routes.
                    selectedRouteCode = routeCodes.get(position);
                    loadCollections();
                } catch (Exception e) {
                    SalesHelper.getInstance().logException("onItemSelected", "onItemSelected: " + e.getMessage(), (Throwable) e);
                }
            }
        });
    }

    private void loadTotals() {
        String agencyCode = prefs.getString("PREF_SALESMANCODE");
        String distributorCode = prefs.getString("PREF_DISTRCODE");
        // The three mode totals come back as strings and are added as doubles. For example,
        // "1200.50", "300" and "0" give 1500.5, shown as the currency symbol then "1500.50". A
        // string Double.parseDouble cannot read throws NumberFormatException.
        String totalCash = dbHelper.getTotalCollectionByMode(distributorCode, agencyCode, 1);
        String totalOnline = dbHelper.getTotalCollectionByMode(distributorCode, agencyCode, 10);
        String totalCheque = dbHelper.getTotalCollectionByMode(distributorCode, agencyCode, 2);
        double total = Double.parseDouble(totalCash) + Double.parseDouble(totalCheque) + Double.parseDouble(totalOnline);
        // Both texts show the same sum.
        this.binding.totalValueText.setText(this.formatAmount(total));
        this.binding.totalCollectedText.setText(this.formatAmount(total));
        // Loads the list after the totals, for the code already in selectedRouteCode.
        this.loadCollections();
    }

    @Override
    public Toolbar getBaseToolbar() {
        return binding.collectionToolBar.customToolbar;
    }

    public String formatAmount(Double amount) {
        // Locale.US keeps the dot separator, so 1500.5 formats as the symbol, a space, then
        // "1500.50".
        return MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", amount));
    }

    public final ItemAdapter<CollectionSummary> getSalesAdapter() {
        return salesAdapter;
    }

    public final ArrayList<String> getRouteCodes() {
        return routeCodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content first, since every later step reads views
        // from it.
        binding = ActivityCollectionsDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        readIntentExtras();
    }

    public static final void start(Context context, Bundle bundle) {
        Companion.start(context, bundle);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Copies every extra from the bundle into the intent, so the caller decides what
         * readIntentExtras finds.
         */
        public final void start(Context context, Bundle bundle) {
            Intent intent = new Intent(context, CollectionsDetailsActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        /**
         * The static Companion field calls this with null; it delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
