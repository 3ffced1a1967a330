package unnamed;

import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.SalesForceLevel;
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

/**
 * Sends report and upload requests asynchronously. Each public request method reports through
 * ResultCallback with a request type tag and keeps the last downloaded data in fields that the
 * getters return.
 */
public class DataSyncManager {
    private static final String TAG = DataSyncManager.class.getSimpleName();

    // ──── Report / Data Holder Lists ────
    private OfflineDataHolder offlineDataHolder;
    /**
     * These fields start as empty lists or new objects, so the getters return a value rather than
     * null before anything is assigned.
     */
    private DownloadData downloadData = new DownloadData();
    private List<BillReportRecord> bills = new ArrayList<>();
    private List<SalesForceLevel> assetList = new ArrayList<>();
    private List<SalesForceLevel> assetIssueList = new ArrayList<>();
    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    private List<PjpRecord> billedOutletList = new ArrayList<>();
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    private Map<String, Object> timeSpentInfo = new HashMap<>();
    private List<SchemeModel> schemeModels = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    private AppUpdateInfo accountData = new AppUpdateInfo();
    private AppSettings settings = new AppSettings();

    /**
     * One encryptor is shared by every request. Each call passes the current auth code and user
     * code from SalesHelper as the key material.
     */
    private final AesEncryptor encryptor = new AesEncryptor();
    private List<DashboardItem> attendanceList = new ArrayList<>();
    private InvoiceResponse locationTracker = new InvoiceResponse();
    private List<SalesmanRecord> salesmanRecords = new ArrayList<>();
    private List<StoreVisit> allowanceMasters = new ArrayList<>();
    private List<EdgeItem> edgeItems = new ArrayList<>();
    private List<AttendanceSummary> attendanceSummaries = new ArrayList<>();

    // ──── Callback Interfaces ────

    public interface ResultCallback {
        /**
         * data is either a message or the response text. success is false for transport failures,
         * non-success replies and exceptions. sourceRequestCode says which request produced the
         * result and is null for some calls.
         */
        void onResult(String data, boolean success, RequestCodes.RequestType sourceRequestCode);
    }

