/*
 * Shows a retailer's previously booked order for review, lets the salesperson edit each line, and
 * on submit stores the order with scheme and tax amounts before opening the order summary screen.
 * createLoadObservable reads the booking rows and the stored order rows on an io thread and builds
 * qtyOrderList. loadAdapterData then binds that list to the adapter and copies it into orderList,
 * the list that saveOrder stores. Row edits go through the quantity dialog, where
 * setOnQuantityClick, showSchemeMessage and saveQuantity share the schemeList fields, uomGroupIds
 * and the dialog state fields. onSaveInstanceState writes those fields and the lists, and
 * restoreState reads them back in onViewCreated after initViews, reopening whichever dialog was
 * showing.
 */
package com.lantalio.productsfa.main;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.DateUtils;
import unnamed.DisposableManager;
import unnamed.FragmentNavigator;
import io.reactivex.schedulers.Schedulers;
import unnamed.LocationCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.SchemeCalculator;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.PreviousOrderProductAdapter;
import unnamed.ScreenType;
import unnamed.SchemeDetailPagerAdapter;
import unnamed.SchemeModel;
import unnamed.TaxDetail;

/**
 * The LocationCallback methods only write the received coordinates into SalesHelper labels or log
 * a line; nothing in the order flow waits on them.
 */
public class PreviousOrderConfirmFragment extends BaseFragment implements View.OnClickListener, LocationCallback {

    private static final String TAG = PreviousOrderConfirmFragment.class.getSimpleName();
    /**
     * Holds the same OrderProduct objects as qtyOrderList, copied in by loadAdapterData, and is
     * the list saveOrder stores. It is null until onViewCreated or a restored bundle sets it, so
     * every use checks for null.
     */
    private ArrayList<OrderProduct> orderList;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Scheme lists for the row open in the quantity dialog. B holds the totalQtyarrayList entries
     * matching that product, and C and D are looked up from B when the dialog opens. A holds what
     * calculateSchemes returns for the quantity typed so far and only feeds the on-screen message.
     */
    private List<SchemeModel> schemeListA = new ArrayList<>();
    private List<SchemeModel> schemeListB = new ArrayList<>();
    private List<SchemeModel> schemeListC = new ArrayList<>();
    private List<SchemeModel> schemeListD = new ArrayList<>();

    private String retailerCode;

    private String retailerName;
    private String sessionId;
    private String orderDate;
    /**
     * Once a session id is chosen in saveOrder, it stays on this field, so repeated submits from
     * the same instance reuse it unless the database reports an existing one.
     */
    private String orderSessionId = null;

    private ProductDbHelper settingsStore;
    private PreferenceManager prefStore;
    private SchemeCalculator orderTaxStore;
    private AppHelper commonUtil;
    private RecyclerView recyclerView;
    private PreviousOrderProductAdapter productOrderAdapter;
    private Menu menu;
    private TextView emptyTagTxt;
    private TextView orderCountTxt;
    private TextView orderTotalTxt;
    /**
     * Read from the "NewRetailer" argument. A value of 1 makes saveOrder look up and store a fresh
     * route code, and the value is passed on to getOrderType and to the summary screen.
     */
    private int newRetailer = 0;
    private List<String> brandList;
    /**
     * selectedBrand and selectedCategory track spinner picks while the filter dialog is open and
     * are cleared when it closes. brandText and categoryText hold the values last submitted to the
     * adapter, and those are kept in saved state.
     */
    private String selectedBrand = "";
    private String brandText = "";
    private String categoryText = "";
    private String selectedCategory = "";

    /**
     * Backs the adapter, so adapter positions index into it when a quantity or scheme dialog opens
     * for a row.
     */
    private List<OrderProduct> qtyOrderList = new ArrayList<>();
    private List<String> productList = new ArrayList<>();
    private List<String> productBatchList = new ArrayList<>();
    private List<String> productUomList = new ArrayList<>();
    /**
     * Retailer scheme rows from loadTargetsByKey. applyAllSchemes removes the rows consumed by the
     * product and group passes from this field, so each later call starts from what is left.
     */
    private List<SchemeModel> totalQtyarrayList = new ArrayList<>();
    /**
     * removeSchemeForProduct moves the edited product's entries from schemeArray into
     * temparrayList, and closeQtyDialog appends them back when the dialog is cancelled.
     */
    private List<SchemeModel> schemeArray = new ArrayList<>();
    private List<SchemeModel> temparrayList = new ArrayList<>();

