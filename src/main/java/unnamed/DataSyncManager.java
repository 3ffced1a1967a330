/*
 * Sends the app's server requests and keeps their parsed results, all through one object that init
 * creates and getInstance returns. A typical request turns parallel key and value arrays into a
 * JSON body with buildRequestBody2, often passes that body through the shared AesEncryptor with
 * SalesHelper's auth and user codes, and enqueues a call on RetrofitClient's service. On success
 * the reply is usually decompressed and converted into model objects, which go into this object's
 * fields or into MasterDataCache before the caller's callback runs, so the callback can read them
 * back. Getters other than getScreenLabels return those same objects, not copies. Other HTTP codes
 * go through the handleHttpError family, which turns them into string-resource messages or, for
 * 401 and 410, opens LoginActivity without calling back; these messages and the redirect read the
 * context stored by init, so init must run before any request.
 */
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
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.DistributorInfo;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.KpiAchievement;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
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
import android.app.Activity;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.models.TimeSpent;
import com.lantalio.productsfa.service.DayStartLoader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import static unnamed.DownloadConstants.RequestType.*;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import unnamed.DownloadConstants.RequestType;

/**
 * The fields fall into two groups: the shared request machinery (the encryptor and the disposable
 * containers) and the cached results of earlier requests. Several result fields share an element
 * type under unrelated names, so the setter and getter named at each field, not the field's own
 * name, tell which download fills it and who reads it.
 */
public class DataSyncManager {
    /**
     * Log tag for every message here; getTag and getLogTag only return this value.
     */
    private static final String TAG = "DataSyncManager";
    /**
     * Created by the first init call and never replaced afterwards, so getInstance returns null
     * before init and the same object on every later call.
     */
    private static DataSyncManager instance;

    /**
     * Year sales trends stored by setYearSales after a successful getSalesmanYearTrends (or its
     * alias fetchYearSalesTrends) and returned by getYearSalesTrends. It has no initializer and
     * the constructor does not set it, so it is null until that first success.
     */
    private OfflineDataHolder profile;
    /**
     * Set only by the constructor. The login reply goes to userModel through setAttendanceData,
     * and getAttendanceData reads userModel, not this field.
     */
    private UserModel attendanceData;
    /**
     * Set only by the constructor; setScreenConfigs and the screen-config getters work on
     * screenConfigList further down, not on this field.
     */
    private List<ScreenConfig> screenCongifList;
    /**
     * Month sales trends stored by setMonthSales after a successful getSalesmanMonthTrends.
     * getReportData, getMonthSalesTrends and getDownloadData all return this same field, so the
     * three getters always agree.
     */
    private DownloadData reportData;
    /**
     * Pending order rows from getPendingOrderReport2, stored through cachePendingOrders and
     * setBills and returned by getBills.
     */
    private List<BillReportRecord> bills;
    /**
     * Sales hierarchy levels from downloadSalesHierarchyOffline and downloadSalesHierarchyForDsr,
     * stored through storeSalesHierarchy and setAssetList; the later of the two downloads to
     * succeed wins.
     */
    private List<SalesForceLevel> productList;
    /**
     * Sales hierarchy values from downloadSalesHierarchyValue, stored through
     * storeSalesHierarchyValues and setChannelList.
     */
    private List<SalesForceLevel> moduleList;
    /**
     * Written only by the constructor and setPrimaryProducts.
     */
    private List<PendingItem> outletList;
    /**
     * Written only by the constructor and setSecondaryProducts.
     */
    private List<PendingItem> secProducts;
    /**
     * Written only by the constructor and setOutletBilledList.
     */
    private List<BilledOutletItem> priList;
    /**
     * Written only by the constructor and setOutletList.
     */
    private List<BilledOutletItem> sugOutList;
    /**
     * Written only by the constructor and setSchemeList; setAssetList writes productList, not this
     * field.
     */
    private List<ConfigRecord> assetList;
    /**
     * Written only by the constructor and setRoutes.
     */
    private List<BillReportRecord> pendingBills;
    private Map<String, Object> dataMap;
    private List<OrderProduct> brandList;
    private List<SchemeItem> accountData;
    private List<KpiItem> appSettings;
    /**
     * Update information stored by setReport after checkAppUpdate succeeds and returned by
     * getAppConfig.
     */
    private AppUpdateInfo appUpdateInfo;
    /**
     * Reply object stored by setSettings after validateOtp succeeds, including when it is reached
     * through verifyOtp or requestOtpValidation; getLoginResponse returns it.
     */
    private AppSettings settings;
    /**
     * One encryptor shared by every encrypted request. Each request passes SalesHelper's auth code
     * and user code as read when the request is built, so a request built after a user change uses
     * the new user's values.
     */
    private final AesEncryptor encryptor;
    private final CompositeDisposable fileHelper;
    private List<PendingItem> pendingItems;
    /**
     * Dashboard items parsed from the uploadMarketVisited reply, stored through setAttendanceList.
     */
    private List<DashboardItem> visitList;
    /**
     * Company user expenses from fetchCompanyUserExpenses, stored through
     * setCompanyUserExpenseList and returned by getAllowanceList.
     */
    private List<ExpenseRecord> expenseList;
    /**
     * Route visit summaries from both getSalesmanTrackerList overloads, stored through
     * setVisitList and returned by getReportList.
     */
    private List<RouteVisitSummary> allowanceList;
    private InvoiceResponse invoiceResponse;
    private List<SalesmanRecord> marketList;
    /**
     * Written only by the constructor and setTimeSpentList.
     */
    private List<TimeSpent> channelList;
    private List<TaskModel> accountPS;
    private List<StoreVisit> completedTasks;
    private List<AttendanceSummary> smList;
    private List<BadgeRecord> edgeRanks;
    private List<AttendanceApproval> attendanceApprovals;
    private List<ApprovalUser> approvalList;
    private List<UserProfile> dataList;
    private List<TaskModel> taskList;
    private List<OrderProduct> previousOrders;
    /**
     * Rows parsed from the uploadCompanyUserExpenses reply, stored through setDeliveryRecords and
     * returned by getUploadResponseList.
     */
    private List<DeliveryRecord> deliveryRecords;

    /**
     * Static weak reference to the context passed to init. Every error message, connection-failure
     * text and login redirect calls get() on it, so they need init to have run and that context to
     * still be reachable; each init call replaces it, even though the instance is kept.
     */
    private static WeakReference<Context> contextRef;


