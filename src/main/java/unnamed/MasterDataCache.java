package unnamed;

import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.models.ActivityInfo;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.BannerImage;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.DistributorInfo;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.KpiAchievement;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.PlanogramFile;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.models.ProductDetails;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.SalesTarget;
import com.lantalio.productsfa.models.SalesVisitSummary;
import com.lantalio.productsfa.models.SalesmanCoverage;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.models.SalesmanProfile;
import com.lantalio.productsfa.models.SlabPayout;
import com.lantalio.productsfa.models.StateProduct;
import com.lantalio.productsfa.models.TimeSpent;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one field per data set under a single shared instance reached through getInstance. Each
 * accessor pair reads or replaces exactly one field. Nothing is merged, filtered or copied here. A
 * setter swaps the whole reference, and a getter hands out the live object.
 */
public class MasterDataCache {
    /**
     * Tag passed with every debug log written from this class. Only the Red salesman header and
     * details accessors log.
     */
    private static final String TAG = "MasterDataCache";
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no lazy check. The constructor is still public, so an instance made with new shares no state
     * with this one.
     */
    private static final MasterDataCache syncInstance = new MasterDataCache();
    private List<CustomerRecord> routeList;
    private List<CustomerRecord> retailerList;
    private List<MtdSummary> retailerDashboardList;
    private List<CustomerRecord> retailerVisitList;
    private List<CustomerRecord> customerUploadStatusList;
    private List<CustomerRecord> salesmanTrackerList;
    private List<CustomerRecord> retailerCategoryIdList;
    private List<OutstandingInvoice> pendingBillList;
    private List<SkuItem> productsList;
    private List<SkuItem> vanSalesProductsList;
    private List<SalesmanProfile> salesmanKycEntityVOList;
    private List<BankName> bankNamesList;
    private List<ReasonItem> reasonsList;
    private List<ReasonItem> leaveReasonsList;
    private List<ReasonEntry> feedbackReasonsList;
    private List<RetailerCategory> retailerCategoryList;
    private List<UomConversion> uomMasterList;
    private List<UomConversion> uomVansalesMasterList;
    private List<SurveyAnswer> surveyList;
    private List<SurveyAnswer> surveyAnsweredList;
    private List<SurveyAnswer> questionList;
    private List<SurveyAnswer> answerList;
    private List<BroadcastMessage> messagesList;
    private List<SalesRecord> mtdTrendsMonthSalesList;
    private List<SalesRecord> ytdTrendsYearSalesList;
    private List<BillReportRecord> mtdPendingOrderModels;
    private List<OrderProduct> prevOrderRetailerDetails;
    private List<BillReportRecord> mtdPendingBillsModels;
    private List<TimeSpent> salesmanTimeSpentModels;
    private List<ChannelReport> channelTrendsMonth;
    private List<ChannelReport> channelTrendsYear;
    private List<ChannelReport> channelPerformanceData;
    private List<OrderProduct> previousOrderBookedProdDetails;
    private List<OrderProduct> purchaseReceiptDetails;
    private List<AttributeItem> distrMonthTrends;
    private List<AttributeItem> distrYearTrends;
    private List<AttributeItem> brandTrendsYear;
    private List<AttributeItem> brandTrendsMonth;
    private List<AttributeItem> productSalesList;
    private List<AttributeItem> productIndexList;
    private List<AttributeItem> distrServiceLevel;
    private List<AttributeItem> retailerTopSKuList;
    private List<AttributeItem> retailerLpcInvoicList;
    private List<AttributeItem> retailerTopLpcList;
    private List<AttributeItem> retailerProductSummaryList;
    private List<TaxDetail> taxModelArrayList;
    private List<SchemeModel> schemeUtlizationDataList;
    private List<SchemeModel> schemeDefinitionList;
    private List<SchemeModel> schemeSlabList;
    private List<SchemeModel> schemeSlabProductList;
    private List<SchemeModel> schemeScoreCardList;
    private List<AttributeItem> focusBrandProductList;
    private List<AttributeItem> focusBrandRetailerList;
    private List<AttributeItem> mustSellSKUProductList;
    private List<AttributeItem> mustSellSKURetailerList;
    private List<AttributeItem> attributeMasterList;
    private List<AttributeItem> attributeValuesList;
    private List<AttributeItem> otherAttributeValuesList;
    private List<GstStateRecord> gstStateMasterList;
    private List<ConfigMaster> configMasterList;
    private List<FieldWorkingReport> mtdFieldWorkingReport;
    private List<SkuItem> openingStockMaster;
    private List<SkuItem> suggestOrderList;
    private List<SkuItem> sosMasterList;
    private List<BillReportRecord> mtdCancelBills;
    private List<SchemeModel> schemeCombiProductsList;
    private List<SalesmanTarget> salesmanTarget;
    private List<BilledOutletItem> last3MonthUnbilled;
    private List<BilledOutletItem> mtdBilledOutlets;
    private List<BilledOutletItem> mtdPJPList;
    private List<BillReportRecord> mtdSalesmanDelivary;
    private List<KpiAchievement> targetAchievement;
    private List<ActivityItem> trackerQuestionModelList;
    private List<ActivityInfo> trackerAnswerModelList;
    private List<SkuItem> stockProductList;
    private List<SkuItem> vanSalesStockLoadingList;
    private List<BannerImage> bannerList;
    private List<HierarchyItem> proFilterModelList;
    /**
     * The element type is Object, so the list accepts any value and readers must cast. A wrong
     * element type shows up only when it is read and cast.
     */
    private List<Object> schemeZipModelList;
    private List<SchemeModel> schemeDetailProductList;
    private List<DistributorInfo> distAddressModel;
    private List<StockReport> stockLedgerReportList;
    /**
     * A single object rather than a list. It starts as a new KpIs from the constructor, not as
     * null.
     */
    private KpIs kpIsModel;
    private List<FormModel> formModelArrayList;
    private List<RouteVisitSummary> distrSalesmanTrackerList;
    private List<ProductBilledStatus> mustSellBillingStatusList;
    private List<ShelfTypeModel> shelfTypeModelList;
    private List<KpiItem> customKpIsModelArrayList;
    private List<PlanogramFile> planogramList;
    private List<SalesmanCoverage> attCalendarModelList;
    private List<SalesmanPayout> dsrIncentiveModelList;
    private List<SchemeModel> schemeCustomerList;
    private List<SchemeModel> schemeRetailerCategoryList;
    private List<SchemeModel> schemeMappedProductList;
    private List<StateProduct> top10SKUList;
    /**
     * This field and salesmanDetailsList below are each reached through two accessor pairs: the
     * plain ones and the Red variants that also log. Both pairs read and write the same field, so
     * a write through one is seen through the other.
     */
    private List<SalesDaysSummary> salesmanHeaderList;
    private List<SalesmanStats> salesmanDetailsList;
    private List<CustomerRecord> mustVisitOutletList;
    private List<DisplayItem> displaySettingsModelList;
    private List<MonthDisplayItem> salesmanWiseDisplaySettingsModelList;
    private List<MonthDisplayItem> salesmanWiseMonthSettingsModelList;
    private List<MonthDisplayItem> salesmanWiseDaySettingsModelList;
    private List<MonthModel> routeWiseDisplaySettingModelList;
    private List<MonthlyTarget> customerTargetList;
    private List<SlabPayout> edgeSlabSettingsModelList;
    private List<ProductDetails> productBrochureModelList;
    private List<BadgeStatus> edgeBadgesModelList;
    private List<BadgeRecord> edgeRankModelList;
    private List<SalesSummary2> mtdEfficiencyList;
    private List<EdgeCalculationRule> edgeCalculationRulesList;
    private List<EdgeStarRecord> edgeStarEarned;
    private List<SalesTarget> enrolmentModelList;
    private List<UomItem> uomMasterEntityList;
    private List<DeliveryOrder> deliveryHeaderList;
    private List<DeliveryItem> deliveryDetailList;
    private List<StationInfo> stationMasterModels;
    /**
     * Like schemeZipModelList, this holds plain Objects, and readers must cast each element.
     */
    private List<Object> expenseSlabDetailModelList;
    private List<AllowanceMaster> allowanceMasterList;
    private List<FieldConfig> screenLabelMasterModelList;
    private List<SalesVisitSummary> otpNotVerifiedOrderCountList;
    private List<Visibility> visibilityModel;
    private List<SalesmanDeliveryBoyMapping> salesManDeliveryBoyMappingModelList;
    private List<AssetMaster> assetMasterEntity;
    private List<AssetPosition> assetPositionEntityList;
    private List<AssetIssueRequest> assetIssueHeaderEntityList;
    private List<TaskPriorityMaster> taskPriorityMasterEntityList;
    private List<TaskStatusMasterEntity> taskStatusMasterEntityList;
    private List<UserProfile> userListModels;
    private List<BrandIncentive> brandIncentiveMasterModel;
    private List<BrandIncentive> brandIncentiveDetailsModel;
    private List<HierarchyItem> proDumpFilterModelList;
    private List<IsrPjpRecord> isrPjpRepotList;
    private List<TargetAchievementItem> trgtVsAchRetailerHeaderList;
    private List<TargetAchievementItem> trgtVsAchRetailerDetailsList;
    private List<TargetAchievementItem> trgtVsAchRouteHeaderList;
    private List<TargetAchievementItem> trgtVsAchRouteDetailsList;
    private List<StockUploadRecord> purchaseOrderMslDefinition;
    /**
     * Declared as HashMap rather than Map, so setRouteVOHashMap accepts only a HashMap or a
     * subclass of it.
     */
    private HashMap<String, CustomerRecord> routeVOHashMap;
    /**
     * The name in the annotation differs from the field name. Leave the annotation value unchanged
     * when renaming the field, so the annotated name stays actionTrackerStatusList.
     */
    @SerializedName("actionTrackerStatusList")
    private List<ActionTrackerStatus> actionTrackerStatusModelList;

