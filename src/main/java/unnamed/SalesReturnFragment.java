/*
 * Builds the list of goods a retailer is returning, entered either by hand (product from an
 * autocomplete, return type, reason, quantity) or by fetching an invoice by reference number and
 * turning each line with quantity left into a return item. The in-memory salesReturnItems list
 * feeds the RecyclerView adapter, the running total and the count bubble in the options menu. It
 * is seeded from the local database for the current reference mode and is saved across recreation
 * through the bundle or preferences. Deleting a row goes through a confirm dialog that also
 * removes the stored row. Submitting writes a header, one line per item, visit flags and tracking
 * events on a worker thread, then posts back to the main thread to close the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import androidx.activity.result.ActivityResult;

/**
 * Implements Stoppable so adapters can ask for a total refresh, LocationCallback to collect
 * coordinates saved with each line, and ResultListener to receive the camera result from
 * activityLauncher.
 */
public class SalesReturnFragment extends BaseFragment
        implements View.OnClickListener, Stoppable, LocationCallback, IntentLauncher.ResultListener {

    private final String TAG = SalesReturnFragment.class.getSimpleName();
    private ProductDbHelper dataManager;
    private PreferenceManager prefManager;
    /**
     * Bound to the main looper, so delayed count refreshes and the post-save runnable from the
     * worker thread both run on the UI thread.
     */
    final private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * reasonCode follows the reason spinner position and referenceType holds the checked radio's
     * label. The selected product fields are filled by onProductSelected and keep their values
     * until the next pick.
     */
    private String reasonCode, referenceType, selectedProdCode, selectedProdName,
            selectedSellPrice, selectedBatchCode, retailerCode, retailerName, transactionId = null;
    /**
     * Filled by validateInput from the quantity field for the chosen return type, read by
     * applyReasonFields and zeroed again by resetInputs.
     */
    private int salableQty = 0, unsalableQty = 0;
    /**
     * countText stays null until onCreateOptionsMenu inflates the count bubble, which is why
     * refreshCount guards its use.
     */
    private TextView emptyTagText, totalText, refNoText, countText = null;
    private EditText salableQtyInput, unsalableQtyInput, quantityInput, refNoInput;
    private AutoCompleteTextView productSearchInput;
    private RecyclerView recyclerView;
    private ProductAutoCompleteAdapter productAdapter;
    private List<ProductItem> productList;
    private List<ReasonItem> salesReturnItems;
    private CoordinatorLayout rootLayout;
    private Spinner salesReasonSpinner, returnTypeSpinner, returnReasonSpinner;
    private LinearLayout referenceLayout;
    private SalesReturnAdapter salesReturnAdapter;
    /**
     * isSaving and pendingDelete survive view recreation because the instance is retained, and
     * handlePendingActions acts on them. isWithoutReference starts true to match the radio that
     * bindViews checks by default.
     */
    private boolean isSaving, pendingDelete, isWithoutReference = true;
    /**
     * Set to this fragment in onCreate and passed to every SalesReturnAdapter, so adapter changes
     * reach stop().
     */
    Stoppable refreshListener;
    RadioButton radioWithoutRef, radioWithRef;
    private File imageFile;
    private Button searchButton;
    private Uri imageUri;
    /**
     * Created in onCreateView. openCamera launches through it and the result comes back to
     * onResult.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Copied from location updates only while locationRequested is true, then stored with the
     * visit and with each saved return line.
     */
    private double latitude, longitude;
    /**
     * Set false by onLocationStart and true by onLocationStop. onLocationChanged updates latitude
     * and longitude only while it is true.
     */
    private boolean locationRequested;
    /**
     * Set when the view is created and passed, with a later exit time, to recordSalesVisit and
     * saveSalesReturnLine.
     */
    private long startTime = 0;
    /**
     * Key shared by the favorite menu item checks and updates and by setAutoScreenCount.
     */
    private String favoriteKey = "3-3";
    /**
     * Posted through handler by saveReturns, so onSaveFinished's dialog and navigation calls leave
     * the worker thread.
     */
    private Runnable refreshRunnable = () -> onSaveFinished();
    /**
     * -1 means no row is chosen. onDeleteRequested sets it and both dialog outcomes reset it.
     */
    private int selectedPosition = -1;

    /**
     * Appends names and codes in step, so both lists stay index-aligned. Callers have already put
     * the placeholder at index 0, so reason entry k lands at spinner position k+1, and the reason
     * spinner listener maps a position straight to a code.
     */
    private void populateReasonLists(List<String> reasonNames, List<String> reasonCodes, List<ReasonEntry> reasons) {
       for (int i = 0; i < reasons.size(); i++) {
            reasonNames.add(reasons.get(i).getReasonName());
            reasonCodes.add(reasons.get(i).getReasonCode());
       }
    }

    /**
     * Handles the delete confirmation for the row at selectedPosition: it removes the stored line,
     * adjusts the reference state in with-reference mode, then drops the row from memory and
     * refreshes the total and count.
     */
    private MessageUtils.DialogCallback dialogCallback = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            if (salesReturnItems != null) {
                    // The stored line is found by distributor, salesman and route codes from
                    // preferences, plus the row's product code, the retailer and the "N" flag.
                    dataManager.deleteOrderItems(
                            prefManager.getString("PREF_DISTRCODE"),
                            prefManager.getString("PREF_SALESMANCODE"),
                            prefManager.getString("PREF_ROUTECODE"),
                            salesReturnItems.get(selectedPosition).getProdCode(),
                            retailerCode,
                            "N");
                if (radioWithRef.isChecked()) {
                    // Size minus one is how many rows stay after removal. With 3 rows, 2 remain,
                    // so the reference stays locked and only this product and batch line is
                    // updated. With 1 row, 0 remain, so the reference's stored order is cleared
                    // and the number field is reopened for a new search.
                    if ((salesReturnItems.size() - 1) > 0) {
                        refNoInput.setVisibility(View.GONE);
                        searchButton.setVisibility(View.GONE);
                        refNoText.setVisibility(View.VISIBLE);
                        dataManager.updateReturnLine("P", "0",
                                salesReturnItems.get(selectedPosition).getReferenceNo(),
                                salesReturnItems.get(selectedPosition).getProdCode(),
                                salesReturnItems.get(selectedPosition).getProdBatchCode()
                                );
                    } else {
                        refNoInput.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.VISIBLE);
                        refNoText.setVisibility(View.GONE);
                        refNoText.setText("");
                        refNoInput.setText("");
                        // Clears the whole stored order for this reference, so a fresh search for
                        // any number can start from scratch.
                        dataManager.clearOrder(salesReturnItems.get(selectedPosition).getReferenceNo());
                    }
                }
                // Removal comes after the database calls because those still read the row at
                // selectedPosition.
                salesReturnItems.remove(selectedPosition);
                salesReturnAdapter.notifyDataSetChanged();
                refreshCountDelayed(100);
                updateTotal(salesReturnItems);
            }
            // Resetting both values in each outcome stops handlePendingActions from reopening the
            // dialog after recreation.
            pendingDelete = false;
            selectedPosition = -1;
        }

        @Override
        public void onCancel() {
            pendingDelete = false;
            selectedPosition = -1;
        }
    };

    /**
     * Called from the add button only after validateInput passes. It either merges the entry into
     * an existing row for the same product or appends a new row.
     */
    private void chooseProd() {
        // A missing or empty code is rejected here.
        if (selectedProdCode == null || selectedProdCode.length() <= 0) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.product_not_ava_err), Snackbar.LENGTH_LONG);
            return;
        }

        // Matching ignores case and the loop does not break, so if several rows share the code,
        // the last one wins.
        boolean isDuplicate = false;
        int duplicateIndex = 0;
        for (int i = 0; i < salesReturnItems.size(); i++) {
            if (salesReturnItems.get(i).getProdCode().equalsIgnoreCase(selectedProdCode)) {
                isDuplicate = true;
                duplicateIndex = i;
            }
        }

        // For an existing row, only the reason and quantity fields for the chosen return type are
        // overwritten. Batch, price, reference and image keep their earlier values.
        if (isDuplicate) {
            ReasonItem item = salesReturnItems.get(duplicateIndex);
            applyReasonFields(item);
        } else {
            ReasonItem item = new ReasonItem();
            item.setProdBatchCode(selectedBatchCode);
            item.setProdCode(selectedProdCode);
            item.setProdShortName(selectedProdName);
            item.setRetlrCode(retailerCode);
            // selectedSellPrice is the String.valueOf of the picked product's price, so it parses
            // back to the same double.
            item.setSellPrice(Double.parseDouble(selectedSellPrice));
            applyReasonFields(item);
            item.setReferenceType(referenceType);
            // An empty reference number here makes saveReturns store this line with the "N" flag
            // and no invoice lookup.
            item.setReferenceNo(refNoInput.getText().toString());
            // Takes whatever image the shared helper currently holds. resetInputs clears it right
            // after, so the next item starts without one.
            item.setReturnImage(SalesHelper.getInstance().getImageBase64());
            salesReturnItems.add(item);
        }

        // When this is the first row, refreshList must build and attach an adapter, because an
        // empty list never had one attached. loadSavedItems does that and also appends the stored
        // lines for the current mode ("Y" with reference, "N" without). Later additions only
        // notify the existing adapter.
        if (salesReturnItems.size() == 1) {
            if (radioWithRef.isChecked())
                loadSavedItems("Y");
            else if (radioWithoutRef.isChecked())
                loadSavedItems("N");
        } else {
            salesReturnAdapter.notifyDataSetChanged();
            updateTotal(salesReturnItems);
            refreshCountDelayed(100);
        }

        resetInputs();
    }

    /**
     * Builds one row per invoice line that still has quantity left to return. For example,
     * invoiced 10 and returned 4 gives 6, which goes into the salable or unsalable quantity
     * depending on the return type. Lines with 10 invoiced and 10 returned are skipped.
     */
    private void loadInvoiceItems(List<InvoiceDetail> list) {
        String[] stringArray = getResources().getStringArray(R.array.salable_unstable_array);
        for (int i = 0; i < list.size(); i++) {
            boolean isDataProcessed = (list.get(i).getInvoiceQty() - list.get(i).getReturnQty()) > 0;
            if (isDataProcessed) {
                ReasonItem item = new ReasonItem();
                item.setProdBatchCode(list.get(i).getProdBatchCode());
                item.setProdCode(list.get(i).getProdCode());
                item.setProdShortName(list.get(i).getProdName());
                item.setRetlrCode(retailerCode);
                item.setSellPrice(Double.parseDouble(list.get(i).getSellRate()));
                item.setReferenceType(referenceType);
                item.setReferenceNo(list.get(i).getInvoiceNumber());
                item.setReturnImage(SalesHelper.getInstance().getImageBase64());
                item.setInvoiceQty((int) list.get(i).getInvoiceQty());
                item.setInvoiceNo(list.get(i).getInvoiceNumber());
                item.setReturnQuantity(list.get(i).getReturnQty());
                // Index 1 of the return type array is treated as salable and anything else as
                // unsalable. Both reason pairs get the same reason code and name, and the (int)
                // cast drops any fraction of the remaining quantity.
                if (returnTypeSpinner.getSelectedItem().equals(stringArray[1])) {
                    item.setReasonCode(reasonCode);
                    item.setReasonName(salesReasonSpinner.getSelectedItem().toString());
                    item.setUnSalReasonCode(reasonCode);
                    item.setUnSalReasonName(salesReasonSpinner.getSelectedItem().toString());
                    item.setSalQty((int) ((list.get(i).getInvoiceQty()) - (list.get(i).getReturnQty())));
                    item.setUnSalQty(0);
                } else {
                    item.setUnSalQty((int) ((list.get(i).getInvoiceQty()) - (list.get(i).getReturnQty())));
                    item.setSalQty(0);
                    item.setReasonCode(reasonCode);
                    item.setReasonName(salesReasonSpinner.getSelectedItem().toString());
                    item.setUnSalReasonCode(reasonCode);
                    item.setUnSalReasonName(salesReasonSpinner.getSelectedItem().toString());
                }
                salesReturnItems.add(item);
            }
        }
        // onSearchClicked replaced salesReturnItems with a new list, so a new adapter is needed to
        // show these rows.
        refreshList();
        updateTotal(salesReturnItems);
        refreshCountDelayed(100);
    }

    /**
     * Sums price times (unsalable plus salable) over rows with a positive quantity. For example,
     * price 12.5 with 2 salable and 1 unsalable adds 37.5, shown as "37.50" after the currency
     * symbol. Locale.US keeps the decimal point a dot.
     */
    private void updateTotal(List<ReasonItem> returnItems) {
        double total = 0.0;
        for (ReasonItem item : returnItems) {
            if (item.getUnSalQty() > 0 || item.getSalQty() > 0)
                total = total + item.getSellPrice() * (item.getUnSalQty() + item.getSalQty());
        }
        totalText.setText(
                String.format(
                        getString(R.string.total) + " : %s",
                        AppUtils.getInstance().getCurrencySymbol() + " " + String.format(Locale.US, "%.2f", total)
                )
        );
    }

    /**
     * keys and values are parallel arrays matched by position. The progress dialog shown here is
     * dismissed in handleInvoiceResponse whatever the outcome.
     */
    private void fetchInvoice(String invoiceNo) {
        String[] keys = {"cmpCode", "distrCode", "invoiceNumber", "customerCode"};
        String[] list = new String[]{prefManager.getString("PREF_CMP_CODE"),
                prefManager.getString("PREF_DISTRCODE"),
                invoiceNo,
                prefManager.getString("PREF_CUSTOMERCODE")};
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
        String authToken = prefManager.getString("pref_auth_token");
        String prefUserCode = prefManager.getString("pref_user_code");
        DataSyncManager.getInstance().loadPendingOrderReport(authToken, prefUserCode, "fetchinvoiceforsalesreturn", keys, list,
                (message, success, type) -> handleInvoiceResponse(invoiceNo, message, success, type));
    }

    /**
     * Reached through refreshListener from the adapter. It only recomputes the total from the
     * current list.
     */
    @Override
    public void stop() {
        updateTotal(salesReturnItems);
    }

    /**
     * Runs when the view is rebuilt on the retained instance: a save still in progress gets its
     * progress dialog back, and a delete still waiting for an answer gets its confirmation again.
     */
    private void handlePendingActions() {
        if (isSaving) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.saving));
        }

        if (pendingDelete && selectedPosition >= 0) {
            confirmDelete();
        }
    }

    /**
     * Position 0 of each spinner is the placeholder entry. The shared image is cleared so it is
     * not attached to the next item. The reference input and search button come back only while
     * the reference section is visible.
     */
    private void resetInputs() {
        unsalableQtyInput.setText("");
        salableQtyInput.setText("");
        quantityInput.setText("");
        refNoInput.setText("");
        salesReasonSpinner.setSelection(0);
        returnTypeSpinner.setSelection(0);
        returnReasonSpinner.setSelection(0);
        productSearchInput.setText("");
        salableQty = 0;
        unsalableQty = 0;
        SalesHelper.getInstance().setImageBase64("");
        if (referenceLayout.getVisibility() == View.VISIBLE) {
            searchButton.setVisibility(View.VISIBLE);
            refNoInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty argument replaces the current id. Otherwise an existing id is kept, and only
     * when none exists is a random UUID made. Because saveReturns nulls the field after each line,
     * an empty generated id gives every such line its own UUID.
     */
    private String getOrCreateTransactionId(String txnId) {
        if (txnId != null && !txnId.isEmpty()) {
            transactionId = txnId;
        } else if (transactionId == null) {
            transactionId = UUID.randomUUID().toString();
        }
        return transactionId;
    }

    @Override
    public void onLocationStart() {
        this.locationRequested = false;
    }

    /**
     * The raw coordinates always go to the shared helper as strings. The fields used for saving
     * change only while locationRequested is true.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (locationRequested) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
    }

    @Override
    public void onLocationStop() {
        this.locationRequested = true;
    }

    /**
     * The placeholder at index 0 and the entry at index 2 are always offered. Index 1 is left out
     * only in without-reference mode when the "SalesReturnRestrict" setting is "Y". That shifts
     * spinner positions, so position 1 means index 2 in that case.
     */
    private List<String> getReturnTypeOptions() {
        List<String> list = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.salable_unstable_array);
        if (isWithoutReference && "Y".equals(dataManager.lookupStringByKey("SalesReturnRestrict"))) {
            list.add(stringArray[0]);
            list.add(stringArray[2]);
        } else {
            list.add(stringArray[0]);
            list.add(stringArray[1]);
            list.add(stringArray[2]);
        }
        return list;
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSFAFragmentActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * Looks up the views and routes button and camera clicks to onClick. The without-reference
     * radio is checked before the group listener is attached, so this default does not trigger
     * onReferenceToggled. The with-reference radio shows only when the "SalesreturnWithReference"
     * setting equals "Y", ignoring case.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.salesretur_screen_layout);
        productSearchInput = view.findViewById(R.id.sales_return_search_product);
        ImageView cameraImage = view.findViewById(R.id.sales_return_camera_img);
        Button submitButton = view.findViewById(R.id.salesreturn_submit_btn);
        Button addButton = view.findViewById(R.id.sales_return__add_btn);
        totalText = view.findViewById(R.id.salesreturn_total_txt);
        returnReasonSpinner = view.findViewById(R.id.sales_return_reason_spinner);
        salableQtyInput = view.findViewById(R.id.sales_return_salable_qty_edt);
        unsalableQtyInput = view.findViewById(R.id.sales_return_unsalable_qty_edt);
        emptyTagText = view.findViewById(R.id.salesreturn_empty_tag_txt);
        recyclerView = view.findViewById(R.id.salesreturn_recyclerview);
        salesReasonSpinner = view.findViewById(R.id.spinnerSalesReason);
        returnTypeSpinner = view.findViewById(R.id.spinnerSalesReturnType);
        refNoInput = view.findViewById(R.id.edtTxtRefNo);
        referenceLayout = view.findViewById(R.id.layoutWithReference);
        quantityInput = view.findViewById(R.id.edtQuantity);
        Button addItemButton = view.findViewById(R.id.btnAdd);
        RadioGroup referenceGroup = view.findViewById(R.id.radioReference);
        radioWithoutRef = view.findViewById(R.id.radioWithoutBtn);
        radioWithRef = view.findViewById(R.id.radioWithBtn);
        searchButton = view.findViewById(R.id.imgSearch);
        LinearLayout productNameLayout = view.findViewById(R.id.layoutProductName);
        refNoText = view.findViewById(R.id.txtReferenceNo);
        TextView outletNameText = view.findViewById(R.id.tvOutletName);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addItemButton.setOnClickListener(this);
        cameraImage.setOnClickListener(this);
        radioWithoutRef.setChecked(true);
        referenceType = radioWithoutRef.getText().toString();
        outletNameText.setText(retailerName);
        referenceGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onReferenceToggled(productNameLayout, addItemButton, radioGroup, checkedId));
        searchButton.setOnClickListener(v -> onSearchClicked(v));
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("SalesreturnWithReference"))) {
            radioWithRef.setVisibility(View.VISIBLE);
        } else {
            radioWithRef.setVisibility(View.GONE);
        }
    }

    /**
     * saveReturns runs on a new thread while resetInputs clears the form at once on the UI thread,
     * without waiting for the save. The thread reads the radio states and the item list directly.
     */
    private void submitReturns() {
        if (!salesReturnItems.isEmpty()) {
            AppUtils.getInstance().showProgressDialog(getActivity(), "Saving");
            isSaving = true;
            new Thread(() -> saveReturns()).start();
            resetInputs();
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.no_record_available), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * True only if the typed text exactly matches, case included, the name of some product in
     * productList.
     */
    private boolean isProductValid() {
        boolean isValid = false;
        for (ProductItem ss : productList) {
            if (productSearchInput.getText().toString().equals(ss.getProdName()))
                isValid = true;
        }
        return isValid;
    }

    /**
     * On success with a header list, the visit is recorded with its start and end times and
     * coordinates, the reference number is locked in as text, and the invoice lines become rows.
     * On success without a header, or on failure, the server message is shown instead.
     */
    private void handleInvoiceResponse(String invoiceNo, String message, boolean success, DownloadConstants.RequestType requestType) {
        if (success) {
            InvoiceResponse invoiceResponse = DataSyncManager.getInstance().getSalesReturn();
            if (invoiceResponse.getInvoiceHeaderList() != null) {
                dataManager.recordSalesVisit(invoiceResponse, startTime, System.currentTimeMillis(), latitude, longitude);
                refNoInput.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                refNoText.setVisibility(View.VISIBLE);
                refNoText.setText(invoiceNo);
                loadInvoiceItems(invoiceResponse.getInvoiceHeaderList().getInvoiceDetailList());
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * isWithoutReference must be set before setupSpinners, because the return type options depend
     * on it. Manual mode shows the product row and add button. Reference mode hides them,
     * preselects return type position 1 (the full list applies here, so that is index 1) and loads
     * stored "Y" lines. Either way the list is reloaded from the database for the new mode.
     */
    private void onReferenceToggled(LinearLayout layout, Button button, RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioWithoutBtn) {
            isWithoutReference = true;
            setupSpinners();
            referenceLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            quantityInput.setVisibility(View.VISIBLE);
            loadItemsByType("N");
        } else {
            isWithoutReference = false;
            setupSpinners();
            layout.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            quantityInput.setVisibility(View.GONE);
            returnTypeSpinner.setSelection(1);
            loadItemsByType("Y");
        }
        referenceType = ((RadioButton) group.findViewById(checkedId)).getText().toString();
    }

    /**
     * Needs a reference number and a chosen reason, since that reason is copied onto every invoice
     * row. The list is replaced before fetching, so the new rows do not mix with the old ones.
     */
    private void onSearchClicked(View view) {
        if (refNoInput.getText().toString().isEmpty()) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.error_reference_no), Snackbar.LENGTH_LONG);
        } else if (salesReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.choose_reason))) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.select_reason), Snackbar.LENGTH_LONG);
        } else {
            salesReturnItems = new ArrayList<>();
            fetchInvoice(refNoInput.getText().toString().trim());
        }
    }

    /**
     * Runs on the worker thread started by submitReturns. The header flag is "N" without
     * reference, "Y" with reference and empty if neither radio is checked.
     */
    private void saveReturns() {
        String distrCode = prefManager.getString("PREF_DISTRCODE");
        String salesmanCode = prefManager.getString("PREF_SALESMANCODE");
        String routeCode = prefManager.getString("PREF_ROUTECODE");
        String pendingIndent = radioWithoutRef.isChecked() ? "N" : radioWithRef.isChecked() ? "Y" : "";
        dataManager.saveOrderHeader(distrCode, salesmanCode, routeCode, retailerCode, "N", pendingIndent);
        // Taken once, so every line saved in this pass shares the same exit time.
        long exitTime = System.currentTimeMillis();
        for (int i = 0; i < salesReturnItems.size(); i++) {
            // A line with a non-null, non-empty reference number has its order line removed by
            // invoice, product and batch, then is saved with flag "Y". Other lines are saved with
            // flag "N" and an id generated without a reference.
            if (salesReturnItems.get(i).getReferenceNo() != null && !salesReturnItems.get(i).getReferenceNo().isEmpty() && !salesReturnItems.get(i).getReferenceNo().equalsIgnoreCase("")) {
                getOrCreateTransactionId(dataManager.generateTransactionId("t_SalesReturn", prefManager.getString("PREF_ROUTECODE"), retailerCode, salesReturnItems.get(i).getReferenceNo(), true));
                dataManager.removeOrderLine(
                        salesReturnItems.get(i).getInvoiceNo(),
                        salesReturnItems.get(i).getProdCode(),
                        salesReturnItems.get(i).getProdBatchCode());
                dataManager.saveSalesReturnLine(transactionId, routeCode, retailerCode, DateHelper.getCurrentDateTime(), salesReturnItems.get(i), "Y", startTime, exitTime, latitude, longitude);
                // Clearing the id after each line makes the next line get a new id from
                // getOrCreateTransactionId.
                transactionId = null;
            } else {
                getOrCreateTransactionId(dataManager.generateTransactionId("t_SalesReturn", prefManager.getString("PREF_ROUTECODE"), retailerCode, "", true));
                dataManager.saveSalesReturnLine(transactionId, routeCode, retailerCode, DateHelper.getCurrentDateTime(), salesReturnItems.get(i), "N", startTime, exitTime, latitude, longitude);
                transactionId = null;
            }
        }
        // After the lines are saved, the visit's upload and visit flags are written, two tracking
        // events are recorded, and the visit state is updated, cleared and reset, in that order.
        dataManager.saveOrderPayment("returnsUploaded", "N", distrCode, salesmanCode, routeCode, retailerCode);
        dataManager.saveVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, retailerCode);
        dataManager.saveVisitFlag("returnVisit", "Y", distrCode, salesmanCode, routeCode, retailerCode);
        new VisitTrackEvent(dataManager, retailerCode, "TRACK009").trackVisit();
        new VisitTrackEvent(dataManager, retailerCode, "TRACK010").trackVisit();
        dataManager.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode, "");
        dataManager.clearVisitState(distrCode, salesmanCode, routeCode, retailerCode);
        dataManager.resetVisitState(distrCode, salesmanCode, routeCode, retailerCode);
        // Posted to the main handler so onSaveFinished touches UI and navigation only on the main
        // thread.
        handler.post(refreshRunnable);
    }

    /**
     * Reads from productAdapter at the clicked position, so the choice follows the adapter's
     * current suggestions rather than an index into productList.
     */
    private void onProductSelected(AdapterView<?> adapterView, View view, int position, long id) {
        selectedProdCode = productAdapter.getItem(position).getProdCode();
        selectedBatchCode = productAdapter.getItem(position).getProdBatchCode();
        selectedProdName = productAdapter.getItem(position).getProdName();
        selectedSellPrice = String.valueOf(productAdapter.getItem(position).getSellPrice());
    }

    /**
     * Ends the save by closing the progress dialog, clearing isSaving and popping this screen off
     * the back stack.
     */
    private void onSaveFinished() {
        AppUtils.getInstance().dismissProgressDialog();
        isSaving = false;
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
    }

    /**
     * A plain row click on the list starts the delete flow for that row.
     */
    private void onDeleteRequested(View view, int position) {
        selectedPosition = position;
        pendingDelete = true;
        confirmDelete();
    }

    /**
     * Used as the long-click handler. It does nothing and always returns false.
     */
    private static boolean onRowClick(View view, int position) {
        return false;
    }

    /**
     * Any exception, such as countText not yet being created, is logged and the count is left as
     * it was.
     */
    private void refreshCount() {
        try {
            countText.setText(String.valueOf(salesReturnItems.size()));
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("update", e.getMessage());
        }
    }

    /**
     * Suggestions start after one typed character. The adapter is attached only when products
     * exist, but the click listener is set in every case.
     */
    private void setupProductSearch() {
        productList = dataManager.loadOrderDetails(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"));
        if (null != productList && !productList.isEmpty()) {
            productSearchInput.setThreshold(1);
            productAdapter = new ProductAutoCompleteAdapter(this.getActivity(), R.layout.autocomplete_item, productList);
            productSearchInput.setAdapter(productAdapter);
        }
        productSearchInput.setOnItemClickListener((adapterView, view, position, id) -> onProductSelected(adapterView, view, position, id));
    }

    /**
     * Keeps only the restored entries that are ReasonItem instances and drops everything else.
     */
    private List<ReasonItem> filterSalesReturnItems(List<?> list) {
        List<ReasonItem> salesReturnItems = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof ReasonItem) {
                salesReturnItems.add((ReasonItem) obj);
            }
        }
        return salesReturnItems;
    }

    /**
     * Appends rather than replaces: the stored lines for the given flag are added after whatever
     * the list already holds, then the adapter, total and count are rebuilt.
     */
    private void loadSavedItems(String status) {
        List<ReasonItem> list = dataManager.loadNotesByFiveKeys(prefManager.getString("PREF_DISTRCODE"),
                prefManager.getString("PREF_SALESMANCODE"),
                prefManager.getString("PREF_ROUTECODE"),
                retailerCode,
                status);
        if (!list.isEmpty()) {
            salesReturnItems.addAll(list);
        }
        refreshList();
        updateTotal(salesReturnItems);
        refreshCountDelayed(100);
    }

    /**
     * Replaces the list with the stored lines for the flag. For "Y" with rows, the distinct
     * reference numbers are joined and locked in, so "[A, B]" from toString becomes "A, B". For
     * "Y" without rows, the search input is reopened empty. For "N", both reference texts are
     * cleared.
     */
    private void loadItemsByType(String status) {
        salesReturnItems.clear();
        List<ReasonItem> list = dataManager.loadNotesByFiveKeys(prefManager.getString("PREF_DISTRCODE"),
                prefManager.getString("PREF_SALESMANCODE"),
                prefManager.getString("PREF_ROUTECODE"),
                retailerCode,
                status);
        salesReturnItems.addAll(list);
        if (status.equalsIgnoreCase("Y") && list.size() > 0) {
            ArrayList<String> refNoList = new ArrayList<>();
            for (ReasonItem item : list) {
                if (!refNoList.contains(item.getReferenceNo())) {
                    refNoList.add(item.getReferenceNo());
                }
            }
            refNoInput.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            refNoText.setVisibility(View.VISIBLE);
            refNoText.setText(refNoList.toString().replace("[", "").replace("]", ""));
        } else if (status.equalsIgnoreCase("Y")) {
            refNoInput.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            refNoText.setVisibility(View.GONE);
            refNoInput.setText("");
            refNoText.setText("");
        } else if (status.equalsIgnoreCase("N")) {
            refNoInput.setText("");
            refNoText.setText("");
        }
        refreshList();
        updateTotal(salesReturnItems);
        refreshCountDelayed(100);
    }

    /**
     * New adapters reset both spinners to position 0. Choosing the placeholder sets reasonCode to
     * "0", which validateInput and onSearchClicked reject by comparing the shown text.
     */
    private void setupSpinners() {
        List<String> reasonNames = new ArrayList<>(), reasonCodes = new ArrayList<>();
        List<ReasonEntry> list = dataManager.loadReasonEntries("salesreturn");
        reasonCodes.add("0");
        reasonNames.add(getResources().getString(R.string.choose_reason));
        populateReasonLists(reasonNames, reasonCodes, list);
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.day_summary_route_spinner_text_layout, reasonNames);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesReasonSpinner.setAdapter(reasonAdapter);
        ArrayAdapter<String> returnTypeAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.day_summary_route_spinner_text_layout, getReturnTypeOptions());
        returnTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        returnTypeSpinner.setAdapter(returnTypeAdapter);
        salesReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                reasonCode = reasonCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * A new adapter is made on each call, and its last argument is true while the reference
     * section is visible. It is attached only when it has rows; an empty list just hides the
     * RecyclerView and shows the empty text.
     */
    private void refreshList() {
        if (referenceLayout.getVisibility() == View.VISIBLE) {
            salesReturnAdapter = new SalesReturnAdapter(salesReturnItems, 0, getActivity(), refreshListener, true);
        } else {
            salesReturnAdapter = new SalesReturnAdapter(salesReturnItems, 0, getActivity(), refreshListener, false);
        }
        if (salesReturnAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
            recyclerView.setAdapter(salesReturnAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
        salesReturnAdapter.setItemLongClickListener(SalesReturnFragment::onRowClick);
        salesReturnAdapter.setItemClickListener((view, position) -> onDeleteRequested(view, position));
    }

    /**
     * Sets only one side of the item. With the salable type, the salable reason and quantity are
     * replaced; otherwise the unsalable pair is. For example, a row with 3 salable that gets 2
     * unsalable keeps its 3, while adding 5 salable again replaces the 3 with 5 rather than adding
     * to it.
     */
    private void applyReasonFields(ReasonItem item) {
        String[] stringArray = getResources().getStringArray(R.array.salable_unstable_array);
        if (returnTypeSpinner.getSelectedItem().equals(stringArray[1])) {
            item.setReasonCode(reasonCode);
            item.setReasonName(salesReasonSpinner.getSelectedItem().toString());
            item.setSalQty(salableQty);
        } else {
            item.setUnSalReasonCode(reasonCode);
            item.setUnSalReasonName(salesReasonSpinner.getSelectedItem().toString());
            item.setUnSalQty(unsalableQty);
        }
    }

    /**
     * Launches the in-app camera screen with request code 1000, which onResult checks for.
     */
    private void openCamera() {
        String deviceErrorMessage = this.getResources().getString(R.string.device_not_supporting_camera);
        boolean hasCamera = isCameraAvailable(this.getSFAFragmentActivity());
        if (hasCamera) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            activityLauncher.launch(intent, 1000, this);
        } else {
            MessageUtils.showMessage(this.getSFAFragmentActivity(), rootLayout, deviceErrorMessage, Snackbar.LENGTH_LONG);
        }
    }

    private void refreshCountDelayed(int delayMillis) {
        handler.postDelayed(() -> refreshCount(), delayMillis);
    }

    /**
     * Only request code 1000 is handled. RESULT_OK with no data shows an error, RESULT_OK with
     * data does nothing further here, and a cancel or any other code shows its own message.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    MessageUtils.showMessage(this.getSFAFragmentActivity(), rootLayout, this.getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showMessage(this.getSFAFragmentActivity(), rootLayout, this.getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showMessage(this.getSFAFragmentActivity(), rootLayout, this.getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Needs API level 17 or higher and a device that reports any camera feature.
     */
    public boolean isCameraAvailable(Context context) {
        return (Build.VERSION.SDK_INT >= 17) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Request code 100 encodes the image from imageUri, and request code 2 encodes it from the
     * returned data URI, with different boolean flags. The shared image is cleared first, so a
     * failed encode leaves it empty. Any exception is logged rather than thrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    SalesHelper.getInstance().setImageBase64("");
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, imageFile, true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } else if (requestCode == 2 && data != null) {
                SalesHelper.getInstance().setImageBase64("");
                Uri uri = data.getData();
                SalesHelper.getInstance().encodeImageFromUri(getActivity(), uri, imageFile, false);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    /**
     * Checks run in order: a known product name, some product text, a non-placeholder return type,
     * a non-placeholder reason, then a quantity. On success the quantity goes into salableQty for
     * index 1 or unsalableQty for index 2. Integer.parseInt needs a whole number within int range,
     * or it throws NumberFormatException.
     */
    private boolean validateInput() {
        String[] stringArray = getResources().getStringArray(R.array.salable_unstable_array);
        if (productSearchInput.getText().toString().length() > 0 && !isProductValid()) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.invalid_product), Snackbar.LENGTH_LONG);
            return false;
        } else if (productSearchInput.getText().toString().length() == 0) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.select_product), Snackbar.LENGTH_LONG);
            return false;
        } else if (returnTypeSpinner.getSelectedItem().equals(stringArray[0])) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.error_return_type), Snackbar.LENGTH_LONG);
            return false;
        } else if (salesReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.choose_reason))) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.select_reason), Snackbar.LENGTH_LONG);
            return false;
        } else if (quantityInput.getText().toString().length() <= 0) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.error_quantity), Snackbar.LENGTH_LONG);
            return false;
        } else {
            if (quantityInput.getText().toString().length() > 0) {
                if (returnTypeSpinner.getSelectedItem().equals(stringArray[1])) {
                    salableQty = Integer.parseInt(quantityInput.getText().toString());
                } else if (returnTypeSpinner.getSelectedItem().equals(stringArray[2])) {
                    unsalableQty = Integer.parseInt(quantityInput.getText().toString());
                }
            }
            return true;
        }
    }

    /**
     * Submit saves the list, the add-item button validates and then merges the entry, and the
     * camera image opens the camera.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.salesreturn_submit_btn:
                submitReturns();
                break;
            case R.id.btnAdd:
                if (validateInput()) {
                    hideKeyboard(unsalableQtyInput);
                    chooseProd();
                }
                break;
            case R.id.sales_return_camera_img:
                openCamera();
                break;
        }
    }

    /**
     * The instance is retained across recreation, so the fields and the in-progress flags survive.
     * A location tracker is started with this fragment as its callback. clearOrders runs on every
     * creation, before any list is loaded, and the retailer comes from the arguments when they are
     * present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        this.dataManager = ProductDbHelper.getInstance(getActivity());
        new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        prefManager = PreferenceManager.getInstance();
        refreshListener = this;
        dataManager.clearOrders();
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
        }
    }

    /**
     * The favorite item is hidden, but its icon still reflects whether a row exists for
     * favoriteKey. The count bubble's text view is captured here for later refreshCount calls.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_count_v1, menu);
        MenuItem favoriteMenuItem = menu.findItem(R.id.favorite);
        favoriteMenuItem.setVisible(false);
        if (!dataManager.hasRowByKey(favoriteKey)) {
            favoriteMenuItem.setIcon(R.drawable.ic_favorite_star);
        } else {
            favoriteMenuItem.setIcon(R.drawable.ic_favorite_star_fill);
        }
        MenuItem countMenuItem = menu.findItem(R.id.count_bubble);
        countMenuItem.setActionView(R.layout.coverage_msg_v1);
        this.countText = countMenuItem.getActionView().findViewById(R.id.coverage_txt);
        this.countText.setText(String.valueOf(salesReturnItems.size()));
    }

    /**
     * The launcher must exist before any click can reach openCamera, and bindViews needs the
     * inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_return_v1, container, false);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        ((MainActivity) getSFAFragmentActivity()).E1();
        bindViews(view);
        return view;
    }

    /**
     * Toggles the favorite. When no row exists, the icon is filled and the flag is set true;
     * otherwise the icon is emptied and the flag is set false. deleteReport runs first in both
     * cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            if (!dataManager.hasRowByKey(favoriteKey)) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataManager.deleteReport(favoriteKey);
                dataManager.updateFlaggedRecord(favoriteKey, true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataManager.deleteReport(favoriteKey);
                dataManager.updateFlaggedRecord(favoriteKey, false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Below API 24 the list goes into the bundle as a Serializable. From API 24 it is stored in
     * preferences under a key that onViewCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (Build.VERSION.SDK_INT < 24) {
            outState.putSerializable("list", (Serializable) salesReturnItems);
        } else {
            prefManager.saveList("pref_sales_return_list", salesReturnItems);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the shared image and any open progress dialog whenever the fragment stops.
     */
    @Override
    public void onStop() {
        SalesHelper.getInstance().setImageBase64("");
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    /**
     * Restores the list by the same API-level split as onSaveInstanceState, and falls back to an
     * empty list with no saved state. With nothing restored, the stored "N" lines are loaded;
     * otherwise the restored rows are shown. startTime marks the visit start for this view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(favoriteKey);
        salesReturnItems = new ArrayList<>();
        if (null != savedInstanceState) {
            if (Build.VERSION.SDK_INT < 24) {
                // Unchecked cast: the bundle entry is trusted to be a list of ReasonItem.
                salesReturnItems = (List<ReasonItem>) SalesHelper.getSerializableCompat(savedInstanceState, "list");
            } else {
                salesReturnItems = filterSalesReturnItems(prefManager.getList("pref_sales_return_list", ReasonItem.class));
            }
        }
        handlePendingActions();
        setupSpinners();
        startTime = System.currentTimeMillis();
        if (salesReturnItems.isEmpty()) {
            loadSavedItems("N");
        } else {
            refreshList();
            updateTotal(salesReturnItems);
            refreshCountDelayed(150);
        }
        setupProductSearch();
    }

    /**
     * Reads the product name of the row at selectedPosition, so callers must set a valid index
     * first. It builds a two-colour HTML message, and the dialog's answer goes to dialogCallback.
     */
    public void confirmDelete() {
        String productName = salesReturnItems.get(selectedPosition).getProdName();
        String message = "<font color=#3B4463>"+getResources().getString(R.string.delete_entry)+ "</font> " + "<font color=#FF8075>" + productName + " " + "</font>";
        MessageUtils.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.delete), message, dialogCallback,
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }
}
