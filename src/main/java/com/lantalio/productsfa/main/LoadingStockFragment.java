/*
 * Lists van-sales products for a stock-loading step, lets the user enter stock quantities per
 * product, and saves them before moving to the next screen. On a fresh start a delayed load reads
 * products on an IO thread through loadOrderList, and onDataLoaded then builds the product
 * adapter, the brand spinner and qtyList on the main thread. Brand, category and stock filters are
 * kept as committed "selected" values and as "pending" dialog previews, and all filtering goes
 * through the adapter's applyFilters. Submitting checks the total, asks for confirmation and runs
 * prepareLoadingStock, which saves qtyList under a session id and then navigates. Lists, filters
 * and open-dialog state are written to the saved-instance Bundle and read back by restoreState.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.CategoryListener;
import unnamed.DateUtils;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.FragmentNavigator;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import unnamed.LocationCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.OrderCategoryAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ProductOrderAdapter;
import unnamed.ScreenType;

/**
 * Fragment that owns the stock-entry list, its filters and its two dialogs. It listens for submit
 * clicks, location fixes, category taps and voice-search results. orderList holds every loaded
 * product and backs the adapter. qtyList holds the lines that are saved. Both lists live on the
 * fragment and are shared by the dialog, inline-entry, restore and save paths.
 */
public class LoadingStockFragment extends BaseFragment implements View.OnClickListener, LocationCallback, CategoryListener, IntentLauncher.ResultListener {
    private static final String TAG = LoadingStockFragment.class.getSimpleName();
    LinearLayout targetLayout;
    /**
     * Id of an existing loading-stock record, looked up on each save. When it is found, it becomes
     * the session id.
     */
    String loadingStockId;
    private String retailerCode;
    private ViewGroup container;
    private RecyclerView orderRecyclerView;
    private TextView emptyTagText;
    private ProductOrderAdapter orderAdapter;
    private List<String> brandNames;
    private List<String> categoryNames;
    private RecyclerView categoryList;
    private CategoryListener itemClickListener;
    private TextView orderCountText;
    private TextView orderTotalText;
    private Menu optionsMenu;
    private AppHelper dbHelper;
    private AppUtils loader;
    private PreferenceManager prefs;
    /**
     * Launches the voice activity and sends its result back to onResult through the ResultListener
     * interface.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private ProductDbHelper settings;
    /**
     * Starts as "Y" and is read from settings on every onResume. It chooses brand and product
     * sources in setupOrderAdapter and the join type in loadOrderList.
     */
    private String vanSalesManual = "Y";
    private Spinner brandSpinner;
    /**
     * Brand picked in the filter dialog but not yet applied. It is committed only by the dialog's
     * submit and cleared by clearPendingFilters.
     */
    private String pendingBrand = "";
    /**
     * Committed brand passed to every applyFilters call, and saved as "brand_text" when it is
     * non-empty.
     */
    private String selectedBrand = "";
    private String selectedCategory = "";
    private String pendingCategory = "";
    /**
     * Full product list for the screen. loadOrderList replaces it, and restoreState may replace it
     * from the Bundle. Dialog positions index into this list.
     */
    private List<OrderProduct> orderList = new ArrayList<>();
    /**
     * Null until the first save. It then holds either the existing loading-stock id or one random
     * UUID, which later saves reuse.
     */
    private String sessionId = null;
    private String productTable = "m_Vansales_Products";
    /**
     * Set when the views are built and passed to the save call as the session's start time.
     */
    private long startTime = 0;
    /**
     * Read once in onCreate from the StockLoadingMandatory setting. When true and auto PO redirect
     * applies, every MSL line needs a positive quantity before submit.
     */
    private boolean stockLoadingMandatory = false;

    private AdapterView.OnItemSelectedListener brandSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The dialog's brand spinner is filled from brandNames, so position i maps straight to
            // brandNames.get(i). This only records a preview; nothing is filtered until submit.
            pendingBrand = brandNames.get(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    private AdapterView.OnItemSelectedListener categorySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Same as the brand preview, indexing categoryNames, which also fills the dialog's
            // category spinner.
            pendingCategory = categoryNames.get(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * True while the quantity dialog is open. Together with qtyPosition it is saved so
     * restoreState can reopen the dialog.
     */
    private boolean isQtyDialogShowing = false;
    private boolean isSchemeDialogShowing = false;
    private boolean isFilterDialogShowing = false;
    private boolean isRemarksFocused = false;
    /**
     * Index into orderList of the product in the open quantity dialog, or -1 when none is open.
     * onSaveInstanceState writes the dialog fields only when this is not -1.
     */
    private int qtyPosition = -1;
    private int schemePosition = -1;
    /**
     * Text typed in the quantity dialog, kept by its text watchers so a recreated dialog can be
     * refilled. Every submit and cancel path resets both fields to empty.
     */
    private String enteredQty = "", enteredRemarks = "";
    /**
     * Spinner position picked in the quantity dialog, or -1 when none was picked. At -1 the dialog
     * preselects the product's UOM itself.
     */
    private int enteredUom = -1;
    private String searchText = "";
    private StockFilterType stockFilter = StockFilterType.ALL_PRODUCTS;
    /**
     * Radio choice previewed in the filter dialog, or null when there is none. When it is not
     * null, checkStockFilterRadio shows it instead of the committed stockFilter.
     */
    private StockFilterType pendingStockFilter = null;
    /**
     * Lines that are saved. rebuildQtyList fills it with copies of loaded products, and quantity
     * entry removes then re-adds the edited product.
     */
    private ArrayList<OrderProduct> qtyList;
    private String favoriteKey = "5-1";
    /**
     * Attached only after the dialog has set its initial radio, so restoring the check does not
     * write a pending filter.
     */
    private RadioGroup.OnCheckedChangeListener stockFilterListener = this::onStockFilterChanged;

    private class FreeQtyComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct s1, OrderProduct s2) {
            // Sorts ascending by free quantity. Because applyFreeProductFlags sets freeQty to 1 on
            // free products, they sort after products whose freeQty is 0.
            return Double.compare(s1.getFreeQty(), s2.getFreeQty());
        }
    }

