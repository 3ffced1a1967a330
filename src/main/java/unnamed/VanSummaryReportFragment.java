/*
 * Builds today's van sales summary with one SQL query once the view exists. The query counts
 * distinct outlets, invoices and products in t_billing and adds the summed cash collection, all
 * filtered by the distributor and salesman codes from preferences and today's date. When there is
 * no invoice, the no-data text shows in place of the detail block.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONObject;

/**
 * The salesman's van sales summary for today: outlets billed, invoices, products sold and cash
 * collected.
 */
public class VanSummaryReportFragment extends BaseFragment {

    /**
     * The six placeholders take distributor, salesman and date twice, first for the cash subquery
     * and then for t_billing. Billing dates are cut to their first ten characters to compare with
     * the date, and IFNULL makes cash 0 rather than null on a day with no collections.
     */
    private static final String SUMMARY_SQL = "SELECT COUNT(DISTINCT retlrcode) AS outlets, COUNT(DISTINCT invoiceNo) AS invoices, "
            + "COUNT(DISTINCT prodcode) AS products, (SELECT IFNULL(SUM(Cashamt), 0) FROM t_CashCollection "
            + "WHERE distrCode = ? AND salesmanCode = ? AND collectionDate = ?) AS cash FROM t_billing "
            + "WHERE distrcode = ? AND salesmancode = ? AND substr(OrderDate, 1, 10) = ?";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.van_summery_dtl_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The same date string fills both date placeholders and the header, and rows count only
        // when their stored date text equals it exactly.
        String today = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        // Only the first result row is read, and optJSONObject(0) gives null when the query
        // returned none, a case the billed check below handles.
        JSONObject summary = ProductDbHelper.getInstance(getActivity()).readJsonRows(SUMMARY_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), today,
                        prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), today}).optJSONObject(0);
        ((TextView) view.findViewById(R.id.salesmanNameText)).setText(prefs.getString("pref_user_name"));
        ((TextView) view.findViewById(R.id.transaction_date)).setText(today);
        // Visibility depends only on the invoice count, so a day with cash collected but no
        // invoices still shows the no-data text.
        boolean billed = summary != null && summary.optInt("invoices") > 0;
        view.findViewById(R.id.noDataFoundText).setVisibility(billed ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.van_smy_bottom_dtl).setVisibility(billed ? View.VISIBLE : View.GONE);
        if (billed) {
            ((TextView) view.findViewById(R.id.total_outlet_billed_text)).setText(summary.optString("outlets"));
            ((TextView) view.findViewById(R.id.no_of_invoices)).setText(summary.optString("invoices"));
            ((TextView) view.findViewById(R.id.total_sku_count)).setText(summary.optString("products"));
            ((TextView) view.findViewById(R.id.cash_collection_amount)).setText(summary.optString("cash"));
        }
    }
}
