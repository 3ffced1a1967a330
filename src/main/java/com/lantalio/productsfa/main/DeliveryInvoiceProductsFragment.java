/*
 * Shows the products on a set of delivery orders, lets the user record serviced quantities and
 * reasons per order line, and writes the results back to the database before opening the delivery
 * summary. The delivery headers come from the fragment arguments; loadProductsInBackground reads
 * each header's products on an IO thread and mergeDuplicateProducts folds repeated products into
 * one row. Tapping a row opens a details dialog whose adapter reports edits through
 * onItemsUpdated; closing it recalculates and saves that product. Submit runs three checks in
 * onClick and then saveOrderDetails, which updates product lines, detail lines and header totals.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.ProductInventoryLine;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DateUtil;
import unnamed.DeliveryCallback;
import unnamed.DeliveryProdInvDetail;
import unnamed.DeliveryProductAdapter;
import unnamed.DatabaseHelper2;
import unnamed.ReasonEntry;
import unnamed.FragmentType;
import unnamed.LocationCallback;
import unnamed.FragmentNavigator;
import unnamed.PreferenceManager;
import unnamed.DeliveryProductListAdapter;
import unnamed.SnackbarUtil;
import unnamed.SubscriptionUtils;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the submit button's click listener, the receiver of location updates, and the
 * DeliveryCallback handed to each details dialog's adapter.
 */
