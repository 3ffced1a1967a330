package unnamed;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.models.ActivityInfo;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.DistributorInfo;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.KpiAchievement;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.service.DayStartResult;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide holder of the most recently downloaded sales data and entry point for the related
 * network calls. init must run before getInstance returns a usable object.
 */
public class DataSyncManager {
    private static final String TAG = "ui0";
    private static DataSyncManager instance;

    private OfflineDataHolder profile;
    private AttendanceData attendanceData;
    private List<ScreenConfig> screenCongifList;
    private DownloadData reportData;
    private List<BillReportRecord> bills;
    private List<SalesForceLevel> productList;
    private List<SalesForceLevel> moduleList;
    private List<PendingItem> outletList;
    private List<PendingItem> secProducts;
    private List<BilledOutletItem> priList;
    private List<BilledOutletItem> sugOutList;
    private List<ConfigRecord> assetList;
    private List<PendingBill> pendingBills;
    private Map<String, Object> dataMap;
    private List<OrderProduct> brandList;
    private List<SchemeItem> accountData;
    private List<CustomKpi> appSettings;
    private AppUpdateInfo appUpdateInfo;
    private AppSettings settings;
    private final Encryptor encryptor;
    private final FileHelper fileHelper;
    private List<PendingItem> pendingItems;
    private List<DashboardItem> visitList;
    private List<ExpenseItem> expenseList;
    private List<RouteVisitSummary> allowanceList;
    private InvoiceResponse invoiceResponse;
    private List<SalesmanRecord> marketList;
    private List<TimeSpentItem> channelList;
    private List<CompletedTask> accountPS;
    private List<StoreVisit> completedTasks;
    private List<EdgeItem> smList;
    private List<EdgeRank2> edgeRanks;
    private List<AttendanceApproval> attendanceApprovals;
    private List<ApprovalItem> approvalList;
    private List<UserProfile> dataList;
    private List<TaskItem> taskList;
    private List<OrderProduct> previousOrders;
    private List<DeliveryRecord> deliveryRecords;

    private static WeakReference<Context> contextRef;


    /**
     * Every collection starts empty, so getters return an empty list rather than null before the
     * first download. profile is the exception and stays null until setYearSales runs.
     */
    private DataSyncManager() {
        attendanceData = new AttendanceData();
        screenCongifList = new ArrayList<>();
        reportData = new DownloadData();
        bills = new ArrayList<>();
        productList = new ArrayList<>();
        moduleList = new ArrayList<>();
        outletList = new ArrayList<>();
        secProducts = new ArrayList<>();
        priList = new ArrayList<>();
        sugOutList = new ArrayList<>();
        assetList = new ArrayList<>();
        pendingBills = new ArrayList<>();
        dataMap = new HashMap<>();
        brandList = new ArrayList<>();
        accountData = new ArrayList<>();
        appSettings = new ArrayList<>();
        appUpdateInfo = new AppUpdateInfo();
        settings = new AppSettings();
        encryptor = new Encryptor();
        fileHelper = new FileHelper();
        pendingItems = new ArrayList<>();
        visitList = new ArrayList<>();
        expenseList = new ArrayList<>();
        allowanceList = new ArrayList<>();
        invoiceResponse = new InvoiceResponse();
        marketList = new ArrayList<>();
        channelList = new ArrayList<>();
        accountPS = new ArrayList<>();
        completedTasks = new ArrayList<>();
        smList = new ArrayList<>();
        edgeRanks = new ArrayList<>();
        attendanceApprovals = new ArrayList<>();
        approvalList = new ArrayList<>();
        dataList = new ArrayList<>();
        taskList = new ArrayList<>();
        previousOrders = new ArrayList<>();
        deliveryRecords = new ArrayList<>();

    }

    /**
     * Reports the message, whether the request succeeded, and which request produced it.
     */
    public interface ResultCallback {
        void onResult(String message, boolean status, AppConstants.RequestType requestType);
    }

    public interface DownloadCallback {
        /**
         * Also hands over the raw response body, so the receiver can read error details.
         */
        void onDownload(String message, ResponseBody responseBody, boolean status, AppConstants.RequestType requestType);
    }

