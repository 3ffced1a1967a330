/*
 * Reads a retailer's pending bills for the distributor code kept in preferences. It sums their
 * pending amounts into a due-amount label and gives each bill row a title, then hands the rows to
 * ReportRows with that label as the header. The action button opens the retailer collection
 * screen, passing the retailer code, the name and the same label. The query and the loop share the
 * pendingAmount column name, so renaming it in only one place makes the total 0.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Lists a retailer's pending bills with their pending amounts and total, and opens the
 * collection against that total.
 */
public class CollectionDetailFragment extends BaseFragment {

    private static final String TAG = CollectionDetailFragment.class.getSimpleName();

    /**
     * Both IFNULL wrappers turn a NULL pendingAmount into 0, so the detail column still shows a
     * number and the summing loop reads 0 rather than a missing value; rows come in ascending
     * invoiceDate order.
     */
    private static final String BILLS_SQL = "SELECT invoiceNo, invoiceDate, "
            + "IFNULL(netAmount, 0) || ' / ' || IFNULL(pendingAmount, 0) AS detail, IFNULL(pendingAmount, 0) AS pendingAmount "
            + "FROM m_PendingBill WHERE distrCode = ? AND customerCode = ? ORDER BY invoiceDate";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty Bundle is used, so the getString calls below return null
        // instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String retailerCode = args.getString("retailerCode");
        JSONArray bills = ProductDbHelper.getInstance(getActivity()).readJsonRows(BILLS_SQL,
                new String[]{PreferenceManager.getInstance().getString("PREF_DISTRCODE"), retailerCode});
        double total = 0;
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.optJSONObject(i);
            // A bill without a numeric pendingAmount adds 0; for example, bills of 120.5 and 79.5
            // give a total of 200.0.
            total += bill.optDouble("pendingAmount", 0);
            try {
                bill.put("title", bill.optString("invoiceNo") + "  "
                        + DateUtils.formatDate(bill.optString("invoiceDate"), DateUtils.DATE_FORMAT));
            } catch (JSONException e) {
                // A failed put is only logged; that bill keeps no title and the loop moves on to
                // the next bill.
                Log.e(TAG, "onViewCreated: " + e.getMessage(), e);
            }
        }
        // Locale.US keeps a dot as the decimal separator, so a total of 200.0 prints as 200.00
        // whatever the device locale.
        String dueAmount = getString(R.string.due_amount) + " " + String.format(Locale.US, "%.2f", total);
        ReportRows.setHeader(view, args.getString("retailerName") + "\n" + dueAmount);
        ReportRows.show(view, bills, null);
        Button collect = view.findViewById(R.id.rowListAction);
        collect.setText(R.string.collect_payment);
        collect.setVisibility(View.VISIBLE);
        collect.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("retailerCode", retailerCode);
            bundle.putString("retailerName", args.getString("retailerName"));
            // Due_amount carries the whole label, prefix text included, not a bare number.
            bundle.putString("Due_amount", dueAmount);
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.RETAILER_COLLECTION, true,
                    getSFAFragmentActivity(), bundle);
        });
    }
}
