package unnamed;
import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.SyncRequest.RequestType;

/**
 * Issues server requests and keeps the parsed replies in memory for screens to read back. Requests
 * are asynchronous: each result arrives through ResultCallback or StatusCallback together with the
 * RequestType of the call.
 */
public class DataSyncManager {

    private static final String TAG;
    /**
     * Held weakly so this object does not keep a Context reachable. The failure handlers read it
     * to load the "unable to connect" message.
     */
    private static WeakReference<Context> contextRef;
    private static DataSyncManager instance;

    private List<ScreenConfig> holidayList = new ArrayList<>();

    private DownloadData reportData = new DownloadData();
    private List<BillReportRecord> bills = new ArrayList<>();
    private List<SalesForceLevel> assetList = new ArrayList<>();
    private List<SalesForceLevel> assetIssueList = new ArrayList<>();
    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    private List<PjpRecord> billedOutletList = new ArrayList<>();
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    private List<ConfigRecord> leaveList = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    private Map<String, Object> extras = new HashMap<>();
    private List<OrderProduct> orderProductList = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    private OfflineDataHolder profile;

    private final AesEncryptor encryptor = new AesEncryptor();

    private final FileHelper fileHelper = new FileHelper();

    private List<RouteVisitSummary> marketList = new ArrayList<>();
    private InvoiceResponse locationTracker = new InvoiceResponse();

    private List<SalesmanRecord> salesmanList = new ArrayList<>();

    private List<TaskModel> channelList = new ArrayList<>();
    private List<CompletedTask> completedTasks = new ArrayList<>();

    private List<EdgeItem> edgeItemList = new ArrayList<>();

    private List<AttendanceSummary> attendanceSummaryList = new ArrayList<>();
    private List<TaskUser> dataList = new ArrayList<>();
    private List<MarketVisitStatus> alertList = new ArrayList<>();
    private List<DeliveryRecord> deliveryRecords = new ArrayList<>();

    /**
     * message carries the server reply on success, or error text on failure. requestType names the
     * call, but the task management requests pass null on success.
     */
    public interface ResultCallback {
        void onResult(String message, boolean success, RequestType requestType);
    }

    /**
     * Variant for requests that also report a day-start state along with the result.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean success, RequestType requestType,
                              DayStartLoader.DayStartResult dayStartResult);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setVisitList(List<RouteVisitSummary> marketVisitStatus) { this.marketList = marketVisitStatus; }

    /**
     * Downloads the company user expense list and stores it. The request body is sent unencrypted,
     * and the StatusCallback reports DOWNLOAD.
     */
    public void fetchCompanyUserExpenses(String appVersion, String apiSubId, String prevDateStr, String[] paramKeys, String[] paramValues, final StatusCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            Log.d(TAG, " request onResponse: " + requestBody);
            ApiCall<Measurement> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().getCompanyUserExpense(appVersion, apiSubId, prevDateStr, requestBody);

            getReportObservable.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    // A null response skips every branch, so the callback never fires for it.
                    if (response != null) {
                        try {
                            // Only status 200 counts as success. Any other code, other 2xx codes
                            // included, goes to the status handler instead.
                            if (response.b() == 200) {
                                responseMessage = response.a().m();
                                JSONObject jsonObject = new JSONObject(responseMessage);
                                String data = jsonObject.getString("companyUserExpenseList");
                                // The list field is read as a string and passed through
                                // readStringFor before it is parsed. A missing
                                // "companyUserExpenseList" key throws JSONException, which the
                                // catch below turns into a failed result.
                                data = readStringFor(DataSyncManager.this, data);
                                List<ExpenseItem> expenseList = readList(DataSyncManager.this, data, ExpenseItem.class);
                                Log.d(TAG, " fetchCompanyUserExpense onResponse: " + expenseList);
                                // Both branches store a list, so the held expense list is replaced
                                // even when the server returns none.
                                if (!expenseList.isEmpty()) {
                                    setCompanyUserExpenseList(expenseList);
                                } else {
                                    setCompanyUserExpenseList(new ArrayList<>());
                                }
                                // The callback receives the processed list string, not the whole
                                // response body.
                                callback.onDeliveryResult(data, true, RequestType.DOWNLOAD, DayStartLoader.DayStartResult.DAY_START_DONE);
                            } else {
                                runStatusHandler(DataSyncManager.this, response.b(), callback, RequestType.DOWNLOAD);
                            }
                        } catch (Exception ex) {
                            // On failure dayStartResult is null. It is DAY_START_DONE only on
                            // success, so check the success flag before using it.
                            callback.onDeliveryResult(ex.getMessage(), false, RequestType.DOWNLOAD, null);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onDeliveryResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here. If building the body throws it, the error is
            // logged and the callback never runs, so the caller gets no result for this request.
            SalesHelper.getInstance().logException(TAG, "getReport: " + e.getMessage(), e);
        }
    }

    /**
     * Sends the login request unencrypted. On status 200 the reply is stored as attendance data
     * before LOGIN is reported.
     */
    public void login(String source, String[] paramKeys, String[] paramValues, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            ApiCall<AttendanceData> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().getLoginResponse(source, requestBody);

            getReportObservable.v0(new ApiCallback<AttendanceData>() {
                @Override
                public void onResponse(ApiCall<AttendanceData> call, ApiResponse<AttendanceData> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                // The attendance data is stored before the callback runs, so
                                // listeners that read it back see this login's result.
                                setAttendanceData(response.a());
                                responseMessage = response.a().toString();
                                SalesHelper.getInstance().logVerbose("Login Response ", responseMessage);
                                callback.onResult(responseMessage,
                                        true, RequestType.LOGIN);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.LOGIN);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.LOGIN);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<AttendanceData> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.LOGIN);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getLoginResponce: " + e.getMessage(), e);
        }
    }