    /**
     * Every list and the map start empty, and kpIsModel starts as a new object. Each getter
     * therefore returns a non-null value until a setter is passed null. Code that reads these
     * without a null check relies on this, so a new field should be initialised here in the same
     * way.
     */
    public MasterDataCache() {
        this.routeList = new ArrayList();
        this.retailerList = new ArrayList();
        this.retailerDashboardList = new ArrayList();
        this.retailerVisitList = new ArrayList();
        this.customerUploadStatusList = new ArrayList();
        this.salesmanTrackerList = new ArrayList();
        this.retailerCategoryIdList = new ArrayList();
        this.pendingBillList = new ArrayList();
        this.productsList = new ArrayList();
        this.vanSalesProductsList = new ArrayList();
        this.salesmanKycEntityVOList = new ArrayList();
        this.bankNamesList = new ArrayList();
        this.reasonsList = new ArrayList();
        this.leaveReasonsList = new ArrayList();
        this.feedbackReasonsList = new ArrayList();
        this.retailerCategoryList = new ArrayList();
        this.uomMasterList = new ArrayList();
        this.uomVansalesMasterList = new ArrayList();
        this.surveyList = new ArrayList();
        this.surveyAnsweredList = new ArrayList();
        this.questionList = new ArrayList();
        this.answerList = new ArrayList();
        this.messagesList = new ArrayList();
        this.mtdTrendsMonthSalesList = new ArrayList();
        this.ytdTrendsYearSalesList = new ArrayList();
        this.mtdPendingOrderModels = new ArrayList();
        this.prevOrderRetailerDetails = new ArrayList();
        this.mtdPendingBillsModels = new ArrayList();
        this.salesmanTimeSpentModels = new ArrayList();
        this.channelTrendsMonth = new ArrayList();
        this.channelTrendsYear = new ArrayList();
        this.channelPerformanceData = new ArrayList();
        this.previousOrderBookedProdDetails = new ArrayList();
        this.purchaseReceiptDetails = new ArrayList();
        this.distrMonthTrends = new ArrayList();
        this.distrYearTrends = new ArrayList();
        this.brandTrendsYear = new ArrayList();
        this.brandTrendsMonth = new ArrayList();
        this.productSalesList = new ArrayList();
        this.productIndexList = new ArrayList();
        this.distrServiceLevel = new ArrayList();
        this.retailerTopSKuList = new ArrayList();
        this.retailerLpcInvoicList = new ArrayList();
        this.retailerTopLpcList = new ArrayList();
        this.retailerProductSummaryList = new ArrayList();
        this.taxModelArrayList = new ArrayList();
        this.schemeUtlizationDataList = new ArrayList();
        this.schemeDefinitionList = new ArrayList();
        this.schemeSlabList = new ArrayList();
        this.schemeSlabProductList = new ArrayList();
        this.schemeScoreCardList = new ArrayList();
        this.focusBrandProductList = new ArrayList();
        this.focusBrandRetailerList = new ArrayList();
        this.mustSellSKUProductList = new ArrayList();
        this.mustSellSKURetailerList = new ArrayList();
        this.attributeMasterList = new ArrayList();
        this.attributeValuesList = new ArrayList();
        this.otherAttributeValuesList = new ArrayList();
        this.gstStateMasterList = new ArrayList();
        this.configMasterList = new ArrayList();
        this.mtdFieldWorkingReport = new ArrayList();
        this.openingStockMaster = new ArrayList();
        this.suggestOrderList = new ArrayList();
        this.sosMasterList = new ArrayList();
        this.mtdCancelBills = new ArrayList();
        this.schemeCombiProductsList = new ArrayList();
        this.salesmanTarget = new ArrayList();
        this.last3MonthUnbilled = new ArrayList();
        this.mtdBilledOutlets = new ArrayList();
        this.mtdPJPList = new ArrayList();
        this.mtdSalesmanDelivary = new ArrayList();
        this.targetAchievement = new ArrayList();
        this.trackerQuestionModelList = new ArrayList();
        this.trackerAnswerModelList = new ArrayList();
        this.stockProductList = new ArrayList();
        this.vanSalesStockLoadingList = new ArrayList();
        this.bannerList = new ArrayList();
        this.proFilterModelList = new ArrayList();
        this.schemeZipModelList = new ArrayList();
        this.schemeDetailProductList = new ArrayList();
        this.distAddressModel = new ArrayList();
        this.stockLedgerReportList = new ArrayList();
        this.kpIsModel = new KpIs();
        this.formModelArrayList = new ArrayList();
        this.distrSalesmanTrackerList = new ArrayList();
        this.mustSellBillingStatusList = new ArrayList();
        this.shelfTypeModelList = new ArrayList();
        this.customKpIsModelArrayList = new ArrayList();
        this.planogramList = new ArrayList();
        this.attCalendarModelList = new ArrayList();
        this.dsrIncentiveModelList = new ArrayList();
        this.schemeCustomerList = new ArrayList();
        this.schemeRetailerCategoryList = new ArrayList();
        this.schemeMappedProductList = new ArrayList();
        this.top10SKUList = new ArrayList();
        this.salesmanHeaderList = new ArrayList();
        this.salesmanDetailsList = new ArrayList();
        this.mustVisitOutletList = new ArrayList();
        this.displaySettingsModelList = new ArrayList();
        this.salesmanWiseDisplaySettingsModelList = new ArrayList();
        this.salesmanWiseMonthSettingsModelList = new ArrayList();
        this.salesmanWiseDaySettingsModelList = new ArrayList();
        this.routeWiseDisplaySettingModelList = new ArrayList();
        this.customerTargetList = new ArrayList();
        this.edgeSlabSettingsModelList = new ArrayList();
        this.productBrochureModelList = new ArrayList();
        this.edgeBadgesModelList = new ArrayList();
        this.edgeRankModelList = new ArrayList();
        this.mtdEfficiencyList = new ArrayList();
        this.edgeCalculationRulesList = new ArrayList();
        this.edgeStarEarned = new ArrayList();
        this.enrolmentModelList = new ArrayList();
        this.uomMasterEntityList = new ArrayList();
        this.deliveryHeaderList = new ArrayList();
        this.deliveryDetailList = new ArrayList();
        this.stationMasterModels = new ArrayList();
        this.expenseSlabDetailModelList = new ArrayList();
        this.allowanceMasterList = new ArrayList();
        this.screenLabelMasterModelList = new ArrayList();
        this.otpNotVerifiedOrderCountList = new ArrayList();
        this.visibilityModel = new ArrayList();
        this.salesManDeliveryBoyMappingModelList = new ArrayList();
        this.assetMasterEntity = new ArrayList();
        this.assetPositionEntityList = new ArrayList();
        this.assetIssueHeaderEntityList = new ArrayList();
        this.taskPriorityMasterEntityList = new ArrayList();
        this.taskStatusMasterEntityList = new ArrayList();
        this.userListModels = new ArrayList();
        this.brandIncentiveMasterModel = new ArrayList();
        this.brandIncentiveDetailsModel = new ArrayList();
        this.proDumpFilterModelList = new ArrayList();
        this.isrPjpRepotList = new ArrayList();
        this.trgtVsAchRetailerHeaderList = new ArrayList();
        this.trgtVsAchRetailerDetailsList = new ArrayList();
        this.trgtVsAchRouteHeaderList = new ArrayList();
        this.trgtVsAchRouteDetailsList = new ArrayList();
        this.purchaseOrderMslDefinition = new ArrayList();
        // An empty map rather than null, so a HashMap.get on a fresh cache returns null for a
        // missing key instead of throwing.
        this.routeVOHashMap = new HashMap();
        this.actionTrackerStatusModelList = new ArrayList();
    }

