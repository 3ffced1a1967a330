package unnamed;
import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonElement;

/**
 * Holds downloaded data in memory and sends sync requests; most request methods encrypt the body
 * with SalesHelper's auth and user codes before sending.
 */
public class DataSyncManager {

    private static final String TAG;

    // ---------------------------------------------------------
    //                  CALLBACK INTERFACES
    // ---------------------------------------------------------

    public interface ResultCallback {
        /**
         * responseCode is null on several paths, including all results from fetchReports and
         * fetchAttendanceSummary, so listeners must handle null.
         */
        void onResult(String responseMessage, boolean success, RequestCodes.RequestType responseCode);
    }

    /**
     * Callback for the day-start downloads; result is DAY_START_DONE on success and null on the
     * failure paths shown here.
     */
    public interface StatusCallback {
        void onDeliveryResult(String responseMessage, boolean success, RequestCodes.RequestType responseCode,
                              com.lantalio.productsfa.service.DayStartLoader.DayStartResult result);
    }


    // ---------------------------------------------------------
    //                     MODEL STORAGE
    // ---------------------------------------------------------

    private com.lantalio.productsfa.models.OfflineDataHolder profile;
    /**
     * Fields start as empty objects or lists, so getters return non-null values until a setter
     * passes null.
     */
    private UserModel attendanceData = new UserModel();
    private com.lantalio.productsfa.models.DownloadData reportData = new com.lantalio.productsfa.models.DownloadData();
    private List<com.lantalio.productsfa.models.BillReportRecord> bills = new ArrayList<>();
    private List<com.lantalio.productsfa.models.SalesForceLevel> assetList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.SalesForceLevel> assetIssueList = new ArrayList<>();
    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    private List<ConfigRecord> leaveList = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    private Map<String, Object> extras = new HashMap<>();
    private List<com.lantalio.productsfa.models.OrderProduct> summaryList = new ArrayList<>();
    private List<SchemeModel> schemes = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    private com.lantalio.productsfa.models.AppUpdateInfo accountData = new com.lantalio.productsfa.models.AppUpdateInfo();
    private AppSettings settings = new AppSettings();
    private final AesEncryptor encryptor = new AesEncryptor();
    private List<PjpApprovalStatus> marketPlans = new ArrayList<>();
    private List<com.lantalio.productsfa.models.RouteVisitSummary> marketList = new ArrayList<>();
    private InvoiceResponse locationTracker = new InvoiceResponse();
    private List<SalesmanRecord> salesmanRecords = new ArrayList<>();
    private List<EdgeItem> edgeItems = new ArrayList<>();
    private List<AttendanceSummary> attendanceSummaries = new ArrayList<>();
    private List<ApprovalUser> approvalList = new ArrayList<>();
    private List<SyncItem> dataList = new ArrayList<>();
    private List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> taskList = new ArrayList<>();
    private List<AlertItem> alertList = new ArrayList<>();

    /**
     * Stores the caller's list itself; later changes the caller makes to it show through
     * getTaskList.
     */
    public void setTaskList(List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> taskList) {
        this.taskList = taskList;
    }

    public com.lantalio.productsfa.models.AppUpdateInfo getAccountData() {
        return accountData;
    }