public class DeliveryInvoiceProductsFragment extends BaseFragment
        implements View.OnClickListener, LocationCallback, DeliveryCallback {

    /**
     * Error logging
     */
    private static final String TAG = DeliveryInvoiceProductsFragment.class.getSimpleName();
    /**
     * for ui
     */
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private TextView orderCountText;
    private TextView orderTotalText;
    private TextView emptyTagText;
    /**
     * Dialog owned by this fragment and shown while an order is saved; loading uses the shared
     * AppUtils dialog instead, and onLoadSuccess dismisses both.
     */
    private Dialog progressDialog;
    private SearchView searchView;
    /**
     * Rebuilt by refreshAdapter only when there are products, so an empty reload keeps the
     * previous adapter, or null on first load.
     */
    private DeliveryProductListAdapter orderAdapter;

    /**
     * Set in onCreateOptionsMenu and null before the menu exists; updateCoverageCount ignores a
     * null menu, so calls made before then do nothing.
     */
    private Menu optionsMenu;


    /**
     * Database managers
     */
    private DatabaseHelper2 dataManager;
    private PreferenceManager preferenceManager;
    private AppHelper appHelper;


    /**
     * For maintaining state and display resources
     */
    private com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType filterType = com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType.ALL_PRODUCTS;
    private String selectedCategory = "";
    /**
     * Main working list: replaced by each load or submit result, and edited in place by
     * mergeDuplicateProducts and recalculateItem. onSaveInstanceState casts it to Serializable.
     */
    private List<ProductInventoryLine> orderedProducts = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    /**
     * Gets a copy of orderedProducts in refreshAdapter and is the list updateTotals sums.
     */
    private ArrayList<ProductInventoryLine> filteredProducts;
    /**
     * Last query passed to the adapter filter; saved across rotation only when non-empty and
     * replayed by restoreSearchQuery.
     */
    private String searchText = "";

    /**
     * Arguments
     */
    private String retailerCode;
    private boolean previousOrder = false;
    private String retailerType = "";
    private String retailerName;
    private String newRetailerRouteCode;
    /**
     * Name of the first product hasEnoughStock found short of stock, appended to the snackbar
     * message; reset to empty when all products pass.
     */
    private String insufficientStockProduct = "";
    /**
     * Every RxJava subscription made here is added so onDestroy can dispose them all, which stops
     * results from reaching a destroyed fragment.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Latest detail list reported by a details dialog's adapter; hasPendingReason checks it before
     * that dialog may close.
     */
    private List<DeliveryProdInvDetail> deliveryDetailList= new ArrayList<>();
    /**
     * Delivery orders being serviced; both loading and saving iterate over it, so it must be set
     * before either runs.
     */
    private ArrayList<DeliveryOrder> deliveryHeaderList;
    private int newRetailer = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, so orderedProducts is still filled when the
        // view is recreated; restoreState relies on that to skip the database reload.
        setRetainInstance(true);

        //initialize data objects
        dataManager = DatabaseHelper2.getInstance(getActivity());
        preferenceManager = PreferenceManager.getInstance();
        appHelper = AppHelper.getInstance();

        // Sets the four SalesHelper counters to -1 each time this fragment is created.
        clearStoredIds();

        Bundle args = getArguments();
        if (args != null) {
            retailerCode = args.getString("retailerCode");
            // This second assignment replaces the argument value, so retailerCode holds the
            // customer code from preferences; onResume reads the same preference again.
            retailerCode = preferenceManager.getString("PREF_CUSTOMERCODE");
            retailerName = args.getString("retailerName");
            newRetailerRouteCode = args.getString("newRetailerRouteCode");
            newRetailer = args.getInt("NewRetailer");
            previousOrder = args.getBoolean("isPreviousOrder");
            retailerType = args.getString("retailerType");
        }
    }

    private void clearStoredIds() {
        SalesHelper.getInstance().setOutletCount(-1);
        SalesHelper.getInstance().setVisitCount(-1);
        SalesHelper.getInstance().setCurrentPage(-1);
        SalesHelper.getInstance().setTabCount(-1);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.delivery_invoice_products_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same "3-2" key that onCreateOptionsMenu checks with hasRowByKey to pick the
        // favourite icon.
        setAutoScreenCount("3-2");

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments this stays null, and a later load then throws inside the try block
            // of loadProductsInBackground.
            deliveryHeaderList = SalesHelper.getParcelableListCompat(args, "deliveryHeaderList", DeliveryOrder.class);
        }

        //initialize views
        initViews(view);
        //restore previous state
        restoreState(savedInstanceState);

        // Runs after restoreState, so on first creation the copy step in refreshAdapter is skipped
        // until the posted load runs; a retained instance keeps its existing list.
        if (filteredProducts == null) {
            filteredProducts = new ArrayList<>();
        }
        ((MainActivity) getSFAFragmentActivity()).onFragmentViewCreated();
    }

    /**
     * Looks up the views the other methods write to and wires the submit button to onClick; it
     * must run before restoreState, which fills these views.
     */
    private void initViews(View view) {
        coordinatorLayout = view.findViewById(R.id.orderbooking_layout);
        emptyTagText = view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountText = view.findViewById(R.id.order_count_txt);
        orderTotalText = view.findViewById(R.id.order_total_txt);
        recyclerView = view.findViewById(R.id.orderbooking_recyclerview);
        Button submitButton = view.findViewById(R.id.orderbooking_submit_btn);

        TextView tvTotalLabel = view.findViewById(R.id.tv_total_label);
        // The total label is the resource text followed by the currency symbol from AppUtils, each
        // followed by a space.
        String label = getString(R.string.total_u20b9) + " "
                + AppUtils.getInstance().getCurrencySymbol() + " ";
        tvTotalLabel.setText(label);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(DeliveryInvoiceProductsFragment::noOp, 100L);

        // Stores the current date as the selected filter in SalesHelper.
        SalesHelper.getInstance().setSelectedFilter(DateUtil.getCurrentDate());

        submitButton.setOnClickListener(this);
    }

    /**
     * Placeholder after UI initialization.
     */
    private static void noOp() {
    }

    /**
     * Stores the order list and retailer values so readBundleArgs can restore them; the search
     * text is written only when non-empty, so an empty query leaves the key absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        SalesHelper.getInstance().logInfo("OrderBookingFragmentNew", "qtyPosition");
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        outState.putSerializable("orderlist", (Serializable) orderedProducts);
        outState.putString("retailerCode", retailerCode);
        outState.putString("retailerType", retailerType);
        outState.putString("retailerName", retailerName);
        outState.putString("newRetailerRouteCode", newRetailerRouteCode);
        outState.putInt("NewRetailer", newRetailer);
        outState.putBoolean("isPreviousOrder", previousOrder);
        SalesHelper.getInstance().logInfo("OrderBookingFragmentNew", "NAME_IS_VANSALES_ORDER");

        super.onSaveInstanceState(outState);
        outState.clear();
    }

    private void restoreState(Bundle savedInstanceState) {
        // With saved state, the adapter is rebuilt from the retained list. Otherwise the database
        // load is posted 100 ms later on the main looper.
        if (savedInstanceState != null && orderedProducts != null && !orderedProducts.isEmpty()) {
            readBundleArgs(savedInstanceState);
            refreshAdapter();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::showProgressAndLoad, 100L);
        }
        refreshCategories();
    }

    /**
     * Overwrites a field only when its key is present, so fields without a saved value keep what
     * onCreate set.
     */
    private void readBundleArgs(Bundle bundle) {
        if (bundle.containsKey("retailerCode")) {
            retailerCode = bundle.getString("retailerCode");
        }
        if (bundle.containsKey("retailerType")) {
            retailerType = bundle.getString("retailerType");
        }
        if (bundle.containsKey("newRetailerRouteCode")) {
            newRetailerRouteCode =
                    bundle.getString("newRetailerRouteCode");
        }
        if (bundle.containsKey("retailerName")) {
            retailerName = bundle.getString("retailerName");
        }
        if (bundle.containsKey("isPreviousOrder")) {
            previousOrder = bundle.getBoolean("isPreviousOrder");
        }
        if (bundle.containsKey("NewRetailer")) {
            newRetailer = bundle.getInt("NewRetailer");
        }
        if (bundle.containsKey("search_text")) {
            searchText = bundle.getString("search_text", "");
        }
    }

    /**
     * The adapter's category list is used only once an adapter exists. Nothing in the loop depends
     * on the category itself, so each category is kept or dropped by the same item-count test, and
     * the first kept one becomes selectedCategory.
     */
    private void refreshCategories() {
        if (orderAdapter != null) {
            categories.clear();
            categories = appHelper.getCategories();
        }

        // only categories with ≥ 1 visible row
        List<String> nonEmpty = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            String category = categories.get(i);
            if (orderAdapter != null) {
                orderAdapter.setFilter(filterType);
            }
            if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                nonEmpty.add(category);
            }
        }

        if (!nonEmpty.isEmpty()) {
            selectedCategory = nonEmpty.get(0);
        }
    }

    /**
     * Folds rows for the same product code (case-insensitive) that come from different orders into
     * the earlier row, summing order value, order quantity and serviced quantity and appending the
     * later row's details. Example: A on order 1 with quantity 2, then B, then A on order 2 with
     * quantity 3 becomes A with quantity 5 and two details, followed by B. Rows with the same code
     * and the same first order number stay separate. It reads the first detail of each row, so
     * every row needs at least one detail.
     */
    private void mergeDuplicateProducts() {

        for (int i = 0; i < orderedProducts.size(); i++) {

            // Compares row i with each later row j+1; the upper bound of size minus one keeps j+1
            // inside the list as rows are removed.
            for (int j = i; j < orderedProducts.size() - 1; j++) {
                if (orderedProducts.get(i).getProdCode().equalsIgnoreCase(orderedProducts.get(j + 1).getProdCode())) {
                    String orderNo1 = (orderedProducts.get(i).getDeliveryProdInvDetailModelList()).get(0).getOrderNo();
                    String orderNo2 = orderedProducts.get(j + 1).getDeliveryProdInvDetailModelList().get(0).getOrderNo();
                    // The order number of row i stays that of its first detail after merges, so a
                    // later row sharing that order number is not merged into it.
                    if (!orderNo1.equalsIgnoreCase(orderNo2)) {
                        double mergeOrderValue = orderedProducts.get(i).getTotOrderValue() + orderedProducts.get(j + 1).getTotOrderValue();
                        orderedProducts.get(i).setTotOrderValue(mergeOrderValue);
                        int mergeOrderQty = orderedProducts.get(i).getTotOrderQty() + orderedProducts.get(j + 1).getTotOrderQty();
                        int mergeServiceQty = orderedProducts.get(i).getTotServicedQty() + orderedProducts.get(j + 1).getTotServicedQty();
                        orderedProducts.get(i).setTotOrderQty(mergeOrderQty);
                        orderedProducts.get(i).setTotServicedQty(mergeServiceQty);
                        List<DeliveryProdInvDetail> deliveryDetailList = orderedProducts.get(i).getDeliveryProdInvDetailModelList();
                        deliveryDetailList.addAll(orderedProducts.get(j + 1).getDeliveryProdInvDetailModelList());
                        orderedProducts.get(i).setDeliveryProdInvDetailModelList(deliveryDetailList);
                        orderedProducts.remove(j + 1);
                        // Removing j+1 shifts the next row into that slot; stepping j back makes
                        // the loop test the shifted row instead of skipping it.
                        j--;
                    }
                }
            }

        }
    }

    /**
     * Appends the database rows for each header's order and customer under the stored distributor
     * code, so a product on several orders appears once per order until merged.
     */
    private void loadDeliveryProducts() {
        List<ProductInventoryLine> list;
        for (int i = 0; i < deliveryHeaderList.size(); i++) {
            String distributorCode = preferenceManager.getString("PREF_DISTRCODE");
            String orderNo = deliveryHeaderList.get(i).getOrderNo();
            String customerCode = deliveryHeaderList.get(i).getCustomerCode();
            list = dataManager.getDeliveryProducts(distributorCode, orderNo, customerCode);
            orderedProducts.addAll(list);
        }
    }

    /**
     * The sum restarts for each product and the method returns as soon as any running sum turns
     * positive; it is false only when no product's running sum is ever above zero, which includes
     * an empty list.
     */
    private boolean hasServicedQuantity() {
        for (ProductInventoryLine product : orderedProducts) {
            int servicedQty = 0;
            List<DeliveryProdInvDetail> details = product.getDeliveryProdInvDetailModelList();
            for (DeliveryProdInvDetail detail : details) {
                servicedQty += detail.getServicedQty();
                if (servicedQty > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails on the first product whose serviced total exceeds its available quantity and records
     * that product's name for the message in onClick.
     */
    private boolean hasEnoughStock() {
        for (ProductInventoryLine product : orderedProducts) {
            if (product.getTotServicedQty() > product.getTotAvailableQty()) {

                insufficientStockProduct = product.getProdName();
                return false;
            }
        }

        insufficientStockProduct = "";
        return true;
    }

    /**
     * The preference flag hides the item: true hides it, false shows it.
     */
    private void updateQuickActionVisibility(MenuItem item) {
        boolean hideQuickAction = preferenceManager.getBoolean(
                "pref_Quick_Action");
        item.setVisible(!hideQuickAction);
    }


    /**
     * Each call inflates a fresh action view for the count item and returns it, so the caller
     * always writes to the view currently shown.
     */
    private View getCoverageActionView(Menu menu) {
        MenuItem item = menu.findItem(R.id.quick_ord_all_prod_count);
        item.setActionView(R.layout.coverage_msg);
        return item.getActionView();
    }

    @Override
    public void onItemsUpdated(List<DeliveryProdInvDetail> deliveryModelList) {
        // Called by the details adapter created in showDeliveryDetailsDialog; the list is kept for
        // hasPendingReason.
        this.deliveryDetailList = deliveryModelList;

    }

    @Override
    public void onLocationStart() {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "onConnectionError");
    }

    /**
     * Stores the coordinates as strings in SalesHelper, clears both when both read "0.0", and
     * copies them to preferences only when latitude and longitude are both positive.
     */
    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
        clearInvalidLocation();
        saveLastLocation(location);
    }

    @Override
    public void onLocationStop() {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "onConnectionSuccess");
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.orderbooking_submit_btn) {
            // Checks run in order: a count of zero, then stock, then serviced quantity; only when
            // all three pass is the order saved. The count text is the product count written by
            // updateTotals.
            if (Double.parseDouble(orderCountText.getText().toString()) == 0) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.no_stock), Snackbar.LENGTH_LONG);
            } else if (!hasEnoughStock()) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.no_enough_stock) + " : " + insufficientStockProduct, Snackbar.LENGTH_LONG);
            } else if (!(hasServicedQuantity())) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.add_quantity), Snackbar.LENGTH_LONG);
            } else {
                submitOrder();
            }

        }
    }

    /**
     * Shows the processing dialog before the save starts; subscribeSubmit dismisses it on failure
     * and onSubmitSuccess on completion.
     */
    private void submitOrder() {
        showProcessingDialog(getActivity(), getResources().getString(R.string.MSG_ORDER_PROCESSING));

        subscribeSubmit();
    }

    /**
     * Dismissal failures are logged rather than thrown, so a failed dismiss does not stop
     * navigation to the summary.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
            SalesHelper.getInstance().logException(TAG, "cancleProgressDialog: " + message, exception);
        }
    }

    private void saveLastLocation(Location location) {
        // Both values must be above zero, so zero or negative coordinates are never saved to
        // preferences.
        if ((location.getLatitude() > 0) && (location.getLongitude() > 0)) {
            // preference location save
            preferenceManager.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            preferenceManager.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }
    }

    /**
     * Clears both SalesHelper labels only when both equal "0.0"; a single zero coordinate is kept.
     */
    private void clearInvalidLocation() {
        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") &&
                SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }
    }

    /**
     * Shows a warning dialog when the code is null or empty but does not block any later action.
     */
    private void checkRetailerMapping() {
        if (retailerCode == null || retailerCode.isEmpty()) {
            SnackbarUtil.showAlertDialog(getContext(), getResources().getString(R.string.warning), getResources().getString(R.string.retailer_code_is_not_mapped));
        }

    }

    /**
     * Loads the retailer code from preferences. The retailer code identifies the current retailer/customer.
     */
    private void loadRetailerFromPrefs() {
        retailerCode = preferenceManager.getString("PREF_CUSTOMERCODE");
        checkRetailerMapping();
    }

    /**
     * Reloads the retailer code from preferences each time the fragment resumes, so a value
     * changed elsewhere is picked up and an empty one triggers the warning again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadRetailerFromPrefs();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first stops a second menu creation from adding the items twice.
        menu.clear();
        inflater.inflate(R.menu.delivery_prods_list_menu, menu);
        optionsMenu = menu; // keep a reference for updates

        // --- Quick add/remove favourite action ---
        MenuItem favoriteItem = menu.findItem(R.id.quick_favorite);
        updateQuickActionVisibility(favoriteItem);

        // The filled star shows when the database has a row for the key "3-2".
        boolean favAdded = dataManager.hasRowByKey("3-2");
        favoriteItem.setIcon(
                favAdded ? R.drawable.ic_favorite_star_fill
                        : R.drawable.ic_favorite_star
        );

        // hide voice search
        menu.findItem(R.id.quick_product_voice_search).setVisible(false);

        // --- SEARCH ITEM ---
        MenuItem searchItem = menu.findItem(R.id.quick_product_search);

        // coverage count UI
        updateCoverageCount(menu);

        // initialize search view
        initSearchView(searchItem);

        // live search listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Queries are upper-cased with the default locale before filtering, so the adapter
                // receives upper-case text.
                String q = query.toUpperCase(Locale.getDefault());
                applySearchFilter(q);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchView.clearFocus();
                // Submitting clears focus and resets searchText, while the filter already applied
                // by onQueryTextChange stays in place.
                searchText = "";
                return true;
            }
        });

        // restore previous query after rotation
        restoreSearchQuery(searchItem);
    }


    /**
     * Dismisses only the fragment-owned dialog; the shared loading dialog is left to onLoadSuccess
     * and onLoadResult.
     */
    @Override
    public void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "OnStop");

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing before the parent's destroy means no pending load or save reaches onSuccess on
        // a destroyed fragment.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }


    /**
     * Runs loadProductsInBackground on an IO thread and delivers its list on the main thread;
     * errors are only logged, and the loading dialog is left open.
     */
    private void subscribeLoad() {

        Disposable d = loadProductsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<ProductInventoryLine>>() {
                    @Override
                    public void onError(Throwable error) {
                        SalesHelper.getInstance().logVerbose(TAG, error.toString());
                    }

                    @Override
                    public void onSuccess(List<ProductInventoryLine> result) {
                        onLoadResult(result);
                    }
                });
        subscriptions.add(d);

    }

    /**
     * Runs saveOrderDetails on an IO thread; on failure it dismisses the processing dialog and
     * shows a toast, on success onSubmitResult handles the list.
     */
    private void subscribeSubmit() {

        Disposable d = saveOrderObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<ProductInventoryLine>>() {
                    @Override
                    public void onError(Throwable error) {
                        SalesHelper.getInstance().logVerbose(TAG, error.toString());
                        dismissProgressDialog();
                        Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(List<ProductInventoryLine> result) {
                        onSubmitResult(result);
                    }
                });
        subscriptions.add(d);

    }

    /**
     * A null list dismisses the shared loading dialog and shows a toast; the field is assigned
     * before the check, so it is null in that case.
     */
    private void onLoadResult(List<ProductInventoryLine> list) {
        orderedProducts = list;
        if (list == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            return;
        }
        onLoadSuccess(list);
    }


    /**
     * Same null handling as onLoadResult, but a non-null list goes on to navigation instead of a
     * view refresh.
     */
    private void onSubmitResult(List<ProductInventoryLine> list) {
        orderedProducts = list;
        if (list == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            return;
        }
        onSubmitSuccess(list);
    }

    /**
     * The dialog is dismissed before navigation so it is not left over the summary screen.
     */
    private void onSubmitSuccess(List<ProductInventoryLine> list) {
        orderedProducts = list;
        dismissProgressDialog();
        openDeliverySummary();

    }

    /**
     * Navigates to the delivery summary with a null bundle and adds it to the back stack, so Back
     * returns here.
     */
    private void openDeliverySummary() {
        Bundle args = null;
        FragmentType location = FragmentType.DELIVERY_SUMMARY;
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                location, true, getSFAFragmentActivity(), args);
    }

    /**
     * Both dialogs are dismissed because either may be showing at this point.
     */
    private void onLoadSuccess(List<ProductInventoryLine> list) {
        orderedProducts = list;
        refreshAdapter();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Rebuilds the adapter, copies the list into filteredProducts, then sets visibility, attaches
     * the adapter and writes the totals; the order matters because updateEmptyState and
     * setupAdapter act on the adapter created here. Any exception is logged and the remaining
     * steps are skipped.
     */
    private void refreshAdapter() {
        try {
            if (orderedProducts != null && !orderedProducts.isEmpty()) {
                // With an empty list the adapter is not replaced, so an earlier adapter, if any,
                // keeps showing its rows.
                orderAdapter = new DeliveryProductListAdapter(getActivity(), orderedProducts, recyclerView, false);
            }
            if (filteredProducts != null) {
                filteredProducts.clear();
                filteredProducts.addAll(orderedProducts);
            }
            updateEmptyState();
            setupAdapter();
            updateTotals(filteredProducts, orderCountText, orderTotalText, previousOrder);
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "loadAdapterData: " + exception.getMessage(), exception);
        }
    }

    /**
     * Wraps the loader in a Single; nothing runs until subscribeLoad subscribes.
     */
    private Single<List<ProductInventoryLine>> loadProductsObservable() {
        return Single.create(this::loadProductsInBackground);
    }

    private Single<List<ProductInventoryLine>> saveOrderObservable() {
        return Single.create(this::saveOrderDetails);
    }

    /**
     * Writes each product line under the user code from preferences, then for every header reloads
     * its details from the database, writes each back and stores the ordered and serviced sums
     * with the badge count on the header. It emits a copy of the list and has no error path of its
     * own, so an exception thrown here reaches the observer's onError.
     */
    private void saveOrderDetails(SingleEmitter emitter) {

        String orderNo ;
        String stockNo = "";
        // stockNo is reassigned on every pass, so the headers receive the last product's stock
        // number, or empty when that product has none.
        for (ProductInventoryLine inventoryModel : orderedProducts) {
            if (inventoryModel.getStockNo() != null) {
                stockNo = inventoryModel.getStockNo();
            } else {
                stockNo = "";
            }
            dataManager.updateDeliveryProduct(preferenceManager.getString("pref_user_code"), inventoryModel);
        }

        for (DeliveryOrder orderHeaderModel :deliveryHeaderList){
            orderNo = orderHeaderModel.getOrderNo();
            List<DeliveryProdInvDetail> deliveryDetailList = dataManager.getDeliveryDetails(preferenceManager.getString("PREF_DISTRCODE"),
                    orderNo);
            int tlnOrderedQty = 0;
            int tlnServicedQty = 0;
            int badgeCount = 0;

            for(DeliveryProdInvDetail deliveryDetail :deliveryDetailList){
                dataManager.updateDeliveryDetail(deliveryDetail);
                tlnOrderedQty += deliveryDetail.getOrderQty();
                tlnServicedQty += deliveryDetail.getServicedQty();
                // This tests the single detail, so only serviced details count: serviced 0, 2, 0
                // gives a badge count of 1.
                if (deliveryDetail.getServicedQty() > 0){
                    badgeCount++;
                }
            }
            dataManager.updateDeliveryHeader(orderHeaderModel.getCustomerCode(),preferenceManager.getString("pref_user_code"), orderNo, stockNo, tlnOrderedQty,
                    tlnServicedQty, badgeCount);
        }

        // A copy is emitted; onSubmitResult then assigns it to orderedProducts.
        List<ProductInventoryLine> newList = new ArrayList<>(orderedProducts);

        emitter.onSuccess(newList);
        emitter.isDisposed();
    }

    /**
     * Rebuilds orderedProducts from the database and merges duplicates. An exception is logged and
     * whatever was loaded before it is still emitted, so this Single does not signal an error;
     * with a null header list the result is an empty list.
     */
    private void loadProductsInBackground(SingleEmitter emitter) {

        try {
            orderedProducts = new ArrayList<>();
            orderedProducts = new ArrayList<>();
            loadDeliveryProducts();
            mergeDuplicateProducts();
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + exception.getMessage(), exception);
        }

        // The copy means the list handed to the main thread is separate from the field this thread
        // filled.
        List<ProductInventoryLine> loadedList = new ArrayList<>(orderedProducts);
        emitter.onSuccess(loadedList);
        emitter.isDisposed();
    }

    private void onProductItemClick(View view, int position) {
        showDeliveryDetailsDialog(position);
    }

    /**
     * The coverage count is refreshed here because the adapter's item count has just changed.
     */
    private void setupAdapter() {
        if (orderAdapter != null) {
            recyclerView.setAdapter(orderAdapter);
        }
        updateCoverageCount(optionsMenu);
        if (orderAdapter != null) {
            orderAdapter.setOnItemClickListener(this::onProductItemClick);
        }
    }

    /**
     * Update the initiated coverage count
     *
     * @param menu the current activity options menu
     */
    public void updateCoverageCount(Menu menu) {
        // Shows the adapter's item count, or "00" when there is no adapter or no items.
        if (menu != null) {
            View v = getCoverageActionView(menu);
            TextView coverageNumber = (TextView) v.findViewById(R.id.coverage_txt);
            if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                coverageNumber.setText(String.valueOf(orderAdapter.getItemCount()));
            } else {
                coverageNumber.setText("00");
            }
        }
    }

    /**
     * FILTER FUNCTION
     */

    private void applySearchFilter(String text) {
        // The search text is recorded only when an adapter exists, so a query typed before loading
        // finishes is not saved.
        if (orderAdapter != null) {
            orderAdapter.filter(text);
            searchText = text;
        }
        updateCoverageCount(optionsMenu);
    }


    /**
     * Takes the search item's action view and sets its text field to white.
     */
    private void initSearchView(MenuItem searchItem) {
        searchView = (SearchView) searchItem.getActionView();
        EditText editText =
                searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(Color.WHITE);
    }

    private void restoreSearchQuery(MenuItem searchItem) {
        if (!TextUtils.isEmpty(searchText)) {
            String saved = searchText;
            searchItem.expandActionView();
            // Passing true also submits the query, which runs onQueryTextSubmit and resets
            // searchText to empty; the listener is set before this call in onCreateOptionsMenu, so
            // the restored query still filters the list.
            searchView.setQuery(saved, true);
        }
    }

    /**
     * Picks the first category when none is chosen, reapplies the filter, refreshes the count and
     * shows either the list or the empty message based on orderedProducts.
     */
    private void updateEmptyState() {
        // default to the first category
        if (selectedCategory.isEmpty()
                && categories != null && !categories.isEmpty()) {
            selectedCategory = categories.get(0);
        }

        if (orderAdapter != null) {
            orderAdapter.setFilter(filterType);
        }
        if (optionsMenu != null) {
            updateCoverageCount(optionsMenu);
        }

        if (!orderedProducts.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the driver flow the total is order quantity times sell rate, otherwise the stored order
     * value; for example quantity 3 at rate 12.5 adds 37.5.
     */
    private double accumulateTotal(double gross, ProductInventoryLine item, boolean isDriver) {
        return isDriver
                ? gross + (item.getTotOrderQty() * item.getSellRate())
                : gross + item.getTotOrderValue();
    }

    /**
     * Counts only products with a positive order quantity and adds their totals; previousOrder is
     * what refreshAdapter passes as the driver flag.
     */
    public TextView updateTotals(List<ProductInventoryLine> list,
                                 TextView orderCount,
                                 TextView orderTot,
                                 boolean isDriverFlow) {
        double gross = 0;
        int orderCountMsgValue = 0;

        if (list != null && !list.isEmpty()) {
            for (ProductInventoryLine item : list) {
                if (item.getTotOrderQty() > 0) {
                    try {
                        gross = accumulateTotal(gross, item, isDriverFlow);
                    } catch (Exception e) {
                        SalesHelper.getInstance().logException(
                                TAG, "calculateOrderTotal: " + e.getMessage(), e);
                    }
                    orderCountMsgValue++;
                }
            }
        }

        if (orderCount != null) {
            orderCount.setText(String.valueOf(orderCountMsgValue));
        }
        if (orderTot != null) {
            // Locale.US keeps a dot as the decimal separator, so 37.5 is shown as "37.50".
            orderTot.setText(String.format(Locale.US, "%.2f", gross));
        }

        // Returns the total view it was given, which may be null.
        return orderTot;
    }

    /**
     * Startup failures are logged only when a debugger is attached.
     */
    private void showProgressAndLoad() {
        try {
            showLoadingDialog();
        } catch (Exception runException) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper.getInstance().logException(TAG, "runException: " + runException.getMessage(), runException);
            }
        }
    }

    /**
     * Returns early when the dialog is already showing, so repeated submits do not stack dialogs.
     */
    private void showProcessingDialog(Activity parentActivity, String dialogMessage) {
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            return;
        }
        progressDialog = appHelper.createProgressDialog(parentActivity, dialogMessage);
        if ((progressDialog != null) && (!progressDialog.isShowing())) {
            progressDialog.show();
        }
    }

    private void showLoadingDialog() {
        try {


            AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        } catch (Exception exced) {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog:exp " + exced.getMessage(), exced);
        }
        // The load starts even if the loading dialog failed to show.
        subscribeLoad();
    }

    /**
     * Opens a dialog that cannot be cancelled by touch or Back, showing the product's name, totals
     * and its detail lines with the "Delivery" feedback reasons; only the OK button closes it,
     * through onDetailsSaveClick.
     */
    private void showDeliveryDetailsDialog(final int position) {
        final Dialog dialog;
        dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) return;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.delivery_product_details_dialog);

        LinearLayout mainLayout = dialog.findViewById(R.id.delivery_product_layout);
        TextView productName = (TextView) dialog.findViewById(R.id.popup_productFullName);
        TextView emptyMsg = (TextView) dialog.findViewById(R.id.popup_desc);
        TextView ordQty = (TextView) dialog.findViewById(R.id.tot_order_qty);
        TextView availQty = (TextView) dialog.findViewById(R.id.tot_available_qty);

        String total = orderedProducts.get(position).getProdName();
        productName.setText(total);

        String tltQty = String.valueOf(orderedProducts.get(position).getTotOrderQty());
        ordQty.setText(tltQty);
        tltQty = String.valueOf(orderedProducts.get(position).getTotAvailableQty());
        availQty.setText(tltQty);

        Button okButton = (Button) dialog.findViewById(R.id.popup_ok);
        RecyclerView deliveryProdDetailsRecyclerView = dialog.findViewById(R.id.inv_product_details_rv);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        deliveryProdDetailsRecyclerView.setLayoutManager(layoutManager);
        List<ReasonEntry> feedBackList = dataManager.getFeedbackReasons("Delivery");
        // This fragment is passed as the DeliveryCallback, so edits reach
        // onItemsUpdated.
        DeliveryProductAdapter deliveyInvProdDetailsAdapter = new DeliveryProductAdapter(orderedProducts.get(position).getDeliveryProdInvDetailModelList(), feedBackList, getContext(),
                this);
        // With no detail lines, the empty message is shown and the list stays hidden.
        if (deliveyInvProdDetailsAdapter.getItemCount() > 0) {
            emptyMsg.setVisibility(View.GONE);
            deliveryProdDetailsRecyclerView.setVisibility(View.VISIBLE);
            deliveryProdDetailsRecyclerView.setAdapter(deliveyInvProdDetailsAdapter);

        } else {
            emptyMsg.setVisibility(View.VISIBLE);
            deliveryProdDetailsRecyclerView.setVisibility(View.GONE);
        }

        okButton.setOnClickListener(v -> onDetailsSaveClick(mainLayout, dialog, position, v));

        dialog.show();
    }

    /**
     * The list checked is whatever was last passed to onItemsUpdated. A detail with
     * reason 0 blocks closing the dialog. A null or empty list lets it close.
     */
    private boolean hasPendingReason() {
        if (deliveryDetailList != null) {
            for (DeliveryProdInvDetail detail : deliveryDetailList) {
                if (detail.getReasonSelected() == 0 ) {
                    return true;


                }
            }
        }
        return false;
    }

    /**
     * When a reason is still pending the snackbar shows inside the dialog and the dialog stays
     * open. Otherwise it closes, the row is recalculated and merged, the product at the same
     * position is written to the database and the list is redrawn.
     */
    private void onDetailsSaveClick(LinearLayout mainLayout,Dialog dialog, int position, View v) {
        if (hasPendingReason()) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(),mainLayout,getString(R.string.select_reason), Snackbar.LENGTH_LONG);
        } else {
            dialog.dismiss();
            recalculateItem(position);
            mergeDuplicateProducts();
            dataManager.updateDeliveryProduct(preferenceManager.getString("pref_user_code"), orderedProducts.get(position));
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums serviced and order quantities over the product's details and sets its order value to
     * order quantity times sell rate; details ordered 4 and 6 at rate 10 give quantity 10 and
     * value 100.0.
     */
    private void recalculateItem(int position){
        List<DeliveryProdInvDetail> deliveryDetailList = orderedProducts.get(position).getDeliveryProdInvDetailModelList();
        int tltServicedQty = 0;
        int tltOrderQty = 0;
        for (int i = 0; i < deliveryDetailList.size(); i++) {
            deliveryDetailList.get(i).setServicedQty(deliveryDetailList.get(i).getServicedQty());
            tltServicedQty = tltServicedQty + deliveryDetailList.get(i).getServicedQty();
            tltOrderQty = tltOrderQty + deliveryDetailList.get(i).getOrderQty();
        }
        orderedProducts.get(position).setTotOrderQty(tltOrderQty);
        orderedProducts.get(position).setTotServicedQty(tltServicedQty);
        double value = tltOrderQty * orderedProducts.get(position).getSellRate();
        orderedProducts.get(position).setTotOrderValue(value);
    }

    /**
     * Stores latitude and longitude as strings in the primary and secondary SalesHelper labels,
     * which clearInvalidLocation then checks against "0.0".
     */
    private void saveLocation(Location location) {
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
    }
}