    public interface StatusCallback {
        void onDeliveryResult(String message, boolean status, AppConstants.RequestType requestType, DayStartResult result);
    }

    public static DataSyncManager getInstance() {
        return instance;
    }

    /**
     * The instance is created only once, but the context reference is replaced on every call.
     * getInstance returns null until this has run at least once.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DataSyncManager();
        }
        // Only a weak reference is kept, so every contextRef.get() in the handlers depends on the
        // context passed here still being reachable when the response arrives.
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Maps an HTTP status to a user-facing message and always reports status false with a null
     * DayStartResult. Codes not listed, including 404, get the same service-unreachable text as
     * 503.
     */
    private void handleHttpError(int errorCode, StatusCallback parser, AppConstants.RequestType requestType) {
        SalesHelper.getInstance().logInfo(TAG, "errorResponse : code : " + errorCode);
        if (errorCode == 400) {
            parser.onDeliveryResult(contextRef.get().getString(R.string.invalid_request), false, requestType, null);
        } else if (errorCode == 401) {
            // 401 and 410 send the user to the login screen and never invoke the callback, so a
            // caller waiting on parser gets no result for these codes.
            redirectToLogin(errorCode);
        } else if (errorCode == 500) {
            parser.onDeliveryResult(contextRef.get().getString(R.string.internal_server_error), false, requestType, null);
        } else if (errorCode == 503) {
            parser.onDeliveryResult(contextRef.get().getString(R.string.service_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), false, requestType, null);
        } else if (errorCode == 410) {
            redirectToLogin(errorCode);
        } else {
            parser.onDeliveryResult(contextRef.get().getString(R.string.service_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), false, requestType, null);
        }
    }

    /**
     * Same mapping as handleHttpError, for callbacks that take only message, status and type.
     */
    private void handleHttpErrorCallback(int errorCode, ResultCallback parser, AppConstants.RequestType requestType) {
        SalesHelper.getInstance().logInfo(TAG, "errorResponse : code : " + errorCode);
        if (errorCode == 400) {
            parser.onResult(contextRef.get().getString(R.string.invalid_request), false, requestType);
        } else if (errorCode == 401) {
            redirectToLogin(errorCode);
        } else if (errorCode == 500) {
            parser.onResult(contextRef.get().getString(R.string.internal_server_error), false, requestType);
        } else if (errorCode == 503) {
            parser.onResult(contextRef.get().getString(R.string.service_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), false, requestType);
        } else if (errorCode == 410) {
            redirectToLogin(errorCode);
        } else {
            parser.onResult(contextRef.get().getString(R.string.service_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), false, requestType);
        }
    }

    /**
     * Passes the error body through to the callback. It uses server_unreachable where the other
     * two handlers use service_unreachable, and it writes no log line.
     */
    private void handleHttpErrorWithData(int errorCode, ResponseBody data, DownloadCallback parser, AppConstants.RequestType requestType) {
        if (errorCode == 400) {
            parser.onDownload(contextRef.get().getString(R.string.invalid_request), data, false, requestType);
        } else if (errorCode == 401) {
            redirectToLogin(errorCode);
        } else if (errorCode == 500) {
            parser.onDownload(contextRef.get().getString(R.string.internal_server_error), data, false, requestType);
        } else if (errorCode == 503) {
            parser.onDownload(contextRef.get().getString(R.string.server_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), data, false, requestType);
        } else if (errorCode == 410) {
            redirectToLogin(errorCode);
        } else {
            parser.onDownload(contextRef.get().getString(R.string.server_unreachable) + " " + contextRef.get().getString(R.string.server_unreach_err_msg), data, false, requestType);
        }
    }

    private void redirectToLogin(int errorCode) {
        Intent intent = new Intent(contextRef.get(), LoginActivity.class);
        // The login screen receives the HTTP code under "AuthError", so it can tell 401 from 410.
        intent.putExtra("AuthError", errorCode);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an Activity.
        // CLEAR_TOP drops any screens stacked above an existing LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        contextRef.get().startActivity(intent);
    }

    private String decodeResponse(String encodedString) {
        return AppUtils.getInstance().decompress(encodedString);
    }