    /**
     * Private so that init is the only way to create the object. Field initializers written
     * further down the class run before this body, in textual order, so every instance field
     * starts non-null except profile, acd, offlineDataHolder and userProfile, which have no
     * initializer and are not set here.
     */
    private DataSyncManager() {
        attendanceData = new UserModel();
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
        encryptor = new AesEncryptor();
        fileHelper = new CompositeDisposable();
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
     * Result channel for the plain requests. The message is the reply text, a server or exception
     * message, a string resource or a literal such as "failed" or "Exp: "; status is true only on
     * a success path (sendRequest also counts 226); requestType tags which request answered, and
     * several methods pass null instead of a tag.
     */
    public interface ResultCallback {
        void onResult(String message, boolean status, RequestType requestType);
    }

    /**
     * Result channel for downloadFile. On success responseBody is the unread body, which the
     * receiver must read and close; on an HTTP error it is the error body, and on a transport
     * failure it is null.
     */
    public interface DownloadCallback {
        void onDownload(String message, ResponseBody responseBody, boolean status, RequestType requestType);
    }

    /**
     * Result channel for day-start and master downloads. The extra result is DAY_START_DONE,
     * DELIVERY_DOWNLOAD_SUCCESS or one of the mismatch states from downloadDeliveryData on a
     * reply, and null on every error and failure path, including those from handleHttpError.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean status, RequestType requestType, DayStartLoader.DayStartResult result);
    }

    /**
     * Returns null until init has been called; callers that run before init will fail on their
     * first method call.
     */
    public static DataSyncManager getInstance() {
        return instance;
    }

    /**
     * Creates the single instance on the first call only; every call, first or later, replaces the
     * stored context, so the latest context given is the one used for messages and redirects.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DataSyncManager();
        }
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Maps a non-success HTTP code to a StatusCallback result with a null day-start result. Worked
     * cases: 400 gives invalid_request, 500 internal_server_error, 503 and any other code (for
     * example 404) the service_unreachable text plus a space plus server_unreach_err_msg. For 401
     * and 410 the callback is never called: the user is sent to LoginActivity instead, so a caller
     * waiting for a result gets none.
     */
    private void handleHttpError(int errorCode, StatusCallback parser, RequestType requestType) {
        SalesHelper.getInstance().logInfo(TAG, "errorResponse : code : " + errorCode);
        if (errorCode == 400) {
            parser.onDeliveryResult(contextRef.get().getString(R.string.invalid_request), false, requestType, null);
        } else if (errorCode == 401) {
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
     * Same code mapping as handleHttpError but for ResultCallback, with the request's tag passed
     * through. The 503 and fallback texts use R.string.service_unreachable;
     * handleHttpErrorWithData uses R.string.server_unreachable for the same cases. Codes 401 and
     * 410 again produce no callback, only the login redirect.
     */
    private void handleHttpErrorCallback(int errorCode, ResultCallback parser, RequestType requestType) {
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
     * Same code mapping for downloadFile, also handing the given body (the error body, or the body
     * from a failed success path) to the callback. Unlike the other two mappers it logs nothing.
     */
    private void handleHttpErrorWithData(int errorCode, ResponseBody data, DownloadCallback parser, RequestType requestType) {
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

    /**
     * Opens LoginActivity with the HTTP code in the "AuthError" extra. FLAG_ACTIVITY_NEW_TASK is
     * needed because the stored context need not be an Activity, and Android refuses to start an
     * activity from a non-Activity context without it; FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing LoginActivity in that task.
     */
    private void redirectToLogin(int errorCode) {
        Intent intent = new Intent(contextRef.get(), LoginActivity.class);
        intent.putExtra("AuthError", errorCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        contextRef.get().startActivity(intent);
    }

    /**
     * Every reply field that arrives compressed goes through here; readStringFor and
     * prepareVisitJson only forward to this method.
     */
    private String decodeResponse(String encodedString) {
        return AppUtils.getInstance().decompress(encodedString);
    }

    /**
     * Splits a path on "/" and returns its segments last first. Arrays.asList wraps the array
     * itself, so Collections.reverse reorders parts in place and the returned array is already
     * reversed. Example: "A/B/C" gives ["C","B","A"]. String.split drops trailing empty strings,
     * so "A/B/" gives ["B","A"], while a leading slash keeps an empty segment: "/A" gives
     * ["A",""].
     */
    private String[] splitPath(String path) {
        String[] parts = path.split("/");
        List<String> list = Arrays.asList(parts);
        Collections.reverse(list);
        return parts;
    }

    /**
     * Stores the hierarchy levels handed over by storeSalesHierarchy into productList.
     */
    private void setAssetList(List<SalesForceLevel> assetList) {
        this.productList = assetList;
    }

    /**
     * Stores the hierarchy values handed over by storeSalesHierarchyValues into moduleList.
     */
    private void setChannelList(List<SalesForceLevel> channelList1) {
        this.moduleList = channelList1;
    }

    private void setRoutes(List<BillReportRecord> pendingBills) {
        this.pendingBills = pendingBills;
    }

    private void setPrimaryProducts(List<PendingItem> productList) {
        this.outletList = productList;
    }

    private void setSecondaryProducts(List<PendingItem> secProducts) {
        this.secProducts = secProducts;
    }

    /**
     * Called from getSalesmanMonthTrends with the parsed reply body, before the success callback.
     */
    private void setMonthSales(DownloadData monthSales) {
        this.reportData = monthSales;
    }

    /**
     * Called from getSalesmanYearTrends with the parsed reply body, before the success callback.
     */
    private void setYearSales(OfflineDataHolder yearSales) {
        this.profile = yearSales;
    }

    /**
     * Reached through cachePendingOrders from getPendingOrderReport2.
     */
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

    /**
     * Builds one HierarchyItem per product, holding the product's hierarchy code path and name
     * path as reversed segment arrays from splitPath; for example a code path "10/20/30" becomes
     * ["30","20","10"]. Used by downloadDeliveryData, through toModelList, to fill the product
     * filter list. The result keeps the input order.
     */
    private List<HierarchyItem> toPathModels(List<SkuItem> productItems) {
        List<HierarchyItem> hierarchyItems = new ArrayList<>();
        int i = 0;
        // One try around the whole loop: the first product that throws (for example a null path,
        // which split cannot handle) ends the loop, and the items built before it are still
        // returned. With five products and a failure on the third, two items come back.
        try {
            while (i < productItems.size()) {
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

    /**
     * Converts the compressed list fields of a ReportResponse into model lists and stores each in
     * the cache. Each conversion swallows its own failure, returning an empty list from
     * convertReportList or a fresh default object from convertReportModel, so one bad field never
     * stops the fields after it. Reached through applyReportDownload from getReportDownloadOffline
     * and through applyReportResponse from downloadReportOffline.
     */
    void populateReportData(ReportResponse reportResponse, MasterDataCache dataCache) {
        dataCache.setMtdPendingOrderModels(convertReportList(reportResponse.getReportPendingOrderList(), BillReportRecord.class));
        dataCache.setMtdPendingBillsModels(convertReportList(reportResponse.getReportPendingBillsList(), BillReportRecord.class));
        dataCache.setMtdSalesmanDelivary(convertReportList(reportResponse.getReportDeliveredBillsList(), BillReportRecord.class));
        // The two trend entries convert a whole DownloadData or OfflineDataHolder and keep only
        // its current-user trend list; when the conversion fails, the fresh default object passed
        // in is used, so its getter runs on that default object.
        dataCache.setMtdTrendsMonthSalesList(convertReportModel(reportResponse.getMtdMonthSalesList(), DownloadData.class, new DownloadData()).getSalesMonthTrendsCurrentUser());
        dataCache.setYtdTrendsYearSalesList(convertReportModel(reportResponse.getYtdYearSalesModels(), OfflineDataHolder.class, new OfflineDataHolder()).getSalesYearTrendsCurrentUser());
        dataCache.setPrevOrderRetailerDetails(convertReportList(reportResponse.getPreviousOrderList(), OrderProduct.class));
        dataCache.setPreviousOrderBookedProdDetails(convertReportList(reportResponse.getPreviousOrderDetailList(), OrderProduct.class));
        dataCache.setRetailerTopSKuList(convertReportList(reportResponse.getRetailerTopSKuList(), AttributeItem.class));
        dataCache.setRetailerLpcInvoicList(convertReportList(reportResponse.getRetailerLpcInvoicList(), AttributeItem.class));
        dataCache.setRetailerTopLpcList(convertReportList(reportResponse.getRetailerTopLpcList(), AttributeItem.class));
        dataCache.setRetailerProductSummaryList(convertReportList(reportResponse.getRetailerProductSummaryList(), AttributeItem.class));
        dataCache.setRetailerDashboardList(convertReportList(reportResponse.getRetailerDashboardList(), MtdSummary.class));
        dataCache.setSchemeUtlizationDataList(convertReportList(reportResponse.getSchemeUtilizationList(), SchemeModel.class));
        dataCache.setSalesmanTarget(convertReportList(reportResponse.getSalesmanTargetList(), SalesmanTarget.class));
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

    /**
     * Replaces the stored app configuration: parse the decoded text as a JSONArray, clear the old
     * rows, convert to ConfigMaster objects and save them through saveRouteSchedules. The clear
     * runs before the conversion and the save, so an exception from either of those leaves the old
     * rows already removed; such an exception is not a JSONException and reaches
     * onAppConfigResponse's catch unwrapped.
     */
    private void parseAppConfiguration(DatabaseHelper2 dbHelper, String jsonData) {
        try {
            JSONArray array = new JSONArray(jsonData);
            dbHelper.clearAppConfiguration();
            dbHelper.saveRouteSchedules(AppUtils.getInstance().getListFromJson(array, ConfigMaster.class));
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG," fetchAppConfigurationData onResponse: "+e.getMessage(),e);
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Handles each reply emitted by fetchAppConfiguration's Observable, on the main thread because
     * of its observeOn. On 200 the success message is the decoded JSON text, not the raw body;
     * other codes go to handleHttpErrorCallback. A null reply produces no callback at all.
     */
    private void onAppConfigResponse(ResultCallback parser, Response response) {
        if (response != null) {
            try {
                if (response.code() == 200) {
                    DatabaseHelper2 dbHelper = DatabaseHelper2.getInstance(contextRef.get());
                    // parseAppConfiguration clears the stored configuration only once the new body
                    // parses as JSON. A JSONException there is logged and rethrown, so the catch
                    // below reports failure.
                    ResponseBody body = (ResponseBody) response.body();
                    // string() reads the whole body once; an OkHttp body cannot be read a second
                    // time, so res is the only copy.
                    String res = body.string();
                    String jsonData = decodeResponse(res);
                    parseAppConfiguration(dbHelper,jsonData);
                    parser.onResult(jsonData, true, RequestType.APP_CONFIGURATION_LIST);
                } else {
                    handleHttpErrorCallback(response.code(), parser, RequestType.APP_CONFIGURATION_LIST);
                }

            } catch (Exception e) {
                parser.onResult(e.getMessage(), false, RequestType.APP_CONFIGURATION_LIST);
            }
        }
    }

    /**
     * Error path of fetchAppConfiguration's subscription: the throwable's own message becomes the
     * result text, unlike onChannelPerformanceFailure, which uses a fixed string.
     */
    private static void onAppConfigFailure(ResultCallback parser, Throwable t) {
        parser.onResult(t.getMessage(), false, RequestType.APP_CONFIGURATION_LIST);
    }

    /**
     * Handles getChannelPerformance's emitted reply. The raw List body is handed to
     * MasterDataCache unchanged, and its toString becomes the success message; a null body throws
     * on toString after the cache has already been set, and the catch reports the exception
     * message.
     */
    private void onChannelPerformanceResponse(ResultCallback parser, Response response) {
        if (response != null) {
            try {
                if (response.code() == 200) {
                    List list = (List) response.body();
                    MasterDataCache.getInstance().setChannelPerformanceData(list);
                    parser.onResult(list.toString(), true, RequestType.REPORT_CHANNEL_PERFORMANCE);

                } else {
                    handleHttpErrorCallback(response.code(), parser, RequestType.REPORT_CHANNEL_PERFORMANCE);
                }
            } catch (Exception e) {
                parser.onResult(e.getMessage(), false, RequestType.REPORT_CHANNEL_PERFORMANCE);
            }
        }
    }

    /**
     * Error path of getChannelPerformance's subscription; the throwable is ignored and the fixed
     * unable_connect_server text is reported.
     */
    private static void onChannelPerformanceFailure(ResultCallback parser, Throwable t) {
        parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, RequestType.REPORT_CHANNEL_PERFORMANCE);
    }

    /**
     * Reads only the first element of the upload reply. Its "uploadStatus" must equal "true"
     * exactly for a success callback, whose message is the element's "message" value or "" when
     * that key is absent. An empty or null array, or any other status, produces no callback.
     * Reached through handleAttendanceResponse from uploadData.
     */
    private void onAttendanceUpdateResponse(JsonArray response, ResultCallback parser) {
        if (response != null && response.size() > 0) {
            JsonObject elem = (JsonObject) response.get(0);
            String status = elem.get("uploadStatus").getAsString();
            String message = "";
            if (elem.has("message"))
                message = elem.get("message").getAsString();
            if (status.equals("true")) {
                parser.onResult(message, true, RequestType.ATTENDANCE_UPDATE);
            }
        }
    }

    /**
     * Same check as onAttendanceUpdateResponse but always reports the fixed message "Success",
     * ignoring any server message. Reached through the static handleAttendanceUpdate from
     * updateAttendance2; again no callback when the status is not exactly "true".
     */
    private void handleAttendanceUpdate(JsonArray response, ResultCallback parser) {
        if (response != null && response.size() > 0) {
            JsonObject elem = (JsonObject) response.get(0);
            String status = elem.get("uploadStatus").getAsString();
            if (status.equals("true")) {
                parser.onResult("Success", true, RequestType.ATTENDANCE_UPDATE);
            }
        }
    }


    /**
     * Parses already-decoded JSON array text into objects of classType. Any failure, such as text
     * that is not an array, is logged at verbose level and gives an empty list, never null, so
     * callers cannot tell "no rows" from "bad text" by the result alone.
     */
    private <T> List<T> getConvertedList(String jsonString, Class<T> classType) {
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            list = AppUtils.getInstance().getListFromJson(array, classType);
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "getConvertedList : " + classType + " : " + e);
        }
        return list;
    }

    /**
     * Returns expenseList, the list fetchCompanyUserExpenses stores, not expenseRecordList.
     */
    public List<ExpenseRecord> getAllowanceList() {
        return expenseList;
    }

    /**
     * Requests the month sales trends: keys and values become the JSON body, which is encrypted
     * and sent to fetchDownloadData with SalesHelper's user code inserted as the second argument.
     * A success stores the parsed DownloadData through setMonthSales and reports its toString,
     * tagged REPORT_MONTH_TRENDS.
     */
    public void getSalesmanMonthTrends(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody encryptRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchDownloadData(companyCode, SalesHelper.getInstance().getUserCode(), distributorCode, period, encryptRequestBody)
                    .enqueue(new Callback<DownloadData>() {
                @Override
                public void onResponse(Call<DownloadData> call, Response<DownloadData> response) {
                    // A null response produces no callback, while transport failures go to onFailure()
                    // with the unable-to-connect text.
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // Stored before the callback, so getMonthSalesTrends already
                                // returns the new data when onResult runs; a null body is stored
                                // too, and then toString throws and the catch reports the failure.
                                setMonthSales(response.body());
                                String responseMessage = response.body().toString();
                                parser.onResult(responseMessage, true, RequestType.REPORT_MONTH_TRENDS);
                            } else {
                                handleHttpErrorCallback(response.code(), parser, RequestType.REPORT_MONTH_TRENDS);
                            }
                        } catch (Exception e) {
                            parser.onResult(e.getMessage(), false, RequestType.REPORT_MONTH_TRENDS);
                            SalesHelper.getInstance().logVerbose(TAG, "getSalesmanMonthTrends : exp : " + e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadData> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, RequestType.REPORT_MONTH_TRENDS);
                }
            });
        } catch (Exception e) {
            // Errors while building or encrypting the request are only logged here; the callback
            // is never called for them.
            SalesHelper.getInstance().logException(TAG, "getSalesmanMonthTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads allowance masters with an unencrypted body. The reply is a JSON object whose
     * "allowanceMasterList" value is compressed; it is decoded, converted to StoreVisit objects
     * and stored through setAllowanceMasters. The success message is the raw reply, not the
     * decoded list, and every outcome is tagged FETCH_PJP_PLAN.
     */
    public void fetchAllowanceMasters(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RetrofitClient.getInstance().getApiService().fetchMaster(companyCode, distributorCode, period, requestBody)
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response != null && response.code() == 200) {
                            String res = response.body().string();
                            JSONObject jobj = new JSONObject(res);
                            // getString throws a JSONException when the key is missing, and the
                            // catch below reports it as a failure; nothing is stored in that case.
                            String azList = jobj.getString("allowanceMasterList");
                            String jaRes = decodeResponse(azList);
                            List<StoreVisit> assets = getConvertedList(jaRes, StoreVisit.class);
                            Log.d(TAG, " getFetchExpDel onResponse: " + assets);
                            setAllowanceMasters(assets);
                            parser.onResult(res, true, RequestType.FETCH_PJP_PLAN);
                        } else {
                            handleHttpErrorCallback(response.code(), parser, RequestType.FETCH_PJP_PLAN);
                        }
                    } catch (Exception e) {
                        parser.onResult(e.getMessage(), false, RequestType.FETCH_PJP_PLAN);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, RequestType.FETCH_PJP_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exp: " + e.getMessage(), e);
        }
    }

    public List<BillReportRecord> getBills() {
        return bills;
    }

    /**
     * Replaces previousOrders with the caller's list reference.
     */
    public void setPreviousOrders(List<OrderProduct> previousOrders) {
        this.previousOrders = previousOrders;
    }


    /**
     * Returns allowanceList, which setVisitList fills from the salesman tracker downloads.
     */
    public List<RouteVisitSummary> getReportList() {
        return allowanceList;
    }

    /**
     * Requests the year sales trends with an encrypted body through fetchOfflineData. A success
     * stores the OfflineDataHolder through setYearSales before the callback. Every outcome from
     * this method carries REPORT_MONTH_TRENDS, the same tag getSalesmanMonthTrends uses, so a
     * callback shared by both cannot tell them apart by the tag.
     */
    public void getSalesmanYearTrends(String companyCode, String distributorCode, String period, String[] keys, String[] values, ResultCallback parser) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody encryptRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchOfflineData(companyCode, SalesHelper.getInstance().getUserCode(), distributorCode, period, encryptRequestBody)
                    .enqueue(new Callback<OfflineDataHolder>() {
                @Override
                public void onResponse(Call<OfflineDataHolder> call, Response<OfflineDataHolder> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                SalesHelper.getInstance().logInfo(TAG, "onResponse: responseMessage-- " + response.body().toString()
                                );
                                setYearSales(response.body());
                                String responseMessage = response.body().toString();
                                parser.onResult(responseMessage, true, RequestType.REPORT_MONTH_TRENDS);
                            } else {
                                handleHttpErrorCallback(response.code(), parser, RequestType.REPORT_MONTH_TRENDS);
                            }

                        } catch (Exception e) {
                            parser.onResult(e.getMessage(), false, RequestType.REPORT_MONTH_TRENDS);

                        }
                    }
                }

                @Override
                public void onFailure(Call<OfflineDataHolder> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, RequestType.REPORT_MONTH_TRENDS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesmanYearTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces visitList, not attendanceList; getYearTrendList reads attendanceList.
     */
    public void setAttendanceList(List<DashboardItem> rolsAssList) {
        this.visitList = rolsAssList;
    }

    /**
     * Uploads an approve or reject decision for attendance. The text is compressed first, then
     * wrapped as a JSON body, then encrypted, so the server receives the encryption of the
     * compressed form. A success reports the reply string with a null tag; failures are tagged
     * ATTENDANCE_APPROVE.
     */
    public void uploadAttendanceApproval(String companyCode, String distributorCode, String attendanceApprove, String userCode, ResultCallback parser) {
        try {
            Log.d(TAG, "attendanceApproveOrRejectRequest: data String : " + attendanceApprove);
            String compressed = AppUtils.getInstance().compress(attendanceApprove);
            Log.d(TAG, "uploadAttendanceApproval: compress data : " + compressed);
            RequestBody jobj = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), compressed);
            RequestBody specialModel = encryptor.encrypt(jobj, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().sendForString(companyCode, distributorCode, userCode, specialModel)
                    .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String ponse = response.body();
                            parser.onResult(ponse, true, null);
                        } else {
                            handleHttpErrorCallback(response.code(), parser, RequestType.ATTENDANCE_APPROVE);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Attendance Approve:" + e.getMessage());
                        // The exception text is only logged; the callback receives the literal
                        // "Exp: ".
                        parser.onResult("Exp: ", false, RequestType.ATTENDANCE_APPROVE);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    parser.onResult(contextRef.get().getString(R.string.unable_connect_server), false, RequestType.ATTENDANCE_APPROVE);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Attendance Approve:" + e.getMessage());
            // A failure while compressing or encrypting is reported to the callback as well,
            // unlike most methods here, which only log such errors.
            parser.onResult("Exp: ", false, RequestType.ATTENDANCE_APPROVE);
        }
    }

    private ConfigMaster acd;
    /**
     * Screen access list stored by setScreenConfigs from fetchScreenAccessList; read by
     * getScreenConfigs, getScreenAccessList and, as a copy, getScreenLabels.
     */
    private List<ScreenConfig> screenConfigList = new ArrayList<>();
    /**
     * Returned by getSalesmanItems; no method here assigns it, so it keeps its initial empty list.
     */
    private List<SalesForceLevel> salesForceLevelList = new ArrayList<>();
    /**
     * Returned by getDistrItems.
     */
    private List<SalesForceLevel> assetIssueList = new ArrayList<>();
    /**
     * PJP approval rows from downloadPjpApprovals, stored through applyPjpApprovalList and
     * returned by getPrimaryTrendList.
     */
    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    /**
     * PJP month plan rows from downloadPjpReport, stored through applyPjpReportList and returned
     * by getSecondaryTrendList.
     */
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    /**
     * Billed outlets from getBilledOutlets, stored through cacheBilledOutlets and returned by
     * getBilledOutletList.
     */
    private List<PjpRecord> billedOutletList = new ArrayList<>();
    /**
     * Unbilled outlets from getLastUnbilledOutlets, stored through storeUnbilledOutlets and
     * returned by getUnbilledOutlets.
     */
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    /**
     * Outstanding bill records from fetchMarketOutstandingBills, stored through
     * storeOutstandingBills and returned by getOutstandingBills.
     */
    private List<ConfigRecord> leaveList = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    /**
     * Free-form values set with setParams and read with getExtras; the map passed to setParams is
     * kept as is.
     */
    private Map<String, Object> extras = new HashMap<>();
    private List<SchemeModel> schemeScoreCards = new ArrayList<>();
    /**
     * KPI rows stored by setCustomKpiModels from getCustomKpiReport and returned by
     * getKpiReportList.
     */
    private List<KpiItem> kpiItemList = new ArrayList<>();
    /**
     * Holds the subscription created by fetchAppConfiguration.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * PJP plans from getFetchPjpPlans through setPjpPlanList, or from any caller of
     * setMarketPlans; getMarketPlans returns whichever was written last.
     */
    private List<PjpApprovalStatus> marketPlans = new ArrayList<PjpApprovalStatus>();

    /**
     * Returned by getYearTrendList; no method here assigns it.
     */
    private List<DashboardItem> attendanceList = new ArrayList<>();
    /**
     * Written only by setAllowanceList; getAllowanceList reads expenseList instead.
     */
    private List<ExpenseRecord> expenseRecordList = new ArrayList<>();

    /**
     * Sales return reply from loadPendingOrderReport, stored through setLocationTracker and
     * returned by getSalesReturn.
     */
    private InvoiceResponse locationTracker = new InvoiceResponse();
    /**
     * Records from uploadSalesReturnHeader, stored through setUserList and returned by
     * getSalesmanRecords and getSalesReturnInvoiceList.
     */
    private List<SalesmanRecord> userList = new ArrayList<>();
    private List<AttendanceSummary> edgeItems = new ArrayList<AttendanceSummary>();
    private List<AttendanceSummary> attendanceSummaries = new ArrayList<>();
    /**
     * Approval users from fetchAttendanceApprovals, stored through setUnbilledOutlets and returned
     * by getApprovalList.
     */
    private List<ApprovalUser> approvalUserList = new ArrayList<>();
    /**
     * Task profiles from fetchTaskManagementTasks, stored through setTaskList and returned by
     * getTaskList.
     */
    private List<UserProfile> userProfileList = new ArrayList<>();

    private List<OrderProduct> attendanceRecords=new ArrayList<OrderProduct>();

    /**
     * Downloads the salesman tracker list with an unencrypted body. The reply object's
     * "salesmanTrackerList" value is decoded and converted into RouteVisitSummary rows, which
     * replace the list getReportList returns. The success message is the whole raw reply, tagged
     * FETCH_MARKET_VISIT_SALESMAN_TRACKER.
     */
    public void getSalesmanTrackerList(String token, String baseUrl, String userAction, String[] keys, String[] values,
                                       final ResultCallback callback) {
        try {

            RequestBody request = buildRequestBody2(keys, values);
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchCompanyReport(
                    token, baseUrl, userAction, request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing key throws here and is reported through the catch with
                                // nothing stored.
                                String data = jsonObject.getString("salesmanTrackerList");
                                String json = readStringFor(DataSyncManager.this, data);
                                Log.d(TAG, " getSalesmanTrackerList onResponse: "+json);
                                List<RouteVisitSummary> salesmanRecords = readList(DataSyncManager.this, json, RouteVisitSummary.class);
                                // Decoded text that equals "[]", in any letter case, stores a
                                // fresh empty list; any other text stores the converted list,
                                // which is itself empty when the text fails to parse.
                                if(!json.equalsIgnoreCase("[]")) {
                                    setVisitList(salesmanRecords);
                                } else {
                                    setVisitList(new ArrayList<>());
                                }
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
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, FETCH_MARKET_VISIT_SALESMAN_TRACKER);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
        }
    }

    /**
     * Downloads retailer scheme details with an encrypted body through fetchRedirect. A success
     * hands the raw reply text to the StatusCallback with DAY_START_DONE; nothing is parsed or
     * stored here, and every outcome is tagged RETAILER_SCHEME_LIST.
     */
    public void downloadSchemeDetails(String token, String authCode, String userAction, String[] keys, String[] values, final StatusCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchRedirect(
                    token, SalesHelper.getInstance().getUserCode(), authCode, userAction, encryptedRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String result = response.body().string();
                                callback.onDeliveryResult(result, true, RETAILER_SCHEME_LIST, DayStartLoader.DayStartResult.DAY_START_DONE);
                            } else {
                                // runStatusHandler forwards to handleHttpError, so a 401 or 410
                                // here ends in the login redirect with no callback.
                                runStatusHandler(DataSyncManager.this, response.code(), callback, RETAILER_SCHEME_LIST);
                            }
                        } catch (Exception e) {
                            callback.onDeliveryResult(e.getMessage(), false, RETAILER_SCHEME_LIST, null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(getAppContext().get().getString(R.string.unable_connect_server), false, RETAILER_SCHEME_LIST, null);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getScheme: " + e.getMessage(), e);
        }
    }

    /**
     * Checks for an app update with an encrypted body. A success stores the AppUpdateInfo through
     * setReport, so getAppConfig returns it, then reports its toString tagged CHECK_APP_UPDATE.
     */
    public void checkAppUpdate(String token, String baseUrl, String userAction, String[] keys, String[] values,
                                      final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<AppUpdateInfo> call = RetrofitClient.getInstance().getApiService().fetchAppUpdateInfo(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<AppUpdateInfo>() {
                @Override
                public void onResponse(Call<AppUpdateInfo> registerBeanCall, Response<AppUpdateInfo> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                SalesHelper.getInstance().logDebug(TAG, " checkForAutoUpdateAPK onResponse: " + response.body());
                                // Stored before the callback, so the callback can read the new
                                // value through getAppConfig.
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
                    // call is the final local captured above; request().url() logs the address
                    // that failed without sending anything again.
                    SalesHelper.getInstance().logInfo("Api Error", "Service Error URL --- " + call.request().url());
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, CHECK_APP_UPDATE);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "checkForAutoUpdateAPK: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads PJP plans with an unencrypted body through fetchMaster. The reply's
     * "salesHierarchyMarketPlanList" value is decoded and converted into PjpApprovalStatus rows,
     * stored through setPjpPlanList so getMarketPlans returns them; the raw reply is the success
     * message.
     */
    public void getFetchPjpPlans(final String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchMaster(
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
                                // This replaces marketPlans, the same field setMarketPlans writes,
                                // so the later of the two writes is what getMarketPlans returns.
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
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, FETCH_PJP_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFetchPJPPlans: " + e.getMessage(), e);
        }
    }

    public List<SchemeModel> getSchemeScoreCards() {
        return this.schemeScoreCards;
    }

    /**
     * Pairs keys[i] with values[i] into a JSON object. Example: keys {"a","b"} and values
     * {"1","2"} give {"a":"1","b":"2"}. Extra values are ignored; extra keys throw
     * ArrayIndexOutOfBoundsException, which is not a JSONException. A repeated key keeps its last
     * value, and a null value leaves the key out, since org.json's put removes the mapping for
     * null.
     */
    public JSONObject buildRequestBody(String[] keys, String[] values) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < keys.length; i++) {
            jsonObject.put(keys[i], values[i]);
        }
        // Logged at info level here and again at verbose level by buildRequestBody2, so each
        // request body appears twice in the log.
        SalesHelper.getInstance().logInfo(TAG, "getRequestBody: "+jsonObject);
        return jsonObject;
    }

    public List<PjpApprovalStatus> getMarketPlans() {
        return this.marketPlans;
    }

    /**
     * Despite its result tag, this requests scheme score cards: the encrypted body goes to
     * fetchSchemes and a success puts the SchemeModel list into MasterDataCache's scheme score
     * card list, reporting its toString. Every outcome is tagged REPORT_PENDING_ORDER.
     */
    public void getPendingOrderReport(String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<List<SchemeModel>> call = RetrofitClient.getInstance().getApiService().fetchSchemes(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<List<SchemeModel>>() {
                @Override
                public void onResponse(Call<List<SchemeModel>> registerBeanCall, Response<List<SchemeModel>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setSchemeScoreCardList(response.body());
                                String result = response.body().toString();
                                callback.onResult(result, true, REPORT_PENDING_ORDER);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, REPORT_PENDING_ORDER);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, REPORT_PENDING_ORDER);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SchemeModel>> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, REPORT_PENDING_ORDER);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getPendingOrderReport: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads one file as a raw body through fetchIdentityEncoded, with SalesHelper's user code
     * as the second argument. No request body is built and nothing is stored: the body goes
     * straight to the DownloadCallback.
     */
    public void downloadFile(final String token, final String userAction, final String baseUrl, final String resource, final DownloadCallback callback) {
        // The full address is RetrofitClient's base URL followed by userAction, baseUrl and
        // resource joined with "/"; for example a base of "B/" with "u", "v" and "r" gives
        // "B/u/v/r". The base URL is expected to end with its own slash, since none is added after
        // it.
        final Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchIdentityEncoded(
                token, SalesHelper.getInstance().getUserCode(), RetrofitClient.getInstance().getBaseUrl() + userAction + "/" + baseUrl + "/" + resource);
        // clone() makes a fresh copy of the call, and only that copy is enqueued; the original
        // call object is never executed.
        call.clone().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        // isSuccessful() accepts every 2xx code, not just 200 as most methods here
                        // require.
                        if (response.isSuccessful()) {
                            // The body is passed unread; the receiver owns it from here and must
                            // read and close it.
                            callback.onDownload("Success", response.body(), true, DOWNLOAD_FILE);
                        } else {
                            runDownloadHandler(DataSyncManager.this, response.code(), response.errorBody(), callback, DOWNLOAD_FILE);
                        }
                    } catch (Exception e) {
                        // If the success path throws, the failure is still reported through the
                        // error mapper, with the normal body, not the error body, and with the
                        // reply's real code; a 200 therefore falls into the mapper's fallback
                        // text.
                        runDownloadHandler(DataSyncManager.this, response.code(), response.body(), callback, DOWNLOAD_FILE);
                        SalesHelper.getInstance().logException(TAG, "Exception : " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> registerBeanCall, Throwable t) {
                try {
                    // The catch guards against a cleared context or a throwing callback, so a
                    // failure inside this handler is only logged.
                    callback.onDownload(getAppContext().get().getString(R.string.unable_connect_server), null, false, DOWNLOAD_FILE);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onFailure: " + e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Downloads the company user's holiday calendar. The key and value JSON is compressed, wrapped
     * as a JSON body and encrypted; the auth token and user code come from PreferenceManager. On
     * 200 the reply is decompressed and that text is the success message, tagged
     * ATTENDANCE_HOLIDAY_CMP.
     */
    public void uploadAttendanceForCmpUser(String[] keys, String[] values, final ResultCallback callback) {
        try {
            JSONObject jsonObject = buildRequestBody(keys, values);
            String mRequest = AppUtils.getInstance().compress(jsonObject.toString());
            Log.d(TAG, "uploadAttendanceForCmpUser: compress data : " + jsonObject.toString() + " " + mRequest);
            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequest);
            RequestBody encryptedData = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<ResponseBody> call = RetrofitClient.getInstance().getApiService()
                    .downloadCompanyHolidayCalendar(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"), encryptedData);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> registerBeanCall, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body().string();
                            String dMessage = AppUtils.getInstance().decompress(responseMessage);
                            Log.d(TAG, "uploadAttendanceForCmpUser getHolidayCalenderForDistUser response: " + dMessage);
                            // The parsed holiday list is only logged; nothing is stored, so
                            // callers parse the message text themselves.
                            List<HolidayItem> holidayCalendarList = readList(DataSyncManager.this, dMessage, HolidayItem.class);
                            Log.d(TAG, " uploadAttendanceForCmpUser onResponse: " + holidayCalendarList);
                            callback.onResult(dMessage, true, ATTENDANCE_HOLIDAY_CMP);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, ATTENDANCE_HOLIDAY_CMP);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "Exp: " + e);
                        callback.onResult(e.getMessage(), false, ATTENDANCE_HOLIDAY_CMP);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    // Unlike most failures here, the throwable's own message is reported rather
                    // than the unable_connect_server string.
                    callback.onResult(t.getMessage(), false, ATTENDANCE_HOLIDAY_CMP);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    public List<ScreenConfig> getScreenConfigs() {
        return this.screenConfigList;
    }

    public void setLocationTracker(InvoiceResponse locationTracker) {
        this.locationTracker = locationTracker;
    }

    /**
     * Downloads the distributor user's holiday calendar, built the same way as
     * uploadAttendanceForCmpUser but through downloadHolidayCalendar with a String reply. The
     * decompressed text is the success message, tagged ATTENDANCE_HOLIDAY_DIST; the parsed list is
     * only logged.
     */
    public void uploadAttendance(String[] keys, String[] values, final ResultCallback callback) {
        try {
            JSONObject jsonObject = buildRequestBody(keys, values);
            String mRequest = AppUtils.getInstance().compress(jsonObject.toString());
            Log.d(TAG, "uploadAttendanceForCmpUser: compress data : " + mRequest);
            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequest);
            RequestBody encryptedData = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            final Call<String> apiCall = RetrofitClient.getInstance().getApiService()
                    .downloadHolidayCalendar(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"), encryptedData);
            apiCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> registerBeanCall, Response<String> response) {
                    // The code is checked before any try, so the reply must not be null here;
                    // within the 200 branch any exception, including one from decompress, becomes
                    // a failure callback.
                    if (response.code() == 200) {
                        Log.d(TAG, "onResponse: responseMessage-- " + response.body());
                        try {
                            String responseMessage = response.body();
                            String dMessage = AppUtils.getInstance().decompress(responseMessage);
                            Log.d(TAG, " getHolidayCalenderForDistUser response: " + dMessage);
                            Log.d(TAG, " getHolidayCalenderForDistUser response: " + dMessage);
                            List<HolidayItem> mapDetailList = readList(DataSyncManager.this, dMessage, HolidayItem.class);
                            Log.d(TAG, "  onResponse: " + mapDetailList);
                            callback.onResult(dMessage, true, ATTENDANCE_HOLIDAY_DIST);
                        } catch (Exception e) {
                            Log.e(TAG, "Exp: " + e);
                            callback.onResult(e.getMessage(), false, ATTENDANCE_HOLIDAY_DIST);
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

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    /**
     * Requests the stock and out-of-stock report with an encrypted body through fetchSkuItems. A
     * success puts the SkuItem list into MasterDataCache's stock product list and reports its
     * toString, tagged REPORT_STOCK_OUT_OF_STOCK.
     */
    public void getStockOutOfStockReport(String token, String baseUrl, String userAction, String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody request = buildRequestBody2(keys, values);
            RequestBody encryptedRequest = encryptor.encrypt(request, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<List<SkuItem>> call = RetrofitClient.getInstance().getApiService().fetchSkuItems(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction, encryptedRequest);
            call.enqueue(new Callback<List<SkuItem>>() {
                @Override
                public void onResponse(Call<List<SkuItem>> registerBeanCall, Response<List<SkuItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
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
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, REPORT_STOCK_OUT_OF_STOCK);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getStockOutofStockReports: " + e.getMessage(), e);
        }
    }

    /**
     * Returns orderProductList, the list setOrdersAndCenters replaces.
     */
    public List<OrderProduct> getAttendanceRecords() {
        return this.orderProductList;
    }

    /**
     * Fetches the app configuration as an RxJava Observable with no request body. The request runs
     * on the io scheduler and the reply is handled on the Android main thread, in
     * onAppConfigResponse for emitted replies and onAppConfigFailure for errors; the subscription
     * is kept in disposables.
     */
    public void fetchAppConfiguration(String token, String baseUrl, String userAction, ResultCallback callback) {
        try {
            SalesHelper.getInstance().logInfo(TAG, "fetchAppConfigurationData start");
            Observable<Response<ResponseBody>> call = RetrofitClient.getInstance().getApiService().observeCompressedWithoutBody(
                    token, SalesHelper.getInstance().getUserCode(), baseUrl, userAction);
            disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onAppConfigResponse(callback, response), throwable -> onAppConfigFailure(callback, throwable)));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "fetchAppConfigurationData: " + e.getMessage(), e);
        }
    }

    /**
     * The caller's requestType tags the success, error-code and failure callbacks.
     */
    public void getLeaveApprovalList(String[] keys, String[] values, String url,
                                     final RequestType requestType, final ResultCallback callback) {
        try {
            // The body is logged before encryption, so the plain key and value pairs reach the
            // log.
            RequestBody body = buildRequestBody2(keys, values);
            Log.d(TAG, "getLeaveApprovalList : " + body);
            RequestBody encryptedAuth = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            // The url argument is URL-decoded before use, so an encoded path works: "a%2Fb+c"
            // becomes "a/b c", with "+" turned into a space. The auth token and user code come
            // from PreferenceManager, not from the caller.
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
                            // The plain reply string is the success message; nothing is parsed or
                            // stored here.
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
                    callback.onResult(t.getMessage(), false, requestType);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    /**
     * Downloads task master data with an encrypted body to the URL-decoded url. The JsonObject
     * reply is turned into a TaskMasterResponse, whose priority and status lists are converted and
     * put into MasterDataCache. A success is tagged ASSET_MASTER_DOWNLOAD, a non-200 code
     * TASK_MANAGEMENT_USER_LIST, and the other failures ASSET_MASTER_DOWNLOAD with the text
     * "failed".
     */
    public void getTaskMasterData(String[] keys, String[] values, String url, final ResultCallback callback) {
        try {
            // AES Encryption
            RequestBody body = buildRequestBody2(keys, values);
            RequestBody encryptedAuth = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<JsonObject> apiCall = RetrofitClient.getInstance().getApiService()
                    .postToUrl(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(url, "UTF-8"), encryptedAuth);
            apiCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> apiResponse) {
                    try {
                        if (apiResponse.code() == 200) {
                            JsonObject taskMasterd = apiResponse.body();
                            Gson gson = new Gson();
                            // The reply is serialized back to JSON text and parsed again with Gson
                            // to map the tree onto TaskMasterResponse.
                            TaskMasterResponse taskMasterResponse = gson.fromJson(new Gson().toJson(taskMasterd), TaskMasterResponse.class);

                            // This local named instance hides the static instance field for the
                            // rest of the block; it refers to the MasterDataCache singleton.
                            MasterDataCache instance = MasterDataCache.getInstance();
                            instance.setTaskPriorityMasterEntityList(convertReportList(taskMasterResponse.getTaskPriorityMasterEntityList(), TaskPriorityMaster.class));
                            instance.setTaskStatusMasterEntityList(convertReportList(taskMasterResponse.getTaskStatusMasterEntityList(), TaskStatusMasterEntity.class));

                            // The success message is the reply re-serialized by Gson, not the text
                            // as received.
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
            // A failure before sending, such as an undecodable url, is reported with a null tag.
            callback.onResult("failed", false, null);
        }
    }
    private List<OrderProduct> orderProductList = new ArrayList<>();

    private List<SalesmanRecord> salesmanList = new ArrayList<>();

    private List<TaskModel> taskModelList = new ArrayList<>();
    private List<TaskModel> completedTaskList = new ArrayList<>();

    private List<AttendanceSummary> edgeItemList = new ArrayList<>();

    private List<AttendanceSummary> attendanceSummaryList = new ArrayList<>();
    private List<UserType> taskUserList = new ArrayList<>();
    private List<MarketVisitStatus> alertList = new ArrayList<>();

    public void setVisitList(List<RouteVisitSummary> marketVisitStatus) { this.allowanceList = marketVisitStatus; }

    /**
     * Downloads company user expenses with an unencrypted body through fetchMaster. The reply's
     * "companyUserExpenseList" value is decoded, converted into ExpenseRecord rows and stored so
     * getAllowanceList returns them; the StatusCallback then gets the decoded text with
     * DAY_START_DONE, tagged DOWNLOAD.
     */
    public void fetchCompanyUserExpenses(String appVersion, String apiSubId, String prevDateStr, String[] paramKeys, String[] paramValues, final StatusCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            Log.d(TAG, " request onResponse: " + requestBody);
            Call<ResponseBody> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().fetchMaster(appVersion, apiSubId, prevDateStr, requestBody);

            getReportObservable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseMessage);
                                String data = jsonObject.getString("companyUserExpenseList");
                                data = readStringFor(DataSyncManager.this, data);
                                List<ExpenseRecord> expenseList = readList(DataSyncManager.this, data, ExpenseRecord.class);
                                Log.d(TAG, " fetchCompanyUserExpense onResponse: " + expenseList);
                                // An empty result stores a fresh empty list instead of the
                                // converted one; either way the field is replaced.
                                if (!expenseList.isEmpty()) {
                                    setCompanyUserExpenseList(expenseList);
                                } else {
                                    setCompanyUserExpenseList(new ArrayList<>());
                                }
                                callback.onDeliveryResult(data, true, RequestType.DOWNLOAD, DayStartLoader.DayStartResult.DAY_START_DONE);
                            } else {
                                runStatusHandler(DataSyncManager.this, response.code(), callback, RequestType.DOWNLOAD);
                            }
                        } catch (Exception ex) {
                            callback.onDeliveryResult(ex.getMessage(), false, RequestType.DOWNLOAD, null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here; any other exception while building the call, such
            // as an array length mismatch in buildRequestBody, reaches this method's caller.
            SalesHelper.getInstance().logException(TAG, "getReport: " + e.getMessage(), e);
        }
    }

    /**
     * Sends the login request unencrypted through fetchUser with the given source. A success
     * stores the UserModel through setAttendanceData, so getAttendanceData returns it, and reports
     * its toString tagged LOGIN.
     */
    public void login(String source, String[] paramKeys, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            Call<UserModel> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().fetchUser(source, requestBody);

            getReportObservable.enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // Stored before toString runs, so a null body is stored and then
                                // reported as a failure by the catch.
                                setAttendanceData(response.body());
                                responseMessage = response.body().toString();
                                SalesHelper.getInstance().logVerbose("Login Response ", responseMessage);
                                callback.onResult(responseMessage,
                                        true, RequestType.LOGIN);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.LOGIN);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.LOGIN);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserModel> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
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
        // The caller's apiSub is URL-decoded and used as the request path, as in
        // getLeaveApprovalList.
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            RequestBody encryptedBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());
            Call<ResponseBody> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().fetchCompressedFromUrl(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(apiSub, "UTF-8"), encryptedBody);

            getReportObservable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    // The code is read with no null check on the reply, unlike the methods that
                    // test response != null first.
                    if (response.code() == 200) {

                        Log.d(TAG, "onResponse: responseMessage-- " + response.body());
                        try {
                            responseMessage = response.body().string();
                            // The reply arrives compressed; only the decompressed form is parsed
                            // into UserType objects, which replace the list getSyncItems returns.
                            String decoded = AppUtils.getInstance().decompress(responseMessage);
                            List<UserType> taskUsers = DataSyncManager.readList(DataSyncManager.this, decoded, UserType.class);
                            setTaskUsers(taskUsers);
                            // The success message is the raw compressed text, not the decoded one,
                            // and the tag is null; only failures carry TASK_MANAGEMENT_USER_LIST.
                            callback.onResult(responseMessage, true, null);
                        } catch (Exception ex) {
                            callback.onResult("failed", false, null);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.TASK_MANAGEMENT_USER_LIST);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    callback.onResult("Exp: ", false, RequestType.TASK_MANAGEMENT_USER_LIST);
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "Exp: " + ex.getMessage());
            callback.onResult("failed", false, null);
        }
    }

    /**
     * Builds the request and returns it as an Observable without subscribing, so nothing is sent
     * until the caller subscribes. The body is not encrypted.
     */
    public Observable<Response<ResponseBody>> fetchGameLevelRanking(String apiSubId, String userCode,
                                                                String prevDateStr, String[] paramKeys, String[] paramValues) {
        // If the body cannot be built, the error is only logged and the request is still created
        // with a null body.
        RequestBody requestBody = null;
        try {
            requestBody = buildRequestBody2(paramKeys, paramValues);
        } catch (Exception e) {
            Log.d(TAG, "fetchGameLevelRanking: " + e.getMessage());
        }
        return RetrofitClient.getInstance()
                .getApiService().observeCompressed(apiSubId, userCode, prevDateStr, requestBody);
    }

    /**
     * Requests the MTD field working report with an encrypted body through postCompressedReport. A
     * success converts three compressed fields of the ReportResponse, the field working rows, the
     * efficiency rows and the custom KPI rows, into the cache, then reports the reply's toString
     * tagged MTD_FILED_WORKING_REPORT_ISR.
     */
    public void fetchMtdFieldWorkingReport(String subId, String appCode, String authToken, String[] paramKeys,
                                           String[] paramValues, final ResultCallback callback) {

        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);

            RequestBody encryptedBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<ReportResponse> call = RetrofitClient.getInstance()
                    .getApiService().postCompressedReport(subId, SalesHelper.getInstance().getUserCode(),
                            appCode, authToken, encryptedBody);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().toString();
                                ReportResponse responseBody = response.body();
                                final MasterDataCache memoryCache = MasterDataCache.getInstance();
                                // Each list is converted separately, and convertReportList returns
                                // an empty list on failure, so one bad field leaves only its own
                                // cache entry empty.
                                memoryCache.setMtdFieldWorkingReport(convertReportList(responseBody.getMtdFieldWorkingList(), FieldWorkingReport.class));
                                memoryCache.setMtdEfficiencyList(convertReportList(responseBody.getMtdEfficiencyList(), FieldEfficiencySummary.class));
                                memoryCache.setCustomKpIsModelArrayList(convertReportList(responseBody.getCustomKpIsModelArrayList(), KpiItem.class));
                                callback.onResult(responseMessage,
                                        true, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.MTD_FILED_WORKING_REPORT_ISR);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOffline: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads the task management task list with an encrypted body to the URL-decoded apiSub.
     * The compressed reply is decompressed, parsed into UserProfile objects and stored through
     * setTaskList so getTaskList returns them; the success message is still the raw compressed
     * text, with a null tag.
     */
    public void fetchTaskManagementTasks(String[] paramKeys, String[] paramValues, String apiSub, final ResultCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            RequestBody encryptedBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<ResponseBody> getReportObservable = RetrofitClient.getInstance()
                    .getApiService().fetchCompressedFromUrl(PreferenceManager.getInstance().getString("pref_auth_token"),
                            PreferenceManager.getInstance().getString("pref_user_code"),
                            URLDecoder.decode(apiSub, "UTF-8"), encryptedBody);
            getReportObservable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response.code() == 200) {

                        Log.d(TAG, "onResponse: responseMessage-- " + response.body());
                        try {
                            responseMessage = response.body().string();
                            String decoded = AppUtils.getInstance().decompress(responseMessage);
                            List<UserProfile> taskList = DataSyncManager.readList(DataSyncManager.this, decoded, UserProfile.class);
                            setTaskList(taskList);
                            callback.onResult(responseMessage, true, null);
                        } catch (Exception ex) {
                            callback.onResult("failed", false, null);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.TASK_MANAGEMENT_USER_LIST);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult("Exp: ", false, RequestType.TASK_MANAGEMENT_USER_LIST);
                }
            });
        } catch (Exception ex) {
            callback.onResult("failed", false, null);
        }
    }

    public void setScreenConfigs(List<ScreenConfig> screenConfigs) {
        this.screenConfigList = screenConfigs;
    }

    /**
     * Uploads action tracker data: the caller's JSONObject text is the body, encrypted and sent
     * through fetchRedirect. The reply text is the success message, tagged ACTION_TRACKER_STATUS;
     * nothing is stored.
     */
    public void uploadActionTracker(String apiSubId, String authToken, String currentDateStr, JSONObject params, final ResultCallback callback) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    params.toString());

            RequestBody encryptedBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<ResponseBody> call = RetrofitClient.getInstance()
                    .getApiService().fetchRedirect(apiSubId, SalesHelper.getInstance().getUserCode(), authToken, currentDateStr, encryptedBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().string();
                                SalesHelper.getInstance().logDebug(TAG, "onResponse: responseMessage-- " + responseMessage);
                                callback.onResult(responseMessage, true, RequestType.ACTION_TRACKER_STATUS);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.ACTION_TRACKER_STATUS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.ACTION_TRACKER_STATUS);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.ACTION_TRACKER_STATUS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "getActionTrackerStatus: " + e.getMessage());
        }
    }

    public List<ConfigRecord> getOutstandingBills() {
        return leaveList;
    }

    public List<PjpRecord> getUnbilledOutlets() {
        return billedOutletSnapshot;
    }

    public List<TaskModel> getTasks() {
        return completedTaskList;
    }

    /**
     * Requests market outstanding bills with an encrypted body through fetchConfigRecords. A
     * success stores the ConfigRecord list through storeOutstandingBills, so getOutstandingBills
     * returns it, then reports its toString tagged REPORT_MARKET_OUTSTANDING_BILLS.
     */
    public void fetchMarketOutstandingBills(String subId, String appCode, String authToken, String[] paramKeys,
                                            String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            RequestBody requestParams = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<List<ConfigRecord>> call = RetrofitClient.getInstance()
                    .getApiService().fetchConfigRecords(subId, SalesHelper.getInstance().getUserCode(), appCode, authToken, requestParams);
            call.enqueue(new Callback<List<ConfigRecord>>() {
                @Override
                public void onResponse(Call<List<ConfigRecord>> call, Response<List<ConfigRecord>> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                storeOutstandingBills(DataSyncManager.this, response.body());
                                responseMessage = response.body().toString();
                                callback.onResult(responseMessage,
                                        true, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);

                            } else {
                                // The reply's status message is logged before the code is mapped,
                                // so the server's reason text reaches the log even when the
                                // callback only sees the mapped string.
                                SalesHelper.getInstance().logVerbose("error_response", "-----" + response.message());
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ConfigRecord>> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.REPORT_MARKET_OUTSTANDING_BILLS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getMarketoutstandingbills: " + e.getMessage(), e);
        }
    }

    /**
     * Uploads the market visit data as given, without compression or encryption, through
     * uploadMasterCompressed. The reply text is parsed into DashboardItem rows and stored through
     * setAttendanceList; the text itself is the success message, tagged
     * UPLOAD_SALES_HIERARCHY_MARKET_PLAN.
     */
    public void uploadMarketVisited(String subId, String authToken, String authCode, String empCode, String jsonText, final ResultCallback callback) {
        try {
            RequestBody getJsonString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonText);

            Call<ResponseBody> getReportObservable =
                    RetrofitClient.getInstance().getApiService().
                            uploadMasterCompressed(subId, authToken, authCode, empCode, getJsonString);

            getReportObservable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().string();
                                // The body has already been read into responseMessage, so parsing
                                // uses that copy; a second string() call on the body would fail.
                                List<DashboardItem> pkLists = readList(DataSyncManager.this, responseMessage, DashboardItem.class);
                                setAttendanceList(pkLists);
                                Log.i(TAG, "onResponse: responseMessage-- " + response.body().toString());
                                callback.onResult(responseMessage, true, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, " getUploadCmpUserMarketVisited onResponse: " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.UPLOAD_SALES_HIERARCHY_MARKET_PLAN);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getUploadCmpUserMarketVisited :" + e.getMessage(), e);
        }
    }

    /**
     * Returns taskModelList, which getPendingTasks fills through setTaskModelList.
     */
    public List<TaskModel> getChannelList() {
        return taskModelList;
    }

    /**
     * Returns alertList, which fetchMarketVisitStatus fills through setMarketVisitStatusList.
     */
    public List<MarketVisitStatus> getMarketVisitStatus() {
        return alertList;
    }

    /**
     * Uploads a company user's market visit: the JSON text is encrypted, without compression, and
     * sent through fetchRedirect. The reply text is the success message, tagged
     * CMP_USER_MARKET_VISIT; nothing is stored.
     */
    public void uploadCmpUserMarketVisit(String subId, String authToken, String empCode, String jsonText,
                                         final ResultCallback callback) {
        try {
            RequestBody getJsonString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonText);

            RequestBody params = encryptor.encrypt(getJsonString, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<ResponseBody> call =
                    RetrofitClient.getInstance().getApiService().fetchRedirect(subId,
                            SalesHelper.getInstance().getUserCode(), authToken, empCode, params);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().string();
                                callback.onResult(responseMessage, true, RequestType.CMP_USER_MARKET_VISIT);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.CMP_USER_MARKET_VISIT);
                            }
                        } catch (Exception e) {
                            SalesHelper.getInstance().logException(TAG, " getUploadCmpUserMarketVisited onResponse: " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.CMP_USER_MARKET_VISIT);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.CMP_USER_MARKET_VISIT);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getUploadCmpUserMarketVisited" + e.getMessage(), e);
        }
    }


    /**
     * Replaces taskUserList, the list getSyncItems returns.
     */
    public void setTaskUsers(List<UserType> taskUsers) {
        this.taskUserList = taskUsers;
    }

    /**
     * Requests the last unbilled outlets with an encrypted body through fetchPjpRecords. A success
     * stores the PjpRecord list through storeUnbilledOutlets, so getUnbilledOutlets returns it,
     * then reports its toString tagged REPORT_UNBILLED_OUTLETS.
     */
    public void getLastUnbilledOutlets(String subId, String appCode, String authToken,
                                     String[] paramKeys, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);

            RequestBody requestParams = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(),
                    SalesHelper.getInstance().getUserCode());

            Call<List<PjpRecord>> call = RetrofitClient.getInstance()
                    .getApiService().fetchPjpRecords(subId, SalesHelper.getInstance().getUserCode(),
                            appCode, authToken, requestParams);
            call.enqueue(new Callback<List<PjpRecord>>() {
                @Override
                public void onResponse(Call<List<PjpRecord>> call, Response<List<PjpRecord>> response) {

                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                storeUnbilledOutlets(DataSyncManager.this, response.body());
                                responseMessage = response.body().toString();
                                callback.onResult(responseMessage,
                                        true, RequestType.REPORT_UNBILLED_OUTLETS);

                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.REPORT_UNBILLED_OUTLETS);
                            }
                        } catch (Exception ex) {
                            callback.onResult(ex.getMessage(), false, RequestType.REPORT_UNBILLED_OUTLETS);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PjpRecord>> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.REPORT_UNBILLED_OUTLETS);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getAllUnbilledOutlets: " + e.getMessage(), e);
        }
    }

    /**
     * Fetches the company user's market visit status with an unencrypted body, passing the
     * caller's userCode rather than SalesHelper's. A success stores the list through
     * setMarketVisitStatusList, so getMarketVisitStatus returns it, tagged
     * FETCH_CMP_MARKET_VISIT_STATUS.
     */
    public void fetchMarketVisitStatus(String apiSubId, String userCode, String[] paramKeys,
                                       String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody requestBody = buildRequestBody2(paramKeys, paramValues);
            Call<List<MarketVisitStatus>> getReportObservable =
                    RetrofitClient.getInstance().getApiService().fetchMasterItems(apiSubId, userCode, requestBody);
            getReportObservable.enqueue(new Callback<List<MarketVisitStatus>>() {
                @Override
                public void onResponse(Call<List<MarketVisitStatus>> call, Response<List<MarketVisitStatus>> response) {
                    String responseMessage;
                    try {
                        if (response.code() == 200) {
                            // toString runs before the list is stored, so a null body throws here
                            // and nothing is stored.
                            responseMessage = response.body().toString();
                            setMarketVisitStatusList(response.body());
                            callback.onResult(responseMessage,
                                    true, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                        }
                    } catch (Exception ex) {
                        callback.onResult(ex.getMessage(), false, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                    }
                }

                @Override
                public void onFailure(Call<List<MarketVisitStatus>> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.FETCH_CMP_MARKET_VISIT_STATUS);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getMarketVisitStatus: " + e.getMessage(), e);
        }
    }

    /**
     * Uploads company user expenses as plain JSON through uploadMasterCompressed. The reply text
     * is parsed into DeliveryRecord rows and stored through setDeliveryRecords, so
     * getUploadResponseList returns them; the text itself is the success message, tagged
     * COMPANY_USER_EXPENSES.
     */
    public void uploadCompanyUserExpenses(String subId, String authToken, String authCode, String empCode, String jsonText,
                                          final ResultCallback callback) {

        try {
            RequestBody getJsonString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonText);

            Call<ResponseBody> getReportObservable =
                    RetrofitClient.getInstance().getApiService().uploadMasterCompressed(subId, authToken, authCode, empCode, getJsonString);
            getReportObservable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseMessage;
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                responseMessage = response.body().string();
                                List<DeliveryRecord> pkLists = readList(DataSyncManager.this, responseMessage, DeliveryRecord.class);
                                setDeliveryRecords(pkLists);
                                Log.i(TAG, "onResponse: responseMessage-- " + responseMessage);
                                callback.onResult(responseMessage, true, RequestType.COMPANY_USER_EXPENSES);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.COMPANY_USER_EXPENSES);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, " getUploadCmpUserMarketVisited onResponse - " + e.getMessage(), e);
                            callback.onResult(e.getMessage(), false, RequestType.COMPANY_USER_EXPENSES);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server),
                            false, RequestType.COMPANY_USER_EXPENSES);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getUploadCmpUserMarketVisited:" + e.getMessage(), e);
        }
    }
    /**
     * Login reply stored by setAttendanceData and returned by getAttendanceData.
     */
    private UserModel userModel = new UserModel();
    /**
     * Returned by getSummaryList; no method here assigns it.
     */
    private List<com.lantalio.productsfa.models.OrderProduct> summaryList = new ArrayList<>();
    private List<SchemeModel> schemes = new ArrayList<>();
    private List<SalesmanRecord> salesmanRecords = new ArrayList<>();
    private List<UserType> syncItemList = new ArrayList<>();
    /**
     * Written only by setAlertList; getMarketVisitStatus reads alertList instead.
     */
    private List<MarketVisitStatus> alertItemList = new ArrayList<>();

    /**
     * Replaces userProfileList, the list getTaskList returns.
     */
    public void setTaskList(List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> userProfileList) {
        this.userProfileList = userProfileList;
    }

    /**
     * Returns the AppUpdateInfo checkAppUpdate stored through setReport.
     */
    public com.lantalio.productsfa.models.AppUpdateInfo getAppConfig() {
        return appUpdateInfo;
    }

    /**
     * Downloads an attendance report with an encrypted body through downloadAttendanceReport,
     * using PreferenceManager's token and user code. The String reply is decompressed and parsed
     * by convertReportList into AttendanceSummary rows, which replace marketVisitList through
     * setMarketVisits. Every callback from this method has a null tag.
     */
    public void fetchReports(String[] htColNames,
                             String[] htColVals,
                             final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.downloadAttendanceReport(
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
                            // convertReportList decompresses before parsing, so the reply is
                            // expected in compressed form; a reply that cannot be read gives an
                            // empty list, and the callback still reports success.
                            responsePojo = convertReportList(responseMessage, AttendanceSummary.class);
                            setMarketVisits(responsePojo);
                            callback.onResult(responseMessage, true, null);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, null);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "Exp: " + e.getMessage());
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
            callback.onResult("failed",false, null);
        }
    }

    /**
     * Uploads market visit tracker details: the JSON text is encrypted, without compression, and
     * sent through fetchRedirect with SalesHelper's user code as the second argument. The reply
     * text is the success message, tagged MARKET_VISIT_TRACKER.
     */
    public void uploadMarketVisit(String nm, String authCode, String userCode,
                                   String jsonRequest,
                                   final ResultCallback callback) {
        try {
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.fetchRedirect(
                    nm, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), authCode, userCode, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    // On 200 the body text is read with string(), as uploadSyncLog also
                                    // does.
                                    String responseMessage = response.body().string();
                                    callback.onResult(responseMessage, true, RequestType.MARKET_VISIT_TRACKER);
                                    break;
                                default:
                                    runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.MARKET_VISIT_TRACKER);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        com.lantalio.productsfa.support.SalesHelper.getInstance().logException(getTag(), " getUploadMarketVisitTrackerDetails onResponse: " + e.getMessage(), e);
                        callback.onResult(e.getMessage(), false, RequestType.MARKET_VISIT_TRACKER);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.MARKET_VISIT_TRACKER);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOffline: " + e.getMessage(), e);
        }
    }

    public void setAttendanceData(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Downloads asset masters with an encrypted body. A success converts three compressed fields
     * of the AssetResponse, the asset master, position and issue header lists, into
     * MasterDataCache, then reports the whole reply re-serialized by Gson, tagged
     * ASSET_MASTER_DOWNLOAD. Failures report "failed".
     */
    public void downloadAssetMaster(String[] htColNames,
                                     String[] htColVals,
                                     final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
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
                            // The null assignment is overwritten on the next line; the cache used
                            // is always the singleton.
                            MasterDataCache responsePojo = null;
                            responsePojo = MasterDataCache.getInstance();
                            responsePojo.setAssetMasterEntity(convertReportList(responseMessage.getAssetMasterEntityList(), AssetMaster.class));
                            responsePojo.setAssetPositionEntityList(convertReportList(responseMessage.getAssetPositionEntityList(), AssetPosition.class));
                            responsePojo.setAssetIssueHeaderEntityList(convertReportList(responseMessage.getAssetIssueHeaderEntityList(), AssetIssueRequest.class));
                            String tt = new Gson().toJson(responseMessage);
                            callback.onResult(tt, true, RequestType.ASSET_MASTER_DOWNLOAD);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.ASSET_MASTER_DOWNLOAD);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "Exp: " + e.getMessage());
                        callback.onResult("failed", false, RequestType.ASSET_MASTER_DOWNLOAD);
                    }
                }
                @Override public void onFailure(Call<AssetResponse> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    callback.onResult("failed", false, RequestType.ASSET_MASTER_DOWNLOAD);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            // A failure while building or encrypting is reported with a null tag, unlike the
            // callback paths, which carry ASSET_MASTER_DOWNLOAD.
            callback.onResult("failed",false, null);
        }
    }

    /**
     * Downloads the attendance summary with an encrypted body through downloadAttendanceSummary.
     * The String reply is decompressed and parsed into AttendanceSummary rows, which replace
     * redSalesmanList through setRedSalesmanList, so getUploadList returns them. Every callback
     * carries a null tag.
     */
    public void fetchAttendanceSummary(String[] htColNames,
                                       String[] htColVals,
                                       final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.downloadAttendanceSummary(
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

    /**
     * Uploads the sync log: the JSON text is encrypted, without compression, and sent through
     * fetchRedirect. The reply text is the success message, tagged SYNC_LOG; saveSyncLog is an
     * alias for this method.
     */
    public void uploadSyncLog(String nm, String authCode, String userCode,
                               String jsonRequest,
                               final ResultCallback callback) {
        try {
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.fetchRedirect(
                    nm, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), authCode, userCode, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    // The body text is read with string(), as in uploadMarketVisit.
                                    String responseMessage = response.body().string();
                                    callback.onResult(responseMessage, true, RequestType.SYNC_LOG);
                                    break;
                                default:
                                    runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.SYNC_LOG);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onResult(e.getMessage(), false, RequestType.SYNC_LOG);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.SYNC_LOG);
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
     * Downloads attendance approvals to the URL-decoded nm path. A 2xx reply is decompressed and
     * parsed into ApprovalUser rows, stored through setUnbilledOutlets so getApprovalList returns
     * them. The caller's responseCode becomes the tag of the reply paths.
     */
    public void fetchAttendanceApprovals(String[] htColNames,
                                         String[] htColVals,
                                         String nm,
                                         RequestType responseCode,
                                         final ResultCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.submitForString(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(nm, "UTF-8"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                              Response<String> response) {
                    try {
                        // This method alone tests isSuccessful() rather than code() == 200, so its success rule
                        // can differ from the other downloads.
                        if (response.isSuccessful()) {
                            String responseMessage = response.body();
                            List<ApprovalUser> responsePojo = null;
                            responsePojo = convertReportList(responseMessage, ApprovalUser.class);
                            Log.d(getTag(), "getAttnApprovalList onResponse: " + responsePojo);
                            setUnbilledOutlets(responsePojo);
                            callback.onResult(responseMessage, true, responseCode);
                        } else {
                            // Non-2xx codes skip the shared error mapper: no login redirect
                            // happens for 401 or 410, and the callback gets "failed".
                            callback.onResult("failed", false, responseCode);
                        }
                    } catch (Exception e) {
                        Log.d(getTag(), "attnApprovalList: " + e.getMessage());
                        callback.onResult("failed", false, responseCode);
                    }
                }
                @Override public void onFailure(Call<String> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    // A transport failure is tagged null, not with the caller's responseCode.
                    callback.onResult("failed", false, null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exp: " + e.getMessage());
            callback.onResult("failed",false, null);
        }
    }

    /**
     * Requests a login OTP with an encrypted body through fetchRetailerList, passing nm,
     * SalesHelper's user code, password and authCode as the call's first four arguments. The
     * caller's requestType tags every outcome.
     */
    public void requestLoginOtp(String nm, String password, String authCode, String[] htColNames,
                                String[] htColVals, final ResultCallback callback, RequestType requestType) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<com.lantalio.productsfa.models.RetailerListResponse> call = requestor.fetchRetailerList(nm,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), password, authCode, body);

            call.enqueue(new Callback<com.lantalio.productsfa.models.RetailerListResponse>() {
                @Override
                public void onResponse(Call<com.lantalio.productsfa.models.RetailerListResponse> call,
                                           Response<com.lantalio.productsfa.models.RetailerListResponse> response) {
                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose("OTP", response.message());
                                    // The reply is handed to SalesHelper.setUserSettings before
                                    // the flag is checked, so it is stored even when the number is
                                    // rejected.
                                    com.lantalio.productsfa.support.SalesHelper.getInstance().setUserSettings(response.body());
                                    // A false response flag is the success case, and the message
                                    // is the reply's reference code; a true flag means the number
                                    // is already registered and is reported as a failure with a
                                    // fixed text.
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
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, requestType);
                }
            });
        } catch (Exception e) {
            // A failure before sending is only logged; the callback is not called.
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getLoginResponce: " + e.getMessage(), e);
        }
    }

    /**
     * Returns taskUserList, the list fetchTaskUsers stores through setTaskUsers.
     */
    public List<UserType> getSyncItems() {
        return taskUserList;
    }

    public List<ApprovalUser> getApprovalList() {
        return approvalUserList;
    }

    public List<com.lantalio.productsfa.models.OrderProduct> getSummaryList() {
        return summaryList;
    }

    public List<com.lantalio.productsfa.main.taskmanagement.model.UserProfile> getTaskList() {
        return userProfileList;
    }

    /**
     * Uploads task status changes: the text is compressed, then wrapped and encrypted, and sent to
     * the URL-decoded url with nm and authCode as the first two arguments. Success is decided by
     * the first reply element's "uploadStatus", compared ignoring case, so "TRUE" also counts; the
     * reply array's text is the message, with a null tag.
     */
    public void uploadAttendanceApproval2(String nm, String authCode, String jsonRequest,
                                         String url,
                                         final ResultCallback callback) {
        try {
            jsonRequest = com.lantalio.productsfa.util.AppUtils.getInstance().compress(jsonRequest);
            Log.d(TAG, "uploadAttendanceApproval: compress data : " + jsonRequest);
            RequestBody rb = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            RequestBody body = encryptor.encrypt(rb,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<JsonArray> call = requestor.loadReportColumns(
                    nm, authCode, URLDecoder.decode(url, "UTF-8"), body);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call,
                              Response<JsonArray> response) {
                    try {
                        if (response.code() == 200) {
                            JsonArray responsePojo = response.body();
                            // An empty reply array makes get(0) throw, which the catch reports as
                            // "Exp: " tagged UPLOAD_ALL_TASK_STATUS.
                            String uploadStatus = ((JsonObject) response.body().get(0)).get("uploadStatus").getAsString();
                            callback.onResult(responsePojo.toString(), uploadStatus.equalsIgnoreCase("true"), null);
                        } else {
                            // A non-200 code is tagged TASK_MANAGEMENT_USER_LIST, while the other
                            // failures of this method carry UPLOAD_ALL_TASK_STATUS.
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.TASK_MANAGEMENT_USER_LIST);
                        }
                    } catch (Exception e) {
                        Log.d(DataSyncManager.getTag(), "Upload Task:" + e.getMessage());
                        callback.onResult("Exp: ", false, RequestType.UPLOAD_ALL_TASK_STATUS);
                    }
                }

                @Override public void onFailure(Call<JsonArray> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.UPLOAD_ALL_TASK_STATUS);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Upload Task:" + e.getMessage());
            callback.onResult("Exp: ", false, RequestType.UPLOAD_ALL_TASK_STATUS);
        }
    }

    /**
     * Posts an encrypted body to the URL-decoded url and passes the reply string on unchanged;
     * every callback carries a null tag. The handler has no try, so it relies on a non-null reply.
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

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<String> call = requestor.postForString(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(url, "UTF-8"), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {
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
            // A failure before sending is only logged; the callback is not called.
            com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Downloads PJP approvals with an unencrypted body through downloadMasterCompressed. The
     * reply's "salesHierarchyMarketPlanList" value is decoded, parsed into PjpApprovalStatus rows
     * and stored through applyPjpApprovalList, so getPrimaryTrendList returns them; the
     * StatusCallback gets the decoded text with DAY_START_DONE, tagged DOWNLOAD.
     */
    public void downloadPjpApprovals(String nm, String authCode, String password,
                                    String params,
                                    String[] htColNames,
                                    String[] htColVals,
                                    final StatusCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.downloadMasterCompressed(
                    nm, authCode, password, params, rb);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            switch (response.code()) {
                                case 200:
                                    ResponseBody responseObject = response.body();
                                    // The body is read once here; b is parsed from that single
                                    // copy.
                                    String respons = responseObject.string();
                                    JSONObject b = new JSONObject(respons);
                                    String networkResult = b.getString("salesHierarchyMarketPlanList");
                                    networkResult = readStringFor(DataSyncManager.this, networkResult);
                                    List<PjpApprovalStatus> pjpApprovalStatusList = readList(DataSyncManager.this, networkResult, PjpApprovalStatus.class);
                                    Log.d(DataSyncManager.getTag(), " getPJPApprovalDownload onResponse: " + networkResult);
                                    Log.d(DataSyncManager.getTag(), " getConfigurationDetails-onResponse: " + pjpApprovalStatusList);
                                    applyPjpApprovalList(DataSyncManager.this, pjpApprovalStatusList);
                                    callback.onDeliveryResult(networkResult, true, RequestType.DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DAY_START_DONE);
                                    break;
                                default:
                                    runStatusHandler(DataSyncManager.this, response.code(), callback, RequestType.DOWNLOAD);
                                   break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onDeliveryResult(e.getMessage(), false, RequestType.DOWNLOAD, null);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught, so other exceptions while building the call reach the
            // caller.
            Log.e(TAG, "getDownload- " + e.getMessage(), e);
        }
    }

    /**
     * Returns userModel, the login reply stored by setAttendanceData.
     */
    public UserModel getAttendanceData() {
        return userModel;
    }

    /**
     * Uploads attendance: the text is compressed, wrapped and encrypted, then posted to the
     * URL-decoded nm path with PreferenceManager's token and user code. The JsonArray reply goes
     * to onAttendanceUpdateResponse through handleAttendanceResponse, which calls back only when
     * the upload status is "true".
     */
    public void uploadData(String request, String nm, final ResultCallback callback) {
        try {
            request = com.lantalio.productsfa.util.AppUtils.getInstance().compress(request);
            RequestBody upload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request);
            RequestBody enData = encryptor.encrypt(upload,
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(),
                    com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());

            ProductSyncApi requestor = RetrofitClient.getInstance().getApiService();
            Call<JsonArray> call = requestor.loadReportColumns(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(nm,"UTF-8"), enData);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    if (response.code() == 200) {
                        Log.d(DataSyncManager.getTag(), "onResponse: responseMessage-- " + response.body());
                        try {
                            JsonArray responseMessage = response.body();
                            // A reply whose status is not "true" produces no callback at all, so
                            // the caller must not rely on always hearing back.
                            handleAttendanceResponse(DataSyncManager.this, responseMessage, callback);
                        } catch (Exception e) {
                            Log.e(DataSyncManager.getTag(), "Exp: " + e);
                            callback.onResult(e.getMessage(), false, RequestType.ATTENDANCE_UPDATE);
                        }
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.ATTENDANCE_UPDATE);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Log.d(DataSyncManager.getTag(), "onFailure: " + t.getMessage());
                    callback.onResult(t.getMessage(), false, RequestType.ATTENDANCE_UPDATE);

                }
            });
        }catch (Exception e){
            com.lantalio.productsfa.support.SalesHelper.getInstance().logInfo(TAG, e.getMessage());
            // A failure before sending is reported here too, tagged ATTENDANCE_UPDATE.
            callback.onResult(e.getMessage(), false, RequestType.ATTENDANCE_UPDATE);
        }
    }

    /**
     * Returns the attendance summary fetchAttendanceSummary stored, itself, not a copy.
     */
    public List<AttendanceSummary> getUploadList() {
        return redSalesmanList;
    }

    /**
     * Downloads the PJP month report with an unencrypted body through fetchMaster. The reply's
     * "salesHierarchyMarketMonthPlanList" value is decoded, parsed and stored through
     * applyPjpReportList, so getSecondaryTrendList returns it; the StatusCallback gets the decoded
     * text with DAY_START_DONE, tagged DOWNLOAD.
     */
    public void downloadPjpReport(String[] htColNames,
                                     String[] htColVals,
                                     String nm, String authCode, String password, final StatusCallback callback) {
        try {
            RequestBody rb = buildRequestBody2(htColNames, htColVals);

            ProductSyncApi requestor =
                    RetrofitClient.getInstance().getApiService();
            Call<ResponseBody> call = requestor.fetchMaster(nm, authCode, password, rb);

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

                                    String networkResult = b.getString("salesHierarchyMarketMonthPlanList");
                                    networkResult = readStringFor(DataSyncManager.this, networkResult);
                                    List<PjpApprovalStatus> pjpApprovalStatusList = readList(DataSyncManager.this, networkResult, PjpApprovalStatus.class);
                                    Log.d(DataSyncManager.getTag(), " getPJPReportDownload onResponse: " + networkResult);
                                    Log.d(DataSyncManager.getTag(), " getPJPReportDownload-onResponse: " + pjpApprovalStatusList);
                                    applyPjpReportList(DataSyncManager.this, pjpApprovalStatusList);
                                    callback.onDeliveryResult(networkResult, true, RequestType.DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DAY_START_DONE);
                                    break;
                                default:
                                    runStatusHandler(DataSyncManager.this, response.code(), callback, RequestType.DOWNLOAD);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        callback.onDeliveryResult(e.getMessage(), false, RequestType.DOWNLOAD, null);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onDeliveryResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here.
            Log.e(TAG, "getDownload- " + e.getMessage(), e);
        }
    }

    // ──── Report / Data Holder Lists ────
    private OfflineDataHolder offlineDataHolder;
    /**
     * Set by its initializer only; getDownloadData reads reportData, not this field.
     */
    private DownloadData downloadData = new DownloadData();
    private Map<String, Object> timeSpentInfo = new HashMap<>();
    private List<SchemeModel> schemeModels = new ArrayList<>();
    /**
     * Allowance masters from fetchAllowanceMasters, stored through setAllowanceMasters and
     * returned by getAllowanceMasters.
     */
    private List<StoreVisit> allowanceMasters = new ArrayList<>();

    /**
     * Validates a GST number. A body that fails to read or parse is logged and reported as a
     * failure.
     */
    public void validateGstNumber(String gst, ResultCallback callback) {

        try {
            // The gst argument is passed as the whole request target of downloadFromUrl; no body,
            // encryption or auth header is added here.
            RetrofitClient.getInstance().getApiService().downloadFromUrl(gst).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jObjOfData = new JSONObject(response.body().string());
                            // The result text is the reply's "message", and success needs "status"
                            // to equal "Success" exactly, so "success" in lower case counts as a
                            // failure; a missing key throws and is reported by the catch.
                            callback.onResult(jObjOfData.getString("message"), jObjOfData.getString("status").equals("Success"), RequestType.VALIDATE_GST);
                        } catch (IOException | JSONException ex) {
                            SalesHelper.getInstance().logVerbose(getTag(), ex.getMessage());
                            callback.onResult(ex.getMessage(), false, RequestType.VALIDATE_GST);
                        }
                    } else {
                        // Non-200 codes go through the shared mapper, so 401 and 410 send the user
                        // to login here as well.
                        runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.VALIDATE_GST);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.VALIDATE_GST);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.getMessage());
            callback.onResult("Exp: ", false, RequestType.VALIDATE_GST);
        }
    }

    /**
     * Uploads a leave approve or reject decision: the text is compressed, wrapped, encrypted and
     * posted to the URL-decoded name path. Results are tagged LEAVE_APPROVAL_LIST, and a failure
     * before sending is only logged, with no callback.
     */
    public void uploadLeaveApproval(String requestData, String name, ResultCallback resultCallback) {
        try {
            Log.d(TAG, "uploadLeaveApproveOrRejectRequest: data String : " + requestData);
            requestData = AppUtils.getInstance().compress(requestData);
            Log.d(TAG, "uploadLeaveApproveOrRejectRequest: compress data : " + requestData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            // encrypt the outgoing request to server
            RequestBody enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().fetchReportColumns(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(name, "UTF-8"), enc_body)
                    .enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            if (response.code() == 200) {
                                Log.d(getTag(), "onResponse: responseMessage-- " + response.body());
                                try {
                                    JsonArray allData = response.body();
                                    // Only the first element of the reply is read, as a
                                    // JsonObject. The upload counts as successful only when its
                                    // "uploadStatus" string is exactly "true".
                                    JsonObject statusRecord = (JsonObject) (allData != null ? allData.get(0) : null);
                                    // Any uploadStatus other than "true" ends here with no
                                    // callback; a null or empty reply throws and is reported as
                                    // "Exp: ".
                                    if (statusRecord.get("uploadStatus").getAsString().equals("true")) {
                                        resultCallback.onResult("Success", true, RequestType.LEAVE_APPROVAL_LIST);
                                    }

                                } catch (Exception ex) {
                                    resultCallback.onResult("Exp: ", false, RequestType.LEAVE_APPROVAL_LIST);
                                    Log.e(getTag(), "Exp: " + ex);
                                }
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.LEAVE_APPROVAL_LIST);
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {
                            Log.d(getTag(), "onFailure: " + t.getMessage());
                            resultCallback.onResult(t.getMessage(), false, RequestType.LEAVE_APPROVAL_LIST);
                        }
                    });

        } catch (Exception ex) {
            SalesHelper.getInstance().logInfo(TAG, ex.getMessage());
        }
    }

    /**
     * Requests a bill report and stores the BillReportRecord rows through cachePendingOrders, so
     * getBills returns them, reporting their toString tagged REPORT_PENDING_ORDER. The request
     * goes through fetchBillReports with SalesHelper's user code as the second argument.
     */
    public void getPendingOrderReport2(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestBody body = buildRequestBody2(label, values);

            // the pending order report is sent unencrypted
            if (!requestCode.equalsIgnoreCase("reportpendingorder")) {
                body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            }

            RetrofitClient.getInstance().getApiService().fetchBillReports(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new Callback<List<BillReportRecord>>() {
                @Override
                public void onResponse(Call<List<BillReportRecord>> call, Response<List<BillReportRecord>> response) {
                    try {
                        if (response.code() == 200) {
                            List<BillReportRecord> data = response.body();
                            cachePendingOrders(DataSyncManager.this, data);
                            resultCallback.onResult(response.body().toString(), true, RequestType.REPORT_PENDING_ORDER);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.REPORT_PENDING_ORDER);
                        }
                    } catch (Exception ex) {
                        resultCallback.onResult(ex.getMessage(), false, RequestType.REPORT_PENDING_ORDER);
                    }
                }

                @Override
                public void onFailure(Call<List<BillReportRecord>> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_PENDING_ORDER);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getPendingOrderReport: " + ex.getMessage(), ex);
        }
    }

    /**
     * Sends an unencrypted key and value body through fetchMaster and passes the reply text on,
     * tagged VALIDATE_BARCODE; nothing is stored.
     */
    public void sendRequest(String authCode, String requestCode, String reportCode, String[] label, String[] values, ResultCallback resultCallback) {

        try {

            RequestBody body = buildRequestBody2(label, values);
            // The request body is logged at error level here.
            Log.e(TAG, "Request Body: " + body);
            RetrofitClient.getInstance().getApiService().fetchMaster(authCode, requestCode, reportCode, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMeasurement = response.body().string();
                                Log.d(getTag(), " validate barcode 200 onResponse: " + responseMeasurement);

                                resultCallback.onResult(responseMeasurement, true, RequestType.VALIDATE_BARCODE);
                            } else if (response.code() == 226) {
                                String responseMeasurement = response.body().string();
                                Log.d(getTag(), " validate barcode 226 onResponse: " + responseMeasurement);

                                resultCallback.onResult(responseMeasurement, true, RequestType.VALIDATE_BARCODE);
                            }else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.VALIDATE_BARCODE);
                            }

                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestType.VALIDATE_BARCODE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A transport failure is tagged FETCH_PJP_PLAN, not VALIDATE_BARCODE.
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.FETCH_PJP_PLAN);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "Exp: " + ex.getMessage(), ex);
        }
    }

    /**
     * Uploads an attendance update: the text is compressed, wrapped, encrypted and posted to the
     * URL-decoded url. The JsonArray reply goes to handleAttendanceUpdate, which reports "Success"
     * only when the first element's uploadStatus is "true" and otherwise calls nothing.
     */
    public void updateAttendance2(String postData, final String url, final ResultCallback callback) {
        try {
            String encData = AppUtils.getInstance().compress(postData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encData);
            // encrypt the outgoing request to server
            RequestBody enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().loadReportColumns(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), URLDecoder.decode(url, "UTF-8"), enc_body)

                    .enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            if (response != null && response.code() == 200) {
                                Log.d(getTag(), "onResponse: responseMessage-- " + response.body());

                                try {
                                    JsonArray allData = response.body();
                                    handleAttendanceUpdate(DataSyncManager.this, allData, callback);

                                } catch (Exception ex) {
                                    callback.onResult("Exp: ", false, RequestType.ATTENDANCE_UPDATE);
                                }
                            } else {
                                // This branch also runs when the reply is null, and
                                // response.code() would then throw.
                                runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.ATTENDANCE_UPDATE);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {
                            Log.d(getTag(), "onFailure: " + t.getMessage());
                            callback.onResult(t.getMessage(), false, RequestType.ATTENDANCE_UPDATE);
                        }
                    });

        } catch (Exception ex) {
            SalesHelper.getInstance().logInfo(TAG, ex.getMessage());
            callback.onResult("Exp: ", false, RequestType.ATTENDANCE_UPDATE);
        }
    }

    /**
     * Requests billed outlets with an encrypted body through loadPjpRecords. A success stores the
     * PjpRecord rows through cacheBilledOutlets, so getBilledOutletList returns them, and reports
     * their toString tagged REPORT_BILLED_OUTLETS.
     */
    public void getBilledOutlets(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestBody body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().loadPjpRecords(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new Callback<List<PjpRecord>>() {
                @Override
                public void onResponse(Call<List<PjpRecord>> call, Response<List<PjpRecord>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<PjpRecord> data = response.body();
                                cacheBilledOutlets(DataSyncManager.this, data);
                                resultCallback.onResult(response.body().toString(), true, RequestType.REPORT_BILLED_OUTLETS);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.REPORT_BILLED_OUTLETS);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestType.REPORT_BILLED_OUTLETS);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PjpRecord>> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_BILLED_OUTLETS);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBilledOutlets: " + ex.getMessage(), ex);
        }

    }

    /**
     * Downloads pending tasks with an encrypted body to the URL-decoded subUrl, using the caller's
     * accessCode and userId rather than PreferenceManager's values. The converted TaskModel rows
     * replace the list getChannelList returns.
     */
    public void getPendingTasks(String accessCode, String userId, String[] keys, String[] values, String subUrl, final ResultCallback resultCallback) {
        try {
            RequestBody body = buildRequestBody2(keys, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().postForString(accessCode, userId, URLDecoder.decode(subUrl, "UTF-8"), body).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String taskList = response.body();
                            // The reply arrives as a plain string and is converted into TaskModel
                            // objects before being stored as the task list.
                            List<TaskModel> timeSpendDataList = convertReportList(taskList, TaskModel.class);
                            setTaskModelList(timeSpendDataList);
                            // The success message is the parsed list's toString, not the raw
                            // reply, with a null tag.
                            resultCallback.onResult(timeSpendDataList.toString(), true, null);
                        } else {
                            // Non-200 codes are tagged TASK_MANAGEMENT_USER_LIST, other failures
                            // GET_ALL_PENDING_TASK.
                            runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.TASK_MANAGEMENT_USER_LIST);
                        }

                    } catch (Exception ex) {
                        Log.d(getTag(), "Get Pending Task:" + ex.getMessage());
                        resultCallback.onResult("Exp: ", false, RequestType.GET_ALL_PENDING_TASK);

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.GET_ALL_PENDING_TASK);

                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "Get Pending Task:" + ex.getMessage());
            resultCallback.onResult("Exp: ", false, RequestType.GET_ALL_PENDING_TASK);
        }

    }

    /**
     * Checks an OTP with an unencrypted body through fetchVersionDetails. A success stores the
     * AppSettings reply through setSettings, so getLoginResponse returns it, and reports its login
     * status as the message, tagged VALIDATE_OTP. verifyOtp and requestOtpValidation forward here
     * unchanged.
     */
    public void validateOtp(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {

        try {
            RequestBody body = buildRequestBody2(label, values);
            Call<AppSettings> otpCall = RetrofitClient.getInstance().getApiService().fetchVersionDetails(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body);

            otpCall.enqueue(new Callback<AppSettings>() {
                @Override
                public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {

                                AppSettings loginResponse = response.body();
                                // The settings are stored before getLoginStatus is read, so a
                                // reply without a status is still kept.
                                setSettings(loginResponse);
                                SalesHelper.getInstance().logVerbose(getTag(), "getValidateOtp: Response ---  " + loginResponse);
                                resultCallback.onResult(loginResponse.getLoginStatus(), true, RequestType.VALIDATE_OTP);

                            } else {
                                Log.d(getTag(), "Api Error : -- otp error ");
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.VALIDATE_OTP);
                            }
                        }

                    } catch (Exception ex) {

                        Log.d(getTag(), "Api Error : -- otp error");
                        resultCallback.onResult(ex.getMessage(), false, RequestType.VALIDATE_OTP);
                    }
                }

                @Override
                public void onFailure(Call<AppSettings> call, Throwable t) {
                    SalesHelper.getInstance().logVerbose("Api Error", "Service Error URL --- " + otpCall.request().url());
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.VALIDATE_OTP);

                }
            });
        } catch (JSONException ex) {
            // Only JSONException is caught, so other exceptions while building the call reach the
            // caller.
            SalesHelper.getInstance().logException(TAG, "getReport: " + ex.getMessage(), ex);
        }
    }

    /**
     * Uploads sales return headers as plain JSON through fetchSalesmen. The SalesmanRecord reply
     * is stored through setUserList, so getSalesmanRecords and getSalesReturnInvoiceList return
     * it, and the first record's message is the success text, tagged CMP_USER_MARKET_VISIT.
     */
    public void uploadSalesReturnHeader(String accessCode, String userCode, String reportCode, String dataString, final ResultCallback callback) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataString);
            RetrofitClient.getInstance().getApiService().fetchSalesmen(accessCode, userCode, reportCode, body).enqueue(new Callback<List<SalesmanRecord>>() {
                @Override
                public void onResponse(Call<List<SalesmanRecord>> call, Response<List<SalesmanRecord>> response) {

                    try {
                        if (response.code() == 200) {
                            List<SalesmanRecord> attendanceDataList = response.body();
                            setUserList(attendanceDataList);
                            // The list is stored before get(0) runs, so an empty reply still
                            // replaces userList and then throws; the catch reports that as a
                            // failure.
                            callback.onResult(attendanceDataList.get(0).getMsg(), true, RequestType.CMP_USER_MARKET_VISIT);
                        } else {
                            runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.CMP_USER_MARKET_VISIT);
                        }
                    } catch (Exception ex) {
                        SalesHelper.getInstance().logException(getTag(), " uploadSalesReturnHeaderdata onResponse: " + ex.getMessage(), ex);
                        callback.onResult(ex.getMessage(), false, RequestType.CMP_USER_MARKET_VISIT);
                    }
                }

                @Override
                public void onFailure(Call<List<SalesmanRecord>> call, Throwable t) {
                    callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.CMP_USER_MARKET_VISIT);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "uploadSalesReturnHeaderdata" + ex.getMessage(), ex);
        }

    }

    /**
     * Returns billedOutletList, the rows getBilledOutlets stores.
     */
    public List<PjpRecord> getBilledOutletList() {
        return billedOutletList;
    }

    /**
     * Returns fieldWorkList, the PJP approval rows downloadPjpApprovals stores.
     */
    public List<PjpApprovalStatus> getPrimaryTrendList() {
        return fieldWorkList;
    }

    /**
     * Returns the AppSettings validateOtp stored through setSettings.
     */
    public AppSettings getLoginResponse() {
        return settings;
    }

    /**
     * Posts an unencrypted body through validateCustomerOtp and uses the Boolean reply as the
     * status flag. A true body reports "true" with status true, a false body reports "false" with
     * status false; every callback carries a null tag.
     */
    public void checkConnectivity(String[] keys, String[] values, final ResultCallback callback) {
        try {
            RequestBody body = buildRequestBody2(keys, values);
            RetrofitClient.getInstance().getApiService().validateCustomerOtp(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code"), body).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                    if (response != null && response.code() == 200) {
                        String resMsg = response.body().toString();
                        callback.onResult(resMsg, response.body(), null);
                    } else {
                        runReportHandler(DataSyncManager.this, response.code(), callback, null);
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    callback.onResult("failed", false, null);
                }
            });

        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.getMessage());
            callback.onResult("failed", false, null);
        }
    }

    /**
     * Requests brand month trends with an encrypted body through fetchAttributes. A success puts
     * the AttributeItem list into MasterDataCache as brand month trends and reports its toString,
     * tagged REPORT_BRAND_TREND_MONTH.
     */
    public void getBrandMonthTrends(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestBody body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchAttributes(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new Callback<List<AttributeItem>>() {
                @Override
                public void onResponse(Call<List<AttributeItem>> call, Response<List<AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<AttributeItem> attributeList = response.body();
                                MasterDataCache.getInstance().setBrandTrendsMonth(attributeList);
                                resultCallback.onResult(response.body().toString(), true, RequestType.REPORT_BRAND_TREND_MONTH);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.REPORT_BRAND_TREND_MONTH);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestType.REPORT_BRAND_TREND_MONTH);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<AttributeItem>> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_BRAND_TREND_MONTH);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBrandMonthTrends: " + ex.getMessage(), ex);
        }

    }

    /**
     * Returns brochureProducts, the PJP month plan rows downloadPjpReport stores.
     */
    public List<PjpApprovalStatus> getSecondaryTrendList() {
        return brochureProducts;
    }

    /**
     * Sends the given JSON text encrypted through fetchRedirect and passes the reply text on,
     * tagged RETAILER_SCHEME_LIST; nothing is parsed or stored here.
     */
    public void getSalesHierarchyDownload(String accessCode, String requestCode, String reportCode, String dataString, final ResultCallback resultCallback) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataString);
            // encrypt the outgoing request to server
            RequestBody enc_body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchRedirect(accessCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, enc_body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String hierarchyValueList = response.body().string();
                                resultCallback.onResult(hierarchyValueList, true, RequestType.RETAILER_SCHEME_LIST);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.RETAILER_SCHEME_LIST);
                            }
                        } catch (Exception ex) {
                            SalesHelper.getInstance().logException(getTag(), " getZipSchemeDetails onResponse: " + ex.getMessage(), ex);
                            resultCallback.onResult(ex.getMessage(), false, RequestType.RETAILER_SCHEME_LIST);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.RETAILER_SCHEME_LIST);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOffline: " + ex.getMessage(), ex);
        }
    }

    /**
     * Same flow as getBrandMonthTrends, but the list goes to MasterDataCache as brand year trends
     * and results are tagged REPORT_BRAND_TREND_YEAR.
     */
    public void getBrandYearTrends(String authCode, String requestCode, String reportCode, String[] label, String[] values, final ResultCallback resultCallback) {
        try {
            RequestBody body = buildRequestBody2(label, values);
            body = encryptor.encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchAttributes(authCode, SalesHelper.getInstance().getUserCode(), requestCode, reportCode, body).enqueue(new Callback<List<AttributeItem>>() {
                @Override
                public void onResponse(Call<List<AttributeItem>> call, Response<List<AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                List<AttributeItem> attributeList = response.body();
                                MasterDataCache.getInstance().setBrandTrendsYear(attributeList);
                                resultCallback.onResult(response.body().toString(), true, RequestType.REPORT_BRAND_TREND_YEAR);
                            } else {
                                runReportHandler(DataSyncManager.this, response.code(), resultCallback, RequestType.REPORT_BRAND_TREND_YEAR);
                            }
                        } catch (Exception ex) {
                            resultCallback.onResult(ex.getMessage(), false, RequestType.REPORT_BRAND_TREND_YEAR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<AttributeItem>> call, Throwable t) {
                    resultCallback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_BRAND_TREND_YEAR);

                }
            });
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getBrandYearTrends: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns attendanceList, which no method here assigns, so it stays empty.
     */
    public List<DashboardItem> getYearTrendList() {
        return attendanceList;
    }
    private UserProfile userProfile;
    private List<KpiModel> kPIBeanList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.RouteInfo> routeModelList = new ArrayList<>();
    private List<com.lantalio.productsfa.models.RouteInfo> filteredRouteList = new ArrayList<>();
    private List<PjpPlan> pjpPlans = new ArrayList<>();
    private List<PjpPlan> filteredPjpPlans = new ArrayList<>();
    private List<SalesmanInfo> salesmanSummaries = new ArrayList<>();
    private List<SalesmanInfo> filteredSalesmanSummaries = new ArrayList<>();
    private List<SchemeModel> schemeList = new ArrayList<>();
    /**
     * Aging report rows from fetchAgingReport, stored through storeAgingReports and returned by
     * getAgingReports.
     */
    private List<OutstandingInvoice> outstandingBills = new ArrayList<>();
    private List<KpiItem> customKpiList = new ArrayList<>();
    /**
     * Holds the subscription created by getChannelPerformance.
     */
    private final CompositeDisposable disposableBag = new CompositeDisposable();
    /**
     * Attendance detail rows from fetchAttnDetails, stored through setAttendanceDetails.
     */
    private List<AttendanceRecord> attendanceDetails = new ArrayList<>();
    private List<TargetAchievementItem> targetRecords = new ArrayList<>();
    /**
     * Returned by getCategoryRecords; no method here assigns it.
     */
    private List<com.lantalio.productsfa.main.CategoryProductReport> categoryRecords = new ArrayList<>();

    /**
     * Requests channel month trends with an encrypted body through fetchChannelReports. A success
     * puts the ChannelReport list into MasterDataCache as channel month trends and reports its
     * toString, tagged REPORT_CHANNEL_TREND_MONTH.
     */
    public void getChannelMonthTrends(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchChannelReports(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new Callback<List<com.lantalio.productsfa.models.ChannelReport>>() {
                @Override
                public void onResponse(Call<List<com.lantalio.productsfa.models.ChannelReport>> call,
                        Response<List<com.lantalio.productsfa.models.ChannelReport>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setChannelTrendsMonth(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestType.REPORT_CHANNEL_TREND_MONTH);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_CHANNEL_TREND_MONTH);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_CHANNEL_TREND_MONTH);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<com.lantalio.productsfa.models.ChannelReport>> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_CHANNEL_TREND_MONTH);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelMonthTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Requests the product index with an encrypted body through fetchAttributes; a success puts
     * the list into MasterDataCache's product index list, tagged REPORT_PRODUCT_INDEX.
     */
    public void getProductIndex(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchAttributes(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new Callback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                @Override
                public void onResponse(Call<List<com.lantalio.productsfa.models.AttributeItem>> call,
                        Response<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setProductIndexList(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestType.REPORT_PRODUCT_INDEX);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_PRODUCT_INDEX);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_PRODUCT_INDEX);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_PRODUCT_INDEX);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getProductIndex: " + e.getMessage(), e);
        }
    }

    /**
     * Requests channel performance as an RxJava Observable with an encrypted body. The request
     * runs on the io scheduler and the result is handled on the Android main thread: replies go to
     * onChannelPerformanceResponse and errors to onChannelPerformanceFailure, through two small
     * forwarding methods. The subscription is kept in disposableBag.
     */
    public void getChannelPerformance(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            Observable<Response<List<ChannelReport>>> observable = RetrofitClient.getInstance().getApiService().observeChannelReports(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData);
            disposableBag.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleChannelPerformanceResponse(listener, response), error -> handleChannelPerformanceError(listener, error)));
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelPerformance: " + e.getMessage(), e);
        }
    }

    /**
     * Requests product performance with an encrypted body through fetchAttributes; a success puts
     * the list into MasterDataCache's product sales list, tagged REPORT_PRODUCT_PERFORMANCE.
     */
    public void requestOnlineData(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchAttributes(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new Callback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                @Override
                public void onResponse(Call<List<com.lantalio.productsfa.models.AttributeItem>> call,
                        Response<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setProductSalesList(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestType.REPORT_PRODUCT_PERFORMANCE);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_PRODUCT_PERFORMANCE);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_PRODUCT_PERFORMANCE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_PRODUCT_PERFORMANCE);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getProductPerformance: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as getChannelMonthTrends, storing the list as channel year trends and tagging
     * results REPORT_CHANNEL_TREND_YEAR.
     */
    public void getChannelYearTrends(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchChannelReports(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData)
                    .enqueue(new Callback<List<com.lantalio.productsfa.models.ChannelReport>>() {
                @Override
                public void onResponse(Call<List<com.lantalio.productsfa.models.ChannelReport>> call,
                        Response<List<com.lantalio.productsfa.models.ChannelReport>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                MasterDataCache.getInstance().setChannelTrendsYear(response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestType.REPORT_CHANNEL_TREND_YEAR);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_CHANNEL_TREND_YEAR);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_CHANNEL_TREND_YEAR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<com.lantalio.productsfa.models.ChannelReport>> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_CHANNEL_TREND_YEAR);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getChannelYearTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads a report with an encrypted body through fetchRedirect and passes the reply text to
     * the StatusCallback with DAY_START_DONE, tagged REPORT_DOWNLOAD; nothing is parsed or stored.
     */
    public void getReport(String authToken, String fromDate, String toDate, String[] keys, String[] values, StatusCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchRedirect(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {
                                String responseMessage = response.body().string();
                                listener.onDeliveryResult(responseMessage, true, RequestType.REPORT_DOWNLOAD,
                                        DayStartLoader.DayStartResult.DAY_START_DONE);
                            } else {
                                // runStatusReportHandler forwards to handleHttpError, like
                                // runStatusHandler.
                                DataSyncManager.runStatusReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_DOWNLOAD);
                            }
                        }
                    } catch (Exception e) {
                        listener.onDeliveryResult(e.getMessage(), false, RequestType.REPORT_DOWNLOAD, null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    listener.onDeliveryResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getReport: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads market visits with an unencrypted body through fetchCompanyReport and stores the
     * parsed MarketVisit rows through setMarketVisitList; the raw reply is the success message,
     * tagged FETCH_CMP_MARKET_VISIT_TRACKER.
     */
    public void getFetchPjpPlan(String userType, String userCode, String divisionCode, String userId, String[] keys, String[] values, ResultCallback listener) {
        try {
            // Either user type sends the same fetchCompanyReport call with the same arguments;
            // userType changes only which key of the reply is read below.
            RequestBody requestBody = buildRequestBody2(keys, values);
            (userType.equalsIgnoreCase("DSR") ? RetrofitClient.getInstance().getApiService().fetchCompanyReport(userCode, divisionCode, userId, requestBody) : RetrofitClient.getInstance().getApiService().fetchCompanyReport(userCode, divisionCode, userId, requestBody)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().string();
                                JSONObject object = new JSONObject(responseMessage);
                                String visitJson;
                                // Distributor users get their visits under a different key
                                if (userType.equalsIgnoreCase("DSR")) {
                                    String distributorVisitJson = object.getString("distributorMarketVisitList");
                                    visitJson = DataSyncManager.prepareVisitJson(DataSyncManager.this, distributorVisitJson);
                                } else {
                                    visitJson = object.getString("marketVisitList");
                                }
                                // Only the distributor branch decodes its value through
                                // prepareVisitJson; the "marketVisitList" value is parsed as it
                                // arrives.
                                List list = DataSyncManager.parseList(DataSyncManager.this, visitJson, com.lantalio.productsfa.models.MarketVisit.class);
                                DataSyncManager.this.setMarketVisitList(list);
                                listener.onResult(responseMessage, true, RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.FETCH_CMP_MARKET_VISIT_TRACKER);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
        }
    }

    /**
     * Requests the aging report with an encrypted body through fetchOutstandingInvoices and
     * reports the OutstandingInvoice list's toString, tagged REPORT_AGING.
     */
    public void fetchAgingReport(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchOutstandingInvoices(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new Callback<List<OutstandingInvoice>>() {
                @Override
                public void onResponse(Call<List<OutstandingInvoice>> call, Response<List<OutstandingInvoice>> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // The bills are stored through the static helper before the
                                // listener runs, so getAgingReports already returns them when
                                // the success result arrives.
                                DataSyncManager.storeAgingReports(DataSyncManager.this, response.body());
                                String responseMessage = response.body().toString();
                                listener.onResult(responseMessage, true, RequestType.REPORT_AGING);
                            } else {
                                // The error body is only logged; the callback gets the mapped
                                // message.
                                com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose("error_response", "-----" + response.errorBody());
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_AGING);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_AGING);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<OutstandingInvoice>> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_AGING);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getMarketoutstandingbills: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as fetchAttendanceSummary, but the rows are converted into AttendanceRecord and
     * stored in the details list. Every failure path, including onFailure, reports "failed" with a
     * null request type.
     */
    public void fetchAttnDetails(String[] keys, String[] values, ResultCallback listener) {
        // The body is encrypted and sent through downloadAttendanceReport with PreferenceManager's
        // token and user code.
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().downloadAttendanceReport(PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            String responseMessage = response.body();
                            // The String reply is decompressed and parsed into AttendanceRecord
                            // rows; a reply that cannot be read gives an empty list and still
                            // reports success.
                            List list = DataSyncManager.this.convertReportList(responseMessage, AttendanceRecord.class);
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
                public void onFailure(Call<String> call, Throwable error) {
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
     * Downloads the offline report bundle with an encrypted body through submitCompressedReport. A
     * success first runs populateReportData on the reply, through applyReportDownload, then
     * converts the banner, KPI, stock ledger, form, custom KPI, planogram, ISR activity and
     * target-versus-achievement fields into MasterDataCache, and only then calls back, tagged
     * REPORT_DOWNLOAD.
     */
    public void getReportDownloadOffline(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().submitCompressedReport(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().toString();
                                ReportResponse reportModel = response.body();
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                DataSyncManager.applyReportDownload(DataSyncManager.this, reportModel, masterDataCache);
                                masterDataCache.setBannerList(DataSyncManager.this.convertReportList(reportModel.getBannerModelArrayList(),
                                        com.lantalio.productsfa.models.BannerImage.class));
                                // convertReportModel falls back to the new KpIs given here when
                                // the field cannot be read, so the cache never receives null from
                                // this line.
                                masterDataCache.setKpIsModel(DataSyncManager.this.convertReportModel(reportModel.getKpIsModelArrayList(), KpIs.class, new KpIs()));
                                masterDataCache.setStockLedgerReportList(DataSyncManager.this.convertReportList(reportModel.getStockLedgerList(), StockReport.class));
                                masterDataCache.setFormModelArrayList(DataSyncManager.this.convertReportList(reportModel.getFormModelArrayList(), FormModel.class));
                                masterDataCache.setCustomKpIsModelArrayList(DataSyncManager.this.convertReportList(reportModel.getCustomKpIsModelArrayList(),
                                        KpiItem.class));
                                masterDataCache.setPlanogramList(DataSyncManager.this.convertReportList(reportModel.getPlanogramImageLsit(),
                                        com.lantalio.productsfa.models.PlanogramFile.class));
                                masterDataCache.setIsrPjpRepotList(DataSyncManager.this.convertReportList(reportModel.getIsrActivityDetailsList(), IsrPjpRecord.class));
                                masterDataCache.setTrgtVsAchRouteDetailsList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRouteDetailsList(),
                                        TargetAchievementItem.class));
                                masterDataCache.setTrgtVsAchRouteHeaderList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRouteHeaderList(),
                                        TargetAchievementItem.class));
                                masterDataCache.setTrgtVsAchRetailerDetailsList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRetailerDetailsList(),
                                        TargetAchievementItem.class));
                                masterDataCache.setTrgtVsAchRetailerHeaderList(DataSyncManager.this.convertReportList(reportModel.getTrgtVsAchRetailerHeaderList(),
                                        TargetAchievementItem.class));
                                // The listener runs before the verbose log below, so a listener
                                // that throws skips the log and is reported through the catch as a
                                // failure after having seen success.
                                listener.onResult(responseMessage, true, RequestType.REPORT_DOWNLOAD);
                                com.lantalio.productsfa.support.SalesHelper.getInstance()
                                        .logVerbose(DataSyncManager.getLogTag(), "responce 1: " + responseMessage + " : " + String.valueOf(response.body()));
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_DOWNLOAD);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_DOWNLOAD);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse> call, Throwable error) {
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.REPORT_DOWNLOAD);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here.
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }

    public List<com.lantalio.productsfa.main.CategoryProductReport> getCategoryRecords() {
        return categoryRecords;
    }

    /**
     * Requests red salesman details with an encrypted body through fetchCompressedReport and
     * converts the reply's compressed details field into SalesmanStats rows in MasterDataCache,
     * tagged REPORT_RED_SALESMAN_DETAILS.
     */
    public void fetchRedSalesmanDetails(String authToken, String fromDate, String toDate, String[] keys, String[] values, ResultCallback listener) {
        try {
            RequestBody requestBody = buildRequestBody2(keys, values);
            RequestBody requestData = encryptor.encrypt(requestBody, com.lantalio.productsfa.support.SalesHelper.getInstance().getAuthCode(), com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode());
            RetrofitClient.getInstance().getApiService().fetchCompressedReport(authToken, com.lantalio.productsfa.support.SalesHelper.getInstance().getUserCode(), fromDate, toDate, requestData).enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().toString();
                                ReportResponse reportModel = response.body();
                                MasterDataCache.getInstance()
                                        .setRedSalesmanDetailsList(DataSyncManager.this.convertReportList(reportModel.getRedSalesmanDetailsList(),
                                        SalesmanStats.class));
                                com.lantalio.productsfa.support.SalesHelper.getInstance()
                                        .logDebug(DataSyncManager.getLogTag(), "onResponse: responseMessage-- " + response.body().toString());
                                listener.onResult(responseMessage, true, RequestType.REPORT_RED_SALESMAN_DETAILS);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), listener, RequestType.REPORT_RED_SALESMAN_DETAILS);
                            }
                        } catch (Exception e) {
                            listener.onResult(e.getMessage(), false, RequestType.REPORT_RED_SALESMAN_DETAILS);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse> call, Throwable error) {
                    // A transport failure here is tagged SYNC_LOG, not
                    // REPORT_RED_SALESMAN_DETAILS.
                    listener.onResult(DataSyncManager.getContextReference().get().getString(R.string.unable_connect_server), false,
                            RequestType.SYNC_LOG);
                }
            });
        } catch (Exception e) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logVerbose(TAG, "getReportRedSalesmanDetails: " + e.getMessage());
        }
    }
	/**
	 * Attendance report rows from fetchReports, stored through setMarketVisits.
	 */
	private List<AttendanceSummary> marketVisitList = new ArrayList<>();
	/**
	 * Attendance summary rows from fetchAttendanceSummary, stored through setRedSalesmanList.
	 */
	private List<AttendanceSummary> redSalesmanList = new ArrayList<>();

	/**
	 * Posts an encrypted body through sendCustomerOtp with PreferenceManager's token and user
	 * code, and passes the JsonObject reply's toString on; every callback carries a null tag.
	 */
	public void fetchAuthToken(String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().sendCustomerOtp(PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), aesRequestBody)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							// There is no try here and no null check, so the handler relies on a
							// reply with a body on 200.
							switch (response.code()) {
								case 200:
									String result = response.body().toString();
									callback.onResult(result, true, null);
									break;

								default:
									runReportHandler(DataSyncManager.this, response.code(), callback, null);
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							Log.d(getTag(), "onFailure: " + t.getMessage());
							callback.onResult("failed", false, null);
						}
					});
		} catch (Exception e) {
			Log.d(TAG, "Exp: " + e.getMessage());
			callback.onResult("failed", false, null);
		}
	}


	/**
	 * Downloads completed tasks with an encrypted body through postForString, where userCode and
	 * isFromDate fill the token and user slots and the URL-decoded isToDate is the path. The
	 * String reply is decompressed and parsed into TaskModel rows, which replace the list getTasks
	 * returns.
	 */
	public void getCompletedTasks(String userCode, String isFromDate, String[] reqKey, String[] reqValue, String isToDate, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().postForString(userCode, isFromDate, URLDecoder.decode(isToDate, "UTF-8"), aesRequestBody)
					.enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								if (response.code() == 200) {
									String responseMessage = response.body();
									List<TaskModel> completedTaskList = convertReportList(responseMessage, TaskModel.class);
									// accessTaskList reads completedTaskList before
									// setCompletedTasks on the next line, so this log prints the
									// list from the previous call.
									Log.d(getTag(), "getCompleteTask onResponse: " + accessTaskList(DataSyncManager.this));
									setCompletedTasks(completedTaskList);
									callback.onResult(responseMessage.toString(), true, null);
								} else {
									RequestType type = null;
									// type.TASK_MANAGEMENT_USER_LIST names a static enum constant
									// through a variable, which Java resolves from the declared
									// type; the null value is never dereferenced, so this passes
									// the constant itself.
									runReportHandler(DataSyncManager.this, response.code(), callback, type.TASK_MANAGEMENT_USER_LIST);
								}
							} catch (Exception e) {
								Log.d(getTag(), "Get Completed Task:" + e.getMessage());
								RequestType type = null;
								callback.onResult("Exp: ", false, type.GET_ALL_COMPLETED_TASK);
							}
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.GET_ALL_COMPLETED_TASK);
						}
					});
		} catch (Exception e) {
			Log.d(TAG, "Get Completed Task:" + e.getMessage());
			callback.onResult("Exp: ", false, RequestType.GET_ALL_COMPLETED_TASK);
		}
	}


	/**
	 * Requests the red salesman header list with an encrypted body through loadCompressedReport.
	 * The reply's compressed header field is converted into SalesDaysSummary rows in
	 * MasterDataCache only when that field is non-empty.
	 */
	public void callService(String userId, String fromDate, String toDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().loadCompressedReport(userId, SalesHelper.getInstance().getUserCode(), fromDate, toDate, aesRequestBody).enqueue(new Callback<ReportResponse>() {
				@Override
				public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									// bodyText is the toString of the parsed body object, not the
									// raw response text.
									String bodyText = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									// isEmpty is tested on the compressed text, not on the
									// converted list: a non-empty text that fails to convert still
									// stores an empty list and reports success.
									if (!report.getRedSalesmanHeaderList().isEmpty()) {
										mg.setRedSalesmanHeaderList(convertReportList(report.getRedSalesmanHeaderList(), SalesDaysSummary.class));
										callback.onResult(bodyText, true, RequestType.REPORT_RED_SALESMAN_HEADER);
									} else {
										// An empty header field reports failure with the body text
										// and leaves the cached list as it was.
										callback.onResult(bodyText, false, RequestType.REPORT_RED_SALESMAN_HEADER);
									}
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_RED_SALESMAN_HEADER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_RED_SALESMAN_HEADER);
						}
					}
				}

				@Override
				public void onFailure(Call<ReportResponse> call, Throwable t) {
					RequestType type = null;
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.SYNC_LOG);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanDayWiseTracker: " + e.getMessage());
		}
	}

	/**
	 * Downloads the screen access list with an encrypted body through fetchRedirect. The reply is
	 * decoded, parsed into ScreenConfig rows and stored through setScreenConfigs, so
	 * getScreenConfigs and getScreenAccessList return it; the decoded text is the success message,
	 * tagged SCREEN_CONFIGURATION.
	 */
	public void fetchScreenAccessList(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// The encrypted body object is logged here; what its toString shows depends on
			// RequestBody, not on the content.
			SalesHelper.getInstance().logVerbose(TAG, "getConfigurationDetails: Encript -- " + aesRequestBody);
			RetrofitClient.getInstance().getApiService().fetchRedirect(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									// The raw body is read once into rawBody. readStringFor
									// converts it before readList maps it to ScreenConfig.
									String rawBody = response.body().string();
									String responseMessage = readStringFor(DataSyncManager.this, rawBody);
									List<ScreenConfig> responseList = readList(DataSyncManager.this, responseMessage, ScreenConfig.class);
									setScreenConfigs(responseList);
									callback.onResult(responseMessage, true, RequestType.SCREEN_CONFIGURATION);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.SCREEN_CONFIGURATION);
									break;
							}


						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.SCREEN_CONFIGURATION);
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.SCREEN_CONFIGURATION);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getConfigurationDetails: " + e.getMessage(), e);
		}
	}

	/**
	 * Requests the distributor salesman tracker through fetchCompressedReportWithoutUser, which
	 * receives no SalesHelper user code. The reply's tracker field is converted into
	 * RouteVisitSummary rows in MasterDataCache, tagged REPORT_SALESMAN_TRACKER.
	 */
	public void getSalesmanDayWiseTracker(String plantCode, String userCode, String tranDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			// Sent without encryption
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RetrofitClient.getInstance().getApiService().fetchCompressedReportWithoutUser(plantCode, userCode, tranDate, requestBody).enqueue(new Callback<ReportResponse>() {
				@Override
				public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String bodyText = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
									callback.onResult(bodyText, true, RequestType.REPORT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(Call<ReportResponse> call, Throwable t) {
					// A transport failure is tagged REPORT_PENDING_ORDER, not
					// REPORT_SALESMAN_TRACKER.
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_PENDING_ORDER);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanDayWiseTracker: " + e.getMessage());
		}
	}

	/**
	 * Replaces completedTaskList, the list getTasks and accessTaskList read.
	 */
	public void setCompletedTasks(List<TaskModel> completedTaskList) {
		this.completedTaskList = completedTaskList;
	}

	/**
	 * Same tracker conversion as getSalesmanDayWiseTracker, but the body is encrypted and sent
	 * through syncCompressedReport with SalesHelper's user code. The whole report is logged at
	 * error level before conversion.
	 */
	public void getReportSalesmanTracker(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().syncCompressedReport(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new Callback<ReportResponse>() {
				@Override
				public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String bodyText = response.body().toString();
									ReportResponse report = response.body();
									Log.e(getTag(), "salesman: " + report.toString());
									MasterDataCache mg = MasterDataCache.getInstance();
									mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
									callback.onResult(bodyText, true, RequestType.REPORT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(Call<ReportResponse> call, Throwable t) {
					// A transport failure is tagged REPORT_PENDING_ORDER here too.
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, RequestType.REPORT_PENDING_ORDER);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanTracker: " + e.getMessage());
		}
	}

	/**
	 * Replaces channelList.
	 */
	public void setTimeSpentList(List<TimeSpent> timeSpentList) {
		this.channelList = timeSpentList;
	}

	/**
	 * Decompresses a reply field and parses it as a JSON array of modelClass objects. Any failure,
	 * a null field, text that does not decompress or is not an array, is logged at verbose level
	 * and gives an empty list, never null, so every cache setter fed by it receives a list.
	 */
	public <T> List<T> convertReportList(String elm, Class<T> modelClass) {
		List<T> list = new ArrayList<>();
		try {
			String jsonString = AppUtils.getInstance().decompress(elm);
			JSONArray jsonArray = new JSONArray(jsonString);
			list = AppUtils.getInstance().getListFromJson(jsonArray, modelClass);
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getConvertedReportList : " + modelClass + " : " + e);
		}
		return list;
	}

	/**
	 * Requests time-spent data with an encrypted body through requestCompressedReport; the reply's
	 * compressed time-spent field becomes TimeSpent rows in MasterDataCache, tagged
	 * REPORT_TIME_SPEND.
	 */
	public void getReportTimeSpend(String userID, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

			RetrofitClient.getInstance().getApiService().requestCompressedReport(userID, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new Callback<ReportResponse>() {
				@Override
				public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String bodyText = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									mg.setSalesmanTimeSpentModels(convertReportList(report.getTimeSpentVoList(), TimeSpent.class));
									callback.onResult(bodyText, true, RequestType.REPORT_TIME_SPEND);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_TIME_SPEND);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_TIME_SPEND);
						}
					}
				}

				@Override
				public void onFailure(Call<ReportResponse> call, Throwable t) {
					RequestType type = null;
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.REPORT_TIME_SPEND);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getReportTimespend: " + e.getMessage(), e);
		}
	}

	/**
	 * Replaces appUpdateInfo, the value getAppConfig returns.
	 */
	public void setReport(AppUpdateInfo report) {
		this.appUpdateInfo = report;
	}

	/**
	 * Decompresses a field and maps it onto one modelClass object. On any failure, or when the
	 * mapper yields null, the caller's modalObj is returned instead, so callers pass a fresh
	 * default object and never receive null. The cast to T is unchecked.
	 */
	public <T> T convertReportModel(String data, Class<T> modelClass, T modalObj) {
		Object object = null;
		try {
			String jsonString = AppUtils.getInstance().decompress(data);
			JSONObject jsonObject = new JSONObject(jsonString);
			object = AppUtils.getInstance().getObjectFromJson(jsonObject, modelClass);
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getConvertedReportModel : " + modalObj + " : " + e);
		}
		return object != null ? (T) object : modalObj;
	}


	// Wraps the JSON built from the key/value arrays as a JSON request body
	public RequestBody buildRequestBody2(String[] keys, String[] values) throws JSONException {
		JSONObject body;
		// The JSON is built by buildRequestBody, so the same length and null rules hold, and its
		// exceptions pass straight through to the caller.
		body = buildRequestBody(keys, values);
		SalesHelper.getInstance().logVerbose(TAG, "getRequestBody: " + body);
		// The body is sent as the JSON text with an "application/json; charset=utf-8" media type;
		// callers that encrypt wrap this body again.
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
	}

	/**
	 * The unbilled outlets are stored in the approvalUserList field.
	 */
	public void setUnbilledOutlets(List<ApprovalUser> unbilledOutletsList) {
		// Called from fetchAttendanceApprovals with the parsed ApprovalUser rows.
		this.approvalUserList = unbilledOutletsList;
	}

	/**
	 * Returns the live kpiItemList field, so callers see and change the same list.
	 */
	public List<KpiItem> getKpiReportList() {
		return kpiItemList;
	}

	/**
	 * Requests the retailer dashboard with an encrypted body through fetchMtdSummaries; a success
	 * puts the MtdSummary list into MasterDataCache's retailer dashboard list and reports its
	 * toString, tagged REPORT_RETAILER_DASHBOARD.
	 */
	public void getAllUnbilledOutlets(String userId, String fromDate, String toDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().fetchMtdSummaries(userId, SalesHelper.getInstance().getUserCode(), fromDate, toDate, aesRequestBody)
					.enqueue(new Callback<List<MtdSummary>>() {
						@Override
						public void onResponse(Call<List<MtdSummary>> call, Response<List<MtdSummary>> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											MasterDataCache mg = MasterDataCache.getInstance();
											mg.setRetailerDashboardList(response.body());
											String bodyText = response.body().toString();
											callback.onResult(bodyText, true, RequestType.REPORT_RETAILER_DASHBOARD);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_RETAILER_DASHBOARD);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.REPORT_RETAILER_DASHBOARD);
								}
							}
						}

						@Override
						public void onFailure(Call<List<MtdSummary>> call, Throwable t) {
							RequestType type = null;
							callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.REPORT_RETAILER_DASHBOARD);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getAllUnbilledOutlets: " + e.getMessage(), e);
		}
	}

	/**
	 * Replaces marketVisitList.
	 */
	public void setMarketVisits(List<AttendanceSummary> marketVisits) {
		this.marketVisitList = marketVisits;
	}

	/**
	 * Requests the custom KPI report with an encrypted body through fetchRedirect. The reply is
	 * decoded, parsed into KpiItem rows and stored through setCustomKpiModels, so getKpiReportList
	 * returns them; the decoded text is the success message, tagged CUSTOM_KPI_REPORT_CMP.
	 */
	public void getCustomKpiReport(String plantCode, String userCode, String tranDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().fetchRedirect(plantCode, SalesHelper.getInstance().getUserCode(), userCode, tranDate, aesRequestBody)
					.enqueue(new Callback<ResponseBody>() {
						@Override
						public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											String rawBody = response.body().string();
											String responseMessage = readStringFor(DataSyncManager.this, rawBody);
											List<KpiItem> responseList = readList(DataSyncManager.this, responseMessage, KpiItem.class);
											setCustomKpiModels(responseList);
											// The body was already read above, so this logs the
											// body object's toString, not the text.
											SalesHelper.getInstance().logDebug(getTag(), "onResponse: " + "responseMessage-- " + response.body().toString());
											callback.onResult(responseMessage, true, RequestType.CUSTOM_KPI_REPORT_CMP);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.CUSTOM_KPI_REPORT_CMP);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.CUSTOM_KPI_REPORT_CMP);
								}
							}
						}

						@Override
						public void onFailure(Call<ResponseBody> call, Throwable t) {
							RequestType type = null;
							callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.CUSTOM_KPI_REPORT_CMP);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportRedSalesmanDetails: " + e.getMessage());
		}
	}

	/**
	 * Downloads the salesman tracker list unencrypted through fetchCompanyReport, passing
	 * isFromDate, isToDate and userId as its first three arguments. The header argument picks the
	 * reply key: "DSR", in any case, reads "salesmanTrackerList", any other value
	 * "companyUserMarketVisitList".
	 */
	public void getSalesmanTrackerList(String header, String isFromDate, String isToDate, String userId, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			// Sent without encryption
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RetrofitClient.getInstance().getApiService().fetchCompanyReport(isFromDate, isToDate, userId, requestBody).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String rawBody = response.body().string();
									JSONObject jsonObject = new JSONObject(rawBody);
									String value = (header.equalsIgnoreCase("DSR")) ? jsonObject.getString("salesmanTrackerList") : jsonObject.getString("companyUserMarketVisitList");
									String responseMessage = readStringFor(DataSyncManager.this, value);
									Log.d(getTag(), " getSalesmanTrackerList onResponse: " + responseMessage);
									List<RouteVisitSummary> responseList = readList(DataSyncManager.this, responseMessage, RouteVisitSummary.class);
									// As in the other overload, decoded text equal to "[]" stores
									// a fresh empty list; the raw reply, not the decoded text, is
									// the success message.
									if (!responseMessage.equalsIgnoreCase("[]")) {
										setVisitList(responseList);
									} else {
										setVisitList(new ArrayList<>());
									}
									callback.onResult(rawBody, true, RequestType.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					RequestType type = null;
					// A transport failure is tagged FETCH_PJP_PLAN, not
					// FETCH_MARKET_VISIT_SALESMAN_TRACKER.
					callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.FETCH_PJP_PLAN);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
		}
	}

	/**
	 * Replaces redSalesmanList, the list getUploadList returns.
	 */
	public void setRedSalesmanList(List<AttendanceSummary> redSalesmanList) {
		this.redSalesmanList = redSalesmanList;
	}

	/**
	 * Requests the day-wise dashboard with an encrypted body through fetchDateBasedReport, passing
	 * the literal "datebased" as its fifth argument. The reply's tracker field is converted into
	 * RouteVisitSummary rows in MasterDataCache, tagged REPORT_SALESMAN_TRACKER; a transport
	 * failure is tagged REPORT_PENDING_ORDER.
	 */
	public void getDayWiseDayDashboard(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = buildRequestBody2(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().fetchDateBasedReport(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, "datebased", aesRequestBody)
					.enqueue(new Callback<ReportResponse>() {
						@Override
						public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											String bodyText = response.body().toString();
											ReportResponse report = response.body();
											Log.e(getTag(), "getDayWiseDayDashboard: " + report.toString());
											MasterDataCache mg = MasterDataCache.getInstance();
											mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
											callback.onResult(bodyText, true, RequestType.REPORT_SALESMAN_TRACKER);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
								}
							}
						}

						@Override
						public void onFailure(Call<ReportResponse> call, Throwable t) {
							RequestType type = null;
							callback.onResult(getAppContext().get().getString(R.string.unable_connect_server), false, type.REPORT_PENDING_ORDER);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getDayWiseDayDashboard: " + e.getMessage());
		}
	}

	/**
	 * Returns the live salesForceLevelList field, so callers see and change the same list.
	 */
	public List<SalesForceLevel> getSalesmanItems() {
		return salesForceLevelList;
	}
    /**
     * Written only by setOrdersAndCenters.
     */
    private List<SchemeModel> schemeModelList = new ArrayList<>();

    /**
     * Downloads the sales hierarchy with an encrypted body through fetchRedirect. The reply is
     * decoded, parsed into SalesForceLevel rows and stored through storeSalesHierarchy in
     * productList; the decoded text is the success message, tagged SALES_HIERARCHY_DATA.
     */
    public void downloadSalesHierarchyOffline(String companyCode, String salesmanCode, String schemeDate, String[] paramNames, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody2(paramNames, paramValues);
            SalesHelper.getInstance().logVerbose(TAG, "getSalesHierarchyDownloadOffline:1 started");
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchRedirect(companyCode, SalesHelper.getInstance().getUserCode(), salesmanCode, schemeDate, encryptedBody);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> config, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                SalesHelper.getInstance().logInfo(getTag(), " getConfigurationDetails onResponse: " + list);

                                // downloadSalesHierarchyForDsr stores into the same field, so
                                // whichever of the two succeeds last is kept.
                                DataSyncManager.storeSalesHierarchy(DataSyncManager.this, list);
                                callback.onResult(key, true, RequestType.SALES_HIERARCHY_DATA);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.SALES_HIERARCHY_DATA);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, RequestType.SALES_HIERARCHY_DATA);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String errorMsg = getAppContext().get().getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, RequestType.SALES_HIERARCHY_DATA);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOff: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces deliveryRecords, the list getUploadResponseList returns.
     */
    public void setDeliveryRecords(List<DeliveryRecord> list) {
        this.deliveryRecords = list;
    }

    /**
     * Downloads the delivery report bundle with an encrypted body through fetchNestedReport. A
     * success converts the banner and tracker question and answer fields, runs populateReportData
     * through applyReportResponse, then converts the KPI, stock ledger, form, custom KPI and
     * planogram fields, calling back tagged DELIVERY_BOY_REPORT_DOWNLOAD.
     */
    public void downloadReportOffline(String companyCode, String schemeId, String fromDate, String toDate, String distributorCode, String[] androidNames, String[] deviceInfoJsonArray, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody2(androidNames, deviceInfoJsonArray);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<ReportResponse> call = RetrofitClient.getInstance().getApiService().fetchNestedReport(companyCode, SalesHelper.getInstance().getUserCode(), schemeId, fromDate, toDate, distributorCode, encryptedBody);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String re = response.body().toString();
                                ReportResponse p = response.body();
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                masterDataCache.setBannerList(convertReportList(p.getBannerModelArrayList(), com.lantalio.productsfa.models.BannerImage.class));
                                // populateReportData converts the same tracker question and answer
                                // fields again from the same reply, so the values it stores a
                                // moment later are the ones kept.
                                masterDataCache.setTrackerQuestionModelList(convertReportList(p.getTrackerQuestionModelArrayList(), com.lantalio.productsfa.models.ActivityItem.class));
                                masterDataCache.setTrackerAnswerModelList(convertReportList(p.getTrackerAnswerModelArrayList(), com.lantalio.productsfa.models.ActivityInfo.class));
                                DataSyncManager.applyReportResponse(DataSyncManager.this, p, masterDataCache);
                                masterDataCache.setKpIsModel(convertReportModel(p.getKpIsModelArrayList(), KpIs.class, new KpIs()));
                                masterDataCache.setStockLedgerReportList(convertReportList(p.getStockLedgerList(), StockReport.class));
                                masterDataCache.setFormModelArrayList(convertReportList(p.getFormModelArrayList(), FormModel.class));
                                masterDataCache.setCustomKpIsModelArrayList(convertReportList(p.getCustomKpIsModelArrayList(), KpiItem.class));
                                masterDataCache.setPlanogramList(convertReportList(p.getPlanogramImageLsit(), com.lantalio.productsfa.models.PlanogramFile.class));
                                callback.onResult(re, true, RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                                SalesHelper.getInstance().logVerbose(getTag(), "responce 1: " + re + " : " + response.code());
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse> call, Throwable t) {
                    String errorMsg = getAppContext().get().getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here.
            SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads the DSR sales hierarchy through findAllCompressed with no request body at all. The
     * decoded reply is parsed into SalesForceLevel rows and stored through storeSalesHierarchy,
     * the same field downloadSalesHierarchyOffline fills.
     */
    public void downloadSalesHierarchyForDsr(String companyCode, String salesmanCode, String schemeDate, final ResultCallback callback) {
        try {
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().findAllCompressed(companyCode, SalesHelper.getInstance().getUserCode(), salesmanCode, schemeDate);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                SalesHelper.getInstance().logInfo(getTag(), " getSalesHierarchyDownloadOfflineForDSR: " + key);
                                DataSyncManager.storeSalesHierarchy(DataSyncManager.this, list);
                                callback.onResult(key, true, RequestType.SALES_HIERARCHY_DATA);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.SALES_HIERARCHY_DATA);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, RequestType.SALES_HIERARCHY_DATA);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String errorMsg = getAppContext().get().getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, RequestType.SALES_HIERARCHY_DATA);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOfflineForDSR: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces the kpiItemList field with the given reference, not a field named after custom KPIs.
     */
    public void setCustomKpiModels(List<KpiItem> list) {
        this.kpiItemList = list;
    }

    /**
     * Runs the delivery day-start download: an encrypted body goes through fetchMasterData and the
     * MasterDataResponse flags decide the day-start result reported to the StatusCallback. Only a
     * reply that passes every flag check fills MasterDataCache, resets the day start and reports
     * DELIVERY_DOWNLOAD_SUCCESS; the other outcomes report status true with a mismatch result and
     * leave the cache untouched.
     */
    public void downloadDeliveryData(String fromDate, String schemeId, String userCode, String distributorCode, String[] androidNames, String[] deviceInfoJsonArray, final StatusCallback callback, final boolean forceResetAll, final Activity activity, final ProductDbHelper dbHelper) {
        try {
            RequestBody plainBody = buildRequestBody2(androidNames, deviceInfoJsonArray);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<MasterDataResponse> call = RetrofitClient.getInstance().getApiService().fetchMasterData(fromDate, SalesHelper.getInstance().getUserCode(), schemeId, userCode, distributorCode, encryptedBody);
            call.enqueue(new Callback<MasterDataResponse>() {
                @Override
                public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                    try {
                        if (response != null && response.code() == 200) {
                            String result = response.body().toString();
                            MasterDataResponse resp = response.body();
                            // The server flags are checked in order; only a fully valid response fills the cache
                            if (!resp.isSystemDateAuthFlag()) {
                                // First failing flag wins: a reply whose system-date flag is false
                                // reports SERVER_DATE_MISMATCH even when its version flag is also
                                // set.
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.SERVER_DATE_MISMATCH);
                            } else if (resp.isVersionMismatchFlag()) {
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.SERVER_VERSION_MISMATCH);
                            } else if (!resp.isAuthFlag()) {
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.USER_ACTIVE);
                            } else if (SalesHelper.getInstance().saveNewAppInfo(activity, resp.getNewAppDownloadURL(), resp.getNewAppVersion())) {
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.NEW_APK_AVAILABLE);
                            } else if (!resp.isCoverageExists()) {
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.NO_COVERAGE_EXISTS);
                            } else {
                                // From here on each list is converted on its own;
                                // convertReportList gives an empty list for a field that cannot be
                                // read, so a bad field empties only its own cache entry.
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                masterDataCache.setDeliveryHeaderList(convertReportList(resp.getDeliveryHeaderDetailsList(), com.lantalio.productsfa.models.DeliveryOrder.class));
                                masterDataCache.setUomMasterEntityList(convertReportList(resp.getUomMasterList(), UomItem.class));
                                masterDataCache.setEnrolmentModelList(convertReportList(resp.getEnrolmentTargetList(), com.lantalio.productsfa.models.SalesTarget.class));
                                masterDataCache.setVanSalesStockLoadingList(convertReportList(resp.getStockLoadingList(), SkuItem.class));
                                masterDataCache.setUomVansalesMasterList(convertReportList(resp.getProductUOMDumpList(), UomConversion.class));
                                masterDataCache.setVanSalesProductsList(convertReportList(resp.getProductDumpList(), SkuItem.class));
                                masterDataCache.setUomMasterList(convertReportList(resp.getProductUOMList(), UomConversion.class));
                                masterDataCache.setProductsList(convertReportList(resp.getProductList(), SkuItem.class));
                                masterDataCache.setSalesmanKycEntityVOList(convertReportList(resp.getSalesmanKycEntityList(), com.lantalio.productsfa.models.SalesmanProfile.class));
                                masterDataCache.setRetailerList(convertReportList(resp.getRetailerList(), com.lantalio.productsfa.models.CustomerRecord.class));
                                masterDataCache.setRouteList(convertReportList(resp.getRouteList(), com.lantalio.productsfa.models.CustomerRecord.class));
                                masterDataCache.setRetailerCategoryList(convertReportList(resp.getRetailerClassList(), RetailerCategory.class));
                                masterDataCache.setConfigMasterList(convertReportList(resp.getConfigurationList(), ConfigMaster.class));
                                masterDataCache.setLeaveReasonsList(convertReportList(resp.getLeaveReasonList(), com.lantalio.productsfa.models.ReasonItem.class));
                                masterDataCache.setFeedbackReasonsList(convertReportList(resp.getFeedBackMasterList(), ReasonEntry.class));
                                masterDataCache.setReasonsList(convertReportList(resp.getReasonsList(), com.lantalio.productsfa.models.ReasonItem.class));
                                masterDataCache.setBankNamesList(convertReportList(resp.getBankList(), com.lantalio.productsfa.models.BankName.class));
                                masterDataCache.setFocusBrandProductList(convertReportList(resp.getFocusBrandProductList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setFocusBrandRetailerList(convertReportList(resp.getFocusBrandRetailerList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setMustSellSKUProductList(convertReportList(resp.getMustSellSKUProductList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setMustSellSKURetailerList(convertReportList(resp.getMustSellSKURetailerList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setMustSellBillingStatusList(convertReportList(resp.getMustSellProductBillingStatusList(), com.lantalio.productsfa.models.ProductBilledStatus.class));
                                masterDataCache.setPendingBillList(convertReportList(resp.getPendingBillsList(), OutstandingInvoice.class));
                                masterDataCache.setSurveyList(convertReportList(resp.getSurveyList(), SurveyAnswer.class));
                                masterDataCache.setSurveyAnsweredList(convertReportList(resp.getSurveyAnsweredList(), SurveyAnswer.class));
                                masterDataCache.setGstStateMasterList(convertReportList(resp.getGstStateMasterList(), GstStateRecord.class));
                                masterDataCache.setTaxModelArrayList(convertReportList(resp.getTaxStructureList(), TaxDetail.class));
                                masterDataCache.setSchemeDefinitionList(convertReportList(resp.getSchemeDefinitionList(), SchemeModel.class));
                                masterDataCache.setSchemeRetailerCategoryList(convertReportList(resp.getSchemeRetailerCategoryList(), SchemeModel.class));
                                masterDataCache.setSchemeCustomerList(convertReportList(resp.getSchemeCustomerList(), SchemeModel.class));
                                masterDataCache.setSchemeSlabList(convertReportList(resp.getSchemeSlabList(), SchemeModel.class));
                                masterDataCache.setSchemeSlabProductList(convertReportList(resp.getSchemeSlabProductList(), SchemeModel.class));
                                masterDataCache.setSchemeCombiProductsList(convertReportList(resp.getSchemeCombiProductList(), SchemeModel.class));
                                masterDataCache.setAttributeMasterList(convertReportList(resp.getAttributeMasterList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setAttributeValuesList(convertReportList(resp.getAttributeValuesList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setOtherAttributeValuesList(convertReportList(resp.getOtherAttributeValuesList(), com.lantalio.productsfa.models.AttributeItem.class));
                                masterDataCache.setMessagesList(convertReportList(resp.getBroadCastingList(), com.lantalio.productsfa.models.BroadcastMessage.class));
                                masterDataCache.setPurchaseReceiptDetails(convertReportList(resp.getPurchaseInvoiceList(), com.lantalio.productsfa.models.OrderProduct.class));
                                masterDataCache.setOpeningStockMaster(convertReportList(resp.getOpeningStockProductList(), SkuItem.class));
                                masterDataCache.setSuggestOrderList(convertReportList(resp.getSuggestedOrderList(), SkuItem.class));
                                masterDataCache.setSosMasterList(convertReportList(resp.getStockSOSMasterList(), SkuItem.class));
                                masterDataCache.setShelfTypeModelList(convertReportList(resp.getShelfMasterList(), ShelfTypeModel.class));
                                masterDataCache.setAttCalendarModelList(convertReportList(resp.getDsrCalanderList(), com.lantalio.productsfa.models.SalesmanCoverage.class));
                                masterDataCache.setSchemeMappedProductList(convertReportList(resp.getSchemeProdList(), SchemeModel.class));
                                masterDataCache.setTop10SKUList(convertReportList(resp.getTopSkuList(), com.lantalio.productsfa.models.StateProduct.class));
                                masterDataCache.setMustVisitOutletList(convertReportList(resp.getMustVisitOutletList(), com.lantalio.productsfa.models.CustomerRecord.class));
                                masterDataCache.setDisplaySettingsModelList(convertReportList(resp.getDisplaySettingList(), com.lantalio.productsfa.models.DisplayItem.class));
                                masterDataCache.setSalesmanWiseDisplaySettingsModelList(convertReportList(resp.getSalesmanWiseDisplaySettingList(), com.lantalio.productsfa.models.MonthDisplayItem.class));
                                masterDataCache.setSalesmanWiseMonthSettingsModelList(convertReportList(resp.getSalesmanWiseMonthSettingList(), com.lantalio.productsfa.models.MonthDisplayItem.class));
                                masterDataCache.setSalesmanWiseDaySettingsModelList(convertReportList(resp.getSalesmanWiseDaySettingList(), com.lantalio.productsfa.models.MonthDisplayItem.class));
                                masterDataCache.setRouteWiseDisplaySettingModelList(convertReportList(resp.getRouteWiseDisplaySettingList(), com.lantalio.productsfa.models.MonthModel.class));
                                masterDataCache.setProductBrochureModelList(convertReportList(resp.getProductBrochureList(), com.lantalio.productsfa.models.ProductDetails.class));
                                masterDataCache.setCustomerTargetList(convertReportList(resp.getCustomerTargetList(), com.lantalio.productsfa.models.MonthlyTarget.class));
                                masterDataCache.setEdgeBadgesModelList(convertReportList(resp.getEdgeBadgesList(), BadgeStatus.class));
                                masterDataCache.setEdgeRankModelList(convertReportList(resp.getEdgeRankList(), BadgeRecord.class));
                                masterDataCache.setEdgeSlabSettingsModelList(convertReportList(resp.getEdgeSlabSettingList(), com.lantalio.productsfa.models.SlabPayout.class));
                                masterDataCache.setEdgeCalculationRulesList(convertReportList(resp.getEdgeCalculationRulesList(), EdgeCalculationRule.class));
                                masterDataCache.setEdgeStarEarned(convertReportList(resp.getStarEarnedList(), EdgeStarRecord.class));
                                masterDataCache.setBannerList(convertReportList(resp.getBannerImageTemplateList(), com.lantalio.productsfa.models.BannerImage.class));
                                masterDataCache.setOtpNotVerifiedOrderCountList(convertReportList(resp.getOutletVisitVerificationList(), com.lantalio.productsfa.models.SalesVisitSummary.class));
                                masterDataCache.setVisibilityModel(convertReportList(resp.getVisibilityMasterList(), Visibility.class));
                                masterDataCache.setSalesManDeliveryBoyMappingModelList(convertReportList(resp.getSalesmanDeliveryBoyMappingEntityList(), SalesmanDeliveryBoyMapping.class));
                                // The product field is converted a second time here and turned
                                // into HierarchyItem paths with reversed segments by toModelList,
                                // for the product filter list.
                                masterDataCache.setProFilterModelList(DataSyncManager.toModelList(DataSyncManager.this, convertReportList(resp.getProductList(), SkuItem.class)));
                                // Retailer visits are built from the retailer list set above, so
                                // this must stay after the cache fill.
                                SalesHelper.getInstance().buildRetailerVisits(masterDataCache.getRetailerList(), masterDataCache);
                                // The day start is reset and its date refreshed only after the
                                // cache is filled, and the success callback comes after both.
                                SalesHelper.getInstance().resetDayStart(activity, dbHelper, forceResetAll);
                                SalesHelper.getInstance().refreshDayStartDate(dbHelper, PreferenceManager.getPreferences(activity), true);
                                callback.onDeliveryResult(result, true, RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DELIVERY_DOWNLOAD_SUCCESS);
                                SalesHelper.getInstance().logVerbose(getTag(), "responce 1: " + result + " : " + response.code());
                            }
                        } else if (response != null) {
                            // A null reply matches neither branch, so it produces no callback.
                            DataSyncManager.runStatusHandler(DataSyncManager.this, response.code(), callback, RequestType.DELIVERY_DOWNLOAD);
                        }
                    } catch (Exception e) {
                        callback.onDeliveryResult(e.getMessage(), false, RequestType.DELIVERY_DOWNLOAD, null);
                    }
                }

                @Override
                public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                    String errorMsg = getAppContext().get().getString(R.string.unable_connect_server);
                    callback.onDeliveryResult(errorMsg, false, RequestType.DELIVERY_DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }


    /**
     * Downloads sales hierarchy values with an encrypted body through fetchRedirect. The decoded
     * reply is parsed into SalesForceLevel rows and stored through storeSalesHierarchyValues in
     * moduleList; the decoded text is the success message, tagged SALES_HIERARCHY_VALUE.
     */
    public void downloadSalesHierarchyValue(String companyCode, String userCode, String schemeDate, String[] paramNames, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody2(paramNames, paramValues);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            Call<ResponseBody> call = RetrofitClient.getInstance().getApiService().fetchRedirect(companyCode, SalesHelper.getInstance().getUserCode(), userCode, schemeDate, encryptedBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                DataSyncManager.storeSalesHierarchyValues(DataSyncManager.this, list);
                                callback.onResult(key, true, RequestType.SALES_HIERARCHY_VALUE);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, RequestType.SALES_HIERARCHY_VALUE);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, RequestType.SALES_HIERARCHY_VALUE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String errorMsg = getAppContext().get().getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, RequestType.SALES_HIERARCHY_VALUE);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOff: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces allowanceMasters, the list getAllowanceMasters returns.
     */
    public void setAllowanceMasters(List<StoreVisit> allowanceMasters) {
        this.allowanceMasters = allowanceMasters;
    }
    private List<AttendanceSummary> edgeList = new ArrayList<>();
    private List<AttendanceApproval> attendanceApprovalList = new ArrayList<>();
    private List<AttendanceRecord> dataRecordList = new ArrayList<>();

    /**
     * Replaces expenseRecordList; getAllowanceList reads expenseList instead.
     */
    public void setAllowanceList(List<ExpenseRecord> allowances) {
        expenseRecordList = allowances;
    }

    /**
     * Returns assetIssueList, not salesForceLevelList.
     */
    public List<com.lantalio.productsfa.models.SalesForceLevel> getDistrItems() {
        return assetIssueList;
    }

    /**
     * Requests distributor month trends with an encrypted body through fetchAttributes and reports
     * the AttributeItem list's toString, tagged REPORT_DISTR_MONTH_TRENDS. Non-200 codes call
     * handleHttpErrorCallback directly rather than through runReportHandler, with the same result.
     */
    public void downloadMonthSalesReport(String device, String username, String password,
                                     String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);
            RequestBody encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .fetchAttributes(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new Callback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(Call<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               Response<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        // The parsed list is stored before the callback runs, so a
                                        // callback can read it back from MasterDataCache.
                                        MasterDataCache.getInstance().setDistrMonthTrends(response.body());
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
                        public void onFailure(Call<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_DISTR_MONTH_TRENDS);
                        }
                    });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDistrMonthTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces extras with the caller's map itself, so later changes to that map show through
     * getExtras.
     */
    public void setParams(Map<String, Object> params) {
        extras = params;
    }

    /**
     * Returns salesmanList, which no method here assigns.
     */
    public List<SalesmanRecord> getSalesmanList() {
        return salesmanList;
    }

    /**
     * Same flow as downloadMonthSalesReport, but the list goes to MasterDataCache's distributor
     * service level, tagged REPORT_DISTR_SERVICE_LEVEL.
     */
    public void loadDistrServiceLevel(String device, String username, String password,
                                      String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);
            RequestBody encryptedPayload =
                    encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .fetchAttributes(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new Callback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(Call<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               Response<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        MasterDataCache.getInstance().setDistrServiceLevel(response.body());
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
                        public void onFailure(Call<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_DISTR_SERVICE_LEVEL);
                        }
                    });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDistrServiceLevel: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads a company user's market visits with an encrypted body through fetchRedirect and
     * passes the reply text on, tagged CMP_USER_DOWNLOAD_MARKET_VISIT; nothing is stored.
     */
    public void loadDownloadCmpUserMarketVisited(String device, String username, String password,
                                                 String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);
            RequestBody encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService().fetchRedirect(device, SalesHelper.getInstance().getUserCode(),
                    username, password, encryptedPayload).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        String content = response.body().string();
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
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, CMP_USER_DOWNLOAD_MARKET_VISIT);
                        }
                    });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDownloadCmpUserMarketVisited: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as downloadMonthSalesReport, storing the list as distributor year trends and
     * tagging results REPORT_YEAR_MONTH_TRENDS.
     */
    public void downloadYearSalesReport(String device, String username, String password,
                                    String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);
            RequestBody encryptedPayload = encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .fetchAttributes(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new Callback<List<com.lantalio.productsfa.models.AttributeItem>>() {
                        @Override
                        public void onResponse(Call<List<com.lantalio.productsfa.models.AttributeItem>> call,
                                               Response<List<com.lantalio.productsfa.models.AttributeItem>> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        MasterDataCache.getInstance().setDistrYearTrends(response.body());
                                        String content = response.body().toString();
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
                        public void onFailure(Call<List<com.lantalio.productsfa.models.AttributeItem>> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, REPORT_YEAR_MONTH_TRENDS);
                        }

                    });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDistrYearTrends: " + e.getMessage(), e);
        }
    }

    /**
     * Downloads sales return data with an unencrypted body through fetchInvoice, passing the
     * caller's username and password directly. A success stores the InvoiceResponse through
     * setLocationTracker, so getSalesReturn returns it, and reports its message, tagged
     * DOWNLOAD_SALES_RETURN.
     */
    public void loadPendingOrderReport(String device, String username, String password,
                                       String[] payload, String[] values, ResultCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);

            RetrofitClient.getInstance().getApiService().fetchInvoice(device, username, password, requestPayload).
                    enqueue(new Callback<InvoiceResponse>() {
                        @Override
                        public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                            try {
                                if (response.code() == 200) {
                                    InvoiceResponse invoiceResponse = response.body();
                                    setLocationTracker(invoiceResponse);
                                    // The reply is stored before getMsg runs, so a null body is
                                    // stored and then reported as a failure by the catch.
                                    callback.onResult(invoiceResponse.getMsg(), true, DOWNLOAD_SALES_RETURN);
                                } else {
                                    handleHttpErrorCallback(response.code(), callback, DOWNLOAD_SALES_RETURN);
                                }
                            } catch (Exception e) {
                                callback.onResult(e.getMessage(), false, DOWNLOAD_SALES_RETURN);
                            }
                        }

                        @Override
                        public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                            callback.onResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, DOWNLOAD_SALES_RETURN);
                        }
                    });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getPendingOrderReport: " + e.getMessage(), e);
        }
    }

    /**
     * Returns locationTracker, the InvoiceResponse loadPendingOrderReport stores.
     */
    public InvoiceResponse getSalesReturn() {
        return locationTracker;
    }

    /**
     * Returns reportData, the same field getMonthSalesTrends and getDownloadData return.
     */
    public com.lantalio.productsfa.models.DownloadData getReportData() {
        return reportData;
    }

    /**
     * Downloads master data with an encrypted body through fetchRedirect and passes the reply text
     * to the StatusCallback with DAY_START_DONE, tagged DOWNLOAD; nothing is parsed or stored
     * here.
     */
    public void downloadMaster(String device, String username, String password,
                             final String[] payload, final String[] values, final StatusCallback callback) {
        try {
            RequestBody requestPayload = buildRequestBody2(payload, values);
            RequestBody encryptedPayload =
                    encryptor.encrypt(requestPayload, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

            RetrofitClient.getInstance().getApiService()
                    .fetchRedirect(device, SalesHelper.getInstance().getUserCode(), username, password, encryptedPayload).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null) {
                                try {
                                    if (response.code() == 200) {
                                        String content = response.body().string();
                                        callback.onDeliveryResult(content, true, DOWNLOAD, DayStartLoader.DayStartResult.DAY_START_DONE);
                                    } else {
                                        // Calls handleHttpError directly, so 401 and 410 again end
                                        // in the login redirect with no callback.
                                        handleHttpError(response.code(), callback, DOWNLOAD);
                                    }
                                } catch (Exception e) {
                                    callback.onDeliveryResult(e.getMessage(), false, DOWNLOAD, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.onDeliveryResult(contextRef.get().getString(R.string.unable_connect_server),
                                    false, DOWNLOAD, null);
                        }
                    });
        } catch (JSONException e) {
            // Only JSONException is caught here.
            SalesHelper.getInstance().logException(TAG, "getDownload: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces alertItemList.
     */
    public void setAlertList(List<MarketVisitStatus> list) {
        alertItemList = list;
    }

    /**
     * Returns the StoreVisit rows fetchAllowanceMasters stored.
     */
    public List<StoreVisit> getAllowanceMasters() {
        return allowanceMasters;
    }

    /**
     * Returns profile, which stays null until getSalesmanYearTrends first succeeds.
     */
    public com.lantalio.productsfa.models.OfflineDataHolder getYearSalesTrends() {
        return profile;
    }

    /**
     * Writes the same field as setPjpPlanList, which getFetchPjpPlans calls.
     */
    public void setMarketPlans(List<PjpApprovalStatus> plans) {
        marketPlans = plans;
    }

    /**
     * Replaces both lists with the caller's references; getAttendanceRecords then returns the
     * orders list.
     */
    public void setOrdersAndCenters(List<com.lantalio.productsfa.models.OrderProduct> orders, List<SchemeModel> schemes) {
        orderProductList = orders;
        schemeModelList = schemes;
    }

    /**
     * Market visits from getFetchPjpPlan, stored through setMarketVisitList.
     */
    private List<com.lantalio.productsfa.models.MarketVisit> marketVisits = new ArrayList<>();

    /**
     * Both context accessors return the same static weak reference; its get() is null before init
     * or after the context is collected.
     */
    private static WeakReference<Context> getAppContext() {
        return contextRef;
    }

    private static WeakReference<Context> getContextReference() {
        return contextRef;
    }

    /**
     * getTag and getLogTag both return TAG.
     */
    private static String getTag() {
        return TAG;
    }

    private static String getLogTag() {
        return TAG;
    }

    /**
     * runReportHandler and the three runners below only forward to the matching handleHttpError
     * method on the given manager.
     */
    private static void runReportHandler(DataSyncManager manager, int code, ResultCallback callback, RequestType requestType) {
        manager.handleHttpErrorCallback(code, callback, requestType);
    }

    private static void runStatusHandler(DataSyncManager manager, int code, StatusCallback callback, RequestType requestType) {
        manager.handleHttpError(code, callback, requestType);
    }

    private static void runStatusReportHandler(DataSyncManager manager, int code, StatusCallback callback, RequestType requestType) {
        manager.handleHttpError(code, callback, requestType);
    }

    private static void runDownloadHandler(DataSyncManager manager, int code, ResponseBody body, DownloadCallback callback, RequestType requestType) {
        manager.handleHttpErrorWithData(code, body, callback, requestType);
    }

    /**
     * readStringFor and prepareVisitJson both forward to decodeResponse.
     */
    private static String readStringFor(DataSyncManager manager, String encoded) {
        return manager.decodeResponse(encoded);
    }

    private static String prepareVisitJson(DataSyncManager manager, String encoded) {
        return manager.decodeResponse(encoded);
    }

    /**
     * readList and parseList both forward to getConvertedList, so they return an empty list on bad
     * text, never null.
     */
    private static <T> List<T> readList(DataSyncManager manager, String json, Class<T> type) {
        return manager.getConvertedList(json, type);
    }

    private static <T> List<T> parseList(DataSyncManager manager, String json, Class<T> type) {
        return manager.getConvertedList(json, type);
    }

    /**
     * Stores into productList, through setAssetList.
     */
    private static void storeSalesHierarchy(DataSyncManager manager, List<SalesForceLevel> levels) {
        manager.setAssetList(levels);
    }

    /**
     * Stores into moduleList, through setChannelList.
     */
    private static void storeSalesHierarchyValues(DataSyncManager manager, List<SalesForceLevel> values) {
        manager.setChannelList(values);
    }

    /**
     * Forwards to toPathModels, which keeps the items built before the first product that fails.
     */
    private static List<HierarchyItem> toModelList(DataSyncManager manager, List<SkuItem> products) {
        return manager.toPathModels(products);
    }

    /**
     * Writes leaveList directly, the list getOutstandingBills returns.
     */
    private static void storeOutstandingBills(DataSyncManager manager, List<ConfigRecord> bills) {
        manager.leaveList = bills;
    }

    /**
     * Writes outstandingBills directly, the list getAgingReports returns.
     */
    private static void storeAgingReports(DataSyncManager manager, List<OutstandingInvoice> bills) {
        manager.outstandingBills = bills;
    }

    /**
     * applyReportDownload and applyReportResponse both forward to populateReportData.
     */
    private static void applyReportDownload(DataSyncManager manager, ReportResponse report, MasterDataCache cache) {
        manager.populateReportData(report, cache);
    }

    private static void applyReportResponse(DataSyncManager manager, ReportResponse report, MasterDataCache cache) {
        manager.populateReportData(report, cache);
    }

    /**
     * Replaces taskModelList, the list getChannelList returns.
     */
    private void setTaskModelList(List<TaskModel> tasks) {
        this.taskModelList = tasks;
    }

    /**
     * Replaces marketPlans, the list getMarketPlans returns.
     */
    private void setPjpPlanList(List<PjpApprovalStatus> plans) {
        this.marketPlans = plans;
    }

    /**
     * Replaces alertList, the list getMarketVisitStatus returns.
     */
    private void setMarketVisitStatusList(List<MarketVisitStatus> statuses) {
        this.alertList = statuses;
    }

    /**
     * Writes fieldWorkList, the list getPrimaryTrendList returns.
     */
    private static void applyPjpApprovalList(DataSyncManager manager, List<PjpApprovalStatus> plans) {
        manager.fieldWorkList = plans;
    }

    /**
     * Writes brochureProducts, the list getSecondaryTrendList returns.
     */
    private static void applyPjpReportList(DataSyncManager manager, List<PjpApprovalStatus> plans) {
        manager.brochureProducts = plans;
    }

    /**
     * Stores through setBills into bills, the list getBills returns.
     */
    private static void cachePendingOrders(DataSyncManager manager, List<BillReportRecord> orders) {
        manager.setBills(orders);
    }

    /**
     * Writes billedOutletList, the list getBilledOutletList returns.
     */
    private static void cacheBilledOutlets(DataSyncManager manager, List<PjpRecord> outlets) {
        manager.billedOutletList = outlets;
    }

    /**
     * Writes billedOutletSnapshot, the list getUnbilledOutlets returns.
     */
    private static void storeUnbilledOutlets(DataSyncManager manager, List<PjpRecord> outlets) {
        manager.billedOutletSnapshot = outlets;
    }

    /**
     * Returns completedTaskList as it stands at the moment of the call.
     */
    private static List<TaskModel> accessTaskList(DataSyncManager manager) {
        return manager.completedTaskList;
    }

    /**
     * Forwards uploadData's reply to onAttendanceUpdateResponse, which passes on the server
     * message.
     */
    private static void handleAttendanceResponse(DataSyncManager manager, JsonArray response, ResultCallback callback) {
        manager.onAttendanceUpdateResponse(response, callback);
    }

    /**
     * This static overload takes the manager first, so it does not call itself; it forwards to the
     * private instance handleAttendanceUpdate, which reports "Success".
     */
    private static void handleAttendanceUpdate(DataSyncManager manager, JsonArray response, ResultCallback callback) {
        manager.handleAttendanceUpdate(response, callback);
    }

    /**
     * Forwards getChannelPerformance's emitted reply to onChannelPerformanceResponse.
     */
    private void handleChannelPerformanceResponse(ResultCallback callback, Response response) {
        onChannelPerformanceResponse(callback, response);
    }

    /**
     * Forwards getChannelPerformance's error to onChannelPerformanceFailure, which ignores the
     * throwable.
     */
    private void handleChannelPerformanceError(ResultCallback callback, Throwable t) {
        onChannelPerformanceFailure(callback, t);
    }

    /**
     * Replaces expenseList, the list getAllowanceList returns.
     */
    private void setCompanyUserExpenseList(List<ExpenseRecord> expenses) {
        this.expenseList = expenses;
    }

    /**
     * Replaces marketVisits.
     */
    private void setMarketVisitList(List<com.lantalio.productsfa.models.MarketVisit> visits) {
        this.marketVisits = visits;
    }

    /**
     * Replaces attendanceDetails.
     */
    private void setAttendanceDetails(List<AttendanceRecord> details) {
        this.attendanceDetails = details;
    }

    /**
     * Sends the OTP check of the login screen; same request as validateOtp.
     */
    public void verifyOtp(String authToken, String redirect, String path, String[] keys, String[] values, ResultCallback callback) {
        // The arguments keep their order: authToken, redirect and path become validateOtp's
        // authCode, requestCode and reportCode.
        validateOtp(authToken, redirect, path, keys, values, callback);
    }

    /**
     * Sends a customer OTP check; same request as validateOtp.
     */
    public void requestOtpValidation(String authToken, String redirect, String path, String[] keys, String[] values, ResultCallback callback) {
        // Same argument mapping as verifyOtp, so both store the reply through setSettings.
        validateOtp(authToken, redirect, path, keys, values, callback);
    }

    /**
     * Uploads the sales-return invoice headers; same request as uploadSalesReturnHeader.
     */
    public void uploadSalesReturn(String authToken, String userCode, String path, String json, ResultCallback callback) {
        // authToken becomes accessCode and path becomes reportCode; the reply is stored in
        // userList as in uploadSalesReturnHeader.
        uploadSalesReturnHeader(authToken, userCode, path, json, callback);
    }

    /**
     * Uploads the sync log; same request as uploadSyncLog.
     */
    public void saveSyncLog(String authToken, String redirect, String path, String json, ResultCallback callback) {
        // authToken, redirect and path become uploadSyncLog's nm, authCode and userCode; only nm
        // and authCode reach fetchRedirect, together with SalesHelper's user code.
        uploadSyncLog(authToken, redirect, path, json, callback);
    }

    /**
     * Requests a gamification report; same request as fetchGameLevelRanking.
     */
    public Observable<Response<ResponseBody>> request(String authToken, String group, String path, String[] keys, String[] values) {
        // authToken, group and path become apiSubId, userCode and prevDateStr; the Observable is
        // returned unsubscribed, so nothing is sent until the caller subscribes.
        return fetchGameLevelRanking(authToken, group, path, keys, values);
    }

    /**
     * Downloads the distributor user's holiday calendar; same request as uploadAttendance.
     */
    public void getDistrHolidays(String[] keys, String[] values, ResultCallback callback) {
        // The holiday text reaches the callback tagged ATTENDANCE_HOLIDAY_DIST; nothing is stored.
        uploadAttendance(keys, values, callback);
    }

    /**
     * Downloads the company user's holiday calendar; same request as uploadAttendanceForCmpUser.
     */
    public void getCmpHolidays(String[] keys, String[] values, ResultCallback callback) {
        // The holiday text reaches the callback tagged ATTENDANCE_HOLIDAY_CMP; nothing is stored.
        uploadAttendanceForCmpUser(keys, values, callback);
    }

    /**
     * Downloads the year sales trends; same request as getSalesmanYearTrends.
     */
    public void fetchYearSalesTrends(String authToken, String path, String mode, String[] keys, String[] values, ResultCallback callback) {
        // authToken, path and mode become companyCode, distributorCode and period, and the results
        // carry REPORT_MONTH_TRENDS like getSalesmanYearTrends itself.
        getSalesmanYearTrends(authToken, path, mode, keys, values, callback);
    }

    /**
     * Downloads the month sales trends; same request as getSalesmanMonthTrends.
     */
    public void fetchMonthSalesTrends(String authToken, String path, String mode, String[] keys, String[] values, ResultCallback callback) {
        // authToken, path and mode become companyCode, distributorCode and period; a success
        // stores the data that getMonthSalesTrends returns.
        getSalesmanMonthTrends(authToken, path, mode, keys, values, callback);
    }

    /**
     * The month sales trends of the last getSalesmanMonthTrends call.
     */
    public DownloadData getMonthSalesTrends() {
        // Returns the field itself; it is null only if a 200 reply came with a null body.
        return reportData;
    }

    /**
     * The month sales trends of the last getSalesmanMonthTrends call.
     */
    public DownloadData getDownloadData() {
        // Same field as getMonthSalesTrends and getReportData.
        return reportData;
    }

    /**
     * The screen access list of the last fetchScreenAccessList call.
     */
    public List<ScreenConfig> getScreenAccessList() {
        // The live list, so changes made by a caller are seen by getScreenConfigs too.
        return screenConfigList;
    }

    /**
     * A copy of the screen access list of the last fetchScreenAccessList call.
     */
    public ArrayList<ScreenConfig> getScreenLabels() {
        // A shallow copy: the new list holds the same ScreenConfig objects, so changing its size
        // or order leaves the field untouched, while changes to an element show in both.
        return new ArrayList<>(screenConfigList);
    }

    /**
     * The invoices confirmed by the last uploadSalesReturnHeader call.
     */
    public List<SalesmanRecord> getSalesmanRecords() {
        // Same list as getSalesReturnInvoiceList.
        return userList;
    }

    /**
     * The invoices confirmed by the last uploadSalesReturnHeader call.
     */
    public List<SalesmanRecord> getSalesReturnInvoiceList() {
        // Same list as getSalesmanRecords.
        return userList;
    }

    /**
     * The rows confirmed by the last uploadCompanyUserExpenses call.
     */
    public List<DeliveryRecord> getUploadResponseList() {
        // The live list from setDeliveryRecords.
        return deliveryRecords;
    }

    /**
     * The aging report of the last fetchAgingReport call.
     */
    public List<OutstandingInvoice> getAgingReports() {
        // The live list from storeAgingReports; it is stored before fetchAgingReport's listener
        // runs.
        return outstandingBills;
    }
}
