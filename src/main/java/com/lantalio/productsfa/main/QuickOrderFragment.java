/*
 * Runs the quick order screen for one retailer: loads that retailer's products off the main
 * thread, lists them with brand, category, stock and column filters, takes quantities and free
 * quantities, works out schemes and GST-style taxes, then checks and saves the order and opens the
 * summary screen. onCreate reads the arguments and preferences and picks the regular or van-sales
 * tables. onViewCreated binds the views and sort chips, then restoreState either rebuilds from a
 * saved bundle or starts the background load, whose onLoadComplete builds the adapter.
 * orderProducts holds every listed product and qtyList holds the lines that are validated and
 * saved; both refer to the same product objects. Submitting runs validateOrder on an io thread and
 * onOrderSubmitted either navigates on or scrolls to the failing row.
 */
package com.lantalio.productsfa.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ValidationStep;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.BrandFilterAdapter;
import unnamed.DateUtils;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.FormModel;
import unnamed.FragmentNavigator;
import io.reactivex.schedulers.Schedulers;
import unnamed.KeyboardActionHandler;
import unnamed.LocationCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import unnamed.MultiTypeAdapter;
import io.reactivex.Observable;
import unnamed.OrderConfig;
import unnamed.OrderBookingAdapter;
import unnamed.OrderBookingFilterItemBinding;
import unnamed.OrderBookingFragment;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReasonAdapter;
import unnamed.ReasonEntry;
import unnamed.ScreenType;
import unnamed.SchemeDetailPagerAdapter;
import unnamed.SchemeCalculator;
import unnamed.SchemeModel;
import unnamed.SortItem;
import unnamed.TagItemBinding;
import unnamed.TaxDetail;
import kotlin.Unit;
import androidx.viewbinding.ViewBinding;

public class QuickOrderFragment extends BaseFragment implements View.OnClickListener, LocationCallback, OrderConfig {

    /**
     * Tag used by every log call in this fragment.
     */
    private static final String logTag = OrderBookingFragment.class.getSimpleName();
    RecyclerView suggestedRecycler;
    ImageView favoriteIcon;
    LinearLayout line2Layout;
    LinearLayout perUnitLayout;
    private BottomSheetDialog bottomSheetDialog;
    private TextView coverageText;
    private Menu optionsMenu;
    private KeyboardView keyboardView;
    private RecyclerView orderRecycler;
    private TextView orderTotalText;
    private CoordinatorLayout rootLayout;
    private TextView orderCountText;
    private ProductDbHelper dataStore;
    private PreferenceManager prefStore;
    private SearchView productSearch;
    /**
     * Label prefixes for the stats row; onCreate replaces all four with localized string
     * resources, so these literals only show if a view is updated before onCreate runs.
     */
    private String sihLabel = "SIH : ";
    private String soqLabel = "SOQ : ";
    private String mssLabel = "MSS : ";
    private String ppqLabel = "PPQ : ";
    private TextView ppqText, stockInHandText, soqText, prodPriceTotalText, perUnitLabel, perUnitPriceText, mssQtyText;
    private TextView emptyTagText;
    private SchemeCalculator schemeHelper;
    private Spinner brandSpinner;
    private Dialog filterDialog;
    private RecyclerView sortRecycler;
    private TextView schemeDetailText;
    private LinearLayout schemeDetailLayout;
    private Dialog progressDialog;
    /**
     * Invoice id shared by the header, line and scheme rows of one save; it is taken from an
     * existing saved row for this retailer when there is one, otherwise generated once as a random
     * UUID and reused on later saves.
     */
    private String invoiceId = null;
    /**
     * Also picks the route code and order key used when saving, and turns off the StockTake weight
     * check in validateOrder.
     */
    private int orderMode = 0;  // 1 -> new retailer
    private List<String> categoryList;
    private OrderBookingAdapter orderAdapter;
    /**
     * Committed brand and category filters passed to orderAdapter.applyFilters; the pending fields
     * below hold dialog choices that are not yet applied and are reset by clearSelection.
     */
    private String brandFilter = "";
    private String categoryFilter = "";
    private String pendingBrand = "";
    /**
     * Set from the database during a non-van load and passed to the adapter; when true,
     * hasUnfilledMustSell skips its check entirely.
     */
    private boolean hasMatchingRecords = false;
    /**
     * Reason picked in the reason dialog or copied from the customer record on submit; both are
     * written with the order by saveOrderWithReason and cleared on cancel.
     */
    private String reasonCode = "", reasonName = "";
    /**
     * Comma-terminated list of validated categories with no ordered product, built in onClick,
     * shown in the reason dialog and passed to the summary screen.
     */
    String categoryCodes = "";
    private boolean reasonAccepted = true;

