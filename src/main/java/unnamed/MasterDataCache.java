/*
 * Keeps one shared in-memory store of typed record lists, one KpIs object and one HashMap from
 * String to CustomerRecord, all reached through the static getInstance. The constructor gives
 * every field an empty ArrayList, an empty HashMap or a new KpIs, so reads return an empty
 * container rather than null until a caller stores null. Each setter swaps in the caller's object
 * as it is, and each getter hands back that same reference, so code that fills the cache and code
 * that reads it work on one shared object. Only the four red-salesman accessors do extra work:
 * they log through SalesHelper before reading or writing their field.
 */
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
 * No field or method here uses locks, volatile or synchronized. When one thread stores a list and
 * another reads it, the ordering between them comes only from the callers. The class has no reset
 * method. To empty the cache, call each setter with a fresh list, or clear the lists the getters
 * return.
 */
public class MasterDataCache {
    /**
     * Log tag passed as the first argument to SalesHelper's logDebug by the four red-salesman
     * accessors. Because it is static, it belongs to the class rather than to the cached data, and
     * Gson skips static fields by default, so it never appears in JSON built from this class.
     */
    private static final String TAG = "MasterDataCache";
    /**
     * The object getInstance returns. It is built while the class initializes, which the JVM does
     * once per class loader, so every getInstance call in that loader gets this one object. The
     * constructor stays public, however: an object made with new MasterDataCache() starts with its
     * own empty containers and shares nothing with this one.
     */
    private static final MasterDataCache syncInstance = new MasterDataCache();
    /**
     * Seven lists use the CustomerRecord element type: this one, retailerList, retailerVisitList,
     * customerUploadStatusList, salesmanTrackerList, retailerCategoryIdList and
     * mustVisitOutletList. Type checking cannot tell them apart, so passing a list to the wrong
     * one of their setters goes unnoticed until the contents are read.
     */
    private List<CustomerRecord> routeList;
    private List<CustomerRecord> retailerList;
    /**
     * MtdSummary is not imported, so it resolves in this same package, as do SkuItem, SchemeModel,
     * OutstandingInvoice and the other element types that have no import line.
     */
    private List<MtdSummary> retailerDashboardList;
    private List<CustomerRecord> retailerVisitList;
    private List<CustomerRecord> customerUploadStatusList;
    private List<CustomerRecord> salesmanTrackerList;
    private List<CustomerRecord> retailerCategoryIdList;
    private List<OutstandingInvoice> pendingBillList;
    /**
     * Seven lists share SkuItem: this one, vanSalesProductsList, openingStockMaster,
     * suggestOrderList, sosMasterList, stockProductList and vanSalesStockLoadingList. Each is
     * stored and replaced on its own, so updating the product list does not refresh any of the
     * stock or order lists built from similar items.
     */
    private List<SkuItem> productsList;
    private List<SkuItem> vanSalesProductsList;
    private List<SalesmanProfile> salesmanKycEntityVOList;
    private List<BankName> bankNamesList;
    /**
     * reasonsList and leaveReasonsList share ReasonItem, while feedbackReasonsList uses the
     * separate ReasonEntry type. A list of one type has to be converted before it can be stored in
     * a field of the other.
     */
    private List<ReasonItem> reasonsList;
    private List<ReasonItem> leaveReasonsList;
    private List<ReasonEntry> feedbackReasonsList;
    private List<RetailerCategory> retailerCategoryList;
    /**
     * uomMasterList and uomVansalesMasterList share UomConversion, but uomMasterEntityList holds
     * UomItem, so the three unit lists cannot simply be swapped even though their names are alike.
     */
    private List<UomConversion> uomMasterList;
    private List<UomConversion> uomVansalesMasterList;
    /**
     * surveyList, surveyAnsweredList, questionList and answerList all hold SurveyAnswer. Nothing
     * here links an answer to its question or marks a survey as answered, so callers that need
     * those lists to agree must replace them together.
     */
    private List<SurveyAnswer> surveyList;
    private List<SurveyAnswer> surveyAnsweredList;
    private List<SurveyAnswer> questionList;
    private List<SurveyAnswer> answerList;
    private List<BroadcastMessage> messagesList;
    /**
     * The month and year sales lists share SalesRecord, and so do their setters' parameters, so
     * swapping the two arguments by mistake still type-checks.
     */
    private List<SalesRecord> mtdTrendsMonthSalesList;
    private List<SalesRecord> ytdTrendsYearSalesList;
    /**
     * Four lists hold BillReportRecord: mtdPendingOrderModels, mtdPendingBillsModels,
     * mtdCancelBills and mtdSalesmanDelivary. They are independent references, so a record that
     * appears in two of them must be updated in both.
     */
    private List<BillReportRecord> mtdPendingOrderModels;
    /**
     * prevOrderRetailerDetails, previousOrderBookedProdDetails and purchaseReceiptDetails all hold
     * OrderProduct and are replaced separately.
     */
    private List<OrderProduct> prevOrderRetailerDetails;
    private List<BillReportRecord> mtdPendingBillsModels;
    private List<TimeSpent> salesmanTimeSpentModels;
    /**
     * Three lists share ChannelReport: channelTrendsMonth, channelTrendsYear and
     * channelPerformanceData.
     */
    private List<ChannelReport> channelTrendsMonth;
    private List<ChannelReport> channelTrendsYear;
    private List<ChannelReport> channelPerformanceData;
    private List<OrderProduct> previousOrderBookedProdDetails;
    private List<OrderProduct> purchaseReceiptDetails;
    /**
     * Eighteen lists hold AttributeItem: the eleven from here to retailerProductSummaryList and
     * the seven from focusBrandProductList to otherAttributeValuesList. This is the largest group
     * of fields with a shared element type, so mixing up setters here shows no type error at all.
     */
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
    /**
     * Ten lists hold SchemeModel: utilization, definition, slab, slab product, score card, combi
     * products, detail product, customer, retailer category and mapped product. Each is replaced
     * by its own setter, so loading a new scheme definition list leaves the slab and product lists
     * holding whatever they held before.
     */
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
    /**
     * last3MonthUnbilled, mtdBilledOutlets and mtdPJPList share BilledOutletItem. No date window
     * or filter is applied here, so each holds exactly what its setter was given.
     */
    private List<BilledOutletItem> last3MonthUnbilled;
    private List<BilledOutletItem> mtdBilledOutlets;
    private List<BilledOutletItem> mtdPJPList;
    private List<BillReportRecord> mtdSalesmanDelivary;
    private List<KpiAchievement> targetAchievement;
    /**
     * Tracker questions are ActivityItem and tracker answers are ActivityInfo. The two lists
     * cannot be swapped by mistake, but nothing in this class ties an answer to its question.
     */
    private List<ActivityItem> trackerQuestionModelList;
    private List<ActivityInfo> trackerAnswerModelList;
    private List<SkuItem> stockProductList;
    private List<SkuItem> vanSalesStockLoadingList;
    private List<BannerImage> bannerList;
    private List<HierarchyItem> proFilterModelList;
    /**
     * This list and expenseSlabDetailModelList are typed as List<Object>, so any element is
     * accepted. A reader has to check and cast each element, and a wrong element only shows up as
     * a ClassCastException at that cast.
     */
    private List<Object> schemeZipModelList;
    private List<SchemeModel> schemeDetailProductList;
    private List<DistributorInfo> distAddressModel;
    private List<StockReport> stockLedgerReportList;
    /**
     * Besides the route map, the only instance field that is not a list. It holds a single KpIs
     * object, separate from customKpIsModelArrayList, which holds KpiItem entries.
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
    private List<SalesDaysSummary> salesmanHeaderList;
    private List<SalesmanStats> salesmanDetailsList;
    private List<CustomerRecord> mustVisitOutletList;
    private List<DisplayItem> displaySettingsModelList;
    /**
     * Three salesman-wise settings lists share MonthDisplayItem, while displaySettingsModelList
     * holds DisplayItem and routeWiseDisplaySettingModelList holds MonthModel. Settings at the
     * different levels are kept in separate fields, and nothing here merges them.
     */
    private List<MonthDisplayItem> salesmanWiseDisplaySettingsModelList;
    private List<MonthDisplayItem> salesmanWiseMonthSettingsModelList;
    private List<MonthDisplayItem> salesmanWiseDaySettingsModelList;
    private List<MonthModel> routeWiseDisplaySettingModelList;
    private List<MonthlyTarget> customerTargetList;
    private List<SlabPayout> edgeSlabSettingsModelList;
    private List<ProductDetails> productBrochureModelList;
    private List<BadgeStatus> edgeBadgesModelList;
    private List<BadgeRecord> edgeRankModelList;
    private List<FieldEfficiencySummary> mtdEfficiencyList;
    private List<EdgeCalculationRule> edgeCalculationRulesList;
    private List<EdgeStarRecord> edgeStarEarned;
    private List<SalesTarget> enrolmentModelList;
    private List<UomItem> uomMasterEntityList;
    /**
     * Delivery headers (DeliveryOrder) and delivery details (DeliveryItem) are separate lists with
     * no link kept between them. Replacing the headers leaves the old details in place until their
     * own setter runs.
     */
    private List<DeliveryOrder> deliveryHeaderList;
    private List<DeliveryItem> deliveryDetailList;
    private List<StationInfo> stationMasterModels;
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
    /**
     * UserProfile is the one element type imported from the task management model package. The
     * other imported types come from the models package or from SalesHelper's package.
     */
    private List<UserProfile> userListModels;
    private List<BrandIncentive> brandIncentiveMasterModel;
    private List<BrandIncentive> brandIncentiveDetailsModel;
    private List<HierarchyItem> proDumpFilterModelList;
    private List<IsrPjpRecord> isrPjpRepotList;
    /**
     * Four TargetAchievementItem lists split target against achievement into a header and a
     * details list for retailers and for routes. Their shared type lets any of the four setters
     * accept a list meant for another.
     */
    private List<TargetAchievementItem> trgtVsAchRetailerHeaderList;
    private List<TargetAchievementItem> trgtVsAchRetailerDetailsList;
    private List<TargetAchievementItem> trgtVsAchRouteHeaderList;
    private List<TargetAchievementItem> trgtVsAchRouteDetailsList;
    private List<StockUploadRecord> purchaseOrderMslDefinition;
    /**
     * A route lookup keyed by String, kept apart from routeList. Storing a new routeList does not
     * rebuild this map. A put with a key already present replaces the earlier CustomerRecord, and
     * HashMap also allows one null key.
     */
    private HashMap<String, CustomerRecord> routeVOHashMap;
    /**
     * Under Gson's default naming, this field is read and written under the JSON key
     * actionTrackerStatusList, while every other field uses its Java name. Renaming this field
     * keeps its JSON key, but renaming any other field changes that field's key.
     */
    @SerializedName("actionTrackerStatusList")
    private List<ActionTrackerStatus> actionTrackerStatusModelList;

