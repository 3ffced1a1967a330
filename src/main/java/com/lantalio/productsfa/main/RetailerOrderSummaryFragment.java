/*
 * Builds a summary of one retailer's open lines from a local table and completes them on submit.
 * onViewCreated takes the distributor and salesman codes from PreferenceManager and the retailer
 * code from the arguments as the three query keys. It picks one of three queries by screenType,
 * reads the rows as JSON through ProductDbHelper.readJsonRows, sums their value column, and hands
 * the header and rows to ReportRows. The submit listener reuses the same keys and table, so it
 * marks every not-complete line of that retailer, including zero-quantity lines that were not
 * listed. It then pops the back stack through returnToBookingCaller.
 */
package com.lantalio.productsfa.main;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;

import java.util.Locale;

import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReportRows;

/**
 * The retailer's order as booked so far (lines not yet complete): product, quantity and value,
 * with the lines and total above; the lines of a previous order's confirmation, with their
 * confirmed quantity and unit, when the screen type says "Order Confirmation"; the products counted at the
 * retailer's stock take, already saved, when it says "Stock Take". Submit completes the order, marks the retailer's visit as an
 * order visit, and returns to the screen the booking was opened from.
 */
public class RetailerOrderSummaryFragment extends BaseFragment {

    /**
     * Matches a retailer's open lines, where a null completeflag counts as open. This clause
     * serves both the queries and the completing update, so the keys array must keep the order
     * distributor, salesman, retailer.
     */
    private static final String KEYS = "distrCode = ? AND salesmancode = ? AND retlrcode = ? AND IFNULL(completeflag, 'N') = 'N'";
    /**
     * Template filled by String.format: %1$s is the table, %2$s the quantity column and %3$s the
     * unit column. The name falls back to the product master when the line has none, and missing
     * quantity, unit or value show as 0 or empty.
     */
    private static final String LINES_SQL = "SELECT IFNULL(ProdName, (SELECT MAX(p.ProdName) FROM m_Products p WHERE p.ProdCode = o.ProdCode)) AS title, "
            + "IFNULL(%2$s, 0) || ' ' || IFNULL(%3$s, '') || '  ' || IFNULL(OrderValue, 0) AS detail, IFNULL(OrderValue, 0) AS value "
            + "FROM %1$s o WHERE " + KEYS + " AND orderqty > 0 ORDER BY title";
    /**
     * Stock take lines are filtered by upload = 'N' instead of completeflag, and their name always
     * comes from the product master.
     */
    private static final String STOCK_TAKE_SQL = "SELECT (SELECT MAX(p.ProdName) FROM m_Products p WHERE p.ProdCode = o.ProdCode) AS title, "
            + "StockQty || ' ' || IFNULL(uomId, '') || '  ' || IFNULL(OrderValue, 0) AS detail, IFNULL(OrderValue, 0) AS value "
            + "FROM t_StockTake o WHERE distrCode = ? AND salesmanCode = ? AND RetlrCode = ? AND StockQty > 0 AND upload = 'N' ORDER BY title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the retailer key becomes empty and screenType null, which selects the
        // booking query.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        PreferenceManager prefs = PreferenceManager.getInstance();
        String[] keys = {prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), args.getString("retailerCode", "")};
        ProductDbHelper db = ProductDbHelper.getInstance(getActivity());
        boolean confirmation = "Order Confirmation".equalsIgnoreCase(args.getString("screenType"));
        boolean stockTake = "Stock Take".equalsIgnoreCase(args.getString("screenType"));
        // Confirmation reads t_OrderConfirmation with its confirmed quantity and unit columns;
        // stock take also gets t_OrderBooking here, but its submit never writes to it.
        String table = confirmation ? "t_OrderConfirmation" : "t_OrderBooking";
        JSONArray lines = db.readJsonRows(stockTake ? STOCK_TAKE_SQL : String.format(LINES_SQL, table, confirmation ? "confirmQty" : "orderqty",
                confirmation ? "confirmUomId" : "uomid"), keys);
        double total = 0;
        // The total is the sum of the value column, with 0 for a missing value; for example, rows
        // worth 120 and 80.5 give a header total of 200.50.
        for (int i = 0; i < lines.length(); i++) {
            total += lines.optJSONObject(i).optDouble("value", 0);
        }
        ReportRows.setHeader(view, args.getString("retailerName", "") + "\n" + lines.length() + "  "
                + getString(R.string.total_u20b9) + " " + String.format(Locale.US, "%.2f", total));
        ReportRows.show(view, lines, null);
        Button submit = view.findViewById(R.id.rowListAction);
        submit.setText(R.string.submit);
        // With no lines the submit button is hidden, so an empty order cannot be completed here.
        submit.setVisibility(lines.length() > 0 ? View.VISIBLE : View.GONE);
        submit.setOnClickListener(v -> {
            // Stock take rows are already saved, so submit only navigates back.
            if (stockTake) {
                returnToBookingCaller();
                return;
            }
            ContentValues complete = new ContentValues();
            complete.put("completeflag", "Y");
            db.update(table, complete, KEYS, keys);
            // Both visit flags are set for the route in preferences, and only after the lines are
            // marked complete.
            db.updateVisitFlag("orderVisit", "Y", keys[0], keys[1], prefs.getString("PREF_ROUTECODE"), keys[2]);
            db.updateVisitFlag("syncVisit", "Y", keys[0], keys[1], prefs.getString("PREF_ROUTECODE"), keys[2]);
            returnToBookingCaller();
        });
    }

    /**
     * Pops the second-to-top entry and everything above it, removing the top two entries; for
     * example, the stack A, B, C becomes A. With fewer than two entries it pops one.
     */
    private void returnToBookingCaller() {
        FragmentManager fm = getParentFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count >= 2) {
            fm.popBackStack(fm.getBackStackEntryAt(count - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fm.popBackStack();
        }
    }
}
