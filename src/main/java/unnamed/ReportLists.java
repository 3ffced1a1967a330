package unnamed;

/**
 * Holds each report list as text under the key named by its FieldKey annotation. Every field
 * starts as an empty string, so a getter returns "" until its setter runs.
 */
public class ReportLists {


    /**
     * The annotation key and the field name match here, but many below differ. When renaming a
     * field, keep the key string unchanged.
     */
    @FieldKey("reportPendingOrderList")
    private String reportPendingOrderList = "";

    @FieldKey("reportDeliveredBillsList")
    private String reportDeliveredBillsList = "";

    /**
     * Key "userTargetVsAchieveList" is read and written only through setReportTargetAchievement
     * and getReportTargetAchievement. No accessor carries the field's own name.
     */
    @FieldKey("userTargetVsAchieveList")
    private String userTargetVsAchieveList = "";

    @FieldKey("mtdMonthSalesList")
    private String mtdMonthSalesList = "";

    @FieldKey("ytdYearSalesModels")
    private String ytdYearSalesModels = "";

    @FieldKey("isrActivityDetailsList")
    private String isrActivityDetailsList = "";

    @FieldKey("previousOrderList")
    private String previousOrderList = "";

    @FieldKey("previousOrderDetailList")
    private String previousOrderDetailList = "";

    /**
     * Key "retailerMTDTopSkuList" maps to a field with a different name; accessors follow the
     * field name, not the key.
     */
    @FieldKey("retailerMTDTopSkuList")
    private String retailerTopSKuList = "";

    /**
     * Key "topRetailerProductLPCList" maps to retailerTopLpcList; the setter's parameter carries
     * the key's wording instead.
     */
    @FieldKey("topRetailerProductLPCList")
    private String retailerTopLpcList = "";

    @FieldKey("retailerProductSummaryList")
    private String retailerProductSummaryList = "";

    /**
     * Key "retailerMTDLPCList" is stored in retailerLpcInvoicList. Search by the key, not the
     * field, to find its readers.
     */
    @FieldKey("retailerMTDLPCList")
    private String retailerLpcInvoicList = "";

    @FieldKey("retailerDashboardList")
    private String retailerDashboardList = "";

    @FieldKey("schemeUtilizationList")
    private String schemeUtilizationList = "";

    @FieldKey("salesmanTargetList")
    private String salesmanTargetList = "";

    @FieldKey("last90UnBilledOutletList")
    private String last90UnBilledOutletList = "";

    @FieldKey("billedOutletMTDList")
    private String billedOutletMTDList = "";

    @FieldKey("pjpList")
    private String pjpList = "";

    @FieldKey("reportCancelledBills")
    private String reportCancelledBills = "";

    /**
     * Key "activityList" is stored in a field and accessors named after tracker questions.
     */
    @FieldKey("activityList")
    private String trackerQuestionModelArrayList = "";

    /**
     * Key "activityAnswerList" is stored in a field and accessors named after tracker answers.
     */
    @FieldKey("activityAnswerList")
    private String trackerAnswerModelArrayList = "";

    /**
     * Key "bannerImageTemplateList" is stored in bannerModelArrayList.
     */
    @FieldKey("bannerImageTemplateList")
    private String bannerModelArrayList = "";

    /**
     * Key "distributorBranchList" is stored in distAddressList.
     */
    @FieldKey("distributorBranchList")
    private String distAddressList = "";

    /**
     * Key "kpiConfigurationModel" has no "List" suffix, unlike its neighbours, and is stored in
     * kpIsModelArrayList.
     */
    @FieldKey("kpiConfigurationModel")
    private String kpIsModelArrayList = "";

    /**
     * Key "userDefineFormList" is stored in formModelArrayList.
     */
    @FieldKey("userDefineFormList")
    private String formModelArrayList = "";

