/*
 * Lists today's orders for the current distributor and salesman. It inflates the shared row-list
 * layout, sets a date header, then hands query rows to ReportRows.show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Today's orders retailer by retailer: lines booked and order value.
 */
public class DayPerformanceFragment extends BaseFragment {

    /**
     * Rows are grouped per retailer code. The title is a matching m_retailer name, or the code
     * itself when none matches. The detail is the distinct product count, two spaces, then the
     * order value total rounded to two places. Only OrderDate's first ten characters are compared.
     */
    private static final String ORDERS_SQL = "SELECT IFNULL((SELECT r.customerName FROM m_retailer r "
            + "WHERE r.customerCode = o.retlrcode LIMIT 1), o.retlrcode) AS title, COUNT(DISTINCT o.ProdCode) || '  ' "
            + "|| ROUND(SUM(o.OrderValue), 2) AS detail FROM t_OrderBooking o WHERE o.distrCode = ? AND o.salesmancode = ? "
            + "AND substr(o.OrderDate, 1, 10) = ? GROUP BY o.retlrcode ORDER BY title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The header shows today as "yyyy-MM-dd" from the current clock.
        String today = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        ReportRows.setHeader(view, today);
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(ORDERS_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), DateUtils.getToday()}), null);
    }
}