    private String[] splitPath(String path) {
        String[] parts = path.split("/");
        List<String> list = Arrays.asList(parts);
        // Arrays.asList is backed by parts, so reversing the list reverses the array in place and
        // the returned array comes out reversed: "A/B/C" becomes ["C", "B", "A"].
        Collections.reverse(list);
        return parts;
    }

    /**
     * Stores into productList, not assetList, which is filled by setSchemeList. Several setters
     * below write to fields under a different name, so check the assignment rather than the method
     * name.
     */
    private void setAssetList(List<SalesForceLevel> assetList) {
        this.productList = assetList;
    }

    private void setChannelList(List<SalesForceLevel> channelList1) {
        this.moduleList = channelList1;
    }

    private void setRoutes(List<PendingBill> pendingBills) {
        this.pendingBills = pendingBills;
    }

    private void setPrimaryProducts(List<PendingItem> productList) {
        this.outletList = productList;
    }

    private void setSecondaryProducts(List<PendingItem> secProducts) {
        this.secProducts = secProducts;
    }

    private void setMonthSales(DownloadData monthSales) {
        this.reportData = monthSales;
    }

    private void setYearSales(OfflineDataHolder yearSales) {
        this.profile = yearSales;
    }

    private void setBills(List<BillReportRecord> billList) {
        this.bills = billList;
    }

    private void setOutletBilledList(List<BilledOutletItem> billedOutlets) {
        this.priList = billedOutlets;
    }

    private void setOutletList(List<BilledOutletItem> outlets) {
        this.sugOutList = outlets;
    }

    private void setSchemeList(List<ConfigRecord> records) {
        this.assetList = records;
    }

    private List<HierarchyItem> toPathModels(List<Product> productItems) {
        List<HierarchyItem> hierarchyItems = new ArrayList<>();
        int i = 0;
        // The try wraps the whole loop, so the first failing item ends the conversion. Items
        // converted before it are still returned. A null list returns an empty list.
        try {
            while (i < productItems.size()) {
                // Both arrays come back reversed by splitPath, so index 0 holds the last path
                // segment.
                String[] pathArray = splitPath(productItems.get(i).getProdHierPath());
                String[] pathNameArray = splitPath(productItems.get(i).getProdHierPathName());
                HierarchyItem hierarchyItem = new HierarchyItem();
                hierarchyItem.setPathCode(pathArray);
                hierarchyItem.setPathName(pathNameArray);
                hierarchyItems.add(hierarchyItem);
                i++;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "addProducts: " + e.getMessage(), e);
        }
        return hierarchyItems;
    }

