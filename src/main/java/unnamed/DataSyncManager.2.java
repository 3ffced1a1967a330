package unnamed;
import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.models.AppConfigurationData;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants.RequestType;

import static unnamed.AppConstants.RequestType.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the most recently downloaded lists and sends the sync requests. Each request reports back
 * through a callback tagged with a RequestType, so one listener can tell the requests apart.
 */
public class DataSyncManager {
    private static final String TAG;
    private AppConfigurationData acd;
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
    /**
     * Free-form values shared between screens; callers read and write the map directly.
     */
    private Map<String, Object> extras = new HashMap<>();
    private List<SchemeModel> schemeScoreCards = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    /**
     * One encryptor instance is shared by every request in this manager.
     */
    private final AesEncryptor encryptor = new AesEncryptor();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<PjpApprovalStatus> marketPlans = new ArrayList<PjpApprovalStatus>();

    private List<DashboardItem> attendanceList = new ArrayList<>();
    private List<ExpenseRecord> allowanceList = new ArrayList<>();

    private InvoiceResponse locationTracker = new InvoiceResponse();
    private List<SalesmanRecord> userList = new ArrayList<>();
    private List<EdgeItem> edgeItems = new ArrayList<EdgeItem>();
    private List<AttendanceSummary> attendanceSummaries = new ArrayList<>();
    private List<ApprovalUser> approvalList = new ArrayList<>();
    private List<UserProfile> taskList = new ArrayList<>();

    private List<OrderProduct> attendanceRecords=new ArrayList<OrderProduct>();