    /**
     * Always returns the one instance built at class initialisation and never creates another.
     */
    public static MasterDataCache getInstance() {
        return syncInstance;
    }

    /**
     * Returns the live list. Adding or removing entries through it changes what every other reader
     * of the cache sees, and the same holds for every list getter here.
     */
    public List<ActionTrackerStatus> getActionTrackerStatusModelList() {
        return this.actionTrackerStatusModelList;
    }

    /**
     * Stores the reference exactly as given, null included, with no copy. Later changes the caller
     * makes to that list show through this cache, and this holds for every setter here.
     */
    public void setActionTrackerStatusModelList(List<ActionTrackerStatus> list) {
        this.actionTrackerStatusModelList = list;
    }

    public List<AllowanceMaster> getAllowanceMasterList() {
        return this.allowanceMasterList;
    }

    public void setAllowanceMasterList(List<AllowanceMaster> list) {
        this.allowanceMasterList = list;
    }

    public List<SurveyAnswer> getAnswerList() {
        return this.answerList;
    }

    public void setAnswerList(List<SurveyAnswer> list) {
        this.answerList = list;
    }

    public List<AssetIssueRequest> getAssetIssueHeaderEntityList() {
        return this.assetIssueHeaderEntityList;
    }

    public void setAssetIssueHeaderEntityList(List<AssetIssueRequest> list) {
        this.assetIssueHeaderEntityList = list;
    }

    public List<AssetMaster> getAssetMasterEntity() {
        return this.assetMasterEntity;
    }

    public void setAssetMasterEntity(List<AssetMaster> list) {
        this.assetMasterEntity = list;
    }

    public List<AssetPosition> getAssetPositionEntityList() {
        return this.assetPositionEntityList;
    }

    public void setAssetPositionEntityList(List<AssetPosition> list) {
        this.assetPositionEntityList = list;
    }

    public List<SalesmanCoverage> getAttCalendarModelList() {
        return this.attCalendarModelList;
    }

    public void setAttCalendarModelList(List<SalesmanCoverage> list) {
        this.attCalendarModelList = list;
    }

    public List<AttributeItem> getAttributeMasterList() {
        return this.attributeMasterList;
    }

