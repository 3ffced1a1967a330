/*
 * Shows a retailer's product list, takes order and free quantities, computes schemes and taxes,
 * and saves the result either as an order booking or, in van sales mode, as a billing. onCreate
 * reads the arguments and preferences and picks the product, UOM and filter tables. onViewCreated
 * binds the views and then either rebuilds the adapter from the retained list or loads everything
 * on an io thread (loadProductData) and builds it in onDataLoaded. Adapter callbacks write
 * quantities into orderBookingList rows and keep qtyList, the list the totals, validation, tax and
 * save steps read. Submit runs onSubmitClicked, validateAndSave, processOrder,
 * validateInBackground (saveOrder or saveBilling) and onOrderValidated, which opens the summary
 * screen.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ValidationStep;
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

import unnamed.BrandFilterAdapter;
import unnamed.CategoryListener;
import unnamed.DateUtils;
import unnamed.DisposableManager;
import unnamed.FragmentNavigator;
import unnamed.KeyboardActionHandler;
import unnamed.LocationCallback;
import unnamed.MessageUtils;
import unnamed.MultiTypeAdapter;
import unnamed.OrderBookingAdapter3;
import unnamed.OrderBookingFilterItemBinding;
import unnamed.OrderCategoryAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReasonAdapter;
import unnamed.ReasonEntry;
import unnamed.SchemeCalculator;
import unnamed.SchemeDetailPagerAdapter;
import unnamed.SchemeModel;
import unnamed.ScreenType;
import unnamed.SortItem;
import unnamed.TaxDetail;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;

/**
 * Serves as the click listener for its own buttons, as the location callback and as the
 * CategoryListener. onCreate stores it in the callback field, which is handed to the category list
 * adapter.
 */
