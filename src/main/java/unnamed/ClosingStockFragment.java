/*
 * Fragment where a user records closing stock for each product, in three kinds that a type code
 * selects: 81 for quantity with stock check, 118 for unsaleable and 119 for offer. On first
 * display, onViewCreated calls initViews and then restoreState, which schedules a load.
 * loadClosingStockSource reads products on the io scheduler, and onProductsLoaded receives them on
 * the main thread and passes them through displayProducts to bindProducts, which builds the
 * adapter. A row tap opens showQuantityDialog, whose submit runs submitQuantity, then
 * validateAndSave, then saveQuantity; saveQuantity updates the product, the adapter, qtyList and
 * the count and total. The submit button stores qtyList under an invoice number and opens the
 * summary screen. Dialog, filter and search state is kept in fields, written by
 * onSaveInstanceState and read back by restoreState.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Handles the submit button click, location updates and the voice-search result. onCreate calls
 * setRetainInstance(true), so field values survive configuration changes while the fragment
 * instance is retained.
 */
public class ClosingStockFragment extends BaseFragment implements View.OnClickListener, LocationCallback, IntentLauncher.ResultListener {
    private static final String TAG = OrderBookingFragment.class.getSimpleName();
    private List<String> brandNames;
    private TextView coverageCountText;
    private ActivityLauncher<Intent, ActivityResult> voiceLauncher;
    private String userType;
    private AppHelper productUtil;
    private View dialogLayout;
    private Menu optionsMenu;
    private AppUtils loadingHelper;
    private ClosingStockAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyTagText, countText, totalText;
    private ProductDbHelper dataStore;
    private AppPreferences prefs;
    private CoordinatorLayout rootLayout;
    /**
     * Products edited in this session, in edit order. saveQuantity removes any entry equal to the
     * product before appending it. saveClosingStock inserts this list, and onViewCreated creates
     * it when restoreState has not supplied one.
     */
    private ArrayList<OrderProduct> qtyList;
    private String brandText = "";
    private String categoryText = "";
    /**
     * Full product list shown by the adapter. bindProducts sorts it in place, and onProductsLoaded
     * clears the previous list object before replacing it.
     */
    private List<OrderProduct> orderList = new ArrayList<>();
    /**
     * Stays null until saveClosingStock either reuses a pending invoice number or generates a
     * UUID. It is then kept for later submits and passed to the summary screen.
     */
    private String invoiceNo = null;
    /**
     * Holds each load subscription so that onDestroy can dispose all of them.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Brand picker callback, used when the HierarchySelection config value is below 5. Its
     * positions follow brandNames, which has an extra "All Brands" entry at index 0.
     */
    private MessageUtils.PickerListener brandFilterListener = new MessageUtils.PickerListener() {
        @Override
        public void onItemSelected(int position, String brand) {
            brandText = brand;
            if (!brandList.isEmpty()) {
                // the first entry of the dialog list is "All Brands"
                int index = position - 1;
                // Position 0 ("All Brands") gives index -1, so brandCode keeps whatever value it
                // had. Position 3 gives index 2 and takes brandList.get(2), because loadBrandNames
                // builds both lists in the same order.
                if (index >= 0) {
                    brandCode = brandList.get(index).getBrandCode();
                }
            }
            // Any brand change resets the category to "All" before the adapter filter is
            // reapplied.
            categoryText = "All";
            refreshFilter();
            // Clearing the flag stops restoreState from reopening the picker after a configuration
            // change.
            isFilterDialogShowing = false;
        }
    };
    /**
     * Product filter callback, used when HierarchySelection is 5 or more. Unlike the brand picker,
     * it gets the code and the name directly.
     */
    private MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onFilterSelected(int position, String code, String name) {
            if (code != null && !code.isEmpty()) {
                brandCode = code;
                brandText = name;
            } else {
                // With an empty or null code, only the label changes to "All Brands", and
                // brandCode keeps its previous value.
                brandText = "All Brands";
            }
            categoryText = "All";
            refreshFilter();
            isFilterDialogShowing = false;
        }