    /**
     * Fetches task users with an encrypted body. The auth token and user code come from
     * PreferenceManager, not from the caller.
     */
    public void fetchTaskUsers(String[] paramKeys, String[] paramValues, String apiSub, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            // The body is encrypted with the auth code and user code read from SalesHelper at call
            // time. Every encrypted request in this class uses the same pair.
            so3 requestBody1 = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());
            // The sub id is URL-decoded as UTF-8 before use, so "a%2Fb" is sent as "a/b" and a "+"
            // becomes a space. A malformed escape throws IllegalArgumentException, which ends in
            // the "failed" callback below.
            ApiCall<Measurement> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().getTaskManagementData(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(apiSub, "UTF-8"), requestBody1);

            getReportObservable.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response.b() == 200) {

                        Log.d(TAG, "onResponse: responseMessage-- " + response.a());
                        try {
                            responseMessage = response.a().m();
                            // The payload arrives compressed and is decompressed before parsing,
                            // but the callback below still receives the compressed text, not the
                            // decoded list.
                            String decoded = AppUtils.getInstance().decompress(responseMessage);
                            List<TaskUser> taskUsers = DataSyncManager.readList(DataSyncManager.this, decoded, TaskUser.class);
                            setTaskUsers(taskUsers);
                            // Success and parse failure pass a null RequestType. Only a non-200
                            // status or a transport failure carries TASK_MANAGEMENT_USER_LIST, so
                            // listeners must accept null here.
                            callback.onResult(responseMessage, true, null);
                        } catch (Exception ex) {
                            callback.onResult("failed", false, null);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.TASK_MANAGEMENT_USER_LIST);
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    callback.onResult("Exp: ", false, RequestType.TASK_MANAGEMENT_USER_LIST);
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "Exp: " + ex.getMessage());
            // Unlike most requests in this class, a failure before the call is queued still
            // reports "failed" to the callback, with a null RequestType.
            callback.onResult("failed", false, null);
        }
    }

    /**
     * Takes no callback and returns what getGameLevelRanking returns, so the caller decides how to
     * run it.
     */
    public tl2<ApiResponse<Measurement>> fetchGameLevelRanking(String apiSubId, String userCode,
                                                                String prevDateStr, String[] paramKeys, String[] paramValues) {
        so3 requestBody = null;
        try {
            requestBody = buildRequestBody2(paramKeys, paramValues);
        } catch (Exception e) {
            Log.d(TAG, "fetchGameLevelRanking: " + e.getMessage());
        }
        return RetrofitClient.getInstance()
                .getApiService().getGameLevelRanking(apiSubId, userCode, prevDateStr, requestBody);
    }

    /**
     * Fetches the month-to-date field working report with an encrypted body and caches three lists
     * from the reply in MasterDataCache.
     */
    public void fetchMtdFieldWorkingReport(String subId, String appCode, String authToken, String[] paramKeys,
                                           String[] paramValues, final ResultCallback callback) {

        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);

            so3 requestBody1 = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<ReportResponse> call = RetrofitClient.getInstance()
                    .getApiService().getMtdFieldWorkingReport(subId, SalesHelper.getInstance().getUserCode(),
                            appCode, authToken, requestBody1);
            call.v0(new ApiCallback<ReportResponse>() {
                @Override
                public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                responseMessage = response.a().toString();
                                ReportResponse responseBody = response.a();
                                final MasterDataCache memoryCache = MasterDataCache.getInstance();
                                // The three lists are stored one after another, so if a later
                                // conversion throws, the lists already stored stay replaced in
                                // MasterDataCache while the callback reports failure.
                                memoryCache.setMtdFieldWorkingReport(convertReportList(responseBody.getMtdFieldWorkingList(), FieldWorkingReport.class));
                                memoryCache.setMtdEfficiencyList(convertReportList(responseBody.getMtdEfficiencyList(), SalesSummary2.class));
                                memoryCache.setCustomKpIsModelArrayList(convertReportList(responseBody.getCustomKpIsModelArrayList(), KpiItem.class));
                                callback.onResult(responseMessage,
                                        true, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOffline: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as fetchTaskUsers, but the decoded reply is parsed as UserProfile entries and
     * stored through setTaskList.
     */
    public void fetchTaskManagementTasks(String[] paramKeys, String[] paramValues, String apiSub, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            so3 requestBody1 = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<Measurement> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().getTaskManagementData(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(apiSub, "UTF-8"), requestBody1);
            getReportObservable.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response.b() == 200) {

                        Log.d(TAG, "onResponse: responseMessage-- " + response.a());
                        try {
                            responseMessage = response.a().m();
                            String decoded = AppUtils.getInstance().decompress(responseMessage);
                            List<UserProfile> taskList = DataSyncManager.readList(DataSyncManager.this, decoded, UserProfile.class);
                            setTaskList(taskList);
                            callback.onResult(responseMessage, true, null);
                        } catch (Exception ex) {
                            callback.onResult("failed", false, null);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.TASK_MANAGEMENT_USER_LIST);
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onResult("Exp: ", false, RequestType.TASK_MANAGEMENT_USER_LIST);
                }
            });
        } catch (Exception ex) {
            callback.onResult("failed", false, null);
        }
    }

    /**
     * Keeps the given list by reference, replacing any earlier one.
     */
    public void setSalesList(List<ScreenConfig> salesList) {
        this.holidayList = salesList;
    }

    /**
     * Posts the given JSON, encrypted, and passes the reply text back without storing anything.
     */
    public void postActionTrackerStatus(String apiSubId, String authToken, String currentDateStr, JSONObject params, final ResultCallback callback) {
        try {
            // The charset in the media type tells the server the text is UTF-8.
            so3 requestBody = so3.d(MediaTypes.d("application/json; charset=utf-8"),
                    params.toString());

            so3 requestBody1 = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<Measurement> call = RetrofitClient.getInstance()
                    .getApiService().getActionTrackerStatus(apiSubId, SalesHelper.getInstance().getUserCode(), authToken, currentDateStr, requestBody1);
            call.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                responseMessage = response.a().m();
                                SalesHelper.getInstance().logDebug(TAG, "onResponse: responseMessage-- " + response.a().m());
                                callback.onResult(responseMessage, true, RequestType.ACTION_TRACKER_STATUS);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.ACTION_TRACKER_STATUS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.ACTION_TRACKER_STATUS);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.ACTION_TRACKER_STATUS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "getActionTrackerStatus: " + e.getMessage());
        }
    }

    /**
     * Getters return the held list itself, so changes by the caller change the held state. Lists
     * start empty, so before any fetch this returns an empty list rather than null.
     */
    public List<ConfigRecord> getOutstandingBills() {
        return leaveList;
    }

    public List<PjpRecord> getUnbilledOutlets() {
        return billedOutletSnapshot;
    }

    public List<CompletedTask> getTasks() {
        return completedTasks;
    }

    /**
     * Fetches outstanding bills with an encrypted body. The list in the reply is handed to
     * storeOutstandingBills.
     */
    public void fetchMarketOutstandingBills(String subId, String appCode, String authToken, String[] paramKeys,
                                            String[] paramValues, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            so3 requestParams = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<List<ConfigRecord>> call = RetrofitClient.getInstance()
                    .getApiService().getMarketOutstandingBills(subId, SalesHelper.getInstance().getUserCode(), appCode, authToken, requestParams);
            call.v0(new ApiCallback<List<ConfigRecord>>() {
                @Override
                public void onResponse(ApiCall<List<ConfigRecord>> call, ApiResponse<List<ConfigRecord>> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                // This runs before the callback, so whatever it stores is in place
                                // when listeners are told of success.
                                storeOutstandingBills(DataSyncManager.this, response.a());
                                responseMessage = response.a().toString();
                                callback.onResult(responseMessage,
                                        true, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);

                            } else {
                                SalesHelper.getInstance().logVerbose("error_response", "-----" + response.e());
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<ConfigRecord>> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getMarketoutstandingbills: " + e.getMessage(), e);
        }
    }

    /**
     * Sends the JSON text unencrypted, with the auth token, auth code and employee code passed as
     * separate arguments.
     */
    public void uploadMarketVisited(String subId, String authToken, String authCode, String empCode, String jsonText, final ResultCallback callback) {
        try {
            so3 getJsonString = so3.d(MediaTypes.d("application/json; charset=utf-8"),
                    jsonText);

            ApiCall<Measurement> getReportObservable =
                    RetrofitClient.getInstance().getApiService().
                            uploadSalesHierarchyMarketPlan(subId, authToken, authCode, empCode, getJsonString);

            getReportObservable.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                responseMessage = response.a().m();
                                // The upload reply is parsed as DashboardItem entries and kept
                                // through setAttendanceList before the callback runs. A reply that
                                // doesn't parse lands in the catch and is reported as a failure.
                                List<DashboardItem> pkLists = readList(DataSyncManager.this, responseMessage, DashboardItem.class);
                                setAttendanceList(pkLists);
                                Log.i(TAG, "onResponse: responseMessage-- " + response.a().toString());
                                callback.onResult(responseMessage, true, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, " getUploadCmpUserMarketVisited onResponse: " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getUploadCmpUserMarketVisited :" + e.getMessage(), e);
        }
    }

    public List<TaskModel> getChannelList() {
        return channelList;
    }

    public List<MarketVisitStatus> getMarketVisitStatus() {
        return alertList;
    }

    /**
     * Unlike uploadMarketVisited, this body is encrypted, and the reply is only passed back, not
     * stored.
     */
    public void uploadCmpUserMarketVisit(String subId, String authToken, String empCode, String jsonText,
                                         final ResultCallback callback) {
        try {
            so3 getJsonString = so3.d(MediaTypes.d("application/json; charset=utf-8"),
                    jsonText);

            so3 params = encryptor.encrypt(getJsonString, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<Measurement> call =
                    RetrofitClient.getInstance().getApiService().uploadCmpUserMarketVisit(subId,
                            SalesHelper.getInstance().getUserCode(), authToken, empCode, params);

            call.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                responseMessage = response.a().m();
                                callback.onResult(responseMessage, true, RequestType.CMP_USER_MARKET_VISIT);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.CMP_USER_MARKET_VISIT);
                            }
                        } catch (Exception e) {
                            SalesHelper.getInstance().logException(TAG, " getUploadCmpUserMarketVisited onResponse: " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.CMP_USER_MARKET_VISIT);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.CMP_USER_MARKET_VISIT);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getUploadCmpUserMarketVisited" + e.getMessage(), e);
        }
    }


    /**
     * Keeps the given list by reference. Passing null replaces the empty default with null.
     */
    public void setTaskUsers(List<TaskUser> taskUsers) {
        this.dataList = taskUsers;
    }

    /**
     * Fetches unbilled outlets with an encrypted body and hands the reply list to
     * storeUnbilledOutlets.
     */
    public void fetchUnbilledOutlets(String subId, String appCode, String authToken,
                                     String[] paramKeys, String[] paramValues, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);

            so3 requestParams = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            ApiCall<List<PjpRecord>> call = RetrofitClient.getInstance()
                    .getApiService().getUnbilledOutlets(subId, SalesHelper.getInstance().getUserCode(),
                            appCode, authToken, requestParams);
            call.v0(new ApiCallback<List<PjpRecord>>() {
                @Override
                public void onResponse(ApiCall<List<PjpRecord>> call, ApiResponse<List<PjpRecord>> response) {

                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                // This runs before the callback, so whatever it stores is in place
                                // when listeners are told of success.
                                storeUnbilledOutlets(DataSyncManager.this, response.a());
                                responseMessage = response.a().toString();
                                callback.onResult(responseMessage,
                                        true, RequestType.REPORT_UNBILLED_OUTLETS);

                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.REPORT_UNBILLED_OUTLETS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.REPORT_UNBILLED_OUTLETS);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<PjpRecord>> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.REPORT_UNBILLED_OUTLETS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getAllUnbilledOutlets: " + e.getMessage(), e);
        }
    }

    /**
     * Fetches market visit status with an unencrypted body. The reply list is stored as received.
     */
    public void fetchMarketVisitStatus(String apiSubId, String userCode, String[] paramKeys,
                                       String[] paramValues, final ResultCallback callback) {
        try {
            so3 requestBody = buildRequestBody2(paramKeys, paramValues);
            ApiCall<List<MarketVisitStatus>> getReportObservable =
                    RetrofitClient.getInstance().getApiService().getMarketVisitStatus(apiSubId, userCode, requestBody);
            getReportObservable.v0(new ApiCallback<List<MarketVisitStatus>>() {
                @Override
                public void onResponse(ApiCall<List<MarketVisitStatus>> call, ApiResponse<List<MarketVisitStatus>> response) {
                    String responseMessage;
                    // Here the status check sits inside the try, so a null response ends in a
                    // failed callback carrying the exception message.
                    try {
                        if (response.b() == 200) {
                            responseMessage = response.a().toString();
                            setMarketVisitStatusList(response.a());
                            callback.onResult(responseMessage,
                                    true, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                        } else {
                            runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                        }
                    } catch (Exception ex) {
                        callback.onResult(ex.getMessage(), false, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                    }
                }

                @Override
                public void onFailure(ApiCall<List<MarketVisitStatus>> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getMarketVisitStatus: " + e.getMessage(), e);
        }
    }

    /**
     * Uploads expenses as unencrypted JSON and keeps the parsed reply.
     */
    public void uploadCompanyUserExpenses(String subId, String authToken, String authCode, String empCode, String jsonText,
                                          final ResultCallback callback) {

        try {
            so3 getJsonString = so3.d(MediaTypes.d("application/json; charset=utf-8"),
                    jsonText);

            ApiCall<Measurement> getReportObservable =
                    RetrofitClient.getInstance().getApiService().postCompanyUserExpenses(subId, authToken, authCode, empCode, getJsonString);
            getReportObservable.v0(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                responseMessage = response.a().m();
                                // The reply to an expense upload is parsed as DeliveryRecord
                                // entries and kept before the callback runs. A reply that doesn't
                                // parse is reported as a failure.
                                List<DeliveryRecord> pkLists = readList(DataSyncManager.this, responseMessage, DeliveryRecord.class);
                                setDeliveryRecords(pkLists);
                                Log.i(TAG, "onResponse: responseMessage-- " + responseMessage);
                                callback.onResult(responseMessage, true, RequestType.COMPANY_USER_EXPENSES);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, RequestType.COMPANY_USER_EXPENSES);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, " getUploadCmpUserMarketVisited onResponse - " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.COMPANY_USER_EXPENSES);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server),
                            false, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getUploadCmpUserMarketVisited:" + e.getMessage(), e);
        }
    }
}
