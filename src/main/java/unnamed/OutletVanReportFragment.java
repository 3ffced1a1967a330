/*
 * Lists today's van billing for the stored distributor and salesman, one row per retailer code.
 * The title is the customer name, or the retailer code when none is stored. The detail is invoice
 * count, distinct product count and net amount rounded to 2, each separated by two spaces. For
 * example, 3 invoices, 5 products and 1234.567 give "3  5  1234.57".
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Today's van sales outlet by outlet: invoices, lines and net amount billed.
 */
public class OutletVanReportFragment extends BaseFragment {

    /**
     * A row matches only when the first 10 characters of OrderDate equal today's formatted date
     * exactly.
     */
    private static final String OUTLET_SQL = "SELECT IFNULL(MAX(customerName), retlrcode) AS title, COUNT(DISTINCT invoiceNo) || '  ' "
            + "|| COUNT(DISTINCT prodcode) || '  ' || ROUND(SUM(netAmount), 2) AS detail FROM t_billing "
            + "WHERE distrcode = ? AND salesmancode = ? AND substr(OrderDate, 1, 10) = ? GROUP BY retlrcode ORDER BY title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The same string is both the header text and the third query parameter.
        String today = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        ReportRows.setHeader(view, today);
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(OUTLET_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), today}), null);
    }
}
