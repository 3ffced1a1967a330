/*
 * Carries report and configuration payloads parsed by Gson, each as a plain String rather than a
 * typed list, so callers must parse the text themselves. Several fields have Java names that
 * differ from their JSON keys, and some accessors use yet another name. The SerializedName value
 * is the only one that must match the JSON. The accessors do no checking or conversion.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Holds each report list as text under the key named by its SerializedName annotation. Every field
 * starts as an empty string, so a getter returns "" until its setter runs.
 */
public class ReportResponse {


    /**
     * Because the type is String, Gson accepts only a string, number or boolean token here; a JSON
     * array or object under this key makes parsing throw, and an explicit JSON null replaces the
     * empty default with null. The same holds for every field below.
     */
    @SerializedName("reportPendingOrderList")
    private String reportPendingOrderList = "";

    @SerializedName("reportDeliveredBillsList")
    private String reportDeliveredBillsList = "";

    @SerializedName("userTargetVsAchieveList")
    private String userTargetVsAchieveList = "";

    @SerializedName("mtdMonthSalesList")
    private String mtdMonthSalesList = "";

    @SerializedName("ytdYearSalesModels")
    private String ytdYearSalesModels = "";

    @SerializedName("isrActivityDetailsList")
    private String isrActivityDetailsList = "";

    @SerializedName("previousOrderList")
    private String previousOrderList = "";

    @SerializedName("previousOrderDetailList")
    private String previousOrderDetailList = "";

    /**
     * Read from key retailerMTDTopSkuList, not from a key matching the field name.
     */
    @SerializedName("retailerMTDTopSkuList")
    private String retailerTopSKuList = "";

    /**
     * Bound to topRetailerProductLPCList; the setter's parameter carries the key's name while the
     * field and accessors use retailerTopLpcList.
     */
    @SerializedName("topRetailerProductLPCList")
    private String retailerTopLpcList = "";

    @SerializedName("retailerProductSummaryList")
    private String retailerProductSummaryList = "";

    /**
     * Bound to retailerMTDLPCList; the accessors keep the field's own name, retailerLpcInvoicList.
     */
    @SerializedName("retailerMTDLPCList")
    private String retailerLpcInvoicList = "";

    @SerializedName("retailerDashboardList")
    private String retailerDashboardList = "";

    @SerializedName("schemeUtilizationList")
    private String schemeUtilizationList = "";

    @SerializedName("salesmanTargetList")
    private String salesmanTargetList = "";

    @SerializedName("last90UnBilledOutletList")
    private String last90UnBilledOutletList = "";

    @SerializedName("billedOutletMTDList")
    private String billedOutletMTDList = "";

    @SerializedName("pjpList")
    private String pjpList = "";

    @SerializedName("reportCancelledBills")
    private String reportCancelledBills = "";

    /**
     * Bound to activityList; despite the name, the value stays text, not a Java list.
     */
    @SerializedName("activityList")
    private String trackerQuestionModelArrayList = "";

    /**
     * Bound to activityAnswerList and stored as text like activityList above.
     */
    @SerializedName("activityAnswerList")
    private String trackerAnswerModelArrayList = "";

    /**
     * Bound to bannerImageTemplateList.
     */
    @SerializedName("bannerImageTemplateList")
    private String bannerModelArrayList = "";

    /**
     * Bound to distributorBranchList, exposed as distAddressList.
     */
    @SerializedName("distributorBranchList")
    private String distAddressList = "";

    /**
     * Bound to kpiConfigurationModel, a key naming a single model, though the accessors call it an
     * array list; the value is whatever text the key held.
     */
    @SerializedName("kpiConfigurationModel")
    private String kpIsModelArrayList = "";

    /**
     * Bound to userDefineFormList.
     */
    @SerializedName("userDefineFormList")
    private String formModelArrayList = "";

    /**
     * Bound to customKpiConfigurationList, separate from the kpiConfigurationModel field above.
     */
    @SerializedName("customKpiConfigurationList")
    private String customKpIsModelArrayList = "";

    /**
     * Bound to planogramImageTemplateList; renaming the field alone leaves the JSON mapping
     * unchanged, but renaming the planogramImageLsit accessors breaks their callers.
     */
    @SerializedName("planogramImageTemplateList")
    private String planogramImageLsit = "";

    @SerializedName("trgtVsAchRetailerHeaderList")
    private String trgtVsAchRetailerHeaderList = "";

    @SerializedName("trgtVsAchRetailerDetailsList")
    private String trgtVsAchRetailerDetailsList = "";

    @SerializedName("trgtVsAchRouteHeaderList")
    private String trgtVsAchRouteHeaderList = "";

    @SerializedName("trgtVsAchRouteDetailsList")
    private String trgtVsAchRouteDetailsList = "";

    @SerializedName("reportPendingBillsList")
    private String reportPendingBillsList = "";

    @SerializedName("mtdFieldWorkingList")
    private String mtdFieldWorkingList = "";

    /**
     * Bound to timeSpendList, exposed as timeSpentVoList.
     */
    @SerializedName("timeSpendList")
    private String timeSpentVoList = "";

