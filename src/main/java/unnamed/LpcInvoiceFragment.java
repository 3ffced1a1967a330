/*
 * Shows a retailer's LPC invoice report. onViewCreated reads rows from the local database for the
 * logged-in distributor and salesman and for the retailer named in the arguments. It maps each row
 * to a title and detail pair and hands them to ReportRows.show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A retailer's invoices by lines per call (LPC): for each LPC range, the number of invoices.
 */
public class LpcInvoiceFragment extends BaseFragment {

    private static final String TAG = "LpcInvoiceFragment";
    private static final String LPC_SQL = "SELECT * FROM r_retailerLPCInvoiceReport WHERE distrCode = ? AND salesmanCode = ? "
            + "AND customerCode = ?";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Without arguments an empty code is still bound, and the query still runs.
        String retailerCode = getArguments() != null ? getArguments().getString("retailerCode") : "";
        JSONArray report = ProductDbHelper.getInstance(getActivity()).readJsonRows(LPC_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode});
        JSONArray rows = new JSONArray();
        try {
            for (int i = 0; i < report.length(); i++) {
                JSONObject line = report.getJSONObject(i);
                // optString does not throw on a missing column, so a row lacking lpcRange or
                // noOfInvoices still appears with that text blank.
                rows.put(new JSONObject().put("title", line.optString("lpcRange")).put("detail", line.optString("noOfInvoices")));
            }
        } catch (JSONException e) {
            // An error ends the loop early, but the rows built before it are still shown.
            android.util.Log.e(TAG, "report: " + e.getMessage());
        }
        ReportRows.show(view, rows, null);
    }
}