    /**
     * On success, message holds the response text; on failure it holds an error text, which may be
     * null when it comes from a Throwable's message.
     */
    public interface ResultCallback {
        void onResult(String message, boolean success, RequestType requestType);
    }
    public interface DownloadCallback {
        void onDownload(String message, ResponseBody file, boolean success, RequestType requestType);
    }
    /**
     * On success the result is DAY_START_DONE; failure paths pass null, so implementations must
     * accept a null result.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean success, RequestType requestType, DayStartLoader.DayStartResult result);
    }

    public void getSalesmanTrackerList(String token, String baseUrl, String userAction, String[] keys, String[] values,
                                       final ResultCallback callback) {
        try {

            // The body is sent as built, without the encryptor step that the scheme and report
            // requests use.
            RequestBody request = buildRequestBody2(keys, values);
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchSalesmanTracker(
                    token, baseUrl, userAction, request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    // A null response ends here without any callback, so a listener waiting on
                    // this request gets nothing.
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                // getString throws JSONException when the key is missing. The
                                // catch below turns that into a failed callback carrying the
                                // exception message.
                                String data = jsonObject.getString("salesmanTrackerList");
                                String json = readStringFor(DataSyncManager.this, data);
                                Log.d(TAG, " getSalesmanTrackerList onResponse: "+json);
                                List<RouteVisitSummary> salesmanRecords = readList(DataSyncManager.this, json, RouteVisitSummary.class);
                                // An empty "[]" payload stores a fresh empty list instead of the
                                // parsed result. Any other payload stores what readList returned.
                                if(!json.equalsIgnoreCase("[]")) {
                                    setVisitList(salesmanRecords);
                                } else {
                                    setVisitList(new ArrayList<>());
                                }
                                // The listener receives the raw outer body, not the decoded list;
                                // read the list back through the stored visit list.
                                callback.onResult(result, true, FETCH_MARKET_VISIT_SALESMAN_TRACKER);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, FETCH_MARKET_VISIT_SALESMAN_TRACKER);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, FETCH_MARKET_VISIT_SALESMAN_TRACKER);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The failure text is the unable_connect_server string, read through the
                    // application context.
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, FETCH_MARKET_VISIT_SALESMAN_TRACKER);
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are only logged, and the callback is never
            // invoked.
            Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
        }
    }

    /**
     * The authCode parameter fills the URL slot, while the body is encrypted with the auth code
     * and user code from SalesHelper. Success always reports DAY_START_DONE; every failure passes
     * a null DayStartResult.
     */
    public void getSchemeList(String token, String authCode, String userAction, String[] keys, String[] values, final StatusCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchRetailerSchemes(
                    token, SalesHelper.getInstance().getUserCode(), authCode, userAction, encryptedRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            // Only 200 counts as success; every other value goes to
                            // runStatusHandler together with this request's type.
                            if (response.code() == 200) {
                                String result = response.body().string();
                                callback.onDeliveryResult(result, true, RETAILER_SCHEME_LIST, DayStartLoader.DayStartResult.DAY_START_DONE);
                            } else {
                                runStatusHandler(DataSyncManager.this, response.code(), callback, RETAILER_SCHEME_LIST);
                            }
                        } catch (Exception e) {
                            callback.onDeliveryResult(e.getMessage(), false, RETAILER_SCHEME_LIST, null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RETAILER_SCHEME_LIST, null);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "getScheme: " + e.getMessage(), e);
        }
    }

    public void checkForAutoUpdateAPK(String token, String baseUrl, String userAction, String[] keys, String[] values,
                                      final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            // The body is encrypted with the SalesHelper auth code and user code, and the same
            // user code is also passed as its own argument.
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<AppUpdateInfo> call = RetrofitClient.getInstance().getApiService().checkAppUpdate(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<AppUpdateInfo>() {
                @Override
                public void onResponse(Call<AppUpdateInfo> registerBeanCall, Response<AppUpdateInfo> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                SalesHelper.getInstance().logDebug(TAG, " checkForAutoUpdateAPK onResponse: " + response.body());
                                // The update info is stored before the callback fires. The
                                // callback message is the object's toString, not the raw body.
                                setReport(response.body());
                                String result = response.body().toString();
                                callback.onResult(result, true, CHECK_APP_UPDATE);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, CHECK_APP_UPDATE);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, CHECK_APP_UPDATE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppUpdateInfo> registerBeanCall, Throwable t) {
                    SalesHelper.getInstance().logInfo("Api Error", "Service Error URL --- " + call.request().j());
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, CHECK_APP_UPDATE);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "checkForAutoUpdateAPK: " + e.getMessage(), e);
        }
    }

    public void getFetchPjpPlans(final String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            // This body is also sent unencrypted. Unlike the salesman tracker, there is no special
            // case for an empty "[]" payload.
            RequestBody request = buildRequestBody2(keys, values);
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchPjpPlan(
                    token, baseUrl, userAction, request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {

                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                String data = jsonObject.getString("salesHierarchyMarketPlanList");
                                String json = readStringFor(DataSyncManager.this, data);
                                List<PjpApprovalStatus> pjpApprovalStatusList = readList(DataSyncManager.this, json, PjpApprovalStatus.class);
                                Log.d(TAG, " getFetchPJPPlan onResponse: " + pjpApprovalStatusList);
                                // The list is stored before the callback so that the listener can
                                // read it straight away.
                                setPjpPlanList(pjpApprovalStatusList);
                                callback.onResult(result, true, FETCH_PJP_PLAN);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, FETCH_PJP_PLAN);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, FETCH_PJP_PLAN);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, FETCH_PJP_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFetchPJPPlans: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the live list, not a copy; changes made by callers show up here.
     */
    public List<SchemeModel> getSchemeScoreCards() {
        return this.schemeScoreCards;
    }

    /**
     * Keys and values are paired by index, so values must be at least as long as keys or this
     * throws ArrayIndexOutOfBoundsException; extra values are ignored. A repeated key keeps only
     * its last value, and a null value removes that key from the body instead of sending null. The
     * whole body is logged at info level.
     */
    public JSONObject buildRequestBody(String[] keys, String[] values) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < keys.length; i++) {
            jsonObject.put(keys[i], values[i]);
        }
        SalesHelper.getInstance().logInfo(TAG, "getRequestBody: "+jsonObject);
        return jsonObject;
    }

    public List<PjpApprovalStatus> getMarketPlans() {
        return this.marketPlans;
    }

    public void getPendingOrderReport(String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<List<SchemeModel>> call = RetrofitClient.getInstance().getApiService().fetchPendingOrderReport(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<List<SchemeModel>>() {
                @Override
                public void onResponse(Call<List<SchemeModel>> registerBeanCall, Response<List<SchemeModel>> response) {
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                // The list goes to MasterDataCache; the schemeScoreCards field is
                                // not touched here.
                                MasterDataCache.getInstance().setSchemeScoreCardList(response.a());
                                // The message is the list's toString, not the raw response text.
                                String result = response.a().toString();
                                callback.onResult(result, true, REPORT_PENDING_ORDER);
                            } else {
                                runReportHandler(DataSyncManager.this, response.b(), callback, REPORT_PENDING_ORDER);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, REPORT_PENDING_ORDER);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SchemeModel>> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, REPORT_PENDING_ORDER);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "getPendingOrderReport: " + e.getMessage(), e);
        }
    }

    /**
     * Unlike the other requests, userAction comes before baseUrl here, and there is no try/catch,
     * so an exception while building the call reaches the caller.
     */
    public void downloadFile(final String token, final String userAction, final String baseUrl, final String resource, final DownloadCallback callback) {
        // The path is the client's base URL followed by userAction, baseUrl and resource joined
        // with "/". For example, base ".../api/", userAction "v1", baseUrl "files" and resource
        // "a.pdf" give ".../api/v1/files/a.pdf".
        final Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().getFile(
                token, SalesHelper.getInstance().getUserCode(), RetrofitClient.getInstance().getBaseUrl() + userAction + "/" + baseUrl + "/" + resource);
        call.clone().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        // This call uses a different success test from the 200 comparison in the
                        // other methods. Any other outcome goes to runDownloadHandler.
                        if (response.isSuccessful()) {
                            callback.onDownload("Success", response.body(), true, DOWNLOAD_FILE);
                        } else {
                            runDownloadHandler(DataSyncManager.this, response.code(), response.body(), callback, DOWNLOAD_FILE);
                        }
                    } catch (Exception e) {
                        // If handling fails, the download handler is run again with the same
                        // response before the error is logged.
                        runDownloadHandler(DataSyncManager.this, response.code(), response.body(), callback, DOWNLOAD_FILE);
                        SalesHelper.getInstance().logError(TAG, "Exception : " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> registerBeanCall, Throwable t) {
                try {
                    callback.onDownload(((Context) getAppContext().get()).getString(R.string.unable_connect_server), call.execute().body(), false, DOWNLOAD_FILE);
                } catch (IOException e) {
                    SalesHelper.getInstance().logError(TAG, "onFailure: " + e.getMessage(), e);
                }
            }
        });
    }

    /**
     * The JSON body is compressed first and the compressed text is then encrypted. The reply is
     * decompressed before use, so both ends must use the same compress and decompress pair. Auth
     * token and user code come from PreferenceManager, not from parameters.
     */
    public void uploadAttendanceForCmpUser(String[] keys, String[] values, final ResultCallback callback) {
        try {
            JSONObject jsonObject = buildRequestBody(keys, values);
            String mRequest = AppUtils.getInstance().compress(jsonObject.toString());
            Log.d(TAG, "uploadAttendanceForCmpUser: compress data : " + jsonObject.toString() + " " + mRequest);
            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequest);
            RequestBody encryptedData = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<ResponseBody> call = RetrofitClient.getInstance().getApiService()
                    .fetchCmpUserHolidays(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"), encryptedData);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    // There is no null check on the response here, unlike the report calls.
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body().string();
                            String dMessage = AppUtils.getInstance().decompress(responseMessage);
                            Log.d(TAG, "uploadAttendanceForCmpUser getHolidayCalenderForDistUser response: " + dMessage);
                            // The parsed holiday list is only logged and is not stored; the
                            // callback gets the decompressed text.
                            List<HolidayCalendar> holidayCalendarList = readList(DataSyncManager.this, dMessage, HolidayCalendar.class);
                            Log.d(TAG, " uploadAttendanceForCmpUser onResponse: " + holidayCalendarList);
                            callback.onResult(dMessage, true, ATTENDANCE_HOLIDAY_CMP);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, ATTENDANCE_HOLIDAY_CMP);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "Exp: " + e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    // The throwable's message is passed through as it is and may be null.
                    callback.onResult(t.getMessage(), false, ATTENDANCE_HOLIDAY_CMP);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ScreenConfig> getHolidays() {
        return this.holidayList;
    }

    public void setLocationTracker(InvoiceResponse locationTracker) {
        this.locationTracker = locationTracker;
    }

    public void uploadAttendance(String[] keys, String[] values, final ResultCallback callback) {
        try {
            JSONObject jsonObject = buildRequestBody(keys, values);
            String mRequest = AppUtils.getInstance().compress(jsonObject.toString());
            // The log tag text repeats the company-user method name, but this method calls
            // fetchDistUserHolidays.
            Log.d(TAG, "uploadAttendanceForCmpUser: compress data : " + mRequest);
            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequest);
            RequestBody encryptedData = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<String> apiCall = RetrofitClient.getInstance().getApiService()
                    .fetchDistUserHolidays(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"), encryptedData);
            apiCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> registerBeanCall, Response<String> response) {
                    // The response is used without a null check.
                    if (response.code() == 200) {
                        Log.d(TAG, "onResponse: responseMessage-- " + response.body());
                        try {
                            String responseMessage = response.body();
                            String dMessage = AppUtils.getInstance().decompress(responseMessage);
                            Log.d(TAG, " getHolidayCalenderForDistUser response: " + dMessage);
                            Log.d(TAG, " getHolidayCalenderForDistUser response: " + dMessage);
                            List<HolidayCalendar> mapDetailList = readList(DataSyncManager.this, dMessage, HolidayCalendar.class);
                            Log.d(TAG, "  onResponse: " + mapDetailList);
                            callback.onResult(dMessage, true, ATTENDANCE_HOLIDAY_DIST);
                        } catch (Exception e) {
                            Log.e(TAG, "Exp: " + e);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, ATTENDANCE_HOLIDAY_DIST);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    callback.onResult(t.getMessage(), false, ATTENDANCE_HOLIDAY_DIST);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    public void setUserList(List<SalesmanRecord> userList) {
        this.userList = userList;
    }

    /**
     * Returns the live map, so entries put by callers are shared.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public void getStockOutOfStockReport(String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<List<SkuItem>> call = RetrofitClient.getInstance().getApiService().fetchStockReport(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<List<SkuItem>>() {
                @Override
                public void onResponse(Call<List<SkuItem>> registerBeanCall, Response<List<SkuItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // The stock list is cached in MasterDataCache before the listener
                                // is told, and the message is the list's toString.
                                MasterDataCache.getInstance().setStockProductList(response.body());
                                String result = response.body().toString();
                                callback.onResult(result, true, REPORT_STOCK_OUT_OF_STOCK);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, REPORT_STOCK_OUT_OF_STOCK);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, REPORT_STOCK_OUT_OF_STOCK);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SkuItem>> registerBeanCall, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, REPORT_STOCK_OUT_OF_STOCK);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "getStockOutofStockReports: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<OrderProduct> getAttendanceRecords() {
        return this.attendanceRecords;
    }

    public void fetchAppConfiguration(String token, String baseUrl, String userAction, ResultCallback callback) {
        try {
            // Setup exceptions are logged only; the callback is not invoked for them.
            SalesHelper.getInstance().logInfo(TAG, "fetchAppConfigurationData start");
            Observable<Response<ResponseBody>> call = RetrofitClient.getInstance().getApiService().requestAppConfiguration(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction);
            // The subscription is kept in disposables so it can be disposed together with the
            // others. Results go to onAppConfigResponse and errors to onAppConfigFailure.
            disposables.add(call.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onAppConfigResponse(callback, response), throwable -> onAppConfigFailure(callback, throwable)));
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "fetchAppConfigurationData: " + e.getMessage(), e);
        }
    }

    /**
     * The caller's requestType tags the success and error-code callbacks.
     */
    public void getLeaveApprovalList(String[] keys, String[] values, String url,
                                     final RequestType requestType, final ResultCallback callback) {
        try {
            RequestBody body = buildRequestBody2(keys, values);
            Log.d(TAG, "getLeaveApprovalList : " + body);
            RequestBody encryptedAuth = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            // The url is URL-decoded before it is sent, so escapes are turned back into plain
            // characters: "a%2Fb" becomes "a/b" and "+" becomes a space. Pass it encoded at most
            // once.
            Call<String> habc = RetrofitClient.getInstance().getApiService()
                    .postForString(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(url, "UTF-8"),
                            encryptedAuth);
            habc.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        Log.d(TAG, "onResponse: responseMessage-- " + response.body());
                        try {
                            String responseMessage = response.body();
                            callback.onResult(responseMessage, true, requestType);
                        } catch (Exception e) {
                            Log.e(TAG, "Exp: " + e);
                            callback.onResult("Exp: ", false, requestType);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, requestType);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    callback.onResult(t.getMessage(), false, LEAVE_APPROVAL_LIST);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    /**
     * The body is encrypted with the auth code and user code from SalesHelper, and the token and
     * user code for the call come from PreferenceManager.
     */
    public void getTaskMasterData(String[] keys, String[] values, String url, final ResultCallback callback) {
        try {
            // AES Encryption
            RequestBody body = buildRequestBody2(keys, values);
            RequestBody encryptedAuth = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<JsonObject> apiCall = RetrofitClient.getInstance().getApiService()
                    .fetchTaskMaster(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(url, "UTF-8"), encryptedAuth);
            apiCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> apiResponse) {
                    try {
                        if (apiResponse.code() == 200) {
                            JsonObject taskMasterd = apiResponse.body();
                            Gson gson = new Gson();
                            // The reply is written back out and read again as TaskMasterResponse
                            // to get typed lists out of the generic body.
                            TaskMasterResponse taskMasterResponse = gson.fromJson(new Gson().toJson(taskMasterd), TaskMasterResponse.class);

                            MasterDataCache instance = MasterDataCache.getInstance();
                            // The priority and status lists are cached before the callback, so the
                            // listener can read them from MasterDataCache.
                            instance.setTaskPriorityMasterEntityList(convertReportList(taskMasterResponse.getTaskPriorityMasterEntityList(), TaskPriorityMaster.class));
                            instance.setTaskStatusMasterEntityList(convertReportList(taskMasterResponse.getTaskStatusMasterEntityList(), TaskStatusMasterEntity.class));

                            String response = gson.toJson(taskMasterd);
                            callback.onResult(response, true, ASSET_MASTER_DOWNLOAD);
                        } else {
                            runReportHandler(DataSyncManager.this, apiResponse.code(), callback, TASK_MANAGEMENT_USER_LIST);
                        }

                    } catch (Exception e) {
                        Log.d(TAG, "Exp: " + e.getMessage());
                        callback.onResult("failed", false, ASSET_MASTER_DOWNLOAD);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    callback.onResult("failed", false, ASSET_MASTER_DOWNLOAD);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            // This is the only method whose setup failure still calls back, and it passes a null
            // RequestType, so listeners must accept a null type.
            callback.onResult("failed", false, null);
        }
    }
}