    public void setAttributeMasterList(List<AttributeItem> list) {
        this.attributeMasterList = list;
    }

    public List<AttributeItem> getAttributeValuesList() {
        return this.attributeValuesList;
    }

    public void setAttributeValuesList(List<AttributeItem> list) {
        this.attributeValuesList = list;
    }

    public List<BankName> getBankNamesList() {
        return this.bankNamesList;
    }

    public void setBankNamesList(List<BankName> list) {
        this.bankNamesList = list;
    }

    public List<BannerImage> getBannerList() {
        return this.bannerList;
    }

    public void setBannerList(List<BannerImage> list) {
        this.bannerList = list;
    }

    public List<BrandIncentive> getBrandIncentiveDetailsModel() {
        return this.brandIncentiveDetailsModel;
    }

    public void setBrandIncentiveDetailsModel(List<BrandIncentive> list) {
        this.brandIncentiveDetailsModel = list;
    }

    public List<BrandIncentive> getBrandIncentiveMasterModel() {
        return this.brandIncentiveMasterModel;
    }

    public void setBrandIncentiveMasterModel(List<BrandIncentive> list) {
        this.brandIncentiveMasterModel = list;
    }

    public List<AttributeItem> getBrandTrendsMonth() {
        return this.brandTrendsMonth;
    }

    public void setBrandTrendsMonth(List<AttributeItem> list) {
        this.brandTrendsMonth = list;
    }

    public List<AttributeItem> getBrandTrendsYear() {
        return this.brandTrendsYear;
    }

    public void setBrandTrendsYear(List<AttributeItem> list) {
        this.brandTrendsYear = list;
    }

    public List<ChannelReport> getChannelPerformanceData() {
        return this.channelPerformanceData;
    }

    public void setChannelPerformanceData(List<ChannelReport> list) {
        this.channelPerformanceData = list;
    }

    public List<ChannelReport> getChannelTrendsMonth() {
        return this.channelTrendsMonth;
    }

    public void setChannelTrendsMonth(List<ChannelReport> list) {
        this.channelTrendsMonth = list;
    }

    public List<ChannelReport> getChannelTrendsYear() {
        return this.channelTrendsYear;
    }

    public void setChannelTrendsYear(List<ChannelReport> list) {
        this.channelTrendsYear = list;
    }

    public List<ConfigMaster> getConfigMasterList() {
        return this.configMasterList;
    }

    public void setConfigMasterList(List<ConfigMaster> list) {
        this.configMasterList = list;
    }

    public List<KpiItem> getCustomKpIsModelArrayList() {
        return this.customKpIsModelArrayList;
    }

    public void setCustomKpIsModelArrayList(List<KpiItem> list) {
        this.customKpIsModelArrayList = list;
    }

    public List<MonthlyTarget> getCustomerTargetList() {
        return this.customerTargetList;
    }

    public void setCustomerTargetList(List<MonthlyTarget> list) {
        this.customerTargetList = list;
    }

    public List<CustomerRecord> getCustomerUploadStatusList() {
        return this.customerUploadStatusList;
    }

    public void setCustomerUploadStatusList(List<CustomerRecord> list) {
        this.customerUploadStatusList = list;
    }

    public List<DeliveryItem> getDeliveryDetailList() {
        return this.deliveryDetailList;
    }

    public void setDeliveryDetailList(List<DeliveryItem> list) {
        this.deliveryDetailList = list;
    }

    public List<DeliveryOrder> getDeliveryHeaderList() {
        return this.deliveryHeaderList;
    }

    public void setDeliveryHeaderList(List<DeliveryOrder> list) {
        this.deliveryHeaderList = list;
    }

    public List<DisplayItem> getDisplaySettingsModelList() {
        return this.displaySettingsModelList;
    }

    public void setDisplaySettingsModelList(List<DisplayItem> list) {
        this.displaySettingsModelList = list;
    }

    public List<DistributorInfo> getDistAddressModel() {
        return this.distAddressModel;
    }

    public void setDistAddressModel(List<DistributorInfo> list) {
        this.distAddressModel = list;
    }

    public List<AttributeItem> getDistrMonthTrends() {
        return this.distrMonthTrends;
    }

    public void setDistrMonthTrends(List<AttributeItem> list) {
        this.distrMonthTrends = list;
    }

    public List<RouteVisitSummary> getDistrSalesmanTrackerList() {
        return this.distrSalesmanTrackerList;
    }

    public void setDistrSalesmanTrackerList(List<RouteVisitSummary> list) {
        this.distrSalesmanTrackerList = list;
    }

    public List<AttributeItem> getDistrServiceLevel() {
        return this.distrServiceLevel;
    }

    public void setDistrServiceLevel(List<AttributeItem> list) {
        this.distrServiceLevel = list;
    }

    public List<AttributeItem> getDistrYearTrends() {
        return this.distrYearTrends;
    }

    public void setDistrYearTrends(List<AttributeItem> list) {
        this.distrYearTrends = list;
    }

    public List<SalesmanPayout> getDsrIncentiveModelList() {
        return this.dsrIncentiveModelList;
    }

    public void setDsrIncentiveModelList(List<SalesmanPayout> list) {
        this.dsrIncentiveModelList = list;
    }

    public List<BadgeStatus> getEdgeBadgesModelList() {
        return this.edgeBadgesModelList;
    }

    public void setEdgeBadgesModelList(List<BadgeStatus> list) {
        this.edgeBadgesModelList = list;
    }

    public List<EdgeCalculationRule> getEdgeCalculationRulesList() {
        return this.edgeCalculationRulesList;
    }

    public void setEdgeCalculationRulesList(List<EdgeCalculationRule> list) {
        this.edgeCalculationRulesList = list;
    }

    public List<BadgeRecord> getEdgeRankModelList() {
        return this.edgeRankModelList;
    }

    public void setEdgeRankModelList(List<BadgeRecord> list) {
        this.edgeRankModelList = list;
    }

    public List<SlabPayout> getEdgeSlabSettingsModelList() {
        return this.edgeSlabSettingsModelList;
    }

    public void setEdgeSlabSettingsModelList(List<SlabPayout> list) {
        this.edgeSlabSettingsModelList = list;
    }

    public List<EdgeStarRecord> getEdgeStarEarned() {
        return this.edgeStarEarned;
    }

    public void setEdgeStarEarned(List<EdgeStarRecord> list) {
        this.edgeStarEarned = list;
    }

    public List<SalesTarget> getEnrolmentModelList() {
        return this.enrolmentModelList;
    }

