/*
 * Shows one retailer's van-sales bill, lets the user delete lines, submit the bill, and print a
 * receipt over Bluetooth. loadBillItems reads the items from the local database into billItems,
 * adjusts each item's order value and discount, hands the list to a RecyclerView adapter and sums
 * it into the totals TextViews. Those on-screen totals are then read back as text by the printed
 * receipt, by the bundle sent to the collection screen and by the saved instance state. Printing
 * goes through startBluetoothConnection, which either reuses a held socket or launches
 * BTWrapperActivity and resumes in onResult; printReceipt then turns fixed-width text into printer
 * command byte arrays and writes them in one call. Submitting writes visit, tracker and billing
 * rows, then opens collections or pops back, depending on a lookup key.
 */
package com.lantalio.productsfa.main;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.DistributorInfo;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.print.BTWrapperActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.BillingSummaryAdapter;
import unnamed.FragmentNavigator;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import unnamed.MasterDataCache;
import unnamed.MdsrMapping;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.PrinterCommands;
import unnamed.ProductDbHelper;
import unnamed.RetailerDetail;
import unnamed.ScreenType;
import unnamed.VisitTrackEvent;

/**
 * Serves as the click listener for the submit and printer buttons and as the result listener for
 * the Bluetooth connect activity started through activityLauncher.
 */
public class BillingSummaryFragment extends BaseFragment implements View.OnClickListener, IntentLauncher.ResultListener {

    private static final String TAG = BillingSummaryFragment.class.getSimpleName();

    /**
     * Rebuilt on every setupRecycler call; onCreateOptionsMenu reads its item count for the count
     * bubble.
     */
    private BillingSummaryAdapter adapter;

    /**
     * updateTotals and updateGross write these fields, and openCollection, printReceipt and
     * onSaveInstanceState read their text back, so the printed and forwarded totals are whatever
     * is on screen.
     */
    private TextView totalTxt, emptyTagTxt, invoiceQtyTxt, grossAmtTxt, schemeDiscountTxt, totalAddTxt, totalDeductionTxt, freeQtyTxt, netAmtTxt, focLabel;

    /**
     * Stays null until onCreateOptionsMenu binds it to the view inside the count bubble menu item.
     */
    private TextView coverageTxt = null;

    private RecyclerView recyclerView;

    private String retailerName, retailerCode;

    private PreferenceManager prefs;

    private ProductDbHelper sfaDb;

    /**
     * Replaced by a fresh database read on each loadBillItems call, and kept across view
     * recreation because onCreate retains the instance.
     */
    private List<OrderProduct> billItems;

    private AppHelper billHelper;

    /**
     * Index of the line the delete dialog acts on; it starts at 0 and this class never assigns it
     * another value.
     */
    private int selectedIndex = 0;

    /**
     * Recomputed from each counted item's free quantity by updateTotals and forwarded as a double
     * by openCollection.
     */
    private double freeQty = 0.00d;

    /**
     * Both dialog buttons reset confirmDelete, and onCreateView shows the dialog again whenever
     * the flag is still true. vanSalesAvailable comes from the arguments and, together with a
     * lookup key, reveals the free quantity row.
     */
    private boolean confirmDelete = false, vanSalesAvailable = false;

    private LinearLayout parentLayout;

    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    /**
     * Kept after the first successful connection so that later print presses skip the connection
     * activity.
     */
    private BluetoothSocket bluetoothSocket;

    /**
     * Must be set from bluetoothSocket before printReceipt runs, because every build method passes
     * it to PrinterCommands.
     */
    private OutputStream outputStream;

    /**
     * Loaded at the end of onCreateView; openCollection and printReceipt read its mobile number
     * and address.
     */
    private RetailerDetail retailer;

    /**
     * onResult starts printing only for results that carry this code.
     */
    private static final int REQ_BLUETOOTH_CONNECT_PRINT = 8960;

    MessageUtils.DialogListener deleteListener = new MessageUtils.DialogListener() {
        @Override
        public void onPositiveClick() {
            if (billItems != null) {
                // The line is deleted from the database first, then removed from the list, and
                // then the totals are recomputed from what is left.
                OrderProduct billRemItem = billItems.get(selectedIndex);
                ProductDbHelper.getInstance(getSFAFragmentActivity()).deleteVanSalesProduct(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"),
                        retailerCode, billRemItem.getProdCode());
                billItems.remove(selectedIndex);
                adapter.notifyDataSetChanged();
                billHelper.updateTotalAmount(billItems, null, totalTxt, false);
                // Refresh the count bubble once the list change has been applied
                new Handler(Looper.getMainLooper()).postDelayed(()
                        -> updateCountText(), 100);
                confirmDelete = false;
                // loadBillItems rereads the list synchronously and builds a new adapter, so the
                // delayed count update, which reads billItems only when it runs, shows the size of
                // the reloaded list.
                loadBillItems();
            }
        }

        // coverageTxt is null until the options menu exists; the exception this throws is caught
        // and logged instead of propagating.
        private void updateCountText() {
            try {
                coverageTxt.setText(String.valueOf(billItems.size()));
            } catch (Exception e) {
                SalesHelper.getInstance().logMessage("update", e.getMessage());
            }
        }

        @Override
        public void onNegativeClick() {
            confirmDelete = false;
        }
    };