    /**
     * Sort the element by its MustSellFocusSort level
     */
    private static class MustSellFocusComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct product1, OrderProduct product2) {
            // Subtracting product1 from product2 gives descending order. For example, levels 3, 0
            // and 1 sort as 3, 1, 0, so the highest focus level comes first.
            return product2.getMustSellFocusSort() - product1.getMustSellFocusSort();
        }
    }

    private void onStockFilterChanged(RadioGroup radioGroup, int checkedId) {
        // Passing false records only a preview in pendingStockFilter. The committed filter changes
        // when the dialog's submit calls setStockFilter with true.
        setStockFilter(checkedId, false);
    }

    private void reloadDataSafely() {
        try {
            // Any exception from starting the load is swallowed here. It is logged only while a
            // debugger is attached, so the screen stays up with whatever it already shows.
            loadStock();
        } catch (Exception ex) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper.getInstance().logException(TAG, "run: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Rebuilds the adapter from orderList and decides which categories appear in the side list.
     * Each category is tried by filtering the adapter with it and keeping the category only when
     * rows remain. The adapter is left filtered by the last category tried, so the final
     * applyFilters with selectedCategory is what the user actually sees.
     */
    private void setupOrderAdapter() {
        List<List<OrderProduct>> uomGroupList = new ArrayList<>();
        if (orderList != null && !orderList.isEmpty()) {
            for (OrderProduct product : orderList) {
                // One UOM list per product, in the same order as orderList, so the adapter can
                // pair row i with uomGroupList entry i.
                uomGroupList.add(settings.loadOrdersByRoute(product.getUomGroupId(), "m_Vansales_UomMaster"));
            }
        }
        orderAdapter = new ProductOrderAdapter(getActivity(),
                orderList, uomGroupList, orderRecyclerView, true, true, true);

        // In manual mode, brands and the brand-code list come straight from the product table for
        // the salesman. Otherwise the products for the distributor and salesman are read first and
        // the brands are taken from them.
        if ("Y".equalsIgnoreCase(vanSalesManual)) {
            brandNames = dbHelper.getBrandNames("m_Vansales_Products", prefs.getString("PREF_SALESMANCODE"));
            filteredOrderList = dbHelper.getOrderProducts("m_Vansales_Products", prefs.getString("PREF_SALESMANCODE"));
        } else {
            filteredOrderList = settings.getOrdersByDistributor("m_Vansales_Products", prefs.getString("PREF_DISTRBRCODE"), prefs.getString("PREF_SALESMANCODE"));
            brandNames = dbHelper.extractBrandNames(filteredOrderList);
        }
        categoryNames = dbHelper.getCategoryNames();

        List<String> categoriesWithData = new ArrayList<>();

        for (int i = 0; i < categoryNames.size(); i++) {
            String category = categoryNames.get(i);
            orderAdapter.applyFilters(stockFilter,
                    selectedBrand,
                    selectedBrandCode,
                    category);

            if (orderAdapter.getItemCount() > 0) {
                categoriesWithData.add(category);
            }
        }

        // categoryNames is emptied and refilled in place with only the categories that had rows,
        // keeping their database order.
        categoryNames.clear();
        categoryNames.addAll(categoriesWithData);

        RecyclerView.Adapter adapter = new OrderCategoryAdapter(getActivity(), categoryNames, itemClickListener);
        categoryList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Picks the first non-empty category only when none was chosen yet. A category restored
        // from the Bundle is kept.
        if (selectedCategory.isEmpty() && categoryNames != null && !categoryNames.isEmpty()) {
            selectedCategory = categoryNames.get(0);  // ✅ pick first
        }

        if (orderAdapter != null) {
            orderAdapter.applyFilters(stockFilter,
                    selectedBrand,
                    selectedBrandCode,
                    selectedCategory);
        }
        refreshListVisibility();
        // Totals here are counted over orderList. onDataLoaded then recounts them over qtyList in
        // rebuildQtyList.
        updateTotals(orderList, orderCountText, orderTotalText);
    }

    private void setupBrandSpinner() {
        // Fill brand spinner
        try {
            // The main brand spinner shares brandNames with the filter dialogs, so its positions
            // line up with the same list.
            ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
            brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            brandSpinner.setAdapter(brandAdapter);

            // Set listeners
            brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 leaves selectedBrandCode unchanged. Position n reads the brand
                    // code of filteredOrderList entry n-1, so position 3 takes
                    // filteredOrderList.get(2).getBrandCode().
                    selectedBrand = brandSpinner.getSelectedItem().toString();
                    if (!filteredOrderList.isEmpty())
                        if (position - 1 >= 0)
                            selectedBrandCode = filteredOrderList.get(position - 1).getBrandCode();
                    // A new brand resets the category to "All" and drops any pending dialog
                    // choices.
                    selectedCategory = "All";
                    if (orderAdapter != null) {
                        orderAdapter.applyFilters(stockFilter, selectedBrand, selectedBrandCode,
                                selectedCategory);
                    }
                    updateProductCount(optionsMenu);
                    isFilterDialogShowing = false;
                    clearPendingFilters();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "loadBrandsSpinner:LoadingStock -  " + ex.getMessage());
        }

    }

    /**
     * Resets the category to "All", as a brand-spinner selection does.
     */
    private void resetCategoryFilter() {

        // 🔹 Reset category immediately
        selectedCategory = "All";

        if (orderAdapter != null) {
            orderAdapter.applyFilters(stockFilter,
                    selectedBrand,
                    selectedBrandCode,
                    selectedCategory);
        }

        updateProductCount(optionsMenu);
        isFilterDialogShowing = false;
        clearPendingFilters();
    }

    /**
     * Chooses between the list and the empty-state text based on whether orderList has any rows at
     * all, not on the filtered count. A non-empty list re-attaches the adapter and its inline
     * quantity listener.
     */
    private void refreshListVisibility() {
        if (!orderList.isEmpty()) {
            orderRecyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
            orderRecyclerView.setAdapter(orderAdapter); // reset adapter
            orderAdapter.setQuantityChangeListener(this::onInlineQuantityChanged);
        } else {
            orderRecyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
        updateProductCount(optionsMenu);
    }

    /**
     * Marks each product whose code matches, ignoring case, one of the free product codes for the
     * company and hierarchy key. A matched product gets that code as its type and a free quantity
     * of 1, then the list is re-sorted by free quantity.
     */
    private void applyFreeProductFlags() {
        String hier = settings.getHierarchyKey();
        freeProductCodes =
                settings.loadStringsByKeys(prefs.getString("PREF_CMP_CODE"), hier);

        for (OrderProduct order : orderList) {
            for (String code : freeProductCodes) {
                if (order.getProdCode().equalsIgnoreCase(code)) {
                    order.setProdType(code);
                    order.setFreeQty(1);
                }
            }
        }
        Collections.sort(orderList, new FreeQtyComparator());
    }

    /**
     * Fills the dialog's UOM spinner with one default UOM id per row of the product's UOM group.
     * When setSelection is true, it selects the row whose UOM group id equals the passed id. The
     * loop does not stop at a match, so the last match wins. With no match, the spinner keeps its
     * first row.
     */
    private void populateUomSpinner(String uomGroupId, String defaultUomId, Spinner spinnerUom, boolean setSelection) {

        ArrayList<String> uom_id = new ArrayList<>();
        ArrayList<String> uom_group_id = new ArrayList<>();

        List<OrderProduct> orders = settings.loadOrdersByRoute(uomGroupId, "m_Vansales_UomMaster");

        for (int i = 0; i < orders.size(); i++) {
            uom_id.add(orders.get(i).getDefaultUomid());
            uom_group_id.add(orders.get(i).getUomGroupId());
        }

        ArrayAdapter<String> uom_adapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, uom_id);
        uom_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUom.setAdapter(uom_adapter);

        if (setSelection) {
            for (int i = 0; i < uom_group_id.size(); i++) {
                if (String.valueOf(uom_group_id.get(i)).equals(defaultUomId)) {
                    // Selecting the UOM in drop down
                    spinnerUom.setSelection(i);
                }
            }
        }
    }

    /**
     * With a Bundle, the order matters. orderList and the filter and dialog fields are read first,
     * the adapter is built from them, and then restoreListState hands it the saved lists. Without
     * a Bundle, the load is posted 100 ms later on the main looper.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderList = (List<OrderProduct>) SalesHelper.getSerializableCompat(savedInstanceState, "orderlist");
            restoreDialogState(savedInstanceState);
            restoreFilterState(savedInstanceState);
            setupOrderAdapter();
            restoreListState(savedInstanceState);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::reloadDataSafely, 100);
        }
        // This does nothing while orderAdapter is still null.
        refreshCategories();
        updateProductCount(optionsMenu);

        // Reopen dialogs that were showing
        if (isQtyDialogShowing && qtyPosition != -1) {
            // The reopened dialog takes the stock path (any code but 81). Returning here stops the
            // filter dialog from reopening as well.
            showQuantityDialog(qtyPosition, 82);
            return;
        }
        if (isFilterDialogShowing) {
            showFilterDialog();
        }
    }

    /**
     * Commits the dialog's quantity to the product. Code 81 sets the ordered quantity, its value
     * and its order UOM. Any other code sets the stock-check quantity, its value and its stock
     * UOM, and leaves the ordered quantity and UOM as they were. Empty text only shows an error,
     * and the dialog stays open.
     */
    private void submitQuantity(EditText quantityEditText, OrderProduct product, String selectedUom, EditText remarksEditText, int replaceKeyCode, Dialog dialog
    ) {
        if (!("".equals(quantityEditText.getText().toString()))) {
            int qty = Integer.parseInt(quantityEditText.getText().toString());

            if (replaceKeyCode == 81) {
                product.setQuantity((double) qty);
                product.setStockCheckQty(product.getStockCheckQty());
                double orderValue = dbHelper.calculateOrderValue(product, selectedUom, qty);
                product.setStockInHand(dbHelper.calculateStockInHand(product, selectedUom, qty));
                product.setOrderValue(BigDecimal.valueOf(orderValue));
                product.setRemarks(remarksEditText.getText().toString());
                product.setUomId(selectedUom);
                product.setStockUomId(product.getStockUomId());

            } else {
                product.setQuantity(product.getQuantity());
                product.setStockCheckQty((double) qty);
                product.setStockInHand(dbHelper.calculateStockInHand(product, selectedUom, qty));
                product.setStockOrderValue(BigDecimal.valueOf(dbHelper.calculateOrderValue(product, selectedUom, qty)));
                product.setRemarks(remarksEditText.getText().toString());
                product.setUomId(product.getUomId());
                product.setStockUomId(selectedUom);
            }

            // Removing and then adding again, both by equals, leaves the product in qtyList once
            // and moves it to the end.
            if (qtyList != null && qtyList.contains(product)) {
                qtyList.remove(product);
            }

            if (qtyList != null) {
                qtyList.add(product);
            }

            dialog.dismiss();
            // Totals are recounted over orderList, and only rows with a positive stock-check
            // quantity and their stock order value are counted.
            updateTotals(orderList, orderCountText, orderTotalText);
            isQtyDialogShowing = false;
            qtyPosition = -1;
            enteredUom = -1;
            enteredQty = "";
            enteredRemarks = "";
            isRemarksFocused = false;
        } else {
            quantityEditText.setError(getResources().getString(R.string.enter_quantity));
        }
    }

    /**
     * Used by inline row entry and always takes the stock path. The text may come from a double:
     * "3.0" parses to 3.0 and truncates to 3, and "2.7" becomes 2. Empty text changes nothing, and
     * unlike the dialog path the remarks are left alone.
     */
    private void applyQuantity(String qty, OrderProduct currentItem, String uom) {
        if (!("".equals(qty))) {
            int intQty = (int) Double.parseDouble(qty);

            currentItem.setQuantity(currentItem.getQuantity()); // reserved Qty
            double value = intQty;

            currentItem.setStockCheckQty(value);
            currentItem.setStockInHand(dbHelper.calculateStockInHand(currentItem, uom, intQty));
            currentItem.setStockOrderValue(BigDecimal.valueOf(dbHelper.calculateOrderValue(currentItem, uom, intQty)));
            currentItem.setUomId(currentItem.getUomId());
            currentItem.setStockUomId(uom);

            if (qtyList != null && qtyList.contains(currentItem)) {
                qtyList.remove(currentItem);
            }

            if (qtyList != null) {
                qtyList.add(currentItem);
            }

            updateTotals(orderList, orderCountText, orderTotalText);
            isQtyDialogShowing = false;
            qtyPosition = -1;
            enteredUom = -1;
            enteredQty = "";
            enteredRemarks = "";
            isRemarksFocused = false;
        }
    }

    /**
     * Sets the four shared SalesHelper counters to -1 when the fragment is created. onStop later
     * sets two of them to 0.
     */
    private void clearPreferenceCounters() {
        SalesHelper.getInstance().setOutletCount(-1);
        SalesHelper.getInstance().setVisitCount(-1);
        SalesHelper.getInstance().setCurrentPage(-1);
        SalesHelper.getInstance().setTabCount(-1);
    }

    /**
     * Each key is read only when present, so a missing key keeps the field's current value. A
     * missing "entered_qty" stays empty, and a stored "0" is treated like empty when the dialog
     * refills itself.
     */
    private void restoreDialogState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            isQtyDialogShowing = savedInstanceState.getBoolean("is_qty_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("qty_position")) {
            qtyPosition = savedInstanceState.getInt("qty_position", -1);
        }
        if (savedInstanceState.containsKey("entered_qty")) {
            enteredQty = savedInstanceState.getString("entered_qty", "0");
        }
        if (savedInstanceState.containsKey("entered_remarks")) {
            enteredRemarks = savedInstanceState.getString("entered_remarks", "");
        }
        if (savedInstanceState.containsKey("is_remarks_focused")) {
            isRemarksFocused = savedInstanceState.getBoolean("is_remarks_focused", false);
        }
        if (savedInstanceState.containsKey("entered_uom")) {
            enteredUom = savedInstanceState.getInt("entered_uom");
        }
    }

    /**
     * Needs orderAdapter to exist, which restoreState ensures by calling setupOrderAdapter first.
     * When "order_booking_list" is present it replaces the list that was read from "orderlist". A
     * missing "search_list" stays an empty list, so setProducts still runs.
     */
    private void restoreListState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("qtyList")) {
            qtyList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "qtyList", OrderProduct.class);
        }
        if (savedInstanceState.containsKey("order_booking_list")) {
            orderList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "order_booking_list", OrderProduct.class);
        }
        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (savedInstanceState.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "search_list", OrderProduct.class);
        }
        if (orderList != null && searchList != null) {
            orderAdapter.setProducts(orderList, searchList);
            orderAdapter.notifyDataSetChanged();
        }
        if (savedInstanceState.containsKey("search_text")) {
            searchText = savedInstanceState.getString("search_text", "");
        }
    }

    /**
     * Restores committed brand and category and the dialog flags. Keys that onSaveInstanceState
     * skipped for empty or -1 values leave the current fields untouched.
     */
    private void restoreFilterState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("brand_text")) {
            selectedBrand = savedInstanceState.getString("brand_text", "");
        }
        if (savedInstanceState.containsKey("category_text")) {
            selectedCategory = savedInstanceState.getString("category_text", "");
        }
        if (savedInstanceState.containsKey("is_scheme_dialog_showing")) {
            isSchemeDialogShowing = savedInstanceState.getBoolean("is_scheme_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("is_filter_dialog_showing")) {
            isFilterDialogShowing = savedInstanceState.getBoolean("is_filter_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("scheme_position")) {
            schemePosition = savedInstanceState.getInt("scheme_position");
        }
    }

    /**
     * Only products with level 0 are raised to 1, and higher levels are kept. After sorting, MSL
     * products then come before untagged products at level 0.
     */
    private void markMustSellFocus() {
        // Give MSL-tagged products without a sort level the level 1
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getFilterTag() != null && orderList.get(i).getFilterTag().contains("MSL")) {
                if (orderList.get(i).getMustSellFocusSort() == 0) {
                    orderList.get(i).setMustSellFocusSort(1);
                }
            }
        }
    }

    /**
     * Shows a category picked from the side list under the committed stock filter and brand.
     * selectedCategory is not changed here, so saved state keeps the earlier category.
     */
    private void filterByCategory(String category) {
        if (orderAdapter != null) {
            orderAdapter.applyFilters(stockFilter, selectedBrand, selectedBrandCode, category);
        }

        if (optionsMenu != null) {
            updateProductCount(optionsMenu);
        }

        if (!orderList.isEmpty()) {
            orderRecyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
        } else {
            orderRecyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pending dialog choice wins over the committed one, so reopening a dialog shows what was
     * last picked but not yet applied. An empty value selects the first row.
     */
    private void restoreFilterSelection(Spinner brandSpinner, Spinner categorySpinner) {
        // Restore last used selections
        String brandToSet = pendingBrand.length() != 0 ? pendingBrand : selectedBrand;
        String categoryToSet = pendingCategory.length() != 0 ? pendingCategory : selectedCategory;

        if (brandToSet.length() == 0) {
            brandSpinner.setSelection(0);
        } else {
            brandSpinner.setSelection(brandNames.indexOf(brandToSet));
        }

        if (categoryToSet.length() == 0) {
            categorySpinner.setSelection(0);
        } else {
            categorySpinner.setSelection(categoryNames.indexOf(categoryToSet));
        }
    }

    /**
     * Code 81 labels the field as a quantity, and any other code labels it as stock.
     */
    private void setQtyLabel(int replaceKeyCode, TextView tvQty) {
        if (replaceKeyCode == 81) {
            tvQty.setText(getSFAFragmentActivity().getString(R.string.quantity));
        } else {
            tvQty.setText(getSFAFragmentActivity().getString(R.string.stock));
        }
    }

    /**
     * Rebuilds qtyList as new OrderProduct copies of every product that has a positive stock-check
     * quantity or an MSL tag. MSL lines are included even at zero so the mandatory check can find
     * them. Each copy takes its reserved and stock-check quantity from the stock-check quantity,
     * and both UOM fields from the stock UOM. With an empty or null input, qtyList is left cleared
     * and the totals are not redrawn.
     */
    private void rebuildQtyList(List<OrderProduct> allProducts) {
        if (qtyList != null && !qtyList.isEmpty()) qtyList.clear();

        if (allProducts != null && !allProducts.isEmpty()) {
            for (int i = 0; i < allProducts.size(); i++) {
                if (allProducts.get(i).getStockCheckQty() > 0 || (allProducts.get(i).getFilterTag() != null && allProducts.get(i).getFilterTag().contains("MSL"))) {
                    OrderProduct orderQty = new OrderProduct();
                    String uom = allProducts.get(i).getStockUomId();
                    double stockCheckQty = allProducts.get(i).getStockCheckQty();

                    orderQty.setQuantity(allProducts.get(i).getStockCheckQty()); // reserved qty
                    orderQty.setStockCheckQty(allProducts.get(i).getStockCheckQty());
                    orderQty.setStockInHand(dbHelper.calculateStockInHand(allProducts.get(i), uom, stockCheckQty));
                    orderQty.setStockOrderValue(BigDecimal.valueOf(dbHelper.calculateOrderValue(allProducts.get(i), uom, stockCheckQty)));
                    orderQty.setUomId(uom);
                    orderQty.setStockUomId(uom);
                    orderQty.setReceivedQty(allProducts.get(i).getReceivedQty());
                    orderQty.setProdCode(allProducts.get(i).getProdCode());
                    orderQty.setProdBatchCode(allProducts.get(i).getProdBatchCode());
                    orderQty.setMrp(allProducts.get(i).getMrp());
                    orderQty.setSellPrice(allProducts.get(i).getSellPrice());
                    orderQty.setProdName(allProducts.get(i).getProdName());
                    orderQty.setProductHierPath(allProducts.get(i).getProductHierPath());
                    orderQty.setProductHierPathName(allProducts.get(i).getProductHierPathName());
                    orderQty.setFilterTag(allProducts.get(i).getFilterTag());

                    if (qtyList != null)
                        qtyList.add(orderQty);
                }
            }
            updateTotals(qtyList, orderCountText, orderTotalText);
        }
    }

    private void checkStockFilterRadio(RadioGroup stockFilterRadio) {
        // A previewed radio choice wins over the committed filter, so a reopened dialog shows the
        // last unapplied pick.
        StockFilterType current = pendingStockFilter != null
                ? pendingStockFilter
                : stockFilter;

        switch (current) {
            case ZERO_PRODUCTS:
                stockFilterRadio.check(R.id.zero_btn);
                break;

            case NON_ZERO_PRODUCTS:
                stockFilterRadio.check(R.id.non_zero_btn);
                break;

            // ALL_PRODUCTS and any other value both check the "all" button.
            case ALL_PRODUCTS:
            default:
                stockFilterRadio.check(R.id.all_btn);
                break;
        }
    }

    /**
     * The HierarchySelection setting is parsed as an integer. Below 5 the plain brand-list dialog
     * opens. At 5 or more the product filter dialog opens, backed by "m_order_product_filters".
     * Both report back through the listener fields at the end of the class.
     */
    private void showProductFilter() {
        int hierarchyLevel =
                Integer.parseInt(settings.lookupStringByKey("HierarchySelection"));

        if (hierarchyLevel < 5) {
            MessageUtils.showBrandFilterDialog(
                    getSFAFragmentActivity(),
                    brandFilterListener,
                    getResources().getString(R.string.brands_filter),
                    brandNames);
        } else {
            MessageUtils.showProductFilterDialog(
                    getSFAFragmentActivity(),
                    productFilterListener,
                    getResources().getString(R.string.product_filter),
                    "m_order_product_filters");
        }
    }

    /**
     * Works like the category step of setupOrderAdapter, but categoryNames keeps every database
     * category. It also always moves selectedCategory to the first category that has rows,
     * replacing any restored choice. When no category has rows, the old selection is reapplied.
     */
    private void refreshCategories() {
        if (orderAdapter != null) {
            categoryNames.clear();
            categoryNames = dbHelper.getCategoryNames();

            List<String> categoriesWithData = new ArrayList<>();

            for (int i = 0; i < categoryNames.size(); i++) {
                String category = categoryNames.get(i);

                // Apply filters WITH category
                orderAdapter.applyFilters(stockFilter,
                        selectedBrand,
                        selectedBrandCode,
                        category);

                if (orderAdapter.getItemCount() > 0) {
                    categoriesWithData.add(category);
                }
            }

            // Select the first category that has rows
            if (!categoriesWithData.isEmpty()) {
                selectedCategory = categoriesWithData.get(0);  // index 0 -> first non-empty
            }

            // Reapply filter
            orderAdapter.applyFilters(stockFilter,
                    selectedBrand,
                    selectedBrandCode,
                    selectedCategory);
        }
    }

    /**
     * Wraps prepareLoadingStock, the save step. saveStock subscribes to it.
     */
    private Observable<Object> buildLoadSingle() {
        return Observable.create(this::prepareLoadingStock);
    }

    /**
     * Counts rows whose stock-check quantity is above zero and sums their stock order value. For
     * example, rows with values 10.5 and 4 and positive quantities give count 2 and "14.50". The
     * total is formatted with Locale.US so onClick can parse it back with a dot decimal separator.
     * Null views are skipped.
     */
    protected static void updateTotals(List<OrderProduct> orderList, TextView tvCount, TextView tvPrice) {

        double price = 0;
        int count = 0;
        if (orderList != null && !orderList.isEmpty()) {
            for (OrderProduct qty : orderList) {
                if (qty.getStockCheckQty() > 0) {
                    price = price + qty.getStockOrderValue().doubleValue();
                    count++;
                }
            }
        }
        if (tvCount != null) tvCount.setText(String.valueOf(count));

        if (tvPrice != null) tvPrice.setText(String.format(Locale.US, "%.2f", price));
    }

    /**
     * Drops every filter-dialog preview. It runs after any dialog submit, cancel or category pick,
     * so a stale preview never shows in the next dialog.
     */
    private void clearPendingFilters() {
        pendingStockFilter = null;
        pendingBrand = "";
        pendingCategory = "";
    }

    /**
     * Request code 600; the text comes back in onResult.
     */
    private void startVoiceSearch() {
        Intent intent = new Intent(getActivity(), VoiceToStringActivity.class);
        activityLauncher.launch(intent, 600, this);
    }

    /**
     * Redraws the dialog's line value from the typed quantity and the selected UOM. With an empty
     * UOM list it shows a snackbar instead of calculating.
     */
    private void updateOrderValue(Spinner spinnerUom, EditText editTextQty, OrderProduct product, TextView tvOrder, LinearLayout layout_qty) {
        if (spinnerUom != null && spinnerUom.getAdapter().getCount() != 0) {
            double qty = dbHelper.parseQuantity(editTextQty);

            double orderValue = dbHelper.calculateOrderValue(
                    product,
                    spinnerUom.getSelectedItem().toString(),
                    qty);

            tvOrder.setText(String.format(Locale.US, "%.2f", orderValue));
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), layout_qty, getResources().getString(R.string.uom_not_available), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Builds a non-cancellable dialog for the product at index pos of orderList. The dialog is
     * prefilled from any saved entries, and its flags are set at the end so onSaveInstanceState
     * can restore it. replaceKeyCode is passed through to the label and to submitQuantity.
     */
    private void showQuantityDialog(int pos, int replaceKeyCode) {
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) return;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.quantity_dialog);

        final OrderProduct product = orderList.get(pos);

        final TextView tvProdName = dialog.findViewById(R.id.qty_dialog_title);
        final TextView tvPrice = dialog.findViewById(R.id.line_tot_price_txt);
        final TextView tv_soq_txt = dialog.findViewById(R.id.qty_soq_txt);
        final TextView tv_sih_txt = dialog.findViewById(R.id.qty_sih_txt);
        final TextView tv_qty_label = dialog.findViewById(R.id.tvQuantity);
        final EditText editTextQty = dialog.findViewById(R.id.qty_edt);
        final Button btnSubmit = dialog.findViewById(R.id.qty_submit_btn);
        final Button btnCancel = dialog.findViewById(R.id.qty_cancel_btn);
        final Spinner spinnerUom = dialog.findViewById(R.id.spinner_uom);
        final EditText editTextRemarks = dialog.findViewById(R.id.edt_remarks);
        final LinearLayout layout_qty = dialog.findViewById(R.id.qty_dialog_layout);

        tvProdName.setText(product.getProdShortName());
        tv_sih_txt.setText(getResources().getString(R.string.sih) + " : " + orderList.get(pos).getStockInHand());
        tv_soq_txt.setText(getResources().getString(R.string.soq) + " : " + orderList.get(pos).getSuggestedQty());
        tv_sih_txt.setVisibility(View.GONE);
        tv_soq_txt.setVisibility(View.GONE);

        String uomGroupId = product.getUomGroupId();
        String defaultUom = product.getDefaultUomid();
        // The stock UOM is preferred when it is set. Otherwise the product's default UOM is used.
        String orderUom = product.getStockUomId() != null && product.getStockUomId().length() > 0 ? product.getStockUomId() : defaultUom;
        // The spinner is preselected from the product only when no spinner position survived from
        // an earlier dialog, shown by enteredUom being -1.
        populateUomSpinner(uomGroupId, orderUom, spinnerUom, (enteredUom == -1));

        editTextQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Refill priority: restored typed text unless it is empty or "0", then the product's
        // existing stock-check quantity if it is above zero, else the field stays blank.
        if (enteredQty.length() > 0 && !"0".equals(enteredQty)) {
            editTextQty.setText(enteredQty);
        } else if (product.getStockCheckQty() > 0) {
            editTextQty.setText(String.valueOf(dbHelper.formatQuantity(product.getStockCheckQty())));
        }

        setQtyLabel(replaceKeyCode, tv_qty_label);
        dbHelper.selectUom(enteredUom, spinnerUom);

        String remarks = dbHelper.buildRemarks(enteredRemarks, product);
        editTextRemarks.setText(remarks);
        dbHelper.applyRemarksFocus(isRemarksFocused, editTextRemarks);

        // Store remarks text
        editTextRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into enteredRemarks so onSaveInstanceState can keep it.
                enteredRemarks = s.toString();
            }
        });

        // Keep Dialog remarks entered on focus changed
        editTextRemarks.setOnFocusChangeListener(this::onRemarksFocusChanged);
        // Puts the cursor after any prefilled text.
        editTextQty.setSelection(editTextQty.getText().toString().length());

        // qty watcher
        editTextQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the typed text for restore and redraws the line value on every change.
                enteredQty = s.toString();
                updateOrderValue(spinnerUom, editTextQty, product, tvPrice, layout_qty);
            }
        });

        // Set the listeners on Spinner
        spinnerUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is stored so a recreated dialog can pass it to selectUom. The line
                // value is then redrawn for the new UOM.
                enteredUom = i;
                double qty = dbHelper.readQuantity(editTextQty);
                double orderValue = dbHelper.calculateOrderValue(product, spinnerUom.getSelectedItem().toString(), qty);
                tvPrice.setText(String.format(Locale.US, "%.2f", orderValue));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Set the listeners
        btnCancel.setOnClickListener(v -> cancelQuantityDialog(dialog, v));
        dbHelper.bindQuantityDialog(product, tvPrice, editTextQty, spinnerUom);

        // Enter or the IME Done action submits with the selected UOM. Returning false lets the
        // default editor handling run as well.
        editTextQty.setOnEditorActionListener((textView, actionId, event) -> onQuantityEditorAction(editTextQty, product, spinnerUom, editTextRemarks, replaceKeyCode, dialog, textView, actionId, event));
        btnSubmit.setOnClickListener(v -> onQuantitySubmit(spinnerUom, editTextQty, product, editTextRemarks, replaceKeyCode, dialog,
                layout_qty, v));

        dialog.show();
        editTextQty.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the quantity can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        isQtyDialogShowing = true;
        qtyPosition = pos;
    }

    /**
     * Wraps loadOrderList, the product load. loadStock subscribes to it.
     */
    private Observable<Object> buildSaveSingle() {
        return Observable.create(this::loadOrderList);
    }

    /**
     * Opens the filter dialog with its category and stock-filter sections hidden. The brand and
     * category spinners are filled from the current lists, and the last committed or pending
     * choices are restored before the listeners are attached. Submit commits through applyFilters,
     * and cancel drops the previews.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) return;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.filter_dialog);

        Button btnSubmit = dialog.findViewById(R.id.filter_submit_btn);
        Button btnCancel = dialog.findViewById(R.id.filter_cancel_btn);
        RadioGroup stockFilterRadio = dialog.findViewById(R.id.zero_non_zero_radio_group);
        final Spinner spinnerBrand = dialog.findViewById(R.id.spinner_brand);
        final Spinner spinnerCategory = dialog.findViewById(R.id.spinner_category);
        LinearLayout stockFilterLayout = dialog.findViewById(R.id.stock_filter_layout);
        TextView catNametxt = dialog.findViewById(R.id.cat_name_txt);
        LinearLayout catFilterLayout = dialog.findViewById(R.id.cat_filter_layout);

        catNametxt.setVisibility(View.GONE);
        catFilterLayout.setVisibility(View.GONE);
        stockFilterLayout.setVisibility(View.GONE);

        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(brandAdapter);

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categoryAdapter);

        checkStockFilterRadio(stockFilterRadio);
        restoreFilterSelection(spinnerBrand, spinnerCategory);

        spinnerBrand.setOnItemSelectedListener(brandSelectedListener);
        spinnerCategory.setOnItemSelectedListener(categorySelectedListener);

        stockFilterRadio.setOnCheckedChangeListener(stockFilterListener);

        btnCancel.setOnClickListener(v -> cancelFilterDialog(dialog, v));
        btnSubmit.setOnClickListener(v -> applyFilters(stockFilterRadio, spinnerBrand, spinnerCategory, dialog, v));

        dialog.show();
    }

    /**
     * Commits the radio into stockFilter and the spinners' visible text into selectedBrand and
     * selectedCategory, then filters once with them. selectedBrandCode is not changed here. If an
     * exception is thrown, it is only logged and the dialog stays open.
     */
    private void applyFilters(RadioGroup stockFilterRadio, Spinner spinnerBrand, Spinner spinnerCategory, Dialog dialog, View v) {
        try {
            int checkedId = stockFilterRadio.getCheckedRadioButtonId();
            setStockFilter(checkedId, true);

            // Commit selections
            selectedBrand = spinnerBrand.getSelectedItem().toString();
            selectedCategory = spinnerCategory.getSelectedItem().toString();

            // Apply filters with the committed brand + category
            if (orderAdapter != null) {
                orderAdapter.applyFilters(stockFilter,
                        selectedBrand,
                        selectedBrandCode,
                        selectedCategory);
            }

            dialog.dismiss();
            isFilterDialogShowing = false;
            clearPendingFilters();
            updateProductCount(optionsMenu);

        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "filterProducts:click- " + ex.getMessage());
        }
    }

    /**
     * With auto PO redirect, opens purchase order booking and flags that it came from stock
     * loading. Otherwise, opens the loading stock summary with "stockScreen" set to "stock".
     */
    private void openNextScreen() {
        Bundle bundle = new Bundle();
        if (isAutoPoRedirect()) {
            bundle.putBoolean("fromStockLoadScreen", true);
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.PURCHASE_ORDER_BOOKING, false, getSFAFragmentActivity(), bundle);
        } else {
            bundle.putString("stockScreen", "stock");
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.LOADING_STOCK_SUMMARY, false, getSFAFragmentActivity(), bundle);
        }
    }

    /**
     * Looks up the views and hides the layouts this screen does not use. The fragment itself
     * handles submit clicks.
     */
    private void initViews(View view) {
        //bottom spinner layout
        LinearLayout bottomBrandSpinner = view.findViewById(R.id.stocktake_brand_spinner_layout);
        bottomBrandSpinner.setVisibility(View.GONE);

        brandSpinner = view.findViewById(R.id.spinner_mian_brand);

        container = view.findViewById(R.id.orderbooking_layout);
        emptyTagText = view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountText = view.findViewById(R.id.order_count_txt);
        orderTotalText = view.findViewById(R.id.order_total_txt);
        orderRecyclerView = view.findViewById(R.id.orderbooking_recyclerview);
        Button submitButton = view.findViewById(R.id.orderbooking_submit_btn);
        TextView tvQty = view.findViewById(R.id.tvQty);
        categoryList = view.findViewById(R.id.category_list);
        targetLayout = view.findViewById(R.id.customer_target_layout);

        RelativeLayout topMenuHolder = view.findViewById(R.id.top_menu_lay);
        topMenuHolder.setVisibility(View.GONE);

        RelativeLayout retailerOutletTypeLayout = view.findViewById(R.id.outlet_name_lay);
        retailerOutletTypeLayout.setVisibility(View.GONE);

        TextView totalPriceTitle = view.findViewById(R.id.tv_total_label);
        totalPriceTitle.setText(getString(R.string.total_u20b9) + " " + AppUtils.getInstance().getCurrencySymbol() + " ");

        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        submitButton.setOnClickListener(this);
        submitButton.setText(R.string.submit);
        tvQty.setVisibility(View.GONE);
        targetLayout.setVisibility(View.GONE);

        // Marks the start of the session. This time is later passed to the save.
        startTime = System.currentTimeMillis();
    }

    /**
     * Writes qtyList only when it has entries, together with the session id, distributor and
     * salesman codes, current time, start time and the two location labels. It runs on the IO
     * thread inside prepareLoadingStock.
     */
    private void saveStockToServer() {
        if (qtyList != null && !qtyList.isEmpty()) {
            settings.saveOrderWithDetails(sessionId,
                    prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"),
                    DateUtils.getCurrentDateTime(), qtyList, startTime,
                    SalesHelper.getInstance().getPrimaryLabel(), SalesHelper.getInstance().getSecondaryLabel());
        }
    }

    /**
     * True only when all three hold: the user type is "ISR", the SalesHelper screen check for (5,
     * 2) passes, and the AutoPORedirect setting is "Y".
     */
    private boolean isAutoPoRedirect() {
        boolean isISR = prefs.getString("pref_user_type").equalsIgnoreCase("ISR");
        boolean isOrderModule = SalesHelper.getInstance().isScreenChecked(settings, 5, 2);
        boolean isAutoPORedirect = "Y".equalsIgnoreCase(settings.lookupStringByKey("AutoPORedirect"));
        return isISR && isOrderModule && isAutoPORedirect;
    }

    /**
     * Runs on the IO thread. If an existing loading-stock id is found for the distributor,
     * salesman, route and retailer, it is reused as the session id. Otherwise the current session
     * id is kept, or one random UUID is created on the first save, so repeated saves share an id.
     * It then saves and emits true.
     */
    private void prepareLoadingStock(ObservableEmitter emitter) {
        loadingStockId = settings.queryStringByFiveKeys("t_loadingStock", prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), retailerCode);
        if (loadingStockId == null || loadingStockId.isEmpty()) {
            if (sessionId == null) sessionId = UUID.randomUUID().toString();
        } else {
            sessionId = loadingStockId;
        }
        saveStockToServer();
        emitter.onNext(true);
        emitter.onComplete();
    }

    private static void logSaveError(Throwable throwable) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * Runs on the main thread. It dismisses the progress dialog and, on a true result, moves to
     * the next screen. Any other value shows a snackbar instead.
     */
    private void onSaveResult(Object integer) {
        loader.dismissProgressDialog();
        if (Boolean.TRUE.equals(integer)) {
            openNextScreen();
        } else {
            MessageUtils.showSnackbar(getActivity(),
                    container,
                    getResources().getString(R.string.enter_top_sku_product),
                    Snackbar.LENGTH_SHORT);
        }
    }

    private void onRemarksFocusChanged(View v, boolean hasFocus) {
        isRemarksFocused = hasFocus;
    }

    /**
     * Closes the dialog without touching the product and resets every quantity-dialog field, as a
     * successful submit does.
     */
    private void cancelQuantityDialog(Dialog dialog, View v) {
        dialog.dismiss();
        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        isRemarksFocused = false;
    }

    private boolean onQuantityEditorAction(EditText editTextQty, OrderProduct product, Spinner spinnerUom, EditText editTextRemarks, int replaceKeyCode, Dialog dialog, TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            String selectedUom = spinnerUom.getSelectedItem().toString();
            submitQuantity(editTextQty, product, selectedUom, editTextRemarks, replaceKeyCode,
                    dialog);
        }
        return false;
    }

    /**
     * The submit button checks that the UOM list is not empty before committing, and shows a
     * snackbar otherwise.
     */
    private void onQuantitySubmit(Spinner spinnerUom, EditText editTextQty, OrderProduct product, EditText editTextRemarks, int replaceKeyCode, Dialog dialog, LinearLayout layout_qty, View v) {
        if ((spinnerUom != null) && (spinnerUom.getAdapter().getCount() != 0)) {
            String selectedUom = spinnerUom.getSelectedItem().toString();
            submitQuantity(editTextQty, product, selectedUom, editTextRemarks, replaceKeyCode,
                    dialog);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), layout_qty, getResources().getString(R.string.uom_not_available), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Runs on the IO thread. The old list is cleared before the new query result replaces it.
     * Manual van sales uses a LEFT JOIN and other modes an INNER JOIN. The MSL sort runs after the
     * free-quantity sort, and Collections.sort is stable, so products with equal focus levels keep
     * their free-quantity order.
     */
    private void loadOrderList(ObservableEmitter emitter) {
        if (orderList != null) {
            orderList.clear();
        }
        String joinString = "Y".equalsIgnoreCase(vanSalesManual) ? "LEFT JOIN" : "INNER JOIN";
        orderList = settings.loadRowsByFourKeysB(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), productTable, joinString);
        applyFreeProductFlags();
        if (isAutoPoRedirect()) {
            markMustSellFocus();
            Collections.sort(orderList, new MustSellFocusComparator());
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void cancelFilterDialog(Dialog dialog, View v) {
        dialog.dismiss();
        isFilterDialogShowing = false;
        clearPendingFilters();
    }

    /**
     * Shows a progress dialog and loads products on an IO thread. onDataLoaded runs on the main
     * thread. The subscription is kept in DisposableManager, and errors are only logged.
     */
    public void loadStock() {
        loader.showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        DisposableManager.add(buildSaveSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, LoadingStockFragment::logLoadError));
    }

    /**
     * The request code is not checked, so any OK result that carries non-empty "voiceTxt" filters
     * the list by that text and keeps it as the search text.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalesHelper.getInstance().logInfo(TAG, "OnActivityResultExecute 1 : " + data.getStringExtra(
                        "voiceTxt"));
                String voiceString = data.getStringExtra("voiceTxt");
                if (voiceString.length() > 0) {
                    orderAdapter.filterByText(voiceString);
                    searchText = voiceString;
                }
            }
        } else {
            SalesHelper.getInstance().logInfo(TAG, "OnActivityResultExecute: " + data);
        }
    }

    @Override
    public void onCategorySelected(String category, int position) {
        // ✅ Always apply category filter first
        if (orderAdapter != null) {
            orderAdapter.filterByProdType(position);
        }

        // Apply stock + filters
        if (stockFilter == null) {
            stockFilter = StockFilterType.ALL_PRODUCTS;
        }

        filterByCategory(category);

        clearPendingFilters();
    }

    /**
     * Runs after loadOrderList on the main thread. The adapter and category list must exist before
     * the brand spinner can filter them, and qtyList is rebuilt last from the fresh orderList.
     */
    private void onDataLoaded(Object result) {
        loader.dismissProgressDialog();
        setupOrderAdapter();
        setupBrandSpinner();
        rebuildQtyList(orderList);
    }

    private static void logLoadError(Throwable throwable) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * Called by the adapter when a row's quantity changes. The new quantity is stored as text, for
     * example 5.0 becomes "5.0", and applyQuantity truncates it to 5. Nothing is applied until the
     * row has a UOM.
     */
    private void onInlineQuantityChanged(int position, double newQty,
                                         String uomId,
                                         Integer freeQty,
                                         OrderBookingFragment.QuantitySchemeCallback callback,
                                         ProductOrderAdapter.ProductViewHolder holder) {

        enteredQty = String.valueOf(newQty);
        // ✅ Apply quantity logic ONLY if UOM is ready
        if (uomId != null && !uomId.isEmpty()) {
            applyQuantity(enteredQty, orderList.get(position), uomId);
        }
    }

    /**
     * Replaces the count item's action view on every call and shows the adapter's current row
     * count, or "00" when it has no rows or does not exist yet.
     */
    public void updateProductCount(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.all_prod_count);
            if (menuItem != null) {
                menuItem.setActionView(R.layout.coverage_msg);
                TextView countTxt = menuItem.getActionView().findViewById(R.id.coverage_txt);
                if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                    countTxt.setText(String.valueOf(orderAdapter.getItemCount()));
                } else {
                    countTxt.setText("00");
                }
            }
        }
    }

    /**
     * Maps the checked radio id to a filter. Any id other than the zero and non-zero buttons means
     * all products.
     */
    public void setStockFilter(int checkedId, boolean commit) {
        StockFilterType selectedFilter;

        if (checkedId == R.id.zero_btn) {
            selectedFilter = StockFilterType.ZERO_PRODUCTS;
        } else if (checkedId == R.id.non_zero_btn) {
            selectedFilter = StockFilterType.NON_ZERO_PRODUCTS;
        } else {
            selectedFilter = StockFilterType.ALL_PRODUCTS;
        }

        if (commit) {
            // ✅ Apply button click
            stockFilter = selectedFilter;
        } else {
            // ✅ Preview only (radio click)
            pendingStockFilter = selectedFilter;
        }
    }

    /**
     * Shows a progress dialog and runs prepareLoadingStock on an IO thread. onSaveResult runs on
     * the main thread, and errors are only logged.
     */
    public void saveStock() {
        loader.showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING_PLEASE));
        DisposableManager.add(buildLoadSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResult, LoadingStockFragment::logSaveError));
    }

    /**
     * Stores latitude and longitude as strings in SalesHelper for the save call. A fix at exactly
     * 0,0 gives "0.0" for both, and both labels are then cleared to null.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));

        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    /**
     * Handles the submit button. A total of zero, parsed from the text updateTotals wrote, shows
     * an error. Otherwise a confirmation dialog appears, and its OK starts saveStock. Layout of
     * the list is suppressed while the checks run and released afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderbooking_submit_btn) {
            try {
                orderRecyclerView.suppressLayout(true);
                double totalValue = Double.parseDouble(orderTotalText.getText().toString());
                if (totalValue == 0) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), container,
                            getString(R.string.err_no_valid_stock),
                            Snackbar.LENGTH_LONG);

                } else {
                    // In mandatory mode an MSL line with zero or negative stockCheckQty blocks the
                    // submit.
                    if (isAutoPoRedirect() && stockLoadingMandatory) {
                        boolean isEmptyQtyProducts = false;
                        for (OrderProduct qtyModelObj : qtyList) {
                            if (qtyModelObj.getFilterTag() != null &&
                                    qtyModelObj.getFilterTag().contains("MSL")) {
                                if (qtyModelObj.getStockCheckQty() <= 0) {
                                    isEmptyQtyProducts = true;
                                    break;
                                }
                            }
                        }

                        if (isEmptyQtyProducts) {
                            MessageUtils.showSnackbar(getSFAFragmentActivity(),
                                    container,
                                    getResources().getString(R.string.kindly_fill_all_msl),
                                    Snackbar.LENGTH_LONG);
                        } else {
                            MessageUtils.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.warning), getResources().getString(R.string.stock_summary_message), confirmListener, getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
                        }
                    } else {
                        MessageUtils.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.warning), getResources().getString(R.string.stock_summary_message), confirmListener, getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
                    }
                }
                orderRecyclerView.suppressLayout(false);
            } catch (Exception ex) {
                SalesHelper.getInstance().logDebug(TAG, "onClick: LoadingStock- " + ex.getMessage());
            }
        }
    }

    /**
     * setRetainInstance keeps this instance across configuration changes, so fields such as
     * orderAdapter and orderList survive without the Bundle. Helpers, the mandatory-loading
     * setting and the retailer code from the arguments are read once here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        settings = ProductDbHelper.getInstance(getActivity());
        String isMandatory = settings.lookupStringByKey("StockLoadingMandatory");
        stockLoadingMandatory = "Y".equalsIgnoreCase(isMandatory);
        dbHelper = AppHelper.getInstance();
        loader = AppUtils.getInstance();
        prefs = PreferenceManager.getInstance();
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        itemClickListener = this;
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
        }

        ((MainActivity) getSFAFragmentActivity()).onFragmentCreated();

        productTable = "m_Vansales_Products";

        clearPreferenceCounters();
    }

    /**
     * Clears the menu before inflating so items are not added twice. The favorite and voice items
     * stay hidden, though their icons are still set. The search view filters on every text change,
     * and a saved search text is put back by expanding the item and setting the query.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        optionsMenu = menu;

        MenuItem item_fav = menu.findItem(R.id.favorite);
        MenuItem item_voice_search = menu.findItem(R.id.product_voice_search);

        item_fav.setVisible(false);
        item_voice_search.setVisible(false);

        if (settings.hasRowByKey(favoriteKey)) {
            item_fav.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item_fav.setIcon(R.drawable.ic_favorite_star);
        }

        MenuItem searchItem = menu.findItem(R.id.product_search);

        updateProductCount(menu);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Queries are upper-cased with the default locale, and every change,
                        // including an empty query, is sent to the adapter.
                        query = query.toUpperCase(Locale.getDefault());
                        if (query.trim().length() >= 0) {
                            orderAdapter.filterByText(query);
                            searchText = query;
                        }
                        updateProductCount(optionsMenu);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        searchView.clearFocus();
                        searchText = "";
                        return true;
                    }
                });

        if (!TextUtils.isEmpty(searchText)) {
            final String query = searchText;
            // With submit set to true, setQuery reports the change and then the submit, so the
            // query is filtered again and the stored text ends up empty.
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orderbooking_normal, container, false);
    }

    /**
     * Filter marks the filter dialog as showing before opening one of the two filter pickers.
     * Voice search starts speech input. The favorite item flips the stored flag for favoriteKey
     * and its icon, based on whether a row for that key exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.product_filter) {
            isFilterDialogShowing = true;
            showProductFilter();
        } else if (item.getItemId() == R.id.product_voice_search) {
            isFilterDialogShowing = false;
            startVoiceSearch();
        } else if (item.getItemId() == R.id.favorite) {
            if (!settings.hasRowByKey(favoriteKey)) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                settings.deleteReport(favoriteKey);
                settings.updateFlaggedRecord(favoriteKey, true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                settings.deleteReport(favoriteKey);
                settings.updateFlaggedRecord(favoriteKey, false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-reads VanSalesManual on each resume so the next load uses the current setting.
     */
    @Override
    public void onResume() {
        super.onResume();

        productTable = "m_Vansales_Products";
        vanSalesManual = settings.lookupStringByKey("VanSalesManual");
    }

    /**
     * Dialog fields are written only while a quantity dialog has a position. The three lists are
     * written only when qtyList has entries, and need orderList and the adapter's product list to
     * be ArrayLists. Strings are written only when non-empty. The whole orderList is always
     * serialized under "orderlist".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", isQtyDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", isRemarksFocused);
            outState.putInt("entered_uom", enteredUom);
        }

        if (qtyList != null && !qtyList.isEmpty()) {
            outState.putParcelableArrayList("qtyList", qtyList);
            outState.putParcelableArrayList("order_booking_list", (ArrayList<? extends Parcelable>) orderList);
            outState.putParcelableArrayList("search_list", (ArrayList<? extends Parcelable>) orderAdapter.getAllProducts());
        }

        if (searchText.length() > 0) outState.putString("search_text", searchText);
        if (selectedBrand.length() > 0) outState.putString("brand_text", selectedBrand);
        if (selectedCategory.length() > 0) outState.putString("category_text", selectedCategory);

        if (schemePosition != -1) {
            outState.putInt("scheme_position", schemePosition);
            outState.putBoolean("is_scheme_dialog_showing", isSchemeDialogShowing);
        }

        outState.putBoolean("is_filter_dialog_showing", isFilterDialogShowing);
        outState.putSerializable("orderlist", (Serializable) orderList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes any progress dialog so it does not outlive the screen, and sets two shared
     * SalesHelper counters to 0.
     */
    @Override
    public void onStop() {
        loader.dismissProgressDialog();
        SalesHelper.getInstance().setTabCount(0);
        SalesHelper.getInstance().setCurrentPage(0);
        super.onStop();
    }

    /**
     * Views must exist before restoreState fills them. qtyList is created only if the restore did
     * not supply one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAutoScreenCount(favoriteKey);
        initViews(view);
        restoreState(savedInstanceState);

        if (qtyList == null) qtyList = new ArrayList<>();
    }

    /**
     * Reports picks from the brand-list dialog. Position 0 keeps the previous brand code, and
     * position n takes the code of filteredOrderList entry n-1, as the brand spinner does.
     */
    private MessageUtils.BrandFilterListener brandFilterListener = new MessageUtils.BrandFilterListener() {
        @Override
        public void onBrandSelected(int position, String brandName) {

            selectedBrand = brandName;

            if (!filteredOrderList.isEmpty()) {
                int productIndex = position - 1;
                if (productIndex >= 0) {
                    selectedBrandCode = filteredOrderList.get(productIndex).getBrandCode();
                }
            }

            resetCategoryFilter();
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    /**
     * OK on the submit confirmation starts the save. Cancel releases the list layout that onClick
     * suppressed.
     */
    MessageUtils.DialogCallback confirmListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            saveStock();
        }

        @Override
        public void onCancel() {
            orderRecyclerView.suppressLayout(false);
            SalesHelper.getInstance().logDebug(LoadingStockFragment.this.getClass().getSimpleName(), "OnCancelClicked");
        }
    };
    private List<OrderProduct> filteredOrderList = new ArrayList<>();
    private String selectedBrandCode = "";

    /**
     * Reports picks from the product filter dialog. An empty brand code sets the brand to "All
     * Brands" and leaves selectedBrandCode unchanged. Otherwise both brand name and code are
     * taken, and the category is reset.
     */
    private final MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onProductSelected(int position, String brandCode, String brandName) {

            // No brand code means all brands
            if (brandCode == null || brandCode.isEmpty()) {
                selectedBrand = "All Brands";
            } else {
                selectedBrandCode = brandCode;
                selectedBrand = brandName;
            }

            resetCategoryFilter();
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    /**
     * Filled by applyFreeProductFlags with the codes of products that get a free quantity of 1.
     */
    private List<String> freeProductCodes = new ArrayList<>();
}