    public void setEnrolmentModelList(List<SalesTarget> list) {
        this.enrolmentModelList = list;
    }

    public List<Object> getExpenseSlabDetailModelList() {
        return this.expenseSlabDetailModelList;
    }

    public void setExpenseSlabDetailModelList(List<Object> list) {
        this.expenseSlabDetailModelList = list;
    }

    public List<ReasonEntry> getFeedbackReasonsList() {
        return this.feedbackReasonsList;
    }

    public void setFeedbackReasonsList(List<ReasonEntry> list) {
        this.feedbackReasonsList = list;
    }

    public List<AttributeItem> getFocusBrandProductList() {
        return this.focusBrandProductList;
    }

    public void setFocusBrandProductList(List<AttributeItem> list) {
        this.focusBrandProductList = list;
    }

    public List<AttributeItem> getFocusBrandRetailerList() {
        return this.focusBrandRetailerList;
    }

    public void setFocusBrandRetailerList(List<AttributeItem> list) {
        this.focusBrandRetailerList = list;
    }

    public List<FormModel> getFormModelArrayList() {
        return this.formModelArrayList;
    }

    public void setFormModelArrayList(List<FormModel> list) {
        this.formModelArrayList = list;
    }

    public List<GstStateRecord> getGstStateMasterList() {
        return this.gstStateMasterList;
    }

    public void setGstStateMasterList(List<GstStateRecord> list) {
        this.gstStateMasterList = list;
    }

    public List<IsrPjpRecord> getIsrPjpRepotList() {
        return this.isrPjpRepotList;
    }

    public void setIsrPjpRepotList(List<IsrPjpRecord> list) {
        this.isrPjpRepotList = list;
    }

    public KpIs getKpIsModel() {
        return this.kpIsModel;
    }

    /**
     * Passing null here makes getKpIsModel return null, unlike the constructor default.
     */
    public void setKpIsModel(KpIs kpIs) {
        this.kpIsModel = kpIs;
    }

    public List<BilledOutletItem> getLast3MonthUnbilled() {
        return this.last3MonthUnbilled;
    }

    public void setLast3MonthUnbilled(List<BilledOutletItem> list) {
        this.last3MonthUnbilled = list;
    }

    public List<ReasonItem> getLeaveReasonsList() {
        return this.leaveReasonsList;
    }

    public void setLeaveReasonsList(List<ReasonItem> list) {
        this.leaveReasonsList = list;
    }

    public List<BroadcastMessage> getMessagesList() {
        return this.messagesList;
    }

    public void setMessagesList(List<BroadcastMessage> list) {
        this.messagesList = list;
    }

    public List<BilledOutletItem> getMtdBilledOutlets() {
        return this.mtdBilledOutlets;
    }

    public void setMtdBilledOutlets(List<BilledOutletItem> list) {
        this.mtdBilledOutlets = list;
    }

    public List<BillReportRecord> getMtdCancelBills() {
        return this.mtdCancelBills;
    }

    public void setMtdCancelBills(List<BillReportRecord> list) {
        this.mtdCancelBills = list;
    }

    public List<SalesSummary2> getMtdEfficiencyList() {
        return this.mtdEfficiencyList;
    }

    public void setMtdEfficiencyList(List<SalesSummary2> list) {
        this.mtdEfficiencyList = list;
    }

    public List<FieldWorkingReport> getMtdFieldWorkingReport() {
        return this.mtdFieldWorkingReport;
    }

    public void setMtdFieldWorkingReport(List<FieldWorkingReport> list) {
        this.mtdFieldWorkingReport = list;
    }

    public List<BilledOutletItem> getMtdPJPList() {
        return this.mtdPJPList;
    }

    public void setMtdPJPList(List<BilledOutletItem> list) {
        this.mtdPJPList = list;
    }

    public List<BillReportRecord> getMtdPendingBillsModels() {
        return this.mtdPendingBillsModels;
    }

    public void setMtdPendingBillsModels(List<BillReportRecord> list) {
        this.mtdPendingBillsModels = list;
    }

    public List<BillReportRecord> getMtdPendingOrderModels() {
        return this.mtdPendingOrderModels;
    }

    public void setMtdPendingOrderModels(List<BillReportRecord> list) {
        this.mtdPendingOrderModels = list;
    }

    public List<BillReportRecord> getMtdSalesmanDelivary() {
        return this.mtdSalesmanDelivary;
    }

    public void setMtdSalesmanDelivary(List<BillReportRecord> list) {
        this.mtdSalesmanDelivary = list;
    }

    public List<SalesRecord> getMtdTrendsMonthSalesList() {
        return this.mtdTrendsMonthSalesList;
    }

    public void setMtdTrendsMonthSalesList(List<SalesRecord> list) {
        this.mtdTrendsMonthSalesList = list;
    }

    public List<ProductBilledStatus> getMustSellBillingStatusList() {
        return this.mustSellBillingStatusList;
    }

    public void setMustSellBillingStatusList(List<ProductBilledStatus> list) {
        this.mustSellBillingStatusList = list;
    }

    public List<AttributeItem> getMustSellSKUProductList() {
        return this.mustSellSKUProductList;
    }

    public void setMustSellSKUProductList(List<AttributeItem> list) {
        this.mustSellSKUProductList = list;
    }

    public List<AttributeItem> getMustSellSKURetailerList() {
        return this.mustSellSKURetailerList;
    }

    public void setMustSellSKURetailerList(List<AttributeItem> list) {
        this.mustSellSKURetailerList = list;
    }

    public List<CustomerRecord> getMustVisitOutletList() {
        return this.mustVisitOutletList;
    }

    public void setMustVisitOutletList(List<CustomerRecord> list) {
        this.mustVisitOutletList = list;
    }

    public List<SkuItem> getOpeningStockMaster() {
        return this.openingStockMaster;
    }

    public void setOpeningStockMaster(List<SkuItem> list) {
        this.openingStockMaster = list;
    }

    public List<AttributeItem> getOtherAttributeValuesList() {
        return this.otherAttributeValuesList;
    }

    public void setOtherAttributeValuesList(List<AttributeItem> list) {
        this.otherAttributeValuesList = list;
    }

    public List<SalesVisitSummary> getOtpNotVerifiedOrderCountList() {
        return this.otpNotVerifiedOrderCountList;
    }

    public void setOtpNotVerifiedOrderCountList(List<SalesVisitSummary> list) {
        this.otpNotVerifiedOrderCountList = list;
    }

    public List<OutstandingInvoice> getPendingBillList() {
        return this.pendingBillList;
    }

    public void setPendingBillList(List<OutstandingInvoice> list) {
        this.pendingBillList = list;
    }