    /**
     * ptrEnabled is set in onCreate from the PTR lookup key and switches which amount updateTotals
     * sums and the rate label text; quickOrder chooses which screen submitBill pops back to.
     */
    private boolean ptrEnabled = false, quickOrder = false;

    /**
     * buildItemsText uses only LEFT.
     */
    private enum Alignment {
        CENTER,
        LEFT
    }
    private boolean isPrefEnabled(String prefKey) {
        // A null or missing lookup value yields false, since equalsIgnoreCase returns false for
        // null.
        return "Y".equalsIgnoreCase(sfaDb.lookupStringByKey(prefKey));
    }

    private String formatProductName(String name) {
        // Names longer than 50 characters are split by padRight onto a second line.
        return padRight(name, 50) + "\n";
    }

    private String formatDiscountLine(OrderProduct item) {
        // The label column of 18 and the amount column of 30 together give 48 characters, the same
        // width as the dashed separator.
        return
                padRight(getResources().getString(R.string.schema_discount), 18) +
                        padRight(String.format(Locale.US, "%.2f", item.getDicountAmt().doubleValue()), 30) +
                        "\n";
    }

    private String formatTaxLine(OrderProduct item) {

        // CGST is added into the IGST column and UTGST into the SGST column. For example, a CGST
        // of 9.00 at 9 percent and an IGST of 0 prints as 9.00(9.0 %).
        double igstTotal = item.getCgstvalue().doubleValue() + item.getIgstvalue().doubleValue();
        double igstPerc = item.getCgstperc() + item.getIgstPerc();

        double sgstTotal = item.getSgstValue().doubleValue() + item.getUtgstValue().doubleValue();
        double sgstPerc = item.getSgstPerc() + item.getUtgstPerc();

        return "" +
                padRight(getResources().getString(R.string.igst), 14) +
                padLeft(String.format(Locale.US, "%.2f", igstTotal) + "(" + String.format(Locale.US, "%.1f", igstPerc) + " %)", 14) +
                padLeft(getResources().getString(R.string.sgst), 14) +
                padLeft(String.format(Locale.US, "%.2f", sgstTotal) + "(" + String.format(Locale.US, "%.1f", sgstPerc) + " %)", 16) +
                "\n\n";
    }

    private String formatItemLine(OrderProduct item, Alignment align) {

        // Each case sets its own column widths. LEFT adds up to 18+6+8+6+12+14 = 64 characters,
        // which matches the totals lines built by buildLabeledLine.
        switch (align) {

            case CENTER:
                return ""
                        + centerText(item.getProdCode(), 18)
                        + centerText(billHelper.formatQuantity(item.getQuantity()), 6)
                        + centerText(item.getUomId(), 6)
                        + padLeft(String.valueOf(item.getOrderFreeQty()), 6)
                        + centerText(String.format(Locale.US, "%.2f", item.getSellPrice()), 6)
                        + padLeft(String.format(Locale.US, "%.2f", item.getNetAmount()), 14)
                        + "\n";

            case LEFT:
                // Codes of 19 to 30 characters still take this branch, so padRight wraps their
                // tail onto the next line instead of cutting it.
                if (item.getProdCode().length() <= 30) {
                    return ""
                            + padRight(item.getProdCode(), 18)
                            + centerText(billHelper.formatQuantity(item.getQuantity()), 6)
                            + centerText(item.getUomId(), 8)
                            + padLeft(String.valueOf(item.getOrderFreeQty()), 6)
                            + padLeft(String.format(Locale.US, "%.2f", item.getSellPrice()), 12)
                            + padLeft(String.format(Locale.US, "%.2f", item.getNetAmount()), 14)
                            + "\n";
                }

                // Longer product codes are cut to 18 characters
                return ""
                        + padRight(item.getProdCode().substring(0, 18), 18)
                        + ".."
                        + centerText(billHelper.formatQuantity(item.getQuantity()), 6)
                        + padLeft(item.getUomId(), 8)
                        + centerText(String.valueOf(item.getOrderFreeQty()), 6)
                        + padLeft(String.format(Locale.US, "%.2f", item.getSellPrice()), 12)
                        + padLeft(String.format(Locale.US, "%.2f", item.getNetAmount()), 14)
                        + "\n";

            default:
                return ""
                        + centerText(item.getProdCode(), 24)
                        + centerText(billHelper.formatQuantity(item.getQuantity()), 6)
                        + centerText(item.getUomId(), 6)
                        + padLeft(String.valueOf(item.getOrderFreeQty()), 6)
                        + centerText(String.format(Locale.US, "%.2f", item.getSellPrice()), 8)
                        + padLeft(String.format(Locale.US, "%.2f", item.getNetAmount()), 14)
                        + "\n";
        }
    }