    /**
     * Key "customKpiConfigurationList" is stored in customKpIsModelArrayList.
     */
    @FieldKey("customKpiConfigurationList")
    private String customKpIsModelArrayList = "";

    /**
     * Key "planogramImageTemplateList" is stored in planogramImageLsit; accessors use that
     * spelling.
     */
    @FieldKey("planogramImageTemplateList")
    private String planogramImageLsit = "";

    @FieldKey("trgtVsAchRetailerHeaderList")
    private String trgtVsAchRetailerHeaderList = "";

    @FieldKey("trgtVsAchRetailerDetailsList")
    private String trgtVsAchRetailerDetailsList = "";

    @FieldKey("trgtVsAchRouteHeaderList")
    private String trgtVsAchRouteHeaderList = "";

    @FieldKey("trgtVsAchRouteDetailsList")
    private String trgtVsAchRouteDetailsList = "";

    @FieldKey("reportPendingBillsList")
    private String reportPendingBillsList = "";

    @FieldKey("mtdFieldWorkingList")
    private String mtdFieldWorkingList = "";

    /**
     * Key "timeSpendList" is stored in timeSpentVoList, which is spelled differently from the key.
     */
    @FieldKey("timeSpendList")
    private String timeSpentVoList = "";

    @FieldKey("stockLedgerList")
    private String stockLedgerList = "";

    /**
     * Key "salesmanTrackerRptList" is stored in disrtSalesmanTrackerArrayList.
     */
    @FieldKey("salesmanTrackerRptList")
    private String disrtSalesmanTrackerArrayList = "";


    /**
     * Header and detail keys come as a pair. Their getters sit above the constructor, and their
     * setters sit further down.
     */
    @FieldKey("reportRedSalesmanHeaderList")
    private String redSalesmanHeaderList = "";
    @FieldKey("reportRedSalesmanDetailList")
    private String redSalesmanDetailsList = "";

    @FieldKey("mtdEfficiencyList")
    private String mtdEfficiencyList = "";

    public String getRedSalesmanDetailsList() {
        return redSalesmanDetailsList;
    }

    public String getRedSalesmanHeaderList() {
        return redSalesmanHeaderList;
    }

    /**
     * Leaves every field at its empty-string default.
     */
    public ReportLists() {


    }


    /**
     * Setters store the argument as given. Passing null replaces the "" default, so getters can
     * then return null.
     */
    public void setReportPendingOrderList(String reportPendingOrderList) {
        this.reportPendingOrderList = reportPendingOrderList;
    }

    public void setReportDeliveredBillsList(String reportDeliveredBillsList) {
        this.reportDeliveredBillsList = reportDeliveredBillsList;
    }

    /**
     * Writes userTargetVsAchieveList despite its name.
     */
    public void setReportTargetAchievement(String setReportTargetAchievement) {
        this.userTargetVsAchieveList = setReportTargetAchievement;
    }

    public void setMtdMonthSalesList(String mtdMonthSalesList) {
        this.mtdMonthSalesList = mtdMonthSalesList;
    }

    public void setYtdYearSalesModels(String ytdYearSalesModels) {
        this.ytdYearSalesModels = ytdYearSalesModels;
    }

    public void setIsrActivityDetailsList(String isrActivityDetailsList) {
        this.isrActivityDetailsList = isrActivityDetailsList;
    }

    public void setPreviousOrderList(String previousOrderList) {
        this.previousOrderList = previousOrderList;
    }

    public void setPreviousOrderDetailList(String previousOrderDetailList) {
        this.previousOrderDetailList = previousOrderDetailList;
    }

    public void setRetailerTopSKuList(String retailerTopSKuList) {
        this.retailerTopSKuList = retailerTopSKuList;
    }

    public void setRetailerTopLpcList(String topRetailerProductLPCList) {
        this.retailerTopLpcList = topRetailerProductLPCList;
    }

