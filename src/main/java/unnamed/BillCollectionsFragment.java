/*
 * Lists the bill totals passed in the arguments as title and detail rows under a retailer header,
 * and turns the action button into a collect-payment link. The header and every row come only from
 * the bundle, so the screen reads no database. The click hands the retailer and the net total on
 * to the retailer collection screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the totals of the bill just made for a retailer (quantities, gross, scheme, additions,
 * deductions and net) and opens the collection of its net amount, whose submit returns to the
 * order screen the bill was made on.
 */
public class BillCollectionsFragment extends BaseFragment {

    private static final String TAG = "BillCollectionsFragment";

    /** Bundle keys of the bill totals, in the order they are shown. */
    private static final String[] TOTAL_KEYS = {"invoiceQty", "grossAmount", "schemeAmount", "totalAddition",
            "totalDeduction", "totalNet"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty bundle, so each lookup below falls back to its default
        // instead of failing.
        Bundle bill = getArguments() != null ? getArguments() : new Bundle();
        ReportRows.setHeader(view, bill.getString("retailerName") + "\n" + bill.getString("address", "")
                + "  " + bill.getString("mobileNo", ""));
        JSONArray rows = new JSONArray();
        try {
            for (String key : TOTAL_KEYS) {
                // Each row shows the value as its title and the key as its detail; an absent key
                // gives an empty title.
                rows.put(new JSONObject().put("title", bill.getString(key, "")).put("detail", key));
            }
            // freeQty is stored as a double, unlike the string totals, so an absent value shows as
            // 0.0.
            rows.put(new JSONObject().put("title", String.valueOf(bill.getDouble("freeQty"))).put("detail", "freeQty"));
        } catch (JSONException e) {
            // Rows put before the failure are still shown.
            android.util.Log.e(TAG, "totals: " + e.getMessage());
        }
        ReportRows.show(view, rows, null);
        Button collect = view.findViewById(R.id.rowListAction);
        collect.setText(R.string.collect_payment);
        collect.setVisibility(View.VISIBLE);
        collect.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("retailerCode", bill.getString("retailerCode"));
            bundle.putString("retailerName", bill.getString("retailerName"));
            // The due text joins the localised label, a space and totalNet.
            bundle.putString("Due_amount", getString(R.string.due_amount) + " " + bill.getString("totalNet", ""));
            bundle.putString("returnScreen", ScreenType.BILLING_SUMMARY.name());
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.RETAILER_COLLECTION, true,
                    getSFAFragmentActivity(), bundle);
        });
    }
}