public class OrderBookingFragment extends BaseFragment implements View.OnClickListener, LocationCallback,
        CategoryListener {
    /**
     * Stock filter passed to the product adapter's applyFilter. setStockFilter maps the zero_btn
     * and non_zero_btn radio ids to ZERO_PRODUCTS and NON_ZERO_PRODUCTS, and any other id to
     * ALL_PRODUCTS.
     */
    public enum StockFilterType {
        ALL_PRODUCTS, ZERO_PRODUCTS, NON_ZERO_PRODUCTS
    }

    private static final String TAG = OrderBookingFragment.class.getSimpleName();
    /**
     * Comma-terminated list of categories that markCategoryRemark flagged as needing a reason, for
     * example "A,B,". The trailing comma is stripped before it is shown, and the value goes to the
     * summary screen as "categoryFilter".
     */
    String categoryCodes = "";
    /**
     * Listener handed to the category list adapter
     */
    private CategoryListener callback;
    /**
     * Stays null until fetchOrderId or setOrderId stores a looked-up id or a random UUID. Once it
     * is set, a later empty lookup keeps it instead of making a new one.
     */
    private String orderId = null;
    private String retailerCode, retailerName;
    /**
     * Route used instead of routeCode when newRetailerFlag is 1 (see resolveRouteCode).
     */
    private String newRetailerRouteCode;
    /**
     * 1 for new retailer 0 for old retailer
     */
    private int newRetailerFlag = 0;
    /**
     * Saved with the order header in insertOrderBooking and kept in saved state.
     */
    private String retailerType = "";

    /**
     * Reassigned each time updateMenuCount inflates a new menu action view, so updateProductCount
     * always writes into the latest one.
     */
    private TextView productCountText;
    /**
     * Filled by loadProductAdapter. The main brand spinner and the filter dialog list these names,
     * and brandSelectListener and selectFilterSpinners index into them by spinner position.
     */
    private List<String> brandNames;
    private TextView lineAchievedText, valueAchievedText, lineTargetText, valueTargetText, stockInHandText, soqText,
            mssQueryTextView, prodPriceTotalText, schemeDetailText, perUnitLabel, perUnitPriceText, ppqText;

    private CoordinatorLayout coordinatorLayout;
    /**
     * The table names below point at order booking tables and are switched to the van sales tables
     * in onCreate when isVanSales is set. This has to happen before any loading, because every
     * query takes the name from these fields.
     */
    private ProductDbHelper dbHelper;
    private String uomMasterTable = "m_UomMaster";
    private String productTable = "m_Products";
    private String filterTable = "m_order_product_filters";
    /**
     * priceDate and orderScope are loaded in loadProductData and later passed to getTaxList for
     * every ordered product.
     */
    private String salesmanCode = "", routeCode = "", priceDate, orderScope;
    private PreferenceManager prefs;
    private Spinner mainBrandSpinner;
    private TextView orderCountText, orderTotalText;
    /**
     * The sort chips reuse one adapter and one item list. sortItems is filled once, and each item
     * carries a selected flag and a direction of "", "ASE" or "DCE" that onSortClick cycles.
     */
    private final MultiTypeAdapter<SortItem> sortAdapter = new MultiTypeAdapter<>();
    private final ArrayList<SortItem> sortItems = new ArrayList<>();
    private RecyclerView productRecyclerView, categoryRecyclerView, sortRecyclerView;
    private TextView emptyText;
    private LinearLayout targetValueLayout;
    private ImageView favoriteIcon;
    /**
     * Built only when orderBookingList has products, so many callers check it for null first.
     */
    private OrderBookingAdapter3 productAdapter;
    /**
     * remarkDialog is built by showRemarkDialog and later shown again by onOrderValidated.
     * progressDialog is guarded so that only one is shown at a time.
     */
    private Dialog remarkDialog, progressDialog;
    private Menu optionsMenu;
    private SearchView searchView;
    /**
     * Bottom sheet for category selection. initCategoryFilterDialog makes a new one on each open
     * unless the current one is showing.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog categoryFilterDialog;
    Dialog stockFilterDialog;
    /**
     * schemeCalculator is created per fragment in onCreate. calculator is the shared AppHelper
     * instance that does the quantity, value, tax and total arithmetic.
     */
    private SchemeCalculator schemeCalculator;
    private AppHelper calculator;
    /**
     * Brand picked in the filter dialog spinner but not yet confirmed. clearFilterSelection
     * empties it, and selectFilterSpinners prefers it over brandFilter.
     */
    private String selectedBrand = "";
    /**
     * After loadProductAdapter this holds only the categories with at least one product under the
     * current stock and brand filter.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Read from the database for order booking, never for van sales. When it is true,
     * hasMustSellPending skips its check, and the value is also passed to the adapter.
     */
    private boolean isSkipMustSell = false;
    /**
     * Reason picked in a reason spinner and stored with the order header by saveOrder.
     */
    private String reasonCode = "";
    private String reasonName = "";
    /**
     * Row index that onOrderValidated scrolls to when validation fails. The warning methods set
     * it.
     */
    private int errorPosition = 0;
    /**
     * Brand name passed to applyFilter. It becomes "All Brands" when the product filter returns no
     * brand code.
     */
    private String brandFilter = "";
    /**
     * Category passed to applyFilter. When it is empty, refreshProductView replaces it with the
     * first entry of categoryNames.
     */
    private String categoryName = "";
    /**
     * Category picked in the filter dialog but not yet confirmed, with the same rules as
     * selectedBrand.
     */
    private String pendingCategory = "";
    private boolean isQtyDialogShowing = false;
    private boolean isSchemeDialogShowing = false;
    /**
     * Every product loaded for the retailer, in display sort order. Methods reached from adapter
     * callbacks index it with the position they receive, and the must-sell checks index it too.
     */
    private List<OrderProduct> orderBookingList = new ArrayList<>();
    /**
     * Schemes for the retailer, loaded in loadProductData. applyInvoiceSchemeAndTax removes from
     * this very list the product and group schemes it applied.
     */
    private List<SchemeModel> allSchemes = new ArrayList<>();
    private List<SchemeModel> pendingSchemes = new ArrayList<>();

    /**
     * Loaded only when OutletDayTarget is "Y". A null value hides the target layout in
     * onDataLoaded.
     */
    private MonthlyTarget retailerTarget;
    private List<String> uomGroupIds;

    /**
     * Reason gate checked by validateAndSave: the remark dialog opens only when both flags are
     * false. onResume resets them to false and true. applyCategoryFilters can set isReasonSelected
     * to true or isNoReasonNeeded to false.
     */
    private boolean isReasonSelected = false;
    private boolean isNoReasonNeeded = true;
    /**
     * State for a quantity entry dialog. onSaveInstanceState writes these fields only when
     * qtyPosition is not -1.
     */
    private boolean isRemarksFocused = false;
    private String enteredQty = "";
    private boolean isFilterDialogShowing = false;
    private String enteredRemarks = "";
    private int qtyPosition = -1;
    /**
     * Row whose scheme dialog is open, or -1. onSchemeDialogOk sets it back to -1.
     */
    private int schemePosition = -1;
    private int enteredUom = -1;
    private String searchText = "";

    /**
     * Products the totals, validation, tax and save steps work on. loadProductAdapter refills it
     * with every product, and addQuantityToOrder moves an edited product to its end. The tax
     * helpers write results into its entries by index. onViewCreated creates it when it is null.
     */
    private ArrayList<OrderProduct> qtyList;
    /**
     * stockFilter is the filter in effect. pendingStockFilter is a radio choice not yet confirmed,
     * with null meaning there is none, and checkStockRadio shows the pending one first.
     */
    private StockFilterType stockFilter = StockFilterType.ALL_PRODUCTS;
    private StockFilterType pendingStockFilter = null;
    /**
     * When true, loadPreviousOrder copies the last order's quantities. saveOrder sets it to false,
     * and the flag is passed to every updateOrderTotals call.
     */
    private boolean isPreviousOrder = false;
    /**
     * Brand rows behind the brand spinner. Spinner position i maps to entry i - 1, so position 0
     * leaves brandCode as it was.
     */
    private List<OrderProduct> orderList = new ArrayList<>();
    private String brandCode = "";
    /**
     * Scheme slabs that computeSchemeMessage computes for the product being edited. The three
     * lists below are loaded per edit in loadQuantityScheme: the product's schemes, their details
     * and their scheme products.
     */
    private List<SchemeModel> schemeList = new ArrayList<>();
    private List<SchemeModel> selectedSchemes = new ArrayList<>();
    private ArrayList<SchemeModel> schemeModels = new ArrayList<>();
    private ArrayList<SchemeModel> selectedSchemeModels = new ArrayList<>();
    /**
     * Chooses the tables, the loading query, the validation path, billing versus order booking,
     * and the summary screen that is opened.
     */
    private boolean isVanSales = false;
    /**
     * Row indexes of the first failure, each set by the matching validator and read by its
     * warning. mustSellErrorIndex indexes orderBookingList, and the others index qtyList.
     */
    private int outOfStockIndex = 0;
    private int qtyErrorIndex = 0;
    private int stockErrorIndex = 0;
    private int mustSellErrorIndex = 0;
    /**
     * Set from config "PTR" = "Y". It makes applyProductSchemeAndTax recompute the amounts with
     * applyTaxTotals.
     */
    private boolean isPtrEnabled = false;
    /**
     * Set from config "VanSalesZeroStockLoad" = "Y". It is passed to getVanSalesProducts, and
     * checkStockAvailability skips its check when it is set.
     */
    private boolean isZeroStockLoad = false;
    /**
     * Label prefixes built in onCreate as the string resource plus " : ", for example "SIH : ", to
     * which updateSummary appends the value.
     */
    private String sihLabel;
    private String soqLabel;
    private String mssLabel;
    private String ppqLabel;

    /**
     * A radio change only records pendingStockFilter. The filter is applied when a dialog's OK or
     * category action calls setStockFilter with isConfirm set to true.
     */
    private RadioGroup.OnCheckedChangeListener stockFilterListener = (group, position) -> onStockFilterChecked(group, position);

    /**
     * Set together by the reason dialog buttons (both false on cancel, both true on confirm).
     * openOrderSummary passes isNpdSelected || !isNpdUnselected.
     */
    private Boolean isNpdSelected = false;
    private Boolean isNpdUnselected = false;
    /**
     * Set from config "EnableVanSalesFreeQtyBtn" and passed to the product adapter.
     */
    private Boolean isFreeQtyEnabled = false;

    private MessageUtils.BrandFilterListener brandFilterCallback = new MessageUtils.BrandFilterListener() {
        @Override
        public void onBrandSelected(int position, String selectedName) {
            brandFilter = selectedName;

            // Position 0 of the dialog list has no brand row. Position p maps to orderList entry p
            // - 1, so with position 3 the brand code comes from orderList.get(2).
            if (!orderList.isEmpty()) {
                if (position - 1 >= 0) {
                    brandCode = orderList.get(position - 1).getBrandCode();
                }
            }

            // A new brand resets the category to "All" before the filter is applied again.
            categoryName = "All";

            updateProductCount();

            refreshProductView();
            isFilterDialogShowing = false;
            // Pending dialog choices are dropped after every confirm or cancel so that the next
            // dialog opens on the applied values.
            clearFilterSelection();
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    private void onStockFilterChecked(RadioGroup group, int checkedId) {
        setStockFilter(checkedId, false);
    }

    /**
     * Product filter result. An empty code shows all brands but leaves brandCode unchanged.
     */
    private MessageUtils.ProductFilterListener productFilterCallback = new MessageUtils.ProductFilterListener() {
        @Override
        public void onProductSelected(int typeId, String brandCode, String brandName) {
            if (brandCode == null || brandCode.isEmpty()) {
                brandFilter = "All Brands";
            } else {
                // The parameter hides the field of the same name, so the outer instance is named
                // to store it.
                OrderBookingFragment.this.brandCode = brandCode;
                brandFilter = brandName;
            }

            isFilterDialogShowing = false;

            updateProductCount();

            refreshProductView();

            clearFilterSelection();
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    /**
     * Confirming the must-sell dialog sets the flagged row's must-sell quantity to 0, so
     * validateMustSellQty no longer stops on that row at the next submit.
     */
    private MessageUtils.MustSellListener mustSellCallback = new MessageUtils.MustSellListener() {
        @Override
        public void onConfirm() {
            orderBookingList.get(mustSellErrorIndex).setMustSellQty(0);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Android re-creates fragments through this public no-argument constructor, and the data comes
     * from the arguments bundle instead.
     */
    public OrderBookingFragment() {

    }


    /**
     * Records the brand as pending only. onFilterOk reads the spinner again when OK is pressed.
     */
    private AdapterView.OnItemSelectedListener brandSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedBrand = brandNames.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Records the category as pending only, like brandSelectListener.
     */
    AdapterView.OnItemSelectedListener categorySelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pendingCategory = categoryNames.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Applies schemes to the whole invoice and then scheme amounts and taxes to each ordered line.
     * Product and group schemes are computed first and removed from allSchemes, so the
     * remaining-scheme pass sees only the others. The removal shrinks the allSchemes field itself,
     * and later calls see the smaller list. Returns every applied scheme, or what was collected
     * before an exception, which is logged.
     */
    private List<SchemeModel> applyInvoiceSchemeAndTax() {
        List<OrderProduct> orderedProducts = calculator.getOrderedProducts(qtyList);
        List<SchemeModel> appliedSchemes = new ArrayList<>();
        try {
            appliedSchemes.clear();
            List<SchemeModel> productSchemes = schemeCalculator.applyProductSchemes(orderedProducts, allSchemes, "m_Products");
            List<SchemeModel> groupSchemes = schemeCalculator.applyGroupSchemes(orderedProducts, allSchemes, "m_Products");
            appliedSchemes.addAll(productSchemes);
            appliedSchemes.addAll(groupSchemes);
            allSchemes.removeAll(appliedSchemes);
            List<SchemeModel> remainingSchemes = schemeCalculator.applyRemainingSchemes(orderedProducts, allSchemes, "m_Products");
            appliedSchemes.addAll(remainingSchemes);
            // For each ordered line, each scheme list is summed with addSchemeAmount, which takes
            // the running total and returns the new one. The three sums then go to
            // applyProductSchemeAndTax.
            for (int i = 0; i < orderedProducts.size(); i++) {
                double productSchemeAmount = 0.0;
                for (int j = 0; j < productSchemes.size(); j++) {
                    productSchemeAmount = calculator.addSchemeAmount(orderedProducts.get(i).getProdCode(),
                            orderedProducts.get(i).getProdBatchCode(), productSchemes, productSchemeAmount, j);
                }
                double remainingSchemeAmount = 0.0;
                for (int j = 0; j < remainingSchemes.size(); j++) {
                    remainingSchemeAmount = calculator.addSchemeAmount(orderedProducts.get(i).getProdCode(),
                            orderedProducts.get(i).getProdBatchCode(), remainingSchemes, remainingSchemeAmount, j);
                }
                double groupSchemeAmount = 0.0;
                for (int j = 0; j < groupSchemes.size(); j++) {
                    groupSchemeAmount = calculator.addSchemeAmount(orderedProducts.get(i).getProdCode(),
                            orderedProducts.get(i).getProdBatchCode(), groupSchemes, groupSchemeAmount, j);
                }
                applyProductSchemeAndTax(productSchemeAmount, remainingSchemeAmount, groupSchemeAmount, orderedProducts.get(i));
            }
        } catch (Exception ex) {
            Log.e(TAG, "applyAllSchemeAndTaxAtInvoiceLevel: " + ex.getMessage(), ex);
        }
        return appliedSchemes;
    }

    /**
     * The product must be an element of qtyList, because its index is found with indexOf. Net and
     * total start as the primary-discounted value, and each tax detail then recomputes the taxable
     * amount and stores that tax's value and percent. With discounted 1000, scheme 100 and CGST
     * and SGST each coming back as 81, the total is 1000 + 81 + 81 − 100 = 1062.
     */
    private void applyProductSchemeAndTax(double productSchemeAmount, double remainingSchemeAmount,
                                          double groupSchemeAmount, OrderProduct product) {
        int index = qtyList.indexOf(product);
        double discountedValue = qtyList.get(index).getPrimDiscOrderValue().doubleValue();
        double schemeAmount = productSchemeAmount + remainingSchemeAmount + groupSchemeAmount;
        qtyList.get(index).setSchemeAmount(BigDecimal.valueOf(schemeAmount));
        qtyList.get(index).setNetAmount(BigDecimal.valueOf(discountedValue));
        qtyList.get(index).setTotalAmount(BigDecimal.valueOf(discountedValue));
        Log.d(TAG, "qunatityDailogClose: " + priceDate + " | " + orderScope);
        List<TaxDetail> taxList = calculator.getTaxList(qtyList.get(index), priceDate, orderScope);
        // Free goods are valued at the sell price, for example 2 free units at 50.0 give a
        // focValue of 100.0, which calculateTax takes into account.
        double focQty = qtyList.get(index).getFocQty();
        double cgstValue = 0.0;
        double focValue;
        if (focQty > 0.0) {
            focValue = qtyList.get(index).getFocQty()
                    * Double.parseDouble(String.valueOf(qtyList.get(index).getSellPrice()));
        } else {
            focValue = 0.0;
        }
        double sgstValue = 0.0;
        double utgstValue = 0.0;
        double igstValue = 0.0;
        double cgstPerc = 0.0;
        double sgstPerc = 0.0;
        double utgstPerc = 0.0;
        double igstPerc = 0.0;
        for (TaxDetail taxDetail : taxList) {
            // The taxable amount depends on each detail's scheme-reduce setting, and net amount is
            // overwritten on every pass, so the last tax detail decides the stored net amount.
            double taxableAmount = calculator.getTaxableAmount(schemeAmount, discountedValue, taxDetail.getSchemeReduce());
            qtyList.get(index).setNetAmount(BigDecimal.valueOf(taxableAmount));
            if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
                cgstPerc = taxDetail.getOutputTaxPerc();
                cgstValue = calculator.calculateTax(taxableAmount, focValue, taxDetail.getOutputTaxPerc());
                setCgstValues(cgstValue, taxDetail.getOutputTaxPerc(), index);
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
                sgstPerc = taxDetail.getOutputTaxPerc();
                sgstValue = calculator.calculateTax(taxableAmount, focValue, taxDetail.getOutputTaxPerc());
                setSgstValues(sgstValue, taxDetail.getOutputTaxPerc(), index);
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
                utgstPerc = taxDetail.getOutputTaxPerc();
                utgstValue = calculator.calculateTax(taxableAmount, focValue, taxDetail.getOutputTaxPerc());
                setUtgstValues(utgstValue, taxDetail.getOutputTaxPerc(), index);
            }
            if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
                igstPerc = taxDetail.getOutputTaxPerc();
                igstValue = calculator.calculateTax(taxableAmount, focValue, taxDetail.getOutputTaxPerc());
                setIgstValues(igstValue, taxDetail.getOutputTaxPerc(), index);
            }
        }
        // Line total is the discounted value plus all four taxes minus the scheme amount. A tax
        // type that is missing contributes 0.
        qtyList.get(index).setTotalAmount(
                BigDecimal.valueOf(discountedValue + cgstValue + sgstValue + utgstValue + igstValue - schemeAmount));
        // With PTR the order value includes tax, so it is divided back out. With 9% CGST and 9%
        // SGST the factor is 1.18, and an order value of 1180 with no scheme gives 1000.
        // applyTaxTotals then overwrites gross, net, total and the tax fields.
        if (isPtrEnabled) {
            double focAmount = qtyList.get(index).getFocQty()
                    * Double.parseDouble(qtyList.get(index).getSellPrice().toString());
            double taxFactor = (cgstPerc + sgstPerc + utgstPerc + igstPerc) / 100.0 + 1.0;
            applyTaxTotals(index, taxList,
                    (qtyList.get(index).getOrderValue().doubleValue() - schemeAmount) / taxFactor,
                    focAmount * taxFactor);
        }
    }

    /**
     * Van sales save: it reuses a stored billing order id when one exists, applies schemes and
     * taxes, and writes the billing rows only when qtyList has entries. It returns true in either
     * case.
     */
    private boolean saveBilling() {
        setOrderId(fetchBillingOrderId());
        if (qtyList != null && !qtyList.isEmpty()) {
            saveBillingSchemes(applyInvoiceSchemeAndTax());
        }
        return true;
    }

    /**
     * Called when a product in a validated category was ordered. A step marked "y" then counts as
     * having its reason.
     */
    private void setValidationFlag(ValidationStep validationStep) {
        if (validationStep.getIsValidation().equalsIgnoreCase("y")) {
            isReasonSelected = true;
        }
    }


    private static void onSaveError(Throwable throwable) {
        Log.e(TAG, "onSaveError: " + throwable.getMessage(), throwable);
    }

    /**
     * Only one stock dialog at a time. The radio group starts on the pending choice if there is
     * one, else on the applied filter.
     */
    private void showStockFilterDialog(Context context) {
        if (stockFilterDialog != null && stockFilterDialog.isShowing()) {
            return;
        } else {
            stockFilterDialog = new Dialog(context, R.style.ThemeDialogCustom);
        }
        stockFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stockFilterDialog.setCanceledOnTouchOutside(false);
        stockFilterDialog.setCancelable(false);
        stockFilterDialog.setContentView(R.layout.dialog_stock_filter);

        final RadioGroup rg = stockFilterDialog.findViewById(R.id.zero_non_zero_radio_group);
        Button okButton = stockFilterDialog.findViewById(R.id.alert_ok_btn);
        Button cancelButton = stockFilterDialog.findViewById(R.id.alert_cancel_btn);

        // The radio is checked before the listener is attached, so this programmatic check does
        // not create a pending filter.
        checkStockRadio(rg);
        rg.setOnCheckedChangeListener(stockFilterListener);
        okButton.setOnClickListener(view -> onStockFilterOk(rg, view));
        cancelButton.setOnClickListener(view -> onStockFilterCancel(view));
        stockFilterDialog.show();
    }

    private void onStockFilterCancel(View view) {
        stockFilterDialog.dismiss();
    }

    /**
     * OK makes the radio choice the applied filter and then refreshes the list, the product count
     * and the pending state, in that order.
     */
    private void onStockFilterOk(RadioGroup rg, View view) {
        stockFilterDialog.dismiss();
        setStockFilter(rg.getCheckedRadioButtonId(), true);
        refreshProductView();
        updateProductCount();
        clearFilterSelection();

    }

    private void checkStockRadio(RadioGroup rg) {
        StockFilterType filterType = pendingStockFilter == null ? stockFilter : pendingStockFilter;
        switch (filterType) {
            case ZERO_PRODUCTS:
                rg.check(R.id.zero_btn);
                break;
            case NON_ZERO_PRODUCTS:
                rg.check(R.id.non_zero_btn);
                break;
            default:
                rg.check(R.id.all_btn);
                break;
        }
    }

    /**
     * Rebuilds the screen from orderBookingList. It builds one UOM list per product in list order,
     * creates the adapter, refills qtyList with every product, loads the brands and keeps only the
     * categories that have products. It then reapplies the current category filter and recomputes
     * both total displays. Any exception is logged and leaves the screen as far as it got.
     */
    private void loadProductAdapter() {
        try {

            List<List<OrderProduct>> allUomList = new ArrayList<>();
            if (orderBookingList != null && !orderBookingList.isEmpty()) {
                for (OrderProduct orderProduct : orderBookingList) {
                    allUomList.add(dbHelper.getUomList(orderProduct.getUomGroupId(),
                            uomMasterTable));
                }
                productAdapter =
                        new OrderBookingAdapter3(getActivity(), orderBookingList, allUomList,
                                productRecyclerView, isVanSales, false, newRetailerFlag != 1, isSkipMustSell, isFreeQtyEnabled);

            }
            // qtyList is made to hold every product, not only those with quantities. The totals
            // and savers go through calculator methods such as getOrderedProducts.
            if (qtyList != null) {
                qtyList.clear();
                qtyList.addAll(orderBookingList);
            }

            brandNames = calculator.getBrandNames(productTable, salesmanCode);

            orderList = calculator.getBrandList(productTable, salesmanCode);

            categoryNames = calculator.getCategoryNames();

            List<String> nonEmptyCategories = new ArrayList<>();

            // Each category is tried as a filter and kept only if rows remain. With no adapter the
            // loop does not run, so the category list ends up empty.
            for (int i = 0; productAdapter != null && i < categoryNames.size(); i++) {
                String newName = categoryNames.get(i);
                productAdapter.applyFilter(stockFilter, brandFilter, brandCode, newName);
                if (productAdapter.getItemCount() > 0) {
                    nonEmptyCategories.add(newName);
                }
            }
            categoryNames.clear();
            categoryNames.addAll(nonEmptyCategories);

            RecyclerView.Adapter adapter = new OrderCategoryAdapter(getActivity(),
                    categoryNames, callback);
            categoryRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The pruning loop left the adapter filtered on the last category tried, so
            // refreshProductView has to apply the chosen category again.
            refreshProductView();
            setupProductList();
            // The same totals are written twice, to the order count and total texts and to the
            // line and value achieved texts.
            calculator.updateOrderTotals(qtyList, orderCountText, orderTotalText, isPreviousOrder);
            calculator.updateOrderTotals(qtyList, lineAchievedText, valueAchievedText, isPreviousOrder);
        } catch (Exception ex) {
            Log.e(TAG, "loadAdapterData: " + ex.getMessage(), ex);
        }
    }

    /**
     * Compares the MRP parts before the decimal point, highest first, so MRPs of 12.9 and 12.1
     * compare as equal.
     */
    private class MrpDescComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct o1, OrderProduct o2) {
            return o2.getMrp().intValue() - o1.getMrp().intValue();
        }
    }

    /**
     * Compares the MRP parts before the decimal point, lowest first.
     */
    private class MrpAscComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct o1, OrderProduct o2) {
            return o1.getMrp().intValue() - o2.getMrp().intValue();
        }
    }


    /**
     * Orders by the priority rank from applyProductPriority, lowest first. Rows that
     * resetMustSellSort set to 0 come before rank 1.
     */
    private class MustSellFocusComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct o1, OrderProduct o2) {
            return o1.getMustSellFocusSort().intValue() - o2.getMustSellFocusSort().intValue();
        }
    }

    /**
     * Sorts by quantity with the fraction cut off, largest first, so previous-order lines with
     * quantities rise to the top.
     */
    private class QuantityDescComparator implements Comparator<OrderProduct> {
        @Override
        public int compare(OrderProduct o1, OrderProduct o2) {
            return (int) o2.getQuantity() - (int) o1.getQuantity();
        }
    }

    /**
     * Applies MRP_ASC or MRP_DESC from the comma-separated "ProductPriority" config, one sort per
     * entry, so the last MRP entry decides. Collections.sort is stable, and the later
     * MustSellFocusComparator sort keeps this MRP order within each rank.
     */
    private void sortByMrpPriority() {
        String productPriority = dbHelper.getConfigValue("ProductPriority");
        if (productPriority != null && !productPriority.isEmpty()) {
            String[] split = productPriority.trim().split(",");
            for (String item : split) {
                if (item.trim().equalsIgnoreCase("MRP_ASC")) {
                    Collections.sort(orderBookingList, new MrpAscComparator());
                } else if (item.trim().equalsIgnoreCase("MRP_DESC")) {
                    Collections.sort(orderBookingList, new MrpDescComparator());
                }
            }
        }
    }

    /**
     * Drops every unconfirmed dialog choice so that the next dialog opens on the applied filters.
     */
    private void clearFilterSelection() {
        pendingStockFilter = null;
        selectedBrand = "";
        pendingCategory = "";
    }

    /**
     * Binds brandNames to the main spinner. A selection maps position i to orderList entry i - 1
     * for the brand code, resets the category to the all_category string and filters the adapter
     * directly. Unlike refreshProductView, it does not update the count or the empty text.
     */
    private void loadBrandsSpinner() {
        try {
            ArrayAdapter<String> brandSpinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
            brandSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mainBrandSpinner.setAdapter(brandSpinnerAdapter);
            mainBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        brandFilter = mainBrandSpinner.getSelectedItem().toString();

                        if (!orderList.isEmpty()) {
                            if (i - 1 >= 0) {
                                brandCode = orderList.get(i - 1).getBrandCode();
                            }
                        }

                        categoryName = getResources().getString(R.string.all_category);
                        if (productAdapter != null) {
                            productAdapter.applyFilter(stockFilter, brandFilter, brandCode, categoryName);
                        }
                        isFilterDialogShowing = false;
                        clearFilterSelection();
                    } catch (Exception e) {
                        Log.i(TAG, "onItemSelected: " + e.getMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            Log.i(TAG, "loadBrandsSpinner: exception- " + e.getMessage());
        }
    }

    /**
     * Sorts orderBookingList by the tapped chip's column, descending only when the chip is
     * selected with "DCE". Every other state sorts ascending, including a chip just turned off.
     * Unknown keys fall back to MRP ascending. loadProductAdapter then rebuilds the adapter and
     * the categories.
     */
    private void sortByColumn(SortItem sortItem) {
        Collections.sort(orderBookingList, (o1, o2) -> {
            if (sortItem.getKey().equals("MRP")) {
                if (sortItem.getSelected() && sortItem.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                    return o2.getMrp().compareTo(o1.getMrp());
                }
                return o1.getMrp().compareTo(o2.getMrp());
            } else if (sortItem.getKey().equals("SIH")) {
                if (sortItem.getSelected() && sortItem.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                    return o2.getStockInHand().compareTo(o1.getStockInHand());
                }
                return o1.getStockInHand().compareTo(o2.getStockInHand());
            } else if (sortItem.getKey().equals("SOQ")) {
                if (sortItem.getSelected() && sortItem.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                    return o2.getSuggestedQty().compareTo(o1.getSuggestedQty());
                }
                return o1.getSuggestedQty().compareTo(o2.getSuggestedQty());
            } else if (sortItem.getKey().equals("MUSTSELL")) {
                if (sortItem.getSelected() && sortItem.getAscendingOrDescending().equalsIgnoreCase("DCE")) {
                    return o2.getMustSellQty().compareTo(o1.getMustSellQty());
                }
                return o1.getMustSellQty().compareTo(o2.getMustSellQty());
            }
            return o1.getMrp().compareTo(o2.getMrp());
        });

        loadProductAdapter();
    }

    /**
     * Reuses an existing t_OrderBooking id for this distributor, salesman, route and retailer.
     * Otherwise it keeps the current orderId or creates a random UUID. It returns the raw lookup,
     * which may be null or empty, not the orderId it settled on.
     */
    private String fetchOrderId(String routeCode) {
        final String orderBookingId = dbHelper.getOrderId("t_OrderBooking",
                prefs.getString("PREF_DISTRCODE"),
                salesmanCode,
                routeCode,
                retailerCode);

        if (orderBookingId != null && !orderBookingId.isEmpty()) {
            orderId = orderBookingId;
        } else {
            if (orderId == null) {
                orderId = UUID.randomUUID().toString();
            }
        }
        return orderBookingId;
    }

    /**
     * Prefills only rows with no quantity and a positive must-sell quantity, cut to an int. For
     * example, a must-sell of 6 gives a quantity of 6 in the base UOM, with the base quantity,
     * value, gross and primary-discounted value computed from it.
     */
    private void applyMustSellQty(OrderProduct item) {
        if (item.getQuantity() == 0.0 && item.getMustSellQty().intValue() > 0) {
            double mustSellQty = item.getMustSellQty().intValue();
            item.setQuantity(mustSellQty);
            item.setTotQty(calculator.getBaseUomQty(item, item.getBaseUOM(), mustSellQty));
            double tempAmount = calculator.getBaseUomValue(item, item.getBaseUOM(), mustSellQty);
            item.setOrderValue(BigDecimal.valueOf(tempAmount));
            item.setlGrossAmt(BigDecimal.valueOf(tempAmount));
            item.setPrimDiscOrderValue(BigDecimal.valueOf(calculator.applyPrimaryDiscount(tempAmount, item.getPrimaryDisc())));
        }
    }

    /**
     * Runs before the sorts in loadProductData, so the prefilled quantities also make
     * resetMustSellSort move these rows to the top.
     */
    private void loadMustSellQtyProducts(List<OrderProduct> products) {
        try {
            for (OrderProduct item : products) {
                applyMustSellQty(item);
            }
        } catch (Exception ex) {
            Log.e(TAG, "loadMustSellQtyProducts: " + ex.getMessage(), ex);
        }
    }

    /**
     * A new retailer uses its own route, which is also written to PREF_ROUTECODE. Other code reads
     * that preference, so this call has a side effect beyond the return value.
     */
    private String resolveRouteCode() {
        String routeCodes;
        if (newRetailerFlag == 1) {
            routeCodes = newRetailerRouteCode;
            prefs.putString("PREF_ROUTECODE", routeCodes);
        } else {
            routeCodes = routeCode;
        }
        return routeCodes;
    }

    /**
     * Writes the header, the product rows, the schemes and the history under one orderId and
     * route. Nothing is written when qtyList is empty, but the method still returns true.
     */
    private boolean saveOrder() {
        final String routeCodes = resolveRouteCode();
        fetchOrderId(routeCodes);

        if (qtyList != null && !qtyList.isEmpty()) {
            final List<SchemeModel> schemeList = applyInvoiceSchemeAndTax();
            // The order now exists, so totals stop being treated as a previous order.
            isPreviousOrder = false;
            dbHelper.insertOrderBooking(orderId,
                    routeCodes,
                    retailerCode,
                    qtyList,
                    retailerType,
                    newRetailerFlag,
                    reasonCode,
                    reasonName,
                    prefs.getString("pref_user_code"),
                    prefs.getString("pref_user_name"));

            dbHelper.insertOrderProducts(routeCodes, retailerCode, qtyList, "t_OrderBooking");

            dbHelper.insertSchemes(orderId, routeCodes, retailerCode, schemeList, "t_OrderBooking");
            dbHelper.insertOrderHistory(orderId, routeCodes, retailerCode, DateUtils.getCurrentDate(), qtyList);
        }
        return true;
    }

    /**
     * Records the category once per step marked "y", with a trailing comma. A then B gives "A,B,".
     * It also makes a reason required.
     */
    private void markCategoryRemark(ValidationStep validationStep) {
        if (validationStep.getIsValidation().equalsIgnoreCase("y")) {
            isNoReasonNeeded = false;
            if (!categoryCodes.contains(validationStep.getCategory())) {
                categoryCodes += validationStep.getCategory() + ",";
            }
        }
    }

    /**
     * Copies quantity and UOM from the last order onto each matching product code, compared
     * case-insensitively, and recomputes value, discounted value and base quantity. uomGroupIds
     * ends up holding the UOMs of the last matched product. The sort puts the copied lines first.
     */
    private void loadPreviousOrder() {
        try {
            if (isPreviousOrder) {
                final List<OrderProduct> previousOrderItems =
                        dbHelper.getPreviousOrderProducts(prefs.getString("PREF_DISTRCODE"), salesmanCode, retailerCode);
                for (OrderProduct item : orderBookingList) {
                    for (OrderProduct orderItem : previousOrderItems) {
                        if (item.getProdCode().equalsIgnoreCase(orderItem.getProdCode())) {
                            item.setQuantity(orderItem.getQuantity());
                            item.setUomId(orderItem.getUomId());
                            // Despite its name, this is the copied quantity, and it is fed to both
                            // the value and the quantity conversions.
                            final double amount = orderItem.getQuantity();
                            double orderValue = calculator.getOrderValue(item, orderItem.getUomId(), amount);

                            item.setOrderValue(BigDecimal.valueOf(orderValue));
                            item.setPrimDiscOrderValue(BigDecimal.valueOf(calculator.applyPrimaryDiscount(orderValue,
                                    item.getPrimaryDisc())));
                            item.setTotQty(calculator.getTotalQty(item, orderItem.getUomId(), amount));
                            final List<OrderProduct> uomListLocal = new ArrayList<>(dbHelper
                                    .getUomList(item.getUomGroupId(), "m_UomMaster"));
                            uomGroupIds = calculator.getUomIds(uomListLocal);

                        }
                    }
                }
                Collections.sort(orderBookingList, new QuantityDescComparator());
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: " + e.getMessage(), e);
        }
    }

    /**
     * Validation and save run in validateInBackground on an io thread. The result comes back on
     * the main thread, and any error closes the progress dialog and shows a save message.
     */
    private void processOrder() {
        showProgressDialog(getActivity(), getResources().getString(R.string.MSG_ORDER_PROCESSING));
        DisposableManager.add(buildSaveObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onOrderValidated(result), error -> {
                    onSaveError(error);
                    cancelProgressDialog();
                    showErrorMessage("Unable to save order");
                }));
    }

    /**
     * Loads on an io thread and hands over to onDataLoaded or onLoadError on the main thread.
     * DisposableManager holds the subscription.
     */
    private void loadOrderData() {
        showProgressDialog(requireActivity(), getResources().getString(R.string.MSG_LOADING));
        DisposableManager.add(buildOrderObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onDataLoaded(result), error -> onLoadError(error)));
    }

    /**
     * Returns early while a progress dialog is already showing, so that a second call does not
     * stack another one.
     */
    private void showProgressDialog(Activity activity, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = calculator.createProgressDialog(activity, message);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void cancelProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e(TAG, "cancleProgressDialog: " + ex.getMessage(), ex);
        }
    }

    /**
     * A true result opens the summary and, if a remark dialog was built earlier, sets it up again
     * with the reasons and shows it. A false result scrolls to errorPosition, where a validator
     * found the bad row.
     */
    private void onOrderValidated(Boolean result) {
        cancelProgressDialog();
        if (Boolean.TRUE.equals(result)) {
            openOrderSummary();
            if (remarkDialog != null) {
                Button submitButton = (Button) remarkDialog.findViewById(R.id.remarks_submit_btn);
                Button cancelButton = (Button) remarkDialog.findViewById(R.id.remarks_cancle_btn);
                Spinner reasonSpinner = (Spinner) remarkDialog.findViewById(R.id.beat_change_spinner);
                final List<ReasonEntry> reasons = dbHelper.getReasons("ProductRemarks");
                TextView descText = (TextView) remarkDialog.findViewById(R.id.desc_txt);
                // The regex removes one trailing comma, so "A,B," is shown as "A,B".
                String categories = categoryCodes.replaceAll(",$", "");
                descText.setText(getString(R.string.prodect_not_added) + " " + categories + " "
                        + getString(R.string.easy_to_earn_reason));
                ArrayAdapter<ReasonEntry> reasonAdapter = new ReasonAdapter(getActivity(), reasons);
                reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                reasonSpinner.setAdapter(reasonAdapter);
                reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Unlike the spinner in showRemarkDialog, this one stores only the code
                        // and name. It does not touch the reason flags.
                        reasonCode = reasons.get(position).getReasonCode();
                        reasonName = reasons.get(position).getReasonName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                cancelButton.setOnClickListener(view -> onReasonCancel(view));
                submitButton.setOnClickListener(view -> onReasonConfirm(view));
                remarkDialog.show();
            }
        } else {
            try {
                // The cast needs a LinearLayoutManager, which initViews installs. Any exception is
                // logged.
                productRecyclerView.smoothScrollToPosition(errorPosition);
                ((LinearLayoutManager) productRecyclerView.getLayoutManager()).scrollToPositionWithOffset(errorPosition, 10);
            } catch (Exception ex) {
                Log.i(TAG, "onPostExecute:recyclerView- " + ex.getMessage());
            }
        }
    }

    /**
     * Adapter callback for a quantity or UOM change on a row. It updates the summary labels first.
     * A positive quantity reloads the product's UOMs and schemes, drops its pending schemes and
     * records the quantity through addQuantityToOrder. Zero or less clears the price and scheme
     * texts and recomputes the totals.
     */
    private void loadQuantityScheme(int position, double totalQty, String uomId, Integer screenType,
                                    QuantitySchemeCallback callback, OrderBookingAdapter3.ProductViewHolder holder) {
        OrderProduct selectedProduct = orderBookingList.get(position);

        updateSummary(selectedProduct);
        if (totalQty > 0) {

            // Rebuilt per edit from the product's UOM group, for the scheme calculations in
            // computeSchemeMessage.
            uomGroupIds = new ArrayList<>();
            List<OrderProduct> uomList = dbHelper.
                    getUomList(selectedProduct.getUomGroupId(), uomMasterTable);
            for (int i = 0; i < uomList.size(); i++) {
                uomGroupIds.add(uomList.get(i).getUomGroupId());
            }
            removeSchemesForProduct(selectedProduct);
            selectedSchemes.clear();

            try {
                selectedSchemes =
                        new ArrayList<>(calculator.getProductSchemes(orderBookingList.get(position).getProdCode(), allSchemes));
                schemeModels = new ArrayList<>(dbHelper
                        .getSchemeDetails(selectedSchemes));
                selectedSchemeModels = new ArrayList<>(dbHelper
                        .getSchemeProducts(selectedSchemes, productTable));

                addQuantityToOrder(totalQty, selectedProduct, uomId, screenType);

            } catch (Exception ex) {
                Log.e(TAG, "loadQuantitySchemeData: " + ex.getMessage(), ex);
            }
        } else {
            schemeDetailText.setText("");
            prodPriceTotalText.setText("00");
            calculator.updateOrderTotals(qtyList, orderCountText, orderTotalText, isPreviousOrder);
            calculator.updateOrderTotals(qtyList, lineAchievedText, valueAchievedText, isPreviousOrder);
        }
        // Scheme messages are computed only for screenType 81, the same value that makes
        // addQuantityToOrder write order fields instead of stock-check fields.
        if (screenType.intValue() == 81) {
            computeSchemeMessage(position, totalQty, schemeDetailText, selectedProduct, uomId, prodPriceTotalText, callback, holder);
        }
    }

    /**
     * Computes the price display and scheme messages for one row and always reports them through
     * notifySchemeResult, even after an exception. Nothing is computed unless the order value and
     * the converted quantity are positive. The badge comes from the slabs hit, and the description
     * comes from getNextSlabMessage.
     */
    private void computeSchemeMessage(int position, double totalQty, TextView schemeText, OrderProduct product,
                                      String uomId, TextView priceTotalText, QuantitySchemeCallback callback,
                                      OrderBookingAdapter3.ProductViewHolder holder) {
        String badgeMessage = "";
        if (schemeText != null) {
            schemeText.setVisibility(View.GONE);
            schemeText.setText("");
        }
        String schemeDesc = "";
        try {
            double orderValue = calculator.getOrderValue(product, uomId, totalQty);
            if (orderValue > 0.0) {
                double discountedValue = calculator.applyPrimaryDiscount(orderValue, product.getPrimaryDisc());
                int convertedQty = calculator.getTotalQty(product, uomId, totalQty);
                perUnitLabel.setText(getResources().getString(R.string.per) + " " + uomId + " "
                        + getResources().getString(R.string.price));
                if (convertedQty > 0) {
                    // The per-UOM price is the UOM's conversion factor (cut to an int) times the
                    // sell price. A factor of 12 at 10.5 shows "126.00".
                    double unitPrice = product.getConversionFactor().get(uomId).intValue()
                            * product.getSellPrice().doubleValue();
                    perUnitPriceText.setText(String.format(Locale.ENGLISH, "%.2f", unitPrice));
                    schemeList.clear();
                    if (totalQty > 0.0) {
                        schemeList.addAll(schemeCalculator.calculateSchemes(discountedValue, convertedQty, product,
                                selectedSchemes, selectedSchemeModels, schemeModels, uomGroupIds));
                    }
                    badgeMessage = schemeCalculator.getSchemeMessage(schemeList);
                    showSchemeText(badgeMessage, schemeText);
                    schemeDesc = schemeCalculator.getNextSlabMessage(product, selectedSchemes, totalQty, discountedValue,
                            uomGroupIds, uomId, "m_Products");
                    Log.e(TAG, "showSchemeMsg: " + schemeDesc);
                    // When there is a next-slab message it replaces the badge-only text with the
                    // badge and the description on two lines.
                    showSchemeTextWithHeader(schemeDesc, schemeText, badgeMessage);
                    priceTotalText.setText(String.format(Locale.US, "%.2f", orderValue));
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "showSchemeMsg: " + ex.getMessage(), ex);
        }
        notifySchemeResult(badgeMessage, schemeDesc, callback, position, holder);
    }

    private void showSchemeText(String message, TextView textView) {
        if (!message.isEmpty() && textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    private void showSchemeTextWithHeader(String message, TextView textView, String header) {
        if (!message.isEmpty() && textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(header + "\n" + message);
        }
    }

    /**
     * Each branch passes the two messages as they are, so the callback gets "" wherever a message
     * is empty, for example ("", "desc") when there is only a description.
     */
    private void notifySchemeResult(String badgeMessage, String schemeDesc, QuantitySchemeCallback callback,
                                    int position, OrderBookingAdapter3.ProductViewHolder holder) {
        if (!badgeMessage.isEmpty() && !schemeDesc.isEmpty()) {
            callback.onSelected(position, badgeMessage, schemeDesc, holder);
        } else if (badgeMessage.isEmpty() && !schemeDesc.isEmpty()) {
            callback.onSelected(position, "", schemeDesc, holder);
        } else if (!badgeMessage.isEmpty()) {
            callback.onSelected(position, badgeMessage, "", holder);
        } else {
            callback.onSelected(position, "", "", holder);
        }
    }

    /**
     * Lets the adapter receive the scheme messages for the row and view holder it asked about.
     */
    public interface QuantitySchemeCallback {

        void onSelected(int position, String badgeMessage, String schemeDesc, OrderBookingAdapter3.ProductViewHolder holder);
    }

    /**
     * Free quantity dialog for a row. The UOM list starts on the product's stock UOM when set,
     * else on its default UOM, and the field shows the current free quantity as a whole number or
     * "0". OK is checked and applied by onQtyDialogOk.
     */
    private void showFocQtyDialog(int position) {
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.foc_qty_dialog);
        final OrderProduct selectedProduct = orderBookingList.get(position);

        TextView titleText = (TextView) dialog.findViewById(R.id.qty_dialog_title);
        TextView quantityTextView = (TextView) dialog.findViewById(R.id.tvQuantity);
        EditText qtyEditText = (EditText)
                dialog.findViewById(R.id.qty_edt);
        Button okButton = (Button) dialog.findViewById(R.id.qty_submit_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.qty_cancel_btn);
        Spinner spinnerUom = (Spinner) dialog.findViewById(R.id.spinner_uom);

        LinearLayout layout = dialog.findViewById(R.id.qty_dialog_layout);
        final String[] enteredQty = {""};
        titleText.setText(selectedProduct.getProdShortName());

        String uomGroupId = selectedProduct.getUomGroupId();
        String uomId = selectedProduct.getDefaultUomid();

        if (selectedProduct.getStockUomId() != null && selectedProduct.getStockUomId().length() > 0) {
            uomId = selectedProduct.getStockUomId();
        }

        populateUomSpinner(uomGroupId, uomId, spinnerUom);

        // The numeric input type keeps the keypad to digits for the parseDouble in onQtyDialogOk.
        qtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (selectedProduct.getFocQty() > 0) {
            qtyEditText.setText(String.valueOf(selectedProduct.getFocQty().intValue()));
        } else {
            qtyEditText.setText("0");
        }

        quantityTextView.setText(getSFAFragmentActivity().getString(R.string.quantity));

        qtyEditText.setSelection(qtyEditText.getText().toString().length());

        qtyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enteredQty[0] = editable.toString();
            }
        });

        spinnerUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cancelButton.setOnClickListener(view -> dismissDialog(dialog, view));

        okButton.setOnClickListener(view -> onQtyDialogOk(spinnerUom,
                qtyEditText,
                selectedProduct,
                position,
                dialog,
                view));
        dialog.show();
        qtyEditText.requestFocus();
    }

    /**
     * Attaches the adapter, then scrolls to the top twice, once at once and once 100 ms later
     * after layout. It wires the row callbacks: a quantity or UOM change to loadQuantityScheme,
     * stock focus to resetting the summary, a long press to the scheme dialog and a tap to the
     * free quantity dialog.
     */
    private void setupProductList() {
        if (productAdapter != null) {
            productRecyclerView.setAdapter(productAdapter);
        }
        updateMenuCount(optionsMenu);
        productRecyclerView.smoothScrollToPosition(0);

        productRecyclerView.postDelayed(() -> scrollToTop(), 100L);

        if (productAdapter == null) {
            return;
        }
        productAdapter.setUomChangeListener((position, totalQty, uomId, screenType, callback, holder) ->
                loadQuantityScheme(position, totalQty, uomId, screenType, callback, holder));
        productAdapter.setStockFocusListener(position -> onProductClick(position));

        productAdapter.setLongClickListener((view, position) -> onSchemeClick(view, position));

        productAdapter.setClickListener((view, position) -> onQtyClick(view, position));
    }

    /**
     * Shows the adapter's filtered row count, or "00" when there is no adapter or no row.
     */
    private void updateProductCount() {
        try {
            if (productAdapter != null && productAdapter.getItemCount() > 0) {
                if (productCountText != null) {
                    productCountText.setText(String.valueOf(productAdapter.getItemCount()));
                }
            } else {
                if (productCountText != null) {
                    productCountText.setText("00");
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "updateProductCount: " + ex.getMessage(), ex);
        }
    }

    /**
     * Saves only when the database reports the mandatory category as available for this company,
     * distributor, salesman, route and retailer. Otherwise it shows a snackbar naming the category
     * and does not save.
     */
    private void validateCategoryThenProcess(String categoryFilter) {
        boolean isFilterCategoryAvailable = dbHelper.isCategoryAvailable(
                prefs.getString("PREF_CMP_CODE"),
                prefs.getString("PREF_DISTRCODE"),
                salesmanCode,
                routeCode,
                retailerCode, categoryFilter);
        if (isFilterCategoryAvailable) {
            processOrder();
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.view_focus_pack_alert) + " " +
                    categoryFilter, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Combined stock, brand and category dialog. The spinners list categoryNames and brandNames
     * and start on the pending choice or the applied one. The spinners and radio group record
     * pending choices, and onFilterOk applies them.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.filter_dialog);
        Button okButton = (Button) dialog.findViewById(R.id.filter_submit_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.filter_cancel_btn);

        final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.zero_non_zero_radio_group);
        Spinner spinnerBrand = (Spinner) dialog.findViewById(R.id.spinner_brand);
        Spinner spinnerCategory = (Spinner) dialog.findViewById(R.id.spinner_category);

        ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, categoryNames);
        categorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categorySpinnerAdapter);

        ArrayAdapter<String> brandSpinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, brandNames);
        brandSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(brandSpinnerAdapter);

        checkStockRadio(rg);

        selectFilterSpinners(spinnerBrand, spinnerCategory);


        spinnerBrand.setOnItemSelectedListener(brandSelectListener);
        spinnerCategory.setOnItemSelectedListener(categorySelectListener);

        rg.setOnCheckedChangeListener(stockFilterListener);
        cancelButton.setOnClickListener(view -> onFilterCancel(dialog, view));
        okButton.setOnClickListener(view -> onFilterOk(rg, spinnerBrand, spinnerCategory, dialog, view));
        dialog.show();
    }

    /**
     * Fills a UOM spinner from the van sales UOM master, labelled with each row's default UOM id.
     * It selects the row whose group id equals uomId. If several rows match, the last one stays
     * selected.
     */
    private void populateUomSpinner(String uomGroupId, String uomId, Spinner spinner) {
        List<String> allUomList = new ArrayList<>();
        ArrayList<String> uomGroupIds = new ArrayList<>();
        final List<OrderProduct> uomList = dbHelper.
                getUomList(uomGroupId, "m_Vansales_UomMaster");

        for (int i = 0; i < uomList.size(); i++) {
            allUomList.add(uomList.get(i).getDefaultUomid());
            uomGroupIds.add(uomList.get(i).getUomGroupId());
        }

        ArrayAdapter<String> uomAdapter = new
                ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, allUomList);
        uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(uomAdapter);

        for (int i = 0; i < uomGroupIds.size(); i++) {
            if (String.valueOf(uomGroupIds.get(i)).equals(uomId)) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Keeps every pending scheme whose product code differs, compared case-insensitively, and
     * swaps the field to the new list.
     */
    private void removeSchemesForProduct(OrderProduct item) {
        try {
            List<SchemeModel> tempTable = new ArrayList<>();
            for (SchemeModel scheme : pendingSchemes) {
                if (!scheme.getProductCode().equalsIgnoreCase(item.getProdCode())) {
                    tempTable.add(scheme);
                }
            }
            pendingSchemes.clear();

            pendingSchemes = tempTable;

        } catch (Exception ex) {
            Log.e(TAG, "updateSchemeforSameProd: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns 0 for a detail that is not CGST. applyTaxTotals relies on that 0 to mean that CGST
     * has not been found yet.
     */
    private double computeCgst(TaxDetail taxDetail, int dataSetIndex, double lineItemValue) {
        double cgstValue = 0.0;
        if (taxDetail.getTaxName().equalsIgnoreCase("CGST")) {
            cgstValue = calculator.calculateTaxValue(lineItemValue, taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setCgstperc(taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setCgstvalue(BigDecimal.valueOf(cgstValue));
        }
        return cgstValue;
    }

    private double computeIgst(TaxDetail taxDetail, int dataSetIndex, double lineItemValue) {
        double igstValue = 0.0;
        if (taxDetail.getTaxName().equalsIgnoreCase("IGST")) {
            igstValue = calculator.calculateTaxValue(lineItemValue, taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setIgstPerc(taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setIgstvalue(BigDecimal.valueOf(igstValue));
        }
        return igstValue;
    }

    /**
     * A pending must-sell row is a "Must Sell" category or positive must-sell row whose quantity
     * is exactly -1.0. Rows with no category are skipped, and nothing is checked when
     * isSkipMustSell is set.
     */
    private boolean hasMustSellPending() {
        if (!isSkipMustSell) {
            for (int i = 0; i < qtyList.size(); i++) {
                if (qtyList.get(i).getCategory() != null) {
                    if (qtyList.get(i).getCategory().equalsIgnoreCase("Must Sell") || qtyList.get(i).getMustSellQty().intValue() > 0) {
                        if (qtyList.get(i).getQuantity() == -1.0) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Every ordered line must convert to a whole, non-negative quantity. A conversion giving 2.5
     * fails, records its qtyList index and stops the scan.
     */
    private boolean validateQuantities() {
        if (qtyList != null && !qtyList.isEmpty()) {
            for (int i = 0; i < qtyList.size(); i++) {
                OrderProduct product = qtyList.get(i);
                if (product.getQuantity() > 0.0) {
                    double convertedQty = calculator.getConvertedQty(product, product.getUomId(), product.getQuantity());
                    if (convertedQty < 0.0 || convertedQty % 1.0 != 0.0) {
                        qtyErrorIndex = i;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The same whole-number rule for stock-check quantities, converted with the stock UOM.
     */
    private boolean validateStockCheckQty() {
        if (qtyList != null && !qtyList.isEmpty()) {
            for (int i = 0; i < qtyList.size(); i++) {
                OrderProduct product = qtyList.get(i);
                if (product.getStockCheckQty() > 0.0) {
                    double convertedQty = calculator.getConvertedQty(product, product.getStockUomId(), product.getStockCheckQty());
                    if (convertedQty < 0.0 || convertedQty % 1.0 != 0.0) {
                        stockErrorIndex = i;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Scans orderBookingList, not qtyList, for a positive must-sell quantity with exactly 0
     * ordered. The index it records is used by showMustSellWarning on orderBookingList.
     */
    private boolean validateMustSellQty() {
        if (qtyList != null && !qtyList.isEmpty()) {
            for (int i = 0; i < orderBookingList.size(); i++) {
                if (orderBookingList.get(i).getMustSellQty().intValue() > 0
                        && orderBookingList.get(i).getQuantity() == 0.0) {
                    mustSellErrorIndex = i;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Needs the base quantity plus the free quantity to fit the stock in hand, with negative stock
     * counted as 0. Ordering 10 with 2 free against a stock of 11 fails at that row. It is skipped
     * for zero-stock loads, and an exception is logged and the method returns true.
     */
    private boolean checkStockAvailability() {
        try {
            if (!isZeroStockLoad) {
                if (qtyList != null && !qtyList.isEmpty()) {
                    for (int i = 0; i < qtyList.size(); i++) {
                        OrderProduct product = qtyList.get(i);
                        int totalQty = calculator.getTotalQty(product, product.getUomId(), product.getQuantity());
                        int stockInHand = product.getStockInHand().intValue() > 0 ? product.getStockInHand().intValue() : 0;
                        if (totalQty + product.getFocQty() > stockInHand) {
                            outOfStockIndex = i;
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "checkStockAvail: " + ex.getMessage(), ex);
        }
        return true;
    }

    /**
     * && binds before ||, so this saves when (stock take, quantities, stock-check quantities and
     * must-sell pass) or (no stock take, quantities and must-sell pass). The later branches run
     * the checks again to pick one warning. A stock-check failure comes first, then must-sell,
     * then a wrong quantity.
     */
    private Boolean validateOrder(boolean stockTake) {
        if (stockTake && validateQuantities() && validateStockCheckQty() && validateMustSellQty() || !stockTake && validateQuantities() && validateMustSellQty()) {
            return saveOrder();
        } else if (stockTake && !validateStockCheckQty()) {
            return showStockWeightWarning();
        } else if (!validateMustSellQty()) {
            // This runs on the io thread, so the must-sell dialog is posted to the UI thread.
            getSFAFragmentActivity().runOnUiThread(() -> showMustSellWarning());
            return false;
        } else {
            return showWrongWeightWarning();
        }
    }

    /**
     * Shows the must-sell dialog, whose confirm zeroes that row's must-sell quantity. It returns
     * false so that the order is not saved.
     */
    private boolean showMustSellWarning() {
        MessageUtils.showMustSellDialog(getActivity(), "Must Sell",
                orderBookingList.get(mustSellErrorIndex).getProdName() + " " + getString(R.string.mrp_msg)
                        + orderBookingList.get(mustSellErrorIndex).getMrp() + "\n" + getString(R.string.must_sell_msg),
                mustSellCallback);
        errorPosition = mustSellErrorIndex;
        return false;
    }

    /**
     * mustSellErrorIndex and qtyErrorIndex index different lists, so the row to scroll to is found
     * again in orderBookingList.
     */
    private boolean showWrongWeightWarning() {
        MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout,
                qtyList.get(qtyErrorIndex).getProdName() + getString(R.string.mrp_msg) + qtyList.get(qtyErrorIndex).getMrp()
                        + getString(R.string.wrong_weight)
                        + getString(R.string.error_weight), Snackbar.LENGTH_LONG);
        errorPosition = orderBookingList.indexOf(qtyList.get(qtyErrorIndex));
        return false;
    }

    private boolean showStockWeightWarning() {
        MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout,
                qtyList.get(stockErrorIndex).getProdName() + getString(R.string.mrp_msg) + qtyList.get(stockErrorIndex).getMrp()
                        + getString(R.string.wrong_weight)
                        + getString(R.string.error_stock_weight), Snackbar.LENGTH_LONG);
        errorPosition = orderBookingList.indexOf(qtyList.get(stockErrorIndex));
        return false;
    }

    private boolean showErrorMessage(String message) {
        MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, message, Snackbar.LENGTH_LONG);
        return false;
    }

    /**
     * Runs on the io thread. It loads the products (van sales or order booking), the schemes, the
     * price date, the scope and the lookup codes, lets calculator.updateProductDetails merge them
     * into each product, then prefills must-sell quantities, attaches each product's schemes and
     * sorts. An exception is logged and leaves the list partly prepared.
     */
    private void loadProductData() {
        try {
            orderBookingList = new ArrayList<>();
            if (isVanSales) {
                orderBookingList = dbHelper.getVanSalesProducts(
                        prefs.getString("PREF_DISTRCODE"),
                        salesmanCode,
                        routeCode,
                        retailerCode,
                        isZeroStockLoad);

                // For van sales, resetBilling is called for this route and retailer on t_billing
                // before the screen is used.
                dbHelper.resetBilling(routeCode, retailerCode, "t_billing");

            } else {
                orderBookingList = dbHelper.getOrderProducts(
                        prefs.getString("PREF_DISTRCODE"),
                        salesmanCode, routeCode, retailerCode);
                // Previous quantities are copied before the must-sell prefill, so a copied
                // quantity is not replaced by the must-sell default.
                loadPreviousOrder();
                isSkipMustSell = dbHelper.isMustSellSkipped(prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);

            }

            final List<String> productCodes =
                    dbHelper.getProductCodeList(retailerCode, productTable);
            final List<String> productFilterCodes = dbHelper.getProductFilterCodes(retailerCode, productTable);
            allSchemes = dbHelper.getSchemes(retailerCode);
            priceDate = dbHelper.getPriceDate();
            // Stored for the getTaxList calls when the order is saved.
            orderScope = resolveStockCode();

            final List<String> companyAndSplCodes = dbHelper
                    .getCompanySplCodes(prefs.getString("PREF_CMP_CODE"),
                            prefs.getString("PREF_DISTRCODE"),
                            retailerCode);
            final List<String> batchCodes = dbHelper.getBatchCodes(prefs.getString("PREF_CMP_CODE"), priceDate);


            calculator.updateProductDetails(orderBookingList, productCodes, companyAndSplCodes,
                    productFilterCodes, allSchemes, batchCodes);

            loadMustSellQtyProducts(orderBookingList);

            // Each product gets the schemes whose product code matches its own, compared
            // case-insensitively. An empty list means that the product has no scheme.
            for (OrderProduct selectedProduct : orderBookingList) {
                List<SchemeModel> schemelist = new ArrayList<>();
                for (SchemeModel scheme : allSchemes) {
                    if (selectedProduct.getProdCode().equalsIgnoreCase(scheme.getProductCode())) {
                        schemelist.add(scheme);
                    }
                }
                selectedProduct.setSchemeModelList(schemelist);
            }


            for (OrderProduct selectedProduct : orderBookingList) {
                setProductType(selectedProduct);
                // Only the first scheme's slabs are loaded for a product.
                if (!selectedProduct.getSchemeModelList().isEmpty())
                    selectedProduct.setSchemeslablist(dbHelper.getSchemeSlabs(selectedProduct.getSchemeModelList().get(0).getSchemeCode()));
            }
            // The order of the sorts matters: MRP sorts, then ranking, then rank 0 for rows with a
            // quantity, then a stable sort by rank. Ordered rows come first and MRP order holds
            // within each rank.
            sortByMrpPriority();
            applyProductPriority();
            resetMustSellSort();
            Collections.sort(orderBookingList, new MustSellFocusComparator());
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: " + e.getMessage(), e);
        }
    }

    /**
     * Gives each product a rank: the 1-based position of the config entry it matches. With "Must
     * Sell,Focus,Others", Must Sell products get 1, Focus products get 2, and so on. A product
     * that matches several entries keeps the rank of the first one. An "Others" or "MRP_ASC" entry
     * matches every product not ranked before it.
     */
    private void applyProductPriority() {
        int sort_indexing = 0;
        String productPriority = dbHelper.getConfigValue("ProductPriority");
        if (productPriority != null && !productPriority.isEmpty()) {
            String[] split = productPriority.trim().split(",");
            for (String item : split) {
                sort_indexing++;
                for (int i = 0; i < orderBookingList.size(); i++) {
                    // A rank is only set while the row's rank is still 0, which is how the first
                    // matching entry wins. "MRP_DESC" also matches every row that is still
                    // unranked.
                    if ((item.trim().equalsIgnoreCase(orderBookingList.get(i).getProductStatus()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getMustcategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getFocusCategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getTop10ProductCategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getEtsProductCategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getEteProductCategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getFocusPackCategory()) ||
                            item.trim().equalsIgnoreCase(orderBookingList.get(i).getMustHoldCategory()) ||
                            item.trim().equalsIgnoreCase("Others") || item.trim().equalsIgnoreCase("MRP_ASC") ||
                            item.trim().equalsIgnoreCase("MRP_DESC")) && orderBookingList.get(i).getMustSellFocusSort().intValue() == 0) {
                        orderBookingList.get(i).setMustSellFocusSort(sort_indexing);
                    }
                }
            }
        }
    }

    /**
     * Rows that already have a quantity get rank 0, so the ascending rank sort puts them above
     * every ranked row.
     */
    private void resetMustSellSort() {
        for (int i = 0; i < orderBookingList.size(); i++) {
            if (orderBookingList.get(i).getQuantity() > 0.0) {
                orderBookingList.get(i).setMustSellFocusSort(0);
            }
        }
    }


    /**
     * loadProductData catches its own exceptions, so this emits TRUE once and completes even when
     * loading failed partway.
     */
    private void loadDataInBackground(ObservableEmitter<Boolean> emitter) {
        loadProductData();
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * The scheme pager is set only when the adapter has pages. Otherwise the empty text is made
     * visible.
     */
    private void setSchemeAdapter(TextView emptyTextView, ViewPager viewPager, SchemeDetailPagerAdapter adapter) {
        if (adapter.getCount() > 0) {
            viewPager.setAdapter(adapter);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void onFilterCancel(Dialog dialog, View view) {
        dialog.dismiss();
        isFilterDialogShowing = false;
        clearFilterSelection();
    }

    /**
     * Applies the current stock, brand, code and category filter and refreshes the menu count. The
     * empty text depends on whether any product was loaded, not on how many rows pass the filter.
     */
    private void refreshProductView() {
        if (categoryName.isEmpty()) {
            if (categoryNames != null && !categoryNames.isEmpty()) {
                categoryName = categoryNames.get(0);
            }
        }
        if (productAdapter != null) {
            productAdapter.applyFilter(stockFilter, brandFilter, brandCode, categoryName);
        }
        if (optionsMenu != null) {
            updateMenuCount(optionsMenu);
        }
        if (!orderBookingList.isEmpty()) {
            productRecyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            productRecyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the radio choice and reads brand and category straight from the spinners. brandCode
     * is not changed here.
     */
    private void onFilterOk(RadioGroup rg, Spinner spinnerBrand, Spinner spinnerCategory, Dialog dialog, View view) {
        setStockFilter(rg.getCheckedRadioButtonId(), true);
        brandFilter = spinnerBrand.getSelectedItem().toString();
        categoryName = spinnerCategory.getSelectedItem().toString();
        refreshProductView();
        dialog.dismiss();
        isFilterDialogShowing = false;
        clearFilterSelection();
    }

    /**
     * Each spinner starts on the pending choice, else on the applied value, else on position 0.
     */
    private void selectFilterSpinners(Spinner spinnerBrand, Spinner spinnerCategory) {
        String localCategory;
        String localBrand;
        if (pendingCategory.length() != 0) {
            localCategory = pendingCategory;
        } else {
            localCategory = categoryName;
        }
        if (selectedBrand.length() != 0) {
            localBrand = selectedBrand;
        } else {
            localBrand = brandFilter;
        }
        if (localCategory.length() == 0) {
            spinnerCategory.setSelection(0);
        } else {
            spinnerCategory.setSelection(categoryNames.indexOf(localCategory));
        }
        if (localBrand.length() == 0) {
            spinnerBrand.setSelection(0);
        } else {
            spinnerBrand.setSelection(brandNames.indexOf(localBrand));
        }
    }


    /**
     * These four setters store one tax's percent and value on qtyList entry position. They are
     * used by applyProductSchemeAndTax.
     */
    private void setCgstValues(double taxValue, double taxPerc, int position) {
        qtyList.get(position).setCgstperc(taxPerc);
        qtyList.get(position).setCgstvalue(BigDecimal.valueOf(taxValue));
    }

    private void setSgstValues(double taxValue, double taxPerc, int position) {
        qtyList.get(position).setSgstPerc(taxPerc);
        qtyList.get(position).setSgstValue(BigDecimal.valueOf(taxValue));
    }

    private void setUtgstValues(double taxValue, double taxPerc, int position) {
        qtyList.get(position).setUtgstPerc(taxPerc);
        qtyList.get(position).setUtgstValue(BigDecimal.valueOf(taxValue));
    }

    private void setIgstValues(double taxValue, double taxPerc, int position) {
        qtyList.get(position).setIgstPerc(taxPerc);
        qtyList.get(position).setIgstvalue(BigDecimal.valueOf(taxValue));
    }

    /**
     * Runs on the io thread. It reads config "StockTake" and validates. Van sales go through the
     * quantity, stock-check (only with stock take) and stock availability checks before
     * saveBilling, and other orders go through validateOrder. An out-of-stock row leaves isSuccess
     * false, so the failure branch scrolls to it.
     */
    private void validateInBackground(ObservableEmitter<Boolean> emitter) {
        final boolean stockTake = dbHelper.getConfigValue("StockTake")
                .equalsIgnoreCase("Y");
        boolean isSuccess = false;
        if (isVanSales) {
            if (!validateQuantities()) {
                isSuccess = showWrongWeightWarning();
            } else if ((stockTake && !validateStockCheckQty())) {
                isSuccess = showStockWeightWarning();
            } else if (!checkStockAvailability()) {
                try {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, qtyList.get(outOfStockIndex)
                            .getProdName() + getString(R.string.mrp_msg) +
                            qtyList.get(outOfStockIndex).getMrp() +
                            getString(R.string.outofstock_msg), Snackbar.LENGTH_LONG);
                    errorPosition = outOfStockIndex;
                } catch (Exception ex) {
                    Log.i(TAG, "doInBackground: AsyncInsertData exception-" + ex.getMessage());
                }
            } else {
                isSuccess = saveBilling();
            }
        } else {
            isSuccess = validateOrder(stockTake);
        }

        emitter.onNext(isSuccess);
        emitter.onComplete();
    }

    /**
     * Shows the row's stock in hand, suggested quantity, must-sell and PPQ after their labels. A
     * null product or an empty product code resets every label to 0 and the price to "00".
     */
    private void updateSummary(OrderProduct selectedProduct) {
        if (selectedProduct == null || selectedProduct.getProdCode().isEmpty()) {
            schemeDetailText.setText("");
            stockInHandText.setText(String.valueOf(sihLabel + "0"));
            soqText.setText(String.valueOf(soqLabel + "0"));
            mssQueryTextView.setText(String.valueOf(mssLabel + "0"));
            prodPriceTotalText.setText("00");
            ppqText.setText(String.valueOf(ppqLabel + "0"));
        } else {
            stockInHandText
                    .setText(String.valueOf(sihLabel + selectedProduct.getStockInHand()));
            soqText.setText(String.valueOf(soqLabel + selectedProduct.getSuggestedQty()));
            mssQueryTextView.setText(String.valueOf(mssLabel + selectedProduct.getMustSellQty()));
            ppqText.setText(String.valueOf(ppqLabel + selectedProduct.getPpqQty()));
        }
    }

    private void updateSummaryTexts() {
        schemeDetailText.setText("");
        stockInHandText.setText(String.valueOf(sihLabel + "0"));
        soqText.setText(String.valueOf(soqLabel + "0"));
        mssQueryTextView.setText(String.valueOf(mssLabel + "0"));
        prodPriceTotalText.setText("00");
        ppqText.setText(String.valueOf(ppqLabel + "0"));
    }

    /**
     * Focusing a stock field only resets the summary labels. position is not read.
     */
    private void onProductClick(int position) {

        updateSummaryTexts();
    }

    /**
     * Records the row and the open state so that restoreState can reopen the dialog, then shows it
     * only when the retailer has any scheme at all.
     */
    private boolean onSchemeClick(View view, int position) {
        schemePosition = position;
        isSchemeDialogShowing = true;
        if (!allSchemes.isEmpty()) {
            showSchemeDialog(position);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.scheme_empty),
                    Snackbar.LENGTH_LONG);
        }
        return true;
    }

    /**
     * Free quantity can only be entered once the row has an order quantity.
     */
    private void onQtyClick(View view, int position) {
        if (orderBookingList.get(position).getQuantity() > 0) {
            showFocQtyDialog(position);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, "Please Enter product Qty",
                    Snackbar.LENGTH_LONG);
        }

    }

    /**
     * A non-empty id is used as given. A null or empty one keeps the current orderId, or makes a
     * random UUID when there is none yet.
     */
    private void setOrderId(String orderId) {
        if (orderId != null) {
            if (orderId.isEmpty()) {
                if (this.orderId == null) {
                    this.orderId = UUID.randomUUID().toString();
                }
            } else {
                this.orderId = orderId;
            }
        } else {
            if (this.orderId == null) {
                this.orderId = UUID.randomUUID().toString();
            }
        }
    }

    /**
     * Deleting first keeps one favourite row for key "3-2".
     */
    private void saveFavoriteState(boolean isFavorite) {
        dbHelper.deleteFavorite("3-2");
        dbHelper.insertFavorite(
                "3-2",
                isFavorite, "Y");
    }

    private void scrollToTop() {
        productRecyclerView.scrollToPosition(0);
    }

    private void showSchemeDetail(TextView tvEmptyText, ViewPager viewPager, SchemeDetailPagerAdapter adapter) {
        try {
            setSchemeAdapter(tvEmptyText, viewPager, adapter);
        } catch (Exception ex) {
            Log.e(TAG, "showSchemeDetail: " + ex.getMessage(), ex);
        }
    }

    /**
     * The item is inflated without attaching it to parent, as a RecyclerView item view requires.
     */
    private static ViewBinding createSortViewHolder(ViewGroup parent) {
        return OrderBookingFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * Builds a type code from the promo, focus and must-sell flags. "Promo" is needed for any
     * letter: Focus plus Must Sell plus Promo gives "F,M,S", Promo alone gives "S", and Focus with
     * Must Sell but no Promo gives "N".
     */
    private void setProductType(OrderProduct selectedProduct) {
        selectedProduct.setProdType(
                selectedProduct.getFocusCategory().equalsIgnoreCase("Focus") &&
                        selectedProduct.getMustcategory().equalsIgnoreCase("Must Sell")
                        && selectedProduct.getProductStatus().equalsIgnoreCase("Promo") ?
                        "F,M,S" :
                        selectedProduct.getFocusCategory().equalsIgnoreCase("Focus")
                                && selectedProduct.getProductStatus().equalsIgnoreCase("Promo") ?
                                "F,S" :
                                selectedProduct.getMustcategory().equalsIgnoreCase("Must Sell") &&
                                        selectedProduct.getProductStatus().equalsIgnoreCase("Promo") ?
                                        "M,S" :
                                        selectedProduct.getProductStatus().equalsIgnoreCase("Promo") ?
                                                "S" : "N");
    }

    /**
     * The tapped chip cycles through "" then "ASE" then "DCE", and then turns off with "". An
     * unselected chip starts at "ASE". Every other chip is turned off and keeps its direction
     * text. The list is then sorted and the chips are redrawn.
     */
    private void onSortClick(SortItem item, View view) {
        for (SortItem sortItem : sortItems) {
            if (sortItem.getKey().equals(item.getKey())) {
                if (sortItem.getSelected()) {
                    if (sortItem.getAscendingOrDescending().equals("")) {
                        sortItem.setAscendingOrDescending("ASE");
                    } else if (sortItem.getAscendingOrDescending().equals("ASE")) {
                        sortItem.setAscendingOrDescending("DCE");
                    } else if (sortItem.getAscendingOrDescending().equals("DCE")) {
                        sortItem.setAscendingOrDescending("");
                        sortItem.setSelected(false);
                    }
                } else {
                    sortItem.setAscendingOrDescending("ASE");
                    sortItem.setSelected(true);
                }
            } else {
                sortItem.setSelected(false);
            }
        }
        sortByColumn(item);
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationStop() {

    }

    /**
     * A stored search level name wins. Otherwise the filter_level resource picks a label, with any
     * value other than 4, 3 or 2 getting filter_one.
     */
    private void setFilterButtonText(Button filterButton) {
        if (!prefs.getString("pref_pro_search_level_name").isEmpty()) {
            filterButton.setText(prefs.getString("pref_pro_search_level_name"));
        } else {
            if ("4"
                    .equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                filterButton.setText(R.string.filter_four);
            } else if ("3"
                    .equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                filterButton.setText(R.string.filter_three);
            } else if ("2"
                    .equalsIgnoreCase(getResources().getString(R.string.filter_level))) {
                filterButton.setText(R.string.filter_two);
            } else {
                filterButton.setText(R.string.filter_one);
            }
        }
    }

    /**
     * A "HierarchySelection" config below 5 opens the brand list titled "Category Filter" or
     * brand_filter. Larger values open the product filter over filterTable, whose result goes to
     * productFilterCallback.
     */
    private void openBrandFilter() {
        if (Integer.parseInt(dbHelper.getConfigValue("HierarchySelection")) < 5) {
            if (prefs.getString("pref_pro_search_level_name").equalsIgnoreCase("Category Filter")) {
                MessageUtils.showBrandFilterDialog(getSFAFragmentActivity(), brandFilterCallback, "Category Filter", brandNames);
            } else {
                MessageUtils.showBrandFilterDialog(getSFAFragmentActivity(), brandFilterCallback,
                        getResources().getString(R.string.brand_filter), brandNames);
            }
        } else {
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(), productFilterCallback,
                    getResources().getString(R.string.product_filter), filterTable);
        }
    }

    /**
     * With isConfirm the choice is applied at once. Without it, it is only kept as the pending
     * choice for the dialog.
     */
    void setStockFilter(int checkedId, boolean isConfirm) {
        StockFilterType stockFilterType;
        switch (checkedId) {
            case R.id.zero_btn:
                stockFilterType = StockFilterType.ZERO_PRODUCTS;
                break;
            case R.id.non_zero_btn:
                stockFilterType = StockFilterType.NON_ZERO_PRODUCTS;
                break;
            default:
                stockFilterType = StockFilterType.ALL_PRODUCTS;
                break;
        }
        if (isConfirm) {
            stockFilter = stockFilterType;
        } else {
            pendingStockFilter = stockFilterType;
        }
    }

    /**
     * Opens the category filter sheet
     */
    public void openOtherFilter() {
        initCategoryFilterDialog();
        final RadioGroup rg = categoryFilterDialog.findViewById(R.id.zero_non_zero_radio_group);
        ImageView btnCancel = categoryFilterDialog.findViewById(R.id.cat_filter_cancel_btn);
        LinearLayout zeroNonZeroFilterLayout = categoryFilterDialog.findViewById(R.id.stock_filter_layout);
        View divider = categoryFilterDialog.findViewById(R.id.line_divider);
        // The stock radio section is shown only when "EnableOtherFilter" is "Y". The hidden radio
        // group's checked id still feeds setStockFilter on selection.
        if (dbHelper.getConfigValue("EnableOtherFilter").equalsIgnoreCase("Y")) {
            zeroNonZeroFilterLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            zeroNonZeroFilterLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        RecyclerView filterRecyclerView = categoryFilterDialog.findViewById(R.id.cat_filter_recyclerview);
        // Categories are laid out in three vertical columns.
        filterRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // The radio is checked before its listener is attached, as in showStockFilterDialog.
        checkStockRadio(rg);
        rg.setOnCheckedChangeListener(stockFilterListener);
        List<HierarchyItem> hierarchyItemList = buildHierarchyItems();
        final BrandFilterAdapter adapter = new BrandFilterAdapter(getSFAFragmentActivity(),
                hierarchyItemList, SalesHelper.getInstance().getSelectedCategoryPosition(), false, null);
        // The adapter and its click listener are attached only when there are categories.
        if (adapter.getItemCount() > 0) {
            filterRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((typeId, brandName) -> onCategorySelected(rg, typeId, brandName));
        }
        btnCancel.setOnClickListener(view -> onCategoryFilterCancel(view));
        if (categoryFilterDialog != null && !categoryFilterDialog.isShowing()) {
            categoryFilterDialog.show();
        }
    }

    /**
     * Wraps each category name as a level-1 hierarchy item for BrandFilterAdapter.
     */
    private List<HierarchyItem> buildHierarchyItems() {
        List<HierarchyItem> hierarchyItemList = new ArrayList<>();
        for (int i = 0; i < categoryNames.size(); i++) {
            HierarchyItem hierarchyItem = new HierarchyItem();
            hierarchyItem.setHierLelevelName1(categoryNames.get(i));
            hierarchyItemList.add(hierarchyItem);
        }
        return hierarchyItemList;
    }

    private void onCategoryFilterCancel(View view) {
        categoryFilterDialog.dismiss();
        isFilterDialogShowing = false;
        clearFilterSelection();
    }

    /**
     * Applies the picked category and the radio's stock filter together, and stores the picked
     * position in SalesHelper so that the sheet highlights it next time.
     */
    private void onCategorySelected(RadioGroup rg, int typeId, String brandName) {
        categoryName = brandName;
        SalesHelper.getInstance().setSelectedCategoryPosition(typeId);
        categoryFilterDialog.dismiss();
        setStockFilter(rg.getCheckedRadioButtonId(), true);
        refreshProductView();
        categoryFilterDialog.dismiss();
        isFilterDialogShowing = false;
        updateProductCount();
        clearFilterSelection();
    }

    /**
     * Returns without changes while the sheet is showing, so that the open sheet is set up again
     * instead of stacking another one.
     */
    private void initCategoryFilterDialog() {
        if (categoryFilterDialog != null && categoryFilterDialog.isShowing()) {
            return;
        } else {
            categoryFilterDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getSFAFragmentActivity());
        }
        categoryFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryFilterDialog.setContentView(R.layout.category_filter_dialog);
        categoryFilterDialog.setCancelable(false);
    }

    /**
     * Updates the product count shown in the menu.
     */
    public void updateMenuCount(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.quick_ord_all_prod_count);
            menuItem.setActionView(R.layout.coverage_msg);
            productCountText = (TextView) menuItem.getActionView().findViewById(R.id.coverage_txt);

            if (productAdapter != null && productAdapter.getItemCount() > 0) {
                productCountText.setText(String.valueOf(productAdapter.getItemCount()));
            } else {
                productCountText.setText("00");
            }
        }
    }

    /**
     * Loads the sort items only once and hides the sort row when there are none. Rows are created
     * with createSortViewHolder and bound with bindSortViewHolder.
     */
    public void setupSortList() {
        if (sortItems.isEmpty()) {
            sortItems.addAll(calculator.getSortItems());
        }
        sortRecyclerView.setVisibility(sortItems.isEmpty() ? View.GONE : View.VISIBLE);
        sortAdapter.setItems(sortItems);

        sortAdapter.setViewCreator(viewGroup -> createSortViewHolder(viewGroup));
        sortAdapter.setItemBinder((sort, binding) -> bindSortViewHolder(sort, binding));
        sortRecyclerView.setAdapter(sortAdapter);
    }

    /**
     * A selected chip gets the active background and a down arrow for "ASE" or an up arrow
     * otherwise. An unselected chip gets no arrow. It returns Unit because the binder is a Kotlin
     * function.
     */
    private Unit bindSortViewHolder(SortItem item, ViewBinding binding) {
        ((OrderBookingFilterItemBinding) binding).sort.setText(item.getKey());
        if (item.getSelected()) {
            ((OrderBookingFilterItemBinding) binding).sort.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.activatable_blue));
            if (item.getAscendingOrDescending().equals("ASE")) {
                ((OrderBookingFilterItemBinding) binding).sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward_black_24dp, 0);
            } else {
                ((OrderBookingFilterItemBinding) binding).sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward_black_24dp, 0);
            }
        } else {
            ((OrderBookingFilterItemBinding) binding).sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((OrderBookingFilterItemBinding) binding).sort.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.activatable_fs));
        }
        ((OrderBookingFilterItemBinding) binding).sort.setOnClickListener(v -> onSortClick(item, v));
        return Unit.INSTANCE;
    }

    /**
     * Category list callback. When the category is not available for this retailer, an "EVENT003"
     * track event is stored, read from the salesman and route preferences rather than the fields.
     * The category is shown either way.
     */
    @Override
    public void onCategorySelected(String categoryName, int typeId) {
        this.categoryName = categoryName;

        if (!dbHelper.isCategoryAvailable(
                prefs.getString("PREF_CMP_CODE"),
                prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"),
                prefs.getString("PREF_ROUTECODE"),
                retailerCode, this.categoryName)) {
            dbHelper.insertTrackEvent("EVENT003",
                    "TRACK001",
                    categoryName,
                    retailerCode);
        }

        SalesHelper.getInstance().setSelectedCategoryPosition(typeId);
        if (stockFilter == null) {
            stockFilter = StockFilterType.ALL_PRODUCTS;
        }
        refreshProductView();
        isFilterDialogShowing = false;
        updateProductCount();
        clearFilterSelection();
    }

    /**
     * A fix of exactly 0.0, 0.0 clears both labels to null. The last known position is stored only
     * when latitude and longitude are both positive.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0")
                && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);
        }
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            prefs.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            prefs.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void checkRetailerCodeWarning() {
        if (retailerCode == null || retailerCode.isEmpty()) {
            MessageUtils.showAlert(getContext(), getResources().getString(R.string.warning),
                    getResources().getString(R.string.retailer_code_is_not_mapped));
        }
    }

    /**
     * Dispatches the screen's buttons. The brand and quick product filter buttons open the same
     * filter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderbooking_submit_btn:
                onSubmitClicked();
                break;
            case R.id.brand_filter_btn:
                openBrandFilter();
                break;
            case R.id.quick_product_filter:
                openBrandFilter();
                break;
            case R.id.other_filter_btn:
                openOtherFilter();
                break;
            case R.id.stock_filter:
                showStockFilterDialog(getContext());
                break;
            // Toggles the favourite for key "3-2" and switches the star icon to match.
            case R.id.quick_favorite:

                if (!dbHelper.isFavoriteScreen("3-2")) {
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_star_fill);
                    saveFavoriteState(true);
                } else {
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_star);
                    saveFavoriteState(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The total text must parse as a number. A total of exactly 0 blocks submitting, as does any
     * must-sell row still at -1, before validation begins.
     */
    private void onSubmitClicked() {

        if (Double.parseDouble(orderTotalText.getText().toString()) == 0.0) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout,
                    getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
        } else {
            if (hasMustSellPending()) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout,
                        getString(R.string.enter_qty_for_mss_product),
                        Snackbar.LENGTH_LONG);

            } else {
                validateAndSave();
            }
        }
    }

    /**
     * Cancelling the reason clears the chosen code and name, so the order is saved without a
     * reason.
     */
    private void onReasonCancel(View view) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        reasonCode = "";
        reasonName = "";
        isNpdUnselected = isNpdSelected = Boolean.FALSE;
    }

    private void onReasonConfirm(View view) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        isNpdUnselected = isNpdSelected = Boolean.TRUE;
    }

    /**
     * Cancelling the remark dialog leaves both flags false, so the next submit asks for a reason
     * again.
     */
    private void onRemarkCancel(View view) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        isReasonSelected = false;
        isNoReasonNeeded = false;
    }

    /**
     * Submitting marks the reason as not needed even if no spinner item was picked.
     */
    private void onRemarkSubmit(View view) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        isNoReasonNeeded = true;
    }

    /**
     * These flags can only be switched on here, from "PTR" and "VanSalesZeroStockLoad".
     */
    private void loadPreferenceFlags() {
        if ("Y".equalsIgnoreCase(dbHelper.getConfigValue("PTR"))) {
            isPtrEnabled = true;
        }
        if ("Y".equalsIgnoreCase(dbHelper.getConfigValue("VanSalesZeroStockLoad"))) {
            isZeroStockLoad = true;
        }
    }

    /**
     * True only for a config value equal to "Y", ignoring case.
     */
    private boolean isPrefEnabled(String key) {
        return "Y".equalsIgnoreCase(dbHelper.getConfigValue(key));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The retained instance keeps orderBookingList and the adapter across configuration
        // changes, which restoreState relies on to skip reloading.
        setRetainInstance(true);

        sihLabel = getResources().getString(R.string.sih) + " : ";
        soqLabel = getResources().getString(R.string.soq) + " : ";
        mssLabel = getResources().getString(R.string.mss) + " : ";
        ppqLabel = getResources().getString(R.string.ppq) + " : ";
        dbHelper = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        schemeCalculator = new SchemeCalculator(getActivity());
        calculator = AppHelper.getInstance();
        callback = this;
        clearFilterSelection();

        // Arguments give the retailer, new-retailer route and flag, the previous-order flag, the
        // van sales flag and the retailer type.
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerCode = prefs.getString("PREF_CUSTOMERCODE");
            retailerName = getArguments().getString("retailerName");
            newRetailerRouteCode = getArguments().getString("newRetailerRouteCode");
            newRetailerFlag = getArguments().getInt("NewRetailer");
            isPreviousOrder = getArguments().getBoolean("isPreviousOrder");
            isVanSales = getArguments().getBoolean("isVanSalesOrder");
            retailerType = getArguments().getString("retailerType");
        }
        // The table switch has to precede loading, because loadProductData and loadProductAdapter
        // read these names.
        if (isVanSales) {
            uomMasterTable = "m_Vansales_UomMaster";
            productTable = "m_Vansales_Products";
            filterTable = "m_van_sales_product_filters";

        }

        loadPreferenceFlags();

        isFreeQtyEnabled = isPrefEnabled("EnableVanSalesFreeQtyBtn");

        // A non-empty market visit salesman or route preference overrides the regular one.
        salesmanCode = prefs.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ?
                prefs.getString("PREF_SALESMANCODE") : prefs.getString("PREF_MARKET_VISIT_SALESMAN_CODE");

        routeCode = prefs.getString("PREF_MARKET_VISIT_ROUTE_CODE").isEmpty() ?
                prefs.getString("PREF_ROUTECODE") : prefs.getString("PREF_MARKET_VISIT_ROUTE_CODE");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so that items do not pile up when the menu is
        // rebuilt.
        menu.clear();
        inflater.inflate(R.menu.normal_order_menu, menu);
        optionsMenu = menu;
        final MenuItem voiceItem = menu.findItem(R.id.quick_product_voice_search);
        voiceItem.setVisible(false);

        final MenuItem searchItem = menu.findItem(R.id.quick_product_search);
        updateMenuCount(menu);
        searchView = (SearchView) searchItem.getActionView();
        final EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        // -1 is the ARGB int for opaque white.
        searchPlate.setTextColor(-1);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Queries are upper-cased with the default locale before filtering, so "abc"
                // filters as "ABC".
                final String upperCaseQuery = query.toUpperCase(Locale.getDefault());
                Log.i("SearchText", "" + upperCaseQuery);
                return applySearchText(upperCaseQuery);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return clearSearchState();
            }
        });

        // A saved search is re-applied by expanding the search item and setting the query with
        // submit on, which runs both query handlers.
        if (!TextUtils.isEmpty(searchText)) {
            final String query = searchText;
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    /**
     * The query is stored only when there is an adapter to filter. The menu count is refreshed
     * either way.
     */
    private boolean applySearchText(String upperCaseQuery) {
        if (productAdapter != null) {
            productAdapter.filterByName(upperCaseQuery);
            searchText = upperCaseQuery;
        }

        updateMenuCount(optionsMenu);
        return true;
    }

    /**
     * Submitting only removes focus and clears the stored text. The list stays filtered by what
     * was typed.
     */
    private boolean clearSearchState() {
        searchView.clearFocus();
        searchText = "";
        Log.i("SearchView", "" + searchView.getQuery());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orderbooking_normal,
                container, false);
    }

    /**
     * The voice item filters by the stored search text once SalesHelper allows voice search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.quick_product_voice_search) {
            isFilterDialogShowing = false;
            hideKeyboard(coordinatorLayout);

            if (SalesHelper.getInstance().canStartVoiceSearch(getSFAFragmentActivity())) {
                productAdapter.filterByName(searchText);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The retailer code is read again and the reason flags are reset on each resume, so every
        // visit starts without a reason chosen.
        retailerCode = prefs.getString("PREF_CUSTOMERCODE");
        isReasonSelected = false;
        isNoReasonNeeded = true;
        checkRetailerCodeWarning();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("OrderBookingFragmentNew", "qtyPosition");
        // Quantity dialog state is written only while a quantity position is recorded.
        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", isQtyDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", isRemarksFocused);
            outState.putInt("entered_uom", enteredUom);
        }
        Log.d("OrderBookingFragmentNew", "qtyUpdatedOrderBooking");
        // The lists are written only when qtyList has entries. The adapter's full product list
        // goes under "search_list".
        if (qtyList != null && !qtyList.isEmpty()) {
            outState.putParcelableArrayList("qtyList", qtyList);
            outState.putParcelableArrayList("order_booking_list",
                    (ArrayList<OrderProduct>) orderBookingList);
            outState.putParcelableArrayList("search_list",
                    (ArrayList<OrderProduct>) productAdapter.getAllProducts());
        }
        Log.d("OrderBookingFragmentNew", "searchText");
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        Log.d("OrderBookingFragmentNew", "brandValue");
        if (brandFilter.length() > 0) {
            outState.putString("brand_text", brandFilter);
        }
        Log.d("OrderBookingFragmentNew", "categoryValue.length");
        if (categoryName.length() > 0) {
            outState.putString("category_text", categoryName);
        }
        Log.d("OrderBookingFragmentNew", "schemePosition");
        if (schemePosition != -1) {
            outState.putInt("scheme_position", schemePosition);
            outState.putBoolean("is_scheme_dialog_showing", isSchemeDialogShowing);
        }
        Log.d("OrderBookingFragmentNew", "IS_FILTER_DIALOG_SHOWING");
        outState.putBoolean("is_filter_dialog_showing", isFilterDialogShowing);
        outState.putSerializable("orderlist", (Serializable) orderBookingList);
        outState.putString("retailerCode", retailerCode);
        outState.putString("retailerType", retailerType);
        outState.putString("retailerName", retailerName);
        outState.putString("newRetailerRouteCode", newRetailerRouteCode);
        outState.putInt("NewRetailer", newRetailerFlag);
        outState.putBoolean("isPreviousOrder", isPreviousOrder);
        outState.putBoolean("isVanSalesOrder", isVanSales);
        Log.d("OrderBookingFragmentNew", "NAME_IS_VANSALES_ORDER");
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onStop() {
        // The progress dialog is closed so that it does not outlive the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("3-2");
        // The views have to be bound before restoreState, because loading and restoring write into
        // them.
        initViews(view);
        restoreState(savedInstanceState);
        setupSortList();
        // On the loading path the adapter is built later in onDataLoaded, after this list exists.
        // The restore path's loadProductAdapter checks qtyList for null.
        if (qtyList == null) {
            qtyList = new ArrayList<>();
        }
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
    }

    /**
     * With saved state, the retained product list is kept and the adapter is rebuilt without
     * touching the database. Without it, everything loads from the database and the
     * progress dialog is shown.
     */
    private void restoreState(Bundle savedInstanceState) {
        // The saved-state path is taken only when the retained instance still has products.
        if (savedInstanceState != null && orderBookingList != null && !orderBookingList.isEmpty()) {
            restoreFields(savedInstanceState);
            loadProductAdapter();
        } else {
            loadOrderData();
        }
        // With an adapter, the category is reset to the first category that has rows under the
        // current filters.
        if (productAdapter != null) {
            categoryNames = calculator.getCategoryNames();
            List<String> nonEmptyCategories = new ArrayList<>();
            for (int i = 0; i < categoryNames.size(); i++) {
                String newName = categoryNames.get(i);
                productAdapter.applyFilter(stockFilter, brandFilter, brandCode, newName);
                if (productAdapter.getItemCount() > 0) {
                    nonEmptyCategories.add(newName);
                }
            }
            if (!nonEmptyCategories.isEmpty()) {
                categoryName = nonEmptyCategories.get(0);
            }

            productAdapter.applyFilter(stockFilter, brandFilter, brandCode, categoryName);

        } else {
            // Without an adapter, a scheme dialog left open takes precedence over a filter dialog.
            if (isSchemeDialogShowing && schemePosition != -1) {
                showSchemeDialog(schemePosition);
            } else if (isFilterDialogShowing) {
                showFilterDialog();
            }
        }
    }

    /**
     * Passes the retailer, new-retailer flag, screen key "3-2", van sales flag, the combined
     * reason flag, the flagged categories and the NPD flag to the summary screen. The van sales
     * flag also chooses billing or order summary.
     */
    private void openOrderSummary() {
        final Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", retailerName);
        bundle.putInt("NewRetailer", newRetailerFlag);
        bundle.putString("screenType", "3-2");
        bundle.putBoolean("quickOrder", false);
        bundle.putBoolean("isVanSalesOrderAvailable", isVanSales);
        bundle.putBoolean("reasonSelected", isReasonSelected || isNoReasonNeeded);
        bundle.putString("categoryFilter", categoryCodes);
        bundle.putBoolean("isNpdProductsSelected", isNpdSelected || !isNpdUnselected);
        if (FragmentNavigator.getInstance().navigate(
                isVanSales ? ScreenType.BILLING_SUMMARY : ScreenType.RETAILER_ORDER_BOOKING_SUMMARY,
                true, getSFAFragmentActivity(), bundle)) {
            Log.e("Ordersummaryfragment", "Error in creating fragment");
        }
    }

    /**
     * Category checks decide whether a reason is needed. If it is, the remark dialog is shown and
     * saving stops there. Otherwise, when "MandatoryProductCategory" is "Y" and the
     * "ProductCategorySequence" category is listed, that category must be available before saving.
     * Else the order is processed.
     */
    private void validateAndSave() {
        applyCategoryFilters();
        if (!isReasonSelected && !isNoReasonNeeded) {
            showRemarkDialog(categoryCodes);
        } else {
            String mandatoryProduct =
                    dbHelper
                            .getConfigValue("ProductCategorySequence");
            boolean isMandatoryProduct =
                    "Y"
                            .equalsIgnoreCase(dbHelper
                                    .getConfigValue("MandatoryProductCategory"));
            if (isMandatoryProduct && categoryNames.contains(mandatoryProduct.trim())) {
                validateCategoryThenProcess(mandatoryProduct);
            } else {
                processOrder();
            }
        }
    }

    /**
     * Reason dialog. Picking any spinner item stores its code and name and sets both reason flags
     * to true, so the next submit passes the gate.
     */
    private void showRemarkDialog(String categories) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            return;
        }
        remarkDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        remarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        remarkDialog.setCanceledOnTouchOutside(false);
        remarkDialog.setCancelable(false);
        remarkDialog.setContentView(R.layout.order_reason_dialog);
        Button submitButton = (Button) remarkDialog.findViewById(R.id.remarks_submit_btn);
        Button cancelButton = (Button) remarkDialog.findViewById(R.id.remarks_cancle_btn);
        Spinner reasonSpinner = (Spinner) remarkDialog.findViewById(R.id.beat_change_spinner);
        final List<ReasonEntry> reasons = dbHelper.getReasons("ProductRemarks");
        ((TextView) remarkDialog.findViewById(R.id.desc_txt))
                .setText(String.format(getString(R.string.prodect_not_added,
                        categories.replaceAll(",$", "")).concat(getString(R.string.easy_to_earn_reason))));
        ArrayAdapter<ReasonEntry> reasonAdapter = new ReasonAdapter(getActivity(), reasons);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                reasonCode = reasons.get(position).getReasonCode();
                reasonName = reasons.get(position).getReasonName();
                isReasonSelected = true;
                isNoReasonNeeded = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        cancelButton.setOnClickListener(view -> onRemarkCancel(view));
        submitButton.setOnClickListener(view -> onRemarkSubmit(view));
        remarkDialog.show();
    }

    /**
     * PTR recomputation. Gross and net become totalAmount, and each tax is computed once on
     * totalAmount plus grossAmount. The == 0 checks keep the first non-zero result for each tax
     * type. With totalAmount 1000 and taxes of 90 and 90, the total stored is 1180.
     */
    private void applyTaxTotals(int dataSetIndex, List<TaxDetail> taxDetails, double totalAmount, double grossAmount) {

        qtyList.get(dataSetIndex).setlGrossAmt(BigDecimal.valueOf(totalAmount));

        double cgstValue = 0.0;
        double sgstValue = 0.0;
        double utGstValue = 0.0;
        double igstValue = 0.0;

        for (final TaxDetail taxDetail : taxDetails) {
            qtyList.get(dataSetIndex).setNetAmount(BigDecimal.valueOf(totalAmount));
            double allTaxableAmount = totalAmount + grossAmount;
            if (cgstValue == 0.0D) {
                cgstValue = computeCgst(taxDetail, dataSetIndex, allTaxableAmount);
            }
            if (sgstValue == 0.0D) {
                sgstValue = computeSgst(taxDetail, dataSetIndex, allTaxableAmount);
            }
            if (utGstValue == 0.0D) {
                utGstValue = computeUtgst(taxDetail, dataSetIndex, allTaxableAmount);
            }
            if (igstValue == 0.0D) {
                igstValue = computeIgst(taxDetail, dataSetIndex, allTaxableAmount);
            }
        }

        double netAmount =
                (totalAmount + cgstValue + sgstValue + utGstValue + igstValue);
        qtyList.get(dataSetIndex)
                .setTotalAmount(BigDecimal.valueOf(netAmount));
    }

    /**
     * Clearing the state keeps restoreState from reopening the dialog.
     */
    private void onSchemeDialogOk(Dialog dialog, View view) {
        dialog.dismiss();
        isSchemeDialogShowing = false;
        schemePosition = -1;
    }

    /**
     * The product name and description use schemePosition and the scheme pages use position. Both
     * callers pass the same row. The pager is shown when the product has schemes, and otherwise
     * the description or scheme_empty is shown.
     */
    private void showSchemeDialog(int position) {

        String placeholder = getString(R.string.scheme_empty);

        if (orderBookingList.get(schemePosition).getDescription() != null && !"".equalsIgnoreCase(orderBookingList.get(schemePosition).getDescription()))
            placeholder = orderBookingList.get(schemePosition).getDescription();
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scheme_description_dialog);

        TextView popupProdName = dialog.findViewById(R.id.popup_productFullName);
        TextView popupContent = dialog.findViewById(R.id.popup_desc);
        popupProdName.setText(orderBookingList.get(schemePosition).getProdName());
        ViewPager viewPager = dialog.findViewById(R.id.schemeviewpager);
        List<SchemeModel> schemeList = getSchemeListForProduct(position);
        if (schemeList.size() > 0) {
            showSchemeDetail(popupContent, viewPager, new SchemeDetailPagerAdapter(getActivity(), schemeList));
            viewPager.setVisibility(View.VISIBLE);
            popupContent.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            popupContent.setVisibility(View.VISIBLE);
            popupContent.setText(placeholder);
        }
        final Button okButton = dialog.findViewById(R.id.popup_ok);
        okButton.setOnClickListener(view -> onSchemeDialogOk(dialog, view));

        dialog.show();
    }

    /**
     * Matches schemes to the row's product code, ignoring case.
     */
    private List<SchemeModel> getSchemeListForProduct(int position) {
        List<SchemeModel> schemeModels = new ArrayList<>();
        for (SchemeModel schemeModel : allSchemes) {
            if (orderBookingList.get(position).getProdCode().equalsIgnoreCase(schemeModel.getProductCode())) {
                schemeModels.add(schemeModel);
            }
        }
        return schemeModels;
    }

    /**
     * Returns 0 unless the detail is SGST, like computeCgst.
     */
    private double computeSgst(TaxDetail taxDetail, int dataSetIndex, double lineItemValue) {
        double sgstValue = 0.0;
        if (taxDetail.getTaxName().equalsIgnoreCase("SGST")) {
            sgstValue = calculator.calculateTaxValue(lineItemValue, taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setSgstPerc(taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setSgstValue(BigDecimal.valueOf(sgstValue));
        }
        return sgstValue;
    }

    private List<ValidationStep> getCategoryModels() {
        return dbHelper.getValidationSteps();
    }

    /**
     * Skipped for products without a filter tag, for the "All" step and for products tagged
     * "others". An ordered product in the step's category counts as that step's reason. Any other
     * product, including one tagged for another category, marks the step's category as needing
     * one.
     */
    private void applyCategoryFilter(OrderProduct item, ValidationStep validationStep) {
        if (item.getFilterTag() != null && !validationStep.getCategory().equalsIgnoreCase("All")
                && !item.getFilterTag().equalsIgnoreCase("others")) {
            if (item.getFilterTag().equalsIgnoreCase(validationStep.getCategory()) && item.getQuantity() > 0.0) {
                setValidationFlag(validationStep);
            } else {
                markCategoryRemark(validationStep);
            }
        }
    }

    /**
     * Checks every validation step against every product in qtyList.
     */
    private void applyCategoryFilters() {
        List<ValidationStep> validationStepList = getCategoryModels();
        if (validationStepList.size() > 0) {
            for (ValidationStep validationStep : validationStepList) {
                for (OrderProduct item : qtyList) {
                    applyCategoryFilter(item, validationStep);
                }
            }
        }
    }

    /**
     * Returns 0 unless the detail is UTGST, like computeCgst.
     */
    private double computeUtgst(TaxDetail taxDetail, int dataSetIndex, double lineItemValue) {
        double utGstValue = 0.0;
        if (taxDetail.getTaxName().equalsIgnoreCase("UTGST")) {
            utGstValue = calculator.calculateTaxValue(lineItemValue, taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setUtgstPerc(taxDetail.getOutputTaxPerc());
            qtyList.get(dataSetIndex).setUtgstValue(BigDecimal.valueOf(utGstValue));
        }
        return utGstValue;
    }

    /**
     * The billing lookup uses routeCode directly, not the new-retailer route from
     * resolveRouteCode.
     */
    private String fetchBillingOrderId() {
        return dbHelper.getOrderId("t_billing", prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
    }

    /**
     * New retailers are looked up without a route. Other retailers are looked up by route as well.
     */
    private String resolveStockCode() {
        if (newRetailerFlag == 1) {
            return dbHelper.getNewRetailerScope(prefs.getString("PREF_DISTRCODE"), salesmanCode, retailerCode);
        }
        return dbHelper.getRetailerScope(prefs.getString("PREF_DISTRCODE"), salesmanCode, routeCode, retailerCode);
    }

    private void initViews(View view) {
        // Binds the custom keyboard from R.xml.keyboard to its view without key previews.
        // KeyboardActionHandler handles the key presses.
        final Keyboard mKeyboard = new Keyboard(getSFAFragmentActivity(), R.xml.keyboard);
        final KeyboardView mKeyboardView = view.findViewById(R.id.keyboardview);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(
                new KeyboardActionHandler(getSFAFragmentActivity()));
        ppqText = view.findViewById(R.id.ppq_txt);
        final LinearLayout orderDetailLayout = view.findViewById(R.id.order_detail_layout);
        final LinearLayout custTargetDetailLayout = view.findViewById(R.id.customer_target_layout);
        lineTargetText = view.findViewById(R.id.line_target);
        valueTargetText = view.findViewById(R.id.value_target);
        valueTargetText.setActivated(true);
        lineAchievedText = view.findViewById(R.id.line_achieved);
        valueAchievedText = view.findViewById(R.id.value_achieved);
        valueAchievedText.setActivated(true);
        sortRecyclerView = view.findViewById(R.id.rcySort);
        categoryRecyclerView = view.findViewById(R.id.category_list);
        stockInHandText = view.findViewById(R.id.stockin_hand_txt);
        soqText = view.findViewById(R.id.soq_txt);
        mssQueryTextView = view.findViewById(R.id.mss_qry_txt);
        prodPriceTotalText = view.findViewById(R.id.prod_price_tot_txt);
        perUnitLabel = view.findViewById(R.id.per_unit_label);
        perUnitPriceText = view.findViewById(R.id.per_unit_label_price_txt);
        schemeDetailText = (TextView) view.findViewById(R.id.scheme_prod_detail_txt);
        final TextView stockLabelText = (TextView) view.findViewById(R.id.stock_label_txt);
        final TextView quickOrderPtrText = view.findViewById(R.id.quick_ord_ptr_txt);
        coordinatorLayout = view.findViewById(R.id.orderbooking_layout);
        mainBrandSpinner = (Spinner) view.findViewById(R.id.spinner_mian_brand);
        emptyText = view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountText = view.findViewById(R.id.order_count_txt);
        orderTotalText = view.findViewById(R.id.order_total_txt);
        productRecyclerView = view.findViewById(R.id.orderbooking_recyclerview);
        final Button submitButton = view.findViewById(R.id.orderbooking_submit_btn);
        Button brandFilterButton = (Button) view.findViewById(R.id.brand_filter_btn);
        Button otherFilterButton = (Button) view.findViewById(R.id.other_filter_btn);
        TextView totalTextView = view.findViewById(R.id.tv_total_label);
        TextView currencyTextView = view.findViewById(R.id.tv_currency_symbol);
        totalTextView.setText(getString(R.string.total_u20b9));
        currencyTextView.setText(" " + AppUtils.getInstance().getCurrencySymbol() + " ");
        TextView outletNameTextView = view.findViewById(R.id.outlet_name);
        outletNameTextView.setText(retailerName);
        targetValueLayout = view.findViewById(R.id.target_value_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        productRecyclerView.setLayoutManager(linearLayoutManager);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> initScrollState(), 100L);
        SalesHelper.getInstance().setStartTime(DateUtils.getCurrentDateTime());
        // The stock label is hidden when "StockTake" is "N" or in van sales.
        if (dbHelper.getConfigValue("StockTake").equalsIgnoreCase("N")
                || isVanSales) {
            stockLabelText.setVisibility(View.GONE);
        }

        // "OutletDayTarget" = "Y" swaps the order detail row for the target row and loads the
        // retailer target.
        if ("Y".equalsIgnoreCase(
                dbHelper.getConfigValue("OutletDayTarget"))) {
            orderDetailLayout.setVisibility(View.GONE);
            custTargetDetailLayout.setVisibility(View.VISIBLE);
            retailerTarget = dbHelper.getRetailerTarget(prefs.getString("PREF_DISTRCODE"),
                    salesmanCode, retailerCode);
        } else {
            orderDetailLayout.setVisibility(View.VISIBLE);
            custTargetDetailLayout.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(this);
        brandFilterButton.setOnClickListener(this);
        otherFilterButton.setOnClickListener(this);
        // Any scroll blanks the summary labels, since they describe a row that may no longer be
        // visible.
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                stockInHandText.setText("");
                soqText.setText("");
                mssQueryTextView.setText("");
                prodPriceTotalText.setText("");
                schemeDetailText.setText("");
                ppqText.setText("");
            }
        });
        // Config values of "N" for SIH, SOQ, MSS and PPQ hide the matching labels. "PTR" = "Y"
        // switches the price label to ptr_with_tax.
        if ("N".equalsIgnoreCase(dbHelper.getConfigValue("SIH"))) {
            stockInHandText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dbHelper.getConfigValue("SOQ"))) {
            soqText.setVisibility(View.GONE);
        }
        if ("N".equalsIgnoreCase(dbHelper.getConfigValue("MSS"))) {
            mssQueryTextView.setVisibility(View.GONE);
        }
        if ("false".equalsIgnoreCase(
                getResources().getString(R.string.ordbooking_is_ptr_show))) {
            quickOrderPtrText.setVisibility(View.GONE);
        }
        if ("Y".equalsIgnoreCase(dbHelper.getConfigValue("PTR"))) {
            quickOrderPtrText.setText(getResources().getString(R.string.ptr_with_tax));
        }
        if ("N".equalsIgnoreCase(dbHelper.getConfigValue("PPQ"))) {
            ppqText.setVisibility(View.GONE);
        }
        setFilterButtonText(brandFilterButton);

        favoriteIcon = view.findViewById(R.id.quick_favorite);
        setQuickActionVisibility(favoriteIcon);
        if (dbHelper
                .isFavoriteScreen("3-2")) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_star_fill);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_star);
        }
        favoriteIcon.setOnClickListener(this);

        ImageView stockFilterBtn = (ImageView) view.findViewById(R.id.stock_filter);
        stockFilterBtn.setVisibility(dbHelper.getConfigValue("EnableOtherFilter").equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);

        stockFilterBtn.setOnClickListener(this);

        ImageView productFilterBtn = (ImageView) view.findViewById(R.id.quick_product_filter);
        productFilterBtn.setOnClickListener(this);
    }

    // Runs after the product list is first laid out; nothing to do yet.
    private static void initScrollState() {
    }

    /**
     * The favourite star is hidden when the pref_Quick_Action preference is true.
     */
    private void setQuickActionVisibility(ImageView favoriteIcon) {
        favoriteIcon.setVisibility(prefs.getBoolean("pref_Quick_Action") ?
                View.GONE : View.VISIBLE);
    }

    /**
     * For screenType 81 the quantity, base quantity, value, gross, discounted value and UOM go to
     * the order fields. Any other type fills the stock-check fields, and a positive quantity
     * selects the row and disables its checkbox. The product is then removed and added again, so
     * it appears once, at the end of qtyList, before the totals are recomputed.
     */
    private void addQuantityToOrder(double totalQty, OrderProduct selectedProduct, String uomId, int screenType) {

        if (screenType == 81) {
            selectedProduct.setQuantity(totalQty);
            selectedProduct.setTotQty(calculator.getTotalQty(selectedProduct,
                    uomId, totalQty));
            double orderValue = calculator.getOrderValue(selectedProduct, uomId, totalQty);

            selectedProduct.setOrderValue(BigDecimal.valueOf(orderValue));
            selectedProduct.setlGrossAmt(BigDecimal.valueOf(orderValue));
            selectedProduct.setPrimDiscOrderValue(BigDecimal.valueOf(calculator.applyPrimaryDiscount(orderValue,
                    selectedProduct.getPrimaryDisc())));
            selectedProduct.setUomId(uomId);

        } else {
            selectedProduct.setStockConversionFactor(calculator
                    .getTotalQty(selectedProduct, uomId, totalQty));
            selectedProduct.setStockCheckQty(totalQty);
            double value = calculator.getOrderValue(selectedProduct, uomId, totalQty);
            selectedProduct.setStockOrderValue(BigDecimal.valueOf(value));

            if (totalQty > 0) {
                selectedProduct.setItemSelected(true);
                selectedProduct.setCheckBoxEnabled(false);
            } else {
                selectedProduct.setItemSelected(false);
                selectedProduct.setCheckBoxEnabled(true);
            }
            selectedProduct.setStockUomId(uomId);
        }
        selectedProduct.setAddress(categoryName);
        if (qtyList != null && qtyList.contains(selectedProduct)) {
            qtyList.remove(selectedProduct);
        }

        if (qtyList != null) {
            qtyList.add(selectedProduct);
        }

        calculator.updateOrderTotals(qtyList, orderCountText, orderTotalText, isPreviousOrder);
        calculator.updateOrderTotals(qtyList, lineAchievedText, valueAchievedText, isPreviousOrder);
    }

    /**
     * Writes the billing header, its product rows and the applied schemes under the same orderId.
     * The header's last argument is "0".
     */
    private void saveBillingSchemes(List<SchemeModel> schemeList) {
        dbHelper.insertBilling(routeCode, retailerCode, DateUtils.getCurrentDate(), qtyList, orderId, "0");
        dbHelper.insertOrderProducts(routeCode, retailerCode, qtyList, "t_billing");
        dbHelper.insertSchemes(orderId, routeCode, retailerCode, schemeList, "t_billing");
    }

    /**
     * Restoring runs as a chain: dialog fields here, then search and filter fields, then retailer
     * fields, then the lists.
     */
    private void restoreFields(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("entered_remarks")) {
            enteredRemarks = savedInstanceState.getString("entered_remarks", "");
        }

        if (savedInstanceState.containsKey("is_scheme_dialog_showing")) {
            isSchemeDialogShowing =
                    savedInstanceState.getBoolean("is_scheme_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("brand_text")) {
            brandFilter =
                    savedInstanceState.getString("brand_text", "");
        }
        if (savedInstanceState.containsKey("is_remarks_focused")) {
            isRemarksFocused = savedInstanceState.getBoolean("is_remarks_focused", false);
        }
        if (savedInstanceState.containsKey("entered_qty")) {
            enteredQty = savedInstanceState.getString("entered_qty", "0");
        }
        if (savedInstanceState.containsKey("entered_uom")) {
            enteredUom = savedInstanceState.getInt("entered_uom");
        }
        restoreSearchFields(savedInstanceState);
    }

    /**
     * Observable.create runs loadDataInBackground when subscribed, so subscribeOn puts the whole
     * load on the io thread.
     */
    private Observable<Boolean> buildOrderObservable() {
        return Observable.create(emitter -> loadDataInBackground(emitter));
    }

    /**
     * Validation and save run when subscribed, on the scheduler chosen in processOrder.
     */
    private Observable<Boolean> buildSaveObservable() {
        return Observable.create(emitter -> validateInBackground(emitter));
    }

    private void restoreSearchFields(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("search_text")) {
            searchText = savedInstanceState.getString("search_text", "");
        }
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            isQtyDialogShowing =
                    savedInstanceState.getBoolean("is_qty_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("qty_position")) {
            qtyPosition = savedInstanceState.getInt("qty_position", -1);
        }
        if (savedInstanceState.containsKey("is_filter_dialog_showing")) {
            isFilterDialogShowing = savedInstanceState.getBoolean(
                    "is_filter_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("category_text")) {
            categoryName = savedInstanceState.getString("category_text", "");
        }
        if (savedInstanceState.containsKey("scheme_position")) {
            schemePosition = savedInstanceState.getInt("scheme_position");
        }

        restoreRetailerFields(savedInstanceState);
    }

    /**
     * The adapter has to be built first, because loadProductAdapter loads brandNames, which the
     * brand spinner then binds.
     */
    private void onDataLoaded(Boolean ignored) {
        AppUtils.getInstance().notifyLoadComplete();
        loadProductAdapter();
        loadBrandsSpinner();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A loaded target fills the line and value target texts. Without one they show 0 and 0.00
        // and the layout is hidden.
        if (retailerTarget != null) {
            targetValueLayout.setVisibility(View.VISIBLE);
            lineTargetText.setText(String.valueOf(retailerTarget.getLinesTarget()));
            valueTargetText.setText(String.valueOf(retailerTarget.getValTarget()));
        } else {
            lineTargetText.setText("0");
            valueTargetText.setText("0.00");
            targetValueLayout.setVisibility(View.GONE);
        }
    }

    private void restoreRetailerFields(Bundle savedInstanceState) {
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
            newRetailerRouteCode =
                    savedInstanceState.getString("newRetailerRouteCode");
        }
        if (savedInstanceState.containsKey("NewRetailer")) {
            newRetailerFlag = savedInstanceState.getInt("NewRetailer");
        }
        if (savedInstanceState.containsKey("isPreviousOrder")) {
            isPreviousOrder = savedInstanceState.getBoolean("isPreviousOrder");
        }
        if (savedInstanceState.containsKey("isVanSalesOrder")) {
            isVanSales = savedInstanceState.getBoolean("isVanSalesOrder");
        }
        restoreListState(savedInstanceState);
    }

    private void onLoadError(Throwable throwable) {
        cancelProgressDialog();
        Log.e(TAG, "onLoadError: " + throwable.getMessage(), throwable);
    }

    /**
     * Restores the selected-quantity list, the full list and the adapter's search list, then hands
     * both lists to the adapter.
     */
    private void restoreListState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("qtyList")) {
            qtyList = SalesHelper.getParcelableList(savedInstanceState, "qtyList",
                    OrderProduct.class);
        }
        if (savedInstanceState.containsKey("order_booking_list")) {
            orderBookingList = SalesHelper.getParcelableList(savedInstanceState, "order_booking_list",
                    OrderProduct.class);
        }
        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (savedInstanceState.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableList(savedInstanceState,
                    "search_list", OrderProduct.class);
        }
        if (orderBookingList != null && searchList != null) {
            productAdapter.setProducts(orderBookingList, searchList);
            productAdapter.notifyDataSetChanged();
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Needs a UOM and a typed quantity. Free goods must fit in the stock left after the ordered
     * base quantity. With 20 in stock and 15 ordered, a free quantity of 5 is stored as "5 PCS"
     * text and a base quantity, while 6 shows "please Enter Qty lesser than 5".
     */
    private void onQtyDialogOk(Spinner spinner, EditText qtyEditText, OrderProduct selectedProduct, int position, Dialog dialog, View view) {
        if (spinner.getAdapter().getCount() == 0 ||
                qtyEditText.getText().toString().isEmpty()) {
            qtyEditText.setError("Please enter valid Qty");
            return;
        } else {
            int orderedQty = calculator.getTotalQty(selectedProduct, selectedProduct.getUomId(), selectedProduct.getQuantity());
            int freeQty = calculator.getTotalQty(selectedProduct, spinner.getSelectedItem().toString(), Double.parseDouble(qtyEditText.getText().toString()));
            if ((selectedProduct.getStockInHand().intValue() - orderedQty) >= freeQty) {
                selectedProduct.setFocQty(freeQty);
                selectedProduct.setFreeQtyInputStr(qtyEditText.getText().toString() + " " +
                        spinner.getSelectedItem().toString());
                productAdapter.notifyItemChanged(position);
                dialog.dismiss();
            } else {
                qtyErrorIndex = position;
                showErrorMessage("please Enter Qty lesser than " + (selectedProduct.getStockInHand().intValue() - orderedQty));
            }
        }
    }



    /**
     * Package-level access that sets the reason code on the given instance.
     */
    static void setReasonCode(OrderBookingFragment fragment, String code) {
        fragment.reasonCode = code;
    }

    /**
     * Package-level access that sets the reason name on the given instance.
     */
    static void setReasonName(OrderBookingFragment fragment, String name) {
        fragment.reasonName = name;
    }
}
