/*
 * Lists the stock loading request references stored for the current distributor and salesman, one
 * row each, read from the local database when the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The stock loading requests sent from this device, with their reference numbers and upload status.
 */
public class StockLoadingStatusFragment extends BaseFragment {

    /**
     * Each row gets stockNo as title and a detail of reference number and upload flag joined by
     * two spaces; a missing reference becomes empty and a missing flag N, so a row with neither
     * reads "  N".
     */
    private static final String REQUEST_SQL = "SELECT stockNo AS title, IFNULL(stockRefNo, '') || '  ' || IFNULL(upload, 'N') AS detail "
            + "FROM t_StockLoadingRequestReference WHERE distrCode = ? AND distrSalesmanCode = ? ORDER BY stockNo DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The two preference values fill the distrCode and distrSalesmanCode placeholders in that
        // order.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(REQUEST_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