    /**
     * Assigns every instance field a fresh container in declaration order. A getter called before
     * any setter therefore returns an empty list, an empty map or a default KpIs instead of null.
     * Each call builds its own containers, so two instances never share a list unless a caller
     * stores the same one in both.
     */
    public MasterDataCache() {
        // The raw ArrayList is stored in a List<CustomerRecord> field through unchecked
        // conversion. Since the list starts empty, no element of another type can be in it at this
        // point.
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
        // Built with the KpIs no-arg constructor, so its initial field values are whatever that
        // class sets by default.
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
        // A HashMap made with no arguments has capacity 16 and load factor 0.75, so it grows its
        // table when the 13th entry is added (16 × 0.75 = 12).
        this.routeVOHashMap = new HashMap();
        // Assigned last. The constructor finishes before syncInstance is set, so getInstance never
        // exposes an object with any field still null.
        this.actionTrackerStatusModelList = new ArrayList();
    }

    /**
     * Returns the object built when the class initialized, with no check or lock. The field is
     * final and set during class initialization, so callers outside that initialization always get
     * the same non-null object.
     */
    public static MasterDataCache getInstance() {
        return syncInstance;
    }

    /**
     * Returns the stored reference itself, not a copy. Elements a caller adds or removes through
     * the result change what every later reader of the cache sees. This holds for every getter in
     * the class.
     */
    public List<ActionTrackerStatus> getActionTrackerStatusModelList() {
        return this.actionTrackerStatusModelList;
    }

    /**
     * Stores the caller's list as given, like every setter here. The caller still holds the same
     * object, so later edits through its own reference show up in the cache too. Passing null
     * makes the getter return null from then on, so readers that skip null checks would then fail.
     */
    public void setActionTrackerStatusModelList(List<ActionTrackerStatus> actionTrackerStatusModelList) {
        this.actionTrackerStatusModelList = actionTrackerStatusModelList;
    }

    public List<AllowanceMaster> getAllowanceMasterList() {
        return this.allowanceMasterList;
    }

    public void setAllowanceMasterList(List<AllowanceMaster> allowanceMasterList) {
        this.allowanceMasterList = allowanceMasterList;
    }

    /**
     * answerList and questionList are replaced independently. Storing a new question list leaves
     * the previous answers in answerList unchanged.
     */
    public List<SurveyAnswer> getAnswerList() {
        return this.answerList;
    }

    public void setAnswerList(List<SurveyAnswer> answerList) {
        this.answerList = answerList;
    }

    /**
     * The three asset lists hold different types (AssetIssueRequest, AssetMaster, AssetPosition),
     * so they cannot be mixed up, but none of their setters checks the others. Issue headers can
     * refer to assets no longer in the master list.
     */
    public List<AssetIssueRequest> getAssetIssueHeaderEntityList() {
        return this.assetIssueHeaderEntityList;
    }

    public void setAssetIssueHeaderEntityList(List<AssetIssueRequest> assetIssueHeaderEntityList) {
        this.assetIssueHeaderEntityList = assetIssueHeaderEntityList;
    }

    public List<AssetMaster> getAssetMasterEntity() {
        return this.assetMasterEntity;
    }

    public void setAssetMasterEntity(List<AssetMaster> assetMasterEntity) {
        this.assetMasterEntity = assetMasterEntity;
    }