    public List<PlanogramFile> getPlanogramList() {
        return this.planogramList;
    }

    public void setPlanogramList(List<PlanogramFile> list) {
        this.planogramList = list;
    }

    public List<OrderProduct> getPrevOrderRetailerDetails() {
        return this.prevOrderRetailerDetails;
    }

    public void setPrevOrderRetailerDetails(List<OrderProduct> list) {
        this.prevOrderRetailerDetails = list;
    }

    public List<OrderProduct> getPreviousOrderBookedProdDetails() {
        return this.previousOrderBookedProdDetails;
    }

    public void setPreviousOrderBookedProdDetails(List<OrderProduct> list) {
        this.previousOrderBookedProdDetails = list;
    }

    public List<HierarchyItem> getProDumpFilterModelList() {
        return this.proDumpFilterModelList;
    }

    public void setProDumpFilterModelList(List<HierarchyItem> list) {
        this.proDumpFilterModelList = list;
    }

    public List<HierarchyItem> getProFilterModelList() {
        return this.proFilterModelList;
    }

    public void setProFilterModelList(List<HierarchyItem> list) {
        this.proFilterModelList = list;
    }

    public List<ProductDetails> getProductBrochureModelList() {
        return this.productBrochureModelList;
    }

    public void setProductBrochureModelList(List<ProductDetails> list) {
        this.productBrochureModelList = list;
    }

    public List<AttributeItem> getProductIndexList() {
        return this.productIndexList;
    }

    public void setProductIndexList(List<AttributeItem> list) {
        this.productIndexList = list;
    }

    public List<AttributeItem> getProductSalesList() {
        return this.productSalesList;
    }

    public void setProductSalesList(List<AttributeItem> list) {
        this.productSalesList = list;
    }

    public List<SkuItem> getProductsList() {
        return this.productsList;
    }

    public void setProductsList(List<SkuItem> list) {
        this.productsList = list;
    }

    public List<StockUploadRecord> getPurchaseOrderMslDefinition() {
        return this.purchaseOrderMslDefinition;
    }

    public void setPurchaseOrderMslDefinition(List<StockUploadRecord> list) {
        this.purchaseOrderMslDefinition = list;
    }

    public List<OrderProduct> getPurchaseReceiptDetails() {
        return this.purchaseReceiptDetails;
    }

    public void setPurchaseReceiptDetails(List<OrderProduct> list) {
        this.purchaseReceiptDetails = list;
    }

    public List<SurveyAnswer> getQuestionList() {
        return this.questionList;
    }

    public void setQuestionList(List<SurveyAnswer> list) {
        this.questionList = list;
    }

    public List<ReasonItem> getReasonsList() {
        return this.reasonsList;
    }

    public void setReasonsList(List<ReasonItem> list) {
        this.reasonsList = list;
    }

    /**
     * Logs a fixed message on each call, then returns the same list as getSalesmanDetailsList.
     */
    public List<SalesmanStats> getReportRedSalesmanDetailsList() {
        SalesHelper.getInstance().logDebug(TAG, "getReportRedSalesmanDetailsList: 123");
        return this.salesmanDetailsList;
    }

    /**
     * Logs the distributor code of the first entry of the header list currently held, not of the
     * list passed in. With two header entries, only the first entry's code is logged. When no
     * header list is held or it is empty, an empty string is logged. Calling
     * setRedSalesmanHeaderList first makes a code appear. The stored value does not depend on what
     * is logged.
     */
    public void setRedSalesmanDetailsList(List<SalesmanStats> list) {
        // The null check covers a header list that a setter replaced with null. An empty list also
        // yields an empty string.
        String distrCode = this.salesmanHeaderList != null && !this.salesmanHeaderList.isEmpty() ? this.salesmanHeaderList.get(0).getDistrCode() : "";
        SalesHelper.getInstance().logDebug(TAG, "setRedSalesmanDetailsList: " + distrCode);
        this.salesmanDetailsList = list;
    }

    /**
     * Logs a fixed message on each call and returns the same list as getSalesmanHeaderList.
     */
    public List<SalesDaysSummary> getReportRedSalesmanHeaderList() {
        SalesHelper.getInstance().logDebug(TAG, "getReportRedSalesmanHeaderList: Dat is : ");
        return this.salesmanHeaderList;
    }

    /**
     * Logs the company code of the first entry of the incoming list before storing it. A null or
     * empty list logs an empty string and is still stored as given.
     */
    public void setRedSalesmanHeaderList(List<SalesDaysSummary> list) {
        // Reads from the parameter, not from the field, because the field still holds the previous
        // list at this point.
        String cmpCode = list != null && !list.isEmpty() ? list.get(0).getCmpCode() : "";
        SalesHelper.getInstance().logDebug(TAG, "setRedSalesmanHeaderList: " + cmpCode);
        this.salesmanHeaderList = list;
    }

    public List<CustomerRecord> getRetailerCategoryIdList() {
        return this.retailerCategoryIdList;
    }

    public void setRetailerCategoryIdList(List<CustomerRecord> list) {
        this.retailerCategoryIdList = list;
    }

    public List<RetailerCategory> getRetailerCategoryList() {
        return this.retailerCategoryList;
    }

    public void setRetailerCategoryList(List<RetailerCategory> list) {
        this.retailerCategoryList = list;
    }

    public List<MtdSummary> getRetailerDashboardList() {
        return this.retailerDashboardList;
    }

    public void setRetailerDashboardList(List<MtdSummary> list) {
        this.retailerDashboardList = list;
    }

    public List<CustomerRecord> getRetailerList() {
        return this.retailerList;
    }

    public void setRetailerList(List<CustomerRecord> list) {
        this.retailerList = list;
    }

    public List<AttributeItem> getRetailerLpcInvoicList() {
        return this.retailerLpcInvoicList;
    }

    public void setRetailerLpcInvoicList(List<AttributeItem> list) {
        this.retailerLpcInvoicList = list;
    }

    public List<AttributeItem> getRetailerProductSummaryList() {
        return this.retailerProductSummaryList;
    }

    public void setRetailerProductSummaryList(List<AttributeItem> list) {
        this.retailerProductSummaryList = list;
    }

    public List<AttributeItem> getRetailerTopLpcList() {
        return this.retailerTopLpcList;
    }

    public void setRetailerTopLpcList(List<AttributeItem> list) {
        this.retailerTopLpcList = list;
    }

    public List<AttributeItem> getRetailerTopSKuList() {
        return this.retailerTopSKuList;
    }

    public void setRetailerTopSKuList(List<AttributeItem> list) {
        this.retailerTopSKuList = list;
    }

