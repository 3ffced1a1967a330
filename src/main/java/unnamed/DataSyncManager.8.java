package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import okhttp3.RequestBody;

/**
 * DataSyncManager - Manages data synchronization between local and server
 * Handles offline data reports and downloads
 */
public class DataSyncManager {
    private static final String TAG = DataSyncManager.class.getSimpleName();

    // Data stores
    private List<com.lantalio.productsfa.models.SalesForceLevel> assetIssueList = new ArrayList<>();
    /**
     * The lists start empty rather than null. They become null only if a setter is given null.
     */
    private List<PjpApprovalStatus> fieldWorkList = new ArrayList<>();
    private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
    private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
    private List<ConfigRecord> leaveList = new ArrayList<>();
    private List<OutstandingInvoice> routeList = new ArrayList<>();
    private List<SchemeModel> schemeList = new ArrayList<>();
    private List<KpiItem> brandList = new ArrayList<>();
    private List<PjpApprovalStatus> marketPlans = new ArrayList<>();
    private List<ExpenseRecord> allowanceList = new ArrayList<>();
    private List<SalesmanRecord> salesmanList = new ArrayList<>();
    private List<StoreVisit> allowanceMasters = new ArrayList<>();
    private List<EdgeItem> edgeItemList = new ArrayList<>();
    private List<AttendanceSummary> attendanceSummaryList = new ArrayList<>();
    private List<DeliveryRecord> deliveryRecords = new ArrayList<>();

    /**
     * The only data field without an initializer, so it stays null until assigned.
     */
    private com.lantalio.productsfa.models.OfflineDataHolder profile;
    private com.lantalio.productsfa.models.DownloadData reportData = new com.lantalio.productsfa.models.DownloadData();
    private com.lantalio.productsfa.models.AppUpdateInfo accountData = new com.lantalio.productsfa.models.AppUpdateInfo();
    private AppSettings settings = new AppSettings();

    // Helpers
    private final AesEncryptor encryptor = new AesEncryptor();
    private final FileHelper fileHelper = new FileHelper();
    private InvoiceResponse locationTracker = new InvoiceResponse();

    /**
     * Callback for the delivery download. Besides the message and success flag it carries the
     * day-start outcome, which is null on exception and transport failure.
     */
    public interface StatusCallback {
        void onDeliveryResult(String message, boolean isSuccess, DownloadConstants.RequestType type, com.lantalio.productsfa.service.DayStartLoader.DayStartResult result);
    }
    /**
     * Callback used by the report and sales-hierarchy downloads. On success the message is the
     * response text; on failure it is an exception message or the connection error text.
     */
    public interface ResultCallback {
        void onResult(String message, boolean isSuccess, DownloadConstants.RequestType type);
    }

    public void downloadSalesHierarchyOffline(String companyCode, String salesmanCode, String schemeDate, String[] paramNames, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody(paramNames, paramValues);
            SalesHelper.getInstance().logVerbose(TAG, "getSalesHierarchyDownloadOffline:1 started");
            // The body is encrypted with the current auth code and user code from SalesHelper,
            // read at call time.
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiCall<Measurement> call = RetrofitClient.getInstance().getApiService().getSalesHierarchy(companyCode, SalesHelper.getInstance().getUserCode(), salesmanCode, schemeDate, encryptedBody);

            call.enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> config, ApiResponse<Measurement> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                // The callback receives the processed string from readStringFor,
                                // not the raw body, and the list is parsed from that same
                                // processed string.
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                SalesHelper.getInstance().logInfo(getTag(), " getConfigurationDetails onResponse: " + list);

                                DataSyncManager.storeSalesHierarchy(DataSyncManager.this, list);
                                // The hierarchy is stored before the callback fires, so a listener
                                // reading it in onResult sees the new data.
                                callback.onResult(key, true, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    // The message comes from the application context resource, so it is the same
                    // localized text for every kind of transport failure.
                    String errorMsg = ((Context) getAppContext().get()).getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOff: " + e.getMessage(), e);
        }
    }