        @Override
        public void onCancel() {
            // Cancel changes no filter; it only clears the flag that restoreState checks.
            isFilterDialogShowing = false;
        }
    };
    /**
     * onSaveInstanceState saves these flags, and restoreState uses them to reopen a dialog that
     * was open when the state was saved.
     */
    private boolean isQtyDialogShowing = false, isSchemeDialogShowing = false, isFilterDialogShowing = false, isRemarksFocused = false;
    /**
     * -1 means no quantity dialog is open. onSaveInstanceState writes the quantity-dialog fields
     * only when this is not -1.
     */
    private int qtyPosition = -1;
    /**
     * Type of the open quantity dialog (81, 118 or 119). restoreState passes it back to
     * showQuantityDialog.
     */
    private int qtyDialogType = 81;
    private int schemePosition = -1;
    /**
     * Text in the first quantity field, mirrored by its TextWatcher so it can be restored. Cancel
     * and save reset it to "".
     */
    private String enteredQty = "";
    private String enteredRemarks = "";
    /**
     * Spinner index chosen in the first UOM spinner. -1 means nothing was restored, and then
     * setupUomSpinner preselects the product's saved UOM.
     */
    private int enteredUom = -1;
    /**
     * Current search query, saved across configuration changes and put back into the SearchView by
     * onCreateOptionsMenu.
     */
    private String searchText = "";
    /**
     * Passed to applyFilter together with the brand text, brand code and category text.
     */
    private AppHelper.FilterType filterType = AppHelper.FilterType.ALL_PRODUCTS;
    private List<OrderProduct> brandList = new ArrayList<>();
    private String brandCode = "";
    private String distrCode = "";
    private String salesmanCode = "";

    /**
     * Counts products with a positive value in any of the six quantity fields and adds up their
     * order values. For example, A with quantity 2 and value 40.00, B with nothing, and C with
     * offer quantity 1 and value 10.50 give count "2" and total "50.50". A null or empty list
     * shows "0" and "0.00".
     */
    protected static void updateSummary(List<OrderProduct> list, TextView countView, TextView totalView) {
        double total = 0.0;
        int count;
        if (list != null && !list.isEmpty()) {
            total = 0.0;
            count = 0;
            for (OrderProduct product : list) {
                if (!(product.getQuantity() > 0.0) && !(product.getStockCheckQty() > 0.0)
                        && !(product.getUnSaleOrderQty() > 0.0) && !(product.getUnSaleOrderQty2() > 0.0)
                        && !(product.getOfferOrderQty() > 0.0) && !(product.getOfferOrderQty2() > 0.0)) {
                    // A product with all six quantities at zero or below adds neither to the count
                    // nor to the total.
                    continue;
                }
                total += product.getOrderValue().doubleValue();
                count++;
            }
        } else {
            count = 0;
        }
        if (countView != null) {
            countView.setText(String.valueOf(count));
        }
        if (totalView != null) {
            // Locale.US forces a '.' decimal separator whatever the device locale. onClick reads
            // this text back with Double.parseDouble to decide whether submit is allowed.
            totalView.setText(String.format(Locale.US, "%.2f", Double.valueOf(total)));
        }
    }

    /**
     * Checks the entered quantities in three stages before calling saveQuantity. First, each
     * quantity must be whole unless its UOM allows decimals. Second, the combined converted
     * quantity must be whole and not negative. Third, the sum of the two base quantities must not
     * be negative. Each failure shows a snackbar inside the dialog and leaves the dialog open.
     */
    private void validateAndSave(double qty, double qty2, OrderProduct product, String uom, String uom2,
            EditText remarksEdit, int position, Dialog dialog, int type) {
        double totalQty = productUtil.convertQuantity(product, uom, qty) + productUtil.convertQuantity(product, uom2, qty2);
        int baseQty = productUtil.convertToBaseQty(product, uom, qty);
        int baseQty2 = productUtil.convertToBaseQty(product, uom2, qty2);
        // && binds tighter than ||, so the check reads: (first UOM not decimal and qty fractional)
        // or (second UOM not decimal and qty2 fractional). For example, 1.5 in a non-decimal first
        // UOM fails here.
        if (!productUtil.isDecimalUom(uom) && qty % 1.0 != 0.0 || !productUtil.isDecimalUom(uom2) && qty2 % 1.0 != 0.0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), dialogLayout,
                    getResources().getString(R.string.decimal_quailty) + " (" + uom + ") "
                    + getResources().getString(R.string.quantity), Snackbar.LENGTH_LONG);
        } else if (!(totalQty < 0.0) && totalQty % 1.0 == 0.0) {
            // The base quantities from convertToBaseQty must sum to zero or more before anything
            // is written to the product.
            if (baseQty + baseQty2 >= 0) {
                saveQuantity(qty, qty2, product, uom, uom2, remarksEdit.getText().toString(), position, dialog, type);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), dialogLayout,
                        getString(R.string.error_weight_less_than_prod) + product.getNetWeight()
                        + " " + product.getWeightType(), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), dialogLayout, getString(R.string.error_weight), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Wraps the closing-stock query in an Observable, so the database read runs on the scheduler
     * chosen in fetchProducts.
     */
    private Observable<List<OrderProduct>> loadClosingStockSource() {
        return Observable.create(emitter -> {
            // A new list is built here on the background scheduler set in fetchProducts; the old
            // list is cleared in place by onProductsLoaded on the main thread.
            List<OrderProduct> loaded = dataStore.getClosingStockProducts(distrCode, salesmanCode, userType);
            for (int i = 0; i < loaded.size(); i++) {
                String defaultUom = productUtil.getDefaultUom(loaded.get(i));
                // A product with no quantity in a field gets the default UOM for that field, so
                // its dialog spinner starts on the default. Fields that already have a quantity
                // keep their stored UOM.
                if (loaded.get(i).getQuantity() == 0.0) {
                    loaded.get(i).setUomId(defaultUom);
                }
                if (loaded.get(i).getUnSaleOrderQty() == 0.0) {
                    loaded.get(i).setUnSaleUomId(defaultUom);
                }
                if (loaded.get(i).getOfferOrderQty() == 0.0) {
                    loaded.get(i).setOfferUomId(defaultUom);
                }
            }
            // Emits a new ArrayList, which is always a different object from orderList. This way
            // the clear() in onProductsLoaded can never empty the list being delivered.
            emitter.onNext(new ArrayList<>(loaded));
            emitter.onComplete();
        });
    }

    /**
     * Collects the UOM group ids from the UOM master for this group, plus the product's additional
     * UOMs. It returns true when that combined list has at most one entry and false otherwise. For
     * example, one master row and no additional UOMs gives true, and toggleSecondQtyLayout then
     * hides the second row.
     */
    private boolean hasSingleUom(String uomGroupId, OrderProduct product) {
        ArrayList<String> uomGroupIds = new ArrayList<>();
        List<OrderProduct> uomList = dataStore.getUomMasterList(uomGroupId, "m_Vansales_UomMaster");
        boolean single = false;
        for (int i = 0; i < uomList.size(); i++) {
            uomGroupIds.add(uomList.get(i).getUomGroupId());
        }
        uomGroupIds.addAll(productUtil.getAdditionalUoms(product));
        return uomGroupIds.size() <= 1 ? true : single;
    }

    /**
     * Starts the voice activity with request code 600 and registers this fragment as the listener,
     * so the result arrives in onResult.
     */
    private void launchVoiceSearch() {
        Intent intent = new Intent(getActivity(), VoiceToStringActivity.class);
        voiceLauncher.launch(intent, 600, this);
    }

    // type 81: quantity / stock check, 118: unsaleable, 119: offer
    private void showQuantityDialog(int position, int type) {
        // A new dialog is built on every call. It cannot be dismissed by a touch outside or by
        // back, so it closes only through cancel or a successful saveQuantity.
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.quantity_with_two_uom_dialog);
        // Edits are written to this orderList element, so the adapter rows and updateSummary see
        // the new values.
        OrderProduct product = orderList.get(position);
        dialogLayout = dialog.findViewById(R.id.qty_dialog_layout);
        TextView titleText = (TextView) dialog.findViewById(R.id.qty_dialog_title);
        TextView lineTotalText = (TextView) dialog.findViewById(R.id.line_tot_price_txt);
        TextView soqText = (TextView) dialog.findViewById(R.id.qty_soq_txt);
        TextView sihText = (TextView) dialog.findViewById(R.id.qty_sih_txt);
        TextView quantityLabel = (TextView) dialog.findViewById(R.id.tvQuantity);
        EditText qtyEdit = (EditText) dialog.findViewById(R.id.qty_edt);
        EditText qty2Edit = (EditText) dialog.findViewById(R.id.qty2_edt);
        Button submitButton = (Button) dialog.findViewById(R.id.qty_submit_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.qty_cancel_btn);
        Spinner uomSpinner = (Spinner) dialog.findViewById(R.id.spinner_uom);
        Spinner uom2Spinner = (Spinner) dialog.findViewById(R.id.spinner_uom2);
        EditText remarksEdit = (EditText) dialog.findViewById(R.id.edt_remarks);
        LinearLayout stockLayout = (LinearLayout) dialog.findViewById(R.id.stock_layout);
        LinearLayout secondQtyLayout = (LinearLayout) dialog.findViewById(R.id.quantity_2_layout);
        stockLayout.setVisibility(View.VISIBLE);
        titleText.setText(product.getProdShortName());
        sihText.setText(String.valueOf(getResources().getString(R.string.soh) + " : "
                + orderList.get(position).getStockInHand()));
        soqText.setText(String.valueOf(getResources().getString(R.string.soq) + " : "
                + orderList.get(position).getSuggestedQty()));
        // The stock-in-hand and suggested-quantity texts are filled in but stay hidden.
        soqText.setVisibility(View.GONE);
        sihText.setVisibility(View.GONE);
        String uomGroupId = product.getUomGroupId();
        String defaultUomid = product.getDefaultUomid();
        String stockDefaultUOMId = product.getStockDefaultUOMId();
        // The type decides which product fields seed the two UOM spinner and quantity pairs. The
        // first pair uses the default UOM and the second uses the stock default UOM as fallbacks.
        if (type == 81) {
            // The saved UOM is preselected only when no spinner index was restored. Otherwise
            // restoreUomSelection below is given the restored index.
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(defaultUomid, product.getUomId()), uomSpinner, enteredUom == -1);
            // Leaves the field empty when the stored quantity is zero, because setQuantityText
            // writes only positive values.
            setQuantityText(product.getQuantity(), qtyEdit);
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(stockDefaultUOMId, product.getStockUomId()), uom2Spinner, enteredUom == -1);
            setQuantityText(product.getStockCheckQty(), qty2Edit);
            toggleSecondQtyLayout(uomGroupId, product, secondQtyLayout);
            quantityLabel.setText(getActivity().getString(R.string.quantity));
        } else if (type == 118) {
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(defaultUomid, product.getUnSaleUomId()), uomSpinner, enteredUom == -1);
            setQuantityText(product.getUnSaleOrderQty(), qtyEdit);
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(stockDefaultUOMId, product.getUnSaleUomId2()), uom2Spinner, enteredUom == -1);
            setQuantityText(product.getUnSaleOrderQty2(), qty2Edit);
            toggleSecondQtyLayout(uomGroupId, product, secondQtyLayout);
            quantityLabel.setText(getActivity().getString(R.string.quantity));
        } else if (type == 119) {
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(defaultUomid, product.getOfferUomId()), uomSpinner, enteredUom == -1);
            setQuantityText(product.getOfferOrderQty(), qtyEdit);
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(stockDefaultUOMId, product.getOfferUomId2()), uom2Spinner, enteredUom == -1);
            setQuantityText(product.getOfferOrderQty2(), qty2Edit);
            toggleSecondQtyLayout(uomGroupId, product, secondQtyLayout);
            quantityLabel.setText(getActivity().getString(R.string.quantity));
        } else {
            setupUomSpinner(product, uomGroupId, productUtil.resolveUom(defaultUomid, product.getStockUomId()), uomSpinner, enteredUom == -1);
            setQuantityText(product.getStockCheckQty(), qtyEdit);
            quantityLabel.setText(getActivity().getString(R.string.stock));
        }
        // Restored input is applied after the product's stored values, so after a rotation the
        // half-typed quantity and remarks take precedence.
        productUtil.restoreUomSelection(enteredUom, uomSpinner);
        productUtil.restoreQuantity(enteredQty, qtyEdit);
        remarksEdit.setText(productUtil.resolveRemarks(enteredRemarks, product));
        productUtil.restoreFocus(isRemarksFocused, remarksEdit);
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Remarks are mirrored into a field so that onSaveInstanceState can keep unsaved
                // text.
                enteredRemarks = editable.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Focus is tracked so that restoreFocus can put it back on the remarks field after a
        // rotation.
        remarksEdit.setOnFocusChangeListener((v, hasFocus) -> isRemarksFocused = hasFocus);
        // Places the cursor after any prefilled quantity.
        qtyEdit.setSelection(qtyEdit.getText().toString().length());
        qtyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the line total from the first quantity and first UOM only. The second
                // quantity does not appear in this live figure.
                enteredQty = editable.toString();
                double qty = productUtil.parseQuantity(qtyEdit);
                double value = productUtil.calculateValue(product, uomSpinner.getSelectedItem().toString(), qty);
                lineTotalText.setText(String.format(Locale.US, "%.2f", Double.valueOf(value)));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
                // The spinner index is kept so that restoreUomSelection can reselect it when the
                // dialog is rebuilt.
                enteredUom = pos;
                double qty = productUtil.readQuantity(qtyEdit);
                double value = productUtil.calculateValue(product, uomSpinner.getSelectedItem().toString(), qty);
                lineTotalText.setText(String.format(Locale.US, "%.2f", Double.valueOf(value)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Cancel discards the input and resets every dialog field to its idle value, leaving the
        // product unchanged.
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            isQtyDialogShowing = false;
            qtyPosition = -1;
            enteredUom = -1;
            enteredQty = "";
            enteredRemarks = "";
            isRemarksFocused = false;
        });
        // Shows the line total straight away when the field was prefilled from a stored or
        // restored quantity.
        showLineTotal("".equals(qtyEdit.getText().toString()), qtyEdit, product, uomSpinner, lineTotalText);
        qtyEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Submits on an Enter key event or the Done action. Returning false leaves the event
            // unconsumed, so the default editor-action handling still runs.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                submitQuantity(qtyEdit, qty2Edit, product, uomSpinner, uom2Spinner, remarksEdit, position, dialog, type);
            }
            return false;
        });
        submitButton.setOnClickListener(v -> submitQuantity(qtyEdit, qty2Edit, product, uomSpinner, uom2Spinner,
                remarksEdit, position, dialog, type));
        // The soft keyboard is forced open after the dialog is shown, with focus on the first
        // quantity field.
        dialog.show();
        qtyEdit.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Setting these last records the open dialog's row and type, so onSaveInstanceState can
        // save them for restoreState.
        isQtyDialogShowing = true;
        qtyPosition = position;
        qtyDialogType = type;
    }

    /**
     * An empty field counts as 0.0, and "2.5" gives 2.5. Text that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    private double getEnteredQuantity(EditText text) {
        return text.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(text.getText().toString());
    }

    /**
     * Returns the selected item's text, or "" when that text is empty. The spinner must have a
     * selected item.
     */
    private String getSelectedUom(Spinner spinner) {
        return !"".equalsIgnoreCase(spinner.getSelectedItem().toString()) ? spinner.getSelectedItem().toString() : "";
    }

    /**
     * Passes the invoice number set by saveClosingStock, along with the distributor and salesman
     * codes, to the summary screen. A failed navigation is only logged.
     */
    private void openSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("invoiceNo", invoiceNo);
        bundle.putString("distrCode", distrCode);
        bundle.putString("salesmanCode", salesmanCode);
        ScreenType screenType = ScreenType.CLOSING_STOCK_SUMMARY;
        if (!FragmentNavigator.getInstance().navigate(screenType, true, getSFAFragmentActivity(), bundle)) {
            SalesHelper.getInstance().logError("CLOSING_STOCK_SUMMARY", "Error in creating fragment");
        }
    }

    /**
     * Reads the distributor and salesman codes that the load and save steps use. It also resets
     * the shared brand, category, sort and filter indexes to -1 for this screen.
     */
    private void initViews(View view) {
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.closing_stock_layout);
        emptyTagText = (TextView) view.findViewById(R.id.closing_stock_empty_tag_txt);
        countText = (TextView) view.findViewById(R.id.closing_stock_count_txt);
        totalText = (TextView) view.findViewById(R.id.closing_stock_total_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.closing_stock_recyclerview);
        Button submitButton = (Button) view.findViewById(R.id.cls_stock_submit_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        submitButton.setOnClickListener(this);
        // This must run before restoreState starts a load, which queries by these codes.
        distrCode = prefs.getString("PREF_DISTRCODE");
        salesmanCode = prefs.getString("PREF_SALESMANCODE");
        SalesHelper.getInstance().setSelectedBrandIndex(-1);
        SalesHelper.getInstance().setSelectedCategoryIndex(-1);
        SalesHelper.getInstance().setSelectedSortIndex(-1);
        SalesHelper.getInstance().setSelectedFilterIndex(-1);
    }

    /**
     * Refreshes the product-count badge from the adapter's item count and shows "00" when there
     * are none. If the badge view does not exist yet, it is created through updateCountMenu.
     */
    private void onCountChanged() {
        if (coverageCountText != null) {
            ClosingStockAdapter currentAdapter = adapter;
            if (currentAdapter != null && currentAdapter.getItemCount() > 0) {
                coverageCountText.setText(String.valueOf(adapter.getItemCount()));
            } else {
                coverageCountText.setText("00");
            }
        } else {
            updateCountMenu(optionsMenu);
        }
    }

    /**
     * Sorts orderList in place and builds a new adapter only when the list has items. With an
     * empty list the adapter field is left as it was, and setupAdapter shows the empty message
     * instead.
     */
    private void bindProducts() {
        List<OrderProduct> products = this.orderList;
        if (products != null && !products.isEmpty()) {
            Collections.sort(this.orderList);
            adapter = new ClosingStockAdapter(getActivity(), this.orderList);
        }
        loadBrandNames();
        setupAdapter();
        updateSummary(this.orderList, countText, totalText);
    }

    /**
     * Puts "All Brands" at index 0, so brandNames index i+1 matches brandList index i.
     * brandFilterListener relies on this when it subtracts 1.
     */
    private void loadBrandNames() {
        brandNames = new ArrayList<>();
        brandNames.add("All Brands");
        brandList = dataStore.getBrandList(distrCode, prefs.getString("PREF_CMP_CODE"), "m_Products");
        for (OrderProduct product : brandList) {
            brandNames.add(product.getBrandName());
        }
    }

    /**
     * The progress dialog opened here is closed by displayProducts, by either error path, or by
     * onStop.
     */
    private void showLoadingAndFetch() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        fetchProducts();
    }

    /**
     * The database read runs on the io scheduler and the results are handled on the main thread.
     * The Disposable is kept so that onDestroy can cancel a load that is still running.
     */
    private void fetchProducts() {
        Disposable subscription = loadClosingStockSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<OrderProduct>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged, the progress dialog is closed and a
                        // no-data toast is shown. orderList is left unchanged.
                        SalesHelper.getInstance().logError(TAG, e.toString());
                        AppUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<OrderProduct> list) {
                        onProductsLoaded(list);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Attaches the adapter and its row callbacks only when there are products; otherwise it shows
     * the empty message. In both cases it refreshes the count badge.
     */
    private void setupAdapter() {
        if (!orderList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            // Each row action opens the same dialog with a different type: 81 for quantity, 118
            // for unsaleable and 119 for offer.
            adapter.setOnQuantityClickListener((view, position) -> showQuantityDialog(position, 81));
            adapter.setOnUnSaleClickListener((view, position) -> showQuantityDialog(position, 118));
            adapter.setOnOfferClickListener((view, position) -> showQuantityDialog(position, 119));
            adapter.setOnCountChangeListener(() -> onCountChanged());
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
        updateCountMenu(optionsMenu);
    }

    /**
     * Fills the spinner with the UOM master names plus the product's additional UOMs. A parallel
     * list of group ids is built for matching. Preselection compares selectedUom against the group
     * ids and does not stop at the first hit, so the last match wins. For example, ids [A, B, B]
     * with B selected leave index 2 chosen.
     */
    private void setupUomSpinner(OrderProduct product, String uomGroupId, String selectedUom, Spinner spinner,
            boolean selectSaved) {
        ArrayList<String> uomNames = new ArrayList<>();
        ArrayList<String> uomGroupIds = new ArrayList<>();
        List<OrderProduct> uomList = dataStore.getUomMasterList(uomGroupId, "m_Vansales_UomMaster");
        int i = 0;
        for (int j = 0; j < uomList.size(); j++) {
            uomNames.add(uomList.get(j).getDefaultUomid());
            uomGroupIds.add(uomList.get(j).getUomGroupId());
        }
        uomGroupIds.addAll(productUtil.getAdditionalUoms(product));
        uomNames.addAll(productUtil.getAdditionalUoms(product));
        ArrayAdapter<String> uomAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                android.R.layout.simple_spinner_item, uomNames);
        uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(uomAdapter);
        if (selectSaved) {
            for (; i < uomGroupIds.size(); i++) {
                if (String.valueOf(uomGroupIds.get(i)).equals(selectedUom)) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * With a saved bundle, the lists and dialog state are restored and rebound right away. Without
     * one, the first load is posted 100 ms later on the main looper, and its exceptions are logged
     * only while a debugger is attached. Either way, the saved filter is then reapplied and any
     * open dialog is reopened.
     */
    @SuppressWarnings("unchecked")
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // onSaveInstanceState always writes "orderlist". restoreLists below replaces it when
            // "order_booking_list" is also present.
            orderList = (ArrayList<OrderProduct>) SalesHelper.getSerializable(bundle, "orderlist");
            restoreDialogState(bundle);
            restoreLists(bundle);
            restoreFilterState(bundle);
            // Rebinding here creates the adapter before applyFilter and the dialog reopening below
            // use it.
            bindProducts();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    showLoadingAndFetch();
                } catch (Exception e) {
                    if (Debug.isDebuggerConnected()) {
                        SalesHelper.getInstance().logException(TAG, "run: " + e.getMessage(), e);
                    }
                }
            }, 100L);
        }
        // In the delayed-load path the new adapter is built only when the load finishes, so at
        // this point the filter reaches only an adapter that already exists.
        ClosingStockAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.applyFilter(filterType, brandText, brandCode, categoryText);
        }
        // Reopens the quantity dialog for the saved row with its saved type, then returns, so the
        // filter dialog is not reopened in that case.
        if (isQtyDialogShowing) {
            int position = qtyPosition;
            if (position != -1) {
                // The saved type is passed back, so an unsaleable or offer dialog reopens as that
                // kind and not as type 81.
                showQuantityDialog(position, qtyDialogType);
                return;
            }
        }
        // This line is reached only when no quantity dialog was reopened, so at most one dialog
        // comes back.
        if (isFilterDialogShowing) {
            showFilterDialog();
        }
    }

    /**
     * Shows the second quantity row only when the product has more than one UOM.
     */
    private void toggleSecondQtyLayout(String uomGroupId, OrderProduct product, LinearLayout layout) {
        if (!hasSingleUom(uomGroupId, product)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes both quantities, both UOMs, the remarks and the display string into the field group
     * for the dialog type. It then updates the adapter row, records the product in qtyList, closes
     * the dialog and recomputes the summary. For example, if calculateValue gives 20.0 for the
     * first quantity and 3.0 for the second, the order value is 23.0.
     */
    private void saveQuantity(double qty, double qty2, OrderProduct product, String uom, String uom2, String remarks,
            int position, Dialog dialog, int type) {
        int baseQty = AppHelper.getInstance().convertToBaseQty(product, uom, qty);
        int baseQty2 = AppHelper.getInstance().convertToBaseQty(product, uom2, qty2);
        // The order value is the sum of each quantity priced against its own UOM.
        double value = productUtil.calculateValue(product, uom, qty) + productUtil.calculateValue(product, uom2, qty2);
        product.setOrderValue(BigDecimal.valueOf(value));
        if (type == 81) {
            // The total quantity is the sum of both entries converted to base units by
            // convertToBaseQty.
            product.setTotQty(baseQty + baseQty2);
            product.setQuantity(qty);
            product.setStockCheckQty(qty2);
            // Remarks live in one field on the product for all three types, so saving any type
            // replaces them.
            product.setRemarks(remarks);
            product.setUomId(uom);
            product.setStockUomId(uom2);
            // The row label has the form "<qty> - <uom> / <qty2> - <uom2>", built from the values
            // just stored.
            String inputStr = loadingHelper.formatQuantity(product.getQuantity()) + " - " + product.getUomId() + " / "
                    + loadingHelper.formatQuantity(product.getStockCheckQty()) + " - " + product.getStockUomId();
            product.setInputStr(inputStr);
            adapter.updateQuantity(position, qty, qty2, value, uom, uom2, inputStr);
        } else if (type == 118) {
            product.setUnSaleTotQty(baseQty + baseQty2);
            product.setUnSaleOrderQty(qty);
            product.setUnSaleOrderQty2(qty2);
            product.setRemarks(remarks);
            product.setUnSaleUomId(uom);
            product.setUnSaleUomId2(uom2);
            String inputStr = loadingHelper.formatQuantity(product.getUnSaleOrderQty()) + " - " + product.getUnSaleUomId()
                    + " / " + loadingHelper.formatQuantity(product.getUnSaleOrderQty2()) + " - "
                    + product.getUnSaleUomId2();
            product.setUnSaleInputStr(inputStr);
            adapter.updateUnSaleQuantity(position, qty, qty2, value, uom, uom2, inputStr);
        } else if (type == 119) {
            product.setOfferTotQty(baseQty + baseQty2);
            product.setOfferOrderQty(qty);
            product.setOfferOrderQty2(qty2);
            product.setRemarks(remarks);
            product.setOfferUomId(uom);
            product.setOfferUomId2(uom2);
            String inputStr = loadingHelper.formatQuantity(product.getOfferOrderQty()) + " - " + product.getOfferUomId()
                    + " / " + loadingHelper.formatQuantity(product.getOfferOrderQty2()) + " - "
                    + product.getOfferUomId2();
            product.setOfferInputStr(inputStr);
            adapter.updateOfferQuantity(position, qty, qty2, value, uom, uom2, inputStr);
        }
        // Removing any equal entry before appending keeps one entry per product in qtyList, with
        // the latest edit at the end.
        if (qtyList != null && qtyList.contains(product)) {
            qtyList.remove(product);
        }
        if (qtyList != null) {
            qtyList.add(product);
        }
        dialog.dismiss();
        // Recomputes over the whole orderList, so the count and total reflect every row and not
        // only this edit.
        updateSummary(orderList, countText, totalText);
        // Resets the dialog state exactly as cancel does, so nothing is reopened after a later
        // rotation.
        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        isRemarksFocused = false;
    }

    /**
     * Each field is overwritten only when its key exists. onSaveInstanceState writes these keys
     * only while a quantity dialog position was set.
     */
    private void restoreDialogState(Bundle bundle) {
        if (bundle.containsKey("is_qty_dialog_showing")) {
            isQtyDialogShowing = bundle.getBoolean("is_qty_dialog_showing", false);
        }
        if (bundle.containsKey("qty_position")) {
            qtyPosition = bundle.getInt("qty_position", -1);
        }
        if (bundle.containsKey("qty_dialog_type")) {
            qtyDialogType = bundle.getInt("qty_dialog_type", 81);
        }
        if (bundle.containsKey("entered_qty")) {
            enteredQty = bundle.getString("entered_qty", "0");
        }
        if (bundle.containsKey("entered_remarks")) {
            enteredRemarks = bundle.getString("entered_remarks", "");
        }
        if (bundle.containsKey("is_remarks_focused")) {
            isRemarksFocused = bundle.getBoolean("is_remarks_focused", false);
        }
        if (bundle.containsKey("entered_uom")) {
            enteredUom = bundle.getInt("entered_uom");
        }
    }

    /**
     * These list keys are written only when qtyList has entries. The adapter gets the restored
     * product and search lists only when an adapter already exists at this point.
     */
    private void restoreLists(Bundle bundle) {
        if (bundle.containsKey("qtyList")) {
            qtyList = SalesHelper.getParcelableArrayList(bundle, "qtyList", OrderProduct.class);
        }
        if (bundle.containsKey("order_booking_list")) {
            // Replaces the list read from "orderlist" in restoreState, so the parcelable copy wins
            // when both are present.
            this.orderList = SalesHelper.getParcelableArrayList(bundle, "order_booking_list", OrderProduct.class);
        }
        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (bundle.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayList(bundle, "search_list", OrderProduct.class);
        }
        List<OrderProduct> products = this.orderList;
        if (products != null && searchList != null && adapter != null) {
            adapter.setProductLists(products, searchList);
            adapter.notifyDataSetChanged();
        }
        if (bundle.containsKey("search_text")) {
            searchText = bundle.getString("search_text", "");
        }
    }

    /**
     * Restores the filter labels and dialog flags. A missing key leaves the current field value in
     * place.
     */
    private void restoreFilterState(Bundle bundle) {
        if (bundle.containsKey("brand_text")) {
            brandText = bundle.getString("brand_text", "");
        }
        if (bundle.containsKey("category_text")) {
            categoryText = bundle.getString("category_text", "");
        }
        if (bundle.containsKey("is_scheme_dialog_showing")) {
            isSchemeDialogShowing = bundle.getBoolean("is_scheme_dialog_showing", false);
        }
        if (bundle.containsKey("is_filter_dialog_showing")) {
            isFilterDialogShowing = bundle.getBoolean("is_filter_dialog_showing", false);
        }
        if (bundle.containsKey("scheme_position")) {
            schemePosition = bundle.getInt("scheme_position");
        }
    }

    /**
     * Reapplies the current filter to the adapter. Unlike onCountChanged, it leaves the badge
     * untouched when the filtered count is zero.
     */
    private void refreshFilter() {
        ClosingStockAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.applyFilter(filterType, brandText, brandCode, categoryText);
        }
        if (coverageCountText != null) {
            ClosingStockAdapter countAdapter = adapter;
            if (countAdapter != null && countAdapter.getItemCount() > 0) {
                coverageCountText.setText(String.valueOf(adapter.getItemCount()));
            }
        }
    }

    /**
     * Clears the previous list object in place before replacing it, so any other holder of that
     * object sees it empty. A null result closes the progress dialog and shows a no-data toast.
     */
    private void onProductsLoaded(List<OrderProduct> products) {
        List<OrderProduct> oldList = this.orderList;
        if (oldList != null && oldList != products) {
            oldList.clear();
        }
        this.orderList = products;
        if (products == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found),
                    Toast.LENGTH_SHORT).show();
        } else {
            displayProducts(products);
        }
    }

    /**
     * Only positive quantities are written. Zero or negative leaves the field with its current
     * text.
     */
    private void setQuantityText(double qty, EditText text) {
        if (qty > 0.0) {
            text.setText(AppHelper.getInstance().formatQuantity(qty));
        }
    }

    /**
     * The caller passes whether the field is empty. A non-empty field is parsed and priced against
     * the spinner's selected UOM.
     */
    private void showLineTotal(boolean isEmpty, EditText text, OrderProduct product, Spinner spinner, TextView view) {
        if (!isEmpty) {
            double qty = Double.parseDouble(text.getText().toString());
            double value = productUtil.calculateValue(product, spinner.getSelectedItem().toString(), qty);
            view.setText(String.format(Locale.US, "%.2f", Double.valueOf(value)));
        }
    }

    /**
     * Both spinners must show a non-empty UOM. Then at least one quantity must be filled in. If
     * both are filled, their UOMs must differ, ignoring case. For example, "2" with BOX and an
     * empty second field with BOX passes, and the second quantity counts as 0.
     */
    private void submitQuantity(EditText qtyEdit, EditText qty2Edit, OrderProduct product, Spinner uomSpinner,
            Spinner uom2Spinner, EditText remarksEdit, int position, Dialog dialog, int type) {
        String uom = getSelectedUom(uomSpinner);
        String uom2 = getSelectedUom(uom2Spinner);
        if (!uom.isEmpty() && !uom2.isEmpty()) {
            if (qtyEdit.getText().toString().isEmpty() && qty2Edit.getText().toString().isEmpty()) {
                qtyEdit.setError(getString(R.string.error_quantity_uom));
            } else if (!qtyEdit.getText().toString().isEmpty() && !qty2Edit.getText().toString().isEmpty()
                    && uom.equalsIgnoreCase(uom2)) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), dialogLayout, getString(R.string.uom_error), Snackbar.LENGTH_LONG);
            } else {
                validateAndSave(getEnteredQuantity(qtyEdit), getEnteredQuantity(qty2Edit), product,
                        uomSpinner.getSelectedItem().toString(), uom2Spinner.getSelectedItem().toString(),
                        remarksEdit, position, dialog, type);
            }
        } else {
            qtyEdit.setError(getString(R.string.error_quantity_uom));
        }
    }

    /**
     * Closes the progress dialog opened by showLoadingAndFetch before binding the new list.
     */
    private void displayProducts(List<OrderProduct> products) {
        this.orderList = products;
        AppUtils.getInstance().dismissProgressDialog();
        bindProducts();
    }

    /**
     * The HierarchySelection config value must parse as an integer; a non-numeric value throws
     * NumberFormatException. Below 5 the simple brand picker over brandNames is shown, and
     * otherwise the product filter dialog is shown.
     */
    private void showFilterDialog() {
        if (Integer.parseInt(dataStore.getConfigValue("HierarchySelection")) < 5) {
            MessageUtils.showPickerDialog(getSFAFragmentActivity(), brandFilterListener,
                    getResources().getString(R.string.brands_filter), brandNames);
        } else {
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(), productFilterListener,
                    getResources().getString(R.string.product_filter), "m_order_product_filters");
        }
    }

    /**
     * A pending invoice number from the booking table takes priority over the current one. If
     * there is none, the current number is kept, and a random UUID is generated only when none
     * exists. Rows are inserted only when qtyList has entries.
     */
    private void saveClosingStock() {
        String pendingInvoiceNo = dataStore.getPendingInvoiceNo("t_closingStockBooking", distrCode, salesmanCode, "", "");
        if (pendingInvoiceNo != null && !pendingInvoiceNo.isEmpty()) {
            invoiceNo = pendingInvoiceNo;
        } else if (invoiceNo == null) {
            invoiceNo = UUID.randomUUID().toString();
        }
        if (qtyList != null && !qtyList.isEmpty()) {
            dataStore.insertClosingStock(invoiceNo, prefs.getString("PREF_CMP_CODE"), distrCode, salesmanCode,
                    DateHelper.getCurrentDateTime(), qtyList);
        }
    }

    /**
     * Replaces the count item's action view on every call and points coverageCountText at the new
     * view. The badge then shows the adapter item count, or "00" when there is nothing to show.
     */
    public void updateCountMenu(Menu menu) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.all_prod_count);
            item.setActionView(R.layout.coverage_msg);
            coverageCountText = (TextView) item.getActionView().findViewById(R.id.coverage_txt);
            ClosingStockAdapter currentAdapter = adapter;
            if (currentAdapter != null && currentAdapter.getItemCount() > 0) {
                coverageCountText.setText(String.valueOf(adapter.getItemCount()));
            } else {
                coverageCountText.setText("00");
            }
        }
    }

    /**
     * A successful non-empty voice result is used as the search query, and searchText keeps it for
     * restoring. A result that is not OK is only logged.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The "voiceTxt" extra must be present, because its length is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalesHelper.getInstance().logDebug(TAG, "onActivityResult 1 : " + data.getStringExtra("voiceTxt"));
                String voiceText = data.getStringExtra("voiceTxt");
                if (voiceText.length() > 0) {
                    ClosingStockAdapter currentAdapter = adapter;
                    if (currentAdapter != null) {
                        currentAdapter.filterBySearch(voiceText);
                    }
                    searchText = voiceText;
                }
            }
        } else {
            SalesHelper.getInstance().logDebug(TAG, "onActivityResult: " + data);
        }
    }

    /**
     * Stores the latest coordinates in SalesHelper; nothing else in this screen reads them.
     */
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().setLatitude(location.getLatitude());
        SalesHelper.getInstance().setLongitude(location.getLongitude());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cls_stock_submit_btn) {
            // totalText is formatted with Locale.US by updateSummary, so parseDouble can read it.
            // A zero total blocks submit even when rows have quantities: edited products priced at
            // 0 still give "0.00".
            if (Double.parseDouble(totalText.getText().toString()) == 0.0) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.err_no_valid_order), Snackbar.LENGTH_LONG);
            } else {
                saveClosingStock();
                openSummary();
            }
        }
    }

    /**
     * Gets the shared helpers and creates the voice launcher here, so all of them exist before
     * onViewCreated or any menu action uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        dataStore = ProductDbHelper.getInstance(getActivity());
        prefs = AppPreferences.getInstance();
        productUtil = AppHelper.getInstance();
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        loadingHelper = AppUtils.getInstance();
        userType = prefs.getString("pref_user_type");
        voiceLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so that items from the host are not kept alongside
        // menu_search.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        optionsMenu = menu;
        // The voice-search and favorite items are hidden. The favorite icon is still set to match
        // the stored state of screen "3-2".
        menu.findItem(R.id.product_voice_search).setVisible(false);
        MenuItem favoriteItem = menu.findItem(R.id.favorite);
        favoriteItem.setVisible(false);
        if (dataStore.isFavoriteScreen("3-2")) {
            favoriteItem.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            favoriteItem.setIcon(R.drawable.ic_favorite_star);
        }
        MenuItem searchItem = menu.findItem(R.id.product_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        updateCountMenu(menu);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries are upper-cased with the default locale before filtering and are kept in
                // searchText for restoring.
                String query = newText.toUpperCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filterBySearch(query);
                }
                searchText = query;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the keyboard and clears the saved query; the adapter's
                // current filter is left as it is.
                searchView.clearFocus();
                searchText = "";
                return true;
            }
        });
        // After a rotation the search view is expanded and refilled with the saved query.
        if (!TextUtils.isEmpty(searchText)) {
            String text = searchText;
            searchItem.expandActionView();
            searchView.setQuery(text, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_closing_stock, container, false);
    }

    /**
     * The favorite toggle deletes the screen's favorite row and then writes it again with the new
     * flag.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.product_filter) {
            isFilterDialogShowing = true;
            showFilterDialog();
        } else if (item.getItemId() == R.id.product_voice_search) {
            isFilterDialogShowing = false;
            launchVoiceSearch();
        } else if (item.getItemId() == R.id.favorite) {
            if (!dataStore.isFavoriteScreen("3-2")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataStore.deleteFavoriteScreen("3-2");
                dataStore.updateFavoriteScreen("3-2", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataStore.deleteFavoriteScreen("3-2");
                dataStore.updateFavoriteScreen("3-2", false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dialog fields are saved only while a quantity dialog row is set, matching the checks in
        // restoreDialogState.
        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", isQtyDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putInt("qty_dialog_type", qtyDialogType);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", isRemarksFocused);
            outState.putInt("entered_uom", enteredUom);
        }
        // The lists are saved only after at least one edit. saveQuantity is what fills qtyList,
        // and it uses the adapter that getSearchList reads here.
        if (qtyList != null && !qtyList.isEmpty()) {
            outState.putParcelableArrayList("qtyList", qtyList);
            outState.putParcelableArrayList("order_booking_list", (ArrayList<OrderProduct>) orderList);
            outState.putParcelableArrayList("search_list", (ArrayList<OrderProduct>) adapter.getSearchList());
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
        int position = schemePosition;
        if (position != -1) {
            outState.putInt("scheme_position", position);
            outState.putBoolean("is_scheme_dialog_showing", isSchemeDialogShowing);
        }
        outState.putBoolean("is_filter_dialog_showing", isFilterDialogShowing);
        // The full list is always saved as a Serializable under "orderlist", so restoreState has
        // rows to rebind even when no edit was made.
        outState.putSerializable("orderlist", (Serializable) orderList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Closes any progress dialog left open when the screen stops.
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposes pending loads so that their callbacks do not run after the fragment is
        // destroyed.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("5-6");
        // Views and codes are set up before restoreState, because rebinding and loading use the
        // RecyclerView, the summary texts and the distributor and salesman codes.
        initViews(view);
        restoreState(savedInstanceState);
        // qtyList is created only when restoreState did not supply one, so restored edits are
        // kept.
        if (qtyList == null) {
            qtyList = new ArrayList<>();
        }
    }

    /**
     * Location start and stop need no action here; only onLocationChanged stores data.
     */
    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationStop() {
    }
}