    private List<String> taxNames = new ArrayList<>();
    private String searchText = "";
    private String remarksString = "";
    private String quantityString = "";
    private boolean isQtyScreenOpened = false;
    private boolean isRemarksSelected = false;
    private boolean isFilterScreenOpened = false;
    private boolean isSchemeScreenOpened = false;
    /**
     * -1 means no row or spinner entry is recorded. selectedPosition is the row whose quantity
     * dialog is open, selectedUOMPosition is the UOM spinner index chosen there, and
     * schemePosition is the row whose scheme dialog is open.
     */
    private int selectedPosition = -1;
    private int selectedUOMPosition = -1;
    private int schemePosition = -1;
    /**
     * setupUomSpinner replaces this list each time a quantity dialog opens, while the load path
     * only appends to it. showSchemeMessage passes it to the scheme calculator.
     */
    private ArrayList<String> uomGroupIds = new ArrayList<>();
    /**
     * Anchor view for the UOM error snackbar in submitQuantity; it points at the most recently
     * built quantity dialog.
     */
    private View qtyDialogLayout;
    private List<String> categoryList;
    /**
     * Only records the pick in selectedBrand so a reopened dialog can preselect it; the submit
     * handler reads the spinner itself.
     */
    private final AdapterView.OnItemSelectedListener brandListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedBrand = brandList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            SalesHelper.getInstance().logInfo("PreviousOrderConfirm", "NothingSelected");
        }
    };
    /**
     * Same role as brandListener, for the category spinner.
     */
    AdapterView.OnItemSelectedListener categoryListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedCategory = categoryList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * currentFilter is the filter applied to the adapter. currentFilterUI is a radio choice made
     * in the open dialog and not yet submitted, and it is null whenever no dialog holds a pending
     * choice.
     */
    private FilterType currentFilter = FilterType.ALL_PRODUCTS;
    private FilterType currentFilterUI = null;
    /**
     * Radio changes while the dialog is open only set the pending filter (isSubmitted false); the
     * applied filter changes on submit.
     */
    private RadioGroup.OnCheckedChangeListener filterChangeListener = (group, checkedId) ->
            setFilterFromRadio(checkedId, false);
    /**
     * Stays true until the first saveOrder call and is passed to updateOrderSummary when the list
     * is loaded.
     */
    private boolean firstLoad = true;

    public PreviousOrderConfirmFragment() {
        // Required empty public constructor
    }

    /**
     * Each value is tied to one radio button in the filter dialog by setFilterFromRadio and
     * checkFilterRadio.
     */
    public enum FilterType {
        ALL_PRODUCTS, ZERO_PRODUCTS, NON_ZERO_PRODUCTS
    }

    @Override
    public void onLocationStart() {
        SalesHelper.getInstance().logInfo("PreviousOrder", "onConnectionError");
    }

    /**
     * The submit button is the only view that registers this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderbooking_submit_btn) {
            onSubmitClick();
        }
    }

    /**
     * setRetainInstance(true) keeps this instance, with its helpers and lists, across
     * configuration changes, so these fields survive while the views are rebuilt. Missing
     * arguments leave the retailer fields null and newRetailer at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        setAutoScreenCount("3-13");

        settingsStore = ProductDbHelper.getInstance(getActivity());
        prefStore = PreferenceManager.getInstance();
        orderTaxStore = new SchemeCalculator(getActivity());
        commonUtil = AppHelper.getInstance();

        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
            newRetailer = getArguments().getInt("NewRetailer");
        }
    }

    /**
     * The menu is cleared before inflating so repeated calls do not stack duplicate items. The
     * favorite icon mirrors whether hasRowByKey("3-2") finds a row, and the item is hidden when
     * pref_Quick_Action is enabled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        this.menu = menu;
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem menuQuickActionClicks = menu.findItem(R.id.favorite);
        menuQuickActionClicks.setVisible(!prefStore.isPreferenceEnabled("pref_Quick_Action"));
        menuQuickActionClicks.setIcon(settingsStore.hasRowByKey("3-2")
                ? R.drawable.ic_favorite_star_fill : R.drawable.ic_favorite_star);
        updateMenuCount(menu);

        int contentId = R.id.product_search;

        final MenuItem searchItem = menu.findItem(contentId);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is uppercased in the default locale before filtering. searchText is
                // only updated when an adapter exists, so text typed before the load finishes is
                // not kept.
                String uQuery = newText.toUpperCase(Locale.getDefault());
                // use query as filter
                if (productOrderAdapter != null) {
                    productOrderAdapter.applySearchText(uQuery);
                    searchText = uQuery;
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return onSearchClosed(searchView);
            }
        });
        // The text is copied before expanding because expanding the search view may report an
        // empty query through onQueryTextChange and overwrite searchText. setQuery with submit
        // true then runs onQueryTextChange with the old text and afterwards onSearchClosed, which
        // clears focus and resets searchText.
        if (!TextUtils.isEmpty(searchText)) {
            String oldText = searchText;
            searchItem.expandActionView();
            searchView.setQuery(oldText, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_previous_order_confirmation, container, false);
    }

    /**
     * Every path falls through to the superclass, so selecting an item is never reported as
     * consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.product_filter) {
            isFilterScreenOpened = true;
            showFilterDialog();
        } else if (item.getItemId() == R.id.favorite) {
            // The icon and the stored flag flip from the state hasRowByKey reports before the
            // click: with no row, the filled icon is set and the record is written with true;
            // otherwise the outline icon is set and the record is written with false. deleteReport
            // runs first in both cases.
            if (!settingsStore.hasRowByKey("3-2")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                settingsStore.deleteReport("3-2");
                settingsStore.updateFlaggedRecord("3-2", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                settingsStore.deleteReport("3-2");
                settingsStore.updateFlaggedRecord("3-2", false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Quantity dialog fields are written only while a row is selected, so after closeQtyDialog
        // or saveQuantity has reset selectedPosition nothing reopens the dialog.
        if (selectedPosition != -1) {
            // Save Instance State here
            outState.putBoolean("is_qty_dialog_showing", isQtyScreenOpened);
            outState.putString("entered_qty", quantityString);
            outState.putBoolean("is_remarks_focused", isRemarksSelected);
            outState.putInt("entered_uom", selectedUOMPosition);
            outState.putString("entered_remarks", remarksString);
            outState.putInt("qty_position", selectedPosition);
        }

        // This branch calls productOrderAdapter, so it relies on the adapter existing whenever
        // orderList has rows. loadAdapterData creates the adapter whenever qtyOrderList, which
        // orderList copies, is non-empty.
        if ((orderList != null) && (!orderList.isEmpty())) {
            outState.putParcelableArrayList("order_booking_list", (ArrayList<? extends Parcelable>) qtyOrderList);
            outState.putParcelableArrayList("qtyList", orderList);
            outState.putParcelableArrayList("search_list", (ArrayList<? extends Parcelable>) productOrderAdapter.getSearchList());
        }

        if (brandText.length() > 0) {
            outState.putString("brand_text", brandText);
        }
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        if (schemePosition != -1) {
            outState.putInt("scheme_position", schemePosition);
            outState.putBoolean("is_scheme_dialog_showing", isSchemeScreenOpened);
        }
        if (categoryText.length() > 0) {
            outState.putString("category_text", categoryText);
        }

        // Written even when empty, because restoreState reads "orderlist" first and only then lets
        // "order_booking_list" override it.
        outState.putSerializable("orderlist", (Serializable) qtyOrderList);
        outState.putBoolean("is_filter_dialog_showing", isFilterScreenOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Closes the loading dialog started by loadDataFromDB so it is not left showing once the
        // fragment stops.
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before restoreState, because the restore path calls loadAdapterData,
        // which writes to the recycler view and the total text views. orderList gets its empty
        // default only after restoring, so a list restored from the bundle is kept.
        setAutoScreenCount("3-13");
        initViews(view);
        restoreState(savedInstanceState);
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        ((MainActivity) getSFAFragmentActivity()).refreshActionBar();
    }

    private void onSubmitClick() {

        // The total comes from the text view's displayed value; for example "0.00" parses to 0 and
        // shows the no-valid-order snackbar without saving.
        double totInvoiceValue = Double.parseDouble(orderTotalTxt.getText().toString());
        if (totInvoiceValue == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), coordinatorLayout,
                    getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
        } else {

            saveOrder();
            openOrderSummary();
        }
    }

    private void saveOrder() {

        // A new retailer gets its route code from getRouteCode, and that code is also stored as
        // PREF_ROUTECODE so later reads and the next load use it; otherwise the stored preference
        // is used as is.
        String routecode;
        if (newRetailer == 1) {
            routecode = getRouteCode();
            prefStore.savePreference("PREF_ROUTECODE", routecode);
        } else {
            routecode = prefStore.getPreference("PREF_ROUTECODE");
        }

        String sessionIdOld = settingsStore.findSessionId(prefStore.getPreference("PREF_DISTRCODE"),
                prefStore.getPreference("PREF_SALESMANCODE"), retailerCode);

        // A session id already recorded for this distributor, salesman and retailer always wins.
        // Only when none exists and this instance has none yet is a random UUID created, so a
        // second submit reuses the first UUID.
        if ((sessionIdOld != null) && (!sessionIdOld.isEmpty())) {
            orderSessionId = sessionIdOld;
        } else {
            if (orderSessionId == null) {
                orderSessionId = UUID.randomUUID().toString();
            }
        }

        // The session id is already settled here, so an empty order still leaves orderSessionId
        // set while nothing is written.
        if ((orderList == null) || (orderList.isEmpty())) {
            return;
        }

        // applyAllSchemes writes scheme, net, tax and total amounts into the orderList rows, so it
        // has to run before storeItemList and saveOrderItems persist those rows; the scheme rows
        // it returns are stored last.
        List<SchemeModel> schemeList = applyAllSchemes();
        firstLoad = false;
        settingsStore.storeItemList(orderSessionId, routecode, retailerCode,
                DateUtils.getCurrentDateTime(), orderList);

        settingsStore.saveOrderItems(routecode, retailerCode, orderList, "t_OrderConfirmation");
        settingsStore.storeContactList(orderSessionId, routecode, retailerCode,
                schemeList, "t_OrderConfirmation");
    }

    private String getRouteCode() {
        // The third key is the string "true" produced by String.valueOf(true).
        return settingsStore.findRouteCode(prefStore.getPreference("PREF_DISTRCODE"),
                prefStore.getPreference("PREF_SALESMANCODE"), String.valueOf(true));
    }

    /**
     * Runs three scheme passes over orderList (product, group, then remaining) and collects their
     * rows into one list. For each order line it then sums the scheme value from each pass,
     * computes net and tax amounts, and sets the line total. Any exception is logged and the list
     * collected so far is returned, so lines after the failing one keep their earlier amounts.
     */
    private List<SchemeModel> applyAllSchemes() {

        List<SchemeModel> schemeList = new ArrayList<>();

        try {
            schemeList.clear();
            List<SchemeModel> priArrayList = orderTaxStore.applyProductSchemes(orderList, totalQtyarrayList, "m_Products");
            List<SchemeModel> secArrayList = orderTaxStore.applyGroupSchemes(orderList, totalQtyarrayList, "m_Products");
            schemeList.addAll(priArrayList);
            schemeList.addAll(secArrayList);
            // Removing the rows matched by the first two passes from the shared totalQtyarrayList
            // means applyRemainingSchemes only sees schemes not yet applied. The removal changes
            // the field itself, not a copy.
            totalQtyarrayList.removeAll(schemeList);

            List<SchemeModel> terArrayList = orderTaxStore.applyRemainingSchemes(orderList, totalQtyarrayList, "m_Products");
            schemeList.addAll(terArrayList);


            for (int x = 0; x < orderList.size(); x++) {

                double primarySchemeValue = 0.0;
                // sumSchemeValue is handed the running total and index i and returns the new
                // total, so each loop accumulates one line's value across all rows of that pass.
                for (int i = 0; i < priArrayList.size(); i++) {
                    primarySchemeValue = commonUtil.sumSchemeValue(orderList.get(x).getProdCode(),
                            orderList.get(x).getProdBatchCode(), priArrayList, primarySchemeValue, i);
                }

                double tertiarySchemeValue = 0.0;
                for (int i = 0; i < terArrayList.size(); i++) {
                    tertiarySchemeValue = commonUtil.sumSchemeValue(orderList.get(x).getProdCode(),
                            orderList.get(x).getProdBatchCode(), terArrayList, tertiarySchemeValue, i);
                }

                double secondarySchemeValue = 0.0;
                for (int i = 0; i < secArrayList.size(); i++) {
                    secondarySchemeValue = commonUtil.sumSchemeValue(orderList.get(x).getProdCode(),
                            orderList.get(x).getProdBatchCode(), secArrayList, secondarySchemeValue, i);
                }

                // Net and total start at the primary-discounted value; lines that get tax rows
                // below have both overwritten.
                double priDiscOrderValue = orderList.get(x).getPrimDiscOrderValue().doubleValue();
                double schemeBased = primarySchemeValue + tertiarySchemeValue + secondarySchemeValue;
                orderList.get(x).setSchemeAmount(BigDecimal.valueOf(schemeBased));
                orderList.get(x).setNetAmount(BigDecimal.valueOf(priDiscOrderValue));
                orderList.get(x).setTotalAmount(BigDecimal.valueOf(priDiscOrderValue));
                // sessionId and orderDate are only set by createLoadObservable when at least one
                // row was loaded, and they select the tax details for each line.
                SalesHelper.getInstance().logInfo(TAG, "qunatityDailogClose: " + sessionId + " | " + orderDate);

                List<TaxDetail> taxDetailsArray = commonUtil.getTaxDetails(orderList.get(x), sessionId, orderDate);
                double cgstValue = 0.0;
                double sgstValue = 0.0;
                double utgstValue = 0.0;
                double igstValue = 0.0;
                // Each tax row recomputes the net amount with its own getSchemeReduce setting and
                // overwrites the line's net amount, so the last row decides the stored value. Tax
                // names match case-insensitively, and names other than the four below add nothing
                // to the total.
                for (int k = 0; k < taxDetailsArray.size(); k++) {
                    double netAmount = commonUtil.calculateNetAmount(schemeBased, priDiscOrderValue, taxDetailsArray.get(k).getSchemeReduce());
                    orderList.get(x).setNetAmount(BigDecimal.valueOf(netAmount));
                    if (taxDetailsArray.get(k).getTaxName().equalsIgnoreCase("CGST")) {
                        cgstValue = commonUtil.calculateTaxAmount(netAmount, taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setCgstperc(taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setCgstvalue(BigDecimal.valueOf(cgstValue));
                    }

                    if (taxDetailsArray.get(k).getTaxName().equalsIgnoreCase("SGST")) {
                        sgstValue = commonUtil.calculateTaxAmount(netAmount, taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setSgstPerc(taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setSgstValue(BigDecimal.valueOf(sgstValue));
                    }

                    if (taxDetailsArray.get(k).getTaxName().equalsIgnoreCase("UTGST")) {
                        utgstValue = commonUtil.calculateTaxAmount(netAmount, taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setUtgstPerc(taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setUtgstValue(BigDecimal.valueOf(utgstValue));
                    }

                    if (taxDetailsArray.get(k).getTaxName().equalsIgnoreCase("IGST")) {
                        igstValue = commonUtil.calculateTaxAmount(netAmount, taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setIgstPerc(taxDetailsArray.get(k).getOutputTaxPerc());
                        orderList.get(x).setIgstvalue(BigDecimal.valueOf(igstValue));
                    }
                }

                // Example: discounted value 1000, CGST 90, SGST 90, no UTGST or IGST, scheme value
                // 50 gives 1180, then 1180 − 50 = 1130 as the line total.
                double totAmount = priDiscOrderValue + cgstValue + sgstValue + utgstValue + igstValue;
                double finalTotAmount = totAmount - schemeBased;
                orderList.get(x).setTotalAmount(BigDecimal.valueOf(finalTotAmount));
            }
            SalesHelper.getInstance().logInfo(TAG, "storeOrderBooking: " + priArrayList.size());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,
                    "applyAllSchemeAndTaxAtInvoiceLevel: " + e.getMessage(), e);
        }
        return schemeList;
    }

    /**
     * Passes the same retailer arguments this screen received, plus a screen type, and adds the
     * summary to the back stack; a false return is only logged.
     */
    private void openOrderSummary() {
        Bundle args = new Bundle();
        args.putString("retailerCode", retailerCode);
        args.putString("retailerName", retailerName);
        args.putString("screenType", "Order Confirmation");
        args.putInt("NewRetailer", newRetailer);
        if (!FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                ScreenType.RETAILER_ORDER_BOOKING_SUMMARY,
                true, getSFAFragmentActivity(), args)) {
            SalesHelper.getInstance().logInfo("Ordersummaryfragment", "Error in creating fragment");
        }
    }

    /**
     * Returning true tells the SearchView the submit was handled. Clearing searchText here means
     * the query is not saved or restored after a submit.
     */
    private boolean onSearchClosed(SearchView searchView) {
        searchView.clearFocus();
        searchText = "";
        return true;
    }

    private void initViews(View view) {
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.orderbooking_layout);
        emptyTagTxt = (TextView) view.findViewById(R.id.orderbooking_empty_tag_txt);

        orderCountTxt = (TextView) view.findViewById(R.id.order_count_txt);
        orderTotalTxt = (TextView) view.findViewById(R.id.order_total_txt);

        recyclerView = (RecyclerView) view.findViewById(R.id.orderbooking_recyclerview);

        Button orderBookingSubmitBtn = (Button) view.findViewById(R.id.orderbooking_submit_btn);
        orderBookingSubmitBtn.setOnClickListener(this);

        TextView orderBookingTotal = (TextView) view.findViewById(R.id.tv_total_label);
        // The label is the total string, then the currency symbol from AppUtils, with a space
        // around the symbol.
        String totalLabelText = getString(R.string.total_u20b9) + " "
                + AppUtils.getInstance().getCurrencySymbol() + " ";
        orderBookingTotal.setText(totalLabelText);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Sets SalesHelper's selected filter to today's date each time the views are built.
        SalesHelper.getInstance().setSelectedFilter(DateUtils.getTodayDate());
    }

    /**
     * Cancel path of the quantity dialog. It gives back the schemes removeSchemeForProduct set
     * aside and resets the dialog state, so onSaveInstanceState stops writing it and restoreState
     * does not reopen it.
     */
    private void closeQtyDialog(Dialog dialog) {

        dialog.dismiss();
        schemeArray.addAll(temparrayList);
        isQtyScreenOpened = false;
        selectedPosition = -1;
        selectedUOMPosition = -1;
        quantityString = "";
        remarksString = "";
        isRemarksSelected = false;
    }

    /**
     * The body runs on the io scheduler and rebuilds qtyOrderList from scratch. Booking rows are
     * matched to order rows by product code, ignoring case, through nested loops. A booking row
     * whose code appears in two order rows is added twice as the same object and carries the
     * values of the later match.
     */
    private Observable<Object> createLoadObservable() {
        return Observable.create(emitter -> {
            try {

                qtyOrderList = new ArrayList<>();
                productUomList = new ArrayList<>();
                productBatchList = new ArrayList<>();

                List<OrderProduct> getOrderBookingList = settingsStore.loadRowsByFourKeysE(prefStore.getPreference("PREF_DISTRCODE"),
                            prefStore.getPreference("PREF_SALESMANCODE"), prefStore.getPreference("PREF_ROUTECODE"), retailerCode);

                // Without a confirmed order, the header quantity and UOM fill both the displayed
                // and the confirm fields. With one, the stored confirm values become the displayed
                // quantity and UOM, and the stored quantity and UOM become the confirm fields.
                if (!settingsStore.hasConfirmedOrder(prefStore.getPreference("PREF_DISTRCODE"),
                            prefStore.getPreference("PREF_SALESMANCODE"), retailerCode)) {

                    List<OrderProduct> orderLst = settingsStore.loadOrderHeaders(prefStore.getPreference("PREF_DISTRCODE"),
                                prefStore.getPreference("PREF_SALESMANCODE"), retailerCode);

                    for (OrderProduct dto : getOrderBookingList) {
                        for (OrderProduct orderDto : orderLst) {
                            if (dto.getProdCode().equalsIgnoreCase(orderDto.getProdCode())) {
                                dto.setQuantity(orderDto.getQuantity());
                                dto.setUomId(orderDto.getUomId());
                                dto.setConfirmQuantity(orderDto.getQuantity());
                                dto.setConfirmUomId(orderDto.getUomId());
                                dto.setOrderNo(orderDto.getOrderNo());
                                double quantity = orderDto.getQuantity();
                                // Order value, primary-discounted value and total quantity are all
                                // derived from the same UOM and quantity, so the three stay
                                // consistent for the row.
                                double orderValue = commonUtil.calculateOrderValue(dto, orderDto.getUomId(), quantity);
                                dto.setOrderValue(BigDecimal.valueOf(orderValue));
                                double primaryDiscValue = commonUtil.calculateDiscountValue(orderValue, dto.getPrimaryDisc());
                                dto.setPrimDiscOrderValue(BigDecimal.valueOf(primaryDiscValue));
                                dto.setTotQty(commonUtil.calculateTotalQty(dto, orderDto.getUomId(), quantity));
                                List<OrderProduct> getOrdCode = settingsStore.loadOrdersByRoute(dto.getUomGroupId(), "m_UomMaster");
                                for (int i = 0; i < getOrdCode.size(); i++) {
                                    uomGroupIds.add(getOrdCode.get(i).getUomGroupId());
                                }
                                qtyOrderList.add(dto);
                            }
                        }
                    }
                } else {
                    List<OrderProduct> orderLst = settingsStore.loadConfirmedOrders(prefStore.getPreference("PREF_DISTRCODE"),
                                prefStore.getPreference("PREF_SALESMANCODE"), retailerCode);

                    for (OrderProduct dto : getOrderBookingList) {
                        for (OrderProduct orderDto : orderLst) {

                            if (dto.getProdCode().equalsIgnoreCase(orderDto.getProdCode())) {
                                double conFirmQty = orderDto.getConfirmQuantity();
                                String conFirmUomId = orderDto.getConfirmUomId();
                                dto.setQuantity(conFirmQty);
                                dto.setUomId(conFirmUomId);
                                dto.setConfirmQuantity(orderDto.getQuantity());
                                dto.setConfirmUomId(orderDto.getUomId());
                                dto.setOrderNo(orderDto.getOrderNo());
                                double orderValue = commonUtil.calculateOrderValue(dto, conFirmUomId, conFirmQty);
                                dto.setOrderValue(BigDecimal.valueOf(orderValue));
                                double primaryDiscValue = commonUtil.calculateDiscountValue(orderValue, dto.getPrimaryDisc());
                                dto.setPrimDiscOrderValue(BigDecimal.valueOf(primaryDiscValue));
                                dto.setTotQty(commonUtil.calculateTotalQty(dto, conFirmUomId, conFirmQty));
                                List<OrderProduct> getOrdCode = settingsStore.loadOrdersByRoute(dto.getUomGroupId(), "m_UomMaster");
                                for (int i = 0; i < getOrdCode.size(); i++) {
                                    uomGroupIds.add(getOrdCode.get(i).getUomGroupId());
                                }
                                qtyOrderList.add(dto);
                            }
                        }
                    }
                }
                // Product names, batches, schemes, the session id, the order date and tax names
                // are only loaded when at least one row matched; otherwise sessionId and orderDate
                // keep their earlier values.
                if (!qtyOrderList.isEmpty()) {
                    productUomList = settingsStore.loadOrderCodes(retailerCode, "m_Products");
                    productBatchList = settingsStore.loadBatchCodes(retailerCode, "m_Products");
                    totalQtyarrayList = settingsStore.loadTargetsByKey(retailerCode);
                    sessionId = settingsStore.generateSessionId();
                    productList = settingsStore.loadProductNames(prefStore.getPreference("PREF_CMP_CODE"),
                            prefStore.getPreference("PREF_DISTRCODE"), retailerCode);

                    orderDate = commonUtil.getOrderType(newRetailer, retailerCode);

                    taxNames = settingsStore.loadStringsByKeys(prefStore.getPreference("PREF_CMP_CODE"),
                            sessionId);

                    // mergeProductData returns a new list that replaces qtyOrderList, so
                    // references taken before this line point at the old list.
                    qtyOrderList = commonUtil.mergeProductData(qtyOrderList, productUomList, productList,
                            productBatchList, totalQtyarrayList, taxNames);
                }

            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
            }
            // Emits even after a caught exception, so the UI always goes on to loadAdapterData
            // with whatever was built; the error callback in loadDataFromDB only sees failures
            // outside this try.
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Shows a progress dialog, runs the load off the main thread, and delivers the result on the
     * main thread, where loadAdapterData touches views. The subscription is registered with
     * DisposableManager.
     */
    public void loadDataFromDB() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        DisposableManager.addDisposable(createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            AppUtils.getInstance().dismissProgressDialog();
                            loadAdapterData();
                        },
                        error -> {
                            AppUtils.getInstance().dismissProgressDialog();
                            SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
                        }
                ));
    }

    /**
     * Binds qtyOrderList to the list and refreshes the count and total. When the list is empty, no
     * new adapter is created and any earlier one remains. On any exception, an adapter over
     * qtyOrderList is still built so later code has one.
     */
    private void loadAdapterData() {
        try {

            if ((qtyOrderList != null) && (!qtyOrderList.isEmpty())) {
                productOrderAdapter = new PreviousOrderProductAdapter(getActivity(), qtyOrderList, 92);
            }
            // addAll copies references, so an edit made to a qtyOrderList row through saveQuantity
            // is the same edit in orderList.
            if (orderList != null) {
                orderList.clear();
                orderList.addAll(qtyOrderList);
            }

            brandList = commonUtil.loadBrandNames("m_Products", prefStore.getPreference("PREF_SALESMANCODE"));
            categoryList = commonUtil.loadCategoryNames();
            updateListView();
            commonUtil.updateOrderSummary(qtyOrderList, orderCountTxt, orderTotalTxt, firstLoad);

        } catch (Exception e) {
            productOrderAdapter = new PreviousOrderProductAdapter(getActivity(), qtyOrderList, 92);
            SalesHelper.getInstance().logException(TAG, "loadAdapterData: " + e.getMessage(), e);
        }
    }

    /**
     * With a bundle, the lists come back from saved state and the database is not read again.
     * Without one, the load is posted with a 100 ms delay on the current thread's looper.
     * Afterwards the applied filter is pushed to the adapter, and at most one dialog is reopened,
     * checked in the order quantity, scheme, filter.
     */
    private void restoreState(Bundle savedInstanceState) {
        // Restore Instance State
        if (savedInstanceState != null) {
            qtyOrderList = (List<OrderProduct>) SalesHelper.getSerializableCompat(savedInstanceState, "orderlist");
            restoreFlags(savedInstanceState);
            loadAdapterData();
        } else {
            new Handler().postDelayed(this::runLoad, 100);
        }
        if (productOrderAdapter != null) {
            productOrderAdapter.setFilter(currentFilter, brandText, categoryText);
        }
        if (isQtyScreenOpened && selectedPosition != -1) {
            // Reopens the quantity dialog in the same mode a row tap uses; the restored quantity,
            // UOM and remarks fields are applied inside it.
            setOnQuantityClick(81, selectedPosition);
        } else if (isSchemeScreenOpened && schemePosition != -1) {
            openSfSchemeAdapter(schemePosition);
        } else if (isFilterScreenOpened) {
            showFilterDialog();
        }
    }

    /**
     * Each value is read only when its key was saved, so a missing key leaves the current field
     * value untouched rather than resetting it.
     */
    private void restoreFlags(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            isQtyScreenOpened = savedInstanceState.getBoolean("is_qty_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("is_remarks_focused")) {
            isRemarksSelected = savedInstanceState.getBoolean("is_remarks_focused", false);
        }
        if (savedInstanceState.containsKey("entered_qty")) {
            quantityString = savedInstanceState.getString("entered_qty", "0");
        }
        if (savedInstanceState.containsKey("entered_remarks")) {
            remarksString = savedInstanceState.getString("entered_remarks", "");
        }
        if (savedInstanceState.containsKey("entered_uom")) {
            selectedUOMPosition = savedInstanceState.getInt("entered_uom");
        }
        if (savedInstanceState.containsKey("qty_position")) {
            selectedPosition = savedInstanceState.getInt("qty_position", -1);
        }

        if (savedInstanceState.containsKey("qtyList")) {
            // These restored lists replace the ones read from "orderlist" just before; they were
            // saved only when orderList had rows.
            orderList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "qtyList", OrderProduct.class);
        }
        if (savedInstanceState.containsKey("order_booking_list")) {
            qtyOrderList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "order_booking_list", OrderProduct.class);
        }

        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (savedInstanceState.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "search_list", OrderProduct.class);
        }

        // Only runs when an adapter already exists, which with a retained instance is the adapter
        // from before the configuration change; otherwise loadAdapterData builds a fresh one right
        // after.
        if ((productOrderAdapter != null) && (qtyOrderList != null) && (searchList != null)) {
            productOrderAdapter.mergeLists(qtyOrderList, searchList);
            productOrderAdapter.notifyDataChanged();
        }

        if (savedInstanceState.containsKey("search_text")) {
            searchText = savedInstanceState.getString("search_text", "");
        }

        restoreFilterState(savedInstanceState);
    }

    private void restoreFilterState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("brand_text")) {
            brandText = savedInstanceState.getString("brand_text", "");
        }
        if (savedInstanceState.containsKey("is_filter_dialog_showing")) {
            isFilterScreenOpened = savedInstanceState.getBoolean("is_filter_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("is_scheme_dialog_showing")) {
            isSchemeScreenOpened = savedInstanceState.getBoolean("is_scheme_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("scheme_position")) {
            schemePosition = savedInstanceState.getInt("scheme_position");
        }
        if (savedInstanceState.containsKey("category_text")) {
            categoryText = savedInstanceState.getString("category_text", "");
        }
    }

    /**
     * Called from the delayed Handler post, so an exception thrown while starting the load is
     * logged instead of leaving the Handler callback.
     */
    private void runLoad() {
        try {
            loadDataFromDB();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "run: "
                    + e.getMessage(), e);
        }
    }

    private void updateListView() {

        // A non-empty qtyOrderList means loadAdapterData just created the adapter, so the
        // listeners below attach to it.
        if (!qtyOrderList.isEmpty()) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyTagTxt.setVisibility(View.GONE);

            recyclerView.setAdapter(productOrderAdapter);
            productOrderAdapter.setOnQtyClickListener((view, position) ->
                    onQtyItemClick(view, position));

            // Plain row taps do nothing; editing starts from the quantity tap and scheme details
            // from a long press.
            productOrderAdapter.setOnItemClickListener((view, position) -> {
            });

            productOrderAdapter.setOnSchemeLongClickListener((view, position) -> {
                // The position and flag are recorded before opening, because openSfSchemeAdapter
                // reads schemePosition and onSaveInstanceState needs both to reopen the dialog
                // after recreation. Returning true consumes the long press.
                schemePosition = position;
                isSchemeScreenOpened = true;
                openSfSchemeAdapter(position);
                return true;
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagTxt.setVisibility(View.VISIBLE);
        }

        updateMenuCount(menu);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Each call installs a fresh
     * action view and shows the adapter's item count, or "00" when there is no adapter or it has
     * no items.
     */
    public void updateMenuCount(Menu menu) {
        if (menu != null) {
            MenuItem itemCart = menu.findItem(R.id.all_prod_count);
            itemCart.setActionView(R.layout.coverage_msg);
            View count = itemCart.getActionView();
            TextView view = (TextView) count.findViewById(R.id.coverage_txt);
            if (productOrderAdapter != null && productOrderAdapter.getItemCount() > 0) {
                view.setText(String.valueOf(productOrderAdapter.getItemCount()));
            } else {
                view.setText("00");
            }
        }
    }

    private void onQtyItemClick(View view, int position) {
        // A row tap always opens the dialog in order-quantity mode.
        setOnQuantityClick(81, position);
    }

    /**
     * The spinners show brandList and categoryList, which loadAdapterData loads. The dialog cannot
     * be cancelled by back or outside touches, so only the cancel and submit buttons close it and
     * reset the filter state.
     */
    private void showFilterDialog() {

        Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.filter_dialog);
        dialog.setCancelable(false);

        Button cancelbtn = (Button) dialog.findViewById(R.id.filter_cancel_btn);
        Button filterSubmitBtn = (Button) dialog.findViewById(R.id.filter_submit_btn);

        Spinner spinnerBrand = (Spinner) dialog.findViewById(R.id.spinner_brand);
        Spinner spinnerCategory = (Spinner) dialog.findViewById(R.id.spinner_category);

        RadioGroup filterRadioButton = (RadioGroup) dialog.findViewById(R.id.zero_non_zero_radio_group);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, brandList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerBrand.setAdapter(dataAdapter);

        ArrayAdapter<String> categoryDataAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, categoryList);

        categoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categoryDataAdapter);

        // The radio group and spinners are preset before their listeners are attached, so
        // presetting does not count as a new pending choice.
        checkFilterRadio(filterRadioButton);
        selectSpinnerItems(spinnerBrand, spinnerCategory);


        cancelbtn.setOnClickListener(view -> closeFilterDialog(dialog));
        spinnerCategory.setOnItemSelectedListener(categoryListener);
        filterRadioButton.setOnCheckedChangeListener(filterChangeListener);

        spinnerBrand.setOnItemSelectedListener(brandListener);

        // Submitting turns the checked radio into the applied filter and reads both spinners
        // directly, so the applied values do not depend on the selection listeners having fired.
        filterSubmitBtn.setOnClickListener(v -> {

            setFilterFromRadio(filterRadioButton.getCheckedRadioButtonId(), true);

            categoryText = spinnerCategory.getSelectedItem().toString();

            brandText = spinnerBrand.getSelectedItem().toString();

            if (productOrderAdapter != null) {
                productOrderAdapter.setFilter(currentFilter, brandText, categoryText);
            }

            closeFilterDialog(dialog);

        });
        dialog.show();
    }

    /**
     * isSubmitted picks which field changes: the applied filter, or the pending choice shown while
     * the dialog is open.
     */
    private void setFilterType(FilterType type, boolean isSubmitted) {
        if (isSubmitted) {
            currentFilter = type;
        } else {
            currentFilterUI = type;
        }
    }

    /**
     * Any id other than the two named buttons, including -1 when nothing is checked, maps to
     * ALL_PRODUCTS.
     */
    public void setFilterFromRadio(int checkId, boolean isSubmitted) {
        if (checkId == R.id.non_zero_btn) {
            setFilterType(FilterType.NON_ZERO_PRODUCTS, isSubmitted);
        } else if (checkId == R.id.zero_btn) {
            setFilterType(FilterType.ZERO_PRODUCTS, isSubmitted);
        } else {
            setFilterType(FilterType.ALL_PRODUCTS, isSubmitted);
        }
    }

    private void checkFilterRadio(RadioGroup filterRadioButton) {
        // A pending choice, which survives in this retained instance, takes priority over the
        // applied filter when the dialog is rebuilt.
        FilterType filterType = currentFilterUI != null ? currentFilterUI : currentFilter;
        switch (filterType) {
            case ALL_PRODUCTS:
                filterRadioButton.check(R.id.all_btn);
                break;
            case NON_ZERO_PRODUCTS:
                filterRadioButton.check(R.id.non_zero_btn);
                break;
            case ZERO_PRODUCTS:
                filterRadioButton.check(R.id.zero_btn);
                break;
        }
    }

    /**
     * Preselection order is the pending pick, then the applied text, then index 0. For example,
     * with no pending brand and brandText "X", the brand spinner selects the index of "X" in
     * brandList.
     */
    private void selectSpinnerItems(Spinner spinnerBrand, Spinner spinnerCategory) {
        String brand = selectedBrand.length() != 0 ? selectedBrand : brandText;
        String category = selectedCategory.length() != 0 ? selectedCategory : categoryText;
        if (category.length() == 0) {
            spinnerCategory.setSelection(0);
        } else {
            spinnerCategory.setSelection(categoryList.indexOf(category));
        }
        if (brand.length() == 0) {
            spinnerBrand.setSelection(0);
        } else {
            spinnerBrand.setSelection(brandList.indexOf(brand));
        }
    }

    /**
     * Only the pending state is cleared; the applied filter, brandText and categoryText stay in
     * effect.
     */
    private void closeFilterDialog(Dialog dialog) {
        dialog.dismiss();
        isFilterScreenOpened = false;
        currentFilterUI = null;
        selectedBrand = "";
        selectedCategory = "";
    }

    /**
     * variantType 81 edits the order quantity and previews schemes and line price as the user
     * types. Any other value edits the stock-check quantity with no scheme preview. The dialog
     * state fields are set at the end so onSaveInstanceState can reopen it for the same row.
     */
    private void setOnQuantityClick(int variantType, final int outerPosition) {

        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.quantity_dialog);
        final OrderProduct orderDto = qtyOrderList.get(outerPosition);
        TextView quantityHeader = (TextView) dialog.findViewById(R.id.qty_dialog_title);
        final TextView totalLinePrice = (TextView) dialog.findViewById(R.id.line_tot_price_txt);
        final TextView soqvalue = (TextView) dialog.findViewById(R.id.qty_soq_txt);
        final TextView sihvalue = (TextView) dialog.findViewById(R.id.qty_sih_txt);
        final TextView quantityText = (TextView) dialog.findViewById(R.id.tvQuantity);
        final TextView slabmsg = (TextView) dialog.findViewById(R.id.tvSlab);

        final EditText quantityEdt = (EditText) dialog.findViewById(R.id.qty_edt);
        Button quantitySubmitBtn = (Button) dialog.findViewById(R.id.qty_submit_btn);
        Button quantityCancelBtn = (Button) dialog.findViewById(R.id.qty_cancel_btn);
        final Spinner inputUom = (Spinner) dialog.findViewById(R.id.spinner_uom);
        final EditText remarks = (EditText) dialog.findViewById(R.id.edt_remarks);

        LinearLayout stock_layout = (LinearLayout) dialog.findViewById(R.id.stock_layout);
        qtyDialogLayout = dialog.findViewById(R.id.qty_dialog_layout);

        stock_layout.setVisibility(View.VISIBLE);

        quantityHeader.setText(orderDto.getProdShortName());

        // Each stock line is hidden only when its setting is "N"; its text is still filled in
        // below.
        hideIfNotEnabled(sihvalue, "SIH");
        hideIfNotEnabled(soqvalue, "SOQ");

        sihvalue.setText(getResources().getString(R.string.sih) + " : " + qtyOrderList.get(outerPosition)
                .getStockInHand());
        soqvalue.setText(getResources().getString(R.string.soq) + " : " + qtyOrderList.get(outerPosition)
                .getSuggestedQty());


        String uomGroupId = orderDto.getUomGroupId();
        String defaultUom = orderDto.getDefaultUomid();
        if (variantType == 81) {
            // This product's entries in schemeArray are set aside before the lists are rebuilt.
            // Cancel returns them through closeQtyDialog, while a submit leaves them out of
            // schemeArray.
            removeSchemeForProduct(orderDto);
            schemeListB.clear();
            schemeListC.clear();
            schemeListD.clear();
            schemeListB.addAll(new ArrayList<>(commonUtil.filterSchemesByProduct(qtyOrderList.get(outerPosition).getProdCode(), totalQtyarrayList)));
            schemeListC.addAll(settingsStore.findSchemesByList(schemeListB));
            schemeListD.addAll(settingsStore.findMatchingSchemes(schemeListB, "m_Products"));

            String uom = commonUtil.resolveUomId(defaultUom, orderDto.getUomId());
            // The product's UOM is preselected only when no spinner position was saved; otherwise
            // setUomSpinnerSelection below applies the saved one.
            setupUomSpinner(uomGroupId, uom, inputUom, selectedUOMPosition == -1);

            quantityText.setText(getSFAFragmentActivity().getString(R.string.quantity));
            // A zero quantity leaves the field empty and shows no scheme preview until the user
            // types.
            if (orderDto.getQuantity() > 0) {
                quantityEdt.setText(commonUtil.formatQuantity(orderDto.getQuantity()));
                showSchemeMessage(orderDto.getQuantity(), slabmsg, orderDto, inputUom, totalLinePrice);
            }
        } else {
            String uom = commonUtil.resolveUomId(defaultUom, orderDto.getStockUomId());
            setupUomSpinner(uomGroupId, uom, inputUom, selectedUOMPosition == -1);

            if (orderDto.getStockCheckQty() > 0) {

                quantityEdt.setText(commonUtil.formatQuantity(orderDto.getStockCheckQty()));
            }
            quantityText.setText(getSFAFragmentActivity().getString(R.string.stock));
        }
        // The saved UOM, quantity text, remarks and remarks focus are applied after the prefill,
        // so values from before a configuration change override the product's stored ones.
        commonUtil.setUomSpinnerSelection(selectedUOMPosition, inputUom);
        commonUtil.restoreQtyText(quantityString, quantityEdt);
        remarks.setText(commonUtil.resolveRemarks(remarksString, orderDto));
        commonUtil.restoreRemarksFocus(isRemarksSelected, remarks);
        remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // blank
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeping remarksString current lets onSaveInstanceState store unsent remarks.
                remarksString = s.toString();
            }
        });

        remarks.setOnFocusChangeListener((view, hasFocus) ->
                isRemarksSelected = hasFocus);

        quantityEdt.setSelection(quantityEdt.getText().toString().length());
        quantityEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Intentionally empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Intentionally empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates quantityString for saved state and, in order mode, recomputes
                // the scheme message and line price.
                quantityString = s.toString();
                double quantityEntered = commonUtil.parseEnteredAmount(quantityEdt);
                if (variantType == 81) {
                    showSchemeMessage(quantityEntered, slabmsg, orderDto, inputUom, totalLinePrice);
                }
            }
        });
        inputUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Recording the position lets a recreated dialog restore the chosen UOM; in order
                // mode the preview is recomputed for the new unit.
                selectedUOMPosition = position;
                double quantityEntered = commonUtil.computeEnteredAmount(quantityEdt);
                if (variantType == 81) {
                    showSchemeMessage(quantityEntered, slabmsg, orderDto, inputUom, totalLinePrice);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        quantityCancelBtn.setOnClickListener(view -> closeQtyDialog(dialog));

        commonUtil.bindPriceFields(orderDto, totalLinePrice, quantityEdt, inputUom);
        // Enter or the Done action submits the same way the button does. Returning false lets the
        // default editor action handling still run.
        quantityEdt.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                submitQuantity(quantityEdt, orderDto, inputUom, remarks, outerPosition, variantType, dialog);
            }
            return false;
        });


        quantitySubmitBtn.setOnClickListener(view -> {
            submitQuantity(quantityEdt, orderDto, inputUom, remarks, outerPosition, variantType, dialog);
        });
        dialog.show();
        quantityEdt.requestFocus();

        InputMethodManager imm = (InputMethodManager)
                getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard for the quantity field as soon as the dialog appears.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        isQtyScreenOpened = true;
        selectedPosition = outerPosition;
    }

    /**
     * The spinner lists each row's default UOM id, and the preselection compares uom against
     * those ids. If several rows match, the last match wins. uomGroupIds is replaced on each
     * call, and showSchemeMessage reads it.
     */
    private void setupUomSpinner(String groupId, String uom, Spinner spinner, boolean applySelection) {
        ArrayList<String> id = new ArrayList<>();
        uomGroupIds = new ArrayList<>();
        List<OrderProduct> getUomCode = settingsStore.loadOrdersByRoute(groupId, "m_UomMaster");
        for (int i = 0; i < getUomCode.size(); i++) {
            id.add(getUomCode.get(i).getDefaultUomid());
            uomGroupIds.add(getUomCode.get(i).getUomGroupId());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                android.R.layout.simple_spinner_item, id);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Without preselection, the spinner keeps the adapter's first entry until
        // setUomSpinnerSelection sets the saved position.
        if (applySelection) {
            for (int i = 0; i < id.size(); i++) {
                if (String.valueOf(id.get(i)).equals(uom)) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * The price and discounted value are computed for the selected UOM first. The scheme text is
     * hidden and cleared, then filled with the slab message and the next-slab note when either is
     * non-empty. The line price is written after the try, so it shows even when the scheme
     * calculation throws.
     */
    private void showSchemeMessage(double quantity, TextView schemeView, OrderProduct orderDto,
                                   Spinner uom, TextView priceView) {
        if (schemeView != null) {
            schemeView.setVisibility(View.GONE);
            schemeView.setText("");
        }

        double totalPrice = commonUtil.calculateOrderValue(orderDto,
                uom.getSelectedItem().toString(), quantity);
        double disc = commonUtil.calculateDiscountValue(totalPrice, orderDto.getPrimaryDisc());

        try {
            int totQty = commonUtil.calculateTotalQty(orderDto, uom.getSelectedItem().toString(), quantity);

            schemeListA.clear();
            // A zero or negative quantity leaves schemeListA empty, so no current scheme is
            // reported, though the next-slab note is still requested.
            if (quantity > 0) {
                schemeListA.addAll(orderTaxStore.calculateSchemes(disc, totQty, orderDto, schemeListB,
                        schemeListD, schemeListC, uomGroupIds));
            }
            String schemeMsg = orderTaxStore.getSchemeMessage(schemeListA);
            if (!schemeMsg.isEmpty()) {
                if (schemeView != null) {
                    schemeView.setVisibility(View.VISIBLE);
                    schemeView.setText(schemeMsg);
                }
            }
            String schemeNote = orderTaxStore.getNextSlabMessage(orderDto, schemeListB, quantity, disc, uomGroupIds, uom.getSelectedItem().toString(), "m_Products");
            SalesHelper.getInstance().logVerbose(TAG, "showSchemeMsg: " + schemeNote);
            if (!schemeNote.isEmpty()) {
                if (schemeView != null) {
                    schemeView.setVisibility(View.VISIBLE);
                    schemeView.setText(String.valueOf(schemeMsg + "\n" + schemeNote));
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showSchemeMsg: "
                    + e.getMessage(), e);
        }
        // Always two decimals with a dot separator, for example 123.456 is shown as 123.46
        // whatever the device locale.
        priceView.setText(String.format(Locale.US, "%.2f", totalPrice));
    }

    /**
     * The description and product name come from schemePosition, while the scheme rows are matched
     * by the position argument; both callers set schemePosition to that position first. The text
     * falls back to the scheme-empty string when the row has no description.
     */
    private void openSfSchemeAdapter(int position) {

        String emptyData = getString(R.string.scheme_empty);

        if ((qtyOrderList.get(schemePosition).getDescription() != null)
                && (!"".equalsIgnoreCase(qtyOrderList.get(schemePosition).getDescription()))) {
            emptyData = qtyOrderList.get(schemePosition).getDescription();
        }

        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scheme_description_dialog);

        TextView desc = (TextView) dialog.findViewById(R.id.popup_desc);
        TextView pname = (TextView) dialog.findViewById(R.id.popup_productFullName);

        pname.setText(qtyOrderList.get(schemePosition).getProdName());

        Button ok = (Button) dialog.findViewById(R.id.popup_ok);
        ViewPager simpleViewPager = (ViewPager) dialog.findViewById(R.id.schemeviewpager);

        try {

            List<SchemeModel> desclist = new ArrayList<>();

            for (SchemeModel schemeDto : totalQtyarrayList) {
                if (qtyOrderList.get(position).getProdCode().equalsIgnoreCase(schemeDto.getProductCode())) {
                    desclist.add(schemeDto);
                }
            }
            SchemeDetailPagerAdapter pa = new SchemeDetailPagerAdapter(getActivity(), desclist);

            // The pager adapter only gets schemes whose product code matches the row.
            if (pa.getCount() > 0) {
                simpleViewPager.setAdapter(pa);
            } else {
                desc.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showSchemeDetail1:exp- " + e.getMessage(), e);
        }

        // This check looks at all retailer scheme rows, not only this product's. So whenever any
        // exist, the pager is shown and the text hidden, overriding the branch above, and the
        // empty text appears only when totalQtyarrayList is empty.
        if (!totalQtyarrayList.isEmpty()) {
            simpleViewPager.setVisibility(View.VISIBLE);
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            simpleViewPager.setVisibility(View.GONE);
            desc.setText(emptyData);
        }
        ok.setOnClickListener(v -> dismissSchemeDialog(dialog));
        dialog.show();
    }

    /**
     * Resetting the flag and position keeps onSaveInstanceState from reopening the scheme dialog.
     */
    private void dismissSchemeDialog(Dialog dialog) {
        dialog.dismiss();
        isSchemeScreenOpened = false;
        schemePosition = -1;
    }

    /**
     * If reading the spinner throws, uomStr stays empty and the UOM snackbar is shown on the
     * dialog. An empty quantity puts an error on the field and keeps the dialog open. Otherwise
     * the text is parsed as a whole number, saved, and the dialog closed; the dialog state is
     * reset by saveQuantity, not closeQtyDialog.
     */
    public void submitQuantity(EditText quantityEdt, OrderProduct qtyDto,
                               Spinner uom,
                               EditText remarks,
                               final int outerPosition,
                               int variantType,
                               Dialog dialog) {
        String uomStr = "";
        try {
            uomStr = uom.getSelectedItem().toString();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setOnSubmitClick: " + e.getMessage(), e);
        }
        if (!uomStr.isEmpty()) {
            String quantity = quantityEdt.getText().toString();
            if (!quantity.isEmpty()) {
                Integer qtyInt = Integer.valueOf(quantity);
                saveQuantity(qtyInt, qtyDto, uom.getSelectedItem().toString(),
                        remarks.getText().toString(),
                        outerPosition, variantType);
                dialog.dismiss();
            } else {
                quantityEdt.setError(getString(R.string.error_quantity));
            }
        } else {
            MessageUtils.showSnackbar(getActivity(), qtyDialogLayout,
                    getString(R.string.error_uom), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Only a value of "N", in any case, hides the view; null or any other value leaves it as it
     * is.
     */
    private void hideIfNotEnabled(TextView view, String key) {
        String value = settingsStore.lookupStringByKey(key);
        if ("N".equalsIgnoreCase(value)) {
            view.setVisibility(View.GONE);
        }
    }

    private void saveQuantity(Integer enteredValue, OrderProduct listDto, String uom,
                              String remarks,
                              final int outerPosition, int variantType) {

        // Order mode updates quantity, total quantity, order value, discounted value, remarks and
        // UOM on the row and in the adapter. Stock mode fills the stock fields instead and leaves
        // the order values alone.
        if (variantType == 81) {
            listDto.setQuantity(enteredValue);
            int totQty = commonUtil.calculateTotalQty(listDto, uom, enteredValue);
            listDto.setTotQty(totQty);
            double orderValue = commonUtil.calculateOrderValue(listDto, uom, enteredValue);
            listDto.setOrderValue(BigDecimal.valueOf(orderValue));
            double discountValue = commonUtil.calculateDiscountValue(orderValue, listDto.getPrimaryDisc());
            listDto.setPrimDiscOrderValue(BigDecimal.valueOf(discountValue));
            listDto.setRemarks(remarks);
            listDto.setUomId(uom);
            productOrderAdapter.updateQtyItem(outerPosition, enteredValue, orderValue, remarks, uom);
        } else {
            listDto.setStockConversionFactor(commonUtil.calculateTotalQty(listDto, uom, enteredValue));
            listDto.setStockCheckQty(enteredValue);
            listDto.setStockOrderValue(BigDecimal.valueOf(commonUtil.calculateOrderValue(listDto, uom, enteredValue)));
            listDto.setRemarks(remarks);
            listDto.setStockUomId(uom);
            productOrderAdapter.updateStockItem(outerPosition, enteredValue, uom);
        }

        // Removing then adding moves the edited row to the end of orderList so it is listed once.
        // For example, editing B in [A, B, C] gives [A, C, B]. contains and remove rely on
        // OrderProduct equality.
        if ((orderList != null) && (orderList.contains(listDto))) {
            orderList.remove(listDto);
        }

        if (orderList != null) {
            orderList.add(listDto);
        }

        // The count and total are recomputed from qtyOrderList after every saved edit, so
        // onSubmitClick reads a current total.
        commonUtil.updateOrderSummary(qtyOrderList, orderCountTxt, orderTotalTxt, false);

        // Clearing the dialog state here mirrors closeQtyDialog, so a later save or restore does
        // not reopen this dialog.
        selectedUOMPosition = -1;
        selectedPosition = -1;
        quantityString = "";
        remarksString = "";
        isRemarksSelected = false;
        isQtyScreenOpened = false;
    }

    /**
     * Splits schemeArray into the entries for this product, kept in a fresh temparrayList, and all
     * others, which become the new schemeArray. A set still held in temparrayList from an earlier
     * dialog is replaced, not merged.
     */
    private void removeSchemeForProduct(OrderProduct orderDto) {
        try {
            temparrayList = new ArrayList<>();
            List<SchemeModel> otherSchemes = new ArrayList<>();
            for (SchemeModel schemeDto : schemeArray) {
                if (schemeDto.getProductCode().equalsIgnoreCase(orderDto.getProdCode())) {
                    temparrayList.add(schemeDto);
                } else {
                    otherSchemes.add(schemeDto);
                }
            }
            schemeArray.clear();
            schemeArray = otherSchemes;
            SalesHelper.getInstance().logInfo(TAG, "AfterTextChanged: " + temparrayList.size() + " | " + schemeArray.size());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "UpdateSchemeforSameProd: " + e.getMessage(), e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Longitude goes to the secondary label and latitude to the primary one. Only when both
        // read exactly "0.0" are both cleared to null; for example, 0.0 with 77.5 keeps both.
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0")
                && (SalesHelper.getInstance().getSecondaryLabel().equals("0.0"))) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }
    }

    @Override
    public void onLocationStop() {

        // Only logs; stopping location updates changes no order state.
        SalesHelper.getInstance().logInfo("PreviousOrder", "onConnectionSuccess");
    }
}
