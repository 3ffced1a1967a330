package unnamed;

import static unnamed.RequestCodes.RequestType.CMP_USER_DOWNLOAD_MARKET_VISIT;
import static unnamed.RequestCodes.RequestType.DOWNLOAD;
import static unnamed.RequestCodes.RequestType.DOWNLOAD_SALES_RETURN;
import static unnamed.RequestCodes.RequestType.REPORT_DISTR_MONTH_TRENDS;
import static unnamed.RequestCodes.RequestType.REPORT_DISTR_SERVICE_LEVEL;
import static unnamed.RequestCodes.RequestType.REPORT_YEAR_MONTH_TRENDS;

import android.content.Context;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

/**
 * Holds downloaded data in per-instance fields and runs the report and download requests,
 * reporting each outcome through a callback. Setters keep the list that is passed in, and getters
 * return the stored object itself, so changes on either side are shared.
 */
public class DataSyncManager {
    private static final String TAG;

    /**
     * Held weakly so a Context is not kept alive by this static field; the connection failure
     * message is read from it.
     */
    private static WeakReference<Context> contextRef;

    private com.lantalio.productsfa.models.DownloadData reportData = new com.lantalio.productsfa.models.DownloadData();
    private List<com.lantalio.productsfa.models.SalesForceLevel> assetList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.SalesForceLevel> assetIssueList = new ArrayList<>();

    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    private List<PjpRecord> billedOutletList = new ArrayList<>();
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    private List<ConfigRecord> leaveList = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    /**
     * Starts null, unlike the other fields, so getSummary returns null until profile is assigned.
     */
    private com.lantalio.productsfa.models.OfflineDataHolder profile;

    private Map<String, Object> extras = new HashMap<>();
    private List<com.lantalio.productsfa.models.OrderProduct> orderProductList = new ArrayList<>();
    private List<SchemeModel> schemeList = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    private com.lantalio.productsfa.models.AppUpdateInfo accountData = new com.lantalio.productsfa.models.AppUpdateInfo();
    private AppSettings settings = new AppSettings();

    private final AesEncryptor encryptor = new AesEncryptor();
    private final FileHelper fileHelper = new FileHelper();


    private List<PjpApprovalStatus> marketPlans = new ArrayList<>();

    private List<DashboardItem> attendanceList = new ArrayList<>();
    private List<ExpenseRecord> allowanceList = new ArrayList<>();

    private List<com.lantalio.productsfa.models.RouteVisitSummary> marketList = new ArrayList<>();
    private InvoiceResponse locationTracker = new InvoiceResponse();

    private List<SalesmanRecord> salesmanList = new ArrayList<>();
    private List<TimeSpentItem> channelList = new ArrayList<>();
    private List<StoreVisit> allowanceMasters = new ArrayList<>();
    private List<EdgeItem> edgeList = new ArrayList<>();
    private List<AttendanceSummary> attendanceSummaryList = new ArrayList<>();
    private List<AttendanceApproval> approvalList = new ArrayList<>();
    private List<DataRecord> dataList = new ArrayList<>();
    private List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> taskList = new ArrayList<>();
    private List<AlertItem> alertList = new ArrayList<>();

    public void setAllowanceList(List<ExpenseRecord> allowances) {
        allowanceList = allowances;
    }

    /**
     * Returns assetIssueList, not assetList.
     */
    public List<com.lantalio.productsfa.models.SalesForceLevel> getDistrItems() {
        return assetIssueList;
    }