    /**
     * Row in orderProducts that onOrderSubmitted scrolls to when validation fails; each failing
     * check copies its own index here.
     */
    private int errorIndex = 0;
    private List<String> brandNames;
    /**
     * Only stores the spinner choice as pending; onFilterSubmit later reads the spinner directly,
     * so a pending value matters only when the filter dialog is rebuilt before submit.
     */
    private AdapterView.OnItemSelectedListener brandSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            SalesHelper.getInstance().logDebug("Slected pos", "" + position);
            // Indexes brandNames by spinner position, which holds because the filter dialog's
            // brand spinner adapter is built from that same list.
            pendingBrand = brandNames.get(position);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            SalesHelper.getInstance().logDebug("brandSpinnerListener", "onNothingSelected");
        }
    };
    private String pendingCategory = "";
    private String transactionCode;
    private String orderKey;
    private String retailerCode;
    private String retailerName;
    private String newRouteCode;
    /**
     * Lookup lists filled by loadOrderDataAsync and handed together to
     * calculator.prepareOrderCalculation; schemeModels also feeds scheme matching, the scheme
     * dialog and applyAllSchemes.
     */
    private List<String> orderCodes = new ArrayList<>();
    private List<String> uomIds = new ArrayList<>();
    private List<OrderProduct> orderProducts = new ArrayList<>();
    private List<String> batchCodes = new ArrayList<>();
    private List<SchemeModel> schemeModels = new ArrayList<>();
    private List<String> companyUoms = new ArrayList<>();
    /**
     * Schemes tracked per product; removeSchemeForProduct drops the entries for a product whenever
     * its quantity is re-entered.
     */
    private List<SchemeModel> pendingSchemes = new ArrayList<>();
    boolean reasonRequired = false;
    private Boolean vanFreeQtyEnabled = Boolean.FALSE;
    /**
     * Same pattern as the brand listener: records the pending category, which
     * restoreSpinnerSelection prefers over the committed one.
     */
    AdapterView.OnItemSelectedListener categorySpinnerListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    pendingCategory = categoryList.get(position);
                    SalesHelper.getInstance().
                            logDebug(getClass().getSimpleName(), pendingCategory);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    SalesHelper.getInstance().
                            logDebug(getClass().getSimpleName(), "onNothingSelected");
                }
            };
    /**
     * Order lines that validation and saving work on. syncQtyList fills it with every product
     * after each reload, applyQuantity moves an edited product to its end, and it is saved in and
     * restored from the instance state bundle.
     */
    private ArrayList<OrderProduct> qtyList;
    private boolean qtyDialogShowing = false;
    private boolean filterDialogShowing = false;
    private boolean schemeDialogShowing = false;
    private boolean remarksFocused = false;
    private String enteredQty = "", enteredRemarks = "";
    /**
     * Position -1 means no quantity or scheme dialog is open; onSaveInstanceState only writes the
     * quantity dialog fields when qtyPosition is not -1.
     */
    private int qtyPosition = -1, schemePosition = -1, enteredUom = -1;
    private String searchText = "";
    /**
     * Keys shared by the fragment arguments, the saved instance state and the bundle passed to the
     * summary screen.
     */
    private String newRetailerRouteKey = "newRetailerRouteCode";
    private String newRetailerKey = "NewRetailer";
    private String retailerCodeKey = "retailerCode";
    private String retailerNameKey = "retailerName";
    private String previousOrderKey = "isPreviousOrder";
    private String retailerTypeKey = "retailerType";
    /**
     * Stock filter applied to the adapter; pendingFilterStatus, when not null, holds a radio
     * choice not yet committed and wins when a dialog re-checks its radio group.
     */
    private StockFilter filterStatus = StockFilter.ALL_PRODUCTS;
    private List<String> categoryNames;
    private StockFilter pendingFilterStatus = null;
    /**
     * Radio changes only record a pending filter; the filter is committed when the dialog's submit
     * or category handler calls setStockFilter with immediate set to true.
     */
    private RadioGroup.OnCheckedChangeListener stockRadioListener = this::onStockFilterChanged;
    private AppHelper calculator;
    private boolean previousOrder = false;
    /**
     * Brand code passed to applyFilters, set by the brand pickers and spinner; choosing the first
     * brand entry leaves the previous code in place.
     */
    private String sortKey = "";
    /**
     * Schemes for the product being edited, refilled by onQuantityChanged; appliedSchemes holds
     * the ones showSchemeInfo found to apply at the entered quantity.
     */
    private List<SchemeModel> itemSchemes = new ArrayList<>();
    private List<OrderProduct> brandProducts = new ArrayList<>();
    private List<SchemeModel> appliedSchemes = new ArrayList<>();
    /**
     * Sort chips shown above the list; sortItems is filled once and keeps each chip's selected
     * flag and direction across clicks.
     */
    private final MultiTypeAdapter<SortItem> sortAdapter = new MultiTypeAdapter<>();
    private final ArrayList<SortItem> sortItems = new ArrayList<>();
    /**
     * Handles the simple brand picker. brandProducts is offset by one from the picker positions,
     * so picking position 3 reads brandProducts[2] for the sort key, while position 0 leaves
     * sortKey unchanged. The category filter is reset to "All" each time.
     */
    private MessageUtils.PickerListener brandPickerListener = new MessageUtils.PickerListener() {
        @Override
        public void onItemSelected(int position, String selectedBrand) {
            brandFilter = selectedBrand;
            if (!brandProducts.isEmpty()) {
                int brCodeVal = position - 1;
                if (brCodeVal >= 0) {
                    sortKey = brandProducts.get(brCodeVal).getBrandCode();
                }
            }
            categoryFilter = "All";
            if (orderAdapter != null) {
                orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
            }
            updateProductCount();
            filterDialogShowing = false;
            clearSelection();
        }

        public void onCancel() {
            filterDialogShowing = false;
        }
    };
    /**
     * Handles the hierarchy product filter used when HierarchySelection is 5 or more;
     * applyBrandFilter sets the brand name and code before the filters are reapplied.
     */
    private MessageUtils.ProductFilterListener productPickerListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onFilterSelected(int position, String selectedCode, String selectedName) {
            applyBrandFilter(selectedCode, selectedName);
            if (orderAdapter != null) {
                orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
            }
            filterDialogShowing = false;
            updateProductCount();
            clearSelection();
        }

        @Override
        public void onCancel() {
            filterDialogShowing = false;
        }
    };
    private ArrayList<SchemeModel> primarySchemes = new ArrayList<>();
    private ArrayList<SchemeModel> secondarySchemes = new ArrayList<>();
    /**
     * Chooses the billing path (van stock checks and the t_billing table) over order booking in
     * validateOrder, and the van tables in onCreate.
     */
    private boolean vanSalesMode = false;
    /**
     * Error positions set by the check methods: the stock, weight and stock-weight indices point
     * into qtyList, while mustSellErrorIndex points into orderProducts.
     */
    private int stockErrorIndex = 0;
    private int mrpErrorIndex = 0;
    private int stockWeightErrorIndex = 0;
    private int mustSellErrorIndex = 0;
    /**
     * Table names switched to their van-sales counterparts in onCreate when vanSalesMode is set.
     */
    private String uomTable = "m_UomMaster";
    private String productTable = "m_Products";
    private String filterTable = "m_order_product_filters";
    /**
     * Set from the PTR setting; when true, recalculateScheme runs a second tax pass through
     * applyTaxToOrder.
     */
    private boolean includeFocQty = false;
    private String retailerType = "";
    /**
     * Set from VanSalesZeroStockLoad; passed to the van product query and makes
     * checkStockAvailable skip its check.
     */
    private boolean vanZeroStockLoad = false;
    /**
     * These three flags steer the reason check in onClick; onResume resets all three to false, and
     * the reason dialog's submit sets them all to true.
     */
    private Boolean npdSelected = Boolean.FALSE;
    private boolean reasonFlag = false;
    private boolean stockReasonFlag = false;
    private String salesmanCode = "";
    private String routeCode = "";
    /**
     * Confirming the must-sell alert sets that product's must-sell quantity to 0, so the next
     * allMustSellFilled call no longer stops on it.
     */
    private MessageUtils.ConfirmListener mustSellListener = new MessageUtils.ConfirmListener() {
        @Override
        public void onConfirm() {
            orderProducts.get(mustSellErrorIndex).setMustSellQty(0);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Puts the stats and price views back to their zero placeholders and hides the scheme detail
     * panel.
     */
    private void resetSummaryViews() {
        schemeDetailText.setText("");
        stockInHandText.setText(String.valueOf(sihLabel + "0"));
        soqText.setText(String.valueOf(soqLabel + "0"));
        mssQtyText.setText(String.valueOf(mssLabel + "0"));

        prodPriceTotalText.setText("00");
        ppqText.setText(String.valueOf(ppqLabel + "0"));
        perUnitPriceText.setText("");

        schemeDetailLayout.setVisibility(View.GONE);
    }

    /**
     * Recomputes the taxes of one qtyList line from a gross amount. Each recognised tax is charged
     * on gross plus focValue, so free goods are taxed, but the stored total is gross plus the
     * taxes without focValue. With gross 100 and focValue 20, CGST is computed on 120 while the
     * total starts from 100. Tax names other than the four listed add nothing to the total.
     */
    private void applyTaxToOrder(final int index, final List<TaxDetail> taxDetailList, final double lGrossAmt, final double focValue) {
        double lCgstTaxValue = 0, lSgstTaxValue = 0, lUtgstTaxValue = 0, lIgstTaxValue = 0;
        qtyList.get(index).setlGrossAmt(BigDecimal.valueOf(lGrossAmt));
        for (TaxDetail taxDetail : taxDetailList) {
            // Net amount is set inside the loop, so an empty tax list leaves the line's net amount
            // as it was.
            qtyList.get(index).setNetAmount(BigDecimal.valueOf(lGrossAmt));
            if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
                lCgstTaxValue = calculator.calculateTax(lGrossAmt +
                        focValue, taxDetail.getOutputTaxPerc());
                qtyList.get(index).setCgstperc(taxDetail.getOutputTaxPerc());
                qtyList.get(index).setCgstvalue(BigDecimal.valueOf(lCgstTaxValue));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
                lSgstTaxValue = calculator.calculateTax(lGrossAmt + focValue, taxDetail.getOutputTaxPerc());
                qtyList.get(index).setSgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(index).setSgstValue(BigDecimal.valueOf(lSgstTaxValue));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
                lUtgstTaxValue = calculator.calculateTax(lGrossAmt + focValue, taxDetail.getOutputTaxPerc());
                qtyList.get(index).setUtgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(index).setUtgstValue(BigDecimal.valueOf(lUtgstTaxValue));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
                lIgstTaxValue = calculator.calculateTax(lGrossAmt + focValue, taxDetail.getOutputTaxPerc());
                qtyList.get(index).setIgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(index).setIgstvalue(BigDecimal.valueOf(lIgstTaxValue));
            }
        }

        qtyList.get(index).setTotalAmount(BigDecimal.valueOf(lGrossAmt + lCgstTaxValue +
                lSgstTaxValue + lUtgstTaxValue + lIgstTaxValue));
    }

    /**
     * Drops every uncommitted dialog choice; called after each filter submit or cancel so the next
     * dialog opens on the committed filters.
     */
    private void clearSelection() {
        pendingFilterStatus = null;
        pendingBrand = "";
        pendingCategory = "";
    }

    /**
     * Stores an entered quantity on the product. When the mode is 81 it fills the order fields
     * (quantity, base total, value, primary discount, UOM); any other mode fills the stock-check
     * fields and toggles the row's checkbox. In both cases the product is then moved to the end of
     * qtyList and the summary totals are recomputed.
     */
    private void applyQuantity(
            final double inputQty,
            final OrderProduct product,
            final String uomId,
            final int vanProductBillingReq) {
        if (vanProductBillingReq == 81) {

            // Set the required quantity details in  order booking list. It will be reflected in adapter.
            product.setQuantity(inputQty);
            product.setTotQty(calculator.calculateTotalQty(product, uomId, inputQty));
            double orderValue = calculator.calculateOrderValue(product, uomId, inputQty);
            product.setOrderValue(BigDecimal.valueOf(orderValue));
            product.setlGrossAmt(BigDecimal.valueOf(orderValue));
            product.setPrimDiscOrderValue(BigDecimal.valueOf(calculator.calculateDiscountAmount(orderValue, product.getPrimaryDisc())));
            product.setUomId(uomId);
        } else {
            // A stock-check quantity above 0 selects the row and locks its checkbox; 0 or less
            // unselects it and unlocks the checkbox.
            product.setStockConversionFactor(calculator.calculateTotalQty(product, uomId, inputQty));
            product.setStockCheckQty(inputQty);
            product.setStockOrderValue(BigDecimal.valueOf(calculator.calculateOrderValue(product, uomId, inputQty)));

            if (inputQty > 0) {
                product.setItemSelected(true);
                product.setCheckBoxEnabled(false);
            } else {
                product.setItemSelected(false);
                product.setCheckBoxEnabled(true);
            }

            product.setStockUomId(uomId);
        }

        // Removing before adding keeps one entry per product (as judged by equals) and moves the
        // latest edit to the end.
        if (qtyList != null && qtyList.contains(product))
            qtyList.remove(product);

        if (qtyList != null)
            qtyList.add(product);

        calculator.updateSummaryTotals(qtyList, orderCountText, orderTotalText, previousOrder);
    }

    /**
     * Opens the free-quantity dialog for a row. The UOM spinner starts on the product's stock UOM
     * when set, otherwise on its default UOM, and the box shows the current free quantity as a
     * whole number or 0. Submit hands checking and storing to submitFocQty.
     */
    private void showFocQtyDialog(final int position) {
        final Dialog focDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (focDialog.isShowing()) {
            return;
        }
        focDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        focDialog.setCanceledOnTouchOutside(false);
        focDialog.setCancelable(false);
        focDialog.setContentView(R.layout.foc_qty_dialog);
        final OrderProduct product = orderProducts.get(position);

        TextView prodName = (TextView) focDialog.findViewById(R.id.qty_dialog_title);
        TextView quantityTxt = (TextView) focDialog.findViewById(R.id.tvQuantity);
        EditText inputQty = (EditText) focDialog.findViewById(R.id.qty_edt);

        Button submitBtn = (Button) focDialog.findViewById(R.id.qty_submit_btn);
        Button cancleBtn = (Button) focDialog.findViewById(R.id.qty_cancel_btn);
        Spinner uomSpinner = (Spinner) focDialog.findViewById(R.id.spinner_uom);
        LinearLayout qtyLy = (LinearLayout) focDialog.findViewById(R.id.qty_dialog_layout);

        final String[] quantity = {""};
        prodName.setText(product.getProdShortName());
        String uomGroupId = product.getUomGroupId();
        String defaultUomid = product.getDefaultUomid();
        setupUomSpinner(uomGroupId, product.getStockUomId() != null && product.getStockUomId().length() > 0 ?
                product.getStockUomId() : defaultUomid, uomSpinner);
        inputQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (product.getFocQty() > 0.0) {
            inputQty.setText(String.valueOf(product.getFocQty().intValue()));
        } else {
            inputQty.setText("0");
        }
        quantityTxt.setText(getSFAFragmentActivity().getString(R.string.quantity));
        inputQty.setSelection(inputQty.getText().toString().length());
        inputQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                quantity[0] = s.toString();
            }
        });

        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cancleBtn.setOnClickListener(view ->
                dismissDialog(focDialog, view));
        submitBtn.setOnClickListener(view -> submitFocQty(uomSpinner, inputQty, product, position, focDialog, view));
        focDialog.show();
        inputQty.requestFocus();
    }

    /**
     * Closes the given dialog; the view argument only matches the click listener shape.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Second step of bundle restoration after restoreDialogState: search text, filters, dialog
     * flags and scheme position, then retailer fields. A missing key leaves the current field
     * value untouched.
     */
    private void restoreSearchState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("search_text")) {
            searchText = savedInstanceState.getString("search_text", "");
        }

        if (savedInstanceState.containsKey("brand_text")) {
            brandFilter = savedInstanceState.getString("brand_text", "");
        }

        if (savedInstanceState.containsKey("category_text")) {
            categoryFilter = savedInstanceState.getString("category_text", "");
        }

        if (savedInstanceState.containsKey("is_scheme_dialog_showing")) {
            schemeDialogShowing = savedInstanceState.getBoolean("is_scheme_dialog_showing", false);
        }

        if (savedInstanceState.containsKey("is_filter_dialog_showing")) {
            filterDialogShowing = savedInstanceState.getBoolean("is_filter_dialog_showing", false);
        }

        if (savedInstanceState.containsKey("scheme_position")) {
            schemePosition = savedInstanceState.getInt("scheme_position");
        }

        restoreRetailerState(savedInstanceState);
    }

    /**
     * Restores retailer and mode fields from the bundle, then the product lists; keys match the
     * ones written in onSaveInstanceState.
     */
    private void restoreRetailerState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(retailerCodeKey)) {
            retailerCode = savedInstanceState.getString(retailerCodeKey);
        }
        if (savedInstanceState.containsKey(retailerTypeKey)) {
            retailerType = savedInstanceState.getString(retailerTypeKey);
        }
        if (savedInstanceState.containsKey(retailerNameKey)) {
            retailerName = savedInstanceState.getString(retailerNameKey);
        }
        if (savedInstanceState.containsKey(newRetailerRouteKey)) {
            newRouteCode = savedInstanceState.getString(newRetailerRouteKey);
        }
        if (savedInstanceState.containsKey(newRetailerKey)) {
            orderMode = savedInstanceState.getInt(newRetailerKey);
        }
        if (savedInstanceState.containsKey(previousOrderKey)) {
            previousOrder = savedInstanceState.getBoolean(previousOrderKey);
        }
        if (savedInstanceState.containsKey("isVanSalesOrder")) {
            vanSalesMode = savedInstanceState.getBoolean("isVanSalesOrder");
        }
        restoreOrderLists(savedInstanceState);
    }

    /**
     * The saved lists are handed to orderAdapter only when it already exists.
     */
    private void restoreOrderLists(final Bundle savedInstanceState) {
        // searchList starts empty, so without a "search_list" key the adapter, if it exists, is
        // handed an empty search list.
        if (savedInstanceState.containsKey("qtyList")) {
            qtyList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "qtyList", OrderProduct.class);
        }
        if (savedInstanceState.containsKey("order_booking_list")) {
            orderProducts = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "order_booking_list", OrderProduct.class);
        }
        List<OrderProduct> searchList = new ArrayList<>();
        if (savedInstanceState.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "search_list", OrderProduct.class);
        }
        if (orderProducts != null && searchList != null && orderAdapter != null) {
            orderAdapter.setProductLists(orderProducts, searchList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the stats row (stock in hand, suggested, must-sell and PPQ quantities) and the
     * suggested items for the product; a null product or empty product code resets the views and
     * hides the suggestions.
     */
    private void showProductStats(OrderProduct product) {
        if (product != null && !product.getProdCode().isEmpty()) {
            stockInHandText.setText(String.valueOf(sihLabel + product.getStockInHand()));
            soqText.setText(String.valueOf(soqLabel + product.getSuggestedQty()));
            mssQtyText.setText(String.valueOf(mssLabel + product.getMustSellQty()));
            ppqText.setText(String.valueOf(ppqLabel + product.getPpqQty()));
            showSuggestedItems(suggestedRecycler, product);
        } else {
            schemeDetailText.setText("");
            stockInHandText.setText(String.valueOf(sihLabel + "0"));
            soqText.setText(String.valueOf(soqLabel + "0"));
            mssQtyText.setText(String.valueOf(mssLabel + "0"));
            prodPriceTotalText.setText("00");
            ppqText.setText(String.valueOf(ppqLabel + "0"));
            perUnitPriceText.setText("");
            schemeDetailLayout.setVisibility(View.GONE);
            suggestedRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the product load in an Observable that restoreState subscribes on an io thread and
     * observes on the main thread.
     */
    private Observable<Boolean> createOrderLoadSingle() {

        return Observable.create(emitter -> loadOrderDataAsync(emitter));
    }

    /**
     * Builds the key later passed to calculator.getTaxDetails; new retailers use the three-key
     * lookup without a route code, others add the route code.
     */
    private String getOrderKey() {
        if (orderMode == 1) {
            return dataStore.getNewRetailerOrderKey(prefStore.getString("PREF_DISTRCODE"), salesmanCode, retailerCode);
        }
        return dataStore.getRetailerOrderKey(prefStore.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
    }

    /**
     * Checks and stores a free quantity. Ordered and free quantities are both turned into totals
     * with calculateTotalQty, and the free total must fit in stock left after the order. With
     * stock 50, an ordered total of 30 and a free total of 25, the entry is rejected with "lesser
     * than 20". An empty box or a spinner with no UOMs shows an error on the input instead.
     */
    private void submitFocQty(Spinner uomSpinner, EditText inputQty, OrderProduct product, int position, Dialog focDialog, View view) {
        if (uomSpinner.getAdapter().getCount() != 0 && !inputQty.getText().toString().isEmpty()) {
            int orderedQty = calculator.calculateTotalQty(product, product.getUomId(), product.getQuantity());
            int focQTy = calculator.calculateTotalQty(product, uomSpinner.getSelectedItem().toString(),
                    Double.parseDouble(inputQty.getText().toString()));

            if ((product.getStockInHand() - orderedQty) >= focQTy) {
                product.setFocQty(focQTy);
                product.setFreeQtyInputStr(inputQty.getText().toString() + " " + uomSpinner.getSelectedItem().toString());
                orderAdapter.notifyItemChanged(position);
                focDialog.dismiss();
            } else {
                mrpErrorIndex = position;
                showError("please Enter Qty lesser than "
                        + (product.getStockInHand().intValue() - orderedQty));
            }
        } else {
            inputQty.setError("Please enter valid Qty");
        }
    }

    /**
     * Writes an amount with two decimals; Locale.US keeps '.' as the separator whatever the device
     * locale.
     */
    private void formatAmount(TextView textView, double amount) {
        if (amount > 0) {
            textView.setText(String.format(Locale.US, "%.2f", amount));
        } else {
            textView.setText(String.format(Locale.US, "%.2f", 0));
        }
    }

    /**
     * Background load of the product list. It picks van or regular queries, loads the lookup
     * lists, fills must-sell quantities, attaches each product's schemes and type, then sorts.
     * Sorting order matters: MRP sorts first, priority sequences next, ordered products reset to
     * sequence 0, and a final stable sort by sequence keeps MRP order among equal sequences.
     */
    private void loadOrderDataAsync(ObservableEmitter<Boolean> emitter) {
        try {
            orderProducts = new ArrayList<>();
            uomIds = new ArrayList<>();
            batchCodes = new ArrayList<>();
            if (vanSalesMode) {
                orderProducts = dataStore.loadRowsWithFlag(
                        prefStore.getString("PREF_DISTRCODE"),
                        salesmanCode, routeCode, retailerCode, vanZeroStockLoad);
                dataStore.updateBillingStatus(routeCode, retailerCode, "t_billing");
            } else {
                orderProducts = dataStore.loadRowsByFourKeysE(prefStore.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
                hasMatchingRecords = dataStore.hasMatchingRowsB(prefStore.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
                // Uses previousOrder, which must already hold the argument or bundle value, to
                // copy a previous order's quantities before must-sell quantities are filled.
                loadMustSellFromSaved();
            }
            uomIds = dataStore.loadUomCodesForRoute(retailerCode, productTable);
            batchCodes = dataStore.loadBatchCodes(retailerCode, productTable);
            schemeModels = dataStore.loadTargetsByKey(retailerCode);
            transactionCode = dataStore.getTransactionCode();
            orderKey = getOrderKey();
            orderCodes = dataStore.loadProductNames(prefStore.getString("PREF_CMP_CODE"), prefStore.getString("PREF_DISTRCODE"), retailerCode);
            companyUoms = dataStore.loadStringsByKeys(prefStore.getString("PREF_CMP_CODE"), transactionCode);
            calculator.prepareOrderCalculation(orderProducts, uomIds, orderCodes, batchCodes, schemeModels, companyUoms);
            loadMustSellQty(orderProducts);
            // Products and schemes match on product code ignoring case; a product with no scheme
            // gets an empty list, which loadSchemeSlabs checks.
            for (OrderProduct orderProduct : orderProducts) {
                List<SchemeModel> schemeModelsforProd = new ArrayList<>();
                for (SchemeModel schemeModel : schemeModels) {
                    if (orderProduct.getProdCode().equalsIgnoreCase(schemeModel.getProductCode())) {
                        schemeModelsforProd.add(schemeModel);
                    }
                }
                orderProduct.setSchemeModelList(schemeModelsforProd);
            }
            for (OrderProduct orderProduct : orderProducts) {
                setProductType(orderProduct);
            }

            sortByProductPriority();
            applyProductPriority();
            resetMustSellSort();
            // Collections.sort is stable, so products with quantity (sequence 0) come first and
            // products with the same priority keep their MRP order.
            Collections.sort(orderProducts, new MustSellSortComparator());

        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "doInBackground: " + exp.getMessage(), exp);
        }
        // Emits true even after a caught exception, so onLoadComplete always runs and builds
        // whatever list was loaded.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Stock filter values passed to the adapter; setStockFilter maps the three radio buttons onto
     * them, and any other id maps to ALL_PRODUCTS.
     */
    public enum StockFilter {
        ALL_PRODUCTS, ZERO_PRODUCTS, NON_ZERO_PRODUCTS
    }

    /**
     * Shows the scheme pager, logging any exception from it so the scheme dialog still opens.
     */
    private void showSchemeDetailSafely(TextView schemeDetailText, ViewPager viewPager, SchemeDetailPagerAdapter schemeDetailPagerAdapter) {
        try {
            showSchemePager(schemeDetailText, viewPager, schemeDetailPagerAdapter);
        } catch (Exception exp) {
            Log.e(logTag, "showSchemeDetail: " + exp.getMessage(), exp);
        }
    }

    /**
     * Closes the filter dialog without applying anything and drops pending choices.
     */
    private void onFilterCancel(Dialog dialog, View view) {
        dialog.dismiss();
        filterDialogShowing = false;
        clearSelection();
    }

    /**
     * Sets a comma-joined type code from the focus, must-sell and promo fields. Promo status is
     * required for any code other than "N": a focus, must-sell product that is not promo gets "N".
     * Then loads the product's scheme slabs.
     */
    private void setProductType(OrderProduct orderProduct) {
        if (orderProduct.getFocusCategory().equalsIgnoreCase("Focus") && orderProduct.getMustcategory().equalsIgnoreCase("Must Sell") && orderProduct.getProductStatus().equalsIgnoreCase("Promo")) {
            orderProduct.setProdType("F,M,S");
        } else if (orderProduct.getFocusCategory().equalsIgnoreCase("Focus") && orderProduct.getProductStatus().equalsIgnoreCase("Promo")) {
            orderProduct.setProdType("F,S");
        } else if (orderProduct.getMustcategory().equalsIgnoreCase("Must Sell") && orderProduct.getProductStatus().equalsIgnoreCase("Promo")) {
            orderProduct.setProdType("M,S");
        } else if (orderProduct.getProductStatus().equalsIgnoreCase("Promo")) {
            orderProduct.setProdType("S");
        } else {
            orderProduct.setProdType("N");
        }
        loadSchemeSlabs(orderProduct);
    }

    /**
     * Commits the radio choice and reads brand and category straight from the spinners, so pending
     * values do not matter here; then applies the filters and closes the dialog.
     */
    private void onFilterSubmit(RadioGroup radioGroup, Spinner brandSpinner, Spinner categorySpinner,
                                Dialog dialog, View view) {
        setStockFilter(radioGroup.getCheckedRadioButtonId(), true);
        brandFilter = brandSpinner.getSelectedItem().toString();
        categoryFilter = categorySpinner.getSelectedItem().toString();

        if (orderAdapter != null) {
            orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
        }

        dialog.dismiss();
        filterDialogShowing = false;
        clearSelection();
    }

    /**
     * Makes qtyList hold every product in orderProducts; the objects are shared, so later edits
     * through either list show in both.
     */
    private void syncQtyList() {
        if (qtyList != null) {
            qtyList.clear();
            qtyList.addAll(orderProducts);
        }
    }

    /**
     * Runs on an io thread and emits true when the order was saved, false when a check failed. Van
     * orders check unit quantities, then stock-take weights when enabled, then stock, then save to
     * billing; other orders go through validateAll. The stock branch shows its own snackbar and
     * emits false.
     */
    private void validateOrder(ObservableEmitter<Boolean> emitter) {
        boolean hasError = false;
        final boolean validateWtGroup;
        // The StockTake weight check is turned off for new retailers whatever the setting says.
        if (orderMode != 1) {
            validateWtGroup = dataStore.lookupStringByKey("StockTake").equalsIgnoreCase("Y");
        } else {
            validateWtGroup = false;
        }
        if (vanSalesMode) {
            if (!checkQtyValid()) {
                hasError = showWrongWeightError();
            } else if (validateWtGroup && !checkStockCheckValid()) {
                hasError = showStockWeightError();
            } else if (!checkStockAvailable()) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, qtyList.get(stockErrorIndex).getProdName() +
                        getString(R.string.mrp_msg) +
                        qtyList.get(stockErrorIndex).getMrp() + getString(R.string.outofstock_msg), Snackbar.LENGTH_LONG);
                errorIndex = stockErrorIndex;
            } else {
                hasError = saveBillingOrder();
            }

        } else {
            hasError = validateAll(validateWtGroup);
        }
        emitter.onNext(hasError);
        emitter.onComplete();
    }



    /**
     * Gives each product a sort sequence from the comma list in the ProductPriority setting. The
     * sequence is the 1-based position of the entry that matches one of the product's category
     * fields. For example, with "Promo,Must Sell", promo products get 1 and must-sell products get
     * 2. A product that matches several entries keeps the position of the first one it matches.
     */
    private void applyProductPriority() {

        String productPriority = dataStore.lookupStringByKey("ProductPriority");
        int sequence = 0;
        if (productPriority != null && !productPriority.isEmpty()) {
            String[] priorityArgs = productPriority.trim().split(",");
            for (String priorityArg : priorityArgs) {
                sequence++;
                for (int i = 0; i < orderProducts.size(); i++) {
                    // The entries "Others", "MRP_ASC" and "MRP_DESC" match every product, so the
                    // first such entry gives its position to every product still at 0. With
                    // "Promo,Others", promo products get 1 and all the rest get 2.
                    if ((priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getProductStatus()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getMustcategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getFocusCategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getTop10ProductCategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getEtsProductCategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getEteProductCategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getFocusPackCategory()) ||
                            priorityArg.trim().equalsIgnoreCase(orderProducts.get(i).getMustHoldCategory()) ||
                            priorityArg.trim().equalsIgnoreCase("Others") ||
                            priorityArg.trim().equalsIgnoreCase("MRP_ASC") ||
                            priorityArg.trim().equalsIgnoreCase("MRP_DESC")) &&
                                    orderProducts.get(i).getMustSellFocusSort() == 0) {

                        orderProducts.get(i).setMustSellFocusSort(sequence);

                    }
                }
            }
        }
    }


    /**
     * Shows the empty-state text instead of the list when no products were loaded; it checks
     * orderProducts, not the filtered adapter.
     */
    private void updateListVisibility() {
        if (!orderProducts.isEmpty()) {
            orderRecycler.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
        } else {
            orderRecycler.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stock-check listener: resets the summary views; the position is unused.
     */
    private void onSelectionCleared(int position) {
        resetSummaryViews();
    }

    /**
     * Only the first attached scheme's slabs are loaded, so a product with several schemes shows
     * the slabs of the first.
     */
    private void loadSchemeSlabs(OrderProduct orderProduct) {
        if (!orderProduct.getSchemeModelList().isEmpty()) {
            orderProduct.setSchemeslablist(dataStore.getSchemeSlabs(orderProduct.getSchemeModelList().get(0).getSchemeCode()));
        }
    }

    /**
     * Returns true to consume the long click; the position and dialog flag are kept so
     * onSaveInstanceState can reopen the dialog.
     */
    private boolean onItemLongClick(View view, int position) {
        schemePosition = position;
        schemeDialogShowing = true;
        showSchemeDialog(position);
        return true;
    }

    /**
     * Applies scheme discounts and taxes to one ordered line. The base is the primary-discounted
     * value, the discount is the sum of the three scheme amounts, and each tax is charged by
     * calculateFocTax on the reduced amount plus the free-goods value. The total becomes base plus
     * taxes minus the discount. With includeFocQty the taxes and total are computed again from a
     * tax-exclusive gross.
     */
    private void recalculateScheme(double schemeAmount, double schemeRemaingAmount,
                                   double otherAmount, OrderProduct orderProduct) {
        // The line is found with indexOf, so it must be present in qtyList; applyAllSchemes takes
        // its products from qtyList.
        int orderIndex = qtyList.indexOf(orderProduct);

        double actualOrderAmount = qtyList.get(orderIndex).getPrimDiscOrderValue().doubleValue();
        double orderAmount;
        double focValue = 0;
        double schemeTotalAmount = schemeAmount + schemeRemaingAmount + otherAmount;
        qtyList.get(orderIndex).setSchemeAmount(BigDecimal.valueOf(schemeTotalAmount));
        orderAmount = actualOrderAmount;
        qtyList.get(orderIndex).setNetAmount(BigDecimal.valueOf(orderAmount));
        qtyList.get(orderIndex).setTotalAmount(BigDecimal.valueOf(orderAmount));
        SalesHelper.getInstance().logInfo(logTag, "qunatityDailogClose: " + transactionCode + " " + "|" + " " + orderKey);
        List<TaxDetail> taxDetailList = calculator.getTaxDetails(qtyList.get(orderIndex),
                transactionCode, orderKey);
        // Free goods are valued at the selling price: 4 free units at 12.5 add 50 to the amount
        // that each tax is charged on.
        if (qtyList.get(orderIndex).getFocQty() > 0) {
            focValue = qtyList.get(orderIndex).getFocQty() * Double.parseDouble(String.valueOf(qtyList.get(orderIndex).getSellPrice()));
        }
        double cgstPerc = 0, sgstPerc = 0, igstPerc = 0, utgstPerc = 0;
        double cgstTl = 0, sgstTl = 0, igstTl = 0, utgstTl = 0;
        for (TaxDetail taxDetail : taxDetailList) {
            orderAmount = calculator.applySchemeReduction(
                    schemeTotalAmount, actualOrderAmount, taxDetail.getSchemeReduce());
            qtyList.get(orderIndex).setNetAmount(BigDecimal.valueOf(orderAmount));

            if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
                cgstTl = calculator.calculateFocTax(orderAmount, focValue,
                        taxDetail.getOutputTaxPerc());
                cgstPerc = taxDetail.getOutputTaxPerc();
                qtyList.get(orderIndex).setCgstperc(taxDetail.getOutputTaxPerc());
                qtyList.get(orderIndex).setCgstvalue(BigDecimal.valueOf(cgstTl));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
                sgstTl = calculator.calculateFocTax(orderAmount, focValue,
                        taxDetail.getOutputTaxPerc());
                sgstPerc = taxDetail.getOutputTaxPerc();
                qtyList.get(orderIndex).setSgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(orderIndex).setSgstValue(BigDecimal.valueOf(sgstTl));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
                utgstTl = calculator.calculateFocTax(orderAmount, focValue,
                        taxDetail.getOutputTaxPerc());
                utgstPerc = taxDetail.getOutputTaxPerc();
                qtyList.get(orderIndex).setUtgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(orderIndex).setUtgstValue(BigDecimal.valueOf(utgstTl));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
                igstTl = calculator.calculateFocTax(orderAmount, focValue,
                        taxDetail.getOutputTaxPerc());
                igstPerc = taxDetail.getOutputTaxPerc();
                qtyList.get(orderIndex).setIgstPerc(taxDetail.getOutputTaxPerc());
                qtyList.get(orderIndex).setIgstvalue(BigDecimal.valueOf(igstTl));
            }
        }

        qtyList.get(orderIndex).setTotalAmount(BigDecimal.valueOf(
                actualOrderAmount + cgstTl + sgstTl + utgstTl + igstTl - schemeTotalAmount));
        // Backs tax out of the scheme-reduced value with taxFactor = 1 + sum of percentages / 100.
        // With CGST 9 and SGST 9 the factor is 1.18, so an order value of 118 and no scheme gives
        // a gross of 100, while the free-goods value is grossed up by 1.18.
        if (includeFocQty) {
            double qty = qtyList.get(orderIndex).getFocQty();
            focValue = qty * (Double.parseDouble(qtyList.get(orderIndex).getSellPrice().toString()));
            final double taxFactor = (cgstPerc + sgstPerc + utgstPerc + igstPerc) / 100 + 1;
            double totalGrossAmount = qtyList.get(orderIndex).getOrderValue().
                    doubleValue() - schemeTotalAmount;
            applyTaxToOrder(orderIndex, taxDetailList, totalGrossAmount / taxFactor, focValue * taxFactor);
        }
    }

    /**
     * Free quantity can only be entered on a row that already has a quantity; otherwise a snackbar
     * asks for one.
     */
    private void onItemClick(View view, int position) {
        if (orderProducts.get(position).getQuantity() > 0) {
            showFocQtyDialog(position);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, "Please Enter product Qty", Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Puts the applied-scheme text above the next-slab suggestion in the scheme panel; an empty
     * suggestion leaves the panel as it was.
     */
    private void showSchemeMessage(String schemeMsg, TextView desc, String schemeType) {
        if (!schemeMsg.isEmpty() && desc != null) {
            schemeDetailLayout.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);

            desc.setText(String.valueOf(schemeType + "\n" + schemeMsg));
        }
    }

    /**
     * Recomputes the price panel for the row being edited. It hides the scheme panel first, then
     * for a positive order value shows the per-UOM price, the schemes that apply, the next-slab
     * hint and the line total. The per-UOM price is the UOM's conversion factor times the sell
     * price: factor 12 at 5.50 gives 66.00. Errors are logged and leave the panel part-filled.
     */
    private void showSchemeInfo(double quantity, TextView desc, OrderProduct product, String uomId, TextView totalText) {
        if (desc != null) {
            schemeDetailLayout.setVisibility(View.GONE);
            desc.setVisibility(View.INVISIBLE);
            desc.setText("");
        }
        try {
            double orderValue = calculator.calculateOrderValue(product, uomId, quantity);
            if (orderValue > 0) {
                double discountedValue = calculator.calculateDiscountAmount(orderValue, product.getPrimaryDisc());
                int totalQty = calculator.calculateTotalQty(product, uomId, quantity);
                perUnitLabel.setText(getResources().getString(R.string.per) + " " + uomId + " "
                        + getResources().getString(R.string.price));
                if (totalQty > 0) {
                    // The conversion factor is truncated to an int, so a fractional factor loses
                    // its decimals in the shown price.
                    double unitPrice = product.getConversionFactor().get(uomId).intValue()
                            * product.getSellPrice().doubleValue();
                    perUnitPriceText.setText(String.format(Locale.ENGLISH, "%.2f", unitPrice));
                    appliedSchemes.clear();
                    if (quantity > 0) {
                        appliedSchemes.addAll(schemeHelper.calculateSchemes(discountedValue, totalQty, product,
                                itemSchemes, secondarySchemes, primarySchemes, categoryNames));
                    }
                    String schemeText = schemeHelper.getSchemeMessage(appliedSchemes);
                    if (!schemeText.isEmpty() && desc != null) {
                        schemeDetailLayout.setVisibility(View.VISIBLE);
                        desc.setVisibility(View.VISIBLE);
                        desc.setText(schemeText);
                    }
                    String schemeSuggestion = schemeHelper.getNextSlabMessage(product, itemSchemes, quantity,
                            discountedValue, categoryNames, uomId, "m_Products");
                    SalesHelper.getInstance().logVerbose(logTag, "showSchemeMsg: " + schemeSuggestion);
                    // When a next-slab suggestion exists, this replaces the text set just above
                    // with the applied text and the suggestion on two lines.
                    showSchemeMessage(schemeSuggestion, desc, schemeText);
                    formatAmount(totalText, orderValue);
                }
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "showSchemeMsg: " + exp.getMessage(), exp);
        }
    }

    /**
     * Inflates one sort chip for sortAdapter.
     */
    private static ViewBinding createSortHolder(final ViewGroup parent) {
        return OrderBookingFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }


    /**
     * Loads brand names for the spinners and pickers, and the brand products whose codes become
     * sortKey; both come from the product table picked in onCreate.
     */
    private void loadSortAndBrands() {

        brandNames = calculator.loadBrandNames(productTable, salesmanCode);
        brandProducts = calculator.loadBrandProducts(productTable, salesmanCode);
    }



    /**
     * Sorts the whole list for each MRP entry in ProductPriority, so with several MRP entries the
     * last one wins: "MRP_DESC,Promo,MRP_ASC" ends in ascending order.
     */
    private void sortByProductPriority() {
        String productPriority = dataStore.lookupStringByKey("ProductPriority");
        if (productPriority != null && !productPriority.isEmpty()) {
            String[] priorityArgs = productPriority.trim().split(",");
            for (String priorityArg : priorityArgs) {
                if (priorityArg.trim().equalsIgnoreCase("MRP_ASC"))
                    Collections.sort(orderProducts, new MrpAscComparator());
                else if (priorityArg.trim().equalsIgnoreCase("MRP_DESC"))
                    Collections.sort(orderProducts, new MrpDescComparator());
            }
        }
    }

    /**
     * Main-thread end of the background load: closes both progress dialogs, builds the adapter
     * from the loaded list and fills the brand spinner.
     */
    private void onLoadComplete(Boolean loaded) {
        AppUtils.getInstance().dismissProgressDialog();
        reloadAdapter();
        setupBrandSpinner();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cycles the clicked chip through ascending ("ASE"), descending ("DCE") and off, and deselects
     * every other chip. A chip that is off goes to ascending; after descending it turns off, and
     * the list then sorts ascending by that column again because compareProducts treats an
     * unselected chip as ascending.
     */
    private void onSortClick(SortItem sortItem, View view) {
        for (SortItem item : sortItems) {
            if (item.getKey().equals(sortItem.getKey())) {
                if (item.getSelected()) {
                    if (item.getAscendingOrDescending().equals("")) {
                        item.setAscendingOrDescending("ASE");
                    } else if (item.getAscendingOrDescending().equals("ASE")) {
                        item.setAscendingOrDescending("DCE");
                    } else if (item.getAscendingOrDescending().equals("DCE")) {
                        item.setAscendingOrDescending("");
                        item.setSelected(false);
                    }
                } else {
                    item.setAscendingOrDescending("ASE");
                    item.setSelected(true);
                }
            } else {
                item.setSelected(false);
            }
        }
        sortByColumn(sortItem);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts orderProducts by the chip's column, then rebuilds the adapter, which reloads UOM data
     * for every product.
     */
    private void sortByColumn(final SortItem item) {
        Collections.sort(orderProducts, (p1, p2) -> compareProducts(item, p1, p2));

        reloadAdapter();
    }

    /**
     * Load errors close the progress dialog and are logged only while a debugger is attached.
     */
    private void logLoadError(Throwable throwable) {
        dismissProgress();
        if (Debug.isDebuggerConnected()) {
            SalesHelper.getInstance().logVerbose(logTag, "run: " + throwable);
        }
    }

    /**
     * Saves the van-sales order to the billing tables: the order details, the lines, and the
     * schemes from applyAllSchemes. applyAllSchemes must run first because it writes the scheme
     * amounts and taxes onto the qtyList lines before they are saved. Returns true even when
     * qtyList is empty and nothing is written.
     */
    private boolean saveBillingOrder() {
        final String billingId = dataStore
                .queryStringByFiveKeys("t_billing",
                        prefStore.getString("PREF_DISTRCODE"),
                        salesmanCode,
                        routeCode,
                        retailerCode);
        if (billingId != null && !billingId.isEmpty()) {
            invoiceId = billingId;
        } else if (invoiceId == null) {
            invoiceId = UUID.randomUUID().toString();
        }
        if (qtyList != null && !qtyList.isEmpty()) {
            final List<SchemeModel> primarySchemes = applyAllSchemes();
            // Save the billing into database
            dataStore.saveOrderDetails(routeCode, retailerCode,
                    DateUtils.getCurrentTimestamp(), qtyList, invoiceId, "0");
            dataStore.saveOrderLines(routeCode, retailerCode, qtyList, "t_billing");

            // Save primary schemes
            dataStore.storeContactList(invoiceId, routeCode, retailerCode, primarySchemes,
                    "t_billing");
        }
        return true;
    }

    /**
     * Commits the chosen category and the stock radio, records the event and the chosen position,
     * then reapplies the filters and refreshes the product count.
     */
    private void onCategorySelected(RadioGroup radioGroup, int position, String categoryValue) {
        categoryFilter = categoryValue;
        SalesHelper.getInstance().setOrderCount(position);
        dataStore.logUserEvent("EVENT003", "TRACK001", categoryFilter, retailerCode);
        bottomSheetDialog.dismiss();
        setStockFilter(radioGroup.getCheckedRadioButtonId(), true);

        if (orderAdapter != null) {
            orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
        }

        bottomSheetDialog.dismiss();
        filterDialogShowing = false;
        updateProductCount();
        clearSelection();
    }

    /**
     * Saves a regular order to the booking tables; new retailers use their own route code and
     * store it as the current route preference. Schemes are applied first so the saved lines carry
     * scheme and tax amounts, and previousOrder is cleared so a later load does not copy the old
     * order again. Returns true even when nothing is saved.
     */
    private boolean saveOrderBooking() {
        final String orderRouteCode;
        if (orderMode == 1) {
            orderRouteCode = newRouteCode;
            prefStore.putString("PREF_ROUTECODE", orderRouteCode);
        } else {
            orderRouteCode = routeCode;
        }
        final String savedOrderId =
                dataStore.queryStringByFiveKeys(
                        "t_OrderBooking",
                        prefStore.getString("PREF_DISTRCODE"),
                        salesmanCode,
                        orderRouteCode,
                        retailerCode);
        if (savedOrderId != null && !savedOrderId.isEmpty()) {
            invoiceId = savedOrderId;
        } else if (invoiceId == null) {
            invoiceId = UUID.randomUUID().toString();
        }
        if (qtyList != null && !qtyList.isEmpty()) {
            final List<SchemeModel> primarySchemes = applyAllSchemes();
            previousOrder = false;
            dataStore.saveOrderWithReason(
                    invoiceId,
                    orderRouteCode,
                    retailerCode,
                    qtyList,
                    retailerType,
                    orderMode,
                    reasonCode,
                    reasonName,
                    prefStore.getString("pref_user_code"),
                    prefStore.getString("pref_user_name"));
            dataStore.saveOrderLines(orderRouteCode, retailerCode, qtyList, "t_OrderBooking");
            // Save primary schemes
            dataStore.storeContactList(invoiceId, orderRouteCode, retailerCode, primarySchemes,
                    "t_OrderBooking");
            dataStore.saveOrderSummary(invoiceId, orderRouteCode, retailerCode,
                    DateUtils.getCurrentTimestamp(), qtyList);
        }
        return true;
    }

    /**
     * Closes the category sheet without applying anything and drops pending choices.
     */
    private void onCategoryCancel(View view) {
        bottomSheetDialog.dismiss();
        filterDialogShowing = false;
        clearSelection();
    }

    /**
     * Shows the progress dialog and runs validateOrder off the main thread; the result reaches
     * onOrderSubmitted on the main thread.
     */
    private void submitOrder() {
        showProgress(getActivity(), getResources().getString(R.string.MSG_ORDER_PROCESSING));
        DisposableManager.add(createValidationSingle().subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::onOrderSubmitted, throwable -> logError(throwable)));
    }

    /**
     * Closes the scheme dialog and resets the saved scheme state so it is not reopened after
     * recreation.
     */
    private void onSchemeOk(Dialog dialog, View view) {
        dialog.dismiss();
        schemeDialogShowing = false;
        schemePosition = -1;
    }

    /**
     * Replaces the count item's action view on each call, so coverageText always refers to the
     * latest view; it shows the adapter's item count or "00".
     */
    public void updateMenuCount(Menu menu) {
        if (menu != null) {
            final MenuItem allItemCount = menu.findItem(R.id.quick_ord_all_prod_count);
            allItemCount.setActionView(R.layout.coverage_msg);
            coverageText = allItemCount.getActionView().findViewById(R.id.coverage_txt);
            if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                coverageText.setText(String.valueOf(orderAdapter.getItemCount()));
            } else {
                coverageText.setText("00");
            }
        }
    }

    /**
     * Compares two products by the chip's column, reversed only when the chip is selected and set
     * to "DCE". An unknown key falls back to ascending MRP.
     */
    private static int compareProducts(final SortItem item, final OrderProduct p1, final OrderProduct p2) {
        if (item.getKey().equals("MRP")) {
            if (item.getSelected() && item.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                return p2.getMrp().compareTo(p1.getMrp());
            }
            return p1.getMrp().compareTo(p2.getMrp());
        }
        if (item.getKey().equals("SIH")) {
            if (item.getSelected() && item.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                return p2.getStockInHand().compareTo(p1.getStockInHand());
            }
            return p1.getStockInHand().compareTo(p2.getStockInHand());
        }
        if (item.getKey().equals("SOQ")) {
            if (item.getSelected() && item.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                return p2.getSuggestedQty().compareTo(p1.getSuggestedQty());
            }
            return p1.getSuggestedQty().compareTo(p2.getSuggestedQty());
        }
        if (item.getKey().equals("MUSTSELL")) {
            if (item.getSelected() && item.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                return p2.getMustSellQty().compareTo(p1.getMustSellQty());
            }
            return p1.getMustSellQty().compareTo(p2.getMustSellQty());
        }
        return p1.getMrp().compareTo(p2.getMrp());
    }

    /**
     * Refreshes the count badge; before the menu exists coverageText is null and nothing changes.
     */
    private void updateProductCount() {
        try {
            if (orderAdapter != null && orderAdapter.getItemCount() > 0 && coverageText != null) {
                coverageText.setText(String.valueOf(orderAdapter.getItemCount()));
            } else if (coverageText != null) {
                coverageText.setText("00");
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "updateProductCount: " + exp.getMessage(), exp);
        }
    }

    /**
     * Opens the summary when the order was saved; otherwise scrolls the list to the row set by the
     * failing check, 10 pixels from the top.
     */
    private void onOrderSubmitted(Boolean orderValid) {
        dismissProgress();
        if (Boolean.TRUE.equals(orderValid)) {
            openOrderSummary();
        } else {
            orderRecycler.scrollToPosition(errorIndex);
            ((LinearLayoutManager) orderRecycler.getLayoutManager()).scrollToPositionWithOffset(errorIndex, 10);
        }
    }

    /**
     * Keeps every pending scheme whose product code differs from this product's, ignoring case.
     */
    private void removeSchemeForProduct(OrderProduct product) {
        try {
            List<SchemeModel> updatedSchemes = new ArrayList<>();
            for (SchemeModel scheme : pendingSchemes) {
                if (!scheme.getProductCode().equalsIgnoreCase(product.getProdCode())) {
                    updatedSchemes.add(scheme);
                }
            }
            pendingSchemes.clear();
            pendingSchemes = updatedSchemes;
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "updateSchemeforSameProduct: " + exp.getMessage(), exp);
        }
    }

    private static void logError(Throwable throwable) {
        Log.d("TAG", "updateData: ");
    }

    /**
     * Non-van checks in a fixed order: if everything passes, the order is saved. Otherwise the
     * first failure shown is stock-check weights (only with StockTake on), then must-sell, then
     * unit quantity. For example, with StockTake on, valid quantities and weights but a must-sell
     * product left at 0, the must-sell alert is posted to the UI thread.
     */
    private Boolean validateAll(boolean validateWtGroup) {
        boolean nonStockTakeCondition = !validateWtGroup;
        if ((validateWtGroup && checkQtyValid() && checkStockCheckValid() && allMustSellFilled())
                || (nonStockTakeCondition && checkQtyValid() && allMustSellFilled())) {

            return saveOrderBooking();
        } else if (validateWtGroup && !checkStockCheckValid()) {
            return showStockWeightError();
        } else if (!allMustSellFilled()) {
            getSFAFragmentActivity().runOnUiThread(this::showMustSellAlert);
            return false;
        } else {
            return showWrongWeightError();
        }
    }

    /**
     * Rebuilds the adapter from orderProducts with each product's UOM list, one database query per
     * product. It then keeps only categories that show at least one product, by filtering the
     * adapter by each category in turn. Because that loop leaves the adapter filtered by the last
     * category, refreshView reapplies the real filters afterwards. An empty product list keeps the
     * previous adapter.
     */
    private void reloadAdapter() {
        try {
            final HashMap<String, List<OrderProduct>> uomsMap = new HashMap<>();
            if (orderProducts != null && !orderProducts.isEmpty()) {
                for (OrderProduct orderProduct : orderProducts) {
                    List<OrderProduct> uoms = dataStore.loadOrdersByRoute(orderProduct.getUomGroupId(), uomTable);
                    uomsMap.put(orderProduct.getProdCode(), uoms);
                }
                orderAdapter = new OrderBookingAdapter(getActivity(), orderProducts,
                        uomsMap, keyboardView, orderRecycler, vanSalesMode, orderMode != 1, hasMatchingRecords, vanFreeQtyEnabled, this);
            }
            syncQtyList();
            loadSortAndBrands();
            categoryList = calculator.getCategoryNames();
            final List<String> filteredCategoryList = new ArrayList<>();
            for (int i = 0; orderAdapter != null && i < categoryList.size(); i++) {
                String catValue = categoryList.get(i);
                orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, catValue);
                if (orderAdapter.getItemCount() > 0) {
                    filteredCategoryList.add(catValue);
                }
            }
            categoryList.clear();
            categoryList.addAll(filteredCategoryList);
            refreshView();
            bindAdapterCallbacks();
            calculator.updateSummaryTotals(qtyList, orderCountText, orderTotalText, previousOrder);
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "loadAdapterData:exp- " + exp.getMessage(), exp);
        }
    }

    /**
     * Reports the line that failed checkQtyValid and turns its qtyList index into an orderProducts
     * index for scrolling; indexOf gives -1 when the line is not listed.
     */
    private boolean showWrongWeightError() {
        MessageUtils.showSnackbar(
                getSFAFragmentActivity(),
                rootLayout,
                qtyList.get(mrpErrorIndex).getProdName() +
                        getString(R.string.mrp_msg) +
                        qtyList.get(mrpErrorIndex).getMrp() +
                        getString(R.string.wrong_weight) + getString(R.string.error_weight),
                Snackbar.LENGTH_LONG);
        errorIndex = orderProducts.indexOf(qtyList.get(mrpErrorIndex));
        return false;
    }

    /**
     * Fills the on-screen brand spinner. Choosing a brand sets the brand filter and, offset by one
     * as in the picker, the sort key, and resets the category to the all-category text.
     */
    private void setupBrandSpinner() {
        final ArrayAdapter<String> brandAdapter =
                new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(brandAdapter);


        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                brandFilter = brandSpinner.getSelectedItem().toString();
                if (!brandProducts.isEmpty()) {
                    int brCodeVal = i - 1;
                    if (brCodeVal >= 0) {
                        sortKey = brandProducts.get(brCodeVal).getBrandCode();
                    }
                }
                categoryFilter = getResources().getString(R.string.all_category);
                refreshView();
                filterDialogShowing = false;
                clearSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Reports the line that failed checkStockCheckValid, in the same way as the wrong-weight
     * message.
     */
    private boolean showStockWeightError() {
        MessageUtils.showSnackbar(
                getSFAFragmentActivity(),
                rootLayout,
                qtyList.get(stockWeightErrorIndex).getProdName() +
                        getString(R.string.mrp_msg) +
                        qtyList.get(stockWeightErrorIndex).getMrp() +
                        getString(R.string.wrong_weight) + getString(R.string.error_stock_weight),
                Snackbar.LENGTH_LONG);
        errorIndex = orderProducts.indexOf(qtyList.get(stockWeightErrorIndex));
        return false;
    }

    /**
     * Prefills products that have no quantity but a must-sell quantity, in the base UOM. The local
     * variable first holds the quantity and then the order value computed from it. Errors are
     * logged and stop the rest of the list.
     */
    private void loadMustSellQty(List<OrderProduct> orderProducts) {
        try {
            for (OrderProduct orderProduct : orderProducts) {
                if ((orderProduct.getQuantity() == 0) && (orderProduct.getMustSellQty() > 0)) {
                    double mustSellQuantity = orderProduct.getMustSellQty();
                    orderProduct.setQuantity(mustSellQuantity);
                    orderProduct.setTotQty(calculator.calculateBaseTotalQty(orderProduct,
                            orderProduct.getBaseUOM(), mustSellQuantity));
                    mustSellQuantity = calculator.calculateBaseOrderValue(orderProduct,
                            orderProduct.getBaseUOM(), mustSellQuantity);
                    orderProduct.setOrderValue(BigDecimal.valueOf(mustSellQuantity));
                    orderProduct.setlGrossAmt(BigDecimal.valueOf(mustSellQuantity));
                    orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(
                            calculator.calculateDiscountAmount(mustSellQuantity, orderProduct.getPrimaryDisc())));
                }
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "loadMustSellQtyProducts: " + exp.getMessage(), exp);
        }
    }

    /**
     * For a repeated order, copies quantity and UOM from the previous order's rows onto matching
     * products, recomputes their value, discount and total, then sorts by quantity, largest first.
     * categoryNames ends up holding the UOM group list of the last matched product.
     */
    private void loadMustSellFromSaved() {
        try {
            if (previousOrder) {
                List<OrderProduct> orders = dataStore.loadOrderHeaders(prefStore.getString("PREF_DISTRCODE"), salesmanCode, retailerCode);
                for (OrderProduct orderProduct : orderProducts) {
                    for (OrderProduct prevOrder : orders) {
                        if (orderProduct.getProdCode().equalsIgnoreCase(prevOrder.getProdCode())) {
                            orderProduct.setQuantity(prevOrder.getQuantity());
                            orderProduct.setUomId(prevOrder.getUomId());
                            double enteredQuantity = prevOrder.getQuantity();
                            double lineWiseAmt = calculator.calculateOrderValue(orderProduct, prevOrder.getUomId(), enteredQuantity);
                            orderProduct.setOrderValue(BigDecimal.valueOf(lineWiseAmt));
                            orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(calculator.calculateDiscountAmount(lineWiseAmt, orderProduct.getPrimaryDisc())));
                            orderProduct.setTotQty(calculator.calculateTotalQty(orderProduct, prevOrder.getUomId(), enteredQuantity));
                            List<OrderProduct> uOMdata = new ArrayList<>(dataStore.loadOrdersByRoute(orderProduct.getUomGroupId(), "m_UomMaster"));
                            categoryNames = calculator.extractUomGroupIds(uOMdata);

                        }

                    }
                }
                Collections.sort(orderProducts, new QuantityDescComparator());
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "doInBackground: " + exp.getMessage(), exp);
        }
    }

    /**
     * Quantity listener from the adapter. A positive quantity reloads the product's UOM groups and
     * schemes, shows the price and scheme panel when the mode is 81, then stores the quantity with
     * applyQuantity. Zero or less clears the panel and recomputes totals without calling
     * applyQuantity, so the product's stored order fields are not cleared here.
     */
    private void onQuantityChanged(int position, double quantity, String uomId, Integer mode) {
        final OrderProduct product = orderProducts.get(position);
        showProductStats(product);
        if (quantity > 0) {
            categoryNames = new ArrayList<>();
            List<OrderProduct> uOMdata = dataStore.loadOrdersByRoute(product.getUomGroupId(), uomTable);
            for (int i = 0; i < uOMdata.size(); i++) {
                categoryNames.add(uOMdata.get(i).getUomGroupId());
            }
            removeSchemeForProduct(product);
            itemSchemes.clear();
            try {
                itemSchemes = new ArrayList<>(calculator.filterSchemesByCode(orderProducts.get(position).getProdCode(), schemeModels));
                primarySchemes = new ArrayList<>(dataStore.loadUomCodesForSchemes(itemSchemes));
                secondarySchemes = new ArrayList<>(dataStore.loadSchemesForCodes(itemSchemes, productTable));

                if (mode == 81) {
                    showSchemeInfo(quantity, schemeDetailText, product, uomId, prodPriceTotalText);
                }

                applyQuantity(quantity, product, uomId, mode);

            } catch (Exception exp) {
                SalesHelper.getInstance().logException(logTag, "loadQuantitySchemeData: " + exp.getMessage(), exp);
            }
        } else {
            schemeDetailText.setText("");
            prodPriceTotalText.setText("00");
            perUnitPriceText.setText("");
            calculator.updateSummaryTotals(qtyList, orderCountText, orderTotalText, previousOrder);
            schemeDetailLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Works out the scheme discounts for the whole order. Product schemes and group schemes are
     * found first and removed from schemeModels, so the remaining-scheme pass only sees schemes
     * not used yet; the removal changes the field itself. Each ordered line then sums its amounts
     * from the three lists and goes through recalculateScheme. The list returned is what the save
     * methods store as the order's schemes.
     */
    private List<SchemeModel> applyAllSchemes() {
        final List<OrderProduct> orderedProducts = calculator.filterOrderedProducts(qtyList);
        final List<SchemeModel> schemeList = new ArrayList<>();
        try {
            schemeList.clear();
            final List<SchemeModel> orderedSchemes = schemeHelper.applyProductSchemes(orderedProducts, schemeModels, "m_Products");
            final List<SchemeModel> matchingProducts = schemeHelper.applyGroupSchemes(orderedProducts, schemeModels, "m_Products");
            schemeList.addAll(orderedSchemes);
            schemeList.addAll(matchingProducts);
            // Because this edits schemeModels, schemes used here are no longer attached to product
            // rows or shown in the scheme dialog later in the session.
            schemeModels.removeAll(schemeList);
            List<SchemeModel> remaingSchemes = schemeHelper.applyRemainingSchemes(orderedProducts, schemeModels, "m_Products");
            schemeList.addAll(remaingSchemes);


            final int schemeOrderCount = orderedSchemes.size();

            final int productOrderCount = orderedProducts.size();
            final int matchingProductsCount = matchingProducts.size();
            final int remainingcount = remaingSchemes.size();
            for (int lineCount = 0; lineCount < productOrderCount; lineCount++) {
                double dCurrentSchemeAmt = 0.0;
                for (int listCount = 0; listCount < schemeOrderCount; listCount++) {
                    dCurrentSchemeAmt = calculator.accumulateSchemeAmount(
                            orderedProducts.get(lineCount).getProdCode(),
                            orderedProducts.get(lineCount).getProdBatchCode(),
                            orderedSchemes, dCurrentSchemeAmt, listCount);
                }

                double dRemaingingSchemeAmt = 0.0;

                for (int listCount = 0; listCount < remainingcount; listCount++) {
                    dRemaingingSchemeAmt = calculator.accumulateSchemeAmount(
                            orderedProducts.get(lineCount).getProdCode(),
                            orderedProducts.get(lineCount).getProdBatchCode(),
                            remaingSchemes, dRemaingingSchemeAmt, listCount);
                }

                double preSchemeAmt = 0.0;

                for (int listCount = 0; listCount < matchingProductsCount; listCount++) {

                    preSchemeAmt = calculator.accumulateSchemeAmount(
                            orderedProducts.get(lineCount).getProdCode(),
                            orderedProducts.get(lineCount).getProdBatchCode(),
                            matchingProducts, preSchemeAmt, listCount);
                }
                recalculateScheme(dCurrentSchemeAmt, dRemaingingSchemeAmt,
                        preSchemeAmt, orderedProducts.get(lineCount));
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "applyAllSchemeAndTaxAtInvoiceLevel: "
                    + exp.getMessage(), exp);
        }
        return schemeList;
    }

    /**
     * Attaches the adapter, updates the menu count and scrolls to the top; listeners are only
     * wired when an adapter exists.
     */
    private void bindAdapterCallbacks() {
        if (orderAdapter != null) {
            orderRecycler.setAdapter(orderAdapter);
        }
        updateMenuCount(optionsMenu);
        orderRecycler.scrollToPosition(0);
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.setQuantityListener((listPosition, enteredText, uomId, vanSales) ->
                onQuantityChanged(listPosition, enteredText, uomId, vanSales));
        orderAdapter.setStockCheckListener(position -> onSelectionCleared(position));
        orderAdapter.setLongClickListener((view, position) -> onItemLongClick(view, position));
        orderAdapter.setViewClickListener((view, position) -> onItemClick(view, position));
    }

    /**
     * Closes the progress dialog and logs any error from dismissing it.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "cancleProgressDialog: " + exp.getMessage(), exp);
        }
    }

    /**
     * Shows the suggested items for a product, hiding the list when there are none; the
     * free-quantity item is requested only when the van free-quantity flag is on and the order is
     * a van order.
     */
    private void showSuggestedItems(RecyclerView listView, OrderProduct orderProduct) {
        final MultiTypeAdapter<FormModel> suggestedAdapter = new MultiTypeAdapter<>();
        final List<FormModel> items = new ArrayList<>(AppHelper.getInstance().
                getSuggestedItems(orderProduct, vanFreeQtyEnabled && vanSalesMode, requireContext()));
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        suggestedAdapter.setItems(items);
        suggestedAdapter.registerCreator(parent -> createFilterHolder(parent));
        suggestedAdapter.registerBinder((item, viewBinding) -> bindFilterItem(item, viewBinding));
        listView.setAdapter(suggestedAdapter);
    }

    /**
     * Reads the PTR and zero-stock-load settings; these only switch the flags on and never reset
     * them.
     */
    private void loadFlags() {
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("PTR"))) {
            includeFocQty = true;
        }
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("VanSalesZeroStockLoad"))) {
            vanZeroStockLoad = true;
        }
    }

    /**
     * Fills a UOM spinner from the van UOM table for the group, whatever the order mode. Labels
     * come from getDefaultUomid and the matching values from getUomGroupId of the same rows; the
     * spinner ends on the last row whose value equals the given UOM id, or stays at the first row
     * if none match.
     */
    private void setupUomSpinner(String uomGroupId, String defaultuomId, Spinner uomSpinner) {
        List<String> uoms = new ArrayList<>();
        List<String> uomids = new ArrayList<>();

        List<OrderProduct> uoLists = dataStore.loadOrdersByRoute(uomGroupId, "m_Vansales_UomMaster");
        for (int i = 0; i < uoLists.size(); i++)
            uoms.add(uoLists.get(i).getDefaultUomid());
        for (int i = 0; i < uoLists.size(); i++)
            uomids.add(uoLists.get(i).getUomGroupId());
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, uoms);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uomSpinner.setAdapter(spinnerArrayAdapter);
        for (int i = 0; i < uomids.size(); i++) {
            final String uomId = String.valueOf(uomids.get(i));

            if (uomId.equals(defaultuomId)) {
                uomSpinner.setSelection(i);
            }

        }
    }

    /**
     * True only when the setting equals "Y", ignoring case; a missing value counts as false.
     */
    private boolean isYes(String paramCode) {
        final String selectedOption = dataStore.lookupStringByKey(paramCode);
        return "Y".equalsIgnoreCase(selectedOption);
    }

    /**
     * Finds a line in a must-sell category, or with a must-sell quantity, whose quantity is
     * exactly -1; skipped entirely when hasMatchingRecords is true.
     */
    private boolean hasUnfilledMustSell() {
        if (!hasMatchingRecords) {
            for (int i = 0; i < qtyList.size(); i++) {
                if (qtyList.get(i).getCategory() != null &&
                        (qtyList.get(i).getCategory().equalsIgnoreCase("Must Sell") || (qtyList.get(i).getMustSellQty() > 0))
                        && qtyList.get(i).getQuantity() == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks in orderProducts for the first product with a must-sell quantity but quantity 0 and
     * records its position. It only looks when qtyList has lines; an empty or null qtyList passes.
     */
    private boolean allMustSellFilled() {
        if ((qtyList != null && !qtyList.isEmpty())) {
            for (int i = 0; i < orderProducts.size(); i++) {

                if ((orderProducts.get(i).getMustSellQty() > 0) &&
                        (orderProducts.get(i).getQuantity() == 0)) {
                    mustSellErrorIndex = i;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the must-sell confirm dialog for the recorded product; confirming zeroes its must-sell
     * quantity through mustSellListener, so the next submit passes that check.
     */
    private boolean showMustSellAlert() {
        MessageUtils.showConfirmDialog(
                getActivity(),
                "Must Sell",
                orderProducts.get(mustSellErrorIndex).getProdName() + " " +
                        getString(R.string.mrp_msg)
                        + orderProducts.get(mustSellErrorIndex).getMrp() +
                        "\n" + getString(R.string.must_sell_msg),
                mustSellListener);
        errorIndex = mustSellErrorIndex;
        return false;
    }

    /**
     * Warns when no retailer code is set in the preferences; the screen stays open.
     */
    private void checkRetailerCode() {
        if (retailerCode == null || retailerCode.isEmpty()) {
            MessageUtils.showWarningDialog(
                    getContext(),
                    getResources().getString(R.string.warning),
                    getResources().getString(R.string.retailer_code_is_not_mapped));
        }
    }

    /**
     * Shows the message in a snackbar and returns false so callers can return its result as a
     * failed check.
     */
    private boolean showError(String errorMsg) {
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, errorMsg, Snackbar.LENGTH_LONG);
        return false;
    }

    /**
     * Van stock check: the ordered total plus free quantity must fit in stock, and negative stock
     * counts as 0. With a total of 10, a free quantity of 3 and stock of 12, 13 exceeds 12 and
     * that line's index is recorded. Skipped when zero-stock loading is on; errors are logged and
     * the check passes.
     */
    private boolean checkStockAvailable() {
        try {
            if (!vanZeroStockLoad && qtyList != null && !qtyList.isEmpty()) {
                for (int i = 0; i < qtyList.size(); i++) {
                    OrderProduct product = qtyList.get(i);
                    int orderQty = calculator.calculateTotalQty(product, product.getUomId(), product.getQuantity());
                    int stockInHand = product.getStockInHand() > 0 ? product.getStockInHand().intValue() : 0;
                    if (orderQty + product.getFocQty() > stockInHand) {
                        stockErrorIndex = i;
                        return false;
                    }
                }
            }
        } catch (Exception exp) {
            SalesHelper.getInstance().logException(logTag, "checkStockAvail: " + exp.getMessage(), exp);
        }
        return true;
    }

    /**
     * Asks for a reason when validated categories have nothing ordered. It uses the filterDialog
     * field, so it does nothing while that dialog is already open. The trailing comma of the
     * category list is removed before display. The initial spinner selection already sets
     * reasonCode and reasonName.
     */
    private void showReasonDialog(String category) {
        if (filterDialog != null && filterDialog.isShowing()) {
            return;
        }

        filterDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setCanceledOnTouchOutside(false);
        filterDialog.setCancelable(false);
        filterDialog.setContentView(R.layout.order_reason_dialog);
        Button submitBtn = (Button) filterDialog.findViewById(R.id.remarks_submit_btn);
        Button cancleBtn = (Button) filterDialog.findViewById(R.id.remarks_cancle_btn);
        Spinner remarkSpinner = (Spinner) filterDialog.findViewById(R.id.beat_change_spinner);
        TextView msgText = (TextView) filterDialog.findViewById(R.id.desc_txt);

        category = category.replaceAll(",$", "");
        msgText.setText(getString(R.string.prodect_not_added) + " " + category
                + " " + getString(R.string.easy_to_earn_reason));
        final List<ReasonEntry> remarks = dataStore.loadRemarkReasons("ProductRemarks");

        //Creating adapter for spinner
        ArrayAdapter<ReasonEntry> reasonAdapter = new ReasonAdapter(getActivity(), remarks);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarkSpinner.setAdapter(reasonAdapter);
        remarkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                reasonCode = remarks.get(i).getReasonCode();
                reasonName = remarks.get(i).getReasonName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        cancleBtn.setOnClickListener((View view) -> onRemarksCancel(view));
        submitBtn.setOnClickListener((View view) -> onRemarksSubmit(view));
        filterDialog.show();
    }

    /**
     * Each stock-check quantity above 0 must convert to a whole, non-negative number of units: 2.5
     * units fails and records that line's index.
     */
    private boolean checkStockCheckValid() {
        if (qtyList != null && !qtyList.isEmpty()) {
            for (int i = 0; i < qtyList.size(); i++) {
                OrderProduct product = qtyList.get(i);
                if (qtyList.get(i).getStockCheckQty() > 0) {
                    double unitQty =
                            calculator.calculateUnitQty(product,
                                    product.getStockUomId(),
                                    product.getStockCheckQty());
                    if (unitQty < 0 || unitQty % 1 != 0) {
                        stockWeightErrorIndex = i;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the schemes whose product code matches the product at the position, ignoring case.
     */
    private List<SchemeModel> getSchemesForProduct(int position) {
        final List<SchemeModel> schemes = new ArrayList<>();
        for (final SchemeModel schemeModel : schemeModels) {
            if (orderProducts.get(position).getProdCode().
                    equalsIgnoreCase(schemeModel.getProductCode())) {
                schemes.add(schemeModel);
            }
        }
        return schemes;
    }

    /**
     * Same whole-unit rule as the stock-check test, applied to each ordered quantity in its order
     * UOM.
     */
    private boolean checkQtyValid() {
        if (qtyList != null && !qtyList.isEmpty()) {
            for (int i = 0; i < qtyList.size(); i++) {
                OrderProduct product = qtyList.get(i);
                if (qtyList.get(i).getQuantity() > 0) {
                    double unitQty = calculator.calculateUnitQty(product,
                            product.getUomId(),
                            product.getQuantity());
                    if (unitQty < 0 || unitQty % 1 != 0) {
                        mrpErrorIndex = i;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * With a saved bundle, restores the lists and state and rebuilds the adapter at once;
     * otherwise starts the background load. The adapter is still null while the load runs, so
     * dialogs marked open in the bundle are reopened only in that case, and an open scheme dialog
     * takes priority over the filter dialog.
     */
    private void restoreState(Bundle args) {
        if (args != null) {
            orderProducts = (ArrayList<OrderProduct>) SalesHelper.getSerializableCompat(args, "orderlist");
            restoreDialogState(args);
            reloadAdapter();
        } else {
            showProgress(getActivity(), getResources().getString(R.string.MSG_LOADING));
            DisposableManager.add(
                    createOrderLoadSingle().subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).subscribe(this::onLoadComplete, throwable -> logLoadError(throwable)));
        }
        if (orderAdapter != null) {
            orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
        } else {
            if (schemeDialogShowing && schemePosition != -1) {
                showSchemeDialog(schemePosition);
                return;
            }
            if (filterDialogShowing) {
                showFilterDialog();
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View rootView) {
        final InputMethodManager imm =
                (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Builds the category bottom sheet once at a time. The stock radios show only when
     * EnableOtherFilter is "Y", and the grid lists the categories left by reloadAdapter. Choosing
     * a category applies it at once through onCategorySelected.
     */
    public void showCategoryFilter() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        bottomSheetDialog = new BottomSheetDialog(getSFAFragmentActivity());
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.category_filter_dialog);
        bottomSheetDialog.setCancelable(false);
        RadioGroup radioGroup = (RadioGroup)
                bottomSheetDialog.findViewById(R.id.zero_non_zero_radio_group);
        LinearLayout stockFilterLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.stock_filter_layout);
        ImageView cancleBtn = (ImageView) bottomSheetDialog.findViewById(R.id.cat_filter_cancel_btn);
        View linevalue = bottomSheetDialog.findViewById(R.id.line_divider);
        if (dataStore.lookupStringByKey("EnableOtherFilter").equalsIgnoreCase("Y")) {
            stockFilterLayout.setVisibility(View.VISIBLE);
            linevalue.setVisibility(View.VISIBLE);
        } else {
            stockFilterLayout.setVisibility(View.GONE);
            linevalue.setVisibility(View.GONE);
        }
        RecyclerView categoryRecyclerview = bottomSheetDialog.findViewById(R.id.cat_filter_recyclerview);
        categoryRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // The radio group is checked before its listener is attached, so the initial check does
        // not record a pending filter.
        checkFilterRadio(radioGroup);
        radioGroup.setOnCheckedChangeListener(stockRadioListener);
        List<HierarchyItem> hierarchyItemList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            HierarchyItem hItem = new HierarchyItem();
            hItem.setHierLelevelName1(categoryList.get(i));
            hierarchyItemList.add(hItem);
        }
        BrandFilterAdapter adapter = new BrandFilterAdapter(getSFAFragmentActivity(), hierarchyItemList,
                SalesHelper.getInstance().getOrderCount(), false, null);
        if (adapter.getItemCount() > 0) {
            categoryRecyclerview.setAdapter(adapter);

            adapter.setOnItemClickListener((position, categoryValue) ->
                    onCategorySelected(radioGroup, position, categoryValue));
        }
        cancleBtn.setOnClickListener(v -> onCategoryCancel(v));

        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }

    }

    @Override
    public void onItemsChanged(List<OrderProduct> products) {

    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    /**
     * Publishes the coordinates as labels, clearing both when the fix is exactly 0.0, 0.0. The
     * last position is saved only when both latitude and longitude are above 0.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));

        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            prefStore.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            prefStore.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }
    }

    /**
     * Handles the filter buttons and submit. Submit needs a non-zero total and no unfilled
     * must-sell line. A reason already stored on the customer record skips the category scan.
     * Otherwise each validated category is checked for an ordered product, and categories with
     * none are collected. Submission goes ahead when every checked category has an order or none
     * applied; a focus pack is then checked when it is mandatory. Otherwise the reason dialog
     * opens.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.brand_filter_btn) {
            openProductFilter();
        } else if (id == R.id.other_filter_btn) {
            showCategoryFilter();
        } else if (id == R.id.orderbooking_submit_btn) {
            // The total text is parsed as a number, so it must hold a plain decimal such as the
            // value the summary totals write there.
            if (Double.parseDouble(orderTotalText.getText().toString()) == 0) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
            } else if (hasUnfilledMustSell()) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getString(R.string.enter_qty_for_mss_product), Snackbar.LENGTH_LONG);
            } else {
                CustomerRecord customerPojo = dataStore.loadItemByTwoKeys(retailerCode, routeCode);
                categoryCodes = "";
                if (customerPojo != null && !customerPojo.getProductReason().equalsIgnoreCase("") && !customerPojo.getProductReasonName().equalsIgnoreCase("")) {
                    npdSelected = true;
                    reasonFlag = true;
                    stockReasonFlag = true;
                    reasonCode = customerPojo.getProductReason();
                    reasonName = customerPojo.getProductReasonName();
                }
                if (!stockReasonFlag) {
                    int zeroQtyCount = 0;
                    int plusQtyCount = 0;
                    List<ValidationStep> data = getValidationRules();
                    // Example: categories A and B are validated and both match lines; A has an
                    // ordered line and B does not. Then zeroQtyCount is 2 and plusQtyCount is 1,
                    // npdSelected ends false, reasonFlag is true and categoryCodes is "B,", so the
                    // reason dialog names B.
                    for (ValidationStep flag : data) {
                        if (flag.getIsValidation().equalsIgnoreCase("Y")) {
                            boolean firstcategory = true;
                            for (OrderProduct orderProduct : qtyList) {
                                if (orderProduct.getFilterTag().contains(flag.getCategory())
                                        && orderProduct.getRetailerCode().equalsIgnoreCase(retailerCode)) {
                                    reasonFlag = true;
                                    npdSelected = false;
                                    // Each category counts once in zeroQtyCount, on its first
                                    // matching line; the loop stops at the first matching line
                                    // with a quantity above 0.
                                    if (firstcategory){zeroQtyCount += 1;firstcategory = false;}
                                    if (orderProduct.getQuantity() > 0) {
                                        plusQtyCount += 1;
                                        npdSelected = true;
                                        break;
                                    }
                                }
                            }

                            if (!categoryCodes.contains(flag.getCategory()) && !npdSelected) {
                                categoryCodes = categoryCodes + flag.getCategory() + ",";
                            }
                        }
                        // This runs after every step, validated or not, so once one category has
                        // no ordered product npdSelected stays false for the rest of the scan.
                        if (zeroQtyCount != plusQtyCount) {
                            npdSelected = false;
                        }
                    }
                }

                if (npdSelected || !reasonFlag) {
                    final String focusPackCategory = dataStore.lookupStringByKey("ProductCategorySequence");
                    // The focus pack is checked only when the setting is "Y" and that category
                    // survived in categoryList.
                    if (isYes("MandatoryProductCategory") && categoryList.contains(focusPackCategory.trim())) {
                        if (dataStore.isFocusPackValid(
                                prefStore.getString("PREF_CMP_CODE"),
                                prefStore.getString("PREF_DISTRCODE"),
                                salesmanCode,
                                routeCode,
                                retailerCode,
                                focusPackCategory)) {
                            submitOrder();
                        } else {
                            MessageUtils.showSnackbar(getSFAFragmentActivity(),
                                    rootLayout,
                                    getString(R.string.view_focus_pack_alert, focusPackCategory),
                                    Snackbar.LENGTH_LONG);
                        }
                    } else {
                        submitOrder();
                    }
                } else {
                    showReasonDialog(categoryCodes);
                }

            }
        }
    }

    /**
     * Reads the fixed setup: labels, database and helper singletons, arguments, table names and
     * flags. The retailer code from the arguments is replaced at once by the PREF_CUSTOMERCODE
     * preference, which onResume also reapplies. Market-visit salesman and route codes take
     * precedence when they are non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sihLabel = getResources().getString(R.string.sih) + " : ";
        soqLabel = getResources().getString(R.string.soq) + " : ";
        mssLabel = getResources().getString(R.string.mss) + " : ";
        ppqLabel = getResources().getString(R.string.ppq) + " : ";
        setHasOptionsMenu(true);
        // The instance is retained across configuration changes, so fields such as sortItems and
        // the loaded lists survive while the view is rebuilt.
        setRetainInstance(true);
        dataStore = ProductDbHelper.getInstance(getActivity());
        prefStore = PreferenceManager.getInstance();
        schemeHelper = new SchemeCalculator(getActivity());
        calculator = AppHelper.getInstance();
        clearSelection();
        if (getArguments() != null) {
            retailerCode = getArguments().getString(retailerCodeKey);
            retailerCode = prefStore.getString("PREF_CUSTOMERCODE");
            retailerName = getArguments().getString(retailerNameKey);
            newRouteCode = getArguments().getString(newRetailerRouteKey);
            orderMode = getArguments().getInt(newRetailerKey);
            previousOrder = getArguments().getBoolean(previousOrderKey);
            vanSalesMode = getArguments().getBoolean("isVanSalesOrder");
            retailerType = getArguments().getString(retailerTypeKey);
        }
        if (vanSalesMode) {
            uomTable = "m_Vansales_UomMaster";
            productTable = "m_Vansales_Products";
            filterTable = "m_van_sales_product_filters";
        }
        loadFlags();
        salesmanCode = prefStore.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ?
                prefStore.getString("PREF_SALESMANCODE") :
                prefStore.getString("PREF_MARKET_VISIT_SALESMAN_CODE");
        routeCode = prefStore.getString("PREF_MARKET_VISIT_ROUTE_CODE").isEmpty() ?
                prefStore.getString("PREF_ROUTECODE") :
                prefStore.getString("PREF_MARKET_VISIT_ROUTE_CODE");
        vanFreeQtyEnabled = isYes("EnableVanSalesFreeQtyBtn");
    }

    /**
     * Inflates the menu, hides its filter and search items, and sets the favourite star from the
     * stored state. Search is driven by the on-screen SearchView: typing filters the adapter with
     * the upper-cased text and updates the count, while submitting clears the stored text. A saved
     * search is replayed at the end.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.quick_order_menu, menu);
        optionsMenu = menu;
        showQuickActionHint(favoriteIcon);
        final boolean isReportStared = dataStore.isReportStarred("3-2");
        if (isReportStared) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_star_fill);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_star);
        }
        MenuItem searchItem = menu.findItem(R.id.quick_product_filter);
        searchItem.setVisible(false);

        searchItem = menu.findItem(R.id.quick_product_search);
        searchItem.setVisible(false);
        updateMenuCount(menu);
        productSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                productSearch.clearFocus();
                searchText = "";
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                final String upperCaseText = text.toUpperCase(Locale.getDefault());
                if (orderAdapter != null) {
                    orderAdapter.searchProducts(upperCaseText);
                    searchText = upperCaseText;
                    updateMenuCount(optionsMenu);
                }
                return true;
            }


        });

        if (!TextUtils.isEmpty(searchText)) {
            final String searchTextValue = searchText;
            // searchItem now refers to the search menu item, so a saved search expands that item
            // before the query is replayed.
            searchItem.expandActionView();
            productSearch.setQuery(searchTextValue, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_orderbooking, container, false);
    }

    /**
     * The favourite item toggles the starred state: the stored entry is deleted and written again
     * with the new flag.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.quick_product_filter) {
            filterDialogShowing = true;
            showFilterDialog();
        } else if (item.getItemId() == R.id.quick_product_voice_search) {
            filterDialogShowing = false;
            hideKeyboard(rootLayout);
            stockInHandText.setText("");
            soqText.setText("");
            mssQtyText.setText("");
            prodPriceTotalText.setText("");
            schemeDetailText.setText("");
            ppqText.setText("");
            perUnitPriceText.setText("");
            schemeDetailLayout.setVisibility(View.GONE);
        } else if (item.getItemId() == R.id.quick_favorite) {
            final boolean isReportStared = dataStore.isReportStarred("3-2");
            if (!isReportStared) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataStore.deleteReport("3-2");
                dataStore.updateFlaggedRecord("3-2", true, "Y");

            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataStore.deleteReport("3-2");
                dataStore.updateFlaggedRecord("3-2", false, "Y");

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the retailer code, warns if it is empty and resets the reason flags, so each visit
     * to the screen asks again.
     */
    @Override
    public void onResume() {
        super.onResume();
        retailerCode = prefStore.getString("PREF_CUSTOMERCODE");
        checkRetailerCode();
        npdSelected = false;
        reasonFlag = false;
        stockReasonFlag = false;
        categoryCodes = "";

    }

    /**
     * Writes the dialog, filter, retailer and list state that restoreState and restoreDialogState
     * read back. The product list is always written as a Serializable under "orderlist", which
     * restoreState reads when a bundle exists. The search list is read from orderAdapter, which
     * must exist whenever qtyList has lines.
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
        if (qtyList != null && !qtyList.isEmpty()) {
            outState.putParcelableArrayList("qtyList", qtyList);
            outState.putParcelableArrayList("order_booking_list", (ArrayList<? extends Parcelable>) orderProducts);
            outState.putParcelableArrayList("search_list", (ArrayList<? extends Parcelable>) orderAdapter.getAllProducts());
        }
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        if (brandFilter.length() > 0) {
            outState.putString("brand_text", brandFilter);
        }
        if (categoryFilter.length() > 0) {
            outState.putString("category_text", categoryFilter);
        }
        if (schemePosition != -1) {
            outState.putInt("scheme_position", schemePosition);
            outState.putBoolean("is_scheme_dialog_showing", schemeDialogShowing);
        }
        outState.putBoolean("is_filter_dialog_showing", filterDialogShowing);
        outState.putSerializable("orderlist", (Serializable) orderProducts);
        outState.putString(retailerCodeKey, retailerCode);
        outState.putString(retailerTypeKey, retailerType);
        outState.putString(retailerNameKey, retailerName);
        outState.putString(newRetailerRouteKey, newRouteCode);
        outState.putInt(newRetailerKey, orderMode);
        outState.putBoolean(previousOrderKey, previousOrder);
        outState.putBoolean("isVanSalesOrder", vanSalesMode);
        super.onSaveInstanceState(outState);
    }


    /**
     * Closes the progress dialog before stopping.
     */
    @Override
    public void onStop() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onStop();
    }

    /**
     * The order matters: views must be bound before the sort list and restoreState use them, and
     * qtyList is created only if the restore did not provide one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("3-2");
        initViews(view);
        setupSortList();
        restoreState(savedInstanceState);
        if (qtyList == null) {
            qtyList = new ArrayList<>();
        }
        ((MainActivity) getSFAFragmentActivity()).refreshTitle();
    }

    /**
     * Binds the views and applies display settings: the per-UOM panel shows only with PerUomValue
     * "Y", each stats field hides when its setting is "N", and the second stats row hides when
     * SOQ, MSS and PPQ are all "N".
     */
    private void initViews(View view) {
        final Keyboard keyboard = new Keyboard(getSFAFragmentActivity(), R.xml.keyboard);
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboardview);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(getSFAFragmentActivity()));

        ppqText = (TextView) view.findViewById(R.id.ppq_txt);
        stockInHandText = (TextView) view.findViewById(R.id.stockin_hand_txt);
        soqText = (TextView) view.findViewById(R.id.soq_txt);
        prodPriceTotalText = (TextView) view.findViewById(R.id.prod_price_tot_txt);
        line2Layout = (LinearLayout) view.findViewById(R.id.line_2_layout);
        mssQtyText = (TextView) view.findViewById(R.id.mss_qry_txt);
        perUnitPriceText = (TextView) view.findViewById(R.id.per_unit_label_price_txt);
        perUnitLabel = (TextView) view.findViewById(R.id.per_unit_label);
        sortRecycler = (RecyclerView) view.findViewById(R.id.rcySort);
        schemeDetailText = (TextView) view.findViewById(R.id.scheme_prod_detail_txt);
        schemeDetailLayout = (LinearLayout) view.findViewById(R.id.scheme_prod_detail_lyo);
        productSearch = (SearchView) view.findViewById(R.id.sv_product_search);
        favoriteIcon = (ImageView) view.findViewById(R.id.quick_favorite);
        brandSpinner = (Spinner) view.findViewById(R.id.spinner_mian_brand);
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.orderbooking_layout);
        orderCountText = (TextView) view.findViewById(R.id.order_count_txt);
        orderTotalText = (TextView) view.findViewById(R.id.order_total_txt);
        emptyTagText = (TextView) view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderRecycler = (RecyclerView) view.findViewById(R.id.orderbooking_recyclerview);
        MaterialButton submitBtn = (MaterialButton) view.findViewById(R.id.orderbooking_submit_btn);
        ImageView brandFilterBtn = (ImageView) view.findViewById(R.id.brand_filter_btn);
        ImageView otherFilterBtn = (ImageView) view.findViewById(R.id.other_filter_btn);
        perUnitLayout = (LinearLayout) view.findViewById(R.id.per_unit_layout);
        suggestedRecycler = (RecyclerView) view.findViewById(R.id.rcySuggested);

        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        TextView totalText = (TextView) view.findViewById(R.id.tv_total_label);
        TextView totalamount = (TextView) view.findViewById(R.id.tv_currency_symbol);

        totalText.setText(getString(R.string.total_u20b9));
        totalamount.setText(" " + AppUtils.getInstance().getCurrencySymbol() + " ");
        SalesHelper.getInstance().setSelectedFilter(DateUtils.getTodayDate());




        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("PerUomValue")))
            perUnitLayout.setVisibility(View.VISIBLE);
        else
            perUnitLayout.setVisibility(View.GONE);


        brandFilterBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        otherFilterBtn.setOnClickListener(this);

        if ("N".equalsIgnoreCase(dataStore.lookupStringByKey("SIH"))) {
            stockInHandText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dataStore.lookupStringByKey("MSS"))) {
            mssQtyText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dataStore.lookupStringByKey("SOQ"))) {
            soqText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dataStore.lookupStringByKey("PPQ"))) {
            ppqText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dataStore.lookupStringByKey("SOQ")) && "N".equalsIgnoreCase(dataStore.lookupStringByKey("MSS"))
                && "N".equalsIgnoreCase(dataStore.lookupStringByKey("PPQ"))) {
            line2Layout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the quick-action icon until the pref_Quick_Action preference exists.
     */
    private void showQuickActionHint(ImageView quickAction) {
        if (!prefStore.contains("pref_Quick_Action")) {
            quickAction.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the brand, category and stock filter dialog. Saved selections are restored before the
     * listeners are attached, so restoring does not overwrite the pending choices. Changes stay
     * pending until submit.
     */
    private void showFilterDialog() {
        final Dialog filterDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (filterDialog.isShowing()) {
            return;
        }

        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setCanceledOnTouchOutside(false);
        filterDialog.setCancelable(false);
        filterDialog.setContentView(R.layout.filter_dialog);
        Button submitBtn = (Button) filterDialog.findViewById(R.id.filter_submit_btn);
        Button cancleBtn = (Button) filterDialog.findViewById(R.id.filter_cancel_btn);
        final RadioGroup radioGroup = (RadioGroup)
                filterDialog.findViewById(R.id.zero_non_zero_radio_group);
        final Spinner brandSpinner = (Spinner) filterDialog.findViewById(R.id.spinner_brand);
        final Spinner categorySpinner = (Spinner) filterDialog.findViewById(R.id.spinner_category);

        final ArrayAdapter<String> brandAdapter =
                new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(brandAdapter);

        final ArrayAdapter<String> categoryAdapter =
                new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, categoryList);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        checkFilterRadio(radioGroup);
        restoreSpinnerSelection(brandSpinner, categorySpinner);
        brandSpinner.setOnItemSelectedListener(brandSpinnerListener);
        categorySpinner.setOnItemSelectedListener(categorySpinnerListener);
        radioGroup.setOnCheckedChangeListener(stockRadioListener);
        cancleBtn.setOnClickListener(view -> onFilterCancel(filterDialog, view));
        submitBtn.setOnClickListener((View view) ->
                onFilterSubmit(radioGroup, brandSpinner, categorySpinner, filterDialog, view));
        filterDialog.show();
    }

    /**
     * Preselects the pending brand and category if set, else the committed ones, else the first
     * entry.
     */
    private void restoreSpinnerSelection(Spinner brandSpinner, Spinner categorySpinner) {

        String selectedBrand = pendingBrand.length() != 0 ? pendingBrand :
                brandFilter;
        String selectedCategory = pendingCategory.length() != 0 ? pendingCategory :
                categoryFilter;
        if (selectedBrand.length() == 0) {
            brandSpinner.setSelection(0);

        } else {
            brandSpinner.setSelection(brandNames.indexOf(selectedBrand));
        }

        if (selectedCategory.length() == 0) {
            categorySpinner.setSelection(0);
        } else {
            categorySpinner.setSelection(categoryList.indexOf(selectedCategory));
        }
    }

    /**
     * Checks the radio for the pending stock filter if there is one, else for the committed one;
     * ALL_PRODUCTS and any other value check the all button.
     */
    private void checkFilterRadio(RadioGroup radioGroup) {
        final StockFilter selectedFilter = pendingFilterStatus == null ? filterStatus : pendingFilterStatus;
        switch (selectedFilter) {
            case ZERO_PRODUCTS:
                radioGroup.check(R.id.zero_btn);
                break;
            case NON_ZERO_PRODUCTS:
                radioGroup.check(R.id.non_zero_btn);
                break;
            default:
                radioGroup.check(R.id.all_btn);
                break;
        }
    }

    /**
     * Cancelling the reason dialog clears the reason and all three flags, so the next submit scans
     * the categories again.
     */
    private void onRemarksCancel(View view) {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        reasonCode = "";
        reasonName = "";
        this.npdSelected = false;
        reasonFlag = false;
        stockReasonFlag = false;
    }

    /**
     * Submitting a reason sets all three flags but does not submit the order; the next submit
     * click skips the category scan and goes on.
     */
    private void onRemarksSubmit(View view) {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        this.npdSelected = true;
        reasonFlag = true;
        stockReasonFlag = true;
    }

    /**
     * First step of bundle restoration: the quantity dialog fields, then restoreSearchState for
     * the rest.
     */
    private void restoreDialogState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            qtyDialogShowing = savedInstanceState.getBoolean("is_qty_dialog_showing", false);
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
            remarksFocused = savedInstanceState.getBoolean("is_remarks_focused", false);
        }
        if (savedInstanceState.containsKey("entered_uom")) {
            enteredUom = savedInstanceState.getInt("entered_uom");
        }
        restoreSearchState(savedInstanceState);
    }

    /**
     * Sets the priority sequence of every product with a quantity to 0, so the final sort puts
     * them first.
     */
    private void resetMustSellSort() {
        for (int i = 0; i < orderProducts.size(); i++) {
            if (orderProducts.get(i).getQuantity() > 0) {
                orderProducts.get(i).setMustSellFocusSort(0);
            }
        }
    }

    /**
     * Loads the category validation steps read by the submit check.
     */
    private List<ValidationStep> getValidationRules() {
        List<ValidationStep> validationSteps = new ArrayList<>();
        validationSteps = dataStore.getValidationSteps();

        return validationSteps;
    }

    /**
     * Opens the billing summary for van orders and the order booking summary otherwise; the NPD
     * flag uses the same test that let onClick submit.
     */
    private void openOrderSummary() {
        final Bundle args = new Bundle();
        args.putString(retailerCodeKey, retailerCode);
        args.putString(retailerNameKey, retailerName);
        args.putInt(newRetailerKey, orderMode);
        args.putBoolean("isVanSalesOrderAvailable", vanSalesMode);
        args.putString("screenType", "3-2");
        args.putBoolean("quickOrder", true);
        args.putBoolean("reasonSelected", reasonRequired || reasonAccepted);
        args.putString("categoryFilter", categoryCodes);
        args.putBoolean("isNpdProductsSelected",npdSelected||!reasonFlag);

        final ScreenType nextScreen = vanSalesMode ? ScreenType.BILLING_SUMMARY :
                ScreenType.RETAILER_ORDER_BOOKING_SUMMARY;
        if (!FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                nextScreen,
                true,
                getSFAFragmentActivity(),
                args)) {
            SalesHelper.getInstance().logVerbose("Ordersummaryfragment", "Error in creating fragment");
        }
    }

    /**
     * Shows the pager when it has pages; otherwise shows the plain description.
     */
    private void showSchemePager(TextView schemeDesc,
                                 ViewPager viewPager,
                                 SchemeDetailPagerAdapter schemeDetailPagerAdapter) {
        if (schemeDetailPagerAdapter.getCount() > 0) {
            viewPager.setAdapter(schemeDetailPagerAdapter);
        } else {
            schemeDesc.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Applies the committed filters and refreshes the count and empty state. An empty category
     * filter becomes the first listed category.
     */
    private void refreshView() {
        if (categoryFilter.isEmpty() && categoryList != null && !categoryList.isEmpty()) {
            categoryFilter = categoryList.get(0);
        }
        if (orderAdapter != null) {
            orderAdapter.applyFilters(filterStatus, brandFilter, sortKey, categoryFilter);
        }
        if (optionsMenu != null) {
            updateMenuCount(optionsMenu);
        }
        updateListVisibility();
    }

    /**
     * Wraps validateOrder for submitOrder, which subscribes on an io thread.
     */
    private Observable<Boolean> createValidationSingle() {
        return Observable.create(emitter -> validateOrder(emitter));
    }

    /**
     * An empty code sets the brand to "All Brands" but keeps the previous sortKey.
     */
    private void applyBrandFilter(String selectedCode, String selectedName) {
        if (selectedCode != null && !selectedCode.isEmpty()) {
            sortKey = selectedCode;
            brandFilter = selectedName;
        } else {
            brandFilter = "All Brands";
        }
    }

    /**
     * Inflates one label and value row for the suggested items list.
     */
    private static ViewBinding createFilterHolder(ViewGroup parent) {
        return TagItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * Binds one suggested item; returns Unit because the binder is a Kotlin function type.
     */
    private static Unit bindFilterItem(FormModel item, ViewBinding viewBinding) {
        TagItemBinding filterItemBinding = (TagItemBinding) viewBinding;
        filterItemBinding.labelTxt.setText(item.getLabel());
        filterItemBinding.valueTxt.setText(item.getValue());
        return Unit.INSTANCE;
    }

    /**
     * Creates and shows a progress dialog unless one is already showing.
     */
    private void showProgress(Activity context, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = calculator.createProgressDialog(context, message);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Radio listener: records the choice as pending only.
     */
    private void onStockFilterChanged(RadioGroup group, int checkedId) {

        setStockFilter(checkedId, false);
    }

    /**
     * Shows the scheme details for a product: a pager of its schemes, or its description text or
     * the empty-scheme message when it has none. The name and description come from the
     * schemePosition field, which both callers set to the same value as the parameter first.
     */
    private void showSchemeDialog(final int schemePosition) {
        String description = getString(R.string.scheme_empty);

        if (orderProducts.get(this.schemePosition).getDescription() != null &&
                !"".equalsIgnoreCase(orderProducts.get(this.schemePosition).getDescription())) {
            description = orderProducts.get(this.schemePosition).getDescription();
        }

        final Dialog schemeDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        if (schemeDialog.isShowing()) {
            return;
        }

        schemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        schemeDialog.setCanceledOnTouchOutside(false);
        schemeDialog.setCancelable(false);
        schemeDialog.setContentView(R.layout.scheme_description_dialog);
        TextView productName = (TextView) schemeDialog.findViewById(R.id.popup_productFullName);
        TextView schemeDesc = (TextView) schemeDialog.findViewById(R.id.popup_desc);
        productName.setText(orderProducts.get(this.schemePosition).getProdName());
        ViewPager viewPager =
                (ViewPager) schemeDialog.findViewById(R.id.schemeviewpager);
        List<SchemeModel> schemes = getSchemesForProduct(schemePosition);
        if (schemes.size() > 0) {
            showSchemeDetailSafely(schemeDesc,
                    viewPager,
                    new SchemeDetailPagerAdapter(getActivity(), schemes));
            viewPager.setVisibility(View.VISIBLE);
            schemeDesc.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            schemeDesc.setVisibility(View.VISIBLE);
            schemeDesc.setText(description);
        }


        Button schemeOkBtn = (Button) schemeDialog.findViewById(R.id.popup_ok);
        schemeOkBtn.setOnClickListener(view -> onSchemeOk(schemeDialog, view));
        schemeDialog.show();
    }

    /**
     * Settings below 5 in HierarchySelection open a single brand picker, titled "Category Filter"
     * when that search level is chosen; otherwise the hierarchy product filter opens. The setting
     * must be numeric, since Integer.parseInt throws NumberFormatException otherwise.
     */
    private void openProductFilter() {

        if (Integer.parseInt(dataStore.lookupStringByKey("HierarchySelection")) < 5) {
            if (prefStore.getString("pref_pro_search_level_name").equalsIgnoreCase("Category Filter")) {
                MessageUtils.showPickerDialog(getSFAFragmentActivity(), brandPickerListener, "Category Filter", brandNames);
            } else {
                MessageUtils.showPickerDialog(getSFAFragmentActivity(), brandPickerListener,
                        getResources().getString(R.string.brand_filter), brandNames);
            }
        } else {
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(), productPickerListener, getResources().getString(R.string.product_filter), filterTable);
        }

    }


    /**
     * Maps a radio id to a stock filter; immediate commits it, otherwise it only becomes pending.
     */
    void setStockFilter(int filterValue, boolean immediate) {
        StockFilter filter;
        if (filterValue == R.id.non_zero_btn) {
            filter = StockFilter.NON_ZERO_PRODUCTS;
        } else if (filterValue == R.id.zero_btn) {
            filter = StockFilter.ZERO_PRODUCTS;
        } else {
            filter = StockFilter.ALL_PRODUCTS;
        }
        if (immediate) {
            filterStatus = filter;
        } else {
            pendingFilterStatus = filter;
        }
    }

    /**
     * Sorts by quantity, largest first, after truncating to int, so 2.7 and 2.1 count as equal.
     */
    private class QuantityDescComparator implements java.util.Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct lhs, OrderProduct rhs) {
            return (int) rhs.getQuantity() - (int) lhs.getQuantity();
        }
    }

    /**
     * MRP comparators on truncated int values: 10.2 and 10.9 compare as equal, and a stable sort
     * keeps their order.
     */
    private class MrpAscComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct lhs, OrderProduct rhs) {
            return lhs.getMrp().intValue() - rhs.getMrp().intValue();
        }
    }

    private class MrpDescComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct lhs, OrderProduct rhs) {
            return rhs.getMrp().intValue() - lhs.getMrp().intValue();
        }
    }

    /**
     * Orders by priority sequence, lowest first; ties keep their earlier order because
     * Collections.sort is stable.
     */
    private class MustSellSortComparator implements java.util.Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct lhs, OrderProduct rhs) {
            return lhs.getMustSellFocusSort() - rhs.getMustSellFocusSort();
        }
    }

    /**
     * Fills the default sort chips once; the retained instance keeps them, with their selection,
     * when the view is recreated.
     */
    public void setupSortList() {

        if (sortItems.isEmpty()) {
            sortItems.addAll(calculator.getDefaultSortItems());

        }



        sortRecycler.setVisibility(sortItems.isEmpty() ? View.GONE : View.VISIBLE);
        sortAdapter.setItems(sortItems);

        sortAdapter.registerCreator(parent -> createSortHolder(parent));
        sortAdapter.registerBinder(this::bindSortItem);


        sortRecycler.setAdapter(sortAdapter);
    }


    /**
     * Draws one sort chip: a selected chip gets the active background, with a downward arrow for
     * "ASE" and an upward arrow otherwise. The click handler is attached on every bind.
     */
    private Unit bindSortItem(final SortItem sortItem, final ViewBinding viewBinding) {
        OrderBookingFilterItemBinding binding =
                (OrderBookingFilterItemBinding) viewBinding;

        binding.sort.setText(sortItem.getKey());

        if (sortItem.getSelected()) {
            binding.sort.

                    setBackgroundDrawable(ContextCompat.getDrawable(requireContext(),
                            R.drawable.activatable_blue));
            if (sortItem.getAscendingOrDescending().equals("ASE")) {
                binding.sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward_black_24dp, 0);

            } else {
                binding.sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward_black_24dp, 0);

            }
        } else {

            binding.sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.sort.

                    setBackgroundDrawable(ContextCompat.getDrawable(requireContext(),
                            R.drawable.activatable_fs));
        }

        binding.sort.setOnClickListener(view -> onSortClick(sortItem, view));
        return Unit.INSTANCE;
    }
}