    private String totalIgst(List<OrderProduct> items) {
        // Uses the same CGST plus IGST pairing as formatTaxLine, so the printed total equals the
        // sum of the per-item IGST figures, formatted to two decimals; an empty list gives 0.00.
        Double igst = 0.0;
        for (OrderProduct item : items) {
            igst += item.getCgstvalue().doubleValue() + item.getIgstvalue().doubleValue();
        }

        return String.format(Locale.US, "%.2f", igst);
    }

    private StringBuilder buildItemsText() {

        // Each item adds four blocks in this order: the item row, the product name, the scheme
        // discount and the tax line followed by a blank line.
        StringBuilder text = new StringBuilder();

        for (OrderProduct item : billItems) {
            text.append(formatItemLine(item, Alignment.LEFT));
            text.append(formatProductName(item.getProdName()));
            text.append(formatDiscountLine(item));
            text.append(formatTaxLine(item));
        }

        return text;
    }

    private StringBuilder buildSeparator() {
        StringBuilder line = new StringBuilder();

        // 48 dashes, matching the width of the discount and net amount lines.
        for (int i = 0; i < 48; i++) {
            line.append("-");
        }

        return line;
    }
    private void loadRetailer() {
        this.retailer = sfaDb.getRetailerDetail(retailerCode) ;
    }

    private String totalSgst(List<OrderProduct> items) {
        // Pairs SGST with UTGST, as formatTaxLine does for each item.
        Double sgst = 0.0;

        for (OrderProduct item : items) {
            sgst += item.getSgstValue().doubleValue() + item.getUtgstValue().doubleValue();
        }

        return String.format(Locale.US, "%.2f", sgst);
    }