    /**
     * payload and values are turned into the request body by buildRequestBody2; the callback
     * receives REPORT_DISTR_MONTH_TRENDS on every path that reports.
     */
    public void loadDistrMonthTrends(String device, String username, String password,
                                     String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);
            // Encrypted with the session's auth code and user code; the same user code is also
            // passed separately to postReportData.
            RequestPayload encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .postReportData(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new ApiCallback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               ApiResponse<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            // When the response is null the callback is not invoked at all, so
                            // callers waiting on it get no result for that request.
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        // The parsed list is stored before the callback runs, so a
                                        // callback can read it back from ReportDataStore.
                                        ReportDataStore.getInstance().setDistrMonthTrends(response.body());
                                        // The list's toString() is passed as the message; a 200
                                        // response with a null body throws here and is reported
                                        // through the catch below with its exception message and
                                        // false.
                                        String content = response.body().toString();
                                        callback.onResult(content, true, REPORT_DISTR_MONTH_TRENDS);
                                    } else {
                                        handleHttpErrorCallback(response.code(), callback, REPORT_DISTR_MONTH_TRENDS);
                                    }
                                } catch (Exception e) {
                                    callback.onResult(e.getMessage(), false, REPORT_DISTR_MONTH_TRENDS);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            // Needs contextRef to have been set and its Context still held; this
                            // class only reads the reference and does not assign it.
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_DISTR_MONTH_TRENDS);
                        }
                    });
        } catch (Exception e) {
            // Failures while building or encrypting the request are only logged, and the callback
            // is not invoked.
            SalesHelper.getInstance().logException(TAG, "getDistrMonthTrends: " + e.getMessage(), e);
        }
    }

    public void setParams(Map<String, Object> params) {
        extras = params;
    }

    public List<SalesmanRecord> getSalesmanList() {
        return salesmanList;
    }

    public void loadDistrServiceLevel(String device, String username, String password,
                                      String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);
            RequestPayload encryptedPayload =
                    encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .postReportData(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new ApiCallback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               ApiResponse<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        ReportDataStore.getInstance().setDistrServiceLevel(response.body());
                                        String content = response.body().toString();
                                        callback.onResult(content, true, REPORT_DISTR_SERVICE_LEVEL);
                                    } else {
                                        handleHttpErrorCallback(response.code(), callback, REPORT_DISTR_SERVICE_LEVEL);
                                    }
                                } catch (Exception e) {
                                    callback.onResult(e.getMessage(), false, REPORT_DISTR_SERVICE_LEVEL);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_DISTR_SERVICE_LEVEL);
                        }
                    });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDistrServiceLevel: " + e.getMessage(), e);
        }
    }

    public void loadDownloadCmpUserMarketVisited(String device, String username, String password,
                                                 String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);
            RequestPayload encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().postMarketVisits(device, SalesHelper.getInstance().getUserCode(),
                    username, password, encryptedPayload).
                    enqueue(new ApiCallback<Measurement>() {
                        @Override
                        public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        // For a 200 response the message is the body's content
                                        // string; a null body throws and is reported with false.
                                        String content = response.body().getContent();
                                        callback.onResult(content, true, CMP_USER_DOWNLOAD_MARKET_VISIT);
                                    } else {
                                        handleHttpErrorCallback(response.code(), callback, CMP_USER_DOWNLOAD_MARKET_VISIT);
                                    }
                                } catch (Exception e) {
                                    callback.onResult(e.getMessage(), false, CMP_USER_DOWNLOAD_MARKET_VISIT);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<Measurement> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, CMP_USER_DOWNLOAD_MARKET_VISIT);
                        }
                    });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDownloadCmpUserMarketVisited: " + e.getMessage(), e);
        }
    }

    public void loadDistrYearTrends(String device, String username, String password,
                                    String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);
            RequestPayload encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .postReportData(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new ApiCallback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               ApiResponse<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        ReportDataStore.getInstance().setDistrYearTrends(response.body());
                                        String content = response.body().toString();
                                        // Year trends are reported under REPORT_YEAR_MONTH_TRENDS,
                                        // not a type of their own.
                                        callback.onResult(content, true, REPORT_YEAR_MONTH_TRENDS);
                                    } else {
                                        handleHttpErrorCallback(response.code(), callback, REPORT_YEAR_MONTH_TRENDS);
                                    }
                                } catch (Exception e) {
                                    callback.onResult(e.getMessage(), false, REPORT_YEAR_MONTH_TRENDS);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_YEAR_MONTH_TRENDS);
                        }

                    });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDistrYearTrends: " + e.getMessage(), e);
        }
    }

    public void loadPendingOrderReport(String device, String username, String password,
                                       String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);

            // Unlike the other loaders, this one sends the built payload without passing it
            // through the encryptor, and has no null check on the response, so a null response
            // throws inside the try and is reported as a failure.
            RetrofitClient.getInstance().getApiService().postPendingOrders(device, username, password, requestPayload).
                    enqueue(new ApiCallback<InvoiceResponse>() {
                        @Override
                        public void onResponse(ApiCall<InvoiceResponse> call, ApiResponse<InvoiceResponse> response) {
                            try {
                                if (response.code() == 200) {
                                    InvoiceResponse invoiceResponse = response.body();
                                    setLocationTracker(invoiceResponse);
                                    // Success and failure here are both reported under
                                    // DOWNLOAD_SALES_RETURN, so the callback cannot tell this
                                    // report apart from a sales return download by type alone.
                                    callback.onResult(invoiceResponse.getMsg(), true, DOWNLOAD_SALES_RETURN);
                                } else {
                                    handleHttpErrorCallback(response.code(), callback, DOWNLOAD_SALES_RETURN);
                                }
                            } catch (Exception e) {
                                callback.onResult(e.getMessage(), false, DOWNLOAD_SALES_RETURN);
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<InvoiceResponse> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, DOWNLOAD_SALES_RETURN);
                        }
                    });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getPendingOrderReport: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the InvoiceResponse kept in locationTracker, which starts as an empty instance
     * before any pending order response is stored.
     */
    public InvoiceResponse getSalesReturn() {
        return locationTracker;
    }

    public com.lantalio.productsfa.models.DownloadData getReportData() {
        return reportData;
    }

    public void loadDownload(String device, String username, String password,
                             final String[] payload, final String[] values, final StatusCallback callback) {
        try {
            RequestPayload requestPayload = buildRequestBody2(payload, values);
            RequestPayload encryptedPayload =
                    encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .postDownload(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new ApiCallback<Measurement>() {
                        @Override
                        public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        String content = response.body().getContent();
                                        // The day start result is DAY_START_DONE only on a 200
                                        // response; the exception and connection failure paths
                                        // pass null as the mode.
                                        callback.onDeliveryResult(content, true, DOWNLOAD, DayStartLoader.DayStartResult.DAY_START_DONE);
                                    } else {
                                        handleHttpError(response.code(), callback, DOWNLOAD);
                                    }
                                } catch (Exception e) {
                                    callback.onDeliveryResult(e.getMessage(), false, DOWNLOAD, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<Measurement> call, Throwable t) {
                            callback.onDeliveryResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, DOWNLOAD, null);
                        }
                    });
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "getDownload: " + e.getMessage(), e);
        }
    }

    public void setAlertList(List<AlertItem> list) {
        alertList = list;
    }

    /**
     * Returns the allowanceMasters list.
     */
    public List<StoreVisit> getOptionList() {
        return allowanceMasters;
    }

    public com.lantalio.productsfa.models.OfflineDataHolder getSummary() {
        return profile;
    }

    public void setMarketPlans(List<PjpApprovalStatus> plans) {
        marketPlans = plans;
    }

    /**
     * Both lists are replaced together, so they must be passed as a matching pair.
     */
    public void setOrdersAndCenters(List<com.lantalio.productsfa.models.OrderProduct> orders, List<SchemeModel> schemes) {
        orderProductList = orders;
        schemeList = schemes;
    }

    /**
     * msgType is true only for a 200 response; on false, message is an error text or exception
     * message.
     */
    public interface ResultCallback {
        void onResult(String message, boolean msgType, RequestCodes.RequestType type);
    }

    public interface DownloadCallback {
        void onDownload(String message, Measurement rootModel1, boolean msgType, RequestCodes.RequestType type);
    }

    /**
     * mode carries the day start result for a successful download and is null on failure.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean msgType, RequestCodes.RequestType type, DayStartLoader.DayStartResult mode);
    }
}
