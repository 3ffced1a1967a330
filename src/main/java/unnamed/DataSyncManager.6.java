package unnamed;
import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues report and sync requests to the server and keeps the downloaded lists. Each request
 * stores its result (here or in MasterDataCache) and then reports to a callback, so callers can
 * read the cache once they get a success result.
 */
public class DataSyncManager {
    private static final String TAG;
    private com.lantalio.productsfa.models.UserProfile userProfile;
    private com.lantalio.productsfa.models.DownloadData downloadData = new com.lantalio.productsfa.models.DownloadData();
    private List<com.lantalio.productsfa.models.KPIBean> brandList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.RouteModel> routeList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.RouteModel> filteredRouteList = new ArrayList<>();
    private List<PjpPlan> pjpPlans = new ArrayList<>();
    private List<PjpPlan> filteredPjpPlans = new ArrayList<>();
    private List<SalesmanSummary> salesmanSummaries = new ArrayList<>();
    private List<SalesmanSummary> filteredSalesmanSummaries = new ArrayList<>();
    private List<SchemeRecord> schemeList = new ArrayList<>();
    private List<OutstandingBill> outstandingBills = new ArrayList<>();
    private Map<String, Object> extras = new HashMap<>();
    private List<CustomKpi> customKpiList = new ArrayList<>();
    private com.lantalio.productsfa.models.AppUpdateInfo accountData = new com.lantalio.productsfa.models.AppUpdateInfo();
    private final AesEncryptor encryptor = new AesEncryptor();
    private final DisposableBag disposables = new DisposableBag();
    private List<DeliveryRecord> deliveryRecords = new ArrayList<>();
    private InvoiceResponse locationTracker = new InvoiceResponse();
    private List<SalesmanRecord> salesmanRecords = new ArrayList<>();
    private List<AttendanceSummary> attendanceSummaries = new ArrayList<>();
    private List<AttendanceDetail> attendanceDetails = new ArrayList<>();
    private List<TargetRecord> targetRecords = new ArrayList<>();
    private List<CategoryRecord> categoryRecords = new ArrayList<>();

    /**
     * The message is the response body as text on success, or an error text otherwise. The request
     * type identifies which call finished; the attendance calls pass null for it.
     */
    public interface ResultCallback {
        void onResult(String message, boolean success, RequestCodes.RequestType requestType);
    }