    public void setRetailerProductSummaryList(String retailerProductSummaryList) {
        this.retailerProductSummaryList = retailerProductSummaryList;
    }

    public void setRetailerLpcInvoicList(String retailerLpcInvoicList) {
        this.retailerLpcInvoicList = retailerLpcInvoicList;
    }

    public void setRetailerDashboardList(String retailerDashboardList) {
        this.retailerDashboardList = retailerDashboardList;
    }

    public void setSchemeUtilizationList(String schemeUtilizationList) {
        this.schemeUtilizationList = schemeUtilizationList;
    }

    public void setSalesmanTargetList(String salesmanTargetList) {
        this.salesmanTargetList = salesmanTargetList;
    }

    public void setLast90UnBilledOutletList(String last90UnBilledOutletList) {
        this.last90UnBilledOutletList = last90UnBilledOutletList;
    }

    public void setBilledOutletMTDList(String billedOutletMTDList) {
        this.billedOutletMTDList = billedOutletMTDList;
    }

    public void setPjpList(String pjpList) {
        this.pjpList = pjpList;
    }

    public void setReportCancelledBills(String reportCancelledBills) {
        this.reportCancelledBills = reportCancelledBills;
    }

    public void setTrackerQuestionModelArrayList(String trackerQuestionModelArrayList) {
        this.trackerQuestionModelArrayList = trackerQuestionModelArrayList;
    }

    public void setTrackerAnswerModelArrayList(String trackerAnswerModelArrayList) {
        this.trackerAnswerModelArrayList = trackerAnswerModelArrayList;
    }

    public void setBannerModelArrayList(String bannerModelArrayList) {
        this.bannerModelArrayList = bannerModelArrayList;
    }

    public void setDistAddressList(String distAddressList) {
        this.distAddressList = distAddressList;
    }

    public void setKpIsModelArrayList(String kpIsModelArrayList) {
        this.kpIsModelArrayList = kpIsModelArrayList;
    }

    public void setFormModelArrayList(String formModelArrayList) {
        this.formModelArrayList = formModelArrayList;
    }

    public void setCustomKpIsModelArrayList(String customKpIsModelArrayList) {
        this.customKpIsModelArrayList = customKpIsModelArrayList;
    }

    public void setPlanogramImageLsit(String planogramImageLsit) {
        this.planogramImageLsit = planogramImageLsit;
    }

    public void setTrgtVsAchRetailerHeaderList(String trgtVsAchRetailerHeaderList) {
        this.trgtVsAchRetailerHeaderList = trgtVsAchRetailerHeaderList;
    }

    public void setTrgtVsAchRetailerDetailsList(String trgtVsAchRetailerDetailsList) {
        this.trgtVsAchRetailerDetailsList = trgtVsAchRetailerDetailsList;
    }

    public void setTrgtVsAchRouteHeaderList(String trgtVsAchRouteHeaderList) {
        this.trgtVsAchRouteHeaderList = trgtVsAchRouteHeaderList;
    }

    public void setTrgtVsAchRouteDetailsList(String trgtVsAchRouteDetailsList) {
        this.trgtVsAchRouteDetailsList = trgtVsAchRouteDetailsList;
    }

    public void setReportPendingBillsList(String reportPendingBillsList) {
        this.reportPendingBillsList = reportPendingBillsList;
    }

    public void setMtdFieldWorkingList(String mtdFieldWorkingList) {
        this.mtdFieldWorkingList = mtdFieldWorkingList;
    }

    public void setTimeSpentVoList(String timeSpentVoList) {
        this.timeSpentVoList = timeSpentVoList;
    }

    public void setStockLedgerList(String stockLedgerList) {
        this.stockLedgerList = stockLedgerList;
    }

    public void setDisrtSalesmanTrackerArrayList(String disrtSalesmanTrackerArrayList) {
        this.disrtSalesmanTrackerArrayList = disrtSalesmanTrackerArrayList;
    }