    /**
     * Validates a GST number. A body that fails to read or parse is only logged, and no callback
     * follows.
     */
    public void validateGstNumber(String gst, ResultCallback callback) {

        try {
            RetrofitClient.getInstance().getApiService().validateGst(gst).enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jObjOfData = new JSONObject(response.body().string());
                            // The success flag compares "status" with "Success" exactly, including
                            // case, so "success" counts as a failure.
                            callback.onResult(jObjOfData.getString("message"), jObjOfData.getString("status").equals("Success"), RequestCodes.RequestType.VALIDATE_GST);
                        } catch (IOException | JSONException ex) {
                            SalesHelper.getInstance().logVerbose(getTag(), ex.getMessage());
                        }
                    } else {
                        // Every non-200 status goes to the shared runReportHandler, which decides
                        // what the caller is told.
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.VALIDATE_GST);
                    }

                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    // Transport failures report the localized "unable to connect" string from the
                    // application context.
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.VALIDATE_GST);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.getMessage());
            // This catches exceptions thrown while building or enqueuing the call, before any
            // response arrives.
            callback.onResult("Exp: ", false, RequestCodes.RequestType.VALIDATE_GST);
        }
    }

    /**
     * Uploads a leave approval or rejection. Nothing is reported back when an exception occurs
     * during setup; it is only logged.
     */
    public void uploadLeaveApproval(String requestData, String name, ResultCallback resultCallback) {
        try {
            Log.d(TAG, "uploadLeaveApproveOrRejectRequest: data String : " + requestData);
            // Compression runs before the payload is built and encrypted, so the server receives
            // the encrypted form of the compressed text. Swapping the steps would change what goes
            // on the wire.
            requestData = AppUtils.getInstance().compress(requestData);
            Log.d(TAG, "uploadLeaveApproveOrRejectRequest: compress data : " + requestData);
            RequestPayload body = RequestPayload.create(MediaTypes.parse("application/json; charset=utf-8"), requestData);
            // encrypt the outgoing request to server
            RequestPayload enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            // The name is URL-decoded as UTF-8 before it becomes part of the request. For example,
            // "leave%2Fapprove+now" becomes "leave/approve now". The auth and user headers come
            // from preferences, while the encryption keys come from SalesHelper.
            RetrofitClient.getInstance().getApiService().uploadLeaveApproval(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(name, "UTF-8"), enc_body)
                    .enqueue(new ApiCallback<ReportColumns>() {
                        @Override
                        public void onResponse(ApiCall<ReportColumns> call, ApiResponse<ReportColumns> response) {
                            if (response.code() == 200) {
                                Log.d(getTag(), "onResponse: responseMessage-- " + response.body());
                                try {
                                    ReportColumns allData = response.body();
                                    // Only the first element of the reply is read, as a
                                    // JsonRecord. The upload counts as successful only when its
                                    // "uploadStatus" string is exactly "true".
                                    JsonRecord statusRecord = (JsonRecord) (allData != null ? allData.get(0) : null);
                                    if (statusRecord.get("uploadStatus").getAsString().equals("true")) {
                                        resultCallback.onResult("Success", true, RequestCodes.RequestType.LEAVE_APPROVAL_LIST);
                                    }

                                } catch (Exception ex) {
                                    // A missing element or key, or a failed cast, ends up here and
                                    // is reported as a failure with the text "Exp: ".
                                    resultCallback.onResult("Exp: ", false, RequestCodes.RequestType.LEAVE_APPROVAL_LIST);
                                    Log.e(getTag(), "Exp: " + ex);
                                }
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.LEAVE_APPROVAL_LIST);
                            }

                        }

                        @Override
                        public void onFailure(ApiCall<ReportColumns> call, Throwable t) {
                            Log.d(getTag(), "onFailure: " + t.getMessage());
                            resultCallback.onResult(t.getMessage(), false, RequestCodes.RequestType.LEAVE_APPROVAL_LIST);
                        }
                    });

        } catch (Exception ex) {
            SalesHelper.getInstance().logInfo(TAG, ex.getMessage());
        }
    }

    /**
     * Returns the list field itself, not a copy, so changes made by a caller affect this manager's
     * state.
     */
    public List<AttendanceSummary> getUploadList() {
        return attendanceSummaries;
    }

    /**
     * The request is encrypted for every request code except "reportpendingorder". The check
     * ignores case, so "ReportPendingOrder" also goes out unencrypted.
     */
    public void getPendingOrderReport2(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestPayload body = buildRequestBody2(label, values);

            // the pending order report is sent unencrypted
            if (!requestCode.equalsIgnoreCase("reportpendingorder")) {
                body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            }

            RetrofitClient.getInstance().getApiService().getPendingOrderReport(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new ApiCallback<List<BillReportRecord>>() {
                @Override
                public void onResponse(ApiCall<List<BillReportRecord>> call, ApiResponse<List<BillReportRecord>> response) {
                    try {
                        if (response.code() == 200) {
                            List<BillReportRecord> data = response.body();
                            // The cache is updated before the callback fires, so a listener that
                            // reads the stored list from the callback sees this response's data.
                            cachePendingOrders(DataSyncManager.this, data);
                            resultCallback.onResult(response.body().toString(), true, RequestCodes.RequestType.REPORT_PENDING_ORDER);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.REPORT_PENDING_ORDER);
                        }
                    } catch (Exception ex) {
                        resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.REPORT_PENDING_ORDER);
                    }
                }

                @Override
                public void onFailure(ApiCall<List<BillReportRecord>> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.REPORT_PENDING_ORDER);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getPendingOrderReport: " + ex.getMessage(), ex);
        }
    }

    /**
     * The barcode request is neither encrypted nor sent with a user code header. A null response
     * produces no callback.
     */
    public void validateBarcode(String authCode, String requestCode, String reportCode, String[] label, String[] values, ResultCallback resultCallback) {

        try {

            RequestPayload body = buildRequestBody2(label, values);
            Log.e(TAG, "Request Body: " + body);
            RetrofitClient.getInstance().getApiService().validateBarcode(authCode, requestCode, reportCode, body).enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMeasurement = response.body().string();
                                Log.d(getTag(), " validate barcode 200 onResponse: " + responseMeasurement);

                                resultCallback.onResult(responseMeasurement, true, RequestCodes.RequestType.VALIDATE_BARCODE);
                            } else if (response.code() == 226) {
                                String responseMeasurement = response.body().string();
                                Log.d(getTag(), " validate barcode 226 onResponse: " + responseMeasurement);

                                resultCallback.onResult(responseMeasurement, true, RequestCodes.RequestType.VALIDATE_BARCODE);
                            }else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.VALIDATE_BARCODE);
                            }

                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.VALIDATE_BARCODE);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {

                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.FETCH_PJP_PLAN);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "Exp: " + ex.getMessage(), ex);
        }
    }

    /**
     * The attendance payload is compressed, wrapped as JSON and then encrypted, in that order. The
     * url is URL-decoded as UTF-8 before use, and "+" turns into a space.
     */
    public void updateAttendance2(String postData, final String url, final ResultCallback callback) {
        try {
            String encData = AppUtils.getInstance().compress(postData);
            RequestPayload body = RequestPayload.create(MediaTypes.parse("application/json; charset=utf-8"), encData);
            // encrypt the outgoing request to server
            RequestPayload enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().updateAttendance(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(url, "UTF-8"), enc_body)

                    .enqueue(new ApiCallback<ReportColumns>() {
                        @Override
                        public void onResponse(ApiCall<ReportColumns> call, ApiResponse<ReportColumns> response) {
                            if (response != null && response.code() == 200) {
                                Log.d(getTag(), "onResponse: responseMessage-- " + response.body());

                                try {
                                    ReportColumns allData = response.body();
                                    // handleAttendanceUpdate decides what is reported for a 200
                                    // reply. Only exceptions it throws are reported here, as "Exp:
                                    // ".
                                    handleAttendanceUpdate(DataSyncManager.this, allData, callback);

                                } catch (Exception ex) {
                                    callback.onResult("Exp: ", false, RequestCodes.RequestType.ATTENDANCE_UPDATE);
                                }
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.ATTENDANCE_UPDATE);
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<ReportColumns> call, Throwable t) {
                            Log.d(getTag(), "onFailure: " + t.getMessage());
                            callback.onResult(t.getMessage(), false, RequestCodes.RequestType.ATTENDANCE_UPDATE);
                        }
                    });

        } catch (Exception ex) {
            SalesHelper.getInstance().logInfo(TAG, ex.getMessage());
            callback.onResult("Exp: ", false, RequestCodes.RequestType.ATTENDANCE_UPDATE);
        }
    }

    /**
     * Billed outlet requests are always encrypted.
     */
    public void getBilledOutlets(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestPayload body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getBilledOutlets(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new ApiCallback<List<PjpRecord>>() {
                @Override
                public void onResponse(ApiCall<List<PjpRecord>> call, ApiResponse<List<PjpRecord>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<PjpRecord> data = response.body();
                                // The billed outlets are cached before the callback fires, so a
                                // listener reading them from the callback sees this response's
                                // data.
                                cacheBilledOutlets(DataSyncManager.this, data);
                                resultCallback.onResult(response.body().toString(), true, RequestCodes.RequestType.REPORT_BILLED_OUTLETS);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.REPORT_BILLED_OUTLETS);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.REPORT_BILLED_OUTLETS);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<PjpRecord>> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.REPORT_BILLED_OUTLETS);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBilledOutlets: " + ex.getMessage(), ex);
        }

    }

    /**
     * The success callback passes a null request type. A non-200 reply is tagged
     * TASK_MANAGEMENT_USER_LIST, and exceptions and transport failures are tagged
     * GET_ALL_PENDING_TASK. Callers that switch on the type must expect all three.
     */
    public void getPendingTasks(String accessCode, String userId, String[] keys, String[] values, String subUrl, final ResultCallback resultCallback) {
        try {
            RequestPayload body = buildRequestBody2(keys, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().getPendingTasks(accessCode, userId, URLDecoder.decode(subUrl, "UTF-8"), body).enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        if (response.code() == 200) {
                            String taskList = response.body();
                            // The reply arrives as a plain string and is converted into TaskModel
                            // objects before being stored through setTimeSpentList.
                            List<TaskModel> timeSpendDataList = convertReportList(taskList, TaskModel.class);
                            setTimeSpentList(timeSpendDataList);
                            resultCallback.onResult(timeSpendDataList.toString(), true, null);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.TASK_MANAGEMENT_USER_LIST);
                        }

                    } catch (Exception ex) {
                        Log.d(getTag(), "Get Pending Task:" + ex.getMessage());
                        resultCallback.onResult("Exp: ", false, RequestCodes.RequestType.GET_ALL_PENDING_TASK);

                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.GET_ALL_PENDING_TASK);

                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "Get Pending Task:" + ex.getMessage());
            resultCallback.onResult("Exp: ", false, RequestCodes.RequestType.GET_ALL_PENDING_TASK);
        }

    }

    /**
     * The OTP request body is sent unencrypted. Only JSONException is caught around the setup, so
     * any other exception thrown while building or enqueuing the call reaches the caller.
     */
    public void validateOtp(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {

        try {
            RequestPayload body = buildRequestBody2(label, values);
            // The call is kept in a local variable so onFailure can log the URL it was sent to.
            ApiCall<AppSettings> otpCall = RetrofitClient.getInstance().getApiService().validateOtp(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body);

            otpCall.enqueue(new ApiCallback<AppSettings>() {
                @Override
                public void onResponse(ApiCall<AppSettings> call, ApiResponse<AppSettings> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {

                                // The whole reply is stored through setSettings before the
                                // callback fires, and the callback carries only the login status
                                // string.
                                AppSettings loginResponse = response.body();
                                setSettings(loginResponse);
                                SalesHelper.getInstance().logVerbose(getTag(), "getValidateOtp: Response ---  " + loginResponse);
                                resultCallback.onResult(loginResponse.getLoginStatus(), true, RequestCodes.RequestType.VALIDATE_OTP);

                            }
                        } else {
                            Log.d(getTag(), "Api Error : -- otp error ");
                            runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.VALIDATE_OTP);
                        }

                    } catch (Exception ex) {

                        Log.d(getTag(), "Api Error : -- otp error");
                        resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.VALIDATE_OTP);
                    }
                }

                @Override
                public void onFailure(ApiCall<AppSettings> call, Throwable t) {
                    SalesHelper.getInstance().logVerbose("Api Error", "Service Error URL --- " + otpCall.request().url());
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.VALIDATE_OTP);

                }
            });
        } catch (JSONException ex) {
            SalesHelper.getInstance().logException(TAG, "getReport: " + ex.getMessage(), ex);
        }
    }

    /**
     * The body is sent exactly as given, with no compression or encryption, unlike the attendance
     * and leave uploads.
     */
    public void uploadSalesReturnHeader(String accessCode, String userCode, String reportCode, String dataString, final ResultCallback callback) {
        try {
            RequestPayload body = RequestPayload.create(MediaTypes.parse("application/json; charset=utf-8"), dataString);
            RetrofitClient.getInstance().getApiService().uploadSalesReturnHeader(accessCode, userCode, reportCode, body).enqueue(new ApiCallback<List<SalesmanRecord>>() {
                @Override
                public void onResponse(ApiCall<List<SalesmanRecord>> call, ApiResponse<List<SalesmanRecord>> response) {

                    try {
                        if (response.code() == 200) {
                            List<SalesmanRecord> attendanceDataList = response.body();
                            setUserList(attendanceDataList);
                            // The callback text is the message of the first returned record. An
                            // empty list throws IndexOutOfBoundsException, which the catch below
                            // turns into a failure callback.
                            callback.onResult(attendanceDataList.get(0).getMsg(), true, RequestCodes.RequestType.CMP_USER_MARKET_VISIT);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestCodes.RequestType.CMP_USER_MARKET_VISIT);
                        }
                    } catch (Exception ex) {
                        SalesHelper.getInstance().logException(getTag(), " uploadSalesReturnHeaderdata onResponse: " + ex.getMessage(), ex);
                        callback.onResult(ex.getMessage(), false, RequestCodes.RequestType.CMP_USER_MARKET_VISIT);
                    }
                }

                @Override
                public void onFailure(ApiCall<List<SalesmanRecord>> call, Throwable t) {
                    callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.CMP_USER_MARKET_VISIT);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "uploadSalesReturnHeaderdata" + ex.getMessage(), ex);
        }

    }

    /**
     * Returns the billedOutletList field itself, so changes made by a caller are shared with this
     * manager.
     */
    public List<PjpRecord> getBilledOutletList() {
        return billedOutletList;
    }

    /**
     * Returns the fieldWorkList field as it stands, without copying.
     */
    public List<PjpApprovalStatus> getPrimaryTrendList() {
        return fieldWorkList;
    }

    /**
     * Returns the settings last stored by setSettings, or the initial empty AppSettings if none
     * has been stored.
     */
    public AppSettings getLoginResponse() {
        return settings;
    }

    /**
     * The connectivity check has no request type; every callback here passes null. Transport and
     * setup failures report the literal text "failed".
     */
    public void checkConnectivity(String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestPayload body = buildRequestBody2(keys, values);
            RetrofitClient.getInstance().getApiService().checkStatus(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), body).enqueue(new ApiCallback<Boolean>() {
                @Override
                public void onResponse(ApiCall<Boolean> call, ApiResponse<Boolean> response) {

                    if (response != null && response.code() == 200) {
                        String resMsg = response.body().toString();
                        // The Boolean body itself is the success flag, and its string form ("true"
                        // or "false") is the message.
                        callback.onResult(resMsg, response.body(), null);
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, null);
                    }
                }

                @Override
                public void onFailure(ApiCall<Boolean> call, Throwable t) {
                    callback.onResult("failed", false, null);
                }
            });

        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.getMessage());
            callback.onResult("failed", false, null);
        }
    }

    /**
     * Uses the same endpoint as getBrandYearTrends. Only the request and report codes passed in
     * differ, and the month result goes into the month slot of MasterDataCache.
     */
    public void getBrandMonthTrends(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestPayload body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getBrandTrends(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new ApiCallback<List<AttributeItem>>() {
                @Override
                public void onResponse(ApiCall<List<AttributeItem>> call, ApiResponse<List<AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<AttributeItem> attributeList = response.body();
                                // The month list is stored in the cache before the callback fires.
                                MasterDataCache.getInstance().setBrandTrendsMonth(attributeList);
                                resultCallback.onResult(response.body().toString(), true, RequestCodes.RequestType.REPORT_BRAND_TREND_MONTH);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.REPORT_BRAND_TREND_MONTH);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.REPORT_BRAND_TREND_MONTH);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<AttributeItem>> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.REPORT_BRAND_TREND_MONTH);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBrandMonthTrends: " + ex.getMessage(), ex);
        }

    }

    /**
     * Returns the brochureProducts field as it stands, without copying.
     */
    public List<PjpApprovalStatus> getSecondaryTrendList() {
        return brochureProducts;
    }

    /**
     * Calls the getZipSchemeDetails endpoint with an encrypted body and tags results as
     * RETAILER_SCHEME_LIST. The raw body text is passed on without parsing or caching.
     */
    public void getSalesHierarchyDownload(String accessCode, String requestCode, String reportCode, String dataString, final ResultCallback resultCallback) {
        try {
            RequestPayload body = RequestPayload.create(MediaTypes.parse("application/json; charset=utf-8"), dataString);
            // encrypt the outgoing request to server
            RequestPayload enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getZipSchemeDetails(accessCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, enc_body).enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {

                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String hierarchyValueList = response.body().string();
                                resultCallback.onResult(hierarchyValueList, true, RequestCodes.RequestType.RETAILER_SCHEME_LIST);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.RETAILER_SCHEME_LIST);
                            }
                        } catch (Exception ex) {
                            SalesHelper.getInstance().logException(getTag(), " getZipSchemeDetails onResponse: " + ex.getMessage(), ex);
                            resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.RETAILER_SCHEME_LIST);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.RETAILER_SCHEME_LIST);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOffline: " + ex.getMessage(), ex);
        }
    }

    /**
     * Uses the same endpoint as getBrandMonthTrends. Only the request and report codes passed in
     * differ, and the result is stored in the year slot of MasterDataCache.
     */
    public void getBrandYearTrends(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestPayload body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getBrandTrends(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new ApiCallback<List<AttributeItem>>() {
                @Override
                public void onResponse(ApiCall<List<AttributeItem>> call, ApiResponse<List<AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<AttributeItem> attributeList = response.body();
                                // The year list is stored in the cache before the callback fires.
                                MasterDataCache.getInstance().setBrandTrendsYear(attributeList);
                                resultCallback.onResult(response.body().toString(), true, RequestCodes.RequestType.REPORT_BRAND_TREND_YEAR);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestCodes.RequestType.REPORT_BRAND_TREND_YEAR);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestCodes.RequestType.REPORT_BRAND_TREND_YEAR);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<AttributeItem>> call, Throwable t) {
                    resultCallback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestCodes.RequestType.REPORT_CHANNEL_TREND_YEAR);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBrandYearTrends: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the attendanceList field as it stands, without copying.
     */
    public List<DashboardItem> getYearTrendList() {
        return attendanceList;
    }

}