    /**
     * Like ResultCallback, but it also carries a day status. Successful calls report
     * DAY_START_DONE, and failures report a null status.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean success, RequestCodes.RequestType requestType,
                com.lantalio.productsfa.service.SyncService.DayStatus status);
    }

    /**
     * Pattern shared by most report calls: build the payload, encrypt it, enqueue, store the body
     * in the cache on HTTP 200, then call the listener. Any other code goes to runReportHandler.
     */
    public void getChannelMonthTrends(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            // The payload is encrypted with the auth code and user code read from SalesHelper at
            // call time, so both must already be set before any report call.
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getChannelMonthTrends(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new ApiCallback<List<com.lantalio.productsfa.models.ChannelTrend>>() {
                @Override
                public void onResponse(ApiCall<List<com.lantalio.productsfa.models.ChannelTrend>> call,
                        ApiResponse<List<com.lantalio.productsfa.models.ChannelTrend>> response) {
                    // A null response never reaches the listener, so a caller waiting for a result
                    // gets no callback in that case.
                    if (response != null) {
                        try {
                            // Only exactly 200 counts as success. Other 2xx codes such as 204 go
                            // to the error handler.
                            if (response.code() == 200) {
                                // The cache is written before the listener runs, so the listener
                                // already sees the new list. A 200 with no body stores null here
                                // and then fails on toString in the next line. The listener then
                                // gets the exception message while the cache keeps the null.
                                MasterDataCache.getInstance().setChannelTrendsMonth(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_CHANNEL_TREND_MONTH);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_CHANNEL_TREND_MONTH);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_CHANNEL_TREND_MONTH);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<com.lantalio.productsfa.models.ChannelTrend>> call, Throwable error) {
                    // Transport failures (no connection, timeout) report a fixed resource string,
                    // not the error's own message.
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_CHANNEL_TREND_MONTH);
                }
            });
        } catch (Exception e) {
            // Failures while building or encrypting the request are only logged here. The listener
            // is never called for them.
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelMonthTrends: " + e.getMessage(), e);
        }
    }

    /**
     * This call uses the same getProductReport endpoint as getProductPerformance. The two differ
     * only in the cache slot (product index vs product sales) and the request type they report.
     */
    public void getProductIndex(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getProductReport(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new ApiCallback<List<com.lantalio.productsfa.models.ProductReport>>() {
                @Override
                public void onResponse(ApiCall<List<com.lantalio.productsfa.models.ProductReport>> call,
                        ApiResponse<List<com.lantalio.productsfa.models.ProductReport>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setProductIndexList(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_PRODUCT_INDEX);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_PRODUCT_INDEX);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_PRODUCT_INDEX);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<com.lantalio.productsfa.models.ProductReport>> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_PRODUCT_INDEX);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getProductIndex: " + e.getMessage(), e);
        }
    }

    public void getChannelPerformance(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            ApiObservable<ApiResponse<ResponseContent>> observable = RetrofitClient.getInstance().getApiService().getChannelPerformance(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData);
            // The call runs on the IO scheduler and the handlers run on the main thread. The
            // subscription is kept in the bag so it can be disposed together with this manager.
            disposables.add(observable.subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread())
                    .subscribe(response -> handleChannelPerformanceResponse(listener, response), error -> handleChannelPerformanceError(listener, error)));
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelPerformance: " + e.getMessage(), e);
        }
    }

    /**
     * Same endpoint as getProductIndex. Its result goes to the product sales slot, so the two
     * reports never overwrite each other in the cache.
     */
    public void getProductPerformance(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getProductReport(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new ApiCallback<List<com.lantalio.productsfa.models.ProductReport>>() {
                @Override
                public void onResponse(ApiCall<List<com.lantalio.productsfa.models.ProductReport>> call,
                        ApiResponse<List<com.lantalio.productsfa.models.ProductReport>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setProductSalesList(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_PRODUCT_PERFORMANCE);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_PRODUCT_PERFORMANCE);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_PRODUCT_PERFORMANCE);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<com.lantalio.productsfa.models.ProductReport>> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_PRODUCT_PERFORMANCE);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getProductPerformance: " + e.getMessage(), e);
        }
    }

    public void getChannelYearTrends(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getChannelYearTrends(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new ApiCallback<List<com.lantalio.productsfa.models.ChannelTrend>>() {
                @Override
                public void onResponse(ApiCall<List<com.lantalio.productsfa.models.ChannelTrend>> call,
                        ApiResponse<List<com.lantalio.productsfa.models.ChannelTrend>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setChannelTrendsYear(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_CHANNEL_TREND_YEAR);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_CHANNEL_TREND_YEAR);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_CHANNEL_TREND_YEAR);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<com.lantalio.productsfa.models.ChannelTrend>> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_CHANNEL_TREND_YEAR);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelYearTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Reports through StatusCallback, and a success always carries DAY_START_DONE. Only
     * JSONException is caught around the request setup, so other setup exceptions reach the
     * caller.
     */
    public void getReport(String authToken, String fromDate, String toDate, String[] keys, String[] values, StatusCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getReport(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new ApiCallback<ResponseContent>() {
                @Override
                public void onResponse(ApiCall<ResponseContent> call, ApiResponse<ResponseContent> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {
                                // The body is read as a raw string, not as a parsed model. A null
                                // body throws here, and the listener receives the exception
                                // message with a null status.
                                String responseMessage = response.body().string();
                                listener.onDeliveryResult(responseMessage, true, RequestCodes.RequestType.REPORT_DOWNLOAD,
                                        com.lantalio.productsfa.service.SyncService.DayStatus.DAY_START_DONE);
                            } else {
                                DataSyncManager.runStatusReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_DOWNLOAD);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading the response is reported with a null day
                        // status.
                        listener.onDeliveryResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_DOWNLOAD, null);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseContent> call, Throwable error) {
                    listener.onDeliveryResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getReport: " + e.getMessage(), e);
        }
    }

    /**
     * Unlike the other report calls, this request body is not encrypted and carries no auth token.
     * userType picks both the endpoint and the JSON key the visit list is read from.
     */
    public void fetchMarketVisitTracker(String userType, String userCode, String divisionCode, String userId, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            (userType.equalsIgnoreCase("DSR") ? RetrofitClient.getInstance().getApiService().getDistributorMarketVisits(userCode, divisionCode, userId, requestBody) : RetrofitClient.getInstance().getApiService().getMarketVisits(userCode, divisionCode, userId, requestBody)).enqueue(new ApiCallback<ResponseContent>() {
                @Override
                public void onResponse(ApiCall<ResponseContent> call, ApiResponse<ResponseContent> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().string();
                                JSONObject object = new JSONObject(responseMessage);
                                String visitJson;
                                // Distributor users get their visits under a different key
                                if (userType.equalsIgnoreCase("DSR")) {
                                    // getString throws if the key is absent. The catch below then
                                    // reports that exception message as a failure.
                                    String string = object.getString("distributorMarketVisitList");
                                    // Only the distributor list passes through prepareVisitJson
                                    // before parsing. The other list is parsed as it arrives.
                                    visitJson = DataSyncManager.prepareVisitJson(DataSyncManager.this, string);
                                } else {
                                    visitJson = object.getString("marketVisitList");
                                }
                                // Both branches parse into MarketVisit, so the two JSON shapes
                                // must map to the same model once prepared.
                                List list = DataSyncManager.parseList(DataSyncManager.this, visitJson, com.lantalio.productsfa.models.MarketVisit.class);
                                DataSyncManager.this.setMarketVisitList(list);
                                // The listener gets the whole raw response, not the parsed list.
                                // Callers read the parsed visits through the market visit list set
                                // above.
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseContent> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
        }
    }

    /**
     * Returns the field itself, so changes made by the caller change this manager's list.
     */
    public List<OutstandingBill> getOutstandingBills() {
        return outstandingBills;
    }

    /**
     * The auth token and user code come from PreferenceManager, not from parameters. Every failure
     * is reported as the plain text "failed" with a null request type.
     */
    public void fetchAttendanceSummary(String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getAttendanceSummary(PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), requestData).enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // There is no null check on the response here. A null response throws, and
                        // the catch turns it into "failed".
                        if (response.code() == 200) {
                            String responseMessage = response.body();
                            // The body is a JSON string converted into AttendanceSummary rows
                            // before being stored.
                            List list = DataSyncManager.this.convertReportList(responseMessage, AttendanceSummary.class);
                            DataSyncManager.this.setAttendanceSummaries(list);
                            listener.onResult(responseMessage, true, null);
                        } else {
                            DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, null);
                        }
                    } catch (Exception e) {
                        listener.onResult("failed", false, null);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable error) {
                    listener.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "attendanceDetails: " + e.getMessage());
            // Unlike the report calls, a failure while building or encrypting the request is also
            // reported to the listener, so this method always produces a callback.
            listener.onResult("failed", false, null);
        }
    }

    public void getMarketOutstandingBills(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getOutstandingBills(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new ApiCallback<List<OutstandingBill>>() {
                @Override
                public void onResponse(ApiCall<List<OutstandingBill>> call, ApiResponse<List<OutstandingBill>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // The bills are stored through the static helper before the
                                // listener runs, so getOutstandingBills already returns them when
                                // the success result arrives.
                                DataSyncManager.storeOutstandingBills(DataSyncManager.this, response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_AGING);
                            } else {
                                // The error body is logged before the generic handler runs. That
                                // log is the only place the server's error detail for this call
                                // shows up.
                                com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose("error_response", "-----" + response.errorBody());
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_AGING);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_AGING);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<List<OutstandingBill>> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_AGING);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getMarketoutstandingbills: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as fetchAttendanceSummary, but the rows are converted into AttendanceDetail and
     * stored in the details list. Every failure path, including onFailure, reports "failed" with a
     * null request type.
     */
    public void fetchAttendanceDetails(String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getAttendanceDetails(PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), requestData).enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body();
                            List list = DataSyncManager.this.convertReportList(responseMessage, AttendanceDetail.class);
                            Log.d(DataSyncManager.getLogTag(), " getAttnDetails onResponse: " + list);
                            DataSyncManager.this.setAttendanceDetails(list);
                            listener.onResult(responseMessage, true, null);
                        } else {
                            DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, null);
                        }
                    } catch (Exception e) {
                        Log.d(DataSyncManager.getLogTag(), "attendanceDetails: " + e.getMessage());
                        listener.onResult("failed", false, null);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable error) {
                    Log.d(DataSyncManager.getLogTag(), "onFailure: " + error.getMessage());
                    listener.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            listener.onResult("failed", false, null);
        }
    }

    /**
     * One response fills many cache slots at once. applyReportDownload runs first, then each list
     * in the report model is converted and stored in its own slot.
     */
    public void getReportDownloadOffline(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getReportDownloadOffline(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().toString();
                                ReportResponse reportModel = response.body();
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                // applyReportDownload runs before the individual setters below.
                                // Any slot both of them write ends up with the value from the
                                // setters.
                                DataSyncManager.applyReportDownload(DataSyncManager.this, reportModel, masterDataCache);
                                masterDataCache.setBannerList(DataSyncManager.this.convertReportList(reportModel.getBannerModelArrayList(),
                                        com.lantalio.productsfa.models.Banner.class));
                                masterDataCache.setKpIsModel(DataSyncManager.this.convertReportObject(reportModel.getKpIsModelArrayList(), KpiSummary.class, new KpiSummary()));
                                masterDataCache.setStockLedgerReportList(DataSyncManager.this.convertReportList(reportModel.getStockLedgerList(), StockLedgerEntry.class));
                                masterDataCache.setFormModelArrayList(DataSyncManager.this.convertReportList(reportModel.getFormModelArrayList(), FormModel.class));
                                masterDataCache.setCustomKpIsModelArrayList(DataSyncManager.this.convertReportList(reportModel.getCustomKpIsModelArrayList(),
                                        CustomKpi.class));
                                masterDataCache.setPlanogramList(DataSyncManager.this.convertReportList(reportModel.getPlanogramImageLsit(),
                                        com.lantalio.productsfa.models.PlanogramImage.class));
                                masterDataCache.setIsrPjpRepotList(DataSyncManager.this.convertReportList(reportModel.getIsrActivityDetailsList(), IsrActivity.class));
                                // The route and retailer target lists, headers and details alike,
                                // all convert into TargetAchievement. Each one goes to its own
                                // cache slot.
                                masterDataCache.setTrgtVsAchRouteDetailsList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRouteDetailsList(),
                                        TargetAchievement.class));
                                masterDataCache.setTrgtVsAchRouteHeaderList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRouteHeaderList(),
                                        TargetAchievement.class));
                                masterDataCache.setTrgtVsAchRetailerDetailsList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRetailerDetailsList(),
                                        TargetAchievement.class));
                                masterDataCache.setTrgtVsAchRetailerHeaderList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRetailerHeaderList(),
                                        TargetAchievement.class));
                                // The listener is called only after every slot is written. If any
                                // conversion throws, the slots written before it keep their new
                                // data, the rest keep their old data, and the listener gets the
                                // exception message.
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_DOWNLOAD);
                                com.lantalio.productsfa.support.SalesHelper.getInstance()
                                        .logVerbose(DataSyncManager.getLogTag(), "responce 1: " + responseMessage + " : " + String.valueOf(response.body()));
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_DOWNLOAD);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_DOWNLOAD);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ReportResponse> call, Throwable error) {
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.REPORT_DOWNLOAD);
                }
            });
        } catch (JSONException e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }

    public List<CategoryRecord> getCategoryRecords() {
        return categoryRecords;
    }

    /**
     * Stores the red salesman details list in the cache before reporting success with
     * REPORT_RED_SALESMAN_DETAILS.
     */
    public void getReportRedSalesmanDetails(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestPayload requestBody = buildRequestBody2(keys, values);
            RequestPayload requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().getRedSalesmanDetails(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().toString();
                                ReportResponse reportModel = response.body();
                                MasterDataCache.getInstance()
                                        .setRedSalesmanDetailsList(DataSyncManager.this.convertReportList(reportModel.getRedSalesmanDetailsList(),
                                        RedSalesmanDetail.class));
                                com.lantalio.productsfa.support.SalesHelper.getInstance()
                                        .logDebug(DataSyncManager.getLogTag(), "onResponse: responseMessage-- " + response.body().toString());
                                listener.onResult(responseMessage, true, RequestCodes.RequestType.REPORT_RED_SALESMAN_DETAILS);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestCodes.RequestType.REPORT_RED_SALESMAN_DETAILS);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestCodes.RequestType.REPORT_RED_SALESMAN_DETAILS);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ReportResponse> call, Throwable error) {
                    // The transport-failure path reports SYNC_LOG as its request type. A listener
                    // that switches on request type sees this failure under that value.
                    listener.onResult(((Context) DataSyncManager.getContextReference().get()).getString(R.string.unable_connect_server), false,
                            RequestCodes.RequestType.SYNC_LOG);
                }
            });
        } catch (Exception e) {
            // A setup failure is only logged at verbose level, and the listener is never called.
            com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose(TAG, "getReportRedSalesmanDetails: " + e.getMessage());
        }
    }
}
