/*
 * Runs a stock-take screen for one retailer. It loads the retailer's stock-take products and any
 * lines already entered from the local database on a background thread, then shows them in a
 * filterable list. The user records a counted quantity, unit and remarks for each product through
 * a modal dialog. Each accepted entry updates the product object in orderList, moves it into
 * selectedItems and refreshes the count and value totals; submitting writes selectedItems under
 * one stock-take id and opens the summary screen. Dialog state, typed input and the lists are
 * saved into the instance-state bundle and replayed by restoreOrInit, which reopens a quantity or
 * filter dialog that was open at save time.
 */
package unnamed;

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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppHelper.FilterType;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as click listener for the submit button, location callback and receiver of
 * launched-activity results. It is also passed to OrderBookingAdapter2 as the adapter's last
 * constructor argument. All work runs on the main thread except loadFromDb.
 */
public class StockTakeFragment extends BaseFragment implements View.OnClickListener,
        LocationCallback, IntentLauncher.ResultListener, OrderConfig {


    private static final String logTag = StockTakeFragment.class.getSimpleName();
    private TextView orderCountText;
    private TextView orderTotalText;
    private TextView instockCountText;
    private TextView instockText;
    private ViewGroup orderBookingLayout;
    /**
     * Kept from onCreateOptionsMenu; it stays null until the menu is built, and updateCountBadge
     * does nothing while it is null.
     */
    private Menu optionsMenu;
    private Spinner mainBrandSpinner;
    private ProductDbHelper dbHelper;
    private RecyclerView productRecyclerView;
    private OrderBookingAdapter2 productAdapter;
    /**
     * Products shown on the screen. loadFromDb or a restored bundle replaces it wholesale, and the
     * quantity and reason dialogs index it by the adapter position.
     */
    private List<OrderProduct> orderList;
    private List<String> brandNames;
    private List<String> categoryNames;
    private String retailerName;
    private String retailerCode;
    private TextView emptyTagText;
    private final AppHelper helper = AppHelper.getInstance();
    private AppPreferences prefManager;
    /**
     * Committed brand and category names handed to applyFilters; onSaveInstanceState writes them
     * to the bundle only when they are non-empty.
     */
    private String brand = "";
    private String category = "";
    /**
     * Products with an accepted quantity, ordered by their last change. Submitting requires it to
     * be non-empty, and saveOrders writes exactly these.
     */
    private List<OrderProduct> selectedItems = new ArrayList<>();
    private boolean isSchemeDialogShowing = false;
    /**
     * Raw text typed in the quantity dialog, kept so it survives a state save; prefilling treats
     * both "" and "0" as nothing typed.
     */
    private String enteredQty = "";
    private String enteredRemarks = "";
    private boolean isQtyDialogShowing = false;
    /**
     * Adapter position of the open quantity dialog, -1 when none; onSaveInstanceState writes the
     * dialog fields only while it is set.
     */
    private int qtyPosition = -1;
    private boolean isFilterDialogShowing = false;
    private boolean isRemarksFocused = false;
    /**
     * Index chosen in the open dialog's unit spinner, -1 when none. A value other than -1 makes a
     * rebuilt dialog reselect this index instead of matching the product's stored unit.
     */
    private int enteredUom = -1;
    private String searchText = "";
    private int schemePosition = -1;
    /**
     * Radio choice made inside the filter dialog but not yet submitted; null means no pending
     * choice, and the dialog then shows committedStockFilter.
     */
    private FilterType pendingStockFilter = null;
    /**
     * Stock filter actually applied to the adapter; only a submitted filter dialog changes it.
     */
    private FilterType committedStockFilter = FilterType.ALL_PRODUCTS;
    /**
     * Spinner picks made in the filter dialog before submit, kept so a rebuilt dialog shows them
     * again; resetFilters clears both.
     */
    private String brandFilter = "";
    private String categoryFilter = "";
    /**
     * Id used when saving the stock take; null until the first save, after which later saves from
     * this instance reuse it unless a stored id is found.
     */
    private String stockTakeId = null;
    /**
     * Brand products from the helper; the brand pickers pair their list positions with this list's
     * order.
     */
    private List<OrderProduct> productList = new ArrayList<>();
    private AdapterView.OnItemSelectedListener brandSpinnerListener = new AdapterView
            .OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only remembers the pick; nothing is applied until the dialog is submitted.
            brandFilter = brandNames.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    final MessageUtils.BrandFilterListener brandDialogListener = new MessageUtils.BrandFilterListener() {
        @Override
        public void onBrandFilterCancelled() {
        }

        // Applies a pick from the brand filter dialog at once and resets category to "All".
        // Position n is paired with productList entry n-1, so position 0 or an empty productList
        // keeps the previous brandCode while brand still changes.
        @Override
        public void onBrandSelected(int position, String brandName) {
            brand = brandName;
            category = "All";
            if (!productList.isEmpty() && position - 1 >= 0) {
                brandCode = productList.get(position - 1).getBrandCode();
            }

            if (productAdapter != null) {
                productAdapter.applyFilters(committedStockFilter, brand, brandCode, category);
            }
            // The badge shows the adapter's item count after the new filter.
            updateCountBadge(optionsMenu);
            isFilterDialogShowing = false;
            resetFilters();
        }
    };


    private AdapterView.OnItemSelectedListener categorySpinnerListener = new AdapterView
            .OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            categoryFilter = categoryNames.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> onRadioChecked(group, checkedId);
    private View anchorView;
    /**
     * Brand code handed to applyFilters alongside the brand name; only the brand pickers change
     * it, and nothing clears it.
     */
    private String brandCode = "";
    /**
     * Key passed to setAutoScreenCount and used for the favorite lookup and updates in the options
     * menu.
     */
    private String screenCode = "3-9";
    private MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {

        // A null or empty productCode means no specific product: brand becomes "All Brands", but
        // brandCode keeps its previous value and is still passed to applyFilters.
        @Override
        public void onProductFilterSelected(int position, String productCode, String brandName) {
            category = "All";
            if (productCode != null && !productCode.isEmpty()) {
                brandCode = productCode;
                brand = brandName;
            } else {
                brand = "All Brands";
            }

            if (productAdapter != null) {
                productAdapter.applyFilters(committedStockFilter, brand, brandCode, category);
            }
            updateCountBadge(optionsMenu);
            isFilterDialogShowing = false;
            resetFilters();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Radio clicks inside the filter dialog only set the pending filter; applyFilter does the
     * committing.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        setStockFilter(checkedId, false);
    }

    /**
     * Stores the tapped reason text on the long-pressed product. The guard checks only that
     * orderList is not empty; pos comes from the adapter row.
     */
    private void onStockReasonSelected(
            int pos,
            Dialog dialog,
            AdapterView<?> adapterView,
            View view,
            int position,
            long id
    ) {
        if (!orderList.isEmpty()) {
            orderList
                    .get(pos)
                    .setStockTakeReason(adapterView.getItemAtPosition(position).toString());
        }
        dialog.dismiss();
        MessageUtils.showSnackbar(getSFAFragmentActivity(),
                orderBookingLayout,
                getString(R.string.success_dialog),
                Snackbar.LENGTH_LONG);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Runs on the main thread once data is in orderList. A new adapter is created only when
     * orderList has rows; with an empty list the previous adapter, possibly null, is kept, and
     * updateListView then shows the empty text. The brand, brand-product and category lists are
     * reloaded on every call, followed by list visibility, listeners and totals.
     */
    private void refreshData() {
        if (orderList != null && !orderList.isEmpty()) {
            productAdapter = new OrderBookingAdapter2(getActivity(),
                    orderList,
                    false,
                    "Stock Take",
                    true,
                    true, StockTakeFragment.this);
        }

        // Both brand lists come from the same table and salesman code; the brand pickers pair
        // brandNames position n with productList entry n-1.
        brandNames = helper
                .getBrandNames("m_Products", prefManager.
                        getString("PREF_SALESMANCODE"));
        productList = helper
                .getBrandProducts("m_Products", prefManager.
                        getString("PREF_SALESMANCODE"));
        categoryNames = helper
                .getCategoryNames();


        // Must follow the adapter assignment above, because it attaches listeners to whichever
        // adapter is current.
        updateListView();
        updateTotals(orderList, orderCountText, orderTotalText);
    }

    /**
     * In the shown code this is called only after a background load finishes. Picking an item
     * applies the brand immediately with category "All", using the same position-1 pairing with
     * productList as the brand dialog.
     */
    private void setupBrandSpinner() {
        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(
                getSFAFragmentActivity(),
                R.layout.spinner_list_item,
                brandNames
        );
        brandAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mainBrandSpinner.setAdapter(brandAdapter);
        mainBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id
            ) {
                brand = mainBrandSpinner.getSelectedItem().toString();
                // Position 0 leaves brandCode as it was.
                if (!productList.isEmpty() && position - 1 >= 0) {
                    brandCode = productList.get(position - 1).getBrandCode();
                }
                category = "All";
                if (productAdapter != null) {
                    productAdapter.applyFilters(committedStockFilter, brand, brandCode, category);
                }
                isFilterDialogShowing = false;
                resetFilters();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Catches only exceptions thrown while setting up the load, and logs them only when a debugger
     * is attached; errors inside the background work reach onDataError instead.
     */
    private void loadDataSafely() {
        try {
            loadDataAsync();
        } catch (Exception e) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper
                        .getInstance()
                        .logException(logTag, "loadData: " + e.getMessage(), e);
            }
        }
    }

    /**
     * The list is hidden when there is no adapter or no rows. Listeners are reattached on every
     * call because refreshData may have created a new adapter. Tapping either quantity area opens
     * the stock quantity dialog, selection changes merge into selectedItems, and a long press
     * opens the reason picker.
     */
    private void updateListView() {
        if (productAdapter == null || orderList.isEmpty()) {
            productRecyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        } else {
            productRecyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
            productRecyclerView.setAdapter(productAdapter);
        }
        updateCountBadge(optionsMenu);
        if (productAdapter != null) {
            productAdapter.setQuantityListener(
                    (view, position) -> onItemClick(view, position)
            );
            productAdapter.setStockCheckListener(
                    (view, position) -> onItemQuantityClick(view, position)
            );
            productAdapter.setSelectionListener(
                    list -> addSelectedItems(list)
            );
            productAdapter.setRowLongClickListener(
                    (view, position) -> onItemLongClick(view, position)
            );
        }
    }


    /**
     * Builds the unit list for one product: the units of its UOM group from m_UomMaster, then the
     * helper's additional units. weightUomList, which is shown, takes each row's getDefaultUomid,
     * and datauom2, which is matched, takes getUomGroupId. The additional units go into both
     * lists, so the two keep equal length and index i refers to the same entry in each.
     */
    private void setupUomSpinner(
            OrderProduct targetProduct,
            String targetUomGroupId,
            String uomId,
            Spinner uomSpinner,
            boolean isSpinnerSet
    ) {
        ArrayList<String> weightUomList = new ArrayList<>();
        ArrayList<String> datauom2 = new ArrayList<>();
        List<OrderProduct> dataIdUomIdGroup = dbHelper
                .loadOrdersByRoute(targetUomGroupId, "m_UomMaster");
        for (int i = 0; i < dataIdUomIdGroup.size(); i++) {
            weightUomList.add(dataIdUomIdGroup.get(i).getDefaultUomid());
            datauom2.add(dataIdUomIdGroup.get(i).getUomGroupId());
        }
        datauom2.addAll(helper.getAdditionalUoms(targetProduct));
        weightUomList
                .addAll(helper.getAdditionalUoms(targetProduct));
        ArrayAdapter<String> weightUomAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                android.R.layout.simple_spinner_item,
                weightUomList
        );
        weightUomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uomSpinner.setAdapter(weightUomAdapter);
        // When the caller will restore a remembered index itself, no matching is done here.
        if (!isSpinnerSet) return;
        int uomIndex = 0;
        // The loop does not stop at a match, so if several entries equal uomId the last one stays
        // selected; with no match the spinner keeps its first entry.
        for (; uomIndex < datauom2.size(); uomIndex++) {
            if (String.valueOf(datauom2.get(uomIndex)).equals(uomId)) {
                uomSpinner.setSelection(uomIndex);
            }
        }
    }


    /**
     * Shared close path for both cancel and submit. It dismisses the dialog, clears the showing
     * flag so a restore will not reopen it, and drops any uncommitted picks.
     */
    private void closeFilterDialog(Dialog dialog) {
        dialog.dismiss();
        isFilterDialogShowing = false;
        resetFilters();
    }


    /**
     * Uppercases with the default locale before filtering. searchText is stored only when an
     * adapter exists, so a search typed before data loads is not saved, though the badge is still
     * refreshed.
     */
    private void applySearchText(String keywords) {
        keywords = keywords.toUpperCase(Locale.getDefault());
        if (productAdapter != null) {
            productAdapter.filterByName(keywords);
            searchText = keywords;
        }
        updateCountBadge(optionsMenu);
    }

    /**
     * Each field is overwritten only when its key is present; absent keys leave the values already
     * held, which on a retained instance are the live ones. The caller may have restored orderList
     * from "orderlist" first, and "order_booking_list" replaces it here.
     */
    private void restoreState(Bundle knob) {
        if (knob.containsKey("is_qty_dialog_showing")) {
            isQtyDialogShowing = knob.getBoolean("is_qty_dialog_showing", false);
        }
        if (knob.containsKey("qty_position")) {
            qtyPosition = knob.getInt("qty_position", -1);
        }
        if (knob.containsKey("is_remarks_focused")) {
            isRemarksFocused = knob.getBoolean("is_remarks_focused", false);
        }
        if (knob.containsKey("entered_qty")) {
            // A stored null becomes "0", which prefillQuantityFields treats as nothing typed.
            enteredQty = knob.getString("entered_qty", "0");
        }
        if (knob.containsKey("entered_uom")) {
            enteredUom = knob.getInt("entered_uom");
        }
        if (knob.containsKey("qtyList")) {
            selectedItems = SalesHelper
                    .getParcelableArrayListCompat(knob, "qtyList",OrderProduct.class);
        }
        if (knob.containsKey("order_booking_list")) {
            orderList = SalesHelper
                    .getParcelableArrayListCompat(knob,
                            "order_booking_list",
                            OrderProduct.class);
        }
        if (knob.containsKey("entered_remarks")) {
            enteredRemarks = knob.getString("entered_remarks", "");
        }
        // "search_list" holds the adapter's full item list at save time.
        List<OrderProduct> searchFilterProducts = new ArrayList<>();
        if (knob.containsKey("search_list")) {
            searchFilterProducts = SalesHelper
                    .getParcelableArrayListCompat(knob, "search_list",OrderProduct.class);
        }
        // Only runs when an adapter already exists, as on a retained instance; otherwise
        // refreshData later builds a fresh adapter from orderList.
        if (orderList != null && searchFilterProducts != null && productAdapter != null) {
            productAdapter.replaceData(orderList, searchFilterProducts);
            productAdapter.notifyDataSetChanged();
        }
        if (knob.containsKey("search_text")) {
            searchText = knob.getString("search_text", "");
        }
        if (knob.containsKey("brand_text")) {
            brand = knob.getString("brand_text", "");
        }
        if (knob.containsKey("category_text")) {
            category = knob.getString("category_text", "");
        }
    }


    /**
     * Submit path of the filter dialog. The checked radio becomes the committed stock filter, the
     * spinner texts become brand and category, and all of them are applied together. brandCode is
     * passed unchanged because the dialog spinner never updates it.
     */
    private void applyFilter(
            Dialog dialog,
            Spinner spinnerCategory,
            Spinner spinnerBrand,
            RadioGroup stockBtnGroup
    ) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which setStockFilter maps to
        // ALL_PRODUCTS.
        int filterStock = stockBtnGroup.getCheckedRadioButtonId();
        setStockFilter(filterStock, true);
        category = spinnerCategory.getSelectedItem().toString();
        brand = spinnerBrand.getSelectedItem().toString();
        if (productAdapter != null) {
            productAdapter.applyFilters(committedStockFilter, brand, brandCode, category);
        }
        closeFilterDialog(dialog);
    }


    /**
     * Resolves the id before writing. An id already stored in t_StockTake for this distributor,
     * salesman, route and retailer wins; otherwise the id from an earlier save in this instance is
     * kept; otherwise a new random UUID is made. Lines are written with the current date-time only
     * when selectedItems has entries.
     */
    private void saveOrders() {
        String serverStockTakeId = dbHelper.queryStringByFiveKeys("t_StockTake", prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"),
                prefManager.getString("PREF_ROUTECODE"), retailerCode);

        if (serverStockTakeId != null && !serverStockTakeId.isEmpty()) {
            stockTakeId = serverStockTakeId;
        } else if (stockTakeId == null) {
            stockTakeId = UUID.randomUUID().toString();
        }

        if (selectedItems != null && !selectedItems.isEmpty()) {
            dbHelper.saveStockTake(stockTakeId, prefManager.getString("PREF_ROUTECODE"), retailerCode, DateUtils.getCurrentDateTime(), selectedItems);
        }
    }

    /**
     * With a bundle, state is replayed and the list is rebuilt at once from orderList. Without
     * one, the database load is posted 100 ms later on the main looper rather than run inline.
     * Filters are then applied to whatever adapter exists, and a dialog open at save time is
     * reopened, the quantity dialog taking priority over the filter dialog.
     */
    private void restoreOrInit(Bundle stateBundle) {
        if (stateBundle != null) {
            if (stateBundle.containsKey("orderlist")) {
                orderList = (ArrayList<OrderProduct>) SalesHelper
                        .getSerializableCompat(stateBundle, "orderlist");
            }
            restoreState(stateBundle);
            if (stateBundle.containsKey("is_scheme_dialog_showing")) {
                isSchemeDialogShowing = stateBundle.getBoolean(
                        "is_scheme_dialog_showing",
                        false
                );
            }
            if (stateBundle.containsKey("is_filter_dialog_showing")) {
                isFilterDialogShowing = stateBundle.getBoolean(
                        "is_filter_dialog_showing",
                        false
                );
            }
            if (stateBundle.containsKey("scheme_position")) {
                schemePosition = stateBundle.getInt("scheme_position");
            }
            // Runs after restoreState so the adapter is built from the restored orderList.
            refreshData();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadDataSafely(), 100);
        }
        if (productAdapter != null) {
            productAdapter.applyFilters(committedStockFilter, brand, brandCode, category);
        }
        if (isQtyDialogShowing && qtyPosition != -1) {
            // The reopened dialog uses request code 82, so applyQuantity writes the stock-check
            // fields.
            showQuantityDialog(qtyPosition, 82);
        } else if (isFilterDialogShowing) {
            showFilterDialog();
        }
    }

    /**
     * For each field, text kept from before a restore comes first, then the product's stored
     * value. A kept quantity of "" or "0" falls back to the product's stock-check quantity, shown
     * only when it is above zero, so a product with 0 opens with an empty box.
     */
    private void prefillQuantityFields(
            final OrderProduct mlOrderBooking,
            EditText lowestUomSingleQty,
            Spinner spinnerUOM,
            EditText remarksEdt
    ) {
        if (enteredUom != -1) {
            spinnerUOM.setSelection(enteredUom);
        }
        if (enteredQty.length() > 0 && !"0".equals(enteredQty)) {
            lowestUomSingleQty.setText(enteredQty);
        } else {
            if (mlOrderBooking.getStockCheckQty() > 0) {
                String modifyQty = AppHelper.getInstance()
                        .formatQuantity(mlOrderBooking.getStockCheckQty());
                lowestUomSingleQty.setText(modifyQty);
            }
        }
        if (!"".equals(enteredRemarks)) {
            remarksEdt.setText(enteredRemarks);
        } else {
            remarksEdt.setText(mlOrderBooking.getRemarks());
        }
        // When the remarks box had focus at save time, focus returns to it with the caret at the
        // end.
        if (isRemarksFocused) {
            remarksEdt
                    .setSelection(remarksEdt.getText().toString().length());
            remarksEdt.requestFocus();
        }
    }


    /**
     * Request code 81 writes the order fields (total, quantity, value, unit) and refreshes the row
     * with updateQtyInView. Any other code writes the stock-check fields and refreshes the row
     * with updateStockQtyInView. Both branches compute the value with calculateOrderValue for the
     * chosen unit.
     */
    private void applyQuantity(
            double orderQty,
            OrderProduct mlOrderBooking,
            String uomdesc,
            String remarks,
            int position,
            int requestCode,
            Dialog qtyDialog
    ) {
        if (requestCode == 81) {
            mlOrderBooking.setTotQty(helper.convertQuantity(mlOrderBooking,uomdesc, orderQty));
            mlOrderBooking.setQuantity(orderQty);
            double netCost = helper
                    .calculateOrderValue(
                            mlOrderBooking,
                            uomdesc,
                            orderQty
                    );
            mlOrderBooking
                    .setOrderValue(BigDecimal.valueOf(netCost));
            mlOrderBooking.setRemarks(remarks);
            mlOrderBooking.setUomId(uomdesc);
            productAdapter
                    .updateQtyInView(
                            position,
                            orderQty,
                            netCost,
                            remarks,
                            uomdesc
                    );
        } else {
            mlOrderBooking.setStockConversionFactor(helper.convertQuantity(mlOrderBooking,uomdesc, orderQty));
            mlOrderBooking.setStockCheckQty(orderQty);
            double netCost = helper
                    .calculateOrderValue(
                            mlOrderBooking,
                            uomdesc,
                            orderQty
                    );
            mlOrderBooking.setStockOrderValue(BigDecimal.valueOf(netCost));
            mlOrderBooking.setRemarks(remarks);
            mlOrderBooking.setStockUomId(uomdesc);
            // A zero stock count deletes this product's stored stock-take row for the retailer, so
            // clearing a count also clears what was saved.
            if (orderQty == 0) {
                dbHelper.deleteStockTakeProduct(
                        prefManager.getString("PREF_DISTRCODE"),
                        prefManager.getString("PREF_SALESMANCODE"),
                        prefManager.getString("PREF_ROUTECODE"),
                        retailerCode,
                        mlOrderBooking
                );
            }
            productAdapter
                    .updateStockQtyInView(
                            position,
                            orderQty,
                            uomdesc
                    );
        }
        // Selection is updated before totals, and a quantity of 0 drops the product from
        // selectedItems. The dialog fields are reset afterwards so a later state save neither
        // reopens the dialog nor prefills old input.
        updateSelection(mlOrderBooking, orderQty);
        qtyDialog.dismiss();
        updateTotals(orderList, orderCountText, orderTotalText);
        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        isRemarksFocused = false;
    }

    /**
     * A pick still pending in the dialog wins over the committed brand; with neither, the first
     * entry is selected.
     */
    private void selectBrandInSpinner(Spinner spinnerBrand) {
        String brandValue = (brandFilter.length() != 0) ? brandFilter : brand;
        if (brandValue.length() == 0) {
            spinnerBrand.setSelection(0);
        } else {
            spinnerBrand
                    .setSelection(brandNames.indexOf(brandValue));
        }
    }


    /**
     * Category follows the same rule as brand: the pending categoryFilter first, then the
     * committed category, else index 0.
     */
    private void selectFilterSpinners(Spinner spinnerBrand, Spinner spinnerCat) {
        selectBrandInSpinner(spinnerBrand);
        String value = (categoryFilter.length() != 0) ?
                categoryFilter :
                category;
        if (value.length() == 0) {
            spinnerCat.setSelection(0);
        } else {
            spinnerCat
                    .setSelection(categoryNames.indexOf(value));
        }
    }

    /**
     * Writes the coordinates to preferences only when both are above zero. For example, 12.97 and
     * 77.59 are saved, while a point with a zero or negative latitude or longitude leaves the last
     * saved pair unchanged.
     */
    private void saveLocation(Location location) {
        final double lat = location.getLatitude(), longt = location
                .getLongitude();
        if (lat > 0 && longt > 0) {
            prefManager.putString(
                    "pref_last_lat",
                    String.valueOf(lat)
            );
            prefManager.putString(
                    "pref_last_long",
                    String.valueOf(longt)
            );
        }
    }


    /**
     * Merges adapter selections into selectedItems. A product already present, as decided by
     * equals, is removed and appended again, so it moves to the end. Products never leave the list
     * here; only updateSelection removes them.
     */
    private void addSelectedItems(List<OrderProduct> list) {
        for (OrderProduct product : list) {
            if (!selectedItems.contains(product)) {
                selectedItems.add(product);
            } else {
                selectedItems.remove(product);
                selectedItems.add(product);
            }
        }
    }

    /**
     * The early return matters only for a dialog already on screen; a newly constructed one is
     * always styled. The dialog is made modal: no title bar, and neither an outside tap nor back
     * cancels it.
     */
    private void styleDialog(Dialog dialog) {
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.filter_dialog);
    }


    /**
     * A positive quantity adds the product to the end of selectedItems or moves it there; zero or
     * a negative quantity removes it. With selectedItems [A, B], updating A with 3 gives [B, A].
     */
    private void updateSelection(
            OrderProduct mlOrderProduct,
            double orderQty
    ) {
        if (orderQty > 0) {
            if (selectedItems.contains(mlOrderProduct)) {
                selectedItems.remove(mlOrderProduct);
                selectedItems.add(mlOrderProduct);
            } else {
                selectedItems.add(mlOrderProduct);
            }
        } else {
            selectedItems.remove(mlOrderProduct);
        }
    }


    /**
     * Shows the pending choice when one exists, else the committed one, so a rebuilt dialog keeps
     * an unsubmitted radio pick. Any value other than the two named cases checks the "all" button.
     */
    private void checkStockFilter(RadioGroup btnStck) {
        FilterType checkedRadio = pendingStockFilter == null ?
                committedStockFilter :
                pendingStockFilter;
        switch (checkedRadio) {
            case ZERO_PRODUCTS:
                btnStck.check(R.id.zero_btn);
                break;
            case NON_ZERO_PRODUCTS:
                btnStck.check(R.id.non_zero_btn);
                break;
            default:
                btnStck.check(R.id.all_btn);
                break;
        }
    }


    /**
     * The HierarchySelection setting chooses the dialog: a number below 5 opens the brand list
     * over brandNames, and anything else opens the product filter backed by
     * m_order_product_filters. A null or non-numeric value makes Integer.parseInt throw.
     */
    private void showFilterOptions() {
        String appType = dbHelper.lookupStringByKey("HierarchySelection");
        String tableName = "";
        if (Integer.parseInt(appType) < 5) {
            MessageUtils.showBrandFilterDialog(getSFAFragmentActivity(),
                    brandDialogListener,
                    getResources().getString(R.string.brand_filter),
                    brandNames);
        } else {
            tableName = "m_order_product_filters";
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(),
                    productFilterListener,
                    getResources().getString(R.string.product_filter),
                    tableName
            );
        }
    }

    /**
     * Offers the "salesreturn" reasons for one row. Back cannot dismiss the dialog; only picking a
     * reason or pressing Cancel closes it, and only a pick changes the product.
     */
    private void showReasonDialog(final int pos) {
        List<ReasonEntry> reasonList = dbHelper.loadReasons("salesreturn");
        Dialog dialog = new Dialog(getSFAFragmentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stock_take_dialog);
        ListView listView = (ListView) dialog.findViewById(R.id.listBack);
        Button closeBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView titleTxt = (TextView) dialog.findViewById(R.id.dialog_title);
        titleTxt.setText(R.string.select_reason);
        closeBtn.setText(R.string.cancel);
        // reasonNames keeps the order of reasonList, so a tapped position maps to the matching
        // reason text.
        List<String> reasonNames = reasonNames(reasonList);
        ArrayAdapter<String> mAdapter2 = new ArrayAdapter(getSFAFragmentActivity(),
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                reasonNames);
        listView.setAdapter(mAdapter2);
        listView.setOnItemClickListener((parent, view, position, id) -> onStockReasonSelected(pos, dialog, parent, view, position, id));
        closeBtn.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Clears both labels only when each holds exactly "0.0", the text String.valueOf gives for a
     * zero coordinate. A fix at latitude 0.0 and longitude 5.0 keeps both labels.
     */
    private void clearLocationPrefs() {
        if (SalesHelper
                .getInstance()
                .getPrimaryLabel()
                .equals("0.0")
                && SalesHelper
                .getInstance()
                .getSecondaryLabel()
                .equals("0.0")) {
            SalesHelper
                    .getInstance()
                    .setPrimaryLabel(null);
            SalesHelper
                    .getInstance()
                    .setSecondaryLabel(null);
        }
    }


    /**
     * Drops only the uncommitted dialog picks; committed filters and brandCode stay.
     */
    private void resetFilters() {
        pendingStockFilter = null;
        brandFilter = "";
        categoryFilter = "";
    }

    /**
     * Builds the modal quantity dialog for the row at position, showing the product name, stock in
     * hand and suggested quantity; stock in hand and suggested quantity are each hidden when their
     * setting is "N". Typing or changing the unit recomputes the line value, and both submit and
     * the Done key go through validateAndApplyQty. The showing flag and position are set last, for
     * onSaveInstanceState.
     */
    private void showQuantityDialog(final int position, final int requestCode) {
        final Dialog qtyDialog = new Dialog(
                getSFAFragmentActivity(),
                R.style.ThemeDialogCustom
        );
        // A dialog constructed on the line above is not yet showing, so this check does not stop
        // it here.
        if (qtyDialog.isShowing()) return;
        qtyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qtyDialog.setCanceledOnTouchOutside(false);
        qtyDialog.setCancelable(false);
        qtyDialog.setContentView(R.layout.quantity_dialog_stock_take);
        OrderProduct orderProduct = orderList.get(position);
        anchorView = qtyDialog.findViewById(R.id.qty_dialog_layout);
        TextView tvName = qtyDialog
                .findViewById(R.id.qty_dialog_title);
        TextView totPriceTxt = qtyDialog
                .findViewById(R.id.line_tot_price_txt);
        TextView soq = qtyDialog
                .findViewById(R.id.qty_soq_txt);
        TextView sih = qtyDialog
                .findViewById(R.id.qty_sih_txt);
        TextView tvQunatityType = qtyDialog
                .findViewById(R.id.tvQuantity);
        final EditText againQtyEdt = qtyDialog
                .findViewById(R.id.qty_edt);
        Button submitBtn = qtyDialog
                .findViewById(R.id.qty_submit_btn);
        Button cancelBtn = qtyDialog
                .findViewById(R.id.qty_cancel_btn);
        final Spinner spinnerUOM = qtyDialog
                .findViewById(R.id.spinner_uom);
        final EditText remarksEdt = qtyDialog
                .findViewById(R.id.edt_remarks);
        final TextView soqValue = qtyDialog
                .findViewById(R.id.qty_soq_value);
        LinearLayout layoutSCHValue = qtyDialog
                .findViewById(R.id.qty_soq_lay);
        final TextView sihValue = qtyDialog
                .findViewById(R.id.qty_sih_value);
        LinearLayout layoutSIH = qtyDialog
                .findViewById(R.id.qty_sih_lay);
        if ("N".equalsIgnoreCase(dbHelper
                .lookupStringByKey("SIH"))) {
            sih.setVisibility(View.INVISIBLE);
            layoutSIH.setVisibility(View.INVISIBLE);
        }
        if ("N".equalsIgnoreCase(dbHelper
                .lookupStringByKey("SOQ"))) {
            soq.setVisibility(View.INVISIBLE);
            layoutSCHValue.setVisibility(View.GONE);
        }
        tvName.setText(orderProduct.getProdName());
        sih.setText(getResources().getString(R.string.sih));
        sihValue.setText(String.valueOf(orderList
                .get(position)
                .getStockInHand()));
        soq.setText(getResources().getString(R.string.soq));
        soqValue.setText(String.valueOf(orderList
                .get(position)
                .getSuggestedQty()));
        final String uomGroupId = orderProduct.getUomGroupId();
        final String defaultUomid = orderProduct.getDefaultUomid();
        tvQunatityType.setText(quantityLabel(requestCode));
        String uomId;
        // A stock unit already chosen for the product is preselected; otherwise the product's
        // default unit is.
        if (orderProduct.getStockUomId() != null && orderProduct.getStockUomId().length() > 0) {
            uomId = orderProduct.getStockUomId();
        } else {
            uomId = defaultUomid;
        }
        // When enteredUom holds a remembered index, unit matching is skipped and
        // prefillQuantityFields selects that index instead.
        boolean uomSpinnerSet = enteredUom == -1;
        setupUomSpinner(orderProduct, uomGroupId, uomId, spinnerUOM, uomSpinnerSet);
        prefillQuantityFields(orderProduct,
                againQtyEdt,
                spinnerUOM,
                remarksEdt
        );
        // Focus and text of the remarks box are mirrored into fields so onSaveInstanceState can
        // keep them.
        remarksEdt.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));
        remarksEdt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                enteredRemarks = s.toString();
            }
        });
        // Places the caret after any prefilled quantity.
        againQtyEdt.setSelection(againQtyEdt.getText()
                .toString().length());
        // Added after prefilling, so the prefilled text does not run this watcher. Each later edit
        // stores the raw text and shows the new line value to two decimals.
        againQtyEdt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                enteredQty = s.toString();
                double orderQty = helper
                        .parseQuantity(againQtyEdt);
                double netCost = helper
                        .calculateOrderValue(
                                orderProduct,
                                spinnerUOM.getSelectedItem()
                                        .toString(),
                                orderQty
                        );
                totPriceTxt.setText(String.format(Locale.US, "%.2f", netCost));
            }
        });
        spinnerUOM
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int pos,
                            long id
                    ) {
                        // Remembers the index so a restored dialog reselects the same unit.
                        enteredUom = pos;
                        double orderQty = helper
                                .readQuantity(againQtyEdt);
                        double netCost = helper
                                .calculateOrderValue(
                                        orderProduct,
                                        spinnerUOM.getSelectedItem()
                                                .toString(),
                                        orderQty
                                );
                        totPriceTxt.setText(String.format(Locale.US, "%.2f", netCost));
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
        cancelBtn.setOnClickListener(v -> onQtyCancel(qtyDialog, v));
        // Shows the value of a prefilled quantity at once, since the watchers react only to later
        // edits; the local named orderQty holds that computed value.
        String qtyInStrTxt = againQtyEdt.getText()
                .toString();
        if (!"".equals(qtyInStrTxt)) {
            double caseQty = Double.parseDouble(qtyInStrTxt);
            double orderQty = this.helper
                    .calculateOrderValue(
                            orderProduct,
                            spinnerUOM.getSelectedItem().toString(),
                            caseQty
                    );
            totPriceTxt.setText(String.format(Locale.US, "%.2f", orderQty));
        }
        // The Enter key or the Done action validates and applies the entry the same way as the
        // submit button.
        againQtyEdt.setOnEditorActionListener((v, actionId, keyEvent) -> onQtyEditorAction(
                spinnerUOM,
                againQtyEdt,
                orderProduct,
                remarksEdt,
                position,
                requestCode,
                qtyDialog,
                v,
                actionId,
                keyEvent
                )
        );
        submitBtn.setOnClickListener(v -> onQtySubmit(spinnerUOM, againQtyEdt, orderProduct, remarksEdt, position, requestCode,
                qtyDialog, v));
        qtyDialog.show();
        againQtyEdt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the quantity can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Set only after show, so onSaveInstanceState records the dialog as open.
        isQtyDialogShowing = true;
        qtyPosition = position;
    }


    /**
     * Deferred source: loadFromDb runs on subscription, on the scheduler chosen in loadDataAsync.
     */
    private Observable<Object> createLoadSource() {
        return Observable.create(
                emitter -> loadFromDb(emitter)
        );
    }


    /**
     * Builds the filter dialog with the category section and the stock radio section hidden; the
     * brand spinner stays visible, though applyFilter still reads the hidden category spinner and
     * radio group. Current picks are restored before the listeners are attached.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(
                getSFAFragmentActivity(),
                R.style.ThemeDialogCustom
        );
        styleDialog(dialog);
        Button submitBtn = dialog.findViewById(
                R.id.filter_submit_btn
        );
        RadioGroup btnStck = dialog.findViewById(R.id.zero_non_zero_radio_group);
        Button cancelBtn = dialog.findViewById(
                R.id.filter_cancel_btn
        );
        Spinner spinnerBrand = dialog
                .findViewById(R.id.spinner_brand);
        final Spinner spinnerCategory = dialog
                .findViewById(R.id.spinner_category);
        LinearLayout stockLinearLayout = dialog.findViewById(
                R.id.stock_filter_layout
        );
        TextView catNameTxt = dialog.findViewById(
                R.id.cat_name_txt
        );
        LinearLayout catFilterLayout = dialog.findViewById(
                R.id.cat_filter_layout
        );
        catNameTxt.setVisibility(View.GONE);
        catFilterLayout.setVisibility(View.GONE);
        stockLinearLayout.setVisibility(View.GONE);
        checkStockFilter(btnStck);
        selectFilterSpinners(spinnerBrand, spinnerCategory);
        spinnerCategory
                .setOnItemSelectedListener(categorySpinnerListener);
        spinnerBrand
                .setOnItemSelectedListener(brandSpinnerListener);
        // Attached after checkStockFilter has checked a button, so that initial check does not set
        // a pending filter.
        btnStck.setOnCheckedChangeListener(checkedChangeListener);
        cancelBtn.setOnClickListener(v -> onFilterCancel(dialog, v));
        submitBtn.setOnClickListener(v -> onFilterSubmit(dialog, spinnerCategory, spinnerBrand, btnStck, v));
        dialog.show();
    }


    /**
     * Request code 81 gives the quantity label; every other code, including the 82 used by the
     * list, gives the stock label.
     */
    private String quantityLabel(int position) {
        return (position == 81) ?
                getSFAFragmentActivity().getString(R.string.quantity) :
                getSFAFragmentActivity().getString(R.string.stock);
    }

    private List<String> reasonNames(List<ReasonEntry> reasonList) {
        List<String> reasonNames = new ArrayList<>();
        for (ReasonEntry reason : reasonList) {
            reasonNames.add(reason.getReasonName());
        }
        return reasonNames;
    }

    /**
     * Passes the retailer code and name along with fixed values and the "Stock Take" screen type
     * to the summary screen.
     */
    private void openSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", retailerName);
        bundle.putInt("NewRetailer", 3);
        bundle.putBoolean("isNpdProductsSelected", true);
        bundle.putString("screenType", "Stock Take");
        FragmentNavigator
                .getInstance()
                .navigateWithBundleAndBackStack(ScreenType.RETAILER_ORDER_BOOKING_SUMMARY,
                        true,
                        getSFAFragmentActivity(),
                        bundle);
    }


    /**
     * Looks up the screen's views, hides the tax-scheme and stock-take brand sections, and sets
     * the total label with the currency symbol. It also sets the shared selected filter to today's
     * date. It must run before restoreOrInit, which uses the recycler view and the empty-text
     * view.
     */
    private void bindViews(View layout) {
        mainBrandSpinner = layout
                .findViewById(R.id.spinner_mian_brand);
        LinearLayout layoutTaxSch = layout
                .findViewById(R.id.tax_scheme_layout);
        layoutTaxSch.setVisibility(View.GONE);
        orderBookingLayout = layout
                .findViewById(R.id.orderbooking_layout);
        LinearLayout brandBtnLayout = layout
                .findViewById(R.id.stocktake_brand_spinner_layout);
        brandBtnLayout.setVisibility(View.GONE);
        emptyTagText = layout
                .findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountText = layout
                .findViewById(R.id.order_count_txt);
        orderTotalText = layout
                .findViewById(R.id.order_total_txt);
        instockCountText = layout
                .findViewById(R.id.instock_count_txt);
        instockText = layout
                .findViewById(R.id.instock_text);
        productRecyclerView = layout
                .findViewById(R.id.orderbooking_recyclerview);
        Button submitButton = layout
                .findViewById(R.id.orderbooking_submit_btn);
        TextView totalTxt = layout
                .findViewById(R.id.tv_total_label);
        totalTxt.setText(getString(R.string.total_u20b9) + " " + AppUtils
                .getInstance()
                .getCurrencySymbol() + " ");
        productRecyclerView
                .setLayoutManager(new LinearLayoutManager(
                        getActivity()));
        SalesHelper
                .getInstance()
                .setSelectedFilter(DateUtils.getCurrentDate());
        submitButton.setOnClickListener(this);
        TextView outletname = layout
                .findViewById(R.id.outlet_name);
        outletname.setText(prefManager.getString("PREF_CUSTOMER_NAME"));
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        isRemarksFocused = hasFocus;
    }

    /**
     * Cancel discards the dialog's typed input and clears every dialog flag, leaving the product
     * unchanged.
     */
    private void onQtyCancel(Dialog qtyDialog, View view) {
        qtyDialog.dismiss();
        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredRemarks = "";
        isRemarksFocused = false;
        enteredUom = -1;
        enteredQty = "";
    }


    /**
     * Acts on the hardware Enter key or the IME Done action and ignores other actions. It always
     * returns false, so the event is not reported as consumed.
     */
    private boolean onQtyEditorAction(
            Spinner spinnerUOM,
            EditText againQtyEdt,
            OrderProduct mlOrderBooking,
            EditText remarksEdt,
            int position,
            int requestCode,
            Dialog qtyDialog,
            TextView v,
            int entryCode,
            KeyEvent keyEvent
    ) {
        if (((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                (entryCode == EditorInfo.IME_ACTION_DONE)) {
            String selectedUom = "";
            try {
                selectedUom = spinnerUOM.getSelectedItem()
                        .toString();
            } catch (Exception ex) {
                SalesHelper
                        .getInstance()
                        .logException(logTag,
                                "setOnSubmitClick: " + ex.getMessage(),
                                ex);
            }
            validateAndApplyQty(againQtyEdt,
                    mlOrderBooking,
                    selectedUom,
                    remarksEdt,
                    position,
                    requestCode,
                    qtyDialog
            );
        }
        return false;
    }


    /**
     * Button path with the same unit handling as onQtyEditorAction.
     */
    private void onQtySubmit(
            Spinner spinnerUOM,
            EditText againQtyEdt,
            OrderProduct mlOrderBooking,
            EditText remarksEdt,
            int position,
            int requestCode,
            final Dialog qtyDialog,
            View v
    ) {
        String uomDesc = "";
        try {
            uomDesc = spinnerUOM.getSelectedItem()
                    .toString();
        } catch (Exception ex) {
            SalesHelper
                    .getInstance()
                    .logException(logTag,
                            "setOnSubmitClick: " + ex.getMessage(),
                            ex);
        }
        validateAndApplyQty(againQtyEdt,
                mlOrderBooking,
                uomDesc,
                remarksEdt,
                position,
                requestCode,
                qtyDialog
        );
    }

    /**
     * Runs on an io thread. The old orderList is cleared in place before the reference is
     * replaced, so anything still holding the old list sees it empty. selectedItems is replaced by
     * the lines already stored for this retailer, and the single TRUE emission only signals
     * completion.
     */
    private void loadFromDb(ObservableEmitter emitter) {
        if (orderList != null) {
            orderList.clear();
        }
        orderList = dbHelper
                .loadStockTakeProducts(
                        prefManager
                                .getString("PREF_DISTRCODE"),
                        prefManager
                                .getString("PREF_SALESMANCODE"),
                        prefManager
                                .getString("PREF_ROUTECODE"),
                        retailerCode
                );


        selectedItems = dbHelper.loadPendingOrderLines(
                prefManager
                        .getString("PREF_DISTRCODE"),
                prefManager
                        .getString("PREF_SALESMANCODE"),
                prefManager
                        .getString("PREF_ROUTECODE"),
                retailerCode
        );
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    private void onFilterCancel(
            final Dialog dialog,
            View v
    ) {
        closeFilterDialog(dialog);
    }

    private void onFilterSubmit(
            final Dialog dialog,
            Spinner spinnerCategory,
            Spinner spinnerBrand,
            RadioGroup btnStck,
            View v
    ) {
        applyFilter(dialog,
                spinnerCategory,
                spinnerBrand,
                btnStck
        );
    }

    /**
     * Main-thread completion: hides progress, rebuilds the list from the newly loaded data and
     * sets up the brand spinner.
     */
    private void onDataLoaded(Object data) {
        AppUtils.getInstance().dismissProgress();
        refreshData();
        setupBrandSpinner();
    }


    /**
     * Being static, it cannot touch fragment state: it hides progress and logs the error, leaving
     * the list as it was.
     */
    private static void onDataError(Throwable error) {
        AppUtils.getInstance().dismissProgress();
        SalesHelper
                .getInstance()
                .logError("DisposableManager",
                        "loadDataFromDB ==>>" + error);
    }

    /**
     * Both row-tap handlers open the dialog with code 82, the stock-check branch.
     */
    private void onItemClick(View view, int position) {
        showQuantityDialog(position, 82);
    }

    private void onItemQuantityClick(View view, int position) {
        showQuantityDialog(position, 82);
    }

    /**
     * Returns true to report the long press as handled.
     */
    private boolean onItemLongClick(View view, int position) {
        showReasonDialog(position);
        return true;
    }


    /**
     * Shows a progress message, runs loadFromDb on the io scheduler and delivers the result on the
     * main thread, registering the subscription with DisposableManager. onDataLoaded or
     * onDataError then dismisses the progress message.
     */
    public void loadDataAsync() {
        AppUtils.getInstance().showProgress(getActivity(), getResources().getString(R.string.MSG_LOADING));

        Observable<Object> source = createLoadSource();
        DisposableManager.add(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, StockTakeFragment::onDataError)
        );
    }


    /**
     * Uses the "voiceTxt" extra of a successful result as a name filter, and an empty text changes
     * nothing. Unlike typed search, the text is not uppercased and the badge is not refreshed.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalesHelper
                        .getInstance()
                        .logInfo(logTag, "onActivityResult 1 : " + data.getStringExtra(
                                "voiceTxt"));
                String query = data.getStringExtra("voiceTxt");
                if (query.length() > 0) {
                    if (productAdapter != null) {
                        productAdapter.filterByName(query);
                    }
                    searchText = query;
                }
            }
        } else {
            SalesHelper
                    .getInstance()
                    .logInfo(logTag, "onActivityResult: " + data);

        }
    }


    /**
     * Publishes the coordinates as the shared labels, clears them again when both are "0.0", and
     * saves positive coordinates to preferences.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper
                .getInstance()
                .setPrimaryLabel(String.valueOf(location
                        .getLatitude()));
        SalesHelper
                .getInstance()
                .setSecondaryLabel(String.valueOf(location
                        .getLongitude()));
        clearLocationPrefs();
        saveLocation(location);
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationStop() {

    }

    /**
     * Replaces the item's action view on every call and shows the adapter's item count, or "00"
     * when there is no adapter or it is empty.
     */
    public void updateCountBadge(Menu menu) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.all_prod_count);
            item.setActionView(R.layout.coverage_msg);
            TextView tv = (TextView) item
                    .getActionView()
                    .findViewById(R.id.coverage_txt);
            if (productAdapter != null &&
                    productAdapter.getItemCount() > 0) {
                tv.setText(String.valueOf(productAdapter.getItemCount()));
            } else {
                tv.setText("00");
            }
        }
    }

    /**
     * The submit button needs at least one accepted line; the stock take is saved before the
     * summary screen is opened.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderbooking_submit_btn) {
            if (selectedItems.isEmpty()) {
                MessageUtils
                        .showSnackbar(getSFAFragmentActivity(),
                                orderBookingLayout,
                                getString(R.string.err_no_valid_stock),
                                Snackbar.LENGTH_LONG);
            } else {

                saveOrders();
                openSummary();
            }
        }
    }


    /**
     * Maps a radio id to a filter: the non-zero and zero buttons map to their types, and any other
     * id, including -1 for nothing checked, maps to ALL_PRODUCTS. isCommit decides whether the
     * result is applied or only kept as pending.
     */
    void setStockFilter(int filterStock, boolean isCommit) {
        FilterType filterType;
        if (filterStock == R.id.non_zero_btn) {
            filterType = FilterType.NON_ZERO_PRODUCTS;
        } else if (filterStock == R.id.zero_btn) {
            filterType = FilterType.ZERO_PRODUCTS;
        } else {
            filterType = FilterType.ALL_PRODUCTS;
        }
        if (isCommit) {
            committedStockFilter = filterType;
        } else {
            pendingStockFilter = filterType;
        }
    }


    /**
     * Counts products whose stock-check quantity is above zero and sums their stock value. For
     * example, quantities 2, 0 and 1 with values 50.00, 10.00 and 12.50 give a count of 2 and a
     * total of "62.50"; Locale.ENGLISH keeps the dot as decimal separator. Null views are skipped.
     */
    protected void updateTotals(
            List<OrderProduct> list, TextView countTxt,
            TextView totalTxt) {
        double grandTotal = 0;
        int orderedProducts = 0;
        if (list != null && !list.isEmpty()) {
            for (OrderProduct item : list) {
                if (item.getStockCheckQty() > 0) {
                    grandTotal += item.getStockOrderValue()
                            .doubleValue();
                    orderedProducts = orderedProducts + 1;
                }
            }
        }
        if (countTxt != null) {
            countTxt.setText(String.valueOf(orderedProducts));
        }
        if (totalTxt != null) {
            totalTxt.setText(String.format(Locale.ENGLISH, "%.2f", grandTotal));
        }
    }


    /**
     * Checks run in order: a unit must be chosen; the quantity text must be present and numeric; a
     * unit for which isDecimalUom is false must get a whole number (2.5 gives 2.5 % 1 = 0.5 and is
     * rejected); the computed weight must be a whole number not below zero; and the converted
     * quantity must not be negative. Only then does applyQuantity run. Each failure leaves the
     * dialog open with a field error or a snackbar on the dialog.
     */
    public void validateAndApplyQty(
            EditText againQtyEdt,
            OrderProduct orderProduct,
            String selectedUom,
            EditText remarksEdt,
            final int position,
            final int requestCode,
            final Dialog qtyDialog
    ) {
        boolean emptyQty = "".equals(againQtyEdt.getText().toString());
        if (!selectedUom.isEmpty()) {
            if (!emptyQty) {
                // Text such as "." or "-" is not a number and is reported as a quantity error.
                double enteredQty;
                try {
                    enteredQty = Double.parseDouble(againQtyEdt.getText().toString());
                } catch (NumberFormatException e) {
                    againQtyEdt.setError(getString(R.string.error_quantity));
                    return;
                }
                double enteredWt = helper.calculateWeight(orderProduct, selectedUom, enteredQty);
                if (!helper.isDecimalUom(selectedUom) && (enteredQty % 1 != 0
                )) {
                    MessageUtils
                            .showSnackbar(getSFAFragmentActivity(),
                                    anchorView,
                                    getResources().getString(
                                            R.string.decimal_quailty
                                    ) + " (" + selectedUom + ") "
                                            + getResources().getString(
                                            R.string.quantity
                                    ),
                                    Snackbar.LENGTH_LONG);
                } else if (enteredWt < 0 || enteredWt %
                        1 != 0) {
                    MessageUtils
                            .showSnackbar(getSFAFragmentActivity(),
                                    anchorView,
                                    getString(
                                            R.string.error_weight
                                    ),
                                    Snackbar.LENGTH_LONG);
                } else {
                    double enteredEaches = helper.convertQuantity(
                            orderProduct,
                            selectedUom,
                            enteredQty
                    );
                    // A converted value of 0 is accepted, so a count of zero passes and then
                    // removes the stored row in applyQuantity.
                    if (enteredEaches >= 0) {
                        applyQuantity(enteredQty,
                                orderProduct,
                                selectedUom,
                                remarksEdt.getText()
                                        .toString(),
                                position,
                                requestCode,
                                qtyDialog
                        );
                    } else {
                        MessageUtils
                                .showSnackbar(getSFAFragmentActivity(),
                                        anchorView,
                                        getString(
                                                R.string.error_weight_less_than_prod
                                        ) + orderProduct
                                                .getNetWeight() + " " + orderProduct
                                                .getWeightType(),
                                        Snackbar.LENGTH_LONG);
                    }
                }
            } else {
                againQtyEdt
                        .setError(getString(R.string.error_quantity));
            }
        } else {
            MessageUtils
                    .showSnackbar(getSFAFragmentActivity(),
                            anchorView,
                            getString(R.string.error_uom),
                            Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Changes reported through this callback refresh the count and total from the list passed in.
     */
    @Override
    public void onItemsChanged(List<OrderProduct> updatedOrders) {
        updateTotals(updatedOrders, orderCountText, orderTotalText);
    }

    /**
     * setRetainInstance(true) keeps this object and its fields across configuration changes, so
     * values such as stockTakeId survive alongside the bundle. Retailer code and name come from
     * the arguments and stay null without them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoScreenCount(screenCode);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        dbHelper = ProductDbHelper
                .getInstance(getActivity());
        prefManager = AppPreferences.getInstance();
        if (getArguments() != null) {
            retailerCode = getArguments().getString(
                    "retailerCode");
            retailerName = getArguments().getString(
                    "retailerName");

        }
    }

    /**
     * Rebuilds the menu with favorite and voice search hidden, filter shown and the count badge
     * filled. The hidden favorite item still gets the icon for the stored flag of screenCode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        optionsMenu = menu;
        MenuItem item = menu.findItem(R.id.favorite);
        MenuItem voiceSearch = menu
                .findItem(R.id.product_voice_search);
        voiceSearch.setVisible(false);
        final MenuItem filter = menu.findItem(R.id.product_filter);
        filter.setEnabled(true);
        filter.setVisible(true);
        item.setVisible(false);
        boolean isFavorite = dbHelper
                .hasRowByKey(screenCode);
        if (isFavorite) {
            item.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item.setIcon(R.drawable.ic_favorite_star);
        }
        final MenuItem searchBar = menu.findItem(R.id
                .product_search);
        final SearchView searchView = (SearchView) searchBar
                .getActionView();
        updateCountBadge(menu);
        searchView
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    // Each keystroke filters at once.
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        applySearchText(newText);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchView.clearFocus();
                        searchText = "";
                        return true;
                    }
                });
        // Replays a saved search: setQuery fires onQueryTextChange, which refilters, and because
        // submit is true onQueryTextSubmit then clears searchText.
        if (!TextUtils.isEmpty(searchText)) {
            String query = searchText;
            searchBar.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(
                        R.layout.fragment_order_booking, container,
                        false
                );
    }

    /**
     * The two item checks run independently. The favorite toggle reads the stored flag, flips the
     * icon, deletes the report row for screenCode, then writes the flag with its new value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.product_filter) {
            showFilterOptions();
        }
        if (item.getItemId() == R.id
                .favorite) {
            boolean isFavorite = dbHelper
                    .hasRowByKey(screenCode);
            if (!isFavorite) {

                item.setIcon(R.drawable.ic_favorite_star_fill);
                dbHelper.deleteReport(screenCode);
                dbHelper.updateFlaggedRecord(screenCode, true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);

                dbHelper.deleteReport(screenCode);
                dbHelper.updateFlaggedRecord(screenCode, false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The quantity-dialog fields, the filter-dialog flag and a serializable orderList are
        // written only while a quantity dialog position is set.
        if (qtyPosition != -1) {
            outState.putInt("qty_position", qtyPosition);
            outState.putBoolean(
                    "is_qty_dialog_showing",
                    isQtyDialogShowing
            );
            outState.putString("entered_qty", enteredQty);
            outState.putBoolean(
                    "is_remarks_focused",
                    isRemarksFocused
            );
            outState.putInt("entered_uom", enteredUom);
            outState.putString(
                    "entered_remarks",
                    enteredRemarks
            );
            outState.putBoolean(
                    "is_filter_dialog_showing",
                    isFilterDialogShowing
            );
            outState.putSerializable(
                    "orderlist",
                    (Serializable) orderList
            );
        }
        // The lists and the adapter's full item list are written only when selectedItems has
        // entries; otherwise a restore keeps whatever lists the fragment already holds.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            outState.putParcelableArrayList(
                    "qtyList",
                    (ArrayList<? extends Parcelable>) selectedItems
            );
            outState.putParcelableArrayList(
                    "order_booking_list",
                    (ArrayList<? extends Parcelable>) orderList
            );
            outState.putParcelableArrayList(
                    "search_list",
                    (ArrayList<? extends Parcelable>) productAdapter
                            .getAllItems()
            );
        }
        // Text filters are written only when non-empty, so an empty value restores as the field's
        // current value.
        if (brand.length() > 0) {
            outState.putString("brand_text", brand);
        }
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }
        if (category.length() > 0) {
            outState.putString(
                    "category_text",
                    category
            );
        }
        if (schemePosition != -1) {
            outState.putBoolean(
                    "is_scheme_dialog_showing",
                    isSchemeDialogShowing
            );
            outState.putInt("scheme_position", schemePosition);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismisses any progress message when the screen stops.
     */
    @Override
    public void onStop() {
        AppUtils.getInstance().dismissProgress();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(screenCode);
        final MainActivity activity = ((MainActivity) getSFAFragmentActivity());
        activity.updateToolbar();
        new ActivityLauncher<>(
                new IntentLoaderFactory(),
                this
        );



        // Views are bound before restoreOrInit uses them, and the in-stock views are hidden after
        // the restore.
        bindViews(view);
        restoreOrInit(savedInstanceState);
        instockText.setVisibility(View.GONE);
        instockCountText.setVisibility(View.GONE);

    }



    /**
     * Static entry point that forwards to the private editor-action handler with the same
     * arguments and returns its result.
     */
    static boolean qtyEditorAction(StockTakeFragment fragment, Spinner spinnerUOM, EditText againQtyEdt,
            OrderProduct mlOrderBooking, EditText remarksEdt, int position, int requestCode, Dialog qtyDialog,
            TextView v, int entryCode, KeyEvent keyEvent) {
        return fragment.onQtyEditorAction(spinnerUOM, againQtyEdt, mlOrderBooking, remarksEdt, position,
                requestCode, qtyDialog, v, entryCode, keyEvent);
    }
}
