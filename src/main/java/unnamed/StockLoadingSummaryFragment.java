/*
 * Shows one stock request from the fragment arguments as a header plus one row per product detail,
 * and adds a submit button that hands the request to SignPadViewModel. Without a request the list
 * is shown empty and no button appears.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One stock loading request ("orderDate"): its number, date, status and total above, and per
 * product the quantity requested, approved, loaded and received; submit sends it on as its stock
 * type ("stockType": RQS, APS, RJS or RCS) asks.
 */
public class StockLoadingSummaryFragment extends BaseFragment {

    private static final String TAG = "StockLoadingSummaryFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JSONArray rows = new JSONArray();
        // Null arguments or a missing parcel both leave request null, which skips the header, the
        // rows and the submit button.
        StockRequest request = getArguments() == null ? null
                : SalesHelper.getParcelableCompat(getArguments(), "orderDate", StockRequest.class);
        if (request != null) {
            ReportRows.setHeader(view, request.getReqStockNo() + "  " + request.getRequestDate() + "\n"
                    + request.getApprovalStatus() + "  " + request.getTotalValue());
            try {
                for (StockRequestDetail detail : request.getStockRequestDetailsEntityList()) {
                    // Null UOMs print as empty text; for example request 10 PCS, approved 8 with
                    // no UOM, loaded 8, received 8 PCS gives "10 PCS  8   8  8 PCS".
                    rows.put(new JSONObject().put("title", detail.getProdName()).put("detail", detail.getRequestQty() + " "
                            + detail.getReqStockUOM() + "  " + detail.getApprovedStockQty() + " "
                            + Objects.toString(detail.getApprovedStockUOM(), "") + "  " + detail.getStockLoadQty() + "  "
                            + detail.getReceivedStockQty() + " " + Objects.toString(detail.getReceivedStockUOM(), "")));
                }
            } catch (JSONException e) {
                // A failing put stops the loop, but the rows already added are still shown below.
                android.util.Log.e(TAG, "lines: " + e.getMessage());
            }
        }
        ReportRows.show(view, rows, null);
        // getArguments() cannot be null here, since a non-null request was read from it.
        if (request != null) {
            SignPadViewModel action = new SignPadViewModel(getSFAFragmentActivity());
            action.setStockItem(request);
            // The stockType argument is passed on as the action, and the view model also receives
            // the root view.
            action.setAction(getArguments().getString("stockType"));
            action.setRootView(view);
            Button submit = view.findViewById(R.id.rowListAction);
            submit.setText(R.string.submit);
            submit.setVisibility(View.VISIBLE);
            submit.setOnClickListener(action::onActionClick);
        }
    }
}
