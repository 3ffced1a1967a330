/*
 * Shows a fixed list of five purchase receipts built from literal values, and their summed amount
 * with the currency symbol. onCreate inflates the layout, sets the toolbar title, then calls
 * initialize, which binds the views and calls loadReceipts. loadReceipts fills the list, or shows
 * the empty text when there are no rows, and writes the total.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.PurchaseReceiptAdapter;
import unnamed.PurchaseReceipt;

public class POApprovalActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView totalText;
    private TextView emptyText;
    private Toolbar toolbar;

    /**
     * Each receipt gets its date text, that text parsed with the pattern dd/MM/yyyy, an invoice
     * number, a numeric string and an amount.
     */
    private void loadReceipts() {
        List<PurchaseReceipt> purchaseReceiptList = new ArrayList<>();

        PurchaseReceipt RetailerDetail = new PurchaseReceipt("11/08/2017", DateUtils.parseDate("11/08/2017",
                "dd/MM/yyyy"), "INV00214",
                "324", 11245.20);
        purchaseReceiptList.add(RetailerDetail);

        RetailerDetail = new PurchaseReceipt("11/05/2017", DateUtils.parseDate("11/05/2017",
                "dd/MM/yyyy"), "INV00354",
                "353", 20489.20);
        purchaseReceiptList.add(RetailerDetail);

        RetailerDetail = new PurchaseReceipt("12/08/2017", DateUtils.parseDate("12/08/2017",
                "dd/MM/yyyy"), "INV00456",
                "535", 2335.20);
        purchaseReceiptList.add(RetailerDetail);

        RetailerDetail = new PurchaseReceipt("13/09/2017", DateUtils.parseDate("13/09/2017",
                "dd/MM/yyyy"), "INV00378",
                "713", 14125.20);
        purchaseReceiptList.add(RetailerDetail);

        RetailerDetail = new PurchaseReceipt("27/06/2017", DateUtils.parseDate("27/06/2017",
                "dd/MM/yyyy"), "INV00812",
                "505", 8925.20);
        purchaseReceiptList.add(RetailerDetail);

        // bind the receipts to the list
        PurchaseReceiptAdapter adapter = new PurchaseReceiptAdapter(purchaseReceiptList, 2);
        // With five receipts this branch is taken; the else branch only applies to an empty list.
        if (adapter.getItemCount() > 0) {
            // Fixed size lets the list skip relayout when item contents change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Sums every amount: 11245.20 + 20489.20 + 2335.20 + 14125.20 + 8925.20 = 57120.00.
        Double total = 0.0;
        for (int i = 0; i < purchaseReceiptList.size(); i++) {
            total += purchaseReceiptList.get(i).getAmount();
        }

        // The currency symbol becomes part of the format pattern, so it sits right before the
        // number with no space, for example the symbol followed by 57120.00.
        String totalFormat = AppUtils.getInstance().getCurrencySymbol() + "%.2f";
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        totalText.setText(String.format(Locale.ENGLISH, totalFormat, total));
    }

    /**
     * Views must be found before loadReceipts, because it writes to all three.
     */
    private void initialize() {
        totalText = (TextView) findViewById(R.id.total_purchase_Receipt_txt);
        emptyText = (TextView) findViewById(R.id.pur_receipt_empty_txt);
        recyclerView = (RecyclerView) findViewById(R.id.pur_receipt_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        loadReceipts();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the toolbar and the list views can be found.
        setContentView(R.layout.activity_poapproval);
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(getResources().getString(R.string.po_approvals), null);
        initialize();
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }
}