    /**
     * Downloads reports built from the parallel htColNames and htColVals arrays and keeps the
     * parsed items as market visits.
     */
    public void fetchReports(String[] htColNames,
                             String[] htColVals,
                             final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.downloadReports(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body();
                            List<EdgeItem> responsePojo = null;
                            responsePojo = convertReportList(responseMessage, EdgeItem.class);
                            // The parsed list is stored before the callback fires, so a listener
                            // that reads state during onResult sees the new items.
                            setMarketVisits(responsePojo);
                            // The caller receives the raw response text, not the parsed list.
                            callback.onResult(responseMessage, true, null);
                        } else {
                            // Every non-200 status is handed to runReportHandler with a null
                            // request type, so listeners cannot tell this call apart by
                            // responseCode.
                            runReportHandler(DataSyncManager.this, response.code(), callback, null);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "Exp: " + e.getMessage());
                        // Any exception while parsing or storing the response is reported as
                        // "failed" with a null request type.
                        callback.onResult("failed", false, null);
                    }
                }
                @Override public void onFailure(Call<String> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    callback.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            // Exceptions while building, encrypting or sending the request are reported through
            // the same callback as response errors.
            callback.onResult("failed",false, null);
        }
    }

    /**
     * jsonRequest is sent as the request body with the content type application/json;
     * charset=utf-8.
     */
    public void uploadMarketVisit(String nm, String authCode, String userCode,
                                   String jsonRequest,
                                   final ResultCallback callback) {
        try {
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            // The body is encrypted with the auth and user codes from SalesHelper, not the
            // authCode and userCode arguments, which are only passed to the request as separate
            // values.
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.uploadMarketVisitTracker(
                    nm, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), authCode, userCode, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    // On 200 the body text is read with m(); uploadSyncLog reads
                                    // its body with toString() instead.
                                    String responseMessage = response.body().string();
                                    callback.onResult(responseMessage, true, RequestCodes.RequestType.MARKET_VISIT_TRACKER);
                                    break;
                                default:
                                    runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.MARKET_VISIT_TRACKER);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        com.lantalio.productsfa.support.SalesHelper.getInstance().logException(getTag(), " getUploadMarketVisitTrackerDetails onResponse: " + e.getMessage(), e);
                        callback.onResult(e.getMessage(), false, RequestCodes.RequestType.MARKET_VISIT_TRACKER);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The message shown on connection failure comes from the unable_connect_server
                    // string resource.
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.MARKET_VISIT_TRACKER);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOffline: " + e.getMessage(), e);
        }
    }

    public void setAttendanceData(UserModel attendanceData) {
        this.attendanceData = attendanceData;
    }

    /**
     * Downloads asset master, position and issue lists into MasterDataCache.
     */
    public void downloadAssetMaster(String[] htColNames,
                                     String[] htColVals,
                                     final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<AssetResponse> call = requestor.downloadAssetMaster(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), body);

            call.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call,
                                       Response<AssetResponse> response) {
                    try {
                        if (response.code() == 200) {
                            AssetResponse responseMessage = response.body();
                            MasterDataCache responsePojo = null;
                            responsePojo = MasterDataCache.getInstance();
                            // The cache singleton is filled for all three entity lists before the
                            // callback, so a listener reading MasterDataCache sees this download.
                            responsePojo.setAssetMasterEntity(convertReportList(responseMessage.getAssetMasterEntityList(), AssetMaster.class));
                            responsePojo.setAssetPositionEntityList(convertReportList(responseMessage.getAssetPositionEntityList(), AssetPosition.class));
                            responsePojo.setAssetIssueHeaderEntityList(convertReportList(responseMessage.getAssetIssueHeaderEntityList(), AssetIssueRequest.class));
                            // The callback gets tt, built from the whole response, not the cache.
                            String tt = new Gson().r(responseMessage);
                            callback.onResult(tt, true, RequestCodes.RequestType.ASSET_MASTER_DOWNLOAD);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.ASSET_MASTER_DOWNLOAD);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "Exp: " + e.getMessage());
                        callback.onResult("failed", false, RequestCodes.RequestType.ASSET_MASTER_DOWNLOAD);
                    }
                }
                @Override public void onFailure(Call<AssetResponse> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    callback.onResult("failed", false, RequestCodes.RequestType.ASSET_MASTER_DOWNLOAD);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            // Errors before the request is sent carry a null request type, unlike the
            // ASSET_MASTER_DOWNLOAD type used once the request is under way.
            callback.onResult("failed",false, null);
        }
    }

    /**
     * Downloads the attendance summary and stores the parsed list through setRedSalesmanList.
     */
    public void fetchAttendanceSummary(String[] htColNames,
                                       String[] htColVals,
                                       final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.getAttendanceSummary(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body();
                            List<AttendanceSummary> responsePojo = null;
                            responsePojo = convertReportList(responseMessage, AttendanceSummary.class);
                            Log.d(getTag(), " getAttnSummary onResponse: " + responsePojo);
                            // The summaries are stored before the callback, which gets the raw
                            // response text.
                            setRedSalesmanList(responsePojo);
                            callback.onResult(responseMessage, true, null);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, null);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "attendanceSummary: " + e.getMessage());
                        callback.onResult("failed", false, null);
                    }
                }
                @Override public void onFailure(Call<String> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "attendanceSummaryFailed: " + t.getMessage());
                    callback.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "attendanceSummary: " + e.getMessage());
            callback.onResult("failed",false, null);
        }
    }

    public void uploadSyncLog(String nm, String authCode, String userCode,
                               String jsonRequest,
                               final ResultCallback callback) {
        try {
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.uploadSyncLog(
                    nm, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), authCode, userCode, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    // The body object is turned into text with toString(), not m()
                                    // as in uploadMarketVisit.
                                    String responseMessage = response.body().toString();
                                    callback.onResult(responseMessage, true, RequestCodes.RequestType.SYNC_LOG);
                                    break;
                                default:
                                    runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.SYNC_LOG);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onResult(e.getMessage(), false, RequestCodes.RequestType.SYNC_LOG);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.SYNC_LOG);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getUploadProcessCaptureTime: " + e.getMessage(), e);
        }
    }

    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * The caller's responseCode is echoed back on the response paths; the failure handler and
     * outer catch pass null instead.
     */
    public void fetchAttendanceApprovals(String[] htColNames,
                                         String[] htColVals,
                                         String nm,
                                         RequestCodes.RequestType responseCode,
                                         final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.getAttendanceApprovalList(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(nm, "UTF-8"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                              Response<String> response) {
                    try {
                        // This method alone tests d() rather than b() == 200, so its success rule
                        // can differ from the other downloads.
                        if (response.isSuccessful()) {
                            String responseMessage = response.body();
                            List<ApprovalUser> responsePojo = null;
                            responsePojo = convertReportList(responseMessage, ApprovalUser.class);
                            Log.d(getTag(), "getAttnApprovalList onResponse: " + responsePojo);
                            // The parsed approvals are stored before the callback fires.
                            setUnbilledOutlets(responsePojo);
                            callback.onResult("responseMessage", true, responseCode);
                        } else {
                            callback.onResult("failed", false, responseCode);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "attnApprovalList: " + e.getMessage());
                        callback.onResult("failed", false, responseCode);
                    }
                }
                @Override public void onFailure(Call<String> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    callback.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            callback.onResult("failed",false, null);
        }
    }

    /**
     * Requests a login OTP; requestType is echoed back on every callback issued from the response
     * handlers.
     */
    public void requestLoginOtp(String nm, String password, String authCode, String[] htColNames,
                                String[] htColVals, final ResultCallback callback, RequestCodes.RequestType requestType) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<com.lantalio.productsfa.models.RetailerListResponse> call = requestor.getLoginOtp(nm,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), password, authCode, body);

            call.enqueue(new Callback<com.lantalio.productsfa.models.RetailerListResponse>() {
                @Override
                public void onResponse(Call<com.lantalio.productsfa.models.RetailerListResponse> call,
                                           Response<com.lantalio.productsfa.models.RetailerListResponse> response) {
                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose("OTP", response.e());
                                    // User settings are stored from the response before the flag
                                    // is checked, so they are replaced even when the number is
                                    // rejected.
                                    com.lantalio.productsfa.support.SalesHelper.getInstance().setUserSettings(response.body());
                                    // A set flag means the mobile number is already registered,
                                    // which is reported as failure; a clear flag is success and
                                    // hands the caller the reference code.
                                    if (!response.body().isResponseFlag()) {
                                        callback.onResult(response.body().getRefCode(), true, requestType);
                                    } else {
                                        callback.onResult("Mobile no. already exists, Please try with another mobile number!", false, requestType);
                                    }
                                    break;
                                default:
                                    runReportHandler(DataSyncManager.this, response.code(), callback, requestType);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onResult(e.getMessage(), false, requestType);
                    }
                }

                @Override public void onFailure(Call<com.lantalio.productsfa.models.RetailerListResponse> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, requestType);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getLoginResponce: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SyncItem> getSyncItems() {
        return dataList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ApprovalUser> getApprovalList() {
        return approvalList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<com.lantalio.productsfa.models.OrderProduct> getSummaryList() {
        return summaryList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> getTaskList() {
        return taskList;
    }

    /**
     * Compresses, encrypts and uploads jsonRequest to the decoded url, with nm and authCode passed
     * as the first two request values.
     */
    public void uploadAttendanceApproval2(String nm, String authCode, String jsonRequest,
                                         String url,
                                         final ResultCallback callback) {
        try {
            // Compression runs on the plain JSON first, and only the compressed text is wrapped
            // and encrypted; swapping the steps would compress already encrypted bytes.
            jsonRequest = com.lantalio.productsfa.util.AppUtils.getInstance().compress(jsonRequest);
            Log.d(TAG, "uploadAttendanceApproval: compress data : " + jsonRequest);
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<JsonArray> call = requestor.uploadCompressedData(
                    nm, authCode, URLDecoder.decode(url, "UTF-8"), body);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call,
                              Response<JsonArray> response) {
                    try {
                        if (response.code() == 200) {
                            JsonElement responsePojo = response.body();
                            // Success is judged from the body, not the status: the "uploadStatus"
                            // field of element 0 must equal "true", ignoring case, so "TRUE"
                            // succeeds while "false", "1" or any other text reports failure even
                            // on a 200.
                            String uploadStatus = ((JsonObject) response.body().get(0)).get("uploadStatus").h();
                            callback.onResult(responsePojo.toString(), uploadStatus.equalsIgnoreCase("true"), null);
                        } else {
                            // A non-200 here is reported under TASK_MANAGEMENT_USER_LIST, while
                            // exceptions and connection failures use UPLOAD_ALL_TASK_STATUS, and
                            // the decoded success path passes null.
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.TASK_MANAGEMENT_USER_LIST);
                        }
                    } catch (Exception e) {
                        Log.d(DataSyncManager.getTag(), "Upload Task:" + e.getMessage());
                        callback.onResult("Exp: ", false, RequestCodes.RequestType.UPLOAD_ALL_TASK_STATUS);
                    }
                }

                @Override public void onFailure(Call<JsonArray> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.UPLOAD_ALL_TASK_STATUS);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Upload Task:" + e.getMessage());
            callback.onResult("Exp: ", false, RequestCodes.RequestType.UPLOAD_ALL_TASK_STATUS);
        }
    }

    /**
     * Posts the column arrays to a URL-decoded endpoint and returns the raw text on 200.
     */
    public void downloadUrlData(String[] htColNames,
                                      String[] htColVals,
                                      String url,
                                      final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.downloadFromUrl(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(url, "UTF-8"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {
                    // This handler has no try block, so an exception thrown while handling the
                    // response is not turned into a "failed" result by this method.
                    switch (response.code()) {
                        case 200:
                            String responseMessage = response.body();
                            callback.onResult(responseMessage, true, null);
                            break;
                        default:
                            runReportHandler(DataSyncManager.this, response.code(), callback, null);
                            break;
                    }
                }

                @Override public void onFailure(Call<String> call, Throwable t) {
                    callback.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Downloads market plan approvals and applies them; reports through StatusCallback rather than
     * ResultCallback.
     */
    public void downloadPjpApprovals(String nm, String authCode, String password,
                                    String params,
                                    String[] htColNames,
                                    String[] htColVals,
                                    final StatusCallback callback) {
        try {
            // This body goes out as built, without passing through encryptor, unlike the methods
            // that call encryptor.encrypt.
            RequestBody rb = buildRequestBody2(htColNames, htColVals);

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.downloadPjpApprovalStatus(
                    nm, authCode, password, params, rb);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    ResponseBody responseObject = response.body();
                                    String respons = responseObject.string();
                                    JSONObject b = new JSONObject(respons);
                                    // getString throws JSONException when this key is absent or
                                    // null; the inner catch turns that into a failed DOWNLOAD
                                    // result carrying the exception message.
                                    String networkResult = b.getString("salesHierarchyMarketPlanList");
                                    // The text under the key is run through readStringFor before
                                    // readList parses it into PjpApprovalStatus items.
                                    networkResult = readStringFor(DataSyncManager.this, networkResult);
                                    List<PjpApprovalStatus> pjpApprovalStatusList = readList(DataSyncManager.this, networkResult, PjpApprovalStatus.class);
                                    Log.d(DataSyncManager.getTag(), " getPJPApprovalDownload onResponse: " + networkResult);
                                    Log.d(DataSyncManager.getTag(), " getConfigurationDetails-onResponse: " + pjpApprovalStatusList);
                                    // The list is applied before the callback fires, so a caller
                                    // that reads state inside onDeliveryResult sees the new plans.
                                    applyPjpApprovalList(DataSyncManager.this, pjpApprovalStatusList);
                                    // DAY_START_DONE is sent only on this success path; every
                                    // failure path passes a null DayStartResult or leaves it to
                                    // runStatusHandler.
                                    callback.onDeliveryResult(networkResult, true, RequestCodes.RequestType.DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DAY_START_DONE);
                                    break;
                                default:
                                    runStatusHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.DOWNLOAD);
                                   break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onDeliveryResult(e.getMessage(), false, RequestCodes.RequestType.DOWNLOAD, null);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "getDownload- " + e.getMessage(), e);
        }
    }

    public UserModel getAttendanceData() {
        return attendanceData;
    }

    /**
     * Uploads compressed, encrypted attendance data to the endpoint given by nm.
     */
    public void updateAttendance(String request, String nm, final ResultCallback callback) {
        try {
            // The attendance JSON is compressed before wrapping and encryption, in the same order
            // as uploadAttendanceApproval2.
            request = com.lantalio.productsfa.util.AppUtils.getInstance().compress(request);
            RequestBody upload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request);
            RequestBody enData = encryptor.encrypt(upload,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            FsrRetrofitRequest requestor = RetrofitClient.getInstance().getApiService();
            Call<JsonArray> call = requestor.uploadCompressedData(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(nm,"UTF-8"), enData);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    if (response.code() == 200) {
                        Log.d(DataSyncManager.getTag(), "onResponse: responseMessage-- " + response.body());
                        try {
                            JsonArray responseMessage = response.body();
                            // Interpreting the body is delegated; any exception thrown there is
                            // reported as an ATTENDANCE_UPDATE failure carrying its message.
                            handleAttendanceResponse(DataSyncManager.this, responseMessage, callback);
                        } catch (Exception e) {
                            Log.e(DataSyncManager.getTag(), "Exp: " + e);
                            callback.onResult(e.getMessage(), false, RequestCodes.RequestType.ATTENDANCE_UPDATE);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.ATTENDANCE_UPDATE);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    // A connection failure reports the throwable's message, which may be null,
                    // rather than a fixed string.
                    callback.onResult(t.getMessage(), false, RequestCodes.RequestType.ATTENDANCE_UPDATE);

                }
            });
        }catch (Exception e){
            com.lantalio.productsfa.support.SalesHelper.getInstance().logInfo(TAG, e.getMessage());
            // Errors during compression, encryption or request setup are reported to the caller as
            // ATTENDANCE_UPDATE failures.
            callback.onResult(e.getMessage(), false, RequestCodes.RequestType.ATTENDANCE_UPDATE);
        }
    }

    /**
     * Returns the stored edgeItems list itself, not a copy.
     */
    public List<EdgeItem> getUploadList() {
        return edgeItems;
    }

    /**
     * Downloads the monthly market plan report; like downloadPjpApprovals it sends the built body
     * without encryption.
     */
    public void downloadPjpReport(String[] htColNames,
                                     String[] htColVals,
                                     String nm, String authCode, String password, final StatusCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);

            FsrRetrofitRequest requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.downloadPjpReport(nm, authCode, password, rb);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    ResponseBody responseObject = response.body();
                                    String respons = responseObject.string();
                                    JSONObject b = new JSONObject(respons);

                                    // This reads "salesHierarchyMarketMonthPlanList", not the
                                    // "salesHierarchyMarketPlanList" key used by
                                    // downloadPjpApprovals; the two flows differ only in this key
                                    // and the apply method.
                                    String networkResult = b.getString("salesHierarchyMarketMonthPlanList");
                                    networkResult = readStringFor(DataSyncManager.this, networkResult);
                                    List<PjpApprovalStatus> pjpApprovalStatusList = readList(DataSyncManager.this, networkResult, PjpApprovalStatus.class);
                                    Log.d(DataSyncManager.getTag(), " getPJPReportDownload onResponse: " + networkResult);
                                    Log.d(DataSyncManager.getTag(), " getPJPReportDownload-onResponse: " + pjpApprovalStatusList);
                                    // The report list is applied before the callback, so listeners
                                    // see the stored data.
                                    applyPjpReportList(DataSyncManager.this, pjpApprovalStatusList);
                                    callback.onDeliveryResult(networkResult, true, RequestCodes.RequestType.DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DAY_START_DONE);
                                    break;
                                default:
                                    // Every non-200 status goes to runStatusHandler, tagged
                                    // DOWNLOAD.
                                    runStatusHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.DOWNLOAD);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onDeliveryResult(e.getMessage(), false, RequestCodes.RequestType.DOWNLOAD, null);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "getDownload- " + e.getMessage(), e);
        }
    }
}