    public List<AssetPosition> getAssetPositionEntityList() {
        return this.assetPositionEntityList;
    }

    public void setAssetPositionEntityList(List<AssetPosition> assetPositionEntityList) {
        this.assetPositionEntityList = assetPositionEntityList;
    }

    public List<SalesmanCoverage> getAttCalendarModelList() {
        return this.attCalendarModelList;
    }

    public void setAttCalendarModelList(List<SalesmanCoverage> attCalendarModelList) {
        this.attCalendarModelList = attCalendarModelList;
    }

    /**
     * Replacing the attribute master list does not touch attributeValuesList or
     * otherAttributeValuesList. Callers must reload all three together to keep them consistent.
     */
    public List<AttributeItem> getAttributeMasterList() {
        return this.attributeMasterList;
    }

    public void setAttributeMasterList(List<AttributeItem> attributeMasterList) {
        this.attributeMasterList = attributeMasterList;
    }

    public List<AttributeItem> getAttributeValuesList() {
        return this.attributeValuesList;
    }

    public void setAttributeValuesList(List<AttributeItem> attributeValuesList) {
        this.attributeValuesList = attributeValuesList;
    }

    public List<BankName> getBankNamesList() {
        return this.bankNamesList;
    }

    public void setBankNamesList(List<BankName> bankNamesList) {
        this.bankNamesList = bankNamesList;
    }

    public List<BannerImage> getBannerList() {
        return this.bannerList;
    }

