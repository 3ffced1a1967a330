/*
 * Reads one retailer's open orders from t_deliveryHeader and shows one row per order. A tap loads
 * that order's header and opens the delivery products screen with it. The distributor code comes
 * from preferences. The retailer code comes from the arguments, or from preferences when the
 * arguments lack it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.DeliveryOrder;

import java.util.ArrayList;

/**
 * Lists the retailer's orders still to be delivered; a tap opens the order's products for
 * delivery.
 */
public class DeliveryProcessFragment extends BaseFragment {

    /**
     * An order counts as open when isCompleted is anything but Y, null included. orderDt is read
     * as milliseconds: for example, 86400000 becomes 86400 seconds and prints as 02-01-1970.
     */
    private static final String ORDERS_SQL = "SELECT orderNo || '  ' || IFNULL(strftime('%d-%m-%Y', orderDt / 1000, 'unixepoch'), '') AS title, "
            + "IFNULL(orderedLineCount, 0) || '  ' || IFNULL(orderValue, 0) || '  ' || IFNULL(deliveryStatus, '') AS detail, "
            + "orderNo FROM t_deliveryHeader WHERE distrCode = ? AND customerCode = ? AND IFNULL(isCompleted, 'N') <> 'Y' "
            + "GROUP BY orderNo ORDER BY orderDt";
    /**
     * LIMIT 1 means the list passed to the next screen holds at most one header.
     */
    private static final String ORDER_SQL = "SELECT * FROM t_deliveryHeader WHERE distrCode = ? AND customerCode = ? "
            + "AND orderNo = ? LIMIT 1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        PreferenceManager prefs = PreferenceManager.getInstance();
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String retailerCode = args.getString("retailerCode") != null ? args.getString("retailerCode") : prefs.getString("PREF_CUSTOMERCODE");
        ProductDbHelper db = ProductDbHelper.getInstance(getActivity());
        // The header falls back to the retailer code when no retailerName is passed.
        ReportRows.setHeader(view, args.getString("retailerName", retailerCode));
        ReportRows.show(view, db.readJsonRows(ORDERS_SQL, new String[]{distrCode, retailerCode}), row -> {
            ArrayList<DeliveryOrder> orders = new ArrayList<>(db.readModels(ORDER_SQL,
                    new String[]{distrCode, retailerCode, row.optString("orderNo")}, DeliveryOrder.class));
            // Copying args keeps whatever the caller passed and adds the resolved retailer code
            // and the header list on top.
            Bundle bundle = new Bundle(args);
            bundle.putString("retailerCode", retailerCode);
            bundle.putParcelableArrayList("deliveryHeaderList", orders);
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.DELIVERY_PROCESS_PRODS, true,
                    getSFAFragmentActivity(), bundle);
        });
    }
}
