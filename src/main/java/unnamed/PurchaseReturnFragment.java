/*
 * Runs a purchase-return entry screen. The user picks a full or partial reference, enters an
 * invoice or GRN number, picks a product from an autocomplete list, then chooses a UOM, reason,
 * return type and quantity and adds the line to an in-memory list. That list feeds a RecyclerView,
 * a running total and a count badge in the toolbar. Tapping a row asks for confirmation and then
 * deletes the line from the database and the list. Submit writes every line on a worker thread
 * under one transaction id, then posts back to the main thread to close the screen. onCreate,
 * onCreateView and onViewCreated must run in that order, because each one sets up state the next
 * one reads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as the click listener for the submit, add and invoice-check buttons. It is also passed to
 * SalesReturnAdapter as a Stoppable.
 */
public class PurchaseReturnFragment extends BaseFragment implements View.OnClickListener, Stoppable {

    /**
     * Database helper taken in onCreate; every query and write on this screen goes through it.
     */
    private ProductDbHelper dataManager;
    private PreferenceManager prefs;

    private CoordinatorLayout rootLayout;
    private RecyclerView itemsRecycler;
    /**
     * Entered return lines. SalesReturnAdapter wraps this same list, so adding or removing here
     * and then calling notifyDataSetChanged updates the rows. The total, the count badge, the save
     * and the saved state all read it as well.
     */
    private List<ReasonItem> purchaseItems = new ArrayList<>();
    private SalesReturnAdapter itemAdapter;

    private Spinner uomSpinner, reasonSpinner, returnTypeSpinner;
    private EditText quantityInput, refNoInput;
    private TextView emptyText;

    /**
     * Bound to the main looper, so work posted from the save thread or posted with a delay touches
     * views on the UI thread.
     */
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    /**
     * True from submit until onSaveComplete; refreshState reads it to show the progress dialog
     * again when the view is rebuilt.
     */
    private boolean loading;

    /**
     * Posted by the save thread once all lines are written.
     */
    private Runnable hideLoadingTask = this::onSaveComplete;
    private boolean partialMode;
    private TextView totalText;
    /**
     * Index of the row chosen for deletion; -1 means none, and both dialog buttons reset it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Set together with selectedPosition so that refreshState can reopen the delete dialog after
     * the view is rebuilt.
     */
    private boolean deletePending;
    private AutoCompleteTextView productSearch;
    private ProductAutoCompleteAdapter productAdapter;
    /**
     * Set by onProductSelected and read by addItem; clearInputs does not reset these four fields.
     */
    private String selectedProdCode;
    private String selectedBatchCode;
    private String selectedProdName;
    /**
     * Kept as text and parsed back to a double in addItem.
     */
    private String selectedSellPrice;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Filled by validateInputs according to the return type, read by applyReasonFields, and reset
     * to 0 by clearInputs.
     */
    private int salQty = 0;
    private int unSalQty = 0;
    private List<ProductItem> products;
    private List<String> returnTypes;
    /**
     * Answers the delete dialog. Yes removes the line from the database by distributor and product
     * code, removes it from the list, refreshes the rows and the total, and updates the badge
     * after 100 ms. It relies on selectedPosition pointing into purchaseItems when the dialog is
     * shown.
     */
    private MessageUtils.DialogCallback dialogCallback = new MessageUtils.DialogCallback() {
        @Override
        public void onPositive() {
            if (purchaseItems != null) {
                dataManager.removeOrderLine(prefs.getString("PREF_DISTRCODE"), purchaseItems.get(selectedPosition).getProdCode(), "N");
                purchaseItems.remove(selectedPosition);
                itemAdapter.notifyDataSetChanged();
                updateCountDelayed(100);
                updateTotal(purchaseItems);
            }
            deletePending = false;
            selectedPosition = -1;
        }

        @Override
        public void onNegativeClick() {
            deletePending = false;
            selectedPosition = -1;
        }
    };
    /**
     * Stays null until onCreateOptionsMenu runs; updateCount catches the exception that a null
     * here causes.
     */
    private TextView countText = null;
    String returnType;
    private String reasonCode;
    private String referenceType;
    /**
     * Kept across submits, so a second submit without a stored id reuses the UUID made the first
     * time.
     */
    private String transactionId = null;
    /**
     * Key used for the favorite flag and the screen count.
     */
    private String screenCode = "5-3";

