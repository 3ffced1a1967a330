/*
 * Shows a booked purchase order's lines in the shared row-list layout, with the invoice number and
 * its summed net amount as header. onViewCreated reads the distributor and invoice from the
 * arguments, runs the query, sums the net amounts, then hands the rows to ReportRows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;

import java.util.Locale;

/**
 * The lines of a booked purchase order ("invoiceNo"): product, quantity and unit, net amount,
 * with the order's total net amount above.
 */
public class PurchaseOrderSummaryFragment extends BaseFragment {

    /**
     * Each row's title is the product name, or its code when the name is null; detail joins
     * quantity and unit, purchase price and net amount with spaces, and netAmount is also returned
     * alone for the total.
     */
    private static final String LINES_SQL = "SELECT IFNULL(ProdName, prodCode) AS title, IFNULL(orderQty, 0) || ' ' "
            + "|| IFNULL(uomId, '') || '  ' || IFNULL(purchasePrice, 0) || '  ' || IFNULL(netAmount, 0) AS detail, "
            + "IFNULL(netAmount, 0) AS netAmount FROM t_purchaseOrderBooking WHERE distrCode = ? AND invoiceNo = ? ORDER BY ProdName";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String distrCode = args.getString("distrCode", "");
        // An absent or empty distrCode argument falls back to the stored distributor preference.
        if (distrCode.isEmpty()) {
            distrCode = PreferenceManager.getInstance().getString("PREF_DISTRCODE");
        }
        String invoiceNo = args.getString("invoiceNo", "");
        JSONArray lines = ProductDbHelper.getInstance(getActivity()).readJsonRows(LINES_SQL, new String[]{distrCode, invoiceNo});
        double total = 0;
        // Rows without netAmount add 0; the total is shown with two decimals, so 100 and 49.5 give
        // 149.50.
        for (int i = 0; i < lines.length(); i++) {
            total += lines.optJSONObject(i).optDouble("netAmount", 0);
        }
        ReportRows.setHeader(view, invoiceNo + "\n" + getString(R.string.total_u20b9) + " " + String.format(Locale.US, "%.2f", total));
        ReportRows.show(view, lines, null);
    }
}
