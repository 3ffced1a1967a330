/*
 * Shows one purchase receipt invoice's lines for the stored distributor in the shared row-list
 * layout, with the invoice number as header; the invoice comes from the arguments the receipt list
 * passes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The lines of one purchase receipt invoice ("invoiceNo"): quantity invoiced and received, unit
 * and price per product.
 */
public class PurchaseReceiptItemsFragment extends BaseFragment {

    /**
     * Detail puts invoiced over received quantity, then unit and purchase price, with missing
     * quantities and price as 0 and a missing unit as blank.
     */
    private static final String LINES_SQL = "SELECT IFNULL(prodname, prodcode) AS title, IFNULL(invoiceQty, 0) || ' / ' "
            + "|| IFNULL(receivedQty, 0) || ' ' || IFNULL(uomCode, '') || '  ' || IFNULL(purchaseprice, 0) AS detail "
            + "FROM t_purchaseReceiptConfirm WHERE distrcode = ? AND invoiceNo = ? ORDER BY prodname";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give an empty invoice number, which is shown as the header and bound
        // as "" in the query.
        String invoiceNo = getArguments() != null ? getArguments().getString("invoiceNo", "") : "";
        ReportRows.setHeader(view, invoiceNo);
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(LINES_SQL,
                new String[]{PreferenceManager.getInstance().getString("PREF_DISTRCODE"), invoiceNo}), null);
    }
}