    public List<CustomerRecord> getRetailerVisitList() {
        return this.retailerVisitList;
    }

    public void setRetailerVisitList(List<CustomerRecord> list) {
        this.retailerVisitList = list;
    }

    public List<CustomerRecord> getRouteList() {
        return this.routeList;
    }

    public void setRouteList(List<CustomerRecord> list) {
        this.routeList = list;
    }

    /**
     * Returns the live map. A put or remove through it updates the cache for every reader.
     */
    public HashMap<String, CustomerRecord> getRouteVOHashMap() {
        return this.routeVOHashMap;
    }

    /**
     * Replaces the whole map. Entries of the previous map are not carried over into the new one.
     */
    public void setRouteVOHashMap(HashMap<String, CustomerRecord> hashMap) {
        this.routeVOHashMap = hashMap;
    }

    public List<MonthModel> getRouteWiseDisplaySettingModelList() {
        return this.routeWiseDisplaySettingModelList;
    }

    public void setRouteWiseDisplaySettingModelList(List<MonthModel> list) {
        this.routeWiseDisplaySettingModelList = list;
    }

    public List<SalesmanDeliveryBoyMapping> getSalesManDeliveryBoyMappingModelList() {
        return this.salesManDeliveryBoyMappingModelList;
    }

    public void setSalesManDeliveryBoyMappingModelList(List<SalesmanDeliveryBoyMapping> list) {
        this.salesManDeliveryBoyMappingModelList = list;
    }

    /**
     * Reads the same field as getReportRedSalesmanDetailsList, without logging.
     */
    public List<SalesmanStats> getSalesmanDetailsList() {
        return this.salesmanDetailsList;
    }

    /**
     * Writes the same field as setRedSalesmanDetailsList, but logs nothing and does not consult
     * the header list.
     */
    public void setSalesmanDetailsList(List<SalesmanStats> list) {
        this.salesmanDetailsList = list;
    }

    /**
     * Reads the same field as getReportRedSalesmanHeaderList, without logging.
     */
    public List<SalesDaysSummary> getSalesmanHeaderList() {
        return this.salesmanHeaderList;
    }

    /**
     * Writes the same field as setRedSalesmanHeaderList and logs nothing. Since
     * setRedSalesmanDetailsList reads this field for its log, setting it first lets that log carry
     * a distributor code.
     */
    public void setSalesmanHeaderList(List<SalesDaysSummary> list) {
        this.salesmanHeaderList = list;
    }

    public List<SalesmanProfile> getSalesmanKycEntityVOList() {
        return this.salesmanKycEntityVOList;
    }

    public void setSalesmanKycEntityVOList(List<SalesmanProfile> list) {
        this.salesmanKycEntityVOList = list;
    }

    public List<SalesmanTarget> getSalesmanTarget() {
        return this.salesmanTarget;
    }

    public void setSalesmanTarget(List<SalesmanTarget> list) {
        this.salesmanTarget = list;
    }

    public List<TimeSpent> getSalesmanTimeSpentModels() {
        return this.salesmanTimeSpentModels;
    }

    public void setSalesmanTimeSpentModels(List<TimeSpent> list) {
        this.salesmanTimeSpentModels = list;
    }

    public List<CustomerRecord> getSalesmanTrackerList() {
        return this.salesmanTrackerList;
    }

    public void setSalesmanTrackerList(List<CustomerRecord> list) {
        this.salesmanTrackerList = list;
    }

    public List<MonthDisplayItem> getSalesmanWiseDaySettingsModelList() {
        return this.salesmanWiseDaySettingsModelList;
    }

    public void setSalesmanWiseDaySettingsModelList(List<MonthDisplayItem> list) {
        this.salesmanWiseDaySettingsModelList = list;
    }

    public List<MonthDisplayItem> getSalesmanWiseDisplaySettingsModelList() {
        return this.salesmanWiseDisplaySettingsModelList;
    }

    public void setSalesmanWiseDisplaySettingsModelList(List<MonthDisplayItem> list) {
        this.salesmanWiseDisplaySettingsModelList = list;
    }

    public List<MonthDisplayItem> getSalesmanWiseMonthSettingsModelList() {
        return this.salesmanWiseMonthSettingsModelList;
    }

    public void setSalesmanWiseMonthSettingsModelList(List<MonthDisplayItem> list) {
        this.salesmanWiseMonthSettingsModelList = list;
    }

    public List<SchemeModel> getSchemeCombiProductsList() {
        return this.schemeCombiProductsList;
    }

    public void setSchemeCombiProductsList(List<SchemeModel> list) {
        this.schemeCombiProductsList = list;
    }

    public List<SchemeModel> getSchemeCustomerList() {
        return this.schemeCustomerList;
    }

    public void setSchemeCustomerList(List<SchemeModel> list) {
        this.schemeCustomerList = list;
    }

    public List<SchemeModel> getSchemeDefinitionList() {
        return this.schemeDefinitionList;
    }

    public void setSchemeDefinitionList(List<SchemeModel> list) {
        this.schemeDefinitionList = list;
    }

    public List<SchemeModel> getSchemeDetailProductList() {
        return this.schemeDetailProductList;
    }

    public void setSchemeDetailProductList(List<SchemeModel> list) {
        this.schemeDetailProductList = list;
    }

    public List<SchemeModel> getSchemeMappedProductList() {
        return this.schemeMappedProductList;
    }

    public void setSchemeMappedProductList(List<SchemeModel> list) {
        this.schemeMappedProductList = list;
    }

    public List<SchemeModel> getSchemeRetailerCategoryList() {
        return this.schemeRetailerCategoryList;
    }

    public void setSchemeRetailerCategoryList(List<SchemeModel> list) {
        this.schemeRetailerCategoryList = list;
    }

    public List<SchemeModel> getSchemeScoreCardList() {
        return this.schemeScoreCardList;
    }

    public void setSchemeScoreCardList(List<SchemeModel> list) {
        this.schemeScoreCardList = list;
    }

    public List<SchemeModel> getSchemeSlabList() {
        return this.schemeSlabList;
    }

    public void setSchemeSlabList(List<SchemeModel> list) {
        this.schemeSlabList = list;
    }

    public List<SchemeModel> getSchemeSlabProductList() {
        return this.schemeSlabProductList;
    }

    public void setSchemeSlabProductList(List<SchemeModel> list) {
        this.schemeSlabProductList = list;
    }

    public List<SchemeModel> getSchemeUtlizationDataList() {
        return this.schemeUtlizationDataList;
    }

    public void setSchemeUtlizationDataList(List<SchemeModel> list) {
        this.schemeUtlizationDataList = list;
    }

