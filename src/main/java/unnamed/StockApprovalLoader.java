/*
 * Loads today's stock requests and groups them by approval status before handing them to a
 * callback. Construction immediately starts the request, so the callback must be ready before the
 * loader is created. On success the response is converted to StockRequest objects and split into a
 * map. On failure the response is only logged and the callback is never called, while the progress
 * dialog is dismissed either way.
 */
package unnamed;

import android.util.Log;

import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockApprovalLoader {

    private StockApprovalApi requestQueue = new StockApprovalApi();
    private DataCallback<HashMap<Integer, List<StockRequest>>> callback;

    public StockApprovalLoader(DataCallback<HashMap<Integer, List<StockRequest>>> callback) {
        this.callback = callback;
        requestApprovalLists();
    }


    private void requestApprovalLists() {

        // The current date is passed as both range bounds, so only today's requests are fetched.
        requestQueue.fetchApprovals(DateUtils.getCurrentDate(), DateUtils.getCurrentDate(),
                (response, success, requestType) -> {

                    if (success) {
                        List<StockRequest> list = DataSyncManager.getInstance().convertReportList(response,
                                StockRequest.class);
                        splitApprovals(list);
                        SalesHelper.getInstance().logVerbose("StockApprovalList", "getApprovalLists: " + response);
                    } else {
                        Log.d("StockApprovalList", "getApprovalLists: " + response);
                    }

                    // Runs on both branches so the progress dialog is dismissed whether or not the
                    // request succeeded.
                    AppUtils.getInstance().dismissProgressDialog();
                });
    }

    /**
     * The result always holds keys 0 and 5, even when a list is empty. Key 0 collects statuses P
     * and R, key 5 collects A, X and L, and any other status is dropped. For example, statuses P,
     * A and Q give 0 = [P] and 5 = [A]. Each status must be non-null, since equals is called on
     * it.
     */
    private void splitApprovals(List<StockRequest> response) {
        HashMap<Integer, List<StockRequest>> approvals = new HashMap<>();

        List<StockRequest> pendingApprovalList = new ArrayList<>();
        List<StockRequest> allApprovedReqList = new ArrayList<>();

        for (StockRequest approval : response) {
            if (approval.getApprovalStatus().equals("P") || approval.getApprovalStatus().equals("R")) {
                pendingApprovalList.add(approval);
            }

            if (approval.getApprovalStatus().equals("A") || approval.getApprovalStatus().equals("X") || approval.getApprovalStatus().equals("L")) {
                allApprovedReqList.add(approval);
            }
        }

        approvals.put(0, pendingApprovalList);
        approvals.put(5, allApprovedReqList);

        callback.onDataLoaded(approvals);

    }

}
