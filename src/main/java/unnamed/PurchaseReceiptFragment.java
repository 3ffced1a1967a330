/*
 * Lists the stored distributor's purchase receipts one row per invoice, newest invoice date first,
 * in the shared row-list layout. Tapping a row opens the line items screen with that row's
 * invoiceNo as its argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The distributor's purchase receipts (GRN) invoice by invoice, with their status; a tap opens
 * the invoice's lines.
 */
public class PurchaseReceiptFragment extends BaseFragment {

    /**
     * Grouping by invoiceNo gives per invoice its line count, its value sum rounded to two places
     * and its highest grnStatus; invoiceNo is also selected alone so the tap handler can read it.
     */
    private static final String RECEIPTS_SQL = "SELECT invoiceNo || '  ' || IFNULL(invoiceDate, '') AS title, "
            + "COUNT(prodcode) || '  ' || ROUND(SUM(ordervalue), 2) || '  ' || IFNULL(MAX(grnStatus), '') AS detail, invoiceNo "
            + "FROM t_purchaseReceiptConfirm WHERE distrcode = ? GROUP BY invoiceNo ORDER BY invoiceDate DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(RECEIPTS_SQL,
                new String[]{PreferenceManager.getInstance().getString("PREF_DISTRCODE")}), row -> {
            Bundle bundle = new Bundle();
            // The key must match the one the line items screen reads.
            bundle.putString("invoiceNo", row.optString("invoiceNo"));
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.PURCHASE_RECEIPT_LINE_ITEMS, true,
                    getSFAFragmentActivity(), bundle);
        });
    }
}