    private void populateReportData(ReportResponse reportResponse, AppDataCache dataCache) {
        // Each report list is converted and stored independently in the cache passed in, replacing
        // whatever it held before.
        dataCache.setMtdPendingOrderModels(convertReportList(reportResponse.getReportPendingOrderList(), BillReportRecord.class));
        dataCache.setMtdPendingBillsModels(convertReportList(reportResponse.getReportPendingBillsList(), BillReportRecord.class));
        dataCache.setMtdSalesmanDelivary(convertReportList(reportResponse.getReportDeliveredBillsList(), BillReportRecord.class));
        // Only the current-user series is kept from the converted month and year models. The rest
        // of each converted model is dropped.
        dataCache.setMtdTrendsMonthSalesList(convertReportModel(reportResponse.getMtdMonthSalesList(), DownloadData.class, new DownloadData()).getSalesMonthTrendsCurrentUser());
        dataCache.setYtdTrendsYearSalesList(convertReportModel(reportResponse.getYtdYearSalesModels(), OfflineDataHolder.class, new OfflineDataHolder()).getSalesYearTrendsCurrentUser());
        dataCache.setPrevOrderRetailerDetails(convertReportList(reportResponse.getPreviousOrderList(), OrderProduct.class));
        dataCache.setPreviousOrderBookedProdDetails(convertReportList(reportResponse.getPreviousOrderDetailList(), OrderProduct.class));
        dataCache.setRetailerTopSKuList(convertReportList(reportResponse.getRetailerTopSKuList(), AttributeItem.class));
        dataCache.setRetailerLpcInvoicList(convertReportList(reportResponse.getRetailerLpcInvoicList(), AttributeItem.class));
        dataCache.setRetailerTopLpcList(convertReportList(reportResponse.getRetailerTopLpcList(), AttributeItem.class));
        dataCache.setRetailerProductSummaryList(convertReportList(reportResponse.getRetailerProductSummaryList(), AttributeItem.class));
        dataCache.setRetailerDashboardList(convertReportList(reportResponse.getRetailerDashboardList(), RetailerDashboard.class));
        dataCache.setSchemeUtlizationDataList(convertReportList(reportResponse.getSchemeUtilizationList(), SchemeItem.class));
        dataCache.setSalesmanTarget(convertReportList(reportResponse.getSalesmanTargetList(), MonthSales.class));
        dataCache.setLast3MonthUnbilled(convertReportList(reportResponse.getLast90UnBilledOutletList(), BilledOutletItem.class));
        dataCache.setMtdBilledOutlets(convertReportList(reportResponse.getBilledOutletMTDList(), BilledOutletItem.class));
        dataCache.setMtdPJPList(convertReportList(reportResponse.getPjpList(), BilledOutletItem.class));
        dataCache.setMtdCancelBills(convertReportList(reportResponse.getReportCancelledBills(), BillReportRecord.class));
        dataCache.setMtdFieldWorkingReport(convertReportList(reportResponse.getMtdFieldWorkingList(), FieldWorkingReport.class));
        dataCache.setTrackerQuestionModelList(convertReportList(reportResponse.getTrackerQuestionModelArrayList(), ActivityItem.class));
        dataCache.setTrackerAnswerModelList(convertReportList(reportResponse.getTrackerAnswerModelArrayList(), ActivityInfo.class));
        dataCache.setDistAddressModel(convertReportList(reportResponse.getDistAddressList(), DistributorInfo.class));
        dataCache.setTargetAchievement(convertReportList(reportResponse.getReportTargetAchievement(), KpiAchievement.class));
    }