    /**
     * Stores the given list reference as deliveryRecords, replacing the initial empty list. A null
     * argument is stored as is.
     */
    public void setDeliveryRecords(List<DeliveryRecord> list) {
        this.deliveryRecords = list;
    }

    public void downloadReportOffline(String companyCode, String schemeId, String fromDate, String toDate, String distributorCode, String[] androidNames, String[] deviceInfoJsonArray, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody(androidNames, deviceInfoJsonArray);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiCall<ReportResponse> call = RetrofitClient.getInstance().getApiService().getReportDownload(companyCode, SalesHelper.getInstance().getUserCode(), schemeId, fromDate, toDate, distributorCode, encryptedBody);
            call.enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                // The success message passed to the callback is the body's
                                // toString form. The verbose log is written only after the
                                // callback returns.
                                String re = response.body().toString();
                                ReportResponse p = response.body();
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                // Banner and tracker lists are stored before applyReportResponse
                                // runs, and the remaining report lists after it, all into the same
                                // cache instance.
                                masterDataCache.setBannerList(convertReportList(p.getBannerModelArrayList(), com.lantalio.productsfa.models.BannerImage.class));
                                masterDataCache.setTrackerQuestionModelList(convertReportList(p.getTrackerQuestionModelArrayList(), com.lantalio.productsfa.models.ActivityItem.class));
                                masterDataCache.setTrackerAnswerModelList(convertReportList(p.getTrackerAnswerModelArrayList(), com.lantalio.productsfa.models.ActivityInfo.class));
                                DataSyncManager.applyReportResponse(DataSyncManager.this, p, masterDataCache);
                                // A new KpIs instance is passed along with the source list for the
                                // KPI conversion.
                                masterDataCache.setKpIsModel(convertReportModel(p.getKpIsModelArrayList(), KpIs.class, new KpIs()));
                                masterDataCache.setStockLedgerReportList(convertReportList(p.getStockLedgerList(), StockReport.class));
                                masterDataCache.setFormModelArrayList(convertReportList(p.getFormModelArrayList(), FormModel.class));
                                masterDataCache.setCustomKpIsModelArrayList(convertReportList(p.getCustomKpIsModelArrayList(), KpiItem.class));
                                masterDataCache.setPlanogramList(convertReportList(p.getPlanogramImageLsit(), com.lantalio.productsfa.models.PlanogramFile.class));
                                callback.onResult(re, true, DownloadConstants.RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                                SalesHelper.getInstance().logVerbose(getTag(), "responce 1: " + re + " : " + response.code());
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, DownloadConstants.RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, DownloadConstants.RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
                    String errorMsg = ((Context) getAppContext().get()).getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, DownloadConstants.RequestType.DELIVERY_BOY_REPORT_DOWNLOAD);
                }
            });
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }

    /**
     * This variant sends no request body. Only the path arguments go to the server, so nothing is
     * encrypted.
     */
    public void downloadSalesHierarchyForDsr(String companyCode, String salesmanCode, String schemeDate, final ResultCallback callback) {
        try {
            ApiCall<Measurement> call = RetrofitClient.getInstance().getApiService().getSalesHierarchyForDsr(companyCode, SalesHelper.getInstance().getUserCode(), salesmanCode, schemeDate);
            call.enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                SalesHelper.getInstance().logInfo(getTag(), " getSalesHierarchyDownloadOfflineForDSR: " + key);
                                DataSyncManager.storeSalesHierarchy(DataSyncManager.this, list);
                                // A 200 response stores the list through the same
                                // storeSalesHierarchy path as downloadSalesHierarchyOffline and
                                // reports the same request type, so listeners cannot tell the two
                                // apart.
                                callback.onResult(key, true, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    String errorMsg = ((Context) getAppContext().get()).getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, DownloadConstants.RequestType.SALES_HIERARCHY_DATA);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyDownloadOfflineForDSR: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces the brandList field with the given reference, not a field named after custom KPIs.
     */
    public void setCustomKpiModels(List<KpiItem> list) {
        this.brandList = list;
    }

    public void downloadDeliveryData(String fromDate, String schemeId, String userCode, String distributorCode, String[] androidNames, String[] deviceInfoJsonArray, final StatusCallback callback, final boolean forceResetAll, final Activity activity, final ProductDbHelper dbHelper) {
        try {
            RequestBody plainBody = buildRequestBody(androidNames, deviceInfoJsonArray);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            ApiCall<MasterDataResponse> call = RetrofitClient.getInstance().getApiService().getDeliveryDownload(fromDate, SalesHelper.getInstance().getUserCode(), schemeId, userCode, distributorCode, encryptedBody);
            call.enqueue(new ApiCallback<MasterDataResponse>() {
                @Override
                public void onResponse(ApiCall<MasterDataResponse> call, ApiResponse<MasterDataResponse> response) {
                    try {
                        if (response != null && response.code() == 200) {
                            String result = response.body().toString();
                            MasterDataResponse resp = response.body();
                            // The server flags are checked in order; only a fully valid response fills the cache
                            if (!resp.isSystemDateAuthFlag()) {
                                // isSuccess is true for every HTTP 200 outcome, including the
                                // mismatch ones. Callers must read the DayStartResult to tell a
                                // filled cache from a rejected day start.
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.SERVER_DATE_MISMATCH);
                            } else if (resp.isVersionMismatchFlag()) {
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.SERVER_VERSION_MISMATCH);
                            } else if (!resp.isAuthFlag()) {
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.USER_ACTIVE);
                            } else if (SalesHelper.getInstance().saveNewAppInfo(activity, resp.getNewAppDownloadURL(), resp.getNewAppVersion())) {
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.NEW_APK_AVAILABLE);
                            } else if (!resp.isCoverageExists()) {
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.NO_COVERAGE_EXISTS);
                            } else {
                                // Cache writes happen only in this branch. Every earlier branch
                                // reports its result without touching the cache.
                                MasterDataCache masterDataCache = MasterDataCache.getInstance();
                                masterDataCache.setDeliveryHeaderList(convertReportList(resp.getDeliveryHeaderDetailsList(), com.lantalio.productsfa.models.DeliveryOrder.class));
                                masterDataCache.setUomMasterEntityList(convertReportList(resp.getUomMasterList(), UomMaster.class));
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
                                // setBannerList is also set in downloadReportOffline from a
                                // different list. Both write to the same singleton, so whichever
                                // response is handled last decides the banners.
                                masterDataCache.setBannerList(convertReportList(resp.getBannerImageTemplateList(), com.lantalio.productsfa.models.BannerImage.class));
                                masterDataCache.setOtpNotVerifiedOrderCountList(convertReportList(resp.getOutletVisitVerificationList(), com.lantalio.productsfa.models.SalesVisitSummary.class));
                                masterDataCache.setVisibilityModel(convertReportList(resp.getVisibilityMasterList(), VisibilityRecord.class));
                                masterDataCache.setSalesManDeliveryBoyMappingModelList(convertReportList(resp.getSalesmanDeliveryBoyMappingEntityList(), SalesmanDeliveryBoyMapping.class));
                                // getProductList is converted a second time here instead of
                                // reusing the list stored by setProductsList above. The filter
                                // models come from that separate conversion.
                                masterDataCache.setProFilterModelList(DataSyncManager.toModelList(DataSyncManager.this, convertReportList(resp.getProductList(), SkuItem.class)));
                                // Reads the retailer list back from the cache, so it must stay
                                // after setRetailerList. Moving it above would build visits from
                                // the previous download.
                                SalesHelper.getInstance().buildRetailerVisits(masterDataCache.getRetailerList(), masterDataCache);
                                // Day-start reset and date refresh run only after the whole cache
                                // is filled, and before the success callback. The listener
                                // therefore sees both the new data and the updated day-start
                                // state.
                                SalesHelper.getInstance().resetDayStart(activity, dbHelper, forceResetAll);
                                SalesHelper.getInstance().refreshDayStartDate(dbHelper, iw3.g(activity), true);
                                // The success callback comes after every cache write and day-start
                                // step. An exception in any of them skips it and reports failure
                                // through the catch below instead.
                                callback.onDeliveryResult(result, true, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, com.lantalio.productsfa.service.DayStartLoader.DayStartResult.DELIVERY_DOWNLOAD_SUCCESS);
                                SalesHelper.getInstance().logVerbose(getTag(), "responce 1: " + result + " : " + response.code());
                            }
                        } else if (response != null) {
                            // Non-200 codes go to runStatusHandler, the StatusCallback counterpart
                            // of runReportHandler used by the other downloads.
                            DataSyncManager.runStatusHandler(DataSyncManager.this, response.code(), callback, DownloadConstants.RequestType.DELIVERY_DOWNLOAD);
                        }
                    } catch (Exception e) {
                        // On an exception the DayStartResult is null, so StatusCallback
                        // implementations must handle a null result.
                        callback.onDeliveryResult(e.getMessage(), false, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, null);
                    }
                }

                @Override
                public void onFailure(ApiCall<MasterDataResponse> call, Throwable t) {
                    String errorMsg = ((Context) getAppContext().get()).getString(R.string.unable_connect_server);
                    // Transport failures also pass a null DayStartResult. The Throwable is not
                    // forwarded; callers get only the localized connection message.
                    callback.onDeliveryResult(errorMsg, false, DownloadConstants.RequestType.DELIVERY_DOWNLOAD, null);
                }
            });
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "getReportDownloadOffline: " + e.getMessage(), e);
        }
    }


    public void downloadSalesHierarchyValue(String companyCode, String userCode, String schemeDate, String[] paramNames, String[] paramValues, final ResultCallback callback) {
        try {
            RequestBody plainBody = buildRequestBody(paramNames, paramValues);
            RequestBody encryptedBody = encryptor.encrypt(plainBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
            // The userCode parameter fills the slot that salesmanCode fills in
            // downloadSalesHierarchyOffline. The logged-in user code from SalesHelper still goes
            // in the second position.
            ApiCall<Measurement> call = RetrofitClient.getInstance().getApiService().getSalesHierarchy(companyCode, SalesHelper.getInstance().getUserCode(), userCode, schemeDate, encryptedBody);
            call.enqueue(new ApiCallback<Measurement>() {
                @Override
                public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
                    if (response != null) {
                        try {
                            if (response.code() == 200) {
                                String rawKpi = response.body().string();
                                String key = DataSyncManager.readStringFor(DataSyncManager.this, rawKpi);
                                List<com.lantalio.productsfa.models.SalesForceLevel> list = DataSyncManager.readList(DataSyncManager.this, key, com.lantalio.productsfa.models.SalesForceLevel.class);
                                // Results go to storeSalesHierarchyValues, not
                                // storeSalesHierarchy, and are reported as SALES_HIERARCHY_VALUE.
                                DataSyncManager.storeSalesHierarchyValues(DataSyncManager.this, list);
                                callback.onResult(key, true, DownloadConstants.RequestType.SALES_HIERARCHY_VALUE);
                            } else {
                                DataSyncManager.runReportHandler(DataSyncManager.this, response.code(), callback, DownloadConstants.RequestType.SALES_HIERARCHY_VALUE);
                            }
                        } catch (Exception e) {
                            callback.onResult(e.getMessage(), false, DownloadConstants.RequestType.SALES_HIERARCHY_VALUE);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<Measurement> call, Throwable t) {
                    String errorMsg = ((Context) getAppContext().get()).getString(R.string.unable_connect_server);
                    callback.onResult(errorMsg, false, DownloadConstants.RequestType.SALES_HIERARCHY_VALUE);
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSalesHierarchyValueDownloadOff: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces the allowanceMasters field with the given reference; null is stored as is.
     */
    public void setStoreVisits(List<StoreVisit> list) {
        this.allowanceMasters = list;
    }
}
