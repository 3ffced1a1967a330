/*
 * Lists the products from a retailer's earlier orders, read from the local
 * r_prevOrderedProductDetails table for the logged-in distributor. onViewCreated builds the header
 * from the arguments and hands the query's rows to ReportRows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The products of a retailer's previous orders ("retailerCode"), or of one order when "orderNo"
 * is given: quantity, unit and value per product.
 */
public class PreviousOrderDetailsFragment extends BaseFragment {

    /**
     * Each row gives a title (product name, else code) and one detail line; IFNULL stops a missing
     * date, quantity, unit or value from turning the whole concatenation null. When the order
     * number is '' the orderNo test is skipped, so every order of the customer is listed, newest
     * first.
     */
    private static final String DETAILS_SQL = "SELECT IFNULL(prodName, prodCode) AS title, orderNo || '  ' "
            + "|| IFNULL(orderDate, '') || '  ' || IFNULL(OrderQty, 0) || ' ' || IFNULL(uomId, '') || '  ' || IFNULL(orderValue, 0) "
            + "AS detail FROM r_prevOrderedProductDetails WHERE distrCode = ? AND customerCode = ? AND (? = '' OR orderNo = ?) "
            + "ORDER BY orderDate DESC, orderNo";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String orderNo = args.getString("orderNo", "");
        ReportRows.setHeader(view, args.getString("retailerName", "") + "  " + orderNo);
        // orderNo is bound twice because the WHERE clause uses it in both the empty test and the
        // equality.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(DETAILS_SQL,
                new String[]{PreferenceManager.getInstance().getString("PREF_DISTRCODE"), args.getString("retailerCode", ""),
                        orderNo, orderNo}), null);
    }
}