    private void parseAppConfiguration(DatabaseHelper2 dbHelper, String jsonData) {
        try {
            JSONArray array = new JSONArray(jsonData);
            dbHelper.saveRouteSchedules(AppUtils.getInstance().getListFromJson(array, ConfigMaster.class));
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG," fetchAppConfigurationData onResponse: "+e.getMessage(),e);
        }
    }

    private void onAppConfigResponse(ResultCallback parser, Response response) {
        // A null response ends here without calling parser, so the caller gets no result.
        if (response != null) {
            try {
                if (response.code() == 200) {
                    DatabaseHelper2 dbHelper = DatabaseHelper2.getInstance(contextRef.get());
                    // The stored configuration is cleared before the new body is parsed. A
                    // JSONException inside parseAppConfiguration is logged there and never reaches
                    // the catch below, so the table can stay empty while the callback still
                    // reports true with the raw JSON.
                    dbHelper.clearAppConfiguration();
                    ResponseBody body = (ResponseBody) response.body();
                    String res = body.string();
                    String jsonData = decodeResponse(res);
                    parseAppConfiguration(dbHelper,jsonData);
                    parser.onResult(jsonData, true, AppConstants.RequestType.APP_CONFIGURATION_LIST);
                } else {
                    handleHttpErrorCallback(response.code(), parser, AppConstants.RequestType.APP_CONFIGURATION_LIST);
                }

            } catch (Exception e) {
                parser.onResult(e.getMessage(), false, AppConstants.RequestType.APP_CONFIGURATION_LIST);
            }
        }
    }

    private static void onAppConfigFailure(ResultCallback parser, Throwable t) {
        // Passes the throwable's own message, whereas onChannelPerformanceFailure reports a fixed
        // unable-to-connect string.
        parser.onResult(t.getMessage(), false, AppConstants.RequestType.APP_CONFIGURATION_LIST);
    }

    private void onChannelPerformanceResponse(ResultCallback parser, Response response) {
        if (response != null) {
            try {
                if (response.code() == 200) {
                    List list = (List) response.body();
                    // The untyped response list goes straight into the cache. The callback gets
                    // its toString form, not the list itself.
                    AppDataCache.getInstance().setChannelPerformanceData(list);
                    parser.onResult(list.toString(), true, AppConstants.RequestType.REPORT_CHANNEL_PERFORMANCE);

                } else {
                    handleHttpErrorCallback(response.code(), parser, AppConstants.RequestType.REPORT_CHANNEL_PERFORMANCE);
                }
            } catch (Exception e) {
                parser.onResult(e.getMessage(), false, AppConstants.RequestType.REPORT_CHANNEL_PERFORMANCE);
            }
        }
    }

    private static void onChannelPerformanceFailure(ResultCallback parser, Throwable t) {
        parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, AppConstants.RequestType.REPORT_CHANNEL_PERFORMANCE);
    }

    private void onAttendanceUpdateResponse(JsonArray response, ResultCallback parser) {
        // Only the first element of the response array is read. The callback fires only when
        // "uploadStatus" is the string "true". Any other status, an empty array or null produces
        // no callback at all.
        if (response != null && response.size() > 0) {
            JsonObject elem = (JsonObject) response.get(0);
            String status = elem.get("uploadStatus").h();
            // Stays empty when the server sends no "message" key, so callers can receive an empty
            // message on success.
            String message = "";
            if (elem.has("message"))
                message = elem.get("message").h();
            if (status.equals("true")) {
                parser.onResult(message, true, AppConstants.RequestType.ATTENDANCE_UPDATE);
            }
        }
    }

    private void handleAttendanceUpdate(JsonArray response, ResultCallback parser) {
        if (response != null && response.size() > 0) {
            JsonObject elem = (JsonObject) response.get(0);
            String status = elem.get("uploadStatus").h();
            if (status.equals("true")) {
                // Unlike onAttendanceUpdateResponse, this reports a fixed "Success" text and
                // ignores any server message.
                parser.onResult("Success", true, AppConstants.RequestType.ATTENDANCE_UPDATE);
            }
        }
    }


    private <T> List<T> getConvertedList(String jsonString, Class<T> classType) {
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            // On malformed JSON the exception is logged at verbose level and the empty list
            // created above is returned, so callers cannot tell a parse failure from an empty
            // result.
            list = AppUtils.getInstance().getListFromJson(array, classType);
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "getConvertedList : " + classType + " : " + e);
        }
        return list;
    }

    public List<ExpenseItem> getExpenseList() {
        return expenseList;
    }

    public void getSalesmanMonthTrends(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            // The body is encrypted with the auth code and user code. The user code is also sent
            // as a separate call argument, and both must belong to the same user.
            RequestBody encryptRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiClient.getInstance().getApiService().fetchSalesmanMonthTrends(companyCode, SalesHelper.getInstance().getUserCode(), distributorCode, period, encryptRequestBody)
                    .enqueue(new Callback<DownloadData>() {
                @Override
                public void onResponse(Call<DownloadData> call, Response<DownloadData> response) {
                    // A null response produces no callback, while transport failures go to b()
                    // with the unable-to-connect text.
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                // The downloaded model replaces reportData before the callback
                                // runs, so the callback can read it through this manager.
                                setMonthSales(response.a());
                                String responseMessage = response.a().toString();
                                parser.onResult(responseMessage, true, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                            } else {
                                handleHttpErrorCallback(response.b(), parser, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                            }
                        } catch (Exception e) {
                            parser.onResult(e.getMessage(), false, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                            SalesHelper.getInstance().logVerbose(TAG, "getSalesmanMonthTrends : exp : " + e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadData> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesmanMonthTrends: " + e.getMessage(), e);
        }
    }

    public void fetchAllowanceMasters(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            // This request body is sent without going through encryptor, unlike the trend and
            // approval calls.
            ApiClient.getInstance().getApiService().fetchAllowanceMasterList(companyCode, distributorCode, period, requestBody)
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response != null && response.code() == 200) {
                            String res = response.body().string();
                            JSONObject jobj = new JSONObject(res);
                            // The JSON body carries the list as a compressed string under
                            // "allowanceMasterList". It is decoded before conversion, and the
                            // undecoded body is what the callback receives.
                            String azList = jobj.getString("allowanceMasterList");
                            String jaRes = decodeResponse(azList);
                            List<StoreVisit> assets = getConvertedList(jaRes, StoreVisit.class);
                            Log.d(TAG, " getFetchExpDel onResponse: " + assets);
                            setStoreVisits(assets);
                            // Results are reported under FETCH_PJP_PLAN, so callers match this
                            // download by that type.
                            parser.onResult(res, true, AppConstants.RequestType.FETCH_PJP_PLAN);
                        } else {
                            handleHttpErrorCallback(response.code(), parser, AppConstants.RequestType.FETCH_PJP_PLAN);
                        }
                    } catch (Exception e) {
                        parser.onResult(e.getMessage(), false, AppConstants.RequestType.FETCH_PJP_PLAN);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, AppConstants.RequestType.FETCH_PJP_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exp: " + e.getMessage(), e);
        }
    }

    public List<BillReportRecord> getBills() {
        return bills;
    }

    public void setPreviousOrders(List<OrderProduct> previousOrders) {
        this.previousOrders = previousOrders;
    }


    public List<RouteVisitSummary> getReportList() {
        return allowanceList;
    }

    public void getSalesmanYearTrends(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody encryptRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiClient.getInstance().getApiService().fetchSalesmanYearTrends(companyCode, SalesHelper.getInstance().getUserCode(), distributorCode, period, encryptRequestBody)
                    .enqueue(new Callback<OfflineDataHolder>() {
                @Override
                public void onResponse(Call<OfflineDataHolder> call, Response<OfflineDataHolder> response) {
                    if (response != null) {
                        try {
                            if (response.b() == 200) {
                                SalesHelper.getInstance().logInfo(TAG, "onResponse: responseMessage-- " + response.a().toString()
                                );
                                // The downloaded model replaces profile before the callback runs.
                                setYearSales(response.a());
                                String responseMessage = response.a().toString();
                                // Year trends are reported under REPORT_MONTH_TRENDS, the same
                                // type as getSalesmanMonthTrends, so a shared callback cannot tell
                                // the two apart by type.
                                parser.onResult(responseMessage, true, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                            } else {
                                handleHttpErrorCallback(response.b(), parser, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                            }

                        } catch (Exception e) {
                            parser.onResult(e.getMessage(), false, AppConstants.RequestType.REPORT_MONTH_TRENDS);

                        }
                    }
                }

                @Override
                public void onFailure(Call<OfflineDataHolder> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, AppConstants.RequestType.REPORT_MONTH_TRENDS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesmanYearTrends: " + e.getMessage(), e);
        }
    }

    public void setAttendanceList(List<DashboardItem> rolsAssList) {
        this.visitList = rolsAssList;
    }

    public void uploadAttendanceApproval(String companyCode, String distributorCode, String attendanceApprove, String userCode, ResultCallback parser) {
        try {
            Log.d(TAG, "attendanceApproveOrRejectRequest: data String : " + attendanceApprove);
            // The payload is compressed first, wrapped as a JSON body and then encrypted with the
            // auth and user codes. The receiver has to decrypt before it decompresses.
            String compressed = AppUtils.getInstance().compress(attendanceApprove);
            Log.d(TAG, "uploadAttendanceApproval: compress data : " + compressed);
            RequestBody jobj = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), compressed);
            RequestBody specialModel = encryptor.encrypt(jobj, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiClient.getInstance().getApiService().approveAttendance(companyCode, distributorCode, userCode, specialModel)
                    .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String ponse = response.body();
                            // Success is reported with a null request type, while failures carry
                            // ATTENDANCE_APPROVE. Callers that switch on the type must allow for
                            // null.
                            parser.onResult(ponse, true, null);
                        } else {
                            handleHttpErrorCallback(response.code(), parser, AppConstants.RequestType.ATTENDANCE_APPROVE);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Attendance Approve:" + e.getMessage());
                        // Failures report the fixed text "Exp: " rather than the exception
                        // message, which only goes to the log.
                        parser.onResult("Exp: ", false, AppConstants.RequestType.ATTENDANCE_APPROVE);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, AppConstants.RequestType.ATTENDANCE_APPROVE);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Attendance Approve:" + e.getMessage());
            parser.onResult("Exp: ", false, AppConstants.RequestType.ATTENDANCE_APPROVE);
        }
    }

}