    public void setBannerList(List<BannerImage> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Details and master share the BrandIncentive type, so a master list passed to this setter is
     * accepted without complaint.
     */
    public List<BrandIncentive> getBrandIncentiveDetailsModel() {
        return this.brandIncentiveDetailsModel;
    }

    public void setBrandIncentiveDetailsModel(List<BrandIncentive> brandIncentiveDetailsModel) {
        this.brandIncentiveDetailsModel = brandIncentiveDetailsModel;
    }

    public List<BrandIncentive> getBrandIncentiveMasterModel() {
        return this.brandIncentiveMasterModel;
    }

    public void setBrandIncentiveMasterModel(List<BrandIncentive> brandIncentiveMasterModel) {
        this.brandIncentiveMasterModel = brandIncentiveMasterModel;
    }

    /**
     * brandTrendsMonth and brandTrendsYear share AttributeItem, so the month and year setters
     * accept each other's data.
     */
    public List<AttributeItem> getBrandTrendsMonth() {
        return this.brandTrendsMonth;
    }

    public void setBrandTrendsMonth(List<AttributeItem> brandTrendsMonth) {
        this.brandTrendsMonth = brandTrendsMonth;
    }

    public List<AttributeItem> getBrandTrendsYear() {
        return this.brandTrendsYear;
    }

    public void setBrandTrendsYear(List<AttributeItem> brandTrendsYear) {
        this.brandTrendsYear = brandTrendsYear;
    }

    public List<ChannelReport> getChannelPerformanceData() {
        return this.channelPerformanceData;
    }

    public void setChannelPerformanceData(List<ChannelReport> channelPerformanceData) {
        this.channelPerformanceData = channelPerformanceData;
    }

    public List<ChannelReport> getChannelTrendsMonth() {
        return this.channelTrendsMonth;
    }

    public void setChannelTrendsMonth(List<ChannelReport> channelTrendsMonth) {
        this.channelTrendsMonth = channelTrendsMonth;
    }

    public List<ChannelReport> getChannelTrendsYear() {
        return this.channelTrendsYear;
    }

    public void setChannelTrendsYear(List<ChannelReport> channelTrendsYear) {
        this.channelTrendsYear = channelTrendsYear;
    }

    public List<ConfigMaster> getConfigMasterList() {
        return this.configMasterList;
    }

    public void setConfigMasterList(List<ConfigMaster> configMasterList) {
        this.configMasterList = configMasterList;
    }

    /**
     * This KpiItem list and the single KpIs in kpIsModel are stored apart. Setting one leaves the
     * other as it was.
     */
    public List<KpiItem> getCustomKpIsModelArrayList() {
        return this.customKpIsModelArrayList;
    }

    public void setCustomKpIsModelArrayList(List<KpiItem> customKpIsModelArrayList) {
        this.customKpIsModelArrayList = customKpIsModelArrayList;
    }

    public List<MonthlyTarget> getCustomerTargetList() {
        return this.customerTargetList;
    }

    public void setCustomerTargetList(List<MonthlyTarget> customerTargetList) {
        this.customerTargetList = customerTargetList;
    }

    public List<CustomerRecord> getCustomerUploadStatusList() {
        return this.customerUploadStatusList;
    }

    public void setCustomerUploadStatusList(List<CustomerRecord> customerUploadStatusList) {
        this.customerUploadStatusList = customerUploadStatusList;
    }

    /**
     * Details are read separately from getDeliveryHeaderList. Pairing a header with its items is
     * up to the caller.
     */
    public List<DeliveryItem> getDeliveryDetailList() {
        return this.deliveryDetailList;
    }

    public void setDeliveryDetailList(List<DeliveryItem> deliveryDetailList) {
        this.deliveryDetailList = deliveryDetailList;
    }

    public List<DeliveryOrder> getDeliveryHeaderList() {
        return this.deliveryHeaderList;
    }

    public void setDeliveryHeaderList(List<DeliveryOrder> deliveryHeaderList) {
        this.deliveryHeaderList = deliveryHeaderList;
    }

    public List<DisplayItem> getDisplaySettingsModelList() {
        return this.displaySettingsModelList;
    }

    public void setDisplaySettingsModelList(List<DisplayItem> displaySettingsModelList) {
        this.displaySettingsModelList = displaySettingsModelList;
    }

    /**
     * Holds a list despite the singular name. It starts empty after construction, so a reader
     * calling get(0) before a loader stores entries gets an IndexOutOfBoundsException. Check
     * isEmpty first.
     */
    public List<DistributorInfo> getDistAddressModel() {
        return this.distAddressModel;
    }

    public void setDistAddressModel(List<DistributorInfo> distAddressModel) {
        this.distAddressModel = distAddressModel;
    }

    public List<AttributeItem> getDistrMonthTrends() {
        return this.distrMonthTrends;
    }

    public void setDistrMonthTrends(List<AttributeItem> distrMonthTrends) {
        this.distrMonthTrends = distrMonthTrends;
    }

    public List<RouteVisitSummary> getDistrSalesmanTrackerList() {
        return this.distrSalesmanTrackerList;
    }

    public void setDistrSalesmanTrackerList(List<RouteVisitSummary> distrSalesmanTrackerList) {
        this.distrSalesmanTrackerList = distrSalesmanTrackerList;
    }

    public List<AttributeItem> getDistrServiceLevel() {
        return this.distrServiceLevel;
    }

    public void setDistrServiceLevel(List<AttributeItem> distrServiceLevel) {
        this.distrServiceLevel = distrServiceLevel;
    }

    public List<AttributeItem> getDistrYearTrends() {
        return this.distrYearTrends;
    }

    public void setDistrYearTrends(List<AttributeItem> distrYearTrends) {
        this.distrYearTrends = distrYearTrends;
    }

    public List<SalesmanPayout> getDsrIncentiveModelList() {
        return this.dsrIncentiveModelList;
    }

    public void setDsrIncentiveModelList(List<SalesmanPayout> dsrIncentiveModelList) {
        this.dsrIncentiveModelList = dsrIncentiveModelList;
    }

    /**
     * The five edge lists use five different element types (BadgeStatus, EdgeCalculationRule,
     * BadgeRecord, SlabPayout, EdgeStarRecord), so each setter accepts only its own kind. No
     * computation over them happens in this class.
     */
    public List<BadgeStatus> getEdgeBadgesModelList() {
        return this.edgeBadgesModelList;
    }

    public void setEdgeBadgesModelList(List<BadgeStatus> edgeBadgesModelList) {
        this.edgeBadgesModelList = edgeBadgesModelList;
    }

    public List<EdgeCalculationRule> getEdgeCalculationRulesList() {
        return this.edgeCalculationRulesList;
    }

    public void setEdgeCalculationRulesList(List<EdgeCalculationRule> edgeCalculationRulesList) {
        this.edgeCalculationRulesList = edgeCalculationRulesList;
    }

    public List<BadgeRecord> getEdgeRankModelList() {
        return this.edgeRankModelList;
    }

    public void setEdgeRankModelList(List<BadgeRecord> edgeRankModelList) {
        this.edgeRankModelList = edgeRankModelList;
    }

    public List<SlabPayout> getEdgeSlabSettingsModelList() {
        return this.edgeSlabSettingsModelList;
    }

    public void setEdgeSlabSettingsModelList(List<SlabPayout> edgeSlabSettingsModelList) {
        this.edgeSlabSettingsModelList = edgeSlabSettingsModelList;
    }

    public List<EdgeStarRecord> getEdgeStarEarned() {
        return this.edgeStarEarned;
    }

    public void setEdgeStarEarned(List<EdgeStarRecord> edgeStarEarned) {
        this.edgeStarEarned = edgeStarEarned;
    }

    public List<SalesTarget> getEnrolmentModelList() {
        return this.enrolmentModelList;
    }

    public void setEnrolmentModelList(List<SalesTarget> enrolmentModelList) {
        this.enrolmentModelList = enrolmentModelList;
    }

    /**
     * Typed List<Object>, so this getter gives no help with element types. Every element read must
     * be cast by the caller.
     */
    public List<Object> getExpenseSlabDetailModelList() {
        return this.expenseSlabDetailModelList;
    }

    public void setExpenseSlabDetailModelList(List<Object> expenseSlabDetailModelList) {
        this.expenseSlabDetailModelList = expenseSlabDetailModelList;
    }

    public List<ReasonEntry> getFeedbackReasonsList() {
        return this.feedbackReasonsList;
    }

    public void setFeedbackReasonsList(List<ReasonEntry> feedbackReasonsList) {
        this.feedbackReasonsList = feedbackReasonsList;
    }

    public List<AttributeItem> getFocusBrandProductList() {
        return this.focusBrandProductList;
    }

    public void setFocusBrandProductList(List<AttributeItem> focusBrandProductList) {
        this.focusBrandProductList = focusBrandProductList;
    }

    public List<AttributeItem> getFocusBrandRetailerList() {
        return this.focusBrandRetailerList;
    }

    public void setFocusBrandRetailerList(List<AttributeItem> focusBrandRetailerList) {
        this.focusBrandRetailerList = focusBrandRetailerList;
    }

    public List<FormModel> getFormModelArrayList() {
        return this.formModelArrayList;
    }

    public void setFormModelArrayList(List<FormModel> formModelArrayList) {
        this.formModelArrayList = formModelArrayList;
    }

    public List<GstStateRecord> getGstStateMasterList() {
        return this.gstStateMasterList;
    }

    public void setGstStateMasterList(List<GstStateRecord> gstStateMasterList) {
        this.gstStateMasterList = gstStateMasterList;
    }

    public List<IsrPjpRecord> getIsrPjpRepotList() {
        return this.isrPjpRepotList;
    }

    public void setIsrPjpRepotList(List<IsrPjpRecord> isrPjpRepotList) {
        this.isrPjpRepotList = isrPjpRepotList;
    }

    /**
     * Returns the shared KpIs object. Changes a caller makes to its fields are seen by every other
     * reader, and it stays non-null after construction until setKpIsModel is given null.
     */
    public KpIs getKpIsModel() {
        return this.kpIsModel;
    }

    /**
     * Replaces the single KpIs reference. The object passed in becomes the shared one, and the
     * previous object is no longer reachable through this class.
     */
    public void setKpIsModel(KpIs kpIs) {
        this.kpIsModel = kpIs;
    }

    /**
     * Holds whatever list was stored. No month count or date filtering is applied in this class.
     */
    public List<BilledOutletItem> getLast3MonthUnbilled() {
        return this.last3MonthUnbilled;
    }

    public void setLast3MonthUnbilled(List<BilledOutletItem> last3MonthUnbilled) {
        this.last3MonthUnbilled = last3MonthUnbilled;
    }

    public List<ReasonItem> getLeaveReasonsList() {
        return this.leaveReasonsList;
    }

    public void setLeaveReasonsList(List<ReasonItem> leaveReasonsList) {
        this.leaveReasonsList = leaveReasonsList;
    }

    public List<BroadcastMessage> getMessagesList() {
        return this.messagesList;
    }

    public void setMessagesList(List<BroadcastMessage> messagesList) {
        this.messagesList = messagesList;
    }

    public List<BilledOutletItem> getMtdBilledOutlets() {
        return this.mtdBilledOutlets;
    }

    public void setMtdBilledOutlets(List<BilledOutletItem> mtdBilledOutlets) {
        this.mtdBilledOutlets = mtdBilledOutlets;
    }

    public List<BillReportRecord> getMtdCancelBills() {
        return this.mtdCancelBills;
    }

    public void setMtdCancelBills(List<BillReportRecord> mtdCancelBills) {
        this.mtdCancelBills = mtdCancelBills;
    }

    public List<FieldEfficiencySummary> getMtdEfficiencyList() {
        return this.mtdEfficiencyList;
    }

    public void setMtdEfficiencyList(List<FieldEfficiencySummary> mtdEfficiencyList) {
        this.mtdEfficiencyList = mtdEfficiencyList;
    }

    public List<FieldWorkingReport> getMtdFieldWorkingReport() {
        return this.mtdFieldWorkingReport;
    }

    public void setMtdFieldWorkingReport(List<FieldWorkingReport> mtdFieldWorkingReport) {
        this.mtdFieldWorkingReport = mtdFieldWorkingReport;
    }

    public List<BilledOutletItem> getMtdPJPList() {
        return this.mtdPJPList;
    }

    public void setMtdPJPList(List<BilledOutletItem> mtdPJPList) {
        this.mtdPJPList = mtdPJPList;
    }

    /**
     * Bill report records here are BillReportRecord, while getPendingBillList returns
     * OutstandingInvoice. The two pending-bill views are different types and are filled
     * separately.
     */
    public List<BillReportRecord> getMtdPendingBillsModels() {
        return this.mtdPendingBillsModels;
    }

    public void setMtdPendingBillsModels(List<BillReportRecord> mtdPendingBillsModels) {
        this.mtdPendingBillsModels = mtdPendingBillsModels;
    }

    public List<BillReportRecord> getMtdPendingOrderModels() {
        return this.mtdPendingOrderModels;
    }

    public void setMtdPendingOrderModels(List<BillReportRecord> mtdPendingOrderModels) {
        this.mtdPendingOrderModels = mtdPendingOrderModels;
    }

    public List<BillReportRecord> getMtdSalesmanDelivary() {
        return this.mtdSalesmanDelivary;
    }

    public void setMtdSalesmanDelivary(List<BillReportRecord> mtdSalesmanDelivary) {
        this.mtdSalesmanDelivary = mtdSalesmanDelivary;
    }

    public List<SalesRecord> getMtdTrendsMonthSalesList() {
        return this.mtdTrendsMonthSalesList;
    }

    public void setMtdTrendsMonthSalesList(List<SalesRecord> mtdTrendsMonthSalesList) {
        this.mtdTrendsMonthSalesList = mtdTrendsMonthSalesList;
    }

    /**
     * Billing status uses ProductBilledStatus, while the must-sell product and retailer lists use
     * AttributeItem. Updating one does not update the others.
     */
    public List<ProductBilledStatus> getMustSellBillingStatusList() {
        return this.mustSellBillingStatusList;
    }

    public void setMustSellBillingStatusList(List<ProductBilledStatus> mustSellBillingStatusList) {
        this.mustSellBillingStatusList = mustSellBillingStatusList;
    }

    public List<AttributeItem> getMustSellSKUProductList() {
        return this.mustSellSKUProductList;
    }

    public void setMustSellSKUProductList(List<AttributeItem> mustSellSKUProductList) {
        this.mustSellSKUProductList = mustSellSKUProductList;
    }

    public List<AttributeItem> getMustSellSKURetailerList() {
        return this.mustSellSKURetailerList;
    }

    public void setMustSellSKURetailerList(List<AttributeItem> mustSellSKURetailerList) {
        this.mustSellSKURetailerList = mustSellSKURetailerList;
    }

    public List<CustomerRecord> getMustVisitOutletList() {
        return this.mustVisitOutletList;
    }

    public void setMustVisitOutletList(List<CustomerRecord> mustVisitOutletList) {
        this.mustVisitOutletList = mustVisitOutletList;
    }

    public List<SkuItem> getOpeningStockMaster() {
        return this.openingStockMaster;
    }

    public void setOpeningStockMaster(List<SkuItem> openingStockMaster) {
        this.openingStockMaster = openingStockMaster;
    }

    public List<AttributeItem> getOtherAttributeValuesList() {
        return this.otherAttributeValuesList;
    }

    public void setOtherAttributeValuesList(List<AttributeItem> otherAttributeValuesList) {
        this.otherAttributeValuesList = otherAttributeValuesList;
    }

    public List<SalesVisitSummary> getOtpNotVerifiedOrderCountList() {
        return this.otpNotVerifiedOrderCountList;
    }

    public void setOtpNotVerifiedOrderCountList(List<SalesVisitSummary> otpNotVerifiedOrderCountList) {
        this.otpNotVerifiedOrderCountList = otpNotVerifiedOrderCountList;
    }

    /**
     * Returns OutstandingInvoice entries, a different type from the BillReportRecord lists, though
     * the names look alike.
     */
    public List<OutstandingInvoice> getPendingBillList() {
        return this.pendingBillList;
    }

    public void setPendingBillList(List<OutstandingInvoice> pendingBillList) {
        this.pendingBillList = pendingBillList;
    }

    public List<PlanogramFile> getPlanogramList() {
        return this.planogramList;
    }

    public void setPlanogramList(List<PlanogramFile> planogramList) {
        this.planogramList = planogramList;
    }

    /**
     * prevOrderRetailerDetails and previousOrderBookedProdDetails both hold OrderProduct and are
     * separate fields. Storing one does not affect the other.
     */
    public List<OrderProduct> getPrevOrderRetailerDetails() {
        return this.prevOrderRetailerDetails;
    }

    public void setPrevOrderRetailerDetails(List<OrderProduct> prevOrderRetailerDetails) {
        this.prevOrderRetailerDetails = prevOrderRetailerDetails;
    }

    public List<OrderProduct> getPreviousOrderBookedProdDetails() {
        return this.previousOrderBookedProdDetails;
    }

    public void setPreviousOrderBookedProdDetails(List<OrderProduct> previousOrderBookedProdDetails) {
        this.previousOrderBookedProdDetails = previousOrderBookedProdDetails;
    }

    /**
     * proDumpFilterModelList and proFilterModelList share HierarchyItem and are replaced
     * independently.
     */
    public List<HierarchyItem> getProDumpFilterModelList() {
        return this.proDumpFilterModelList;
    }

    public void setProDumpFilterModelList(List<HierarchyItem> proDumpFilterModelList) {
        this.proDumpFilterModelList = proDumpFilterModelList;
    }

    public List<HierarchyItem> getProFilterModelList() {
        return this.proFilterModelList;
    }

    public void setProFilterModelList(List<HierarchyItem> proFilterModelList) {
        this.proFilterModelList = proFilterModelList;
    }

    public List<ProductDetails> getProductBrochureModelList() {
        return this.productBrochureModelList;
    }

    public void setProductBrochureModelList(List<ProductDetails> productBrochureModelList) {
        this.productBrochureModelList = productBrochureModelList;
    }

    public List<AttributeItem> getProductIndexList() {
        return this.productIndexList;
    }

    public void setProductIndexList(List<AttributeItem> productIndexList) {
        this.productIndexList = productIndexList;
    }

    public List<AttributeItem> getProductSalesList() {
        return this.productSalesList;
    }

    public void setProductSalesList(List<AttributeItem> productSalesList) {
        this.productSalesList = productSalesList;
    }

    /**
     * productsList and vanSalesProductsList are separate SkuItem lists. Replacing one leaves the
     * other unchanged.
     */
    public List<SkuItem> getProductsList() {
        return this.productsList;
    }

    public void setProductsList(List<SkuItem> productsList) {
        this.productsList = productsList;
    }

    public List<StockUploadRecord> getPurchaseOrderMslDefinition() {
        return this.purchaseOrderMslDefinition;
    }

    public void setPurchaseOrderMslDefinition(List<StockUploadRecord> purchaseOrderMslDefinition) {
        this.purchaseOrderMslDefinition = purchaseOrderMslDefinition;
    }

    public List<OrderProduct> getPurchaseReceiptDetails() {
        return this.purchaseReceiptDetails;
    }

    public void setPurchaseReceiptDetails(List<OrderProduct> purchaseReceiptDetails) {
        this.purchaseReceiptDetails = purchaseReceiptDetails;
    }

    public List<SurveyAnswer> getQuestionList() {
        return this.questionList;
    }

    public void setQuestionList(List<SurveyAnswer> questionList) {
        this.questionList = questionList;
    }

    public List<ReasonItem> getReasonsList() {
        return this.reasonsList;
    }

    public void setReasonsList(List<ReasonItem> reasonsList) {
        this.reasonsList = reasonsList;
    }

    /**
     * Reads the same field as getSalesmanDetailsList. The only difference is that each call first
     * passes TAG and a fixed message to SalesHelper's logDebug, so it produces one log call per
     * read.
     */
    public List<SalesmanStats> getReportRedSalesmanDetailsList() {
        SalesHelper.getInstance().logDebug(TAG, "getReportRedSalesmanDetailsList: 123");
        return this.salesmanDetailsList;
    }

    /**
     * Writes the same field as setSalesmanDetailsList, but first logs the distributor code taken
     * from the first entry of the header list already stored. For that code to show up, call
     * setRedSalesmanHeaderList before this method.
     */
    public void setRedSalesmanDetailsList(List<SalesmanStats> salesmanDetailsList) {
        // Reads the stored header field, not the parameter. For example, if the stored headers are
        // a list of three whose first distrCode is D01, the message ends with D01. If the stored
        // header list is null or empty, the message ends right after the colon and space, and no
        // get(0) is attempted.
        String distrCode = this.salesmanHeaderList != null && !this.salesmanHeaderList.isEmpty() ? this.salesmanHeaderList.get(0).getDistrCode() : "";
        SalesHelper.getInstance().logDebug(TAG, "setRedSalesmanDetailsList: " + distrCode);
        // The assignment comes after the logging, so if the logging call throws, the previous
        // details list stays in place.
        this.salesmanDetailsList = salesmanDetailsList;
    }

    /**
     * Same field as getSalesmanHeaderList. It logs a fixed message through SalesHelper before
     * returning the stored reference.
     */
    public List<SalesDaysSummary> getReportRedSalesmanHeaderList() {
        SalesHelper.getInstance().logDebug(TAG, "getReportRedSalesmanHeaderList: Dat is : ");
        return this.salesmanHeaderList;
    }

    /**
     * Writes the same field as setSalesmanHeaderList and also logs the company code of the first
     * entry in the list being stored. Because setRedSalesmanDetailsList reads this field for its
     * log, calling this setter first changes what that later log shows.
     */
    public void setRedSalesmanHeaderList(List<SalesDaysSummary> headerList) {
        // Reads from the incoming list, not the old field. For example, two headers whose first
        // cmpCode is C7 log a message ending in C7, while null or an empty list logs the message
        // with nothing after the colon and space.
        String cmpCode = headerList != null && !headerList.isEmpty() ? headerList.get(0).getCmpCode() : "";
        SalesHelper.getInstance().logDebug(TAG, "setRedSalesmanHeaderList: " + cmpCode);
        // The new list is stored only after the log line is written. A null argument is accepted
        // and stored as null.
        this.salesmanHeaderList = headerList;
    }

    public List<CustomerRecord> getRetailerCategoryIdList() {
        return this.retailerCategoryIdList;
    }

    public void setRetailerCategoryIdList(List<CustomerRecord> retailerCategoryIdList) {
        this.retailerCategoryIdList = retailerCategoryIdList;
    }

    public List<RetailerCategory> getRetailerCategoryList() {
        return this.retailerCategoryList;
    }

    public void setRetailerCategoryList(List<RetailerCategory> retailerCategoryList) {
        this.retailerCategoryList = retailerCategoryList;
    }

    public List<MtdSummary> getRetailerDashboardList() {
        return this.retailerDashboardList;
    }

    public void setRetailerDashboardList(List<MtdSummary> retailerDashboardList) {
        this.retailerDashboardList = retailerDashboardList;
    }

    public List<CustomerRecord> getRetailerList() {
        return this.retailerList;
    }

    public void setRetailerList(List<CustomerRecord> retailerList) {
        this.retailerList = retailerList;
    }

    public List<AttributeItem> getRetailerLpcInvoicList() {
        return this.retailerLpcInvoicList;
    }

    public void setRetailerLpcInvoicList(List<AttributeItem> retailerLpcInvoicList) {
        this.retailerLpcInvoicList = retailerLpcInvoicList;
    }

    public List<AttributeItem> getRetailerProductSummaryList() {
        return this.retailerProductSummaryList;
    }

    public void setRetailerProductSummaryList(List<AttributeItem> retailerProductSummaryList) {
        this.retailerProductSummaryList = retailerProductSummaryList;
    }

    public List<AttributeItem> getRetailerTopLpcList() {
        return this.retailerTopLpcList;
    }

    public void setRetailerTopLpcList(List<AttributeItem> retailerTopLpcList) {
        this.retailerTopLpcList = retailerTopLpcList;
    }

    public List<AttributeItem> getRetailerTopSKuList() {
        return this.retailerTopSKuList;
    }

    public void setRetailerTopSKuList(List<AttributeItem> retailerTopSKuList) {
        this.retailerTopSKuList = retailerTopSKuList;
    }

    public List<CustomerRecord> getRetailerVisitList() {
        return this.retailerVisitList;
    }

    public void setRetailerVisitList(List<CustomerRecord> retailerVisitList) {
        this.retailerVisitList = retailerVisitList;
    }

    /**
     * Replacing routeList does not rebuild routeVOHashMap. A lookup by key can still return
     * records from an older route list until setRouteVOHashMap is called.
     */
    public List<CustomerRecord> getRouteList() {
        return this.routeList;
    }

    public void setRouteList(List<CustomerRecord> routeList) {
        this.routeList = routeList;
    }

    /**
     * Returns the concrete HashMap type rather than Map, and the live object, so puts and removes
     * by a caller change the shared lookup directly.
     */
    public HashMap<String, CustomerRecord> getRouteVOHashMap() {
        return this.routeVOHashMap;
    }

    /**
     * Accepts only a HashMap, not any Map. Other Map types need copying into a HashMap before they
     * can be stored.
     */
    public void setRouteVOHashMap(HashMap<String, CustomerRecord> routeVOHashMap) {
        this.routeVOHashMap = routeVOHashMap;
    }

    public List<MonthModel> getRouteWiseDisplaySettingModelList() {
        return this.routeWiseDisplaySettingModelList;
    }

    public void setRouteWiseDisplaySettingModelList(List<MonthModel> routeWiseDisplaySettingModelList) {
        this.routeWiseDisplaySettingModelList = routeWiseDisplaySettingModelList;
    }

    public List<SalesmanDeliveryBoyMapping> getSalesManDeliveryBoyMappingModelList() {
        return this.salesManDeliveryBoyMappingModelList;
    }

    public void setSalesManDeliveryBoyMappingModelList(List<SalesmanDeliveryBoyMapping> salesManDeliveryBoyMappingModelList) {
        this.salesManDeliveryBoyMappingModelList = salesManDeliveryBoyMappingModelList;
    }

    public List<SalesmanStats> getSalesmanDetailsList() {
        return this.salesmanDetailsList;
    }

    /**
     * Plain setter for the field the red-salesman details accessors also use. It writes no log
     * line. When both setters are used, the later call wins.
     */
    public void setSalesmanDetailsList(List<SalesmanStats> salesmanDetailsList) {
        this.salesmanDetailsList = salesmanDetailsList;
    }

    public List<SalesDaysSummary> getSalesmanHeaderList() {
        return this.salesmanHeaderList;
    }

    /**
     * Plain setter for the field the red header accessors share. Unlike setRedSalesmanHeaderList,
     * it reads nothing from the list and writes no log line.
     */
    public void setSalesmanHeaderList(List<SalesDaysSummary> salesmanHeaderList) {
        this.salesmanHeaderList = salesmanHeaderList;
    }

    public List<SalesmanProfile> getSalesmanKycEntityVOList() {
        return this.salesmanKycEntityVOList;
    }

    public void setSalesmanKycEntityVOList(List<SalesmanProfile> salesmanKycEntityVOList) {
        this.salesmanKycEntityVOList = salesmanKycEntityVOList;
    }

    public List<SalesmanTarget> getSalesmanTarget() {
        return this.salesmanTarget;
    }

    public void setSalesmanTarget(List<SalesmanTarget> salesmanTarget) {
        this.salesmanTarget = salesmanTarget;
    }

    public List<TimeSpent> getSalesmanTimeSpentModels() {
        return this.salesmanTimeSpentModels;
    }

    public void setSalesmanTimeSpentModels(List<TimeSpent> salesmanTimeSpentModels) {
        this.salesmanTimeSpentModels = salesmanTimeSpentModels;
    }

    public List<CustomerRecord> getSalesmanTrackerList() {
        return this.salesmanTrackerList;
    }

    public void setSalesmanTrackerList(List<CustomerRecord> salesmanTrackerList) {
        this.salesmanTrackerList = salesmanTrackerList;
    }

    public List<MonthDisplayItem> getSalesmanWiseDaySettingsModelList() {
        return this.salesmanWiseDaySettingsModelList;
    }

    public void setSalesmanWiseDaySettingsModelList(List<MonthDisplayItem> salesmanWiseDaySettingsModelList) {
        this.salesmanWiseDaySettingsModelList = salesmanWiseDaySettingsModelList;
    }

    public List<MonthDisplayItem> getSalesmanWiseDisplaySettingsModelList() {
        return this.salesmanWiseDisplaySettingsModelList;
    }

    public void setSalesmanWiseDisplaySettingsModelList(List<MonthDisplayItem> salesmanWiseDisplaySettingsModelList) {
        this.salesmanWiseDisplaySettingsModelList = salesmanWiseDisplaySettingsModelList;
    }

    public List<MonthDisplayItem> getSalesmanWiseMonthSettingsModelList() {
        return this.salesmanWiseMonthSettingsModelList;
    }

    public void setSalesmanWiseMonthSettingsModelList(List<MonthDisplayItem> salesmanWiseMonthSettingsModelList) {
        this.salesmanWiseMonthSettingsModelList = salesmanWiseMonthSettingsModelList;
    }

    public List<SchemeModel> getSchemeCombiProductsList() {
        return this.schemeCombiProductsList;
    }

    public void setSchemeCombiProductsList(List<SchemeModel> schemeCombiProductsList) {
        this.schemeCombiProductsList = schemeCombiProductsList;
    }

    public List<SchemeModel> getSchemeCustomerList() {
        return this.schemeCustomerList;
    }

    public void setSchemeCustomerList(List<SchemeModel> schemeCustomerList) {
        this.schemeCustomerList = schemeCustomerList;
    }

    public List<SchemeModel> getSchemeDefinitionList() {
        return this.schemeDefinitionList;
    }

    public void setSchemeDefinitionList(List<SchemeModel> schemeDefinitionList) {
        this.schemeDefinitionList = schemeDefinitionList;
    }

    public List<SchemeModel> getSchemeDetailProductList() {
        return this.schemeDetailProductList;
    }

    public void setSchemeDetailProductList(List<SchemeModel> schemeDetailProductList) {
        this.schemeDetailProductList = schemeDetailProductList;
    }

    public List<SchemeModel> getSchemeMappedProductList() {
        return this.schemeMappedProductList;
    }

    public void setSchemeMappedProductList(List<SchemeModel> schemeMappedProductList) {
        this.schemeMappedProductList = schemeMappedProductList;
    }

    public List<SchemeModel> getSchemeRetailerCategoryList() {
        return this.schemeRetailerCategoryList;
    }

    public void setSchemeRetailerCategoryList(List<SchemeModel> schemeRetailerCategoryList) {
        this.schemeRetailerCategoryList = schemeRetailerCategoryList;
    }

    public List<SchemeModel> getSchemeScoreCardList() {
        return this.schemeScoreCardList;
    }

    public void setSchemeScoreCardList(List<SchemeModel> schemeScoreCardList) {
        this.schemeScoreCardList = schemeScoreCardList;
    }

    public List<SchemeModel> getSchemeSlabList() {
        return this.schemeSlabList;
    }

    public void setSchemeSlabList(List<SchemeModel> schemeSlabList) {
        this.schemeSlabList = schemeSlabList;
    }

    public List<SchemeModel> getSchemeSlabProductList() {
        return this.schemeSlabProductList;
    }

    public void setSchemeSlabProductList(List<SchemeModel> schemeSlabProductList) {
        this.schemeSlabProductList = schemeSlabProductList;
    }

    public List<SchemeModel> getSchemeUtlizationDataList() {
        return this.schemeUtlizationDataList;
    }

    public void setSchemeUtlizationDataList(List<SchemeModel> schemeUtlizationDataList) {
        this.schemeUtlizationDataList = schemeUtlizationDataList;
    }

    /**
     * The second List<Object> field. Like the expense slab list, it puts no limit on element
     * types.
     */
    public List<Object> getSchemeZipModelList() {
        return this.schemeZipModelList;
    }

    public void setSchemeZipModelList(List<Object> schemeZipModelList) {
        this.schemeZipModelList = schemeZipModelList;
    }

    public List<FieldConfig> getScreenLabelMasterModelList() {
        return this.screenLabelMasterModelList;
    }

    public void setScreenLabelMasterModelList(List<FieldConfig> screenLabelMasterModelList) {
        this.screenLabelMasterModelList = screenLabelMasterModelList;
    }

    public List<ShelfTypeModel> getShelfTypeModelList() {
        return this.shelfTypeModelList;
    }

    public void setShelfTypeModelList(List<ShelfTypeModel> shelfTypeModelList) {
        this.shelfTypeModelList = shelfTypeModelList;
    }

    public List<SkuItem> getSosMasterList() {
        return this.sosMasterList;
    }

    public void setSosMasterList(List<SkuItem> sosMasterList) {
        this.sosMasterList = sosMasterList;
    }

    public List<StationInfo> getStationMasterModels() {
        return this.stationMasterModels;
    }

    public void setStationMasterModels(List<StationInfo> stationMasterModels) {
        this.stationMasterModels = stationMasterModels;
    }

    public List<StockReport> getStockLedgerReportList() {
        return this.stockLedgerReportList;
    }

    public void setStockLedgerReportList(List<StockReport> stockLedgerReportList) {
        this.stockLedgerReportList = stockLedgerReportList;
    }

    public List<SkuItem> getStockProductList() {
        return this.stockProductList;
    }

    public void setStockProductList(List<SkuItem> stockProductList) {
        this.stockProductList = stockProductList;
    }

    public List<SkuItem> getSuggestOrderList() {
        return this.suggestOrderList;
    }

    public void setSuggestOrderList(List<SkuItem> suggestOrderList) {
        this.suggestOrderList = suggestOrderList;
    }

    public List<SurveyAnswer> getSurveyAnsweredList() {
        return this.surveyAnsweredList;
    }

    public void setSurveyAnsweredList(List<SurveyAnswer> surveyAnsweredList) {
        this.surveyAnsweredList = surveyAnsweredList;
    }

    public List<SurveyAnswer> getSurveyList() {
        return this.surveyList;
    }

    public void setSurveyList(List<SurveyAnswer> surveyList) {
        this.surveyList = surveyList;
    }

    /**
     * targetAchievement holds KpiAchievement and is separate from the four
     * target-against-achievement lists. Storing one does not fill the others.
     */
    public List<KpiAchievement> getTargetAchievement() {
        return this.targetAchievement;
    }

    public void setTargetAchievement(List<KpiAchievement> targetAchievement) {
        this.targetAchievement = targetAchievement;
    }

    public List<TaskPriorityMaster> getTaskPriorityMasterEntityList() {
        return this.taskPriorityMasterEntityList;
    }

    public void setTaskPriorityMasterEntityList(List<TaskPriorityMaster> taskPriorityMasterEntityList) {
        this.taskPriorityMasterEntityList = taskPriorityMasterEntityList;
    }

    public List<TaskStatusMasterEntity> getTaskStatusMasterEntityList() {
        return this.taskStatusMasterEntityList;
    }

    public void setTaskStatusMasterEntityList(List<TaskStatusMasterEntity> taskStatusMasterEntityList) {
        this.taskStatusMasterEntityList = taskStatusMasterEntityList;
    }

    public List<TaxDetail> getTaxModelArrayList() {
        return this.taxModelArrayList;
    }

    public void setTaxModelArrayList(List<TaxDetail> taxModelArrayList) {
        this.taxModelArrayList = taxModelArrayList;
    }

    /**
     * Holds any number of entries. Nothing in this setter or getter limits the list to ten items
     * or sorts it.
     */
    public List<StateProduct> getTop10SKUList() {
        return this.top10SKUList;
    }

    public void setTop10SKUList(List<StateProduct> top10SKUList) {
        this.top10SKUList = top10SKUList;
    }

    /**
     * Answers are stored apart from tracker questions. Replacing the questions leaves these
     * answers in place, so stale answers can outlive their questions.
     */
    public List<ActivityInfo> getTrackerAnswerModelList() {
        return this.trackerAnswerModelList;
    }

    public void setTrackerAnswerModelList(List<ActivityInfo> trackerAnswerModelList) {
        this.trackerAnswerModelList = trackerAnswerModelList;
    }

    public List<ActivityItem> getTrackerQuestionModelList() {
        return this.trackerQuestionModelList;
    }

    public void setTrackerQuestionModelList(List<ActivityItem> trackerQuestionModelList) {
        this.trackerQuestionModelList = trackerQuestionModelList;
    }

    public List<TargetAchievementItem> getTrgtVsAchRetailerDetailsList() {
        return this.trgtVsAchRetailerDetailsList;
    }

    public void setTrgtVsAchRetailerDetailsList(List<TargetAchievementItem> trgtVsAchRetailerDetailsList) {
        this.trgtVsAchRetailerDetailsList = trgtVsAchRetailerDetailsList;
    }

    public List<TargetAchievementItem> getTrgtVsAchRetailerHeaderList() {
        return this.trgtVsAchRetailerHeaderList;
    }

    public void setTrgtVsAchRetailerHeaderList(List<TargetAchievementItem> trgtVsAchRetailerHeaderList) {
        this.trgtVsAchRetailerHeaderList = trgtVsAchRetailerHeaderList;
    }

    public List<TargetAchievementItem> getTrgtVsAchRouteDetailsList() {
        return this.trgtVsAchRouteDetailsList;
    }

    public void setTrgtVsAchRouteDetailsList(List<TargetAchievementItem> trgtVsAchRouteDetailsList) {
        this.trgtVsAchRouteDetailsList = trgtVsAchRouteDetailsList;
    }

    public List<TargetAchievementItem> getTrgtVsAchRouteHeaderList() {
        return this.trgtVsAchRouteHeaderList;
    }

    public void setTrgtVsAchRouteHeaderList(List<TargetAchievementItem> trgtVsAchRouteHeaderList) {
        this.trgtVsAchRouteHeaderList = trgtVsAchRouteHeaderList;
    }

    /**
     * Holds UomItem, unlike the two UomConversion lists, so loaders for the entity list and the
     * conversion lists cannot share one list object.
     */
    public List<UomItem> getUomMasterEntityList() {
        return this.uomMasterEntityList;
    }

    public void setUomMasterEntityList(List<UomItem> uomMasterEntityList) {
        this.uomMasterEntityList = uomMasterEntityList;
    }

    public List<UomConversion> getUomMasterList() {
        return this.uomMasterList;
    }

    public void setUomMasterList(List<UomConversion> uomMasterList) {
        this.uomMasterList = uomMasterList;
    }

    public List<UomConversion> getUomVansalesMasterList() {
        return this.uomVansalesMasterList;
    }

    public void setUomVansalesMasterList(List<UomConversion> uomVansalesMasterList) {
        this.uomVansalesMasterList = uomVansalesMasterList;
    }

    /**
     * The only list whose element type comes from the task management model package. Like the task
     * priority and status lists, it is replaced as a whole.
     */
    public List<UserProfile> getUserListModels() {
        return this.userListModels;
    }

    public void setUserListModels(List<UserProfile> userListModels) {
        this.userListModels = userListModels;
    }

    public List<SkuItem> getVanSalesProductsList() {
        return this.vanSalesProductsList;
    }

    public void setVanSalesProductsList(List<SkuItem> vanSalesProductsList) {
        this.vanSalesProductsList = vanSalesProductsList;
    }

    public List<SkuItem> getVanSalesStockLoadingList() {
        return this.vanSalesStockLoadingList;
    }

    public void setVanSalesStockLoadingList(List<SkuItem> vanSalesStockLoadingList) {
        this.vanSalesStockLoadingList = vanSalesStockLoadingList;
    }

    /**
     * A list despite the singular name. It starts empty, so readers must handle the no-entry case
     * before reading an element.
     */
    public List<Visibility> getVisibilityModel() {
        return this.visibilityModel;
    }

    public void setVisibilityModel(List<Visibility> visibilityModel) {
        this.visibilityModel = visibilityModel;
    }

    /**
     * Year sales records are kept apart from the month list, so refreshing one does not change the
     * other.
     */
    public List<SalesRecord> getYtdTrendsYearSalesList() {
        return this.ytdTrendsYearSalesList;
    }

    public void setYtdTrendsYearSalesList(List<SalesRecord> ytdTrendsYearSalesList) {
        this.ytdTrendsYearSalesList = ytdTrendsYearSalesList;
    }
}
