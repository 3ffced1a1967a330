/*
 * Drives the stock request workflow: it submits new requests, approvals or rejections, received
 * quantities and loading requests as JSON uploads. Each server reply goes to a handler that shows
 * a message, returns to an earlier screen on success and closes the progress dialog. The approval
 * dialog loads reject reasons from the local database and decides the status code to send.
 * calculateTotals converts received quantities into load quantities and values through unit
 * conversions. The StockHelper methods at the end forward to StockViewHelper, passing this
 * presenter as the helper.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StockRequestPresenter implements StockHelper {

    private void openStockRequestEdit(BaseActivity activity) {
        // Pops the back stack to the stock request edit screen; successful submit, approve and
        // receive replies all end here.
        FragmentNavigator.getInstance().popBackStack(activity, ScreenType.STOCK_REQUEST_EDIT);
    }
    //LoadingResponse
    private static void onLoadingResponse(BaseActivity activity, View view, String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        // Both branches show the server message, but only success leaves the loading request
        // screen; the progress dialog is closed either way.
        if (isSuccess) {
            MessageUtils.showMessage(activity, view, message, Snackbar.LENGTH_LONG);
            FragmentNavigator.getInstance().popBackStack(activity, ScreenType.STOCK_LOADING_REQUEST);
        } else {
            MessageUtils.showMessage(activity, view, message, Snackbar.LENGTH_LONG);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }


    //approve dialog
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onApproveConfirm(boolean canApprove, BaseActivity activity, StockRequest stockRequest, View view, Dialog dialog, View clickedView) {
        // canApprove is true when any detail's approved quantity differs from its requested one,
        // so a changed request is sent as "X" and an unchanged one as "A".
        String approvedState = canApprove ? "X" : "A";
        submitApproval(activity, stockRequest, view, approvedState);
        // Dismissed after submitApproval has started the upload, which opens its own progress
        // dialog.
        dialog.dismiss();
    }
    private void onRejectConfirm(String[] rejectReason, StockRequest stockRequest, BaseActivity activity, View view, Dialog dialog, StockRequestDialogBinding stockRequestDialogBinding, View clickedView) {
        // rejectReason is the one-slot array filled by the spinner listener, so the reason picked
        // in the dialog is read here. Without a reason the spinner and an error are revealed
        // instead, since showApproveDialog hides the spinner at first.
        if (!TextUtils.isEmpty(rejectReason[0])) {
            stockRequest.setRemarks(rejectReason[0]);
            submitApproval(activity, stockRequest, view, "R");
            dialog.dismiss();
        } else {
            stockRequestDialogBinding.reasonSpinner.setVisibility(View.VISIBLE);
            stockRequestDialogBinding.errorText.setVisibility(View.VISIBLE);
            stockRequestDialogBinding.errorText.setText("Please Select Reject Reason");
        }
    }
    //Received Response
    private void onReceivedResponse(BaseActivity activity, View view, String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            openStockRequestEdit(activity);
            MessageUtils.showMessage(activity, view, "Submitted Successfully!", Snackbar.LENGTH_LONG);
            Toast.makeText(activity, "Submitted Successfully!", Toast.LENGTH_SHORT).show();
        }else {
            MessageUtils.showMessage(activity, view, message, Snackbar.LENGTH_LONG);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    //Submit response
    private void onSubmitResponse(BaseActivity activity, View view, String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            MessageUtils.showMessage(activity, view, "Successfully submitted..", Snackbar.LENGTH_LONG);
            openStockRequestEdit(activity);
        } else {
            MessageUtils.showMessage(activity, view, message, Snackbar.LENGTH_LONG);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void onApproveResponse(BaseActivity activity, String approveStatus, View view, String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            openStockRequestEdit(activity);
            // Only a rejection gets its own success message; an approval just returns to the edit
            // screen.
            if (approveStatus.equals("R")) {
                MessageUtils.showMessage(activity, view, "Order Rejected Successfully!", Snackbar.LENGTH_LONG);
                Toast.makeText(activity, "Order Rejected Successfully!", Toast.LENGTH_SHORT).show();
            }
        } else {
            MessageUtils.showMessage(activity, view, message, Snackbar.LENGTH_LONG);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    // Totals of the received quantities; only mode 5 counts them
    public void calculateTotals(int mode, StockRequest stockRequest) {
        int orderCount = 0;
        double total = 0.0D;
        boolean isReceived = mode == 5;

        // Every detail adds its value to the total, but counts as an order only when that value is
        // above zero. In other modes every value stays 0, so the total becomes "0" and the count
        // 0.
        for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
            double totalValue = 0;
            if (isReceived && !TextUtils.isEmpty(stockRequestDetail.getReceivedStockQty())) {
                // The unit list comes from the getUomList forwarder below, which hands this
                // presenter to StockViewHelper.
                List<UomConversion> uoms = this.getUomList(stockRequestDetail.getProdCode());
                String selectedUom = stockRequestDetail.getReceivedStockUOM();
                String quantityEntered = stockRequestDetail.getReceivedStockQty();
                // If no unit code matches, the detail keeps its earlier load fields and adds 0 to
                // the totals.
                for (UomConversion uomFactor : uoms) {
                    if (selectedUom.equals(uomFactor.getUomCode())) {
                        // The factor is truncated to an int before the multiply; for example 3
                        // units at factor 12 with sell price 2.5 give a load quantity of 36 and a
                        // value of 90.0. Quantity and price must be numeric strings, since
                        // Double.parseDouble throws otherwise.
                        double qty = Double.parseDouble(quantityEntered) * uomFactor.getConversionFactor().intValue();
                        // The load quantity is stored as a truncated int string, while the value
                        // keeps the unrounded product.
                        stockRequestDetail.setStockLoadQty(String.valueOf((int) qty));
                        totalValue = qty * Double.parseDouble(stockRequestDetail.getSellPrice());
                        stockRequestDetail.setStockLoadValue(String.valueOf(totalValue));
                    }
                }
            }


            if (totalValue > 0) {
                orderCount++;
            }
            total += totalValue;
        }


        // The pattern keeps at most two decimals, and the English symbols force a dot separator;
        // for example 90.456 becomes "90.46" and 90.0 becomes "90".
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        stockRequest.setTotalValue(df.format(total));
        stockRequest.setOrderCount(String.valueOf(orderCount));

    }

    public void submitApproval(BaseActivity activity, StockRequest stockRequest, View view, String approveStatus) {
        try {
            // The progress dialog opened here is closed by onApproveResponse or by the catch
            // block.
            AppUtils.getInstance().showProgressDialog(activity, "Submitting..");

            // Login code and status are set on the caller's StockRequest object itself before it
            // is serialized.
            stockRequest.setLoginCode(PreferenceManager.getInstance().getString("pref_user_code"));
            stockRequest.setApprovalStatus(approveStatus);

            for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
                // Empty approved quantities become "0" so every detail carries a number in the
                // uploaded JSON.
                if (TextUtils.isEmpty(stockRequestDetail.getApprovedStockQty())) {
                    stockRequestDetail.setApprovedStockQty("0");
                }
            }

            String data = new Gson().toJson(stockRequest);
            // The JSON is compressed and sent with uploadCompressed, and the reply handler also
            // gets approveStatus so it can tell a rejection apart.
            String compressedRequest = AppUtils.getInstance().compress(data);
            ServerRequest serverRequest = new ServerRequest(compressedRequest, PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), "stockrequest/upload/stock/approvedqty/compression", null,
                    (response, isSuccess, type) -> onApproveResponse(activity, approveStatus, view, response, isSuccess, type));

            UploadManager.getInstance().uploadCompressed(serverRequest);
        } catch (Exception ex) {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showMessage(activity, view, ex.getMessage(), Snackbar.LENGTH_LONG);
            SalesHelper.getInstance().logVerbose("TAG", ex.getMessage());
        }
    }

    public void showApproveDialog(BaseActivity activity, StockRequest stockRequest, View view) {
        List<ReasonEntry> reasonRecordList;
        List<StockRequestDetail> stockRequestDetails = stockRequest.getStockRequestDetailsEntityList();
        boolean canApprove = false;
        // Stops at the first detail whose requested and approved quantities differ; both must be
        // integer strings, since Integer.parseInt throws otherwise.
        for (StockRequestDetail stockRequestDetail : stockRequestDetails) {
            if (Integer.parseInt(stockRequestDetail.getRequestQty()) != Integer.parseInt(stockRequestDetail.getApprovedStockQty())) {
                canApprove = true;
                break;
            }

        }
        // Copied into a final local so the approve listener lambda can capture it.
        final boolean quantitiesChanged = canApprove;

        final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, the dialog can be closed only through its buttons, not by the back
        // key or an outside touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        StockRequestDialogBinding stockRequestDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.stock_request_dialog, null, false);
        dialog.setContentView(stockRequestDialogBinding.getRoot());

        stockRequestDialogBinding.salesmanNameText.setText(stockRequest.getSalesmanName());
        stockRequestDialogBinding.totalValueText.setText(stockRequest.getTotalValue());
        stockRequestDialogBinding.orderCountText.setText(stockRequest.getOrderCount());
        stockRequestDialogBinding.dateText.setText(stockRequest.getConvertedDate());

        // A one-element array lets the anonymous spinner listener store the chosen reason where
        // the reject button's handler can read it.
        final String[] rejectedReason = new String[1];
        ProductDbHelper helper = ProductDbHelper.getInstance(activity);
        ArrayList<ReasonEntry> reasonEntries = new ArrayList<>();
        // Reasons are loaded with the table name m_Reasons and the key StockRequestApproval, and
        // only their names feed the spinner.
        reasonRecordList = helper.loadClaimRecords("m_Reasons", "StockRequestApproval");

        ArrayList<String> reasonNames = new ArrayList<>();
        for (ReasonEntry reasonRecord : reasonRecordList) {
                reasonNames.add( reasonRecord.getReasonName());

        }


            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(activity, R.layout.spinner_default_item, reasonNames);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stockRequestDialogBinding.reasonSpinner.setAdapter(dataAdapter1);

        stockRequestDialogBinding.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the picked name in the shared slot; onRejectConfirm reads it when reject
                // is pressed.
                rejectedReason[0] = adapterView.getItemAtPosition(position).toString();
                Log.e("sp_msg", String.valueOf(rejectedReason[0]));
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The order count is parsed from the request; zero or less disables approve and shows the
        // reason, while reject and cancel stay usable.
        if (Integer.parseInt(stockRequest.getOrderCount()) <= 0) {
            stockRequestDialogBinding.errorText.setVisibility(View.VISIBLE);
            stockRequestDialogBinding.errorText.setText("Can't Approve this request, Order Value is 0.");
            stockRequestDialogBinding.approveButton.setEnabled(false);
        } else {
            stockRequestDialogBinding.errorText.setVisibility(View.GONE);
        }

        stockRequestDialogBinding.cancelButton.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });


        // The reason spinner starts hidden; onRejectConfirm reveals it when reject is pressed
        // without a reason.
        stockRequestDialogBinding.reasonSpinner.setVisibility(View.GONE);
        stockRequestDialogBinding.approveButton.setOnClickListener(v -> {
            onApproveConfirm(quantitiesChanged, activity, stockRequest, view, dialog, v);
        });


        stockRequestDialogBinding.rejectButton.setOnClickListener(v -> {
            onRejectConfirm(rejectedReason, stockRequest, activity, view, dialog, stockRequestDialogBinding, v);
        });
        dialog.show();
    }

    public void submitRequest(BaseActivity activity, StockRequest stockRequest, View view) {
        // An empty date passes this check and is refused by the else branch below; otherwise the
        // date must parse to a long strictly greater than DateHelper.getCurrentDate().
        boolean validDate = TextUtils.isEmpty(stockRequest.getReqStockDate()) || Long.parseLong(stockRequest.getReqStockDate()) > Long.parseLong(DateHelper.getCurrentDate());
        if (!validDate) {
            MessageUtils.showMessage(activity, view, "Please Select Present or Future Date.", Snackbar.LENGTH_LONG);
            return;
        }
        if (!TextUtils.isEmpty(stockRequest.getReqStockDate())) {
            AppUtils.getInstance().showProgressDialog(activity, activity.getResources().getString(R.string.loading));
            stockRequest.setLoginCode(PreferenceManager.getInstance().getString("pref_user_code"));
            // Each submit gets a new random UUID as its request number and the current time in
            // milliseconds as its request date, with status "P" and empty remarks.
            stockRequest.setReqStockNo(UUID.randomUUID().toString());
            stockRequest.setRequestDate(String.valueOf(Calendar.getInstance().getTimeInMillis()));
            stockRequest.setRemarks("");
            stockRequest.setApprovalStatus("P");
            // This JSON goes out uncompressed through upload, unlike approvals and receipts, which
            // are compressed first.
            String data = new Gson().toJson(stockRequest);

            try {
                ServerRequest serverRequest = new ServerRequest(data, PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), "stockrequest/upload/stock/compression", null,
                        (response, isSuccess, requestType) -> onSubmitResponse(activity, view, response, isSuccess, requestType));
                UploadManager.getInstance().upload(serverRequest);
            } catch (Exception ex) {
                AppUtils.getInstance().dismissProgressDialog();
                MessageUtils.showMessage(activity, view, ex.getMessage(), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showMessage(activity, view, "Select Request Date.", Snackbar.LENGTH_LONG);
        }
    }

    public void submitReceived(BaseActivity activity, StockRequest stockRequest, View view) {
        try {
            AppUtils.getInstance().showProgressDialog(activity, "Submitting..");
            // Status "L" is set before the request is saved locally through saveStockRequest, so
            // the stored copy carries it; the login code and zero-filled quantities are applied
            // only afterwards.
            stockRequest.setApprovalStatus("L");
            ProductDbHelper helper = ProductDbHelper.getInstance(activity);
            UploadManager.getInstance().saveStockRequest(helper, stockRequest);
            stockRequest.setLoginCode(PreferenceManager.getInstance().getString("pref_user_code"));
            for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
                // Empty received quantities become "0" before the request is serialized.
                if (TextUtils.isEmpty(stockRequestDetail.getReceivedStockQty())) {
                    stockRequestDetail.setReceivedStockQty("0");
                }
            }

            String data = new Gson().toJson(stockRequest);
            String compressedRequest = AppUtils.getInstance().compress(data);
            ServerRequest serverRequest = new ServerRequest(compressedRequest, PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), "stockrequest/upload/stock/receivedqty/compression", null,
                    (response, isSuccess, requestType) -> onReceivedResponse(activity, view, response, isSuccess, requestType));
            UploadManager.getInstance().uploadCompressed(serverRequest);
        } catch (Exception ex) {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showMessage(activity, view, ex.getMessage(), Snackbar.LENGTH_LONG);
            SalesHelper.getInstance().logVerbose("TAG", ex.getMessage());
        }
    }

    public void submitLoading(BaseActivity activity, StockRequest stockRequest, View view){
        // Sends the request as given, without setting login code or status, and routes the reply
        // to onLoadingResponse.
        String data = new Gson().toJson(stockRequest);
        try {
        ServerRequest serverRequest = new ServerRequest(data, PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), "stockrequest/upload/stock/compression", null,
                (response, isStockLoading, requestType) -> onLoadingResponse(activity, view, response, isStockLoading, requestType));
        UploadManager.getInstance().upload(serverRequest);
    } catch (Exception ex) {
        AppUtils.getInstance().dismissProgressDialog();
        MessageUtils.showMessage(activity, view, ex.getMessage(), Snackbar.LENGTH_LONG);
    }

    }


    /**
     *  <----------------------------------------------------Stock Request Helper---------------------------------------------------------------->
     */

        @Override
        public ArrayList getItemList(String productCode) {
            // Each StockHelper method from here to the end forwards to a StockViewHelper function,
            // passing this presenter as the helper.
            return StockViewHelper.getUomCodes(this, productCode);
        }

        @Override
        public Drawable getIconDrawable(Context context, String pendingStatus) {
            return StockViewHelper.getStatusBackground(this, context, pendingStatus);
        }

        @Override
        public void applyFilters(HashMap map) {
            StockViewHelper.setConversionMap(this, map);
        }

        @Override
        public void sendStockRequest(BaseActivity activity, StockRequest stockRequest, String status) {
            StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, status);
        }

        @Override
        public String getStatusText(Context context, String status) {
            return StockViewHelper.getStatusText(this, context, status);
        }

        @Override
        public List getUomList(String productCode) {
            return StockViewHelper.getConversionList(this, productCode);
        }

        @Override
        public void populateLayout(Context context, String productCode, LinearLayout layout, int mode) {
            StockViewHelper.addCell(this, context, productCode, layout, mode);
        }

        @Override
        public UomConversion getProductInfo(String productCode) {
            return StockViewHelper.getLargestUom(this, productCode);
        }

        @Override
        public String getLabel(String productCode) {
            return StockViewHelper.getUomCode2(this, productCode);
        }

        @Override
        public UomConversion getUomConversion(String productCode) {
            return StockViewHelper.getSmallestUom(this, productCode);
        }

    /**
     *  <----------------------------------------------------End---------------------------------------------------------------->
     */



}