    @SerializedName("stockLedgerList")
    private String stockLedgerList = "";

    /**
     * Bound to salesmanTrackerRptList, exposed through the disrtSalesmanTrackerArrayList
     * accessors.
     */
    @SerializedName("salesmanTrackerRptList")
    private String disrtSalesmanTrackerArrayList = "";


    /**
     * Header and detail lists come from separate keys; nothing in this class links one to the
     * other, so callers must match them up.
     */
    @SerializedName("reportRedSalesmanHeaderList")
    private String redSalesmanHeaderList = "";
    @SerializedName("reportRedSalesmanDetailList")
    private String redSalesmanDetailsList = "";

    /**
     * Bound to mtdEfficiencyList; its accessors sit at the end of the class.
     */
    @SerializedName("mtdEfficiencyList")
    private String mtdEfficiencyList = "";

    /**
     * Returns the text read from reportRedSalesmanDetailList, or the empty string if that key was
     * absent.
     */
    public String getRedSalesmanDetailsList() {
        return redSalesmanDetailsList;
    }

    public String getRedSalesmanHeaderList() {
        return redSalesmanHeaderList;
    }

    /**
     * Gson builds instances through this no-arg constructor, so the field initializers run and any
     * key missing from the JSON leaves its field at the empty string.
     */
    public ReportResponse() {


    }


    /**
     * Setters here store the argument as given, null included, with no parsing or validation.
     */
    public void setReportPendingOrderList(String reportPendingOrderList) {
        this.reportPendingOrderList = reportPendingOrderList;
    }

    public void setReportDeliveredBillsList(String reportDeliveredBillsList) {
        this.reportDeliveredBillsList = reportDeliveredBillsList;
    }

    /**
     * Writes userTargetVsAchieveList, the field behind the key of the same name, though the method
     * speaks of target achievement; getReportTargetAchievement reads it back.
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

    /**
     * The parameter is named after the JSON key, but the value lands in retailerTopLpcList.
     */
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

    /**
     * Writes the field bound to key activityList.
     */
    public void setTrackerQuestionModelArrayList(String trackerQuestionModelArrayList) {
        this.trackerQuestionModelArrayList = trackerQuestionModelArrayList;
    }

    /**
     * Writes the field bound to activityAnswerList.
     */
    public void setTrackerAnswerModelArrayList(String trackerAnswerModelArrayList) {
        this.trackerAnswerModelArrayList = trackerAnswerModelArrayList;
    }

    public void setBannerModelArrayList(String bannerModelArrayList) {
        this.bannerModelArrayList = bannerModelArrayList;
    }

    public void setDistAddressList(String distAddressList) {
        this.distAddressList = distAddressList;
    }

    /**
     * Writes the field bound to kpiConfigurationModel, not customKpiConfigurationList.
     */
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

    /**
     * Writes the field bound to salesmanTrackerRptList.
     */
    public void setDisrtSalesmanTrackerArrayList(String disrtSalesmanTrackerArrayList) {
        this.disrtSalesmanTrackerArrayList = disrtSalesmanTrackerArrayList;
    }


    /**
     * Getters return the stored reference directly. The value is the empty default, the parsed
     * JSON text or the last setter argument. It is null after an explicit JSON null or a null
     * argument.
     */
    public String getReportPendingOrderList() {
        return reportPendingOrderList;
    }

    public String getReportDeliveredBillsList() {
        return reportDeliveredBillsList;
    }

    /**
     * Reads userTargetVsAchieveList, the value set through setReportTargetAchievement.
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

    /**
     * Returns text from key topRetailerProductLPCList.
     */
    public String getRetailerTopLpcList() {
        return retailerTopLpcList;
    }

    public String getRetailerProductSummaryList() {
        return retailerProductSummaryList;
    }

    /**
     * Returns text from key retailerMTDLPCList.
     */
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

    /**
     * Returns text from key activityList.
     */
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

    /**
     * Returns text from key planogramImageTemplateList.
     */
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
     * These setters for the red salesman lists are apart from their getters near the fields; they
     * overwrite the values read from reportRedSalesmanHeaderList and reportRedSalesmanDetailList.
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

    /**
     * Returns text from key timeSpendList.
     */
    public String getTimeSpentVoList() {
        return timeSpentVoList;
    }

    public String getStockLedgerList() {
        return stockLedgerList;
    }

    /**
     * Returns text from key salesmanTrackerRptList.
     */
    public String getDisrtSalesmanTrackerArrayList() {
        return disrtSalesmanTrackerArrayList;
    }

    /**
     * Returns text from key mtdEfficiencyList, or the empty string when the key was absent.
     */
    public String getMtdEfficiencyList() {
        return mtdEfficiencyList;
    }

    /**
     * Overwrites the mtdEfficiencyList value; passing null makes the getter return null afterward.
     */
    public void setMtdEfficiencyList(String mtdEfficiencyList) {
        this.mtdEfficiencyList = mtdEfficiencyList;
    }
}