    private LinearLayout qtyLayout;
    private LinearLayout fullHeader;
    private LinearLayout partialHeader;
    /**
     * Set to this fragment in onCreate and passed to each new SalesReturnAdapter.
     */
    Stoppable listener;

    /**
     * The screen starts in full-reference mode, matching the radio button that bindViews checks.
     */
    public PurchaseReturnFragment() {
        partialMode = false;
    }


    /**
     * Adds the picked product as a new line, or updates the line that already has it. Products are
     * matched on code, ignoring case. A product must have been picked from the autocomplete list,
     * because only that sets selectedProdCode.
     */
    private void addItem() {
        if (selectedProdCode == null || selectedProdCode.length() <= 0) {
            MessageUtils.showSnackBar(this.getSFAFragmentActivity(), this.rootLayout, this.getString(R.string.product_not_ava_err), Snackbar.LENGTH_LONG);
            return;
        }

        boolean productExistsInList = false;
        int existingItemIndex = 0;

        // Check if the product already exists in the list
        for (int i = 0; i < purchaseItems.size(); i++) {
            // The loop does not break, so if several lines match, the last one is updated.
            if (purchaseItems.get(i).getProdCode().equalsIgnoreCase(selectedProdCode)) {
                productExistsInList = true;
                existingItemIndex = i;
            }
        }

        // Update existing product or add new one
        if (productExistsInList) {
            // An existing line gets only the fields for the current return type; its reference
            // type and number stay as they were.
            applyReasonFields(purchaseItems.get(existingItemIndex));
        } else {
            ReasonItem item = new ReasonItem();
            item.setProdBatchCode(selectedBatchCode);
            item.setProdCode(selectedProdCode);
            item.setProdShortName(selectedProdName);
            item.setRetlrCode("");
            // String.valueOf of a double parses back to the same value, for example "12.5" becomes
            // 12.5.
            item.setSellPrice(Double.parseDouble(selectedSellPrice));

            applyReasonFields(item);
            item.setReferenceType(referenceType);
            item.setReferenceNo(refNoInput.getText().toString());
            purchaseItems.add(item);
        }

        // Update the list view
        if (purchaseItems.size() == 1) {
            loadSavedItems();
        } else {
            itemAdapter.notifyDataSetChanged();
            updateTotal(purchaseItems);
            updateCountDelayed(100);
        }

        clearInputs();
    }

    /**
     * Adds price times the sum of both quantities for each line with either quantity above 0. For
     * example, price 12.5 with 2 and 1 gives 37.50, shown as "Total : <symbol> 37.50". Locale.US
     * keeps the decimal point a dot.
     */
    private void updateTotal(List<ReasonItem> itemList) {
        double total = 0;

        for (ReasonItem it : itemList) {
            if (it.getUnSalQty() > 0 || it.getSalQty() > 0) {
                total += it.getSellPrice() * (it.getUnSalQty() + it.getSalQty());
            }
        }

        String totalAmount = AppUtils.getInstance().getCurrencySymbol() + " " +
                String.format(Locale.US, "%.2f", total);

        totalText.setText(String.format(getResources().getString(R.string.total) + " : %s", totalAmount));
    }

