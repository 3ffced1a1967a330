/*
 * Runs the order-booking screen for one retailer, for ordinary orders or van-sales billing.
 * Products load on an IO thread, are ranked by configured priorities and shown in a filterable
 * list. Each row's order or stock-check quantity is entered in a dialog that previews schemes and
 * the line total. Saved rows live in orderList, which holds the same objects as bookingList, and
 * totals refresh after every save. Submitting runs must-sell and category checks on the main
 * thread, then weight and stock checks and the database save on an IO thread, before moving to the
 * summary screen.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookProductActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductStockQty;
import com.lantalio.productsfa.models.ValidationStep;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppHelper.FilterType;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import androidx.viewbinding.ViewBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the click listener for the submit and filter buttons, the location callback, the result
 * listener for voice search and product detail, and the category strip listener. setRetainInstance
 * in onCreate keeps the instance across configuration changes, so fields such as orderList and
 * sortKeys can outlive the view as well as being written to the bundle.
 */
public class OrderBookingFragment extends BaseFragment implements View.OnClickListener, LocationCallback, IntentLauncher.ResultListener, CategoryListener, OrderConfig {

    // Quantity dialog modes: order quantity or stock check quantity
    private static final int BOOKING_QTY = 81;
    private static final int STOCK_QTY = 82;

    private static final String logTag = OrderBookingFragment.class.getSimpleName();
    /**
     * Sort chips above the list. Each SortItem carries a key, a selected flag and a direction
     * string of "", "ASE" or "DCE"; onSortKeyClick cycles these values and compareByKey reads
     * them.
     */
    private final MultiTypeAdapter<SortItem> sortHeaderAdapter = new MultiTypeAdapter<>();
    private final ArrayList<SortItem> sortKeys = new ArrayList<>();
    /**
     * Summaries for the invoice number on the first loaded row. loadInvoice fills this list for
     * non-van orders and also hands it to SalesHelper.
     */
    List<ProductStockQty> invoiceRecords = new ArrayList<>();
    boolean reasonSelected = false;
    boolean reasonDefault = true;
    /**
     * Comma-terminated names of validated categories that have no ordered row, for example "A,B,".
     * onClick builds it, and it goes both to showReasonDialog and into the summary bundle.
     */
    String categoryFilter = "";
    private TextView emptyTagText;
    private PreferenceManager prefs;
    private EditText quantityEdit;
    private Spinner uomSpinner;
    private EditText remarksEdit;
    private OrderBookingAdapter2 orderAdapter;
    private RecyclerView productRecycler;
    private RecyclerView onFilteredList;
    private RecyclerView categoryRecycler;
    private Spinner brandSpinner;
    /**
     * The row open in the quantity dialog. The submit, Enter-key and must-sell callbacks read it
     * instead of taking a product argument.
     */
    private OrderProduct selectedProduct;
    private Menu optionsMenu;
    private CategoryListener loadListener;
    private Dialog quantityDialog;
    private Dialog reasonDialog;
    private View dialogLayout;
    private TextView perUnitLabel;
    private TextView onDataRefresh;
    private ProductDbHelper dataManager;
    private CoordinatorLayout coordinatorLayout;
    private String callingFragment;
    /**
     * saveOrder and saveBilling first take an existing number from the database. If none is found
     * they keep this value, and they generate a UUID only when it is still null.
     */
    private String orderId = null;
    private String newRetailerRouteCode;
    private String retailerName;
    private TextView orderCountText;
    private TextView orderTotalText;
    private ActivityLauncher<Intent, androidx.activity.result.ActivityResult> activityLauncher;
    private int newRetailerType = 0;
    private boolean vanSalesZeroStockLoad = false;
    private String brandText = "";
    private String categoryText = "";
    private String retailerCode;
    private String reasonCode = "";
    private String reasonName = "";
    /**
     * Index in bookingList that onSubmitResult scrolls to when submission fails. The weight and
     * stock error paths set it.
     */
    private int errorPosition = 0;
    private String distStateCode;
    private String retailerStateCode;
    private String moduleScreenNo;
    /**
     * Rows whose quantities drive the totals and the save. reloadAdapter refills it with every
     * bookingList row, and saveQuantity moves an edited row to its end.
     */
    private List<OrderProduct> orderList;
    /**
     * UOM identifiers parallel to the dialog spinner's entries. setupUomSpinner rebuilds it, it is
     * passed to the scheme calculator, and applyPreviousOrder also overwrites it.
     */
    private List<String> selectedUoms = new ArrayList<>();
    private List<OrderProduct> bookingList = new ArrayList<>();
    private List<String> searchKeys = new ArrayList<>();
    private List<String> brandList = new ArrayList<>();
    private List<SchemeModel> schemeList = new ArrayList<>();
    /**
     * moveSchemesForProduct splits the scheme pool for each opened product: matchedSchemes holds
     * the product's entries and remainingSchemes holds the rest. Cancelling the dialog adds the
     * matched entries back.
     */
    private List<SchemeModel> remainingSchemes = new ArrayList<>();
    private List<SchemeModel> matchedSchemes = new ArrayList<>();
    private List<String> brandNames;
    private List<String> categoryNames = new ArrayList<>();
    private boolean quantityDialogShowing = false;
    private boolean schemeDialogShowing = false;
    private boolean filterDialogShowing = false;
    private boolean remarksFocused = false;
    /**
     * Row of the open quantity dialog, or -1 when none is open. onSaveInstanceState writes dialog
     * state only when this is not -1, and restoreState reopens the dialog at this row.
     */
    private int qtyPosition = -1;
    private int schemePosition = -1;
    /**
     * Unsaved dialog input, kept as the user types so that a recreated dialog shows the same text,
     * remarks and UOM index. A UOM of -1 means the user made no choice, which lets setupUomSpinner
     * preselect the product's own UOM.
     */
    private String enteredQty = "";
    private String enteredRemarks = "";
    private int enteredUom = -1;
    /**
     * Current search text. The search view and voice search write it, the bundle saves it, and
     * onCreateOptionsMenu replays it into the search view.
     */
    private String onListUpdated = "";
    /**
     * productFilter is the stock filter applied to the list. pendingProductFilter holds a radio
     * choice that is not yet confirmed; it is null when nothing is pending, and resetFilter clears
     * it after each filter action.
     */
    private FilterType productFilter = FilterType.ALL_PRODUCTS;
    private FilterType pendingProductFilter = null;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> onRadioChecked(group, checkedId);
    private SchemeCalculator taxCalculator;
    private AppHelper productUtil;
    private boolean isPreviousOrder = false;
    private List<OrderProduct> brandProducts = new ArrayList<>();
    private String brandCode = "";
    private List<SchemeModel> selectedSchemes = new ArrayList<>();
    private List<SchemeModel> schemeDetails = new ArrayList<>();
    private List<SchemeModel> taxDetails = new ArrayList<>();
    private List<SchemeModel> extraSchemes = new ArrayList<>();
    private SalesHelper appSupport = SalesHelper.getInstance();
    /**
     * First failing index in orderList for the stock, order-weight and stock-weight checks. The
     * error messages read the product from this index.
     */
    private int outOfStockIndex = 0;
    private boolean vanSales = false;
    private int wrongWeightIndex = 0;
    private int stockWeightIndex = 0;
    private boolean stockTake = false;
    /**
     * Position 0 leaves brandCode as it was; position n takes the brand code of brandProducts
     * entry n-1. Picking a brand also resets the category to "All" before the filters are
     * reapplied.
     */
    private MessageUtils.BrandFilterListener brandFilterListener = new MessageUtils.BrandFilterListener() {
        @Override
        public void onBrandFilterCancelled() {
            SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "onFilterCancelClicked");
            filterDialogShowing = false;
        }

