/*
 * Lists the van's loaded stock for the stored distributor and salesman codes, one row per product
 * titled by its name. Once the view exists, the query runs and ReportRows.show draws its rows into
 * the shared row-list layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The van's loaded stock: per product, the quantity received, the stock in hand and the value.
 */
public class StockLoadingOnlineFragment extends BaseFragment {

    /**
     * IFNULL puts the product code in place of a missing name and 0 in place of missing numbers,
     * so a row received 5, no stock, value 120 reads "5  0  120".
     */
    private static final String LOADING_SQL = "SELECT IFNULL(ProdName, prodcode) AS title, IFNULL(recievedQty, 0) || '  ' || IFNULL(StockInHand, 0) "
            + "|| '  ' || IFNULL(OrderValue, 0) AS detail FROM t_loadingStock WHERE distrcode = ? AND salesmancode = ? "
            + "ORDER BY ProdName";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(LOADING_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