    public List<Object> getSchemeZipModelList() {
        return this.schemeZipModelList;
    }

    public void setSchemeZipModelList(List<Object> list) {
        this.schemeZipModelList = list;
    }

    public List<FieldConfig> getScreenLabelMasterModelList() {
        return this.screenLabelMasterModelList;
    }

    public void setScreenLabelMasterModelList(List<FieldConfig> list) {
        this.screenLabelMasterModelList = list;
    }

    public List<ShelfTypeModel> getShelfTypeModelList() {
        return this.shelfTypeModelList;
    }

    public void setShelfTypeModelList(List<ShelfTypeModel> list) {
        this.shelfTypeModelList = list;
    }

    public List<SkuItem> getSosMasterList() {
        return this.sosMasterList;
    }

    public void setSosMasterList(List<SkuItem> list) {
        this.sosMasterList = list;
    }

    public List<StationInfo> getStationMasterModels() {
        return this.stationMasterModels;
    }

    public void setStationMasterModels(List<StationInfo> list) {
        this.stationMasterModels = list;
    }

    public List<StockReport> getStockLedgerReportList() {
        return this.stockLedgerReportList;
    }

    public void setStockLedgerReportList(List<StockReport> list) {
        this.stockLedgerReportList = list;
    }

    public List<SkuItem> getStockProductList() {
        return this.stockProductList;
    }

    public void setStockProductList(List<SkuItem> list) {
        this.stockProductList = list;
    }

    public List<SkuItem> getSuggestOrderList() {
        return this.suggestOrderList;
    }

    public void setSuggestOrderList(List<SkuItem> list) {
        this.suggestOrderList = list;
    }

    public List<SurveyAnswer> getSurveyAnsweredList() {
        return this.surveyAnsweredList;
    }

    public void setSurveyAnsweredList(List<SurveyAnswer> list) {
        this.surveyAnsweredList = list;
    }

    public List<SurveyAnswer> getSurveyList() {
        return this.surveyList;
    }

    public void setSurveyList(List<SurveyAnswer> list) {
        this.surveyList = list;
    }

    public List<KpiAchievement> getTargetAchievement() {
        return this.targetAchievement;
    }

    public void setTargetAchievement(List<KpiAchievement> list) {
        this.targetAchievement = list;
    }

    public List<TaskPriorityMaster> getTaskPriorityMasterEntityList() {
        return this.taskPriorityMasterEntityList;
    }

    public void setTaskPriorityMasterEntityList(List<TaskPriorityMaster> list) {
        this.taskPriorityMasterEntityList = list;
    }

    public List<TaskStatusMasterEntity> getTaskStatusMasterEntityList() {
        return this.taskStatusMasterEntityList;
    }

    public void setTaskStatusMasterEntityList(List<TaskStatusMasterEntity> list) {
        this.taskStatusMasterEntityList = list;
    }

    public List<TaxDetail> getTaxModelArrayList() {
        return this.taxModelArrayList;
    }

    public void setTaxModelArrayList(List<TaxDetail> list) {
        this.taxModelArrayList = list;
    }

    public List<StateProduct> getTop10SKUList() {
        return this.top10SKUList;
    }

    public void setTop10SKUList(List<StateProduct> list) {
        this.top10SKUList = list;
    }

    public List<ActivityInfo> getTrackerAnswerModelList() {
        return this.trackerAnswerModelList;
    }

    public void setTrackerAnswerModelList(List<ActivityInfo> list) {
        this.trackerAnswerModelList = list;
    }

    public List<ActivityItem> getTrackerQuestionModelList() {
        return this.trackerQuestionModelList;
    }

    public void setTrackerQuestionModelList(List<ActivityItem> list) {
        this.trackerQuestionModelList = list;
    }

    public List<TargetAchievementItem> getTrgtVsAchRetailerDetailsList() {
        return this.trgtVsAchRetailerDetailsList;
    }

    public void setTrgtVsAchRetailerDetailsList(List<TargetAchievementItem> list) {
        this.trgtVsAchRetailerDetailsList = list;
    }

    public List<TargetAchievementItem> getTrgtVsAchRetailerHeaderList() {
        return this.trgtVsAchRetailerHeaderList;
    }

    public void setTrgtVsAchRetailerHeaderList(List<TargetAchievementItem> list) {
        this.trgtVsAchRetailerHeaderList = list;
    }

    public List<TargetAchievementItem> getTrgtVsAchRouteDetailsList() {
        return this.trgtVsAchRouteDetailsList;
    }

    public void setTrgtVsAchRouteDetailsList(List<TargetAchievementItem> list) {
        this.trgtVsAchRouteDetailsList = list;
    }

    public List<TargetAchievementItem> getTrgtVsAchRouteHeaderList() {
        return this.trgtVsAchRouteHeaderList;
    }

    public void setTrgtVsAchRouteHeaderList(List<TargetAchievementItem> list) {
        this.trgtVsAchRouteHeaderList = list;
    }

    public List<UomItem> getUomMasterEntityList() {
        return this.uomMasterEntityList;
    }

    public void setUomMasterEntityList(List<UomItem> list) {
        this.uomMasterEntityList = list;
    }

    public List<UomConversion> getUomMasterList() {
        return this.uomMasterList;
    }

    public void setUomMasterList(List<UomConversion> list) {
        this.uomMasterList = list;
    }

    public List<UomConversion> getUomVansalesMasterList() {
        return this.uomVansalesMasterList;
    }

    public void setUomVansalesMasterList(List<UomConversion> list) {
        this.uomVansalesMasterList = list;
    }

    public List<UserProfile> getUserListModels() {
        return this.userListModels;
    }

    public void setUserListModels(List<UserProfile> list) {
        this.userListModels = list;
    }

    public List<SkuItem> getVanSalesProductsList() {
        return this.vanSalesProductsList;
    }

    public void setVanSalesProductsList(List<SkuItem> list) {
        this.vanSalesProductsList = list;
    }

    public List<SkuItem> getVanSalesStockLoadingList() {
        return this.vanSalesStockLoadingList;
    }

    public void setVanSalesStockLoadingList(List<SkuItem> list) {
        this.vanSalesStockLoadingList = list;
    }

    public List<Visibility> getVisibilityModel() {
        return this.visibilityModel;
    }

    public void setVisibilityModel(List<Visibility> list) {
        this.visibilityModel = list;
    }

    public List<SalesRecord> getYtdTrendsYearSalesList() {
        return this.ytdTrendsYearSalesList;
    }

    public void setYtdTrendsYearSalesList(List<SalesRecord> list) {
        this.ytdTrendsYearSalesList = list;
    }
}