    private void openCollection() {
        // Every amount is passed as the formatted text currently on screen rather than recomputed.
        // This needs retailer to have been loaded by onCreateView, because its mobile number and
        // address are read here.
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", retailerName);
        bundle.putString("schemeAmount", schemeDiscountTxt.getText().toString());
        bundle.putString("invoiceQty", invoiceQtyTxt.getText().toString());
        bundle.putDouble("freeQty", freeQty);
        bundle.putString("grossAmount", grossAmtTxt.getText().toString());
        bundle.putString("totalAddition", totalAddTxt.getText().toString());
        bundle.putString("totalDeduction", totalDeductionTxt.getText().toString());
        bundle.putString("totalNet", netAmtTxt.getText().toString());
        bundle.putString("mobileNo", this.retailer.getStrMobileNo());
        bundle.putString("address", this.retailer.getRetailerAddress());
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.BILL_COLLECTIONS, true, getSFAFragmentActivity(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Database, preferences and helper are obtained here, before onCreateView, because
        // bindViews and loadBillItems use them.
        sfaDb = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        billHelper = AppHelper.getInstance();
        // Retaining the instance keeps billItems and the other fields across configuration
        // changes, which lets onCreateView redisplay the list without a database read.
        setRetainInstance(true);

        Bundle bundle = getArguments();

        if (bundle != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
            quickOrder = getArguments().getBoolean("quickOrder");
            vanSalesAvailable = getArguments().getBoolean("isVanSalesOrderAvailable");
        }

        // Set once here and read by bindViews, setupRecycler and updateTotals.
        if ("Y".equalsIgnoreCase(sfaDb.lookupStringByKey("PTR"))) {
            ptrEnabled = true;
        }
        // The fragment passes itself as the result listener, so the result of BTWrapperActivity
        // arrives in onResult.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_billing_summary, container, false);
        // The views must be bound before restoreState writes to them and before setupRecycler
        // reads the visibility of focLabel. Both branches below recompute the totals, so the
        // restored texts are overwritten right away.
        bindViews(rootView);
        restoreState(savedInstanceState);

        // A retained non-empty list is shown again without a database read. The totals fields are
        // recomputed from the retained list.
        if (billItems != null && !billItems.isEmpty()) {
            setupRecycler();
            billHelper.updateTotalAmount(billItems, null, totalTxt, false);
            updateGross(billItems);
            updateTotals(billItems);
        } else {
            loadBillItems();
        }

        // Shows the delete dialog again for a recreated view while the retained flag is still set.
        if (confirmDelete) {
            confirmDelete();
        }
        // Loaded after the list, so retailer is ready before any button press can reach
        // openCollection or printReceipt.
        loadRetailer();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating the count menu.
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        MenuItem item = menu.findItem(R.id.count_bubble);
        item.setActionView(R.layout.coverage_msg);
        coverageTxt = item.getActionView().findViewById(R.id.coverage_txt);
        // Relies on adapter having been created by setupRecycler during onCreateView.
        coverageTxt.setText(String.valueOf(adapter.getItemCount()));
    }

    private void bindViews(View view) {

        TextView retailerNameTxt = view.findViewById(R.id.billing_summary_retailer_name_title);
        totalTxt = view.findViewById(R.id.billing_summary_total_txt);
        TextView totalTxtLabel = view.findViewById(R.id.tv_total_label);
        recyclerView = view.findViewById(R.id.billing_summary_recyclerview);
        emptyTagTxt = view.findViewById(R.id.billing_summary_empty_tag_txt);
        Button submitBtn = view.findViewById(R.id.billing_summary_submit_btn);
        Button printerBtn = view.findViewById(R.id.billing_summary_printer_btn);
        parentLayout = view.findViewById(R.id.billing_summary_parent);
        TextView ptrTxt = view.findViewById(R.id.bill_sum_ptr_label_txt);
        schemeDiscountTxt = view.findViewById(R.id.scheme_discount_txt);
        invoiceQtyTxt = view.findViewById(R.id.tot_invoice_qyt_txt);
        grossAmtTxt = view.findViewById(R.id.gross_amt_txt);
        netAmtTxt = view.findViewById(R.id.net_amt_txt);
        totalAddTxt = view.findViewById(R.id.tot_add_txt);
        totalDeductionTxt = view.findViewById(R.id.tot_deduction_txt);
        freeQtyTxt = view.findViewById(R.id.tot_free_qty_tv);
        focLabel = view.findViewById(R.id.foc_label);

        // The free quantity label and row become visible only when the van-sales argument is true
        // and the lookup key is Y; setupRecycler later reads this visibility.
        if (vanSalesAvailable && isPrefEnabled("EnableVanSalesFreeQtyBtn")) {
            focLabel.setVisibility(View.VISIBLE);
            TableRow vansalesrow = view.findViewById(R.id.tot_free_qty_row);
            vansalesrow.setVisibility(View.VISIBLE);
        }

        printerBtn.setVisibility(View.VISIBLE);
        printerBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // retailerName comes from the arguments and must be non-null here, because toUpperCase is
        // called on it.
        retailerNameTxt.setText(retailerName.toUpperCase(Locale.getDefault()));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        if (ptrEnabled) {
            ptrTxt.setText(getResources().getString(R.string.ptr_with_tax));
        }
        // Appends the currency text from AppUtils after the total label string.
        totalTxtLabel.setText(getString(R.string.total_u20b9) + " " + AppUtils.getInstance().getCurrency() + " ");
    }


    public void confirmDelete() {
        // Names the line at selectedIndex in the message, so billItems must hold at least
        // selectedIndex + 1 items.
        final String prodName = billItems.get(selectedIndex).getProdShortName();
        // The message is HTML font markup, so the prompt and the product short name appear in two
        // colours.
        String deleteMsg = "<font color=#3B4463>"
                + getResources().getString(R.string.delete_entry)
                + "</font> <font color=#FF8075>"
                + prodName + "</font>";

        MessageUtils.showConfirmDialog(getSFAFragmentActivity(),
                getResources().getString(R.string.delete),
                deleteMsg, deleteListener,
                getResources().getString(R.string.yes_button),
                getResources().getString(R.string.no_button));
    }

    private void loadBillItems() {
        billItems = new ArrayList<>();
        // A new list comes from the database each time, so the adjustment below is applied once
        // per read and does not stack on earlier calls.
        billItems = sfaDb.getVanSalesProducts(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode, "m_Vansales_Products");
        // Gross is summed before the loop; the loop does not change the gross amount it reads.
        updateGross(billItems);

        for(int i=0; i< billItems.size(); i++) {
            OrderProduct item = billItems.get(i);
            Double orderValBeforeDiscount = item.getOrderValue().doubleValue();
            Double prodWiseSpl = orderValBeforeDiscount - item.getPrimDiscOrderValue().doubleValue();
            Double totalDiscount = prodWiseSpl + item.getDicountAmt().doubleValue();
            Double totalDiscountPerc = 0.0;
            Double orderValue =0.0;

            // Example: an order value of 100, a primary-discount order value of 90, a discount of
            // 5 and tax of 18 give prodWiseSpl 10 and totalDiscount 15, so the order value becomes
            // 100 + 18 - 15 = 103 and the discount becomes 15.
            if (orderValBeforeDiscount > 0.0) {
                 orderValue = orderValBeforeDiscount + item.getTax()
                        - (totalDiscountPerc + totalDiscount);
                 totalDiscountPerc += totalDiscount;
                item.setOrderValue(BigDecimal.valueOf(orderValue));
                item.setDicountAmt(BigDecimal.valueOf(totalDiscountPerc));
                } else {
                // When the order value is zero or negative, the discount is set to 0 and the order
                // value stays as it was.
                item.setDicountAmt(BigDecimal.valueOf(orderValue));
                item.setOrderValue(item.getOrderValue());
            }
        }
        // setupRecycler must run before updateTotalAmount and updateTotals so that the adapter and
        // the totals reflect the adjusted values.
        setupRecycler();
        billHelper.updateTotalAmount(billItems, null, totalTxt, false);
        updateTotals(billItems);
    }

    private byte[] buildLabeledLine(String label, String value) {
        // A 28-character label plus a right-aligned 36-character value gives the same 64-character
        // width as a LEFT item row.
        String line = padRight(label, 28) + padLeft(value, 36);

        return PrinterCommands.buildPrintCommand(
                line + "\n",
                0, 0, 0, 1, 8, 10, 0, outputStream);
    }

    private byte[] buildPairLine(String label, String value) {
        // Label and value are joined without padding, so the value starts right after the label
        // text.
        return PrinterCommands.buildPrintCommand(
                label + value + "\n",
                0, 0, 0, 1, 8, 10, 0, outputStream);
    }
    private byte[] buildAddressBlock(String addr1, String addr2, String addr3) {

        // Each of the three address lines is centred in 50 characters, and a blank line follows
        // the block.
        String block = centerText(addr1, 50) + "\n"
                + centerText(addr2, 50) + "\n"
                + centerText(addr3, 50) + "\n\n";

        return PrinterCommands.buildPrintCommand(
                block,
                1, 0, 0, 1, 8, 10,
                0, outputStream);
    }

    private byte[] buildTitleLine(String distrName) {
        return PrinterCommands.buildPrintCommand(
                distrName + "\n",
                1, 1, 1, 1, 8, 20,
                0, outputStream);
    }

    private byte[] buildItemsBytes() {

        // Returns an empty array for a null or empty list, so concatBytes adds nothing for the
        // item section.
        if (billItems == null || billItems.isEmpty()) {
            return new byte[0];
        }

        return PrinterCommands.buildPrintCommand(
                buildItemsText().toString(),
                0, 0, 0, 1, 8, 20,
                0, outputStream);
    }
    private byte[] buildSeparatorBytes() {
        return PrinterCommands.buildPrintCommand(
                buildSeparator().toString(),
                0, 0, 0, 0, 8, 10,
                0, outputStream);
    }
    private byte[] buildHeaderBytes() {
        // The column headers are 14+5+7+5+8+8 = 47 characters wide.
        String header =
                padRight(getResources().getString(R.string.product), 14) +
                        padRight(getResources().getString(R.string.qty), 5) +
                        padRight(getResources().getString(R.string.slab_uom), 7) +
                        centerText(getResources().getString(R.string.fQty), 5) +
                        centerText(getResources().getString(R.string.rate), 8) +
                        padLeft(getResources().getString(R.string.amount), 8) +
                        "\n";

        return PrinterCommands.buildPrintCommand(
                header,
                0, 0, 0, 0, 8, 10,
                0, outputStream);
    }


    private byte[] buildNetAmountBytes() {
        String netAmount = netAmtTxt.getText().toString();
        // A 20-character label plus the right-aligned on-screen net amount in 28 characters gives
        // 48 characters.
        String line =
                padRight(getResources().getString(R.string.net_amount_bill), 20) +
                        padLeft(netAmount, 28);

        return PrinterCommands.buildPrintCommand(
                line + "\n",
                0, 0, 0, 0, 8, 10,
                0, outputStream);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Uses the same keys that onSaveInstanceState writes. The saved totDeduction value goes to
        // both the deduction and scheme discount fields, as updateTotals writes the same number to
        // both.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("grossAmt")) {
                grossAmtTxt.setText(savedInstanceState.getString("grossAmt"));
            }
            if (savedInstanceState.containsKey("invoiceQty")) {
                invoiceQtyTxt.setText(savedInstanceState.getString("invoiceQty"));
            }
            if (savedInstanceState.containsKey("netAmt")) {
                netAmtTxt.setText(savedInstanceState.getString("netAmt"));
            }
            if (savedInstanceState.containsKey("totDeduction")) {
                totalDeductionTxt.setText(savedInstanceState.getString("totDeduction"));
                schemeDiscountTxt.setText(savedInstanceState.getString("totDeduction"));
            }
            if (savedInstanceState.containsKey("totAddition")) {
                totalAddTxt.setText(savedInstanceState.getString("totAddition"));
            }
        }
    }

    private void printReceipt() {
        // Missing address fields appear as the text "null", since Java string concatenation turns
        // a null value into "null".
        List<DistributorInfo> branches = MasterDataCache.getInstance().getDistAddressModel();
        // An empty branch list falls back to a blank DistributorInfo, and the first branch is used
        // otherwise.
        DistributorInfo distrDetail = branches.isEmpty() ? new DistributorInfo() : branches.get(0);
        String distrName = distrDetail.getDistrBrName();
        String distrAddress = distrDetail.getDistAddress1()
                + ", " + distrDetail.getDistAddress2()
                + ", " + distrDetail.getDistAddress3();
        String distrCity_state = distrDetail.getCity() + " , " + distrDetail.getState();
        String distrPinPhone = "Pin: " + distrDetail.getPostalCode() + ", Phone No:" + distrDetail.getPhone();
        // Prints day, abbreviated English month, year and 12-hour time with AM or PM, regardless
        // of the device locale.
        String date_time = new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        // One carriage-return line-feed array and one separator array are built once and added to
        // the receipt several times.
        byte[] cmds = PrinterCommands.carriageReturnLineFeed(outputStream);
        byte[] sep = buildSeparatorBytes();

        List<byte[]> parts = new ArrayList<>();

        parts.add(buildTitleLine(distrName));
        parts.add(buildAddressBlock(distrAddress, distrCity_state, distrPinPhone));

        parts.add(buildPairLine(getResources().getString(R.string.customer_code_bill), retailerCode));

        parts.add(buildPairLine(getResources().getString(R.string.customer_name_bill), retailerName));

        parts.add(buildPairLine(getResources().getString(R.string.phone_no_bill), retailer.getStrMobileNo()));

        parts.add(buildPairLine(getResources().getString(R.string.date_bill), date_time));

        // The reference is the first six characters of the first item's invoice number, so that
        // number must be at least six characters long or substring throws. An empty bill prints
        // 000000.
        if (!billItems.isEmpty()) {
            String refNum =
                    billItems.get(0).getOrderInvoiceNo()
                            .substring(0, 6);

            parts.add(buildPairLine(getResources().getString(R.string.ref_no_bill), refNum));

        } else {
            parts.add(buildPairLine(getResources().getString(R.string.ref_no_bill), "000000"));
        }

        parts.add(sep);
        parts.add(buildHeaderBytes());
        parts.add(sep);
        parts.add(buildItemsBytes());
        parts.add(sep);
        // The totals below are read from the on-screen TextViews, so they show whatever
        // updateTotals last wrote.
        parts.add(cmds);
        parts.add(buildLabeledLine(
                getResources().getString(R.string.total_invoice_qty_bill),
                invoiceQtyTxt.getText().toString())
        );

        parts.add(buildLabeledLine(
                getResources().getString(R.string.gross_amount_bill),
                grossAmtTxt.getText().toString())
        );

        parts.add(buildLabeledLine(
                getResources().getString(R.string.schema_discount_amount_bill),
                schemeDiscountTxt.getText().toString())
        );
        parts.add(buildLabeledLine(
                getResources().getString(R.string.igst_bill),
                totalIgst(billItems)
        ));

        parts.add(buildLabeledLine(
                getResources().getString(R.string.sgst_bill),
                totalSgst(billItems)
        ));
        parts.add(buildLabeledLine(
                getResources().getString(R.string.total_tax_amount_bill),
                totalAddTxt.getText().toString())
        );

        parts.add(sep);
        parts.add(buildNetAmountBytes());
        parts.add(sep);
        parts.add(cmds);
        parts.add(cmds);
        parts.add(cmds);
        // All sections are joined in list order and written in a single call to PrinterCommands.
        PrinterCommands.printBytes(concatBytes(parts), outputStream);
        PrinterCommands.carriageReturnLineFeed(outputStream);
    }

    private void setupRecycler() {
        // A new adapter is created each time. The third argument tells it whether the free
        // quantity column is shown, which is read from the focLabel visibility set in bindViews.
        adapter = new BillingSummaryAdapter(billItems, ptrEnabled, focLabel.getVisibility() == View.VISIBLE);
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagTxt.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagTxt.setVisibility(View.VISIBLE);
        }
    }

    private void submitBill() {
        // onClick calls this only when billItems is not empty, so invoiceNo normally comes from
        // the first item.
        String routeCodeSP = prefs.getString("PREF_ROUTECODE");
        String distributorCodeSP = prefs.getString("PREF_DISTRCODE");
        String salesPersonCodeSP = prefs.getString("PREF_SALESMANCODE");
        String invoiceNo = "";

        if (!billItems.isEmpty()) {
            invoiceNo = billItems.get(0).getOrderInvoiceNo();
        }

        // Both visit flags are set to Y for this retailer before two track events are recorded.
        sfaDb.updateVisitFlag("billVisit", "Y", distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode);
        sfaDb.updateVisitFlag("syncVisit", "Y", distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode);

        VisitTrackEvent visitTrackEvent = new VisitTrackEvent(sfaDb, retailerCode, "TRACK018");
        visitTrackEvent.trackVisit();

        visitTrackEvent = new VisitTrackEvent(sfaDb, retailerCode, "TRACK019");
        visitTrackEvent.trackVisit();

        // The upload flag is keyed by the PREF_CUSTOMERCODE preference, while the calls around it
        // use retailerCode.
        sfaDb.updateUploadFlag("billUploaded", "N", distributorCodeSP, salesPersonCodeSP, routeCodeSP, prefs.getString("PREF_CUSTOMERCODE"));
        sfaDb.updateRetailerBillStatus(distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode);
        sfaDb.updateRetailerVisitStatus(distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode);

        sfaDb.insertModuleStatus("t_billing", "Y", distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode, new MdsrMapping(), "", invoiceNo);
        // The billing tracker row is updated with the current time when a pending one exists;
        // otherwise a new row is inserted with flag N.
        if (sfaDb.hasPendingBillingTracker(distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode)) {
            sfaDb.updateBillingTracker(SalesHelper.getInstance().getCurrentDateTime(), distributorCodeSP, salesPersonCodeSP, routeCodeSP, retailerCode);
        } else {
            sfaDb.insertBillingTracker(routeCodeSP, retailerCode, SalesHelper.getInstance().getCurrentDateTime(), "N");
        }

        // The billing products are saved after all status and tracker writes.
        sfaDb.saveBillingProducts(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), billItems);

        String enableCash = sfaDb.lookupStringByKey("VansalesCollection");
        // An empty lookup value counts as Y, so collections open by default. The lookup must not
        // return null, because isEmpty is called on it.
        enableCash = enableCash.isEmpty() ? "Y" : enableCash;

        if (enableCash.equalsIgnoreCase("Y")) {
            openCollection();
        } else {
            try {
                // Without collection, the fragment pops back to the quick billing screen or to
                // order booking; a navigation failure is only logged.
                if (quickOrder) {
                    FragmentNavigator.getInstance()
                            .popBackStack(getSFAFragmentActivity(), ScreenType.QUICK_BILLING);
                } else
                    FragmentNavigator.getInstance()
                            .popBackStack(getSFAFragmentActivity(), ScreenType.ORDER_BOOKING);
            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "updateTracker: " + e.getMessage(), e);
            }
        }
    }

    private void updateTotals(List<OrderProduct> billItems) {
        double totalAmount = 0.0d, quantityTxt = 0.0d, taxAmt = 0.0d, schemeAmt = 0.0d;
        freeQty = 0.00d;
        for (OrderProduct orderProduct : billItems) {
            // Only lines with a quantity above zero are counted. With PTR, the line total amount
            // is summed; otherwise the order value set by loadBillItems is summed.
            if (orderProduct.getQuantity() > 0.00d) {
                totalAmount += (ptrEnabled ? orderProduct.getTotalAmount() : orderProduct.getOrderValue().doubleValue());
                quantityTxt += orderProduct.getQuantity();
                freeQty += orderProduct.getFocQty();
                taxAmt += orderProduct.getTax();
                schemeAmt += orderProduct.getDicountAmt().doubleValue();
            }
        }

        // A negative scheme total shows the _0_00 string resource in both discount fields instead
        // of the negative number.
        if (schemeAmt >= 0.00d) {
            schemeDiscountTxt.setText(String.format(Locale.US, "%.2f", schemeAmt));
            totalDeductionTxt.setText(String.format(Locale.US, "%.2f", schemeAmt));
        } else {
            schemeDiscountTxt.setText(getResources().getString(R.string._0_00));
            totalDeductionTxt.setText(getResources().getString(R.string._0_00));
        }

        invoiceQtyTxt.setText(billHelper.formatQuantity(quantityTxt));
        totalAddTxt.setText(String.format(Locale.US, "%.2f", taxAmt));
        // Net amount and the bottom total get the same number; invoice quantity goes through
        // formatQuantity, and free quantity is rounded to a whole number.
        netAmtTxt.setText(String.format(Locale.US, "%.2f", totalAmount));
        totalTxt.setText(String.format(Locale.US, "%.2f", totalAmount));
        freeQtyTxt.setText(String.format(Locale.US, "%.0f", freeQty));
    }

    private void updateGross(List<OrderProduct> billItems) {
        // Sums the gross amount of lines with a quantity above zero. The null check covers calls
        // made before bindViews has set the field.
        double gSum = 0.00d;
        for (OrderProduct orderProduct : billItems) {
            if (orderProduct.getQuantity() > 0.00d) {
                gSum += orderProduct.getlGrossAmt().doubleValue();
            }
        }
        if (grossAmtTxt != null)
            grossAmtTxt.setText(String.format(Locale.US, "%.2f", gSum));
    }

    /**
     * Example: centerText("ab", 6) puts 2 spaces on each side, while centerText("abc", 6) puts 1
     * on the left and 2 on the right, with the odd space going right. Text longer than l is split
     * after l characters with a newline, and the rest is not padded.
     */
    public String centerText(String s, int l) {
        String left = "";
        String right = "";
        if (s.length() > l) {
            String temp = s.substring(0, l);
            String remainder = s.substring(l);
            return temp + "\n" + remainder;
        } else if (s.length() == l) {
            return s;
        } else {
            int padSize_left = (l - s.length()) / 2;

            for (int i = 0; i < padSize_left; i++) {
                left += " ";
            }
            int padSize_right = l - s.length() - padSize_left;

            for (int i = 0; i < padSize_right; i++) {
                right += " ";
            }
            return left + s + right;
        }
    }

    public byte[] concatBytes(List<byte[]> list) {
        // ByteArrayOutputStream.write with an offset throws no IOException, so the arrays are
        // joined in list order without error handling.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for (byte[] b : list) {
            out.write(b, 0, b.length);
        }

        return out.toByteArray();
    }

    /**
     * Pads with trailing spaces up to n. Text longer than n is split after n characters with a
     * newline, so that column wraps instead of being truncated.
     */
    public String padRight(String s, int n) {

        if (s.length() > n) {
            return s.substring(0, n) + "\n" + s.substring(n);
        } else if (s.length() == n) {
            return s;
        } else {
            String result = "";
            int padSize = n - s.length();

            for (int i = 0; i < padSize; i++) {
                result += " ";
            }

            return s + result;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

        // Printing starts only when the request code equals REQ_BLUETOOTH_CONNECT_PRINT. The socket
        // is taken from BTWrapperActivity, and a null socket means nothing is printed. Any
        // exception, including one thrown while printing, is only logged.
        if (requestCode == REQ_BLUETOOTH_CONNECT_PRINT) {

            try {

                // The socket is stored in the field, so startBluetoothConnection reuses it on
                // later presses.
                bluetoothSocket = BTWrapperActivity.getBluetoothSocket();

                if (bluetoothSocket != null) {

                    outputStream = bluetoothSocket.getOutputStream();
                    printReceipt();

                }

            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Pads with leading spaces, so padLeft("12.50", 14) gives nine spaces then 12.50; text longer
     * than n wraps, as in padRight.
     */
    public String padLeft(String s, int n) {

        if (s.length() > n) {
            return s.substring(0, n) + "\n" + s.substring(n);
        } else if (s.length() == n) {
            return s;
        } else {
            String result = "";
            int padSize = n - s.length();

            for (int i = 0; i < padSize; i++) {
                result += " ";
            }

            return result + s;
        }
    }

    protected void startBluetoothConnection() {

        // With no socket, the connection activity is launched and printing continues in onResult
        // once it returns with REQ_BLUETOOTH_CONNECT_PRINT.
        if (bluetoothSocket == null) {

            Intent intent = new Intent(getActivity(), BTWrapperActivity.class);
            activityLauncher.launch(
                    intent,
                    REQ_BLUETOOTH_CONNECT_PRINT,
                    this
            );

        } else {
            try {
                outputStream = bluetoothSocket.getOutputStream();
            } catch (IOException e) {
                SalesHelper.getInstance().logError(TAG, "startBluetoothConnection: " + e.getMessage(), e);
                // Clearing the socket makes the recursive call take the launch branch, so the
                // recursion goes at most one level deep.
                bluetoothSocket = null;
                startBluetoothConnection();
                return;
            }
            printReceipt();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Printing needs no items; submitting with an empty list only shows a snackbar.
        if (id == R.id.billing_summary_printer_btn) {
            startBluetoothConnection();
        } else if (id == R.id.billing_summary_submit_btn) {
            if (!billItems.isEmpty()) {
                submitBill();
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), parentLayout, getResources().getString(R.string.no_bill_go_back), Snackbar.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Invoice quantity is saved when its own field has text, while net, deduction and addition
        // are saved only when the gross amount field has text.
        if (grossAmtTxt.length() > 0) {
            outState.putString("grossAmt", grossAmtTxt.getText().toString());
        }
        if (invoiceQtyTxt.length() > 0) {
            outState.putString("invoiceQty", invoiceQtyTxt.getText().toString());
        }
        if (grossAmtTxt.length() > 0) {
            outState.putString("netAmt", netAmtTxt.getText().toString());
        }

        if (grossAmtTxt.length() > 0) {
            outState.putString("totDeduction", totalDeductionTxt.getText().toString());
        }
        if (grossAmtTxt.length() > 0) {
            outState.putString("totAddition", totalAddTxt.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }
}