    /**
     * Called from onViewCreated. Because the instance is retained, the loading and delete flags
     * outlive the view, and this shows their dialogs again. The delete dialog is shown only when a
     * row index is set.
     */
    private void refreshState() {
        if (loading) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));
        }
        if (deletePending) {
            if (selectedPosition >= 0) {
                showDeleteConfirm();
            }
        }
    }

    /**
     * Resets the entry fields after an add; the UOM spinner keeps its choice. The quantities are
     * set to 0 so the next add starts from the value validateInputs parses.
     */
    private void clearInputs() {
        quantityInput.setText("");
        refNoInput.setText("");
        reasonSpinner.setSelection(0);
        returnTypeSpinner.setSelection(0);
        productSearch.setText("");
        salQty = 0;
        unSalQty = 0;
    }

    private void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Shows a message dialog that only its OK button can close: touching outside and the back key
     * are both disabled.
     */
    private void showSingleButtonDialog() {

        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.msg_singlebtn_dialog);
        Button button = (Button) dialog.findViewById(R.id.msg_ok_btn);
        button.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Looks up the views, wires the three buttons and sets the starting reference mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.salesretur_screen_layout);
        ImageView checkInvNoButton = (ImageView) view.findViewById(R.id.check_inv_no_imgbtn);
        qtyLayout = (LinearLayout) view.findViewById(R.id.qty_lnlayout);
        productSearch = (AutoCompleteTextView) view.findViewById(R.id.sales_return_search_product);
        Button submitButton = (Button) view.findViewById(R.id.salesreturn_submit_btn);
        totalText = (TextView) view.findViewById(R.id.salesreturn_total_txt);
        uomSpinner = (Spinner) view.findViewById(R.id.return_uom_spinner);
        emptyText = (TextView) view.findViewById(R.id.salesreturn_empty_tag_txt);
        itemsRecycler = (RecyclerView) view.findViewById(R.id.salesreturn_recyclerview);
        reasonSpinner = (Spinner) view.findViewById(R.id.spinnerSalesReason);
        returnTypeSpinner = (Spinner) view.findViewById(R.id.spinnerSalesReturnType);
        refNoInput = (EditText) view.findViewById(R.id.edtTxtRefNo);
        quantityInput = (EditText) view.findViewById(R.id.edtQuantity);
        Button addButton = (Button) view.findViewById(R.id.btnAdd);
        RadioGroup referenceRadGroup = (RadioGroup) view.findViewById(R.id.radioReference);
        RadioButton fullBtn = (RadioButton) view.findViewById(R.id.radiofullBtn);
        RadioButton partialBtn = (RadioButton) view.findViewById(R.id.radiopartialBtn);
        fullHeader=(LinearLayout)view.findViewById(R.id.layoutFullHeader);
        partialHeader=(LinearLayout)view.findViewById(R.id.layoutPartialHeader);

        itemsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        checkInvNoButton.setOnClickListener(this);

        // Checking the full button before the listener is attached means onReferenceChanged does
        // not run for this first state.
        fullBtn.setChecked(true);
        referenceType = partialBtn.getText().toString();
        referenceRadGroup.setOnCheckedChangeListener((group, checkedId) -> onReferenceChanged(fullBtn, partialBtn, group, checkedId));

    }

    /**
     * With no lines, a snackbar appears and nothing is written. Otherwise the progress dialog and
     * the loading flag are set before the worker thread starts, so a rebuilt view can show the
     * dialog again.
     */
    private void submitReturn() {

        if (!purchaseItems.isEmpty()) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));
            loading = true;
            new Thread(() -> saveItemsInBackground()).start();

        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.no_record_available), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Scans the whole product list and returns true if any name matches. The list must already be
     * loaded by loadProducts.
     */
    private boolean isProductValid() {
        boolean isValid = false;
        // The search text must equal a product name exactly, case-sensitively.
        for (ProductItem item : products) {
            if (productSearch.getText().toString().equals(item.getProdName())) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Switches between full and partial reference. Full hides product and quantity entry, clears
     * the lines and shows the invoice list. Partial clears the lines and rebuilds the line adapter
     * over the empty list. Each branch shows the one-button dialog when the adapter it checks
     * still reports rows.
     */
    private void onReferenceChanged(RadioButton fullBtn, RadioButton partialBtn, RadioGroup group, int id) {
        if (id == R.id.radiofullBtn) {
            partialMode = false;
            productSearch.setVisibility(View.GONE);
            qtyLayout.setVisibility(View.GONE);
            fullHeader.setVisibility(View.VISIBLE);
            partialHeader.setVisibility(View.GONE);

            purchaseItems.clear(); // Clear products list when partial mode changes
            loadInvoiceDetails();
            if (itemAdapter != null && itemAdapter.getItemCount() > 0) {
                fullBtn.setChecked(true);
                showSingleButtonDialog();
            }
        } else {
            // The invoice adapter is checked before the lines are cleared; in the full branch the
            // line adapter is checked after its list has been cleared.
            if (invoiceAdapter != null && invoiceAdapter.getItemCount() > 0) {
                partialBtn.setChecked(true);
                showSingleButtonDialog();
            }
            partialMode = true;
            fullHeader.setVisibility(View.GONE);
            purchaseItems.clear();

            partialHeader.setVisibility(View.VISIBLE);
            setupItemsList();
        }
        // referenceType takes the label of the newly checked button and is stamped onto new lines
        // in addItem.
        RadioButton radioButton = (RadioButton) group.findViewById(id);
        referenceType = radioButton.getText().toString();
    }

    /**
     * Runs on the worker thread. It takes a transaction id from the database, or else keeps the
     * current one, or else makes a UUID. For each line it deletes the stored order for that
     * distributor, product and batch, then stores the line with today's date. Submitting the same
     * product twice therefore replaces its stored record.
     */
    private void saveItemsInBackground() {

        final String distrCode = prefs.getString("PREF_DISTRCODE");

        String tId = dataManager.getTransactionId("t_PurchasePartialReturn", "", "", "", false);
        if (tId != null && !tId.isEmpty()) {
            transactionId = tId;
        } else {
            if (transactionId == null) transactionId = UUID.randomUUID().toString();
        }
        for (int i = 0; i < purchaseItems.size(); i++) {
            dataManager.deleteOrder(distrCode, purchaseItems.get(i).getProdCode(), purchaseItems.get(i).getProdBatchCode(), "N");
            dataManager.storeNoteRecord(transactionId, distrCode, DateUtils.getCurrentDate(), purchaseItems.get(i), "N");
        }
        // The view work is posted back to the main thread instead of being done here.
        handler.post(hideLoadingTask);
    }

    /**
     * The position refers to the adapter's current filtered list, so the item comes from
     * productAdapter and not from products.
     */
    private void onProductSelected(AdapterView<?> parent, View view, int pos, long id) {
        ProductItem item = productAdapter.getItem(pos);

        selectedProdCode = item.getProdCode();
        selectedBatchCode = item.getProdBatchCode();
        selectedProdName = item.getProdShortName();
        selectedSellPrice = String.valueOf(item.getSellPrice());
        loadUoms(selectedProdCode);
    }

    /**
     * Closing the progress dialog, clearing the flag and popping the back stack end the screen
     * after a save.
     */
    private void onSaveComplete() {
        AppUtils.getInstance().dismissProgressDialog();
        loading = false;
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
    }

    /**
     * Invoice rows only mark a selection; no dialog opens here.
     */
    private void selectItem(View view, int pos) {
        selectedPosition = pos;
        deletePending = true;
    }

    /**
     * Returning false leaves the long press unhandled.
     */
    private static boolean onRowLongPress(View view, int position) {
        return false;
    }

    /**
     * Line rows open the delete dialog straight away.
     */
    private void selectAndConfirmDelete(View view, int position) {
        selectedPosition = position;
        deletePending = true;
        showDeleteConfirm();
    }

    /**
     * Shows the line count in the toolbar badge; failures such as a missing badge view are logged
     * instead of thrown.
     */
    private void updateCount() {
        try {
            String count = String.valueOf(purchaseItems.size());
            countText.setText(count);
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("PurchaseReturn-Update", e.getMessage());
        }
    }

    /**
     * The threshold of 1 shows suggestions after the first typed character. The adapter is set
     * only when products exist, but the item click listener is attached in either case.
     */
    private void loadProducts() {
        products = dataManager.getProductList(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"));
        if (products != null && !products.isEmpty()) {
            productSearch.setThreshold(1);
            productAdapter = new ProductAutoCompleteAdapter(getActivity(), R.layout.autocomplete_item, products);
            productSearch.setAdapter(productAdapter);
        }
        productSearch.setOnItemClickListener((parent, view, pos, id) -> onProductSelected(parent, view, pos, id));
    }

    /**
     * Appends the stored return lines for the company and distributor to purchaseItems, then
     * rebuilds the adapter, total and count. It needs a non-null list from the database.
     */
    private void loadSavedItems() {
        List<ReasonItem> items = dataManager.getPurchaseReturnItems(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"));
        if (!items.isEmpty()) purchaseItems.addAll(items);
        setupItemsList();
        updateTotal(purchaseItems);
        updateCountDelayed(100);
    }

    /**
     * In partial mode this shows product search and quantity entry; in full mode it builds the
     * invoice list. Either way it then toggles the soft keyboard into view.
     */
    private void searchInvoice() {
        if (!refNoInput.getText().toString().isEmpty() && refNoInput.getText().toString().length() > 0) {
            if (partialMode) {
                productSearch.setVisibility(View.VISIBLE);
                qtyLayout.setVisibility(View.VISIBLE);
                fullHeader.setVisibility(View.GONE);
                partialHeader.setVisibility(View.VISIBLE);

            } else {
                loadInvoiceDetails();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, "Invoice No Or GRN not is not valid", Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Fills the UOM spinner with each row's default UOM id for the product. It selects the row
     * whose group id equals the product id; if several match the last one wins, and if none match
     * the first entry stays selected.
     */
    private void loadUoms(String productId) {
        List<String> uoms = new ArrayList<>();
        uoms.clear();
        List<String> productIds = new ArrayList<>();
        List<OrderProduct> orderList = dataManager.getUomList(productId, "m_Vansales_UomMaster");
        for (int i = 0; i < orderList.size(); i++) {
            uoms.add(orderList.get(i).getDefaultUomid());
            productIds.add(orderList.get(i).getUomGroupId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, uoms);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uomSpinner.setAdapter(adapter);
        for (int i = 0; i < productIds.size(); i++) {
            if (String.valueOf(productIds.get(i)).equals(productId)) {
                uomSpinner.setSelection(i);
            }
        }

    }

    /**
     * Fills the reason and return-type spinners and records the user's choice in reasonCode and
     * returnType.
     */
    private void setupSpinners() {
        List<String> reasonList = new ArrayList<>();
        List<String> reasonCodeList = new ArrayList<>();

        List<ReasonEntry> reasonsList = dataManager.getReasonList("salesreturn");
        // The placeholder at index 0 has code "0", so names and codes share positions. For
        // example, position 2 maps to the code of the second database reason.
        reasonList.add(getString(R.string.choose_reason));
        reasonCodeList.add("0");
        for (int i = 0; i < reasonsList.size(); i++) {
            reasonList.add(reasonsList.get(i).getReasonName());
            reasonCodeList.add(reasonsList.get(i).getReasonCode());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSFAFragmentActivity(), R.layout.spinner_list_item, reasonList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinners also report their first selection, so reasonCode starts as "0" until
                // the user chooses.
                reasonCode = reasonCodeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The three labels decide the type: validateInputs rejects index 0, and index 1 chooses
        // the sal fields, which index 2 does not.
        returnTypes = new ArrayList<>();
        returnTypes.add(SalesHelper.getInstance().getFilterLabels()[0]);
        returnTypes.add(SalesHelper.getInstance().getFilterLabels()[1]);
        returnTypes.add(SalesHelper.getInstance().getFilterLabels()[2]);
        ArrayAdapter<String> returnTypeAdapter = new ArrayAdapter<String>(getSFAFragmentActivity(), R.layout.spinner_list_item, returnTypes);
        returnTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        returnTypeSpinner.setAdapter(returnTypeAdapter);
        returnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                returnType = returnTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Writes the reason, UOM and quantity into the sal fields for return-type label 1, and into
     * the unSal fields for any other label. A line added once with each type keeps both sets, and
     * updateTotal counts both quantities.
     */
    private void applyReasonFields(ReasonItem item) {
        if (returnTypeSpinner.getSelectedItem().equals(SalesHelper.getInstance().getFilterLabels()[1])) {
            item.setReasonCode(reasonCode);
            item.setReasonName(reasonSpinner.getSelectedItem().toString());
            item.setUomCode(uomSpinner.getSelectedItem().toString());
            item.setSalQty(salQty);
        } else {
            item.setUnSalReasonCode(reasonCode);
            item.setUnSalReasonName(reasonSpinner.getSelectedItem().toString());
            item.setUnSalUomCode(uomSpinner.getSelectedItem().toString());
            item.setUnSalQty(unSalQty);
        }
    }

    /**
     * Reads the typed reference and then clears the input. It shows a single invoice row and sets
     * the total from that row's price, for example 12342 shown as "Total : <symbol> 12342.00".
     * Tapping an invoice row only marks it selected.
     */
    private void loadInvoiceDetails() {
        String invoiceNo = refNoInput.getText().toString();
        refNoInput.setText("");
        List<ReasonItem> itemList = new ArrayList<>();

        // Single invoice row built from fixed sample values
        ReasonItem item = new ReasonItem();
        item.setGrnNo("12312");
        item.setInvoiceNo(invoiceNo);
        item.setReturnDate("12/04/2018");
        item.setSellPrice(12342);
        itemList.add(item);
        invoiceAdapter = new InvoiceAdapter(getActivity(), itemList);
        if (invoiceAdapter.getItemCount() > 0) {
            itemsRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            itemsRecycler.setAdapter(invoiceAdapter);
        } else {
            itemsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        invoiceAdapter.setItemClickListener(this::selectItem);
        // Here the currency symbol goes into the %s and the amount is appended after it, unlike
        // updateTotal.
        String totalAmount = String.format(getResources().getString(R.string.total) + " : %s", AppUtils.getInstance().getCurrencySymbol()) + " " + String.format(Locale.US, "%.2f", itemList.get(0).getSellPrice());
        totalText.setText(totalAmount);
    }

    /**
     * Builds a new line adapter over purchaseItems itself and shows either the list or the empty
     * text. A tap on a line opens delete confirmation; a long press is left unhandled.
     */
    private void setupItemsList() {
        itemAdapter = new SalesReturnAdapter(purchaseItems, 1, getSFAFragmentActivity(), listener, false);
        if (itemAdapter.getItemCount() > 0) {
            itemsRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            itemsRecycler.setAdapter(itemAdapter);
        } else {
            itemsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        itemAdapter.setItemLongClickListener((view, pos) -> onRowLongPress(view, pos));
        itemAdapter.setItemClickListener((view, pos) -> selectAndConfirmDelete(view, pos));
        updateTotal(purchaseItems);
    }

    /**
     * The delay is in milliseconds; every caller passes 100.
     */
    private void updateCountDelayed(int value) {
        handler.postDelayed(this::updateCount, value);
    }

    /**
     * Checks run in order and stop at the first failure: typed text with no matching product, an
     * empty reference number, an empty product, the placeholder return type, the placeholder
     * reason, then an empty quantity. On success the quantity is parsed into salQty or unSalQty,
     * depending on the return type.
     */
    private boolean validateInputs() {
        if (productSearch.getText().toString().length() > 0 && !isProductValid()) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.invalid_product), Snackbar.LENGTH_LONG);
            return false;
        }
        if (refNoInput.getText().toString().isEmpty()) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.error_invoice_no), Snackbar.LENGTH_LONG);
            return false;
        }
        if (productSearch.getText().toString().length() == 0) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_product), Snackbar.LENGTH_LONG);
            return false;
        }
        if (returnTypeSpinner.getSelectedItem().equals(SalesHelper.getInstance().getFilterLabels()[0])) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.error_return_type), Snackbar.LENGTH_LONG);
            return false;
        }
        if (reasonSpinner.getSelectedItem().equals(getString(R.string.choose_reason))) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_reason), Snackbar.LENGTH_LONG);
            return false;
        }
        if (quantityInput.getText().toString().length() <= 0) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.error_quantity), Snackbar.LENGTH_LONG);
            return false;
        }
        if (quantityInput.getText().toString().length() > 0) {
            if (returnTypeSpinner.getSelectedItem().equals(SalesHelper.getInstance().getFilterLabels()[1])) {
                // Integer.parseInt accepts only whole numbers in int range; text such as 2.5 makes
                // it throw NumberFormatException.
                salQty = Integer.parseInt(quantityInput.getText().toString());
            } else if (returnTypeSpinner.getSelectedItem().equals(SalesHelper.getInstance().getFilterLabels()[2])) {
                unSalQty = Integer.parseInt(quantityInput.getText().toString());
            }
        }
        return true;
    }

    /**
     * Used before searchInvoice; it checks only that the reference number is not empty.
     */
    private boolean validateInvoiceNo() {
        if (refNoInput.getText().toString().isEmpty()) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getString(R.string.error_invoice_no), Snackbar.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Builds a font-tagged message from the delete label and the product name at selectedPosition,
     * then opens a yes/no dialog answered by dialogCallback.
     */
    public void showDeleteConfirm() {
        String productName = purchaseItems.get(selectedPosition).getProdShortName();
        String msg = "<font color=#3B4463>" + getResources().getString(R.string.delete_entry) + "</font> <font color=#FF8075>" + productName + " </font>";
        MessageUtils.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.delete), msg, dialogCallback, getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }

    /**
     * Empty; this is the Stoppable handed to SalesReturnAdapter.
     */
    @Override
    public void stop() {

    }

    /**
     * Dispatches on view id. Add runs validateInputs first, so addItem sees the parsed quantity.
     * The invoice search runs only after the reference number is checked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.salesreturn_submit_btn:
                submitReturn();
                break;
            case R.id.btnAdd:
                if (validateInputs()) {
                    hideKeyboard(quantityInput);
                    addItem();
                }
                break;
            case R.id.check_inv_no_imgbtn:
                if (validateInvoiceNo()) {
                    searchInvoice();
                }
                break;

        }
    }

    /**
     * setRetainInstance keeps the list, flags and adapters when the activity is recreated, and
     * refreshState relies on that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);

        dataManager = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        listener=this;
    }


    /**
     * Clears the menu before inflating its own. The favorite item is hidden but still gets the
     * icon for its stored state. The count badge view is kept in countText so updateCount can
     * write to it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        MenuItem favoriteItem = menu.findItem(R.id.favorite);
        favoriteItem.setVisible(false);
        if (dataManager.isFavorite(screenCode)) {
            favoriteItem.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            favoriteItem.setIcon(R.drawable.ic_favorite_star);
        }
        MenuItem menuItem = menu.findItem(R.id.count_bubble);
        menuItem.setActionView(R.layout.coverage_msg);
        this.countText = (TextView) menuItem.getActionView().findViewById(R.id.coverage_txt);
        this.countText.setText(String.valueOf(purchaseItems.size()));

    }


    /**
     * The host must be a MainActivity, because the activity is cast to that type to set up the
     * toolbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_return, container, false);
        ((MainActivity) getSFAFragmentActivity()).initToolbar();
        bindViews(view);
        return view;
    }

    /**
     * Flips the favorite flag for this screen: the stored report entry is deleted first, then the
     * flag is written as true or false with the opposite icon. The result of the superclass call
     * is returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            if (!dataManager.isFavorite(screenCode)) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataManager.deleteReport(screenCode);
                dataManager.updateFlaggedRecord(screenCode, true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataManager.deleteReport(screenCode);
                dataManager.updateFlaggedRecord(screenCode, false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast works because the list is an ArrayList, which implements Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("list", (Serializable) purchaseItems);
        super.onSaveInstanceState(outState);
    }

    /**
     * The progress dialog is closed whenever the fragment stops; loading stays set, so
     * refreshState shows it again.
     */
    @Override
    public void onStop() {
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    /**
     * The list is restored before refreshState, so a pending delete dialog reads the restored
     * lines. Spinners and products are loaded on every view creation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(screenCode);
        if (savedInstanceState != null) {
            purchaseItems = (List) SalesHelper.getSerializableCompat(savedInstanceState, "list");
        }
        refreshState();
        setupSpinners();
        loadProducts();
    }
}