    public String getReportPendingOrderList() {
        return reportPendingOrderList;
    }

    public String getReportDeliveredBillsList() {
        return reportDeliveredBillsList;
    }

    /**
     * Reads userTargetVsAchieveList, the field behind key "userTargetVsAchieveList".
     */
    public String getReportTargetAchievement() {
        return userTargetVsAchieveList;
    }

    public String getMtdMonthSalesList() {
        return mtdMonthSalesList;
    }

    public String getYtdYearSalesModels() {
        return ytdYearSalesModels;
    }

    public String getIsrActivityDetailsList() {
        return isrActivityDetailsList;
    }

    public String getPreviousOrderList() {
        return previousOrderList;
    }

    public String getPreviousOrderDetailList() {
        return previousOrderDetailList;
    }

    public String getRetailerTopSKuList() {
        return retailerTopSKuList;
    }

    public String getRetailerTopLpcList() {
        return retailerTopLpcList;
    }

    public String getRetailerProductSummaryList() {
        return retailerProductSummaryList;
    }

    public String getRetailerLpcInvoicList() {
        return retailerLpcInvoicList;
    }

    public String getRetailerDashboardList() {
        return retailerDashboardList;
    }

    public String getSchemeUtilizationList() {
        return schemeUtilizationList;
    }

    public String getSalesmanTargetList() {
        return salesmanTargetList;
    }

    public String getLast90UnBilledOutletList() {
        return last90UnBilledOutletList;
    }

    public String getBilledOutletMTDList() {
        return billedOutletMTDList;
    }

    public String getPjpList() {
        return pjpList;
    }

    public String getReportCancelledBills() {
        return reportCancelledBills;
    }

    public String getTrackerQuestionModelArrayList() {
        return trackerQuestionModelArrayList;
    }

    public String getTrackerAnswerModelArrayList() {
        return trackerAnswerModelArrayList;
    }

    public String getBannerModelArrayList() {
        return bannerModelArrayList;
    }

    public String getDistAddressList() {
        return distAddressList;
    }

    public String getKpIsModelArrayList() {
        return kpIsModelArrayList;
    }

    public String getFormModelArrayList() {
        return formModelArrayList;
    }

    public String getCustomKpIsModelArrayList() {
        return customKpIsModelArrayList;
    }

    public String getPlanogramImageLsit() {
        return planogramImageLsit;
    }

    public String getTrgtVsAchRetailerHeaderList() {
        return trgtVsAchRetailerHeaderList;
    }

    public String getTrgtVsAchRetailerDetailsList() {
        return trgtVsAchRetailerDetailsList;
    }

    public String getTrgtVsAchRouteHeaderList() {
        return trgtVsAchRouteHeaderList;
    }

    public String getTrgtVsAchRouteDetailsList() {
        return trgtVsAchRouteDetailsList;
    }


    /**
     * Setters for the key pair whose getters appear near the top of the class.
     */
    public void setRedSalesmanHeaderList(String redSalesmanHeaderList) {
        this.redSalesmanHeaderList = redSalesmanHeaderList;
    }

    public void setRedSalesmanDetailsList(String redSalesmanDetailsList) {
        this.redSalesmanDetailsList = redSalesmanDetailsList;
    }

    public String getReportPendingBillsList() {
        return reportPendingBillsList;
    }

    public String getMtdFieldWorkingList() {
        return mtdFieldWorkingList;
    }

    public String getTimeSpentVoList() {
        return timeSpentVoList;
    }

    public String getStockLedgerList() {
        return stockLedgerList;
    }

    public String getDisrtSalesmanTrackerArrayList() {
        return disrtSalesmanTrackerArrayList;
    }

    public String getMtdEfficiencyList() {
        return mtdEfficiencyList;
    }

    public void setMtdEfficiencyList(String mtdEfficiencyList) {
        this.mtdEfficiencyList = mtdEfficiencyList;
    }
}
