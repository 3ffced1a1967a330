/*
 * Shows the current salesman's asset tracker records, newest first, as title and detail rows in a
 * generic row-list layout. One SQL query builds each row's text, filtered by the distributor and
 * salesman codes in the preferences.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Lists the assets the salesman has tracked at outlets: outlet, asset, quantities, date and
 * whether the record has been uploaded.
 */
public class AssetSummaryFragment extends BaseFragment {

    /**
     * The title is the outlet's customerName when an m_retailer row matches, else the raw
     * customerCode. The detail joins assetCode, issueQty/balIssueQty with nulls as 0, the
     * millisecond date turned into a local date, and the upload flag with 'N' as the default. For
     * example, code A1 with issueQty 3 and null balance, date and upload gives "A1  3/0    N".
     */
    private static final String ASSET_SQL = "SELECT IFNULL((SELECT MAX(r.customerName) FROM m_retailer r WHERE r.customerCode = t.customerCode), customerCode) AS title, "
            + "assetCode || '  ' || IFNULL(issueQty, 0) || '/' || IFNULL(balIssueQty, 0) || '  ' || IFNULL(date(assetTrackerDate / 1000, 'unixepoch', 'localtime'), '') "
            + "|| '  ' || IFNULL(upload, 'N') AS detail FROM t_assetTracker t WHERE distrCode = ? AND salesmanCode = ? "
            + "ORDER BY assetTrackerDate DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The two ? placeholders are bound in order: distributor code first, then salesman code.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(ASSET_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