        @Override
        public void onBrandSelected(int pos, String text) {
            brandText = text;
            if (!brandProducts.isEmpty()) {
                if (pos - 1 >= 0) {
                    brandCode = brandProducts.get(pos - 1).getBrandCode();
                }
            }
            categoryText = "All";
            refreshFilterHeader();
            filterDialogShowing = false;
            resetFilter();
        }
    };
    private MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onCancel() {
            filterDialogShowing = false;
        }

        // An empty or null code keeps the previous brandCode and only changes the label to "All
        // Brands".
        @Override
        public void onProductFilterSelected(int pos, String code, String desc) {
            if (code != null && !code.isEmpty()) {
                brandCode = code;
                brandText = desc;
            } else {
                brandText = "All Brands";
            }
            refreshFilterHeader();
            filterDialogShowing = false;
            resetFilter();
        }
    };
    private MessageUtils.MustSellListener mustSellListener = new MessageUtils.MustSellListener() {
        // Confirming the must-sell alert submits the current dialog input anyway, using the same
        // fields that the submit button would have used.
        @Override
        public void onConfirm() {
            submitQuantity(quantityEdit, selectedProduct, uomSpinner, remarksEdit, qtyPosition, quantityDialogType, quantityDialog);
        }

        @Override
        public void onCancel() {

        }
    };
    private String retailerType = "";
    private boolean ptrEnabled = false;
    private int quantityDialogType;
    /**
     * npdFlag is set when a validated category has rows in orderList. npdSelected ends true only
     * when each such category has an ordered row. productReasonSet marks that a reason is known.
     * onResume clears all three, so each visit validates again.
     */
    private Boolean npdSelected = false;
    private boolean npdFlag = false;
    private boolean productReasonSet = false;
    /**
     * Set in onCreate, which prefers the market-visit codes when they are non-empty. These two
     * codes key the product, order and billing queries.
     */
    private String salesmanCode = "";
    private String routeCode = "";

    public OrderBookingFragment() {
    }

    /**
     * Builds the quantity dialog for bookingList[position] in booking or stock-check mode. It
     * returns at once if a quantity dialog is already showing, so repeated taps and restoreState
     * cannot stack dialogs. It ends by setting quantityDialogShowing and qtyPosition, which
     * onSaveInstanceState needs in order to rebuild the dialog.
     */
    private void showQuantityDialog(final int position, final int quantityDialogType) {
        if (quantityDialog != null && quantityDialog.isShowing()) {
            return;
        }
        quantityDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        quantityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quantityDialog.setCanceledOnTouchOutside(false);
        quantityDialog.setCancelable(false);
        quantityDialog.setContentView(R.layout.quantity_dialog);
        selectedProduct = bookingList.get(position);

        final TextView dialogTitle = quantityDialog.findViewById(R.id.qty_dialog_title);
        final TextView lineTotalText = quantityDialog.findViewById(R.id.line_tot_price_txt);
        perUnitLabel = quantityDialog.findViewById(R.id.per_unit_label);
        onDataRefresh = quantityDialog.findViewById(R.id.per_unit_label_price_txt);
        final TextView soqTxt = quantityDialog.findViewById(R.id.qty_soq_txt);
        final TextView soqValue = quantityDialog.findViewById(R.id.qty_soq_value);
        final LinearLayout soqLayout = quantityDialog.findViewById(R.id.qty_soq_lay);
        final TextView sihTxt = quantityDialog.findViewById(R.id.qty_sih_txt);
        final TextView sihValue = quantityDialog.findViewById(R.id.qty_sih_value);
        final LinearLayout sihLayout = quantityDialog.findViewById(R.id.qty_sih_lay);
        final TextView quantityTxt = quantityDialog.findViewById(R.id.tvQuantity);
        final TextView slabTxt = quantityDialog.findViewById(R.id.tvSlab);
        final TextView mssQtyTxt = quantityDialog.findViewById(R.id.mss_qty_txt);
        final TextView mssQtyValue = quantityDialog.findViewById(R.id.mss_qty_value);
        final LinearLayout mssLayout = quantityDialog.findViewById(R.id.mss_qty_lay);
        final TextView ppqTxt = quantityDialog.findViewById(R.id.qty_ppq_txt);
        final TextView ppqValue = quantityDialog.findViewById(R.id.qty_ppq_value);
        final LinearLayout ppqLayout = quantityDialog.findViewById(R.id.qty_ppq_lay);
        quantityEdit = quantityDialog.findViewById(R.id.qty_edt);
        final Button submitBtn = quantityDialog.findViewById(R.id.qty_submit_btn);
        final Button cancelBtn = quantityDialog.findViewById(R.id.qty_cancel_btn);
        uomSpinner = quantityDialog.findViewById(R.id.spinner_uom);
        remarksEdit = quantityDialog.findViewById(R.id.edt_remarks);
        final LinearLayout stockLayout = quantityDialog.findViewById(R.id.stock_layout);
        dialogLayout = quantityDialog.findViewById(R.id.qty_dialog_layout);
        final LinearLayout unitPriceLayout = quantityDialog.findViewById(R.id.unit_price_layout);

        stockLayout.setVisibility(View.VISIBLE);

        dialogTitle.setText(selectedProduct.getProdName());
        // The SIH setting hides both the must-sell row and the stock-in-hand row. INVISIBLE keeps
        // the row's space in the layout, while GONE removes the label entirely.
        if ("N".equalsIgnoreCase(dataManager.lookupStringByKey("SIH"))) {
            mssQtyTxt.setVisibility(View.GONE);
            mssLayout.setVisibility(View.INVISIBLE);
        }
        if ("N".equalsIgnoreCase(dataManager.lookupStringByKey("SIH"))) {
            sihTxt.setVisibility(View.GONE);
            sihLayout.setVisibility(View.INVISIBLE);
        }

        if ("N".equalsIgnoreCase(dataManager.lookupStringByKey("SOQ"))) {
            soqTxt.setVisibility(View.GONE);
            soqLayout.setVisibility(View.INVISIBLE);
        }
        if ("N".equalsIgnoreCase(dataManager.lookupStringByKey("PPQ"))) {
            ppqTxt.setVisibility(View.GONE);
            ppqLayout.setVisibility(View.INVISIBLE);
        }
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("PerUomValue"))) {
            unitPriceLayout.setVisibility(View.VISIBLE);
        } else {
            unitPriceLayout.setVisibility(View.INVISIBLE);
        }
        // These reference figures come from the row itself. The PPQ value is left as the layout
        // default when the row has none.
        mssQtyValue.setText(String.valueOf(bookingList.get(position).getMustSellQty()));
        sihValue.setText(String.valueOf(bookingList.get(position).getStockInHand()));
        soqValue.setText(String.valueOf(bookingList.get(position).getSuggestedQty()));
        if (bookingList.get(position).getPpqQty() != null) {
            ppqValue.setText(String.valueOf(bookingList.get(position).getPpqQty()));
        }

        final String uomGroupId = selectedProduct.getUomGroupId();
        final String defaultUomGroup = selectedProduct.getDefaultUomid();

        // The scheme inputs are recreated on every opening, so the previous product's schemes
        // cannot reach this product's preview.
        selectedSchemes = new ArrayList<>();
        schemeDetails = new ArrayList<>();
        taxDetails = new ArrayList<>();
        extraSchemes = new ArrayList<>();
        this.quantityDialogType = quantityDialogType;
        // Only booking mode loads schemes: the product's entries are taken from schemeList, and
        // two detail lists are loaded from them, reading the van product table for van sales. The
        // spinner preselects the saved UOM unless a restored index is waiting. An existing
        // quantity is shown together with its preview.
        if (quantityDialogType == BOOKING_QTY) {
            moveSchemesForProduct(selectedProduct);
            List<SchemeModel> productSchemes = new ArrayList<>(productUtil.filterSchemesByProduct(bookingList.get(position).getProdCode(), schemeList));
            schemeDetails.addAll(productSchemes);
            taxDetails.addAll(dataManager.loadSchemeDetails(schemeDetails));
            if (vanSales) {
                extraSchemes.addAll(dataManager.loadSchemeRows(schemeDetails, "m_Vansales_Products"));
            } else {
                extraSchemes.addAll(dataManager.loadSchemeRows(schemeDetails, "m_Products"));
            }
            final String uom = productUtil.resolveUomName(defaultUomGroup, selectedProduct.getUomId());
            setupUomSpinner(selectedProduct, uomGroupId, uom, uomSpinner, enteredUom == -1);
            quantityTxt.setText(getSFAFragmentActivity().getString(R.string.quantity));
            if (selectedProduct.getQuantity() > 0) {
                quantityEdit.setText(productUtil.formatQuantity(selectedProduct.getQuantity()));
                showSchemeMessage(selectedProduct.getQuantity(), slabTxt, selectedProduct, uomSpinner, lineTotalText);
            }
        } else {
            // Stock mode preselects the stock UOM and shows any stock count already entered. It
            // computes no schemes.
            final String stockUom = productUtil.resolveUomName(defaultUomGroup, selectedProduct.getStockUomId());
            setupUomSpinner(selectedProduct, uomGroupId, stockUom, uomSpinner, enteredUom == -1);
            if (selectedProduct.getStockCheckQty() > 0) {
                quantityEdit.setText(productUtil.formatQuantity(selectedProduct.getStockCheckQty()));
            }
            quantityTxt.setText(getSFAFragmentActivity().getString(R.string.stock));
        }
        // Restored input is applied after the defaults above, so a recreated dialog shows what the
        // user had typed rather than the saved row values.
        productUtil.setUomSelection(enteredUom, uomSpinner);
        productUtil.setQuantityText(enteredQty, quantityEdit);
        remarksEdit.setText(productUtil.formatRemarks(enteredRemarks, selectedProduct));
        productUtil.focusRemarks(remarksFocused, remarksEdit);
        // Remarks are copied on every change so that onSaveInstanceState can carry them across
        // recreation.
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                enteredRemarks = s.toString();
            }
        });
        remarksEdit.setOnFocusChangeListener((v, hasFocus) -> onRemarksFocusChange(v, hasFocus));

        // Puts the cursor after any prefilled quantity.
        quantityEdit.setSelection(quantityEdit.getText().toString().length());
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recalculates the preview through applyQuantity. Clearing the field on
                // a product whose category contains "Must Sell" sets its quantity to -1, which is
                // the marker hasMustSellPending looks for to block submission.
                enteredQty = s.toString();
                double qty = productUtil.readQuantity(quantityEdit);
                applyQuantity(qty, quantityDialogType, selectedProduct, uomSpinner, slabTxt, lineTotalText, quantityEdit.getText().toString());
                if (s.toString().isEmpty() && selectedProduct.getCategory() != null) {
                    if (selectedProduct.getCategory().contains("Must Sell")) {
                        selectedProduct.setQuantity(-1);
                    }
                }
            }
        });

        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new UOM recalculates the preview with the current quantity, and its index is
                // remembered for recreation.
                enteredUom = position;
                final double qtyVal = productUtil.readQuantityValue(quantityEdit);
                applyQuantity(qtyVal, quantityDialogType, selectedProduct, uomSpinner, slabTxt, lineTotalText, String.valueOf(qtyVal));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        cancelBtn.setOnClickListener(v -> cancelQuantityDialog(v));
        productUtil.prepareQuantityDialog(selectedProduct, lineTotalText, quantityEdit, uomSpinner);
        // Enter or Done in the quantity field follows the same must-sell rule as the submit
        // button; see handleKeyEnter.
        quantityEdit.setOnEditorActionListener((v, actionId, event) -> onQuantityEditorAction(position, quantityDialogType, v, actionId, event));
        submitBtn.setOnClickListener(v -> onSubmitClick(position, quantityDialogType, v));
        quantityDialog.show();

        // The keyboard is first hidden using a throwaway view's token, then forced open once the
        // quantity field has focus. A failure in the hiding step is only logged.
        try {
            final InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(new View(getSFAFragmentActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "enterOrderQuantity: " + e.getMessage(), e);
        }
        quantityEdit.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        quantityDialogShowing = true;
        qtyPosition = position;
    }

    /**
     * Rebuilds gross, net, tax and total for orderList[position] from a tax-exclusive amount. Each
     * tax name is matched ignoring case, and a name that is absent adds 0. With net 1000, CGST 90
     * and SGST 90, the total is 1180. An empty tax list still sets gross and total to net.
     */
    private void updateTaxAmounts(int position, List<TaxDetail> taxDetailList, double net) {
        double cgstamt = 0;
        double sgstamt = 0;
        double utgstamt = 0;
        double igstamt = 0;
        orderList.get(position).setlGrossAmt(BigDecimal.valueOf(net));
        for (TaxDetail taxDetail : taxDetailList) {
            orderList.get(position).setNetAmount(BigDecimal.valueOf(net));
            if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
                cgstamt = productUtil.calcTaxAmount(net, taxDetail.getOutputTaxPerc());
                orderList.get(position).setCgstperc(taxDetail.getOutputTaxPerc());
                orderList.get(position).setCgstvalue(BigDecimal.valueOf(cgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
                sgstamt = productUtil.calcTaxAmount(net, taxDetail.getOutputTaxPerc());
                orderList.get(position).setSgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(position).setSgstValue(BigDecimal.valueOf(sgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
                utgstamt = productUtil.calcTaxAmount(net, taxDetail.getOutputTaxPerc());
                orderList.get(position).setUtgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(position).setUtgstValue(BigDecimal.valueOf(utgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
                igstamt = productUtil.calcTaxAmount(net, taxDetail.getOutputTaxPerc());
                orderList.get(position).setIgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(position).setIgstvalue(BigDecimal.valueOf(igstamt));
            }

        }

        double totalAmount = net + cgstamt + sgstamt + utgstamt + igstamt;
        orderList.get(position).setTotalAmount(BigDecimal.valueOf(totalAmount));
    }

    /**
     * restoreState subscribes to this on the IO scheduler and handles the result on the main
     * thread in onOrderLoaded.
     */
    private Observable<Boolean> loadProductsObservable() {
        return Observable.create(emitter -> loadProductsInBackground(emitter));
    }

    /**
     * Booking mode stores the quantity, the base-unit quantity, the order value and the
     * primary-discounted value, then updates the row view. The other mode stores the stock fields
     * instead. Either way the row is moved in orderList, the totals refresh, and all dialog state
     * is cleared. onResult also calls this with empty remarks.
     */
    private void saveQuantity(double quantity, OrderProduct product, String uom, String remarks, int position, int quantityDialogType) {
        if (quantityDialogType == BOOKING_QTY) {
            product.setQuantity(quantity);
            final int totQty = productUtil.baseQuantity(product, uom, quantity);
            product.setTotQty(totQty);
            final double calcOrderValue = productUtil.calcOrderValue(product, uom, quantity);
            product.setOrderValue(BigDecimal.valueOf(calcOrderValue));
            product.setlGrossAmt(BigDecimal.valueOf(calcOrderValue));
            final double disvalue = productUtil.applyPrimaryDiscount(calcOrderValue, product.getPrimaryDisc());
            product.setPrimDiscOrderValue(BigDecimal.valueOf(disvalue));
            product.setRemarks(remarks);
            product.setUomId(uom);
            orderAdapter.updateQtyInView(position, quantity, calcOrderValue, remarks, uom);
        } else {
            // Stock mode leaves the order quantity untouched. Outside van sales, a positive stock
            // count ticks the row and locks its checkbox, and a count of 0 unticks and unlocks it.
            product.setStockConversionFactor(productUtil.baseQuantity(product, uom, quantity));
            product.setStockCheckQty(quantity);
            final double calcStockOrderValue = productUtil.calcOrderValue(product, uom, quantity);
            product.setStockOrderValue(BigDecimal.valueOf(calcStockOrderValue));
            product.setRemarks(remarks);
            product.setStockUomId(uom);

            if (!vanSales) {
                if (quantity > 0) {
                    product.setItemSelected(true);
                    product.setCheckBoxEnabled(false);
                } else {
                    product.setItemSelected(false);
                    product.setCheckBoxEnabled(true);
                }
            }
            orderAdapter.updateStockQtyInView(position, quantity, uom);
        }
        // Removing before adding moves the row to the end of orderList instead of adding a second
        // copy. Both steps rely on OrderProduct equality.
        if (orderList != null && orderList.contains(product)) {
            orderList.remove(product);
        }
        if (orderList != null) {
            orderList.add(product);
        }
        productUtil.updateOrderTotals(orderList, orderCountText, orderTotalText, isPreviousOrder);
        quantityDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        remarksFocused = false;
    }

    /**
     * onSaveInstanceState calls this only on the pre-API-24 path. restoreLists reads the list back
     * under the same key.
     */
    private void saveSearchList(final Bundle outState) {
        if (orderAdapter != null && orderAdapter.getAllItems() != null) {
            outState.putParcelableArrayList("search_list", (ArrayList<? extends Parcelable>) orderAdapter.getAllItems());
        }
    }

    /**
     * Reads the dialog keys that onSaveInstanceState writes only while a row is being edited. Each
     * key is applied only if present, so absent keys keep the current field values.
     */
    private void restoreQuantityState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            quantityDialogShowing = savedInstanceState.getBoolean("is_qty_dialog_showing", false);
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
        if (savedInstanceState.containsKey("qty_dialog_type")) {
            quantityDialogType = savedInstanceState.getInt("qty_dialog_type", BOOKING_QTY);
        }
    }

    /**
     * Offers three radio choices. The radio starts on the pending choice if there is one,
     * otherwise on the applied filter. Moving the radio only stages a choice. OK commits it and
     * refreshes the list, and Cancel discards it. Both clear filterDialogShowing so that
     * restoreState will not reopen the dialog.
     */
    private void showStockFilterDialog() {
        final Dialog filter = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (filter.isShowing()) {
            return;
        }
        filter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter.setCanceledOnTouchOutside(false);
        filter.setCancelable(false);
        filter.setContentView(R.layout.dialog_stock_filter);

        final Button btnok = filter.findViewById(R.id.alert_ok_btn);
        final Button btnCancel = filter.findViewById(R.id.alert_cancel_btn);
        final RadioGroup filterGroup = filter.findViewById(R.id.zero_non_zero_radio_group);

        checkStockFilter(filterGroup);

        filterGroup.setOnCheckedChangeListener(checkedChangeListener);

        btnCancel.setOnClickListener(v -> onStockFilterCancel(filter, v));

        btnok.setOnClickListener(v -> onStockFilterApply(filterGroup, filter, v));

        filter.show();
    }

    /**
     * Restores the search, brand and category text and the scheme and filter dialog flags.
     * restoreState uses the flags to decide which dialog to reopen.
     */
    private void restoreFilterState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("search_text")) {
            onListUpdated = savedInstanceState.getString("search_text", "");
        }
        if (savedInstanceState.containsKey("brand_text")) {
            brandText = savedInstanceState.getString("brand_text", "");
        }
        if (savedInstanceState.containsKey("category_text")) {
            categoryText = savedInstanceState.getString("category_text", "");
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
    }

    /**
     * Loads the retailer's order codes, search keys, schemes, product names and invoice products,
     * then passes them to mergeProductLists, whose result replaces bookingList. The string
     * argument, "m_Products" or "m_Vansales_Products" from the caller, goes to the first two
     * lookups. The state codes used for tax lookups are set only here.
     */
    private void loadListsForRetailer(String an) {
        brandList = dataManager.loadOrderCodes(retailerCode, an);
        searchKeys = dataManager.loadSearchKeys(retailerCode, an);
        schemeList = dataManager.loadTargetsByKey(retailerCode);
        List<String> lookLst = dataManager.loadProductNames(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), retailerCode);
        distStateCode = dataManager.getDistrStateCode();
        retailerStateCode = productUtil.getRetailerStateCode(newRetailerType, retailerCode);
        List<String> invoiceProducts = dataManager.loadStringsByKeys(prefs.getString("PREF_CMP_CODE"), distStateCode);
        bookingList = productUtil.mergeProductLists(bookingList, brandList, lookLst, searchKeys, schemeList, invoiceProducts);
    }

    /**
     * Reads back the retailer and mode fields that saveState writes, under the same keys. vanSales
     * is read from "isVanSalesOrder".
     */
    private void restoreRetailerArgs(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("retailerCode")) {
            retailerCode = savedInstanceState.getString("retailerCode");
        }
        if (savedInstanceState.containsKey("retailerType")) {
            retailerType = savedInstanceState.getString("retailerType");
        }
        if (savedInstanceState.containsKey("retailerName")) {
            retailerName = savedInstanceState.getString("retailerName");
        }
        if (savedInstanceState.containsKey("newRetailerRouteCode")) {
            newRetailerRouteCode = savedInstanceState.getString("newRetailerRouteCode");
        }
        if (savedInstanceState.containsKey("moduleScreenNo")) {
            moduleScreenNo = savedInstanceState.getString("moduleScreenNo");
        }
        if (savedInstanceState.containsKey("callingFragment")) {
            callingFragment = savedInstanceState.getString("callingFragment");
        }

        if (savedInstanceState.containsKey("NewRetailer")) {
            newRetailerType = savedInstanceState.getInt("NewRetailer");
        }
        if (savedInstanceState.containsKey("isPreviousOrder")) {
            isPreviousOrder = savedInstanceState.getBoolean("isPreviousOrder");
        }
        if (savedInstanceState.containsKey("isVanSalesOrder")) {
            vanSales = savedInstanceState.getBoolean("isVanSalesOrder");
        }
    }

    /**
     * Snapshot of one row for the product detail screen. It is handed over through DataSyncManager
     * rather than the intent, and quantity and stockQuantity carry the row's current entries.
     */
    private Map<String, Object> buildOrderBookingMap(int position) {
        String prodCode = bookingList.get(position).getProdCode();
        String productName = bookingList.get(position).getProdName();
        double quantity = bookingList.get(position).getQuantity();
        double stockQuantity = bookingList.get(position).getStockCheckQty();
        String uom = bookingList.get(position).getUomId();
        HashMap<String, Object> orderMap = new HashMap<>();
        orderMap.put("position", position);
        orderMap.put("retailerCode", retailerCode);
        orderMap.put("productCode", prodCode);
        orderMap.put("productName", productName);
        orderMap.put("distStateCode", distStateCode);
        orderMap.put("retailerStateCode", retailerStateCode);
        orderMap.put("NewRetailer", newRetailerType);
        orderMap.put("quantity", quantity);
        orderMap.put("stockQuantity", stockQuantity);
        orderMap.put("callingScreen", "OrderBooking");
        orderMap.put("uom", uom);
        return orderMap;
    }

    /**
     * Below API 24 the lists come from parcelable bundle entries; otherwise they come from the
     * preference lists that onSaveInstanceState wrote. The search list stays empty unless the
     * bundle has a "search_list" key. The adapter is refreshed only when both lists are non-null.
     */
    private void restoreLists(final Bundle savedInstanceState) {
        List<OrderProduct> searchList = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (savedInstanceState.containsKey("qtyList")) {
                orderList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "qtyList", OrderProduct.class);
            }
            if (savedInstanceState.containsKey("order_booking_list")) {
                bookingList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "order_booking_list", OrderProduct.class);
            }
            if (savedInstanceState.containsKey("search_list")) {
                searchList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "search_list", OrderProduct.class);
            }
        } else {
            final List<Object> qtyList = prefs.getObjectList("pref_qtyUpdatedOrderBooking");
            final List<Object> orderBookingVOList = prefs.getObjectList("pref_orderBookingVOList");
            final List<Object> tempOrderBookingVOList = prefs.getObjectList("pref_tempSearchList");
            orderList = productUtil.toOrderList(qtyList);
            bookingList = productUtil.toOrderList(orderBookingVOList);
            if (savedInstanceState.containsKey("search_list")) {
                searchList = productUtil.toOrderList(tempOrderBookingVOList);
            }
        }
        if (bookingList != null && searchList != null) {
            orderAdapter.replaceData(bookingList, searchList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the selected UOM text, or an empty string when reading it throws. For example,
     * getSelectedItem returns null when nothing is selected, and calling toString on it throws.
     * submitQuantity treats the empty string as a missing UOM.
     */
    private String getSelectedUom() {
        String s;
        try {
            s = uomSpinner.getSelectedItem().toString();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "setOnSubmitClick: " + e.getMessage(), e);
            s = "";
        }
        return s;
    }

    /**
     * Gives each comma-separated ProductPriority token a rank from 1 upward. With "Promo,Must
     * Sell,Others", promo rows get 1, must-sell rows get 2, and every row still unranked gets 3
     * through the "Others" token. MRP tokens also use up a rank.
     */
    private void sortByProductPriority() {
        String productPriority = dataManager.lookupStringByKey("ProductPriority");
        int sort = 0;
        if (productPriority != null && !productPriority.isEmpty()) {
            String tempprodArr[] = productPriority.trim().split(",");
            for (String aTempprodArr : tempprodArr) {
                sort += 1;
                assignFocusSort(aTempprodArr, "", sort);
            }
        }
    }

    private List<ValidationStep> getValidationList() {
        return dataManager.loadValidationSteps();
    }

    /**
     * Rows that already carry a quantity, such as must-sell prefills or a previous order, go back
     * to rank 0, so the final sort puts them ahead of ranked rows.
     */
    private void resetMustSellFocusSort() {
        for (int i = 0; i < bookingList.size(); i++) {
            if (bookingList.get(i).getQuantity() > 0) {
                bookingList.get(i).setMustSellFocusSort(0);
            }
        }
    }

    /**
     * Van sales goes to the billing summary; otherwise the summary screen also receives the
     * retailer type and a screen type. isNpdProductsSelected is true unless a validated category
     * was found without an ordered row.
     */
    private void navigateToSummary(boolean vanSales) {
        final Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", retailerName);
        bundle.putBoolean("quickOrder", false);
        bundle.putBoolean("reasonSelected", reasonSelected || reasonDefault);
        bundle.putString("categoryFilter", categoryFilter);
        bundle.putBoolean("isNpdProductsSelected", npdSelected || !npdFlag);
        ScreenType nextScreen;
        if (vanSales) {
            nextScreen = ScreenType.BILLING_SUMMARY;
        } else {
            bundle.putInt("NewRetailer", newRetailerType);
            bundle.putString("screenType", "3-2");
            nextScreen = ScreenType.RETAILER_ORDER_BOOKING_SUMMARY;
        }
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(nextScreen, true, getSFAFragmentActivity(), bundle);
    }

    private void setSchemePager(TextView tvSchemeMsg, ViewPager schemeviewpager, SchemeDetailPagerAdapter schemeDetailPagerAdapter) {
        if (schemeDetailPagerAdapter.getCount() > 0) {
            schemeviewpager.setAdapter(schemeDetailPagerAdapter);
        } else {
            tvSchemeMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Van-sales path. Checks run in this order: order weights, then stock-check weights when stock
     * take is on, then stock availability, and only then saveBilling. Each failure records the row
     * to scroll to and returns false.
     */
    private Boolean validateOrder(final boolean stockTake2) {
        if (!checkWeight()) {
            return wrongWeightError();
        } else if (stockTake2) {
            if (!checkVanStock()) {
                return stockWeightError();
            }
        }
        if (!checkStock()) {
            MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, orderList.get(outOfStockIndex).getProdName() + getString(R.string.mrp_msg) + orderList.get(outOfStockIndex).getMrp() + getString(R.string.outofstock_msg), Snackbar.LENGTH_LONG);
            errorPosition = bookingList.indexOf(orderList.get(outOfStockIndex));
            return false;
        } else {
            return saveBilling();
        }
    }

    /**
     * An empty category falls back to the first category name before the filters are applied. The
     * empty-state text depends on bookingList rather than the filtered count, so a filter that
     * matches nothing still shows the list view.
     */
    private void refreshFilterHeader() {
        if (categoryText.isEmpty() && categoryNames != null && !categoryNames.isEmpty()) {
            categoryText = categoryNames.get(0);
        }
        if (orderAdapter != null) {
            orderAdapter.applyFilters(productFilter, brandText, brandCode, categoryText);
        }
        if (optionsMenu != null) {
            updateCoverageBadge(optionsMenu);
        }
        if (!bookingList.isEmpty()) {
            productRecycler.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
        } else {
            productRecycler.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only for an OK result from request 600. A non-empty phrase filters by name and is kept
     * as the search text.
     */
    private void handleVoiceResult(Intent data) {
        if (data != null) {
            String vovietext = data.getStringExtra("voiceTxt");
            if (vovietext.length() > 0) {
                searchProducts(vovietext);
                onListUpdated = vovietext;
            }
            updateCoverageBadge(optionsMenu);
        }
    }

    private void searchProducts(String vovietext) {
        if (orderAdapter != null) {
            orderAdapter.filterByName(vovietext);
        }
    }

    /**
     * Finds the screen views and wires the three buttons to onClick. The SOV figure is a database
     * total for this distributor, salesman, route and retailer, and it is shown only when the SOV
     * setting is "Y".
     */
    private void bindViews(View view) {
        coordinatorLayout = view.findViewById(R.id.orderbooking_layout);
        brandSpinner = view.findViewById(R.id.spinner_mian_brand);
        emptyTagText = view.findViewById(R.id.orderbooking_empty_tag_txt);

        orderCountText = view.findViewById(R.id.order_count_txt);
        orderTotalText = view.findViewById(R.id.order_total_txt);
        TextView sovLabelText = view.findViewById(R.id.sov_label_text);
        TextView sovValueTxt = view.findViewById(R.id.sov_value_txt);
        productRecycler = view.findViewById(R.id.orderbooking_recyclerview);
        onFilteredList = view.findViewById(R.id.rcySort);
        Button submitBtn = view.findViewById(R.id.orderbooking_submit_btn);
        Button brandFilterBtn = view.findViewById(R.id.brand_filter_btn);
        Button otherFilterBtn = view.findViewById(R.id.other_filter_btn);
        TextView tvTotal = view.findViewById(R.id.tv_total_label);
        TextView tvCurrency = view.findViewById(R.id.tv_currency_symbol);
        categoryRecycler = view.findViewById(R.id.category_list);

        tvTotal.setText(getString(R.string.total_u20b9));
        tvCurrency.setText(" " + AppUtils.getInstance().getCurrencySymbol() + " ");
        productRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        productRecycler.setItemAnimator(new DefaultItemAnimator());


        appSupport.setSelectedFilter(DateHelper.getToday());
        String distributor_code = prefs.getString("PREF_DISTRCODE");
        double totalValue = dataManager.computeTotalByKeys(distributor_code, salesmanCode, routeCode, retailerCode);
        TextView customerName = view.findViewById(R.id.outlet_name);

        customerName.setText(retailerName);
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("SOV"))) {
            sovLabelText.setVisibility(View.VISIBLE);
            sovValueTxt.setVisibility(View.VISIBLE);
            sovValueTxt.setText("" + totalValue);
        } else {
            sovLabelText.setVisibility(View.GONE);
            sovValueTxt.setVisibility(View.GONE);
        }

        submitBtn.setOnClickListener(this);
        brandFilterBtn.setOnClickListener(this);
        otherFilterBtn.setOnClickListener(this);
        setFilterButtonLabel(brandFilterBtn);
    }

    /**
     * Gives rank sort to each row still at rank 0 whose product status or one of five category
     * fields equals the token, ignoring case. Otherwise assignCategory tries the remaining fields
     * and the catch-all tokens. A row keeps the first rank it receives, and tempType only feeds
     * the log line.
     */
    private void assignFocusSort(String aTempprodArr, String tempType, int sort) {
        for (int i = 0; i < bookingList.size(); i++) {
            if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getProductStatus())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getProductStatus();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getMustcategory())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getMustcategory();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getFocusCategory())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getFocusCategory();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getTop10ProductCategory())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getTop10ProductCategory();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getEtsProductCategory())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getEtsProductCategory();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(i).getEteProductCategory())) && (bookingList.get(i).getMustSellFocusSort() == 0)) {
                tempType = bookingList.get(i).getEteProductCategory();
                bookingList.get(i).setMustSellFocusSort(sort);
            } else {
                tempType = assignCategory(aTempprodArr, tempType, i, sort);
            }
            SalesHelper.getInstance().logInfo("Type is : ", tempType);
        }
    }

    private Observable<Boolean> buildSubmitObservable() {
        return Observable.create(emitter -> submitOrder(emitter));
    }

    /**
     * Holds the retailer arguments and the serializable bookingList that restoreState reads first.
     * onSaveInstanceState calls it last.
     */
    private void saveState(Bundle outState) {
        outState.putBoolean("is_filter_dialog_showing", filterDialogShowing);
        outState.putSerializable("orderlist", (Serializable) bookingList);
        outState.putString("retailerCode", retailerCode);
        outState.putString("retailerType", retailerType);
        outState.putString("retailerName", retailerName);
        outState.putString("newRetailerRouteCode", newRetailerRouteCode);
        outState.putString("callingFragment", callingFragment);
        outState.putString("moduleScreenNo", moduleScreenNo);
        outState.putInt("NewRetailer", newRetailerType);
        outState.putBoolean("isPreviousOrder", isPreviousOrder);
        outState.putBoolean("isVanSalesOrder", vanSales);
    }

    /**
     * && binds tighter than ||, so this is true for an Enter key event, or for the Done action
     * even when no event is supplied.
     */
    private boolean isEnterKey(int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE;
    }

    /**
     * Requires a UOM and non-empty text. Van sales without zero-stock loading then goes through
     * submitWithStock's availability check, and every other case goes straight to
     * saveQuantityIfValid. Empty text shows a field error, and a missing UOM shows a snackbar
     * inside the dialog.
     */
    private void submitQuantity(EditText qtyEdit, OrderProduct product, Spinner spinner, EditText remarksEdit, int position, int quantityDialogType, Dialog quantityDialog) {
        if (!getSelectedUom().isEmpty()) {
            if (qtyEdit.getText() != null && !qtyEdit.getText().toString().isEmpty()) {
                if (vanSales && !vanSalesZeroStockLoad) {
                    submitWithStock(position, quantityDialogType);
                } else {
                    saveQuantityIfValid(Double.parseDouble(qtyEdit.getText().toString()), product, spinner.getSelectedItem().toString(), remarksEdit, position, quantityDialogType, quantityDialog);
                }
            } else {
                qtyEdit.setError(getString(R.string.error_quantity));
            }
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getString(R.string.error_uom), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Empty text counts as 0. The base quantity is truncated to int before it is compared with the
     * available quantity, so 5.7 base units needs 5 available. Non-numeric text such as "." also
     * counts as 0.
     */
    private boolean isQuantityInStock(OrderProduct product, String quantityText, String uom) {
        double qty;
        try {
            qty = Double.parseDouble(quantityText.equalsIgnoreCase("") ? "0" : quantityText);
        } catch (NumberFormatException e) {
            qty = 0;
        }
        int totQty = productUtil.baseQuantity(product, uom, qty);
        if (product.getAvailQty() >= totQty) {
            return true;
        }
        return false;
    }

    private void showSchemeDetailSafe(TextView tvSchemeMsg, ViewPager schemeviewpager, SchemeDetailPagerAdapter schemeDetailPagerAdapter) {
        try {
            setSchemePager(tvSchemeMsg, schemeviewpager, schemeDetailPagerAdapter);
        } catch (Exception e) {
            Log.e(logTag, "showSchemeDetail: " + e.getMessage(), e);
        }
    }

    private void onRemarksFocusChange(View v, boolean hasFocus) {
        remarksFocused = hasFocus;
    }

    /**
     * A row gets a letter only when its status is Promo. Focus adds F and Must Sell adds M ahead
     * of S, so a Focus, Must Sell and Promo row gets "F,M,S", while a Focus and Must Sell row
     * without Promo gets "N". Rows with schemes also load the slab list of their first scheme.
     */
    private void assignProductTypes() {
        for (OrderProduct orderProduct : bookingList
        ) {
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
            if (!orderProduct.getSchemeModelList().isEmpty()) {
                orderProduct.setSchemeslablist(dataManager.getSchemeSlabs(orderProduct.getSchemeModelList().get(0).getSchemeCode()));
            }
        }
    }

    /**
     * Returns the product's matched schemes to the pool and clears the same dialog state that
     * saveQuantity clears, so the next opening starts fresh.
     */
    private void cancelQuantityDialog(View v) {
        quantityDialog.dismiss();
        remainingSchemes.addAll(matchedSchemes);
        quantityDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        remarksFocused = false;
    }

    /**
     * A configured level name wins. Otherwise the label follows the filter_level resource: "4",
     * "3" and "2" each have their own text, and anything else uses the one-level text.
     */
    private void setFilterButtonLabel(Button brandFilter) {
        if (!prefs.getString("pref_pro_search_level_name").isEmpty()) {
            brandFilter.setText(prefs.getString("pref_pro_search_level_name"));
        } else {
            if ("4".equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                brandFilter.setText(R.string.filter_four);
            } else if ("3".equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                brandFilter.setText(R.string.filter_three);
            } else if ("2".equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                brandFilter.setText(R.string.filter_two);
            } else {
                brandFilter.setText(R.string.filter_one);
            }
        }
    }

    /**
     * Returning false lets the editor still run its default action after the Enter handling.
     */
    private boolean onQuantityEditorAction(int position, int quantityDialogType, TextView v, int actionId, KeyEvent event) {
        handleKeyEnter(actionId, event, position, quantityDialogType);
        return false;
    }

    /**
     * Gives each row the schemeList entries whose product code matches its own, ignoring case. A
     * row with no match gets an empty list, which assignProductTypes relies on.
     */
    private void attachSchemes() {
        for (OrderProduct orderProduct : bookingList) {
            List<SchemeModel> results = new ArrayList<>();
            for (SchemeModel schemeModel : schemeList) {
                if (orderProduct.getProdCode().equalsIgnoreCase(schemeModel.getProductCode())) {
                    results.add(schemeModel);
                }
            }
            orderProduct.setSchemeModelList(results);
        }
    }

    private void onSubmitClick(int position, int quantityDialogType, View v) {
        submitAllQuantity(position, quantityDialogType);
    }

    /**
     * Writes scheme, tax and total amounts onto the orderList row equal to the given clone. Only
     * the sum of the three amounts is used, so their order does not matter. Taxes are computed on
     * the net amount that calcNetAfterScheme returns, and the percentages are kept for the PTR
     * step.
     */
    private void applySchemeAmounts(double tertiary, double primary, double secondary, OrderProduct orderProduct) {
        double taxAmount;
        int index = orderList.indexOf(orderProduct);
        double baseOrderValue = orderList.get(index).getPrimDiscOrderValue().doubleValue();
        double schemeSum = tertiary + primary + secondary;
        orderList.get(index).setSchemeAmount(BigDecimal.valueOf(schemeSum));
        orderList.get(index).setNetAmount(BigDecimal.valueOf(baseOrderValue));
        orderList.get(index).setTotalAmount(BigDecimal.valueOf(baseOrderValue));
        List<TaxDetail> taxDetailList = productUtil.getTaxDetails(orderList.get(index), distStateCode, retailerStateCode);
        double cgstamt = 0;
        double sgstamt = 0;
        double utgstamt = 0;
        double igstamt = 0;
        double cgstper = 0;
        double sgstper = 0;
        double utgstper = 0;
        double igstper = 0;
        for (TaxDetail taxDetail : taxDetailList) {
            taxAmount = productUtil.calcNetAfterScheme(schemeSum, baseOrderValue, taxDetail.getSchemeReduce());
            orderList.get(index).setNetAmount(BigDecimal.valueOf(taxAmount));
            if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
                cgstamt = productUtil.calcTaxAmount(taxAmount, taxDetail.getOutputTaxPerc());
                cgstper = taxDetail.getOutputTaxPerc();
                orderList.get(index).setCgstperc(taxDetail.getOutputTaxPerc());
                orderList.get(index).setCgstvalue(BigDecimal.valueOf(cgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
                sgstamt = productUtil.calcTaxAmount(taxAmount, taxDetail.getOutputTaxPerc());
                sgstper = taxDetail.getOutputTaxPerc();
                orderList.get(index).setSgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(index).setSgstValue(BigDecimal.valueOf(sgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
                utgstamt = productUtil.calcTaxAmount(taxAmount, taxDetail.getOutputTaxPerc());
                utgstper = taxDetail.getOutputTaxPerc();
                orderList.get(index).setUtgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(index).setUtgstValue(BigDecimal.valueOf(utgstamt));
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
                igstamt = productUtil.calcTaxAmount(taxAmount, taxDetail.getOutputTaxPerc());
                igstper = taxDetail.getOutputTaxPerc();
                orderList.get(index).setIgstPerc(taxDetail.getOutputTaxPerc());
                orderList.get(index).setIgstvalue(BigDecimal.valueOf(igstamt));
            }

        }

        // For example, base 500, taxes 40 and schemes 30 give a total of 510.
        double totalAmount = baseOrderValue + cgstamt + sgstamt + utgstamt + igstamt - schemeSum;
        orderList.get(index).setTotalAmount(BigDecimal.valueOf(totalAmount));
        // With PTR the order value is treated as tax-inclusive. For example, 1180 with no scheme,
        // CGST 9 and SGST 9 gives a tax constant of 1.18 and a net of 1000, from which
        // updateTaxAmounts rebuilds the row.
        if (ptrEnabled) {
            double schemelinegross = orderList.get(index).getOrderValue().doubleValue() - schemeSum;
            double taxconstant = ((cgstper + sgstper + utgstper + igstper) / 100) + 1;
            double linetotal = schemelinegross / taxconstant;
            updateTaxAmounts(index, taxDetailList, linetotal);
        }
    }

    /**
     * Runs on an IO thread. Van sales loads van products, honouring the zero-stock flag. Otherwise
     * previous-order quantities are applied first, so the must-sell prefill only fills rows still
     * at zero. An exception is logged and true is still emitted, so onOrderLoaded builds the list
     * from whatever bookingList holds.
     */
    private void loadProductsInBackground(ObservableEmitter<Boolean> emitter) {
        try {
            bookingList = new ArrayList<>();
            brandList = new ArrayList<>();
            searchKeys = new ArrayList<>();
            String an = "";
            if (vanSales) {
                an = "m_Vansales_Products";
                bookingList = dataManager.loadVanProducts(prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode, vanSalesZeroStockLoad);
            } else {
                an = "m_Products";
                bookingList = dataManager.loadRowsByFourKeysE(prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
                applyPreviousOrder();
                stockTake = dataManager.hasMatchingRowsB(prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
            }
            if (!bookingList.isEmpty()) {
                loadListsForRetailer(an);
                applyMustSellQty(bookingList);
                attachSchemes();
                assignProductTypes();
            }
            // The MRP sort comes first. Collections.sort is stable, so rows sharing a focus rank
            // keep their MRP order in the final sort.
            sortByPriority();
            sortByProductPriority();
            resetMustSellFocusSort();
            Collections.sort(bookingList, new MustSellFocusComparator());

            if (!vanSales) {

                // loadInvoice reads the first row, so an empty list throws here and the catch
                // below logs it.
                loadInvoice();
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "doInBackground: " + e.getMessage(), e);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Shows the staged choice if there is one, so a recreated dialog keeps an unconfirmed
     * selection. Any other filter value checks the All button.
     */
    private void checkStockFilter(RadioGroup filterGroup) {
        FilterType filterType = pendingProductFilter == null ? productFilter : pendingProductFilter;
        switch (filterType) {
            case ZERO_PRODUCTS:
                filterGroup.check(R.id.zero_btn);
                break;
            case NON_ZERO_PRODUCTS:
                filterGroup.check(R.id.non_zero_btn);
                break;
            default:
                filterGroup.check(R.id.all_btn);
                break;
        }
    }

    private void onStockFilterCancel(Dialog filter, View v) {
        filter.dismiss();
        filterDialogShowing = false;
        resetFilter();
    }

    /**
     * HierarchySelection below 5 uses the brand dialog fed by brandNames, and 5 or more uses the
     * product filter dialog, naming the van or order filter table. In van sales the brand dialog
     * is titled "Category Filter" when that is the configured level name.
     */
    private void openProductFilter() {
        int levelCodes = Integer.parseInt(dataManager.lookupStringByKey("HierarchySelection"));

        if (vanSales) {
            if (levelCodes < 5) {
                if (prefs.getString("pref_pro_search_level_name").equalsIgnoreCase("Category Filter")) {
                    MessageUtils.showBrandFilter(getSFAFragmentActivity(), brandFilterListener, "Category Filter", brandNames);
                } else {
                    MessageUtils.showBrandFilter(getSFAFragmentActivity(), brandFilterListener, getResources().getString(R.string.brand_filter), brandNames);
                }
            } else {
                MessageUtils.showProductFilter(getSFAFragmentActivity(), productFilterListener, getResources().getString(R.string.product_filter), "m_van_sales_product_filters");
            }

        } else {
            if (levelCodes < 5) {
                MessageUtils.showBrandFilter(getSFAFragmentActivity(), brandFilterListener, getResources().getString(R.string.brands_filter), brandNames);
            } else {
                MessageUtils.showProductFilter(getSFAFragmentActivity(), productFilterListener, getResources().getString(R.string.product_filter), "m_order_product_filters");
            }
        }
    }

    /**
     * Commits the checked radio as the applied filter, then reapplies the filters before the
     * dialog closes.
     */
    private void onStockFilterApply(RadioGroup filterGroup, Dialog filter, View v) {
        setStockFilter(filterGroup.getCheckedRadioButtonId(), true);
        refreshFilterHeader();
        filter.dismiss();
        filterDialogShowing = false;
        resetFilter();
    }

    /**
     * Describes bookingList[schemePosition]. Matching schemes are shown in a pager; with none, the
     * description or the scheme_empty text is shown. OK clears schemePosition so that restoreState
     * will not reopen the dialog.
     */
    private void showSchemeDescription() {
        String schemeDescription = getString(R.string.scheme_empty);
        if (bookingList.get(schemePosition).getDescription() != null && !"".equalsIgnoreCase(bookingList.get(schemePosition).getDescription())) {
            schemeDescription = bookingList.get(schemePosition).getDescription();
        }

        final Dialog schemeDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        if (schemeDialog.isShowing()) {
            return;
        }
        schemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        schemeDialog.setCanceledOnTouchOutside(false);
        schemeDialog.setCancelable(false);
        schemeDialog.setContentView(R.layout.scheme_description_dialog);
        final TextView productName = schemeDialog.findViewById(R.id.popup_productFullName);
        final TextView tvSchemeMsg = schemeDialog.findViewById(R.id.popup_desc);
        productName.setText(bookingList.get(schemePosition).getProdName());
        final ViewPager schemeviewpager = schemeDialog.findViewById(R.id.schemeviewpager);

        List<SchemeModel> schemeModels = schemesForProduct(schemePosition);

        if (schemeModels.size() > 0) {
            SchemeDetailPagerAdapter schemeDetailPagerAdapter = new SchemeDetailPagerAdapter(getActivity(), schemeModels);
            showSchemeDetailSafe(tvSchemeMsg, schemeviewpager, schemeDetailPagerAdapter);
            schemeviewpager.setVisibility(View.VISIBLE);
            tvSchemeMsg.setVisibility(View.GONE);
        } else {
            schemeviewpager.setVisibility(View.GONE);
            tvSchemeMsg.setVisibility(View.VISIBLE);
            tvSchemeMsg.setText(schemeDescription);
        }

        final Button okBtn = schemeDialog.findViewById(R.id.popup_ok);
        okBtn.setOnClickListener(v -> onSchemeDialogOk(schemeDialog, v));
        schemeDialog.show();
    }

    /**
     * Runs on an IO thread. Stock take applies only to existing retailers; a retailer with
     * newRetailerType 1 skips it. Van sales validates through validateOrder.
     */
    private void submitOrder(ObservableEmitter<Boolean> emitter) {
        boolean stockTake2 = false;
        if (newRetailerType != 1) {
            stockTake2 = dataManager.lookupStringByKey("StockTake").equalsIgnoreCase("Y");
        }
        Boolean submitSuccess;
        if (vanSales) {
            submitSuccess = validateOrder(stockTake2);
        } else {
            // && binds before ||, so a save needs valid order weights plus, under stock take,
            // valid stock-check weights. Invalid stock weights are reported before invalid order
            // weights.
            if (stockTake2 && checkWeight() && checkVanStock() || !stockTake2 && checkWeight()) {
                submitSuccess = saveOrder();
            } else if (stockTake2 && !checkVanStock()) {
                submitSuccess = stockWeightError();
            } else {
                submitSuccess = wrongWeightError();
            }
        }
        emitter.onNext(submitSuccess);
        emitter.onComplete();
    }

    /**
     * Previews qty in the selected UOM. The discounted order value and the base quantity feed
     * calculateSchemes, but only when qty is above 0. The slab text shows the scheme message, then
     * the next-slab message on a new line. An exception is logged, and the line total then shows
     * 0.00 if the order value was not reached.
     */
    private void showSchemeMessage(double qty, final TextView tvSchemeMsg, OrderProduct productVO, final Spinner uomSpinner, TextView lineTotalPriceTxt) {
        if (tvSchemeMsg != null) {
            tvSchemeMsg.setVisibility(View.GONE);
            tvSchemeMsg.setText("");
        }
        double tempOrderValue = 0;
        try {
            tempOrderValue = productUtil.calcOrderValue(productVO, uomSpinner.getSelectedItem().toString(), qty);
            final double calcOrderValue2 = productUtil.applyPrimaryDiscount(tempOrderValue, productVO.getPrimaryDisc());
            int orderQty = productUtil.baseQuantity(productVO, uomSpinner.getSelectedItem().toString(), qty);
            perUnitLabel.setText(getResources().getString(R.string.per) + uomSpinner.getSelectedItem().toString() + " " + getResources().getString(R.string.price));
            // Price per selected UOM is conversion factor times sell price; for example, factor 12
            // and price 5 show 60.00.
            final double unitPrice = productVO.getConversionFactor().get(uomSpinner.getSelectedItem().toString()) * productVO.getSellPrice().doubleValue();
            onDataRefresh.setText(String.format(Locale.ENGLISH, "%.2f", unitPrice));
            selectedSchemes.clear();
            if (qty > 0) {
                List<SchemeModel> generatedSchemeCodes = taxCalculator.calculateSchemes(calcOrderValue2, orderQty, productVO, schemeDetails, extraSchemes, taxDetails, selectedUoms);
                selectedSchemes.addAll(generatedSchemeCodes);
            }
            final String schemeDes = taxCalculator.getSchemeMessage(selectedSchemes);
            if (!schemeDes.isEmpty() && tvSchemeMsg != null) {
                tvSchemeMsg.setVisibility(View.VISIBLE);
                tvSchemeMsg.setText(schemeDes);
            }
            String schemeMsg = "";
            if (vanSales) {
                schemeMsg = taxCalculator.getNextSlabMessage(productVO, schemeDetails, qty, calcOrderValue2, selectedUoms, uomSpinner.getSelectedItem().toString(), "m_Vansales_Products");
            } else {
                schemeMsg = taxCalculator.getNextSlabMessage(productVO, schemeDetails, qty, calcOrderValue2, selectedUoms, uomSpinner.getSelectedItem().toString(), "m_Products");
            }
            SalesHelper.getInstance().logVerbose(logTag, "showSchemeMsg: " + schemeMsg);
            if (!schemeMsg.isEmpty() && tvSchemeMsg != null) {
                tvSchemeMsg.setVisibility(View.VISIBLE);
                tvSchemeMsg.setText(schemeDes + "\n" + schemeMsg);
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "showSchemeMsg: " + e.getMessage(), e);
        }
        lineTotalPriceTxt.setText(String.format(Locale.US, "%.2f", tempOrderValue));

    }

    /**
     * Long-press handler, and returning true consumes the event. The position and flag are stored
     * first so that a recreated screen reopens the same description.
     */
    private boolean onSchemeInfoClick(View v, int position) {
        schemePosition = position;
        schemeDialogShowing = true;
        showSchemeDescription();
        return true;
    }

    /**
     * Each MRP_ASC or MRP_DESC token sorts the whole list by the integer part of MRP. If both
     * tokens appear, the last one decides the order.
     */
    private void sortByPriority() {
        String tempPriority = dataManager.lookupStringByKey("ProductPriority");
        if (tempPriority != null && !tempPriority.isEmpty()) {
            String productArr[] = tempPriority.trim().split(",");

            for (String aProductArr : productArr) {
                if (aProductArr.trim().equalsIgnoreCase("MRP_ASC")) {
                    Comparator comp = new MrpAscComparator();
                    Collections.sort(bookingList, comp);
                } else if (aProductArr.trim().equalsIgnoreCase("MRP_DESC")) {
                    Comparator comp = new MrpDescComparator();
                    Collections.sort(bookingList, comp);
                }
            }
        }
    }

    /**
     * Passes the row and the displayed list through DataSyncManager and opens the detail screen
     * with request 700. onResult handles the answer. Errors are only logged.
     */
    private void openProductDetail(View view, int position) {
        try {
            DataSyncManager.getInstance().setParams(buildOrderBookingMap(position));
            DataSyncManager.getInstance().setOrdersAndCenters(orderAdapter.getDisplayedItems(), schemeList);
            Intent intent = new Intent(view.getContext(), OrderBookProductActivity.class);
            intent.putExtra("clickedPosition", position);
            intent.putExtra("vansales", vanSales);
            activityLauncher.launch(intent, 700, this);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "onImageItemClicked: " + e.getMessage(), e);
        }
    }

    /**
     * Sorts bookingList in place, then rebuilds the adapter and categories from it.
     */
    private void sortByKey(SortItem sortKey) {
        Collections.sort(bookingList, (o1, o2) -> compareByKey(sortKey, o1, o2));
        reloadAdapter();
    }

    private void onQuantityEditClick(View v, int position) {
        showQuantityDialog(position, BOOKING_QTY);
    }

    /**
     * Uses the table "t_billing". collectSchemeList runs before the saves because it writes the
     * scheme, tax and total amounts onto the orderList rows that the saves store. It returns true
     * even when orderList is empty and nothing is written.
     */
    private boolean saveBilling() {
        if (newRetailerType == 1) {
            prefs.putString("PREF_ROUTECODE", newRetailerRouteCode);
        }
        String savedOrderNo = dataManager.queryStringByFiveKeys("t_billing", prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
        if (savedOrderNo != null && !savedOrderNo.isEmpty()) {
            orderId = savedOrderNo;
        } else if (orderId == null) {
            orderId = UUID.randomUUID().toString();
        }
        if (orderList != null && !orderList.isEmpty()) {
            List<SchemeModel> schemeList = collectSchemeList();
            dataManager.saveOrderLines(routeCode, retailerCode, DateHelper.getNow(), orderList, orderId, "0");
            dataManager.saveOrderItems(routeCode, retailerCode, orderList, "t_billing");
            dataManager.storeContactList(orderId, routeCode, retailerCode, schemeList, "t_billing");
        }

        return true;
    }

    private void onStockEditClick(View v, int position) {
        showQuantityDialog(position, STOCK_QTY);
    }

    /**
     * A retailer with newRetailerType 1 saves under its own route, which is also stored as the
     * current route preference. isPreviousOrder is cleared once rows are saved, so later totals no
     * longer treat them as a previous order.
     */
    private boolean saveOrder() {
        String route;
        if (newRetailerType == 1) {
            route = newRetailerRouteCode;
            prefs.putString("PREF_ROUTECODE", newRetailerRouteCode);
        } else {
            route = routeCode;
        }
        String orderNo = dataManager.queryStringByFiveKeys("t_OrderBooking", prefs.getString("PREF_DISTRCODE"), salesmanCode, route, retailerCode);
        if (orderNo != null && !orderNo.isEmpty()) {
            orderId = orderNo;
        } else if (orderId == null) {
            orderId = UUID.randomUUID().toString();
        }
        if (orderList != null && !orderList.isEmpty()) {
            List<SchemeModel> schemeList = collectSchemeList();
            isPreviousOrder = false;
            dataManager.saveOrderDetails(orderId, route, retailerCode, orderList, retailerType, newRetailerType, reasonCode, reasonName, prefs.getString("pref_user_code"), prefs.getString("pref_user_name"));
            dataManager.saveOrderItems(route, retailerCode, orderList, "t_OrderBooking");
            dataManager.storeContactList(orderId, route, retailerCode, schemeList, "t_OrderBooking");
            dataManager.saveOrderSummary(orderId, route, retailerCode, DateHelper.getNow(), orderList);
        }
        return true;
    }

    private static ViewBinding createSortViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return OrderBookingFilterItemBinding.inflate(inflater, parent, false);
    }

    /**
     * A product with a must-sell quantity above 0 needs a quantity above 0; otherwise an alert
     * asks first, and confirming submits anyway through mustSellListener. Must-sell 0 submits
     * directly. Empty text does nothing here.
     */
    private void submitAllQuantity(int position, int quantityDialogType) {
        if (quantityEdit.getText() != null && !quantityEdit.getText().toString().isEmpty()) {
            double quantity = Double.parseDouble(quantityEdit.getText().toString());
            if (selectedProduct.getMustSellQty() > 0 && quantity > 0) {
                submitQuantity(quantityEdit, selectedProduct, uomSpinner, remarksEdit, position, quantityDialogType, quantityDialog);
            } else if (selectedProduct.getMustSellQty() == 0) {
                submitQuantity(quantityEdit, selectedProduct, uomSpinner, remarksEdit, position, quantityDialogType, quantityDialog);
            } else {
                MessageUtils.showMustSellAlert(getActivity(), getResources().getString(R.string.must_sell), getResources().getString(R.string.no_order_mss_product), mustSellListener);
            }
        }
    }

    /**
     * Clicking one key cycles it through ascending, descending and off, and deselects every other
     * key. A key that turns off is still used for one more sort, which is ascending because it is
     * no longer selected.
     */
    private void onSortKeyClick(SortItem sortKey, View view) {
        for (SortItem theKey : sortKeys) {
            if (theKey.getKey().equals(sortKey.getKey())) {
                if (theKey.getSelected()) {
                    if (theKey.getAscendingOrDescending().equals("")) {
                        theKey.setAscendingOrDescending("ASE");
                    } else if (theKey.getAscendingOrDescending().equals("ASE")) {
                        theKey.setAscendingOrDescending("DCE");
                    } else if (theKey.getAscendingOrDescending().equals("DCE")) {
                        theKey.setAscendingOrDescending("");
                        theKey.setSelected(false);
                    }
                } else {
                    theKey.setAscendingOrDescending("ASE");
                    theKey.setSelected(true);
                }
            } else {
                theKey.setSelected(false);
            }
        }
        sortByKey(sortKey);
        sortHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the processing dialog, then runs submitOrder on an IO thread and handles its result on
     * the main thread.
     */
    private void submitOrderFlow() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_ORDER_PROCESSING));
        // The progress dialog shown here is dismissed in onSubmitResult or onSubmitError.
        DisposableManager.add(buildSubmitObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSubmitResult(result), error -> onSubmitError(error)));
    }

    /**
     * A selected key gets the blue background, with a downward arrow for "ASE" and an upward arrow
     * otherwise. An unselected key gets no arrow.
     */
    private Unit bindSortHolder(SortItem sortKey, ViewBinding binding) {
        OrderBookingFilterItemBinding sortBinding = (OrderBookingFilterItemBinding) binding;
        sortBinding.sort.setText(sortKey.getKey());
        if (sortKey.getSelected()) {
            sortBinding.sort.setBackgroundDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.activatable_blue));
            if (sortKey.getAscendingOrDescending().equals("ASE")) {
                sortBinding.sort.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_downward_black_24dp, 0);
            } else {
                sortBinding.sort.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_upward_black_24dp, 0);
            }
        } else {
            sortBinding.sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sortBinding.sort.setBackgroundDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.activatable_fs));
        }
        sortBinding.sort.setOnClickListener(v -> onSortKeyClick(sortKey, v));
        return Unit.INSTANCE;
    }

    private void onRadioChecked(RadioGroup group, int checkedId) {
        setStockFilter(checkedId, false);
    }

    /**
     * Splits remainingSchemes by product code, ignoring case. The field is then replaced with a
     * new list holding only the other products' schemes.
     */
    private void moveSchemesForProduct(OrderProduct product) {
        try {
            matchedSchemes = new ArrayList<SchemeModel>();
            List<SchemeModel> schemeList_withoutP = new ArrayList<SchemeModel>();
            for (SchemeModel schemeModel : remainingSchemes) {
                if (schemeModel.getProductCode().equalsIgnoreCase(product.getProdCode())) {
                    matchedSchemes.add(schemeModel);
                } else {
                    schemeList_withoutP.add(schemeModel);
                }
            }
            remainingSchemes.clear();
            remainingSchemes = schemeList_withoutP;
            SalesHelper.getInstance().logInfo(logTag, "afterTextChanged: " + matchedSchemes.size() + " | " + remainingSchemes.size());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "updateSchemeforSameProd: " + e.getMessage(), e);
        }
    }

    /**
     * Clears the reason and the validation flags, so the next submit validates again and shows
     * this dialog again if a category is still missing.
     */
    private void onReasonCancel(View v) {
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
        reasonCode = "";
        reasonName = "";
        npdSelected = false;
        npdFlag = false;
        productReasonSet = false;
    }

    /**
     * Reports the row at wrongWeightIndex and records its bookingList position for scrolling. It
     * always returns false so that it can be used as the submit result.
     */
    private boolean wrongWeightError() {
        MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, orderList.get(wrongWeightIndex).getProdName() + getString(R.string.mrp_msg) + orderList.get(wrongWeightIndex).getMrp() + getString(R.string.wrong_weight) + getString(R.string.error_weight), Snackbar.LENGTH_LONG);
        errorPosition = bookingList.indexOf(orderList.get(wrongWeightIndex));
        return false;
    }

    /**
     * Marks the reason as given without submitting. The next tap on submit skips category
     * validation because productReasonSet is true.
     */
    private void onReasonConfirm(View v) {
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
        npdSelected = true;
        npdFlag = true;
        productReasonSet = true;
    }

    private boolean stockWeightError() {
        MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, orderList.get(stockWeightIndex).getProdName() + getString(R.string.mrp_msg) + orderList.get(stockWeightIndex).getMrp() + getString(R.string.wrong_weight) + getString(R.string.error_stock_weight), Snackbar.LENGTH_LONG);
        errorPosition = bookingList.indexOf(orderList.get(stockWeightIndex));
        return false;
    }

    /**
     * Main-thread end of loading. It builds the adapter, categories and totals, and then the brand
     * spinner, which needs the brandNames that reloadAdapter loads.
     */
    private void onOrderLoaded(Boolean aBoolean) {
        AppUtils.getInstance().dismissProgressDialog();
        reloadAdapter();
        setupBrandSpinner();
        SalesHelper.getInstance().logVerbose("orderBookingVOList", "" + bookingList.size());
    }

    private static void logLoadError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logException(logTag, "loadProducts: " + throwable.getMessage(), throwable);
    }

    private void onSchemeDialogOk(Dialog schemeDialog, View v) {
        schemeDialog.dismiss();
        schemeDialogShowing = false;
        schemePosition = -1;
    }

    /**
     * Keys "MRP", "SIH", "SOQ" and "MUSTSELL" sort descending only when selected with "DCE". Any
     * other key falls back to ascending MRP.
     */
    private static int compareByKey(SortItem sortKey, OrderProduct o1, OrderProduct o2) {
        final int resInt;
        if (sortKey.getKey().equals("MRP")) {
            if (sortKey.getSelected() && sortKey.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                resInt = o2.getMrp().compareTo(o1.getMrp());
            } else {
                resInt = o1.getMrp().compareTo(o2.getMrp());
            }
        } else if (sortKey.getKey().equals("SIH")) {
            if (sortKey.getSelected() && sortKey.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                resInt = o2.getStockInHand().compareTo(o1.getStockInHand());
            } else {
                resInt = o1.getStockInHand().compareTo(o2.getStockInHand());
            }
        } else if (sortKey.getKey().equals("SOQ")) {
            if (sortKey.getSelected() && sortKey.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                resInt = o2.getSuggestedQty().compareTo(o1.getSuggestedQty());
            } else {
                resInt = o1.getSuggestedQty().compareTo(o2.getSuggestedQty());
            }
        } else if (sortKey.getKey().equals("MUSTSELL")) {
            if (sortKey.getSelected() && sortKey.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                resInt = o2.getMustSellQty().compareTo(o1.getMustSellQty());
            } else {
                resInt = o1.getMustSellQty().compareTo(o2.getMustSellQty());
            }
        } else {
            resInt = o1.getMrp().compareTo(o2.getMrp());
        }
        return resInt;
    }

    /**
     * Dismisses the progress dialog. Success moves on to the summary screen; failure scrolls the
     * list to the row that failed.
     */
    private void onSubmitResult(Boolean status) {
        AppUtils.getInstance().dismissProgressDialog();
        if (Boolean.TRUE.equals(status)) {
            navigateToSummary(vanSales);
        } else {
            productRecycler.getLayoutManager().scrollToPosition(errorPosition);
        }
    }

    /**
     * Works on a clone of orderList. Slab and group schemes are computed first, then the schemes
     * that remain. Each clone's three sums are written back onto the matching orderList row.
     * Errors are logged and the scheme codes gathered so far are returned.
     */
    private List<SchemeModel> collectSchemeList() {
        String an = "";
        if (vanSales) {
            an = "m_Vansales_Products";
        } else {
            an = "m_Products";
        }
        final List<OrderProduct> cloneOrderList = productUtil.cloneOrderList(orderList);
        List<SchemeModel> allTertiarySchemeCodes = new ArrayList<>();


        try {
            allTertiarySchemeCodes.clear();

            List<SchemeModel> slabScheme = taxCalculator.applyProductSchemes(cloneOrderList, schemeList, an);
            List<SchemeModel> combiSlabScheme = taxCalculator.applyGroupSchemes(cloneOrderList, schemeList, an);
            allTertiarySchemeCodes.addAll(slabScheme);
            allTertiarySchemeCodes.addAll(combiSlabScheme);

            // Removing the applied entries from the field schemeList stops applyRemainingSchemes
            // from picking them again. The removal lasts until schemeList is reloaded.
            schemeList.removeAll(allTertiarySchemeCodes);

            List<SchemeModel> tertiaryTierScheme = taxCalculator.applyRemainingSchemes(cloneOrderList, schemeList, an);
            allTertiarySchemeCodes.addAll(tertiaryTierScheme);


            int clonesize = cloneOrderList.size();
            double qtyps = 0.0d;
            double foc_qtyte3 = 0.0d;
            double foc_qty3 = 0.0d;
            int slabschemesize = slabScheme.size();
            int tertiaryTierSchemesize = tertiaryTierScheme.size();
            int tertiaryTierSchemesize2 = combiSlabScheme.size();
            // For each clone, each group's entries are passed to accumulateQty with the row's
            // product and batch codes. This builds one running sum per group.
            for (int i = 0; i < clonesize; i++) {


                qtyps = 0;
                for (int j = 0; j < tertiaryTierSchemesize; j++) {
                    qtyps = productUtil.accumulateQty(cloneOrderList.get(i).getProdCode(), cloneOrderList.get(i).getProdBatchCode(), tertiaryTierScheme, qtyps, j);
                }
                foc_qtyte3 = 0;
                for (int j = 0; j < tertiaryTierSchemesize2; j++) {
                    foc_qtyte3 = productUtil.accumulateQty(cloneOrderList.get(i).getProdCode(), cloneOrderList.get(i).getProdBatchCode(), combiSlabScheme, foc_qtyte3, j);
                }
                foc_qty3 = 0;
                for (int j = 0; j < slabschemesize; j++) {
                    foc_qty3 = productUtil.accumulateQty(cloneOrderList.get(i).getProdCode(), cloneOrderList.get(i).getProdBatchCode(), slabScheme, foc_qty3, j);
                }

                applySchemeAmounts(qtyps, foc_qtyte3, foc_qty3, cloneOrderList.get(i));


            }
            SalesHelper.getInstance().logInfo(logTag, "storeOrderBooking: " + slabScheme.size());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "applyAllSchemeAndTaxAtInvoiceLevel: " + e.getMessage(), e);
        }
        return allTertiarySchemeCodes;
    }

    private static void logUpdateError(Throwable throwable) {
        Log.d("TAG", "updateData: ");
    }

    /**
     * Shows the error's message as a snackbar after dismissing the progress dialog.
     */
    private void onSubmitError(Throwable throwable) {
        logUpdateError(throwable);
        AppUtils.getInstance().dismissProgressDialog();
        MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, String.valueOf(throwable.getMessage()), Snackbar.LENGTH_LONG);
    }

    /**
     * The adapter is recreated only when bookingList has rows, and orderList is refilled with
     * every row. Brand and category data depend on van sales. Errors are logged after the adapter
     * has been recreated, and the steps that bind it to the list are skipped.
     */
    private void reloadAdapter() {
        try {
            if (bookingList != null && !bookingList.isEmpty()) {
                orderAdapter = new OrderBookingAdapter2(getActivity(), bookingList, vanSales, moduleScreenNo, newRetailerType != 1, stockTake, this);
            }
            if (orderList != null) {
                orderList.clear();
                orderList.addAll(bookingList);
            }


            if (vanSales) {
                brandNames = productUtil.loadVanBrandNames("m_Vansales_Products");
                brandProducts = productUtil.loadVanBrandProducts("m_Vansales_Products");
            } else {
                brandNames = productUtil.loadBrandNames("m_Products", salesmanCode);
                brandProducts = productUtil.loadBrandProducts("m_Products", salesmanCode);
            }
            categoryNames = productUtil.loadCategoryNames();
            List<String> visibleCategoryNames = new ArrayList<>();
            // Keeps only categories for which the current brand and stock filters still show rows.
            // Each probe changes the adapter's filter, so refreshFilterHeader must reapply the
            // real category afterwards.
            for (int i = 0; i < categoryNames.size(); i++) {
                String category = categoryNames.get(i);
                orderAdapter.applyFilters(productFilter, brandText, brandCode, category);
                if (orderAdapter.getItemCount() > 0) {
                    visibleCategoryNames.add(category);
                }
            }
            categoryNames.clear();
            categoryNames.addAll(visibleCategoryNames);

            RecyclerView.Adapter<OrderCategoryAdapter.CategoryViewHolder> orderCategoryAdapter = new OrderCategoryAdapter(getActivity(), categoryNames, loadListener);
            categoryRecycler.setAdapter(orderCategoryAdapter);
            orderCategoryAdapter.notifyDataSetChanged();

            refreshFilterHeader();
            bindAdapter();
            productUtil.updateOrderTotals(orderList, orderCountText, orderTotalText, isPreviousOrder);
        } catch (Exception e) {
            if (bookingList != null && !bookingList.isEmpty()) {
                orderAdapter = new OrderBookingAdapter2(getActivity(), bookingList, vanSales, moduleScreenNo, newRetailerType != 1, stockTake, this);
            }
            SalesHelper.getInstance().logException(logTag, "loadAdapterData 2: " + e.getMessage(), e);
        }
        if (optionsMenu != null) {
            updateCoverageBadge(optionsMenu);
        }
    }

    /**
     * Only booking mode shows a preview. Van sales without zero-stock loading warns instead of
     * previewing when the quantity exceeds the available stock.
     */
    private void applyQuantity(double quantity, int quantityDialogType, OrderProduct product, Spinner spinner, TextView slabTxt, TextView lineTotalPriceTxt, String quantityText) {
        if (quantityDialogType == BOOKING_QTY) {
            if (vanSales && !vanSalesZeroStockLoad) {
                if (isQuantityInStock(product, quantityText, spinner.getSelectedItem().toString())) {
                    showSchemeMessage(quantity, slabTxt, product, spinner, lineTotalPriceTxt);
                } else {
                    MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getString(R.string.ent_qty_outofstock), Snackbar.LENGTH_LONG);
                }
            } else {
                showSchemeMessage(quantity, slabTxt, product, spinner, lineTotalPriceTxt);
            }
        }
    }

    /**
     * Position 0 leaves brandCode unchanged, and position n uses brandProducts entry n-1. Each
     * selection resets the category to "All".
     */
    private void setupBrandSpinner() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(spinnerArrayAdapter);

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                brandText = brandSpinner.getSelectedItem().toString();
                if (!brandProducts.isEmpty()) {
                    if (position - 1 >= 0) {
                        brandCode = brandProducts.get(position - 1).getBrandCode();
                    }
                }
                categoryText = "All";
                refreshFilterHeader();
                filterDialogShowing = false;
                resetFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Saves only when isQuantityInStock accepts the typed quantity in the selected UOM; otherwise
     * it warns inside the dialog.
     */
    private void submitWithStock(int position, int quantityDialogType) {
        boolean stockAvailable = isQuantityInStock(selectedProduct, quantityEdit.getText().toString(), uomSpinner.getSelectedItem().toString());
        if (stockAvailable) {
            saveQuantityIfValid(Double.parseDouble(quantityEdit.getText().toString()), selectedProduct, uomSpinner.getSelectedItem().toString(), remarksEdit, position, quantityDialogType, quantityDialog);
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getResources().getString(R.string.ent_qty_outofstock), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Fills rows that have no quantity with their must-sell quantity in the base UOM. For example,
     * a must-sell of 6 becomes quantity 6, with its base quantity and values computed. Errors are
     * logged, and rows before the failure keep their prefill.
     */
    private void applyMustSellQty(List<OrderProduct> dataSet) {
        try {
            for (OrderProduct oVO : dataSet) {
                if (oVO.getQuantity() == 0 && oVO.getMustSellQty() > 0) {
                    final int qty = oVO.getMustSellQty();
                    oVO.setQuantity(qty);
                    final int totQty = productUtil.baseQuantity(oVO, oVO.getBaseUOM(), qty);
                    oVO.setTotQty(totQty);
                    final double calcOrderValue = productUtil.calcOrderValue(oVO, oVO.getBaseUOM(), qty);
                    oVO.setOrderValue(BigDecimal.valueOf(calcOrderValue));
                    oVO.setlGrossAmt(BigDecimal.valueOf(calcOrderValue));
                    final double disvalue = productUtil.applyPrimaryDiscount(calcOrderValue, oVO.getPrimaryDisc());
                    oVO.setPrimDiscOrderValue(BigDecimal.valueOf(disvalue));
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "loadMustSellQtyProducts: " + e.getMessage(), e);
        }
    }

    /**
     * For each product code in the previous order, copies the quantity and UOM and recomputes the
     * values. The list is then sorted by quantity descending, truncated to int, so previously
     * ordered rows come first.
     */
    private void applyPreviousOrder() {
        try {
            if (isPreviousOrder) {
                List<OrderProduct> previousOrders = dataManager.loadPreviousOrderProducts(prefs.getString("PREF_DISTRCODE"), salesmanCode, retailerCode);
                for (OrderProduct product : bookingList) {
                    for (OrderProduct previous : previousOrders) {
                        if (product.getProdCode().equalsIgnoreCase(previous.getProdCode())) {
                            product.setQuantity(previous.getQuantity());
                            product.setUomId(previous.getUomId());
                            double quantity = previous.getQuantity();
                            double calcOrderValue = productUtil.calcOrderValue(product, previous.getUomId(), quantity);
                            product.setOrderValue(BigDecimal.valueOf(calcOrderValue));
                            product.setPrimDiscOrderValue(BigDecimal.valueOf(productUtil.applyPrimaryDiscount(calcOrderValue, product.getPrimaryDisc())));
                            product.setTotQty(productUtil.baseQuantity(product, previous.getUomId(), quantity));
                            List<OrderProduct> uomRows = new ArrayList<>(dataManager.loadOrdersByRoute(product.getUomGroupId(), "m_UomMaster"));
                            selectedUoms = productUtil.toUomIdList(uomRows);
                        }
                    }
                }
                Collections.sort(bookingList, new QuantityDescComparator());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "doInBackground: " + e.getMessage(), e);
        }
    }

    /**
     * These flags are only ever switched on, so a "Y" read once stays in force for the fragment's
     * life.
     */
    private void readFlags() {
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("PTR"))) {
            ptrEnabled = true;
        }
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("VanSalesZeroStockLoad"))) {
            vanSalesZeroStockLoad = true;
        }
    }

    /**
     * Uses the invoice number on the first row only.
     */
    private void loadInvoice() {
        if (bookingList.get(0).getOrderInvoiceNo() != null && !bookingList.get(0).getOrderInvoiceNo().isEmpty()) {
            invoiceRecords = dataManager.loadOrderSummaries(prefs.getString("PREF_DISTRCODE"), salesmanCode, retailerCode, bookingList.get(0).getOrderInvoiceNo());
            SalesHelper.getInstance().setCustomerList(invoiceRecords);
        }
    }

    /**
     * Three checks in order. A non-decimal UOM rejects fractions such as 2.5. The stock-unit
     * conversion must be a non-negative whole number. The base quantity must not be negative. Only
     * then is the row saved and the dialog closed; each failure keeps the dialog open with a
     * message.
     */
    private void saveQuantityIfValid(double quantity, OrderProduct product, String uom, EditText remarksEdit, int position, int quantityDialogType, Dialog quantityDialog) {
        double qty = productUtil.convertToStockUnits(product, uom, quantity);
        if (!productUtil.isDecimalUom(uom) && quantity % 1 != 0) {
            MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getString(R.string.decimal_quailty) + " (" + uom + ") " + getString(R.string.quantity), Snackbar.LENGTH_LONG);
        } else if (qty < 0 || qty % 1 != 0) {
            MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getString(R.string.error_weight), Snackbar.LENGTH_LONG);
        } else {
            int reducedQty = productUtil.baseQuantity(product, uom, quantity);
            if (reducedQty >= 0) {
                saveQuantity(quantity, product, uom, remarksEdit.getText().toString(), position, quantityDialogType);
                quantityDialog.dismiss();
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), dialogLayout, getString(R.string.error_weight_less_than_prod) + product.getNetWeight() + " " + product.getWeightType(), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Wires edit, stock-check and long-press handlers. Row clicks open the detail screen only when
     * the booking option is "custom".
     */
    private void bindAdapter() {
        if (orderAdapter != null) {
            productRecycler.setAdapter(orderAdapter);
            orderAdapter.setQuantityListener((view, position) -> onQuantityEditClick(view, position));
            orderAdapter.setStockCheckListener((view, position) -> onStockEditClick(view, position));
            orderAdapter.setRowLongClickListener((view, position) -> onSchemeInfoClick(view, position));
            if (prefs.getString("pref_orderbooking_options").equalsIgnoreCase("custom")) {
                orderAdapter.setRowClickListener((view, position) -> openProductDetail(view, position));
            }
        }
    }

    private void checkRetailerCode() {
        if (retailerCode == null || retailerCode.isEmpty()) {
            MessageUtils.showAlert(getContext(), getString(R.string.warning), getString(R.string.retailer_code_is_not_mapped));
        }
    }

    /**
     * Checks each entry of orderList in base units against stock in hand, counting negative stock
     * as zero. outOfStockIndex records the first failing index in orderList.
     * Returns true when zero-stock loading is on, when either list is empty, and on any exception.
     */
    private boolean checkStock() {
        try {
            if (vanSalesZeroStockLoad) {
                return true;
            }
            if (orderList != null && !orderList.isEmpty() && bookingList != null && !bookingList.isEmpty()) {
                for (int i = 0; i < orderList.size(); i++) {
                    OrderProduct temp = orderList.get(i);
                    int orderBase = productUtil.baseQuantity(temp, temp.getUomId(), temp.getQuantity());
                    int availQty = temp.getStockInHand() > 0 ? temp.getStockInHand().intValue() : 0;
                    if (orderBase > availQty) {
                        outOfStockIndex = i;
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "checkStockAvail: " + e.getMessage(), e);
            return true;
        }
        return true;
    }

    /**
     * Spinner labels are each UOM row's default id plus the product's options. selectedUoms holds
     * each row's group id plus the same options, in the same order. The selection is set to every
     * index whose id equals the UOM, so the last match wins.
     */
    private void setupUomSpinner(OrderProduct product, String uomGroupId, String uom, Spinner spinner, boolean isLoadSpinner) {

        List<String> uomList = new ArrayList<String>();

        selectedUoms = new ArrayList<String>();

        List<OrderProduct> uomlist;
        if (vanSales) {
            uomlist = dataManager.loadOrdersByRoute(uomGroupId, "m_Vansales_UomMaster");

        } else {
            uomlist = dataManager.loadOrdersByRoute(uomGroupId, "m_UomMaster");

        }

        for (int i = 0; i < uomlist.size(); i++) {
            uomList.add(uomlist.get(i).getDefaultUomid());
            selectedUoms.add(uomlist.get(i).getUomGroupId());
        }
        selectedUoms.addAll(productUtil.getUomOptions(product));
        uomList.addAll(productUtil.getUomOptions(product));

        ArrayAdapter<String> uomAdapter = new ArrayAdapter<String>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, uomList);
        uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(uomAdapter);
        if (isLoadSpinner) {
            for (int i = 0; i < selectedUoms.size(); i++) {
                if (String.valueOf(selectedUoms.get(i)).equals(uom)) {
                    spinner.setSelection(i);
                }
            }
        }

    }

    /**
     * Like checkWeight, but for stock-check quantities in the stock UOM. Rows with no count are
     * skipped.
     */
    private boolean checkVanStock() {
        if (orderList != null && !orderList.isEmpty()) {
            for (int i = 0; i < orderList.size(); i++) {
                OrderProduct temp = orderList.get(i);
                if (orderList.get(i).getStockCheckQty() > 0) {
                    double qty = productUtil.convertToStockUnits(temp, temp.getStockUomId(), temp.getStockCheckQty());
                    if (qty < 0 || qty % 1 != 0) {
                        stockWeightIndex = i;
                        return false;
                    }

                }
            }
            return true;
        }
        return true;
    }

    /**
     * "Others", "MRP_ASC" and "MRP_DESC" match any row still at rank 0. So whichever of them comes
     * first in ProductPriority gives every remaining row its rank.
     */
    private String assignCategory(String aTempprodArr, String tempType, int index, int sort) {
        if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(index).getBilledStatusCategory())) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            tempType = bookingList.get(index).getBilledStatusCategory();
            bookingList.get(index).setMustSellFocusSort(sort);
        } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(index).getFocusPackCategory())) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            bookingList.get(index).setMustSellFocusSort(sort);
        } else if ((aTempprodArr.trim().equalsIgnoreCase(bookingList.get(index).getMustHoldCategory())) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            bookingList.get(index).setMustSellFocusSort(sort);
        } else if ((aTempprodArr.trim().equalsIgnoreCase("Others")) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            tempType = bookingList.get(index).getMustSellFocusSort() + "";
            bookingList.get(index).setMustSellFocusSort(sort);
        } else if ((aTempprodArr.trim().equalsIgnoreCase("MRP_ASC")) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            bookingList.get(index).setMustSellFocusSort(sort);
        } else if ((aTempprodArr.trim().equalsIgnoreCase("MRP_DESC")) && (bookingList.get(index).getMustSellFocusSort() == 0)) {
            bookingList.get(index).setMustSellFocusSort(sort);
        }
        return tempType;
    }

    /**
     * A positive order quantity must convert to a whole, non-negative number of stock units; for
     * example, 1.5 fails. The first failing index is recorded, and an empty or null list passes.
     */
    private boolean checkWeight() {
        if (orderList != null && !orderList.isEmpty()) {
            for (int i = 0; i < orderList.size(); i++) {
                OrderProduct temp = orderList.get(i);
                if (orderList.get(i).getQuantity() > 0) {
                    double qty = productUtil.convertToStockUnits(temp, temp.getUomId(), temp.getQuantity());
                    if (qty < 0 || qty % 1 != 0) {
                        wrongWeightIndex = i;
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Skipped under stock take. Finds a must-sell row whose quantity is still the -1 marker left
     * by clearing the quantity field.
     */
    private boolean hasMustSellPending() {
        if (!stockTake) {
            for (int i = 0; i < orderList.size(); i++) {

                if (orderList.get(i).getMustcategory() != null) {
                    if (orderList.get(i).getMustcategory().equalsIgnoreCase("Must Sell") || orderList.get(i).getMustSellQty() > 0) {
                        if (orderList.get(i).getQuantity() == -1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void resetFilter() {
        pendingProductFilter = null;
    }

    /**
     * Lists the missing categories, then lets the user pick a reason. The chosen code and name are
     * kept for saveOrder.
     */
    private void showReasonDialog(String missedItems) {
        if (reasonDialog != null && reasonDialog.isShowing()) {
            return;
        }
        reasonDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCanceledOnTouchOutside(false);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.order_reason_dialog);

        final Button submitBtn = reasonDialog.findViewById(R.id.remarks_submit_btn);
        final Button cancelBtn = reasonDialog.findViewById(R.id.remarks_cancle_btn);
        final Spinner reasonSpinner = reasonDialog.findViewById(R.id.beat_change_spinner);
        final TextView descTxt = reasonDialog.findViewById(R.id.desc_txt);
        // Drops the single trailing comma that categoryFilter always ends with.
        missedItems = missedItems.replaceAll(",$", "");
        descTxt.setText(getString(R.string.prodect_not_added) + " " + missedItems + " " + getString(R.string.easy_to_earn_reason));
        final List<ReasonEntry> reasons = dataManager.loadProductRemarks("ProductRemarks");
        ArrayAdapter<ReasonEntry> adapter = new ReasonAdapter(getActivity(), reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                reasonCode = reasons.get(pos).getReasonCode();
                reasonName = reasons.get(pos).getReasonName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cancelBtn.setOnClickListener(v -> onReasonCancel(v));
        submitBtn.setOnClickListener(v -> onReasonConfirm(v));
        reasonDialog.show();

    }

    /**
     * Request 600 is answered in onResult.
     */
    private void startVoiceSearch() {
        Intent intent = new Intent(getActivity(), VoiceToStringActivity.class);
        activityLauncher.launch(intent, 600, this);
    }

    /**
     * Same match as attachSchemes, but for one bookingList row.
     */
    private List<SchemeModel> schemesForProduct(int index) {
        List<SchemeModel> schemeModels = new ArrayList<>();
        for (SchemeModel schemeModel : schemeList) {
            if (bookingList.get(index).getProdCode().equalsIgnoreCase(schemeModel.getProductCode())) {
                schemeModels.add(schemeModel);
            }
        }
        return schemeModels;
    }

    /**
     * Same must-sell rule as submitAllQuantity, applied only to Enter or Done.
     */
    private void handleKeyEnter(int actionId, KeyEvent event, int position, int quantityDialogType) {
        if (isEnterKey(actionId, event)) {
            if (quantityEdit.getText() != null && !quantityEdit.getText().toString().isEmpty()) {
                double quantity = Double.parseDouble(quantityEdit.getText().toString());
                if (selectedProduct.getMustSellQty() > 0 && quantity > 0) {
                    submitQuantity(quantityEdit, selectedProduct, uomSpinner, remarksEdit, position, quantityDialogType, quantityDialog);
                } else if (selectedProduct.getMustSellQty() == 0) {
                    submitQuantity(quantityEdit, selectedProduct, uomSpinner, remarksEdit, position, quantityDialogType, quantityDialog);
                } else {
                    MessageUtils.showMustSellAlert(getActivity(), getResources().getString(R.string.must_sell), getResources().getString(R.string.no_order_mss_product), mustSellListener);
                }
            }
        }
    }

    /**
     * With saved state, the screen is rebuilt from the bundle and preferences; otherwise products
     * load in the background. The quantity dialog is reopened first, in the mode it was open in.
     * The scheme and filter dialogs only reopen if the quantity dialog was not showing.
     */
    private void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The serialized list comes first. restoreLists may then replace bookingList with the
            // parcelable or preference copy.
            bookingList = (List<OrderProduct>) SalesHelper.getSerializableCompat(savedInstanceState, "orderlist");

            restoreQuantityState(savedInstanceState);
            restoreLists(savedInstanceState);
            restoreFilterState(savedInstanceState);
            restoreRetailerArgs(savedInstanceState);
            // Runs after every restore step so that the adapter, categories and totals use the
            // restored lists and filter text.
            reloadAdapter();
        } else {
            DisposableManager.add(
                    loadProductsObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    aBoolean -> onOrderLoaded(aBoolean),
                                    throwable -> logLoadError(throwable)
                            )
            );
        }
        if (quantityDialogShowing && qtyPosition != -1) {
            showQuantityDialog(qtyPosition, quantityDialogType == STOCK_QTY ? STOCK_QTY : BOOKING_QTY);
        } else {
            if (schemeDialogShowing && schemePosition != -1) {
                showSchemeDescription();
            } else if (filterDialogShowing) {
                showStockFilterDialog();
            }
        }
    }

    /**
     * Request 600 needs RESULT_OK. Request 700 with data saves the returned quantity and UOM on
     * that row. Without data, each positive quantity in the shared list is saved, using its index
     * in that list as the position.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            handleVoiceResult(imageReturnedIntent);
        } else if (requestCode == 700) {
            if (imageReturnedIntent != null) {
                Integer pos = imageReturnedIntent.getIntExtra("position", 0);
                Integer Numofitem = imageReturnedIntent.getIntExtra("quantity", 0);
                String UOM = imageReturnedIntent.getStringExtra("uom");
                saveQuantity(Numofitem, bookingList.get(pos), UOM, "", pos, BOOKING_QTY);
                orderAdapter.notifyDataSetChanged();

            } else {
                Log.e("RESULT_OKelse", "orderBookingVOList" + bookingList.size());
                List<OrderProduct> tempOrderBookingVOList = DataSyncManager.getInstance().getAttendanceRecords();
                for (int i = 0; i < tempOrderBookingVOList.size(); i++) {
                    if (tempOrderBookingVOList.get(i).getQuantity() > 0) {
                        saveQuantity(tempOrderBookingVOList.get(i).getQuantity(), tempOrderBookingVOList.get(i), tempOrderBookingVOList.get(i).getUomId(), "", i, BOOKING_QTY);
                        Log.e("tempOrderBookingVOList", "tempOrderBookingVOList" + tempOrderBookingVOList.get(i).getProdName());
                    }
                }
                orderAdapter.notifyDataSetChanged();

            }

        }
    }

    /**
     * Logs a tracking event and stores the chosen position in SalesHelper, then refilters by the
     * category.
     */
    @Override
    public void onCategorySelected(String filter, int position) {

        categoryText = filter;
        dataManager.logTrackingEvent("EVENT003", "TRACK001", filter, retailerCode);
        appSupport.setOrderCount(position);
        refreshFilterHeader();
        filterDialogShowing = false;
        resetFilter();

    }

    /**
     * Shows the adapter's visible row count, or "00" when it is empty or missing.
     */
    public void updateCoverageBadge(final Menu menu) {
        if (menu != null) {
            try {
                final MenuItem item = menu.findItem(R.id.all_prod_count);
                item.setActionView(R.layout.coverage_msg);
                final TextView tv = item.getActionView().findViewById(R.id.coverage_txt);
                if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                    tv.setText(String.valueOf(orderAdapter.getItemCount()));
                } else {
                    tv.setText("00");
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logException(logTag, e.getMessage(), e);
            }
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    /**
     * A 0.0, 0.0 fix clears both shared labels. Only fixes with positive latitude and longitude
     * are stored as the last position.
     */
    @Override
    public void onLocationChanged(final Location location) {

        appSupport.setPrimaryLabel(String.valueOf(location.getLatitude()));
        appSupport.setSecondaryLabel(String.valueOf(location.getLongitude()));
        if (appSupport.getPrimaryLabel().equals("0.0") && appSupport.getSecondaryLabel().equals("0.0")) {
            appSupport.setPrimaryLabel(null);
            appSupport.setSecondaryLabel(null);
        }
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            prefs.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            prefs.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }

    }

    /**
     * value true applies the filter, and false only stages it as pending.
     */
    void setStockFilter(int checkedId, boolean value) {
        FilterType filterSelected;
        if (checkedId == R.id.non_zero_btn) {
            filterSelected = FilterType.NON_ZERO_PRODUCTS;
        } else if (checkedId == R.id.zero_btn) {
            filterSelected = FilterType.ZERO_PRODUCTS;
        } else {
            filterSelected = FilterType.ALL_PRODUCTS;
        }
        if (value) {
            productFilter = filterSelected;
        } else {
            pendingProductFilter = filterSelected;
        }
    }

    @Override
    public void onItemsChanged(List<OrderProduct> filterable) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Submit path. A zero total or a pending must-sell row stops it. A reason stored on the
     * retailer skips validation. Otherwise each "Y" step counts its rows and ordered rows: with A
     * ordered and B unordered, the counts are 2 and 1, so the reason dialog lists "B". A category
     * from ProductCategorySequence may also need to pass the focus-pack check.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderbooking_submit_btn) {
            if (Double.parseDouble(orderTotalText.getText().toString()) == 0) {
                MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
            } else if (hasMustSellPending()) {
                MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.enter_qty_for_mss_product), Snackbar.LENGTH_LONG);
            } else {
                CustomerRecord contactEntity = dataManager.loadItemByTwoKeys(retailerCode, routeCode);
                categoryFilter = "";
                if (contactEntity != null) {
                    if (!contactEntity.getProductReason().equalsIgnoreCase("") && !contactEntity.getProductReasonName().equalsIgnoreCase("")) {
                        npdSelected = true;
                        npdFlag = true;
                        productReasonSet = true;
                        reasonCode = contactEntity.getProductReason();
                        reasonName = contactEntity.getProductReasonName();
                    }
                }
                if (!productReasonSet) {
                    int setCount = 0;
                    int validationProdCount = 0;
                    List<ValidationStep> validationList = getValidationList();
                    for (ValidationStep validationListVO : validationList) {
                        if (validationListVO.getIsValidation().equalsIgnoreCase("Y")) {
                            boolean mandatoryCount = true;
                            for (OrderProduct order : orderList) {
                                if (order.getFilterTag().contains(validationListVO.getCategory()) && order.getRetailerCode().equalsIgnoreCase(retailerCode)) {
                                    npdFlag = true;
                                    npdSelected = false;
                                    if (mandatoryCount) {
                                        mandatoryCount = false;
                                        validationProdCount++;
                                    }
                                    if (order.getQuantity() > 0) {
                                        setCount++;
                                        npdSelected = true;
                                        break;
                                    }
                                }
                            }
                            if (!categoryFilter.contains(validationListVO.getCategory()) && !npdSelected) {
                                categoryFilter += validationListVO.getCategory() + ",";
                            }
                        }
                        // Runs for every step, so a category missed earlier keeps npdSelected
                        // false even when later categories are ordered.
                        if (validationProdCount != setCount) {
                            npdSelected = false;
                        }
                    }
                }
                if (!npdSelected && npdFlag) {
                    showReasonDialog(categoryFilter);
                } else {
                    // Applies only when MandatoryProductCategory is "Y" and the pruned category
                    // list contains the sequence value.
                    String sequence = dataManager.lookupStringByKey("ProductCategorySequence");
                    if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("MandatoryProductCategory")) && categoryNames.contains(sequence.trim())) {
                        boolean isNpdFlow = dataManager.checkFocusPackCategory(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode, sequence);
                        if (isNpdFlow) {
                            submitOrderFlow();
                        } else {
                            MessageUtils.showMessage(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.view_focus_pack_alert, sequence), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        submitOrderFlow();
                    }

                }
            }
        }
    }

    /**
     * Creates the singletons and the launcher and reads the arguments. readFlags must run before
     * any loading because vanSalesZeroStockLoad changes the product query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        setHasOptionsMenu(true);
        setRetainInstance(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        taxCalculator = new SchemeCalculator(getActivity());
        productUtil = AppHelper.getInstance();
        loadListener = this;
        resetFilter();

        final Bundle args = getArguments();
        if (args != null) {
            retailerCode = args.getString("retailerCode");
            retailerCode = prefs.getString("PREF_CUSTOMERCODE");
            retailerName = args.getString("retailerName");
            newRetailerRouteCode = args.getString("newRetailerRouteCode");
            callingFragment = args.getString("callingFragment");
            moduleScreenNo = args.getString("moduleScreenNo");
            newRetailerType = args.getInt("NewRetailer");
            isPreviousOrder = args.getBoolean("isPreviousOrder");
            vanSales = args.getBoolean("isVanSalesOrder");
            retailerType = args.getString("retailerType");
        }
        readFlags();
        salesmanCode = prefs.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ? prefs.getString("PREF_SALESMANCODE") : prefs.getString("PREF_MARKET_VISIT_SALESMAN_CODE");
        routeCode = prefs.getString("PREF_MARKET_VISIT_ROUTE_CODE").isEmpty() ? prefs.getString("PREF_ROUTECODE") : prefs.getString("PREF_MARKET_VISIT_ROUTE_CODE");
    }

    /**
     * The favourite item is hidden but still gets its icon. The stock filter item appears only
     * when EnableOtherFilter is "Y". Search text is upper-cased with the default locale before
     * filtering.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        optionsMenu = menu;

        MenuItem item = menu.findItem(R.id.favorite);
        item.setVisible(false);

        if (dataManager.hasRowByKey("3-2")) {
            item.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item.setIcon(R.drawable.ic_favorite_star);
        }

        menu.findItem(R.id.stock_filter).setVisible(dataManager.lookupStringByKey("EnableOtherFilter").equalsIgnoreCase("Y"));
        updateCoverageBadge(optionsMenu);

        final MenuItem searchMenu = menu.findItem(R.id.product_search);
        final SearchView searchItem = (SearchView) searchMenu.getActionView();
        searchItem.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                String searchText = newText.toUpperCase(Locale.getDefault());
                if (searchText.trim().length() >= 0) {
                    if (orderAdapter != null) {
                        orderAdapter.filterByName(searchText);
                    }
                    onListUpdated = searchText;
                }
                updateCoverageBadge(optionsMenu);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem.clearFocus();
                onListUpdated = "";
                return true;
            }
        });

        // The text is copied first because expanding and setting the query fire listener callbacks
        // that write onListUpdated.
        if (!TextUtils.isEmpty(onListUpdated)) {
            final String temp = onListUpdated;
            searchMenu.expandActionView();
            searchItem.setQuery(temp, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_booking, container, false);
    }

    /**
     * The favourite toggle flips the icon and rewrites the flag for "3-2" from the current
     * database state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.product_filter) {
            openProductFilter();
        } else if (item.getItemId() == R.id.stock_filter) {
            filterDialogShowing = true;
            showStockFilterDialog();
        } else if (item.getItemId() == R.id.product_voice_search) {
            filterDialogShowing = false;
            startVoiceSearch();
        } else if (item.getItemId() == R.id.favorite) {

            if (!dataManager.hasRowByKey("3-2")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataManager.deleteReport("3-2");
                dataManager.updateFlaggedRecord("3-2", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataManager.deleteReport("3-2");
                dataManager.updateFlaggedRecord("3-2", false, "Y");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads the retailer code and clears the reason and validation state, so every return to the
     * screen validates again. It then warns if no retailer code is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        retailerCode = prefs.getString("PREF_CUSTOMERCODE");
        npdSelected = false;
        npdFlag = false;
        productReasonSet = false;
        categoryFilter = "";
        checkRetailerCode();
        if (vanSales) {
            FragmentNavigator.getInstance().setCurrentFragmentTitle(getSFAFragmentActivity(), "Billing");
        } else {
            FragmentNavigator.getInstance().setCurrentFragmentTitle(getSFAFragmentActivity(), "Order Booking");
        }
    }

    /**
     * The lists go to the bundle only when orderList has rows, while the preference path always
     * writes them. Search, brand and category text are saved only when non-empty.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", quantityDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", remarksFocused);
            outState.putInt("entered_uom", enteredUom);
            outState.putInt("qty_dialog_type", quantityDialogType);
        }
        // Below API 24 the lists go into the bundle, otherwise they are kept in preferences
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (orderList != null && !orderList.isEmpty()) {
                outState.putParcelableArrayList("qtyList", (ArrayList<? extends Parcelable>) orderList);
                outState.putParcelableArrayList("order_booking_list", (ArrayList<? extends Parcelable>) bookingList);
                saveSearchList(outState);
            }
        } else {
            prefs.putList("pref_qtyUpdatedOrderBooking", orderList);
            prefs.putList("pref_orderBookingVOList", bookingList);
            if (orderAdapter != null && orderAdapter.getAllItems() != null) {
                prefs.putList("pref_tempSearchList", orderAdapter.getAllItems());
            }
        }
        if (onListUpdated.length() > 0) {
            outState.putString("search_text", onListUpdated);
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
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the shared page, tab and order counters and dismisses any progress dialog.
     */
    @Override
    public void onStop() {
        appSupport.setCurrentPage(0);
        appSupport.setTabCount(0);
        appSupport.setOrderCount(0);
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    /**
     * Keeps an orderList that survived through the retained instance and creates one only when
     * none exists.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("3-2");
        bindViews(view);
        setupSortList();
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        ((MainActivity)getSFAFragmentActivity()).updateToolbar();
    }

    /**
     * Keys are filled once, so a retained instance keeps its sort state. The chip row is hidden
     * when there are no keys.
     */
    public void setupSortList(){
        if (sortKeys.isEmpty()) {
            sortKeys.addAll(productUtil.getSortKeys());
        }

        onFilteredList.setVisibility(sortKeys.isEmpty() ? View.GONE : View.VISIBLE);
        sortHeaderAdapter.setItems(sortKeys);

        sortHeaderAdapter.setViewCreator((parent) -> createSortViewHolder(parent));

        sortHeaderAdapter.setBinder((item, binding) -> bindSortHolder(item, binding));
        onFilteredList.setAdapter(sortHeaderAdapter);
    }

    /**
     * Compares the integer parts of MRP, so 10.9 and 10.2 count as equal.
     */
    private class MrpAscComparator implements Comparator<OrderProduct> {

        @Override
        public int compare(OrderProduct p1, OrderProduct p2) {
            return p1.getMrp().intValue() - p2.getMrp().intValue();
        }
    }

    private class MrpDescComparator implements Comparator<OrderProduct> {

        @Override
        public int compare(OrderProduct p1, OrderProduct p2) {
            return p2.getMrp().intValue() - p1.getMrp().intValue();
        }
    }

    /**
     * Quantities are truncated before comparing, so 2.7 and 2.1 count as equal.
     */
    private class QuantityDescComparator implements Comparator<OrderProduct> {

        @Override
        public int compare(OrderProduct p1, OrderProduct p2) {
            return (int) p2.getQuantity() - (int) p1.getQuantity();
        }
    }

    /**
     * Ascending rank; rank 0 rows come first.
     */
    private class MustSellFocusComparator implements Comparator<OrderProduct> {

        @Override
        public int compare(OrderProduct p1, OrderProduct p2) {
            return p1.getMustSellFocusSort().intValue() - p2.getMustSellFocusSort().intValue();
        }
    }

}
