/*
 * Drives the purchase-order booking screen: products for the current distributor and salesman are
 * read from the local database on a background thread and listed in a RecyclerView, and a dialog
 * lets the user enter a quantity, unit and remarks for each product. Lines with a quantity above
 * zero are gathered in selectedItems, and their count and value are shown in the footer. On submit
 * the fragment reuses a pending invoice number or creates one, fills tax and scheme amounts on
 * each selected line, saves the order and opens the summary screen. Search text, filters and an
 * open quantity dialog are carried across recreation through the saved-state bundle.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.DateUtils;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.FragmentNavigator;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import unnamed.LocationCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MdsrMapping;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.PurchaseOrderAdapter;
import unnamed.OrderBookingFragment;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ScreenType;
import unnamed.TaxDetail;

/**
 * Acts as its own click listener for the submit button, as the location callback that records
 * latitude and longitude, and as the result listener for the voice-search activity started from
 * the menu.
 */
public class PurchaseOrderBookingFragment extends BaseFragment implements View.OnClickListener, LocationCallback, IntentLauncher.ResultListener {

    /**
     * Tag passed to every SalesHelper log call in this class; it is built from
     * OrderBookingFragment's simple name.
     */
    private static final String logTag = OrderBookingFragment.class.getSimpleName();
    /**
     * Obtained from PreferenceManager.getInstance() in onViewCreated and used there only to read
     * the logged-in user type.
     */
    PreferenceManager loginPrefs;
    /**
     * Compared with "OTC" to decide whether the distributor spinner is shown and which distributor
     * code a saved order carries; it is read in onViewCreated before setupDistributorSpinner, and
     * saveOrderDraft relies on it being set by then.
     */
    private String userType;
    private ProductDbHelper dataStore;
    private PreferenceManager sharedPrefs;
    /**
     * Supplies the unit conversions, line values, tax rows and dialog restore helpers used by the
     * quantity dialog and by applyTaxAndSchemeToItem.
     */
    private AppHelper orderCalculator;
    /**
     * Set to the quantity dialog's layout each time that dialog is built, so snackbars from
     * validateAndSubmit and submitQuantity appear inside the dialog; it stays null until the first
     * dialog opens.
     */
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyTagText, orderCountText, orderTotalText;
    private RecyclerView recyclerView;
    private PurchaseOrderAdapter orderAdapter;
    /**
     * Every product loaded for booking; positions handed to showQuantityDialog index into this
     * list, and the list is replaced as a whole by loadOrderBookingData and by state restore.
     */
    private List<OrderProduct> orderList = new ArrayList<>();
    private Menu optionsMenu;
    /**
     * Null until the first submit; saveOrderDraft then fills it from a pending invoice in the
     * database or with a random UUID, and the same value goes to the summary screen.
     */
    private String invoiceNo = null;
    /**
     * Set in bindViews; it is the key for loading products and the code used when saving unless an
     * OTC distributor is picked from the spinner.
     */
    private String distributorCode = "";
    private Spinner distributorSpinner;
    /**
     * Loaded only for OTC users; spinner positions line up with this list because the spinner
     * adapter is built from its names in the same order.
     */
    List<MdsrMapping> distributors;
    /**
     * Handles a pick from the brand dialog; position 0 is the "All Brands" entry that
     * loadBrandNames puts first, so position pos maps to searchResults.get(pos - 1).
     */
    private MessageUtils.BrandFilterListener brandFilterListener = new MessageUtils.BrandFilterListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onBrandSelected(int pos, String name) {
            brandText = name;
            // When "All Brands" (pos 0) is chosen, selectedBrandCode keeps its earlier value and
            // only brandText changes; for example pos 3 takes the brand code of searchResults
            // entry 2.
            if (!searchResults.isEmpty()) {
                if (pos - 1 >= 0) {
                    selectedBrandCode = searchResults.get(pos - 1).getBrandCode();
                }
            }
            // Any brand choice resets the category label to "All" before the adapter filter is
            // reapplied.
            categoryText = "All";
            applyFilters();
            filterDialogShowing = false;
        }
    };
    /**
     * Used instead of the brand dialog when the HierarchySelection config is 5 or more; a null or
     * empty brand code sets the label to "All Brands" but leaves selectedBrandCode as it was.
     */
    private MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFilterSelected(int pos, String brandCode, String brandName) {
            if (brandCode != null && !brandCode.isEmpty()) {
                brandText = brandName;
                selectedBrandCode = brandCode;
            } else {
                brandText = "All Brands";
            }
            categoryText = "All";
            applyFilters();
            filterDialogShowing = false;
        }
    };

    /**
     * Current filter labels handed to the adapter's applyFilter; onSaveInstanceState writes them
     * only when they are not empty.
     */
    private String brandText = "", categoryText = "";

    /**
     * -1 means no quantity or scheme dialog is tracked; otherwise qtyPosition is the orderList
     * index being edited, and the matching dialog fields are saved only when it is not -1.
     */
    private int qtyPosition = -1;
    private int schemePosition = -1;
    /**
     * Live text of the dialog's quantity and remarks fields, kept so a rebuilt dialog shows what
     * the user had typed; both are reset to empty whenever the dialog closes.
     */
    private String enteredQty = "";
    private String enteredRemarks = "";
    private boolean qtyDialogShowing = false;
    private boolean schemeDialogShowing = false;
    /**
     * Spinner index last chosen in the quantity dialog; -1 tells setUomSpinner to select the
     * product's mapped unit instead of restoring a user choice.
     */
    private int enteredUom = -1;
    private String searchText = "";
    /**
     * Not reassigned anywhere in this class; it is passed to the adapter on every filter call.
     */
    private ProductFilterMode productFilter = ProductFilterMode.ALL_PRODUCTS;
    private boolean filterDialogShowing = false;
    private boolean remarksFocused = false;
    /**
     * Read from the fragment arguments; passed on to the summary screen, and its negation is the
     * second argument of navigateWithBundleAndBackStack.
     */
    private boolean fromStockLoadScreen = false;
    /**
     * Labels for the brand dialog: "All Brands" first, then one name per entry of searchResults in
     * the same order.
     */
    private List<String> brandNames;


    /**
     * Brand rows returned by getBrandList, held as OrderProduct objects; their order defines the
     * positions in the brand dialog.
     */
    private List<OrderProduct> searchResults = new ArrayList<>();
    private String selectedBrandCode = "";
    private String salesmanCode = "";
    /**
     * Both codes are set from getTaxRegionCode during the load and are passed to getTaxDetails for
     * every selected line.
     */
    private String primaryCode;
    private String secondaryCode = "";
    /**
     * Lines with a quantity above zero, which are the lines saved on submit; onStop sets it to
     * null, and onStart rebuilds it from orderList while onViewCreated only makes it an empty
     * list.
     */
    private ArrayList<OrderProduct> selectedItems;
    private ActivityLauncher<Intent, ActivityResult> voiceLauncher;
    /**
     * Latest quantity dialog, kept so onDestroyView can dismiss it if it is still showing.
     */
    private Dialog quantityDialog;

    /**
     * A successful voice result with a non-empty voiceTxt extra is applied as the adapter search
     * and stored in searchText, and the badge count is then refreshed to match the filtered list.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalesHelper.getInstance().logInfo(logTag, "onActivityResult 1 : " + data.getStringExtra("voiceTxt"));
                String voiceTxt = data.getStringExtra("voiceTxt");
                // length() is called on the extra directly, so a RESULT_OK intent is expected to
                // carry voiceTxt.
                if (voiceTxt.length() > 0) {
                    if (orderAdapter != null) {
                        orderAdapter.applySearch(voiceTxt);
                    }
                    searchText = voiceTxt;
                }
                updateCoverageBadge(optionsMenu);
            }
        } else {
            SalesHelper.getInstance().logInfo(logTag, "onActivityResult: " + data);
        }
    }

    /**
     * Shows the loader, runs loadOrderBookingData on an IO thread and returns to the main thread
     * for onDataLoaded or onLoadError, both of which hide the loader; the subscription is
     * registered with DisposableManager.
     */
    public void loadOrderData() {
            AppUtils.getInstance().showLoader(getActivity(), getResources().getString(R.string.MSG_LOADING));

        DisposableManager.add(createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onDataLoaded(result),
                        error -> onLoadError(error)
                )
        );
    }
    /**
     * Calls applyTaxAndSchemeToItem for each selected line with all three scheme values at zero,
     * so every line gets a scheme amount of 0 and a total of order value plus taxes. An exception
     * is logged and ends the loop, so lines after the failing one keep their earlier amounts.
     */
    private void applyAllSchemeAndTax() {
        double schemeValue = 0;
        double BmSchemeValue = 0;
        double PlainSchemeValueOnMRP=0;
        try {
            for (int i = 0; i < selectedItems.size(); i++) {
                applyTaxAndSchemeToItem(i, schemeValue, BmSchemeValue, PlainSchemeValueOnMRP);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "applyAllSchemeAndTaxAtInvoiceLevel: " + e.getMessage(), e);
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    /**
     * Stores latitude and longitude as strings in SalesHelper's primary and secondary labels.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));

        // A fix whose coordinates both format as "0.0" counts as no location, and both labels are
        // cleared to null.
        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }

    }

    /**
     * Submit is refused while the footer total reads zero; updateCountAndTotal writes it with two
     * decimals, so "0.00" parses to 0. Otherwise the draft is saved before the summary opens, so
     * the summary receives the invoice number chosen in saveOrderDraft.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.orderbooking_submit_btn) {
            if (Double.parseDouble(orderTotalText.getText().toString()) == 0) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
            } else {
                saveOrderDraft();
                openOrderSummary();
            }
        }

    }

    /**
     * Gets the database, preference and calculator singletons, calls prepareScreen on the host
     * cast to MainActivity, so the fragment must be hosted there, and reads fromStockLoadScreen.
     * Retaining the instance keeps fields such as orderList and searchText across configuration
     * changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // retain this fragment
        setRetainInstance(true);

        dataStore = ProductDbHelper.getInstance(getActivity());
        sharedPrefs = PreferenceManager.getInstance();
        orderCalculator = AppHelper.getInstance();


        ((MainActivity) getSFAFragmentActivity()).prepareScreen();

        // Without arguments fromStockLoadScreen stays false.
        if (getArguments() != null) {
            fromStockLoadScreen = getArguments().getBoolean("fromStockLoadScreen");
        }
    }

    /**
     * Clears and inflates the search menu and keeps it for later badge updates. The favorite item
     * is hidden but still gets its icon from the stored flag. When searchText survives from
     * before, the action view is expanded and the query is submitted again so the adapter search
     * is applied once more.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        optionsMenu = menu;

        MenuItem item = menu.findItem(R.id.favorite);
        item.setVisible(false);
        if (dataStore.isFavoriteScreen("3-2")) {
            item.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item.setIcon(R.drawable.ic_favorite_star);
        }
        final MenuItem prodSearch = menu.findItem(R.id.product_search);
        final SearchView searchView = (SearchView) prodSearch.getActionView();
        updateCoverageBadge(menu);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries are upper-cased with the default locale before they reach the adapter
                // and searchText.
                String searchTxt = newText.toUpperCase(Locale.getDefault());
                if (searchTxt.trim().length() >= 0) {
                    if (orderAdapter != null) {
                        orderAdapter.applySearch(searchTxt);
                    }
                    searchText = searchTxt;

                }
                updateCoverageBadge(optionsMenu);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus and clears searchText, so the text is no longer
                // restored on recreation while the adapter keeps the last search.
                searchView.clearFocus();
                searchText = "";
                return true;
            }
        });
        if (!TextUtils.isEmpty(searchText)) {
            String query = searchText;
            prodSearch.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate layout from xml
        return inflater.inflate(R.layout.fragment_purchase_orderbooking, container, false);
    }


    /**
     * The filter item sets filterDialogShowing before showing the dialog so a recreation reopens
     * it. The favorite item flips the stored flag by deleting the row for the screen key and
     * saving it again with the new state, and swaps the icon to match.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.product_filter) {
            filterDialogShowing = true;
            showFilterDialog();

        } else if (item.getItemId() == R.id.product_voice_search) {
            filterDialogShowing = false;
            startVoiceSearch();

        } else if (item.getItemId() == R.id.favorite) {
            if (!dataStore.isFavoriteScreen("3-2")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataStore.deleteFavoriteScreen("3-2");
                dataStore.saveFavoriteScreen("3-2", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataStore.deleteFavoriteScreen("3-2");
                dataStore.saveFavoriteScreen("3-2", false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three lists are written only when selectedItems has entries, and at that point
     * orderAdapter.getSearchList is read, so an adapter must exist. orderList is always written as
     * a Serializable under "orderlist", which restoreState reads first.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {


        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", qtyDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", remarksFocused);
            outState.putInt("entered_uom", enteredUom);
        }
        if (selectedItems != null && !selectedItems.isEmpty()) {
            outState.putParcelableArrayList("qtyList", selectedItems);
            outState.putParcelableArrayList("order_booking_list", (ArrayList<? extends Parcelable>) orderList);
            outState.putParcelableArrayList("search_list", (ArrayList<? extends Parcelable>) orderAdapter.getSearchList());
        }

        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        if (brandText.length() > 0) {
            outState.putString("brand_text", brandText);
        }
        if (categoryText.length() > 0) {
            outState.putString("category_text", categoryText);
        }
        if (schemePosition != -1) {
            outState.putInt("scheme_position", schemePosition);
            outState.putBoolean("is_scheme_dialog_showing", schemeDialogShowing);
        }
        outState.putBoolean("is_filter_dialog_showing", filterDialogShowing);
        outState.putSerializable("orderlist", (Serializable) orderList);
        super.onSaveInstanceState(outState);
    }


    /**
     * Rebuilds selectedItems from orderList after onStop has cleared it, keeping only lines with a
     * quantity above zero.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
            for (OrderProduct orderProduct : orderList) {
                if (orderProduct.getQuantity() > 0)
                    selectedItems.add(orderProduct);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (quantityDialog != null && quantityDialog.isShowing()) {
            quantityDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Clearing selectedItems here makes onStart rebuild it from orderList, whose objects
     * saveQuantity updates in place.
     */
    @Override
    public void onStop() {
        if (selectedItems != null) {
            selectedItems = null;
        }
        AppUtils.getInstance().hideLoader();
        super.onStop();
    }

    /**
     * Order matters: bindViews sets distributorCode and salesmanCode before restoreState can start
     * a load, voiceLauncher exists before any menu use, and userType is read before
     * setupDistributorSpinner needs it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("5-2");
        loginPrefs = PreferenceManager.getInstance();
        userType = loginPrefs.getString("pref_logged_in_user_type");
        bindViews(view);
        voiceLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        restoreState(savedInstanceState);
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        setupDistributorSpinner(view);
    }

    /**
     * Returns names in list order, so spinner position i corresponds to distributors.get(i).
     */
    private List<String> getDistributorNames(List<MdsrMapping> distributors) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < distributors.size(); i++) {
            names.add(distributors.get(i).getDistrName());
        }
        return names;
    }

    /**
     * retailerCode and retailerName both carry distributorCode. distrCode comes from the spinner
     * selection when the spinner has an adapter, which setupDistributorSpinner sets only for OTC
     * users with more than one distributor, and is empty otherwise.
     */
    private void openOrderSummary() {
        Bundle args = new Bundle();
        args.putString("retailerCode", distributorCode);
        args.putString("retailerName", distributorCode);
        args.putString("distrCode", distributorSpinner.getAdapter()==null?"":distributors.get(distributorSpinner.getSelectedItemPosition()).getDistrCode());
        args.putInt("Receipt",1);
        args.putString("invoiceNo", invoiceNo);

        ScreenType screenType = ScreenType.PURCHASE_ORDER_BOOKING_SUMMARY;
        FragmentNavigator navigator = FragmentNavigator.getInstance();
        args.putBoolean("fromStockLoadScreen", fromStockLoadScreen);
            if (!navigator.navigateWithBundleAndBackStack(screenType, !fromStockLoadScreen, getSFAFragmentActivity(), args)) {
                SalesHelper.getInstance().logVerbose("Ordersummaryfragment", "Error in creating fragment");
            }
    }


    /**
     * Finds the footer views and list, labels the total with the currency symbol, and picks the
     * distributor code: DISTR users use their own user code, every other user type the stored
     * distributor code.
     */
    private void bindViews(View view) {
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.orderbooking_layout);
        emptyTagText = (TextView) view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountText = (TextView) view.findViewById(R.id.order_count_txt);
        orderTotalText = (TextView) view.findViewById(R.id.order_total_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.orderbooking_recyclerview);
        Button orderSubmitBtn = (Button) view.findViewById(R.id.orderbooking_submit_btn);
        TextView tv_total_lablel = view.findViewById(R.id.tv_total_label);
        tv_total_lablel.setText(getString(R.string.total_u20b9) + " " + AppUtils.getInstance().getCurrencySymbol() + " ");
        // setup recycle adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // bind view with click event
        orderSubmitBtn.setOnClickListener(PurchaseOrderBookingFragment.this);

        if("DISTR".equalsIgnoreCase(sharedPrefs.getString("pref_user_type"))){
            distributorCode = sharedPrefs.getString("pref_user_code");
        }else {
            distributorCode = sharedPrefs.getString("PREF_DISTRCODE");
        }
        salesmanCode = sharedPrefs.getString("PREF_SALESMANCODE");
    }

    /**
     * True only for ISR users when the AutoPORedirect config equals "Y" in any case;
     * equalsIgnoreCase is called on the stored user type, so that preference must be present.
     */
    private boolean isAutoPoRedirectEnabled() {
        boolean isIsr = sharedPrefs.getString("pref_user_type")
                .equalsIgnoreCase("ISR");
        boolean isAutoRedirectOn = "Y".equalsIgnoreCase(dataStore.getConfigValue("AutoPORedirect"));
        return isIsr && isAutoRedirectOn;
    }

    /**
     * Filter modes passed to the adapter; this class only ever passes ALL_PRODUCTS.
     */
    public enum ProductFilterMode {
        ALL_PRODUCTS,
        ZERO_PRODUCTS,
        NON_ZERO_PRODUCTS
    }

    /**
     * Defers loadOrderBookingData until subscription, so the database work runs on the scheduler
     * chosen in loadOrderData.
     */
    private Observable<Object> createLoadObservable() {
        return Observable.create(emitter -> {
            loadOrderBookingData(emitter);
        });
    }

    private void onRemarksFocusChanged(View view, boolean hasFocus) {
        remarksFocused = hasFocus;
    }

    /**
     * Closes the dialog without saving and resets all tracked dialog state, so a later recreation
     * does not reopen it.
     */
    private void dismissQtyDialog(Dialog dlg, View btn) {
        dlg.dismiss();
        qtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        remarksFocused = false;
    }

    /**
     * The Enter key or the IME Done action submits exactly as the button does; returning false
     * leaves the default editor handling in place.
     */
    private boolean onQtyEditorAction(EditText qtyEdit, OrderProduct orderData,
                                      Spinner uomSpinner, EditText remarksEdit,
                                      int pos, Dialog dlg, TextView v, int actionId,
                                      KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit(qtyEdit, orderData, uomSpinner, remarksEdit, pos, dlg);
        }
        return false;
    }

    private void onQtyDialogSubmit(EditText qtyEdit, OrderProduct orderData,
                                   Spinner uomSpinner, EditText remarksEdit,
                                   int pos, Dialog dlg, View btn) {
        validateAndSubmit(qtyEdit, orderData, uomSpinner, remarksEdit, pos, dlg);
    }

    /**
     * Runs on the IO thread. With auto redirect on, each product that already carries a quantity
     * gets its editability from the POQuantityEdit config and a line value computed from its
     * available quantity in its default unit. One item is emitted and the stream completes, which
     * leads to onDataLoaded.
     */
    private void loadOrderBookingData(ObservableEmitter emitter) {
        if (orderList != null) {
            orderList.clear();
        }
        primaryCode = dataStore.getTaxRegionCode();
        secondaryCode = dataStore.getTaxRegionCode();
        orderList = dataStore.getPurchaseOrderProducts(distributorCode, salesmanCode,
                isAutoPoRedirectEnabled());

        if (isAutoPoRedirectEnabled()) {
            boolean isPOQuantityEditable = "Y".equalsIgnoreCase(dataStore.getConfigValue("POQuantityEdit"));
            for (OrderProduct orderData : orderList) {
                if (orderData.getQuantity() > 0) {
                    orderData.setQtyEditable(isPOQuantityEditable);
                    orderData.setOrderValue(BigDecimal.valueOf(orderCalculator.getLineValue(orderData, orderData.getDefaultUomid(), orderData.getAvailQty().intValue())));
                }
            }

        }

        emitter.onNext(true);
        emitter.onComplete();
    }


    /**
     * Runs on the main thread after the load completes.
     */
    private void onDataLoaded(Object result) {
        AppUtils.getInstance().hideLoader();
        populateList();
    }

    private static void onLoadError(Throwable throwable) {
        AppUtils.getInstance().hideLoader();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * Every tap on a list row opens the dialog in order-quantity mode.
     */
    private void onProductClick(View view, int position) {
        showQuantityDialog(position, 81);
    }

    /**
     * Wraps loadOrderData so an exception while starting the load is caught, and logged only when
     * a debugger is attached.
     */
    private void retryLoad() {
        try {
            loadOrderData();
        } catch (Exception e) {
            if (Debug.isDebuggerConnected())
                SalesHelper.getInstance().logException(logTag, "run: " + e.getMessage(), e);
        }
    }
    /**
     * Adds each line with a quantity above zero to selectedItems, builds a new adapter when
     * orderList has items, then loads brand names, shows the list or the empty tag, and refreshes
     * the footer from selectedItems.
     */
    private void populateList() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        for (OrderProduct orderProduct : orderList) {
            if (orderProduct.getQuantity() > 0)
                selectedItems.add(orderProduct);
        }

        // With an empty list any earlier adapter stays in orderAdapter.
        if (orderList != null && !orderList.isEmpty()) {
            orderAdapter = new PurchaseOrderAdapter(getActivity(), orderList);
        }

        loadBrandNames();
        updateListVisibility();
        updateCountAndTotal(selectedItems, orderCountText, orderTotalText);
    }

    /**
     * Brands are read by the stored distributor and company codes.
     */
    private void loadBrandNames() {
        // Load brand list
        brandNames = new ArrayList<>();
        brandNames.add("All Brands");

        String distCode = sharedPrefs.getString("PREF_DISTRCODE");
        String compCode = sharedPrefs.getString("PREF_CMP_CODE");
        searchResults = dataStore.getBrandList(distCode, compCode, "m_Vansales_Products");
        for (OrderProduct item : searchResults) {
            brandNames.add(item.getBrandName());
        }
    }

    /**
     * Needs orderAdapter to be set whenever orderList is not empty, which populateList ensures
     * just before calling this.
     */
    private void updateListVisibility() {
        if (!orderList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);

            recyclerView.setAdapter(orderAdapter);
            orderAdapter.setOnItemClickListener(
                    (view, position) -> PurchaseOrderBookingFragment.this.onProductClick(view, position)
            );
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
        updateCoverageBadge(optionsMenu);
    }

    /**
     * Builds unit choices from the unit master for the product's group, then appends the units
     * from getAdditionalUoms to both the display list and the id list so their indices stay
     * aligned. On first show the entry whose id equals unitMapped is selected, and if several
     * match the last one wins; for example ids [A, B, C] with unitMapped B select index 1.
     */
    private void setUomSpinner(OrderProduct getqtyList, String product_uom, String unitMapped,
                               Spinner uomSpinner, boolean isFirstTime) {
        List<String> uomList = new ArrayList<>();
        List<String> uomTypeIdList = new ArrayList<>();

        List<OrderProduct> productList =
                dataStore.getUomList(product_uom, "m_Vansales_UomMaster");

        for (int i = 0; i < productList.size(); i++) {
            uomList.add(productList.get(i).getDefaultUomid());
            uomTypeIdList.add(productList.get(i).getUomGroupId());
        }

        uomTypeIdList.addAll(orderCalculator.getAdditionalUoms(getqtyList));
        uomList.addAll(orderCalculator.getAdditionalUoms(getqtyList));

        ArrayAdapter<String> uomAdapter =
                new ArrayAdapter<>(getSFAFragmentActivity(),
                        android.R.layout.simple_spinner_item,
                        uomList);

        uomAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        uomSpinner.setAdapter(uomAdapter);

        if (isFirstTime) {
            for (int i = 0; i < uomTypeIdList.size(); i++) {
                if (String.valueOf(uomTypeIdList.get(i)).equals(unitMapped)) {
                    uomSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * With saved state, the lists, dialog and filter fields are restored and the list is rebuilt
     * from them without a database read; without it the load is posted after 100 ms. The saved
     * filter is then reapplied, and an open quantity dialog is reopened at its position ahead of a
     * pending filter dialog.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A non-empty order_booking_list read in restoreListState replaces this value.
            orderList = (ArrayList<OrderProduct>) SalesHelper.getSerializableCompat(savedInstanceState, "orderlist");

            restoreDialogState(savedInstanceState);
            restoreListState(savedInstanceState);
            restoreFilterState(savedInstanceState);

            populateList();
        } else {

            new Handler().postDelayed(() -> retryLoad(), 100);
        }
        if (orderAdapter != null) {
            orderAdapter.applyFilter(productFilter, brandText, selectedBrandCode, categoryText);
        }
        if (qtyDialogShowing && qtyPosition != -1) {
            showQuantityDialog(qtyPosition, 81);
        } else if (filterDialogShowing) {
            showFilterDialog();
        }
    }

    /**
     * Writes the converted total quantity, raw quantity, line value, remarks and unit onto the
     * product, which is the same object held in orderList, and updates the adapter row. remove
     * drops one matching entry before the add, so the line moves to the end of selectedItems. The
     * footer is recomputed from orderList, counting only lines with a quantity above zero.
     */
    private void saveQuantity(double quantity, OrderProduct orderData, String uom, String remarks, int pos, Dialog dlg) {

        orderData.setTotQty(AppHelper.getInstance().getTotalQty(orderData, uom, quantity));
        orderData.setQuantity(quantity);
        orderData.setStockCheckQty(orderData.getStockCheckQty());
        double totalPrice = orderCalculator.getLineValue(orderData, uom, quantity);
        orderData.setOrderValue(BigDecimal.valueOf(totalPrice));
        orderData.setRemarks(remarks);
        orderData.setUomId(uom);
        orderData.setStockUomId(orderData.getStockUomId());

        orderAdapter.updateItem(pos, quantity, totalPrice, remarks, uom);

        if (selectedItems != null) {
            if (selectedItems.contains(orderData)) {
                selectedItems.remove(orderData);
            }
        }
        if (selectedItems != null) {
            selectedItems.add(orderData);
        }

        dlg.dismiss();
        updateCountAndTotal(orderList, orderCountText, orderTotalText);

        qtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        remarksFocused = false;
    }

    /**
     * Keys mirror those written by onSaveInstanceState; absent keys leave the current field values
     * untouched.
     */
    private void restoreDialogState(Bundle bundle) {
        if (bundle.containsKey("is_qty_dialog_showing")) {
            qtyDialogShowing = bundle.getBoolean("is_qty_dialog_showing", false);
        }
        if (bundle.containsKey("qty_position")) {
            qtyPosition = bundle.getInt("qty_position", -1);
        }
        if (bundle.containsKey("entered_qty")) {
            enteredQty = bundle.getString("entered_qty", "0");
        }
        if (bundle.containsKey("entered_remarks")) {
            enteredRemarks = bundle.getString("entered_remarks", "");
        }
        if (bundle.containsKey("is_remarks_focused")) {
            remarksFocused = bundle.getBoolean("is_remarks_focused", false);
        }
        if (bundle.containsKey("entered_uom")) {
            enteredUom = bundle.getInt("entered_uom");
        }
    }

    /**
     * Adapter lists are replaced only when an adapter already exists at restore time.
     */
    private void restoreListState(Bundle bundle) {
        if (bundle.containsKey("qtyList")) {
            selectedItems = SalesHelper.getParcelableArrayListCompat(
                    bundle, "qtyList", OrderProduct.class);
        }
        if (bundle.containsKey("order_booking_list")) {
            orderList = SalesHelper.getParcelableArrayListCompat(
                    bundle, "order_booking_list", OrderProduct.class);
        }
        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (bundle.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayListCompat(
                    bundle, "search_list", OrderProduct.class);
        }
        if (orderAdapter != null && orderList != null && searchList != null) {
            orderAdapter.restoreLists(orderList, searchList);
            orderAdapter.notifyDataSetChanged();
        }
        if (bundle.containsKey("search_text")) {
            searchText = bundle.getString("search_text", "");
        }
    }

    private void restoreFilterState(Bundle bundle) {
        if (bundle.containsKey("brand_text")) {
            brandText = bundle.getString("brand_text", "");
        }
        if (bundle.containsKey("category_text")) {
            categoryText = bundle.getString("category_text", "");
        }
        if (bundle.containsKey("is_scheme_dialog_showing")) {
            schemeDialogShowing = bundle.getBoolean("is_scheme_dialog_showing", false);
        }
        if (bundle.containsKey("is_filter_dialog_showing")) {
            filterDialogShowing = bundle.getBoolean("is_filter_dialog_showing", false);
        }
        if (bundle.containsKey("scheme_position")) {
            schemePosition = bundle.getInt("scheme_position");
        }
    }

    /**
     * Reapplies the current brand and category filter and refreshes the badge count, which depends
     * on the filtered item count.
     */
    private void applyFilters() {
        if (orderAdapter != null) {
            orderAdapter.applyFilter(productFilter, brandText, selectedBrandCode, categoryText);
        }
        if (optionsMenu != null) {
            updateCoverageBadge(optionsMenu);
        }
    }

    /**
     * Checks in order that a unit is selected, that the quantity field is not empty, and that the
     * quantity converted by getConvertedQty reaches getMinEditableQty; only then does
     * submitQuantity run. For example, with a minimum of 5 a converted 4 shows "Please Enter Qty
     * greater than 4".
     */
    private void validateAndSubmit(EditText qtyEdit, OrderProduct orderData, Spinner uomSpinner, EditText remarksEdit, int pos, Dialog dlg) {
        String unit;

        // A spinner with no selection returns null from getSelectedItem, so toString throws; the
        // catch turns that into an empty unit and the unit snackbar.
        try {
            unit = uomSpinner.getSelectedItem().toString();
        } catch (Exception e) {
            unit = "";
            SalesHelper.getInstance().logException(logTag, "setOnSubmitClick: " + e.getMessage(), e);
        }

        if (!unit.isEmpty()) {
            if (!qtyEdit.getText().toString().isEmpty()) {
                if ((orderCalculator.getConvertedQty(orderData, uomSpinner.getSelectedItem().toString(), Double.parseDouble(qtyEdit.getText().toString()))) < orderData.getMinEditableQty().intValue()) {
                    qtyEdit.setError("Please Enter Qty greater than " + (orderData.getMinEditableQty().intValue() - 1));
                } else {
                    submitQuantity(Double.parseDouble(qtyEdit.getText().toString()), orderData, uomSpinner.getSelectedItem().toString(), remarksEdit, pos, dlg);
                }

            } else
                qtyEdit.setError(getString(R.string.error_quantity));
        } else
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getString(R.string.error_uom), Snackbar.LENGTH_LONG);
    }

    /**
     * Rejects, each with its own snackbar, a fractional quantity in a unit that isDecimalUom does
     * not accept, then a negative or fractional converted quantity, then a negative total
     * quantity; otherwise saveQuantity stores the line. For example 2.5 in a whole-number unit
     * stops at the first check, and 3 converting to 7.5 stops at the second.
     */
    private void submitQuantity(double quantity, OrderProduct orderData,
                                String uom, EditText remarksEdit, int pos, Dialog dialog) {

        double weightValue = orderCalculator.getConvertedQty(orderData, uom, quantity);
        if (!orderCalculator.isDecimalUom(uom)
                && quantity % 1 != 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getResources().getString(R.string.decimal_quailty)
                    + " (" + uom + ") " + getResources().getString(R.string.quantity), Snackbar.LENGTH_LONG);
        } else {
            if (weightValue < 0 || weightValue % 1 != 0) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getString(R.string.error_weight), Snackbar.LENGTH_LONG);
            } else {
                if ((orderCalculator.getTotalQty(orderData, uom, quantity)) >= 0) {
                    saveQuantity(quantity, orderData, uom,
                            remarksEdit.getText().toString(), pos, dialog);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getString(R.string.error_weight_less_than_prod) + orderData.getNetWeight() + " " + orderData.getWeightType(), Snackbar.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Builds a new non-cancelable dialog for orderList.get(position), fills unit, quantity and
     * remarks from the product or from the saved entered values, and keeps the line total up to
     * date as quantity or unit change. qtyDialogShowing and qtyPosition are set after show so
     * onSaveInstanceState can restore the dialog.
     */
    private void showQuantityDialog(int position, int clickID) {
        final Dialog quantityDailogBox = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        quantityDialog = quantityDailogBox;
        if (quantityDailogBox.isShowing()) {
            return;
        }
        quantityDailogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quantityDailogBox.setCanceledOnTouchOutside(false);
        quantityDailogBox.setCancelable(false);
        quantityDailogBox.setContentView(R.layout.quantity_dialog_purchase_order);
        OrderProduct getOrder = orderList.get(position);
        rootView = quantityDailogBox.findViewById(R.id.qty_dialog_layout);
        TextView productName = (TextView) quantityDailogBox.findViewById(R.id.qty_dialog_title);
        final TextView totalPrice = (TextView) quantityDailogBox.findViewById(R.id.line_tot_price_txt);
        TextView qtySIH = (TextView) quantityDailogBox.findViewById(R.id.qty_sih_txt);
        final EditText mQuantityEdt = (EditText) quantityDailogBox.findViewById(R.id.qty_edt);
        TextView mTvType = (TextView) quantityDailogBox.findViewById(R.id.tvQuantity);

        final Spinner uomSpinner = (Spinner) quantityDailogBox.findViewById(R.id.spinner_uom);
        Button submitTxt = (Button) quantityDailogBox.findViewById(R.id.qty_submit_btn);
        Button cancelTxt = (Button) quantityDailogBox.findViewById(R.id.qty_cancel_btn);
        final EditText remarksEdit = (EditText) quantityDailogBox.findViewById(R.id.edt_remarks);

        productName.setText(getOrder.getProdShortName());
        qtySIH.setText(String.valueOf(getResources().getString(R.string.soh) + " : " + orderList.get(position).getStockInHand()));

        final String product_uom = getOrder.getUomGroupId();

        String orderUomId = getOrder.getDefaultUomid();

        // 81 opens the dialog for the order quantity, anything else for the stock quantity
        if (clickID == 81) {

            // The id from resolveUomId, built from the default unit and the unit saved on the
            // line, is the one setUomSpinner tries to select.
            String xUomId = orderCalculator.resolveUomId(orderUomId, getOrder.getUomId());

            setUomSpinner(getOrder, product_uom, xUomId,
                    uomSpinner, enteredUom == -1);

            if (getOrder.getQuantity() > 0) {
                mQuantityEdt.setText(String.valueOf(getOrder.getQuantity()));
            }
            mTvType.setText(getActivity().getString(R.string.quantity));

        } else {

            // Stock mode uses the line's stock unit and shows the stock-check quantity through
            // formatQty.
            String xUomId = orderCalculator.resolveUomId(orderUomId, getOrder.getStockUomId());

            setUomSpinner(getOrder, product_uom, xUomId,
                    uomSpinner, enteredUom == -1);

            if (getOrder.getStockCheckQty() > 0) {
                mQuantityEdt.setText(AppHelper.getInstance().formatQty(getOrder.getStockCheckQty()));
            }
            mTvType.setText(getActivity().getString(R.string.stock));
        }

        // These run after setUomSpinner and the field fill, so a unit index and quantity text
        // saved across recreation override the defaults just set.
        orderCalculator.restoreUomSelection(enteredUom, uomSpinner);
        orderCalculator.restoreEnteredQty(enteredQty, mQuantityEdt);
        remarksEdit.setText(orderCalculator.getRemarks(enteredRemarks, getOrder));
        orderCalculator.restoreRemarksFocus(remarksFocused, remarksEdit);

        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept so the remarks survive recreation; dismissing or saving clears it.
                enteredRemarks = editable.toString();
            }
        });

        remarksEdit.setOnFocusChangeListener(this::onRemarksFocusChanged);

        // Puts the cursor after any prefilled quantity.
        mQuantityEdt.setSelection(mQuantityEdt.getText().toString().length());

        mQuantityEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the raw text and recomputes the line value in the selected
                // unit, shown with two decimals; for example 12.5 shows as "12.50".
                enteredQty = s.toString();
                double getCurrentQty = orderCalculator.getCurrentQty(mQuantityEdt);
                double getTotalPrice = orderCalculator.getLineValue(getOrder, uomSpinner.getSelectedItem().toString(), getCurrentQty);
                totalPrice.setText(String.format(Locale.US, "%.2f", getTotalPrice));
            }
        });

        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A stored index stops setUomSpinner from applying the mapped unit the next time
                // the dialog is built.
                enteredUom = i;
                double getCurrentQty = orderCalculator.getEnteredQty(mQuantityEdt);

                double getTotalPrice = orderCalculator.getLineValue(getOrder, uomSpinner.getSelectedItem().toString(),
                        getCurrentQty);
                totalPrice.setText(String.format(Locale.US, "%.2f", getTotalPrice));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // cancel button click
        cancelTxt.setOnClickListener(v -> dismissQtyDialog(quantityDailogBox, v));

        // Shows the starting total for a prefilled quantity, since the text watcher was added
        // after the text was set and does not fire for it.
        if (!"".equals(mQuantityEdt.getText().toString())) {
            double getCurrentQty = Double.parseDouble(mQuantityEdt.getText().toString());
            double getTotalPrice = orderCalculator.getLineValue(getOrder, uomSpinner.getSelectedItem().toString(),
                    getCurrentQty);
            totalPrice.setText(String.format(Locale.US, "%.2f", getTotalPrice)); // display total price
        }

        mQuantityEdt.setOnEditorActionListener((v, actionId, event) ->
                onQtyEditorAction(mQuantityEdt, getOrder, uomSpinner, remarksEdit,
                        position, quantityDailogBox, v, actionId, event));

        // submit button clicks

        submitTxt.setOnClickListener(v -> onQtyDialogSubmit(mQuantityEdt, getOrder, uomSpinner, remarksEdit, position, quantityDailogBox, v));
        quantityDailogBox.show();

        // display keyboard down with force
        mQuantityEdt.requestFocus();
        // Forces the soft keyboard open so the quantity can be typed at once.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        qtyDialogShowing = true;
        qtyPosition = position;

    }

    /**
     * The line's order value is the base: net and total are first set to it and the scheme amount
     * to the sum of the three scheme values. For each tax row the scheme-reduced base becomes the
     * net amount, and CGST, SGST, UTGST or IGST rows store their percent and tax. The total is
     * base plus the four taxes minus the scheme sum; if calculateTaxValue gives 9 for CGST and 9
     * for SGST on base 100 with no scheme, the total is 118.
     */
    private void applyTaxAndSchemeToItem(int position, double schemeValue, double BMschemeValue, double plainSchemeValueOnMRP) {

        double cNetWeight = selectedItems.get(position)
                .getOrderValue().doubleValue();

        double cCgstValue = 0;
        double cSgstValue = 0;
        double cUTGstvalue = 0;
        double cIgstValue = 0;
        double totalSchemeAmount = schemeValue + BMschemeValue + plainSchemeValueOnMRP;
        selectedItems.get(position).setSchemeAmount(BigDecimal.valueOf(totalSchemeAmount));
        selectedItems.get(position).setNetAmount(BigDecimal.valueOf(cNetWeight));
        selectedItems.get(position).setTotalAmount(BigDecimal.valueOf(cNetWeight));


        SalesHelper.getInstance().logInfo(logTag, "qunatityDailogClose: " + primaryCode + " | " + secondaryCode);
        // Apply Tax
        List<TaxDetail> taxCodeList = orderCalculator.getTaxDetails(selectedItems.get(position), primaryCode, secondaryCode);

        for (TaxDetail taxCode : taxCodeList) {

            double cReduceSchemeVlaue = orderCalculator.reduceScheme(totalSchemeAmount, cNetWeight, taxCode.getSchemeReduce());

            // Net amount ends as the reduced value from the last tax row; with no tax rows it
            // stays at the order value.
            selectedItems.get(position).setNetAmount(BigDecimal.valueOf(cReduceSchemeVlaue));

            // find the Tax perc for order item
            if (taxCode.getTaxName().equalsIgnoreCase("CGST")) {
                cCgstValue = orderCalculator.calculateTaxValue(cReduceSchemeVlaue, taxCode.getOutputTaxPerc());
                selectedItems.get(position).setCgstperc(taxCode.getOutputTaxPerc());
                selectedItems.get(position).setCgstvalue(BigDecimal.valueOf(cCgstValue));
            }
            if (taxCode.getTaxName().equalsIgnoreCase("SGST")) {
                cSgstValue =orderCalculator.calculateTaxValue(cReduceSchemeVlaue, taxCode.getOutputTaxPerc());
                selectedItems.get(position).setSgstPerc(taxCode.getOutputTaxPerc());
                selectedItems.get(position).setSgstValue(BigDecimal.valueOf(cSgstValue));
            }
            if (taxCode.getTaxName().equalsIgnoreCase("UTGST")) {
                cUTGstvalue = orderCalculator.calculateTaxValue(cReduceSchemeVlaue, taxCode.getOutputTaxPerc());
                selectedItems.get(position).setUtgstPerc(taxCode.getOutputTaxPerc());
                selectedItems.get(position).setUtgstValue(BigDecimal.valueOf(cUTGstvalue));
            }

            if (taxCode.getTaxName().equalsIgnoreCase("IGST")) {
                cIgstValue = orderCalculator.calculateTaxValue(cReduceSchemeVlaue, taxCode.getOutputTaxPerc());
                selectedItems.get(position).setIgstPerc(taxCode.getOutputTaxPerc());
                selectedItems.get(position).setIgstvalue(BigDecimal.valueOf(cIgstValue));
            }
        }
        selectedItems.get(position).setTotalAmount(BigDecimal.valueOf(cNetWeight + cCgstValue + cSgstValue + cUTGstvalue + cIgstValue - totalSchemeAmount));
    }

    /**
     * HierarchySelection below 5 opens the brand dialog with brandNames, and 5 or more opens the
     * product filter dialog; the config value must parse as an integer.
     */
    private void showFilterDialog() {
        String orderType = dataStore.getConfigValue("HierarchySelection");
        if (Integer.parseInt(orderType) < 5) {
            MessageUtils.showBrandFilterDialog(getSFAFragmentActivity(), brandFilterListener, getResources().getString(R.string.brand_filter), brandNames);
        } else
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(), productFilterListener, getResources().getString(R.string.product_filter), "m_van_sales_product_filters");
    }

    /**
     * Hidden unless the user is OTC and has more than one distributor; with one or none no adapter
     * is set, and saveOrderDraft and openOrderSummary check for that to fall back.
     */
    private void setupDistributorSpinner(View view) {
        distributorSpinner = view.findViewById(R.id.mdsrSpinner);
        distributorSpinner.setVisibility(View.GONE);
        if (userType.equalsIgnoreCase("OTC")) {
            distributors = dataStore.getDistributors();
            if (distributors.size() > 1) {
                distributorSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        getSFAFragmentActivity(),
                        android.R.layout.simple_spinner_item,
                        getDistributorNames(distributors)
                );
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                distributorSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Uses the spinner's distributor for OTC users with a spinner adapter, else distributorCode. A
     * pending invoice for that code replaces invoiceNo, otherwise an existing invoiceNo is kept
     * and only a null one gets a new UUID. Selected lines then get tax and scheme values and are
     * saved under that invoice with the company code and current time; with no selected lines
     * nothing is written.
     */
    private void saveOrderDraft() {
        String distrCode = userType.equalsIgnoreCase("OTC") && distributorSpinner.getAdapter() != null
                ?distributors.get(distributorSpinner.getSelectedItemPosition()).getDistrCode()
                :distributorCode;

        String existingInvoice = dataStore.getPendingOrderNo(
                "t_purchaseOrderBooking",
                distrCode,
                "", "", ""
        );
        if (existingInvoice != null && !existingInvoice.isEmpty()) {
            invoiceNo = existingInvoice;

        }else if (invoiceNo == null) {
        invoiceNo = UUID.randomUUID().toString();
    }

    if (selectedItems != null && !selectedItems.isEmpty()) {
        applyAllSchemeAndTax();
        dataStore.savePurchaseOrder(
                invoiceNo,
                sharedPrefs.getString("PREF_CMP_CODE"),
                distrCode, DateUtils.getCurrentDateTime(),
                selectedItems
        );
    }
}

/**
 * The voice activity's result comes back through voiceLauncher to onResult.
 */
private void startVoiceSearch() {
    Intent intent = new Intent(getActivity(), VoiceToStringActivity.class);
    voiceLauncher.launch(intent, 600, this);
}
    /**
     * Counts lines with a quantity above zero and sums their order values, writing the total with
     * two decimals in US format; null or empty input shows 0 and "0.00". For example quantities 2,
     * 0 and 1 with values 50 and 25 on the non-zero lines give 2 and "75.00". Null views are
     * skipped.
     */
    protected static void updateCountAndTotal(List<OrderProduct> selectedProducts,
                                              TextView countTextView,
                                              TextView totalTextView) {
        int count = 0;
        double total = 0.0;
        if (selectedProducts != null && !selectedProducts.isEmpty()) {
            for (OrderProduct item : selectedProducts) {
                if (!(item.getQuantity() > 0)) {
                    continue;
                }
                count++;
                total += item.getOrderValue().doubleValue();
            }
        }
        if (countTextView != null) {
            countTextView.setText(String.valueOf(count));
        }
        if (totalTextView != null) {
            totalTextView.setText(String.format(Locale.US, "%.2f", total));
        }
    }
    /**
     * Sets a fresh action view on the badge item at each call and shows the adapter's item count,
     * or "00" when there is no adapter or it is empty; the menu must contain all_prod_count.
     */
    public void updateCoverageBadge(Menu optionsMenu) {
        if (optionsMenu != null) {
            MenuItem allMenuItem = optionsMenu.findItem(R.id.all_prod_count);
            allMenuItem.setActionView(R.layout.coverage_msg);
            TextView rootView = (TextView) allMenuItem.getActionView()
                    .findViewById(R.id.coverage_txt);
            if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                rootView.setText(String.valueOf(orderAdapter.getItemCount()));
            } else {
                rootView.setText("00");
            }
        }
    }
}
