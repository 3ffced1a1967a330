/*
 * Shows one row per retailer and day of stock taken under the current distributor and salesman,
 * read from the local database and handed to ReportRows for display.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The stock taken at outlets: for each outlet and date, the products checked and their value.
 */
public class StockTakeReportFragment extends BaseFragment {

    /**
     * The title is the retailer's name from m_retailer when one exists, else the raw code, then
     * the first ten characters of StockTakeDate. The detail is the count of distinct products and
     * the value sum rounded to two places, with the newest rows first.
     */
    private static final String STOCK_TAKE_SQL = "SELECT IFNULL((SELECT MAX(r.customerName) FROM m_retailer r WHERE r.customerCode = t.RetlrCode), RetlrCode)"
            + " || '  ' || substr(StockTakeDate, 1, 10) AS title, "
            + "COUNT(DISTINCT prodCode) || '  ' || ROUND(SUM(OrderValue), 2) AS detail FROM t_StockTake t "
            + "WHERE distrCode = ? AND salesmanCode = ? GROUP BY RetlrCode, substr(StockTakeDate, 1, 10) ORDER BY StockTakeDate DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The two arguments fill the placeholders in order: distributor code, then salesman code.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(STOCK_TAKE_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
