/*
 * Holds one master-data server response as a Gson-mapped bean, where every payload list arrives as
 * a single String and a handful of booleans and strings carry status. Gson fills the fields
 * reflectively after running the implicit no-argument constructor, so the initializers on the
 * flags run first and survive when the JSON omits a key. Each annotated field reads the key in its
 * annotation, and unannotated fields read a key equal to the field name under Gson's default
 * naming. The getters and setters only read and overwrite fields, with no parsing or validation,
 * so any decoding of the list strings happens in the caller.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class MasterDataResponse {
    /**
     * Gson matches on the annotation value, not the field name, so renaming this or any other
     * annotated field keeps the wire key unchanged, while editing the annotation string changes
     * which key is read and written.
     */
    @SerializedName("routeList")
    private String routeList;

    /**
     * Like every list field here, this holds a raw JSON string value; a JSON array or object under
     * this key would make Gson fail, because its String adapter accepts only strings, numbers,
     * booleans and null.
     */
    @SerializedName("retailerList")
    private String retailerList;

    /**
     * Stays null when the key is missing or explicitly null, so code calling getProductList must
     * handle null before parsing.
     */
    @SerializedName("productList")
    private String productList;

    @SerializedName("stockLoadingList")
    private String stockLoadingList;

    @SerializedName("openingStockProductList")
    private String openingStockProductList;

    @SerializedName("mustVisitOutletList")
    private String mustVisitOutletList;

    /**
     * The wire key is otherAttributesList while the field and its accessors say
     * otherAttributeValuesList, so anything reading the raw JSON must look for the annotation's
     * key, not the accessor name.
     */
    @SerializedName("otherAttributesList")
    private String otherAttributeValuesList;

    @SerializedName("topSkuList")
    private String topSkuList;

    @SerializedName("taxStructureList")
    private String taxStructureList;

    @SerializedName("productUOMList")
    private String productUOMList;

    @SerializedName("displaySettingList")
    private String displaySettingList;

    /**
     * Without an annotation, Gson reads and writes this under the key configurationList, so
     * renaming the field changes the JSON key and leaves the value null for responses that still
     * send the old key.
     */
    private String configurationList;

    @SerializedName("pendingBillsList")
    private String pendingBillsList;

    @SerializedName("retailerClassList")
    private String retailerClassList;

    @SerializedName("productBrochureList")
    private String productBrochureList;

    @SerializedName("attributeMasterList")
    private String attributeMasterList;

    /**
     * This key must stay different from otherAttributesList above, since Gson rejects a class in
     * which two fields declare the same serialized name.
     */
    @SerializedName("attributeValuesList")
    private String attributeValuesList;

    @SerializedName("focusBrandProductList")
    private String focusBrandProductList;

    @SerializedName("bannerImageTemplateList")
    private String bannerImageTemplateList;

    @SerializedName("deliveryDetailsEntityList")
    private String deliveryDetailsEntityList;

    @SerializedName("outletVisitVerificationList")
    private String outletVisitVerificationList;

    @SerializedName("visibilityMasterList")
    private String visibilityMasterList;

    /**
     * The fields named scheme from here through schemeRetailerCategoryList each take their own
     * key, and nothing in this class checks that they arrive together, so any one may be null
     * while the others are set.
     */
    @SerializedName("schemeDefinitionList")
    private String schemeDefinitionList;

    @SerializedName("schemeProdList")
    private String schemeProdList;

    @SerializedName("schemeSlabList")
    private String schemeSlabList;

    @SerializedName("schemeCombiProductList")
    private String schemeCombiProductList;

    @SerializedName("schemeCustomerList")
    private String schemeCustomerList;

    @SerializedName("schemeSlabProductList")
    private String schemeSlabProductList;

    @SerializedName("schemeRetailerCategoryList")
    private String schemeRetailerCategoryList;

    @SerializedName("stockSOSMasterList")
    private String stockSOSMasterList;

    @SerializedName("feedBackMasterList")
    private String feedBackMasterList;

    @SerializedName("salesmanWiseDaySettingList")
    private String salesmanWiseDaySettingList;

    @SerializedName("salesmanDeliveryBoyMappingEntityList")
    private String salesmanDeliveryBoyMappingEntityList;

    @SerializedName("salesmanKycEntityList")
    private String salesmanKycEntityList;

    @SerializedName("salesmanWiseMonthSettingList")
    private String salesmanWiseMonthSettingList;

    @SerializedName("routeWiseDisplaySettingList")
    private String routeWiseDisplaySettingList;

    @SerializedName("salesmanWiseDisplaySettingList")
    private String salesmanWiseDisplaySettingList;

    @SerializedName("brandIncentiveMasterList")
    private String brandIncentiveMasterList;

    @SerializedName("brandIncentiveDetailsList")
    private String brandIncentiveDetailsList;

    @SerializedName("surveyList")
    private String surveyList;

    @SerializedName("surveyAnsweredList")
    private String surveyAnsweredList;

    @SerializedName("gstStateMasterList")
    private String gstStateMasterList;

    /**
     * productUOMDumpList and productDumpList further down are independent keys with separate
     * accessors; setting one leaves the other untouched.
     */
    @SerializedName("productUOMDumpList")
    private String productUOMDumpList;

    @SerializedName("leaveReasonList")
    private String leaveReasonList;

    @SerializedName("uomMasterList")
    private String uomMasterList;

    @SerializedName("shelfMasterList")
    private String shelfMasterList;

    @SerializedName("categorySequenceList")
    private String categorySequenceList;

    @SerializedName("broadCastingList")
    private String broadCastingList;

    /**
     * The key spelling dsrCalanderList must match the server's exactly, since Gson key matching is
     * exact and case-sensitive; changing it in the annotation would stop this field from being
     * filled.
     */
    @SerializedName("dsrCalanderList")
    private String dsrCalanderList;

    @SerializedName("deliveryHeaderDetailsList")
    private String deliveryHeaderDetailsList;

    @SerializedName("bankList")
    private String bankList;

    @SerializedName("customerTargetList")
    private String customerTargetList;

    @SerializedName("enrolmentTargetList")
    private String enrolmentTargetList;

    @SerializedName("mustSellSKUProductList")
    private String mustSellSKUProductList;

    @SerializedName("mustSellSKURetailerList")
    private String mustSellSKURetailerList;

    @SerializedName("mustSellProductBillingStatusList")
    private String mustSellProductBillingStatusList;

    @SerializedName("edgeRankList")
    private String edgeRankList;

    @SerializedName("edgeSlabSettingList")
    private String edgeSlabSettingList;

    @SerializedName("starEarnedList")
    private String starEarnedList;

    /**
     * Unannotated like configurationList, so its JSON key is the field name reasonsList and a
     * rename changes the wire format.
     */
    private String reasonsList;

    @SerializedName("purchaseInvoiceList")
    private String purchaseInvoiceList;

    /**
     * Defaults to true; because Gson runs the no-argument constructor, a response without
     * coverageExists keeps true, and a JSON null for this primitive is skipped, so true survives
     * that case as well.
     */
    private boolean coverageExists = true;

    @SerializedName("suggestedOrderList")
    private String suggestedOrderList;

    @SerializedName("todaysRouteList")
    private String todaysRouteList;

    /**
     * Also unannotated and defaulting to true, so an absent systemDateAuthFlag key reads as true
     * rather than false.
     */
    private boolean systemDateAuthFlag = true;

    /**
     * Unlike the other flags this starts false, so omitting distrGeoTaging from the response
     * yields false; the key spelling follows the field name exactly.
     */
    private boolean distrGeoTaging = false;

    @SerializedName("routeCodeList")
    private String routeCodeList;

    /**
     * Defaults to true, so a response that omits authFlag makes isAuthFlag return true; only an
     * explicit false from the server or a call to setAuthFlag changes that.
     */
    private boolean authFlag = true;

    @SerializedName("productDumpList")
    private String productDumpList;

    @SerializedName("focusBrandRetailerList")
    private String focusBrandRetailerList;

    @SerializedName("edgeCalculationRulesList")
    private String edgeCalculationRulesList;

    @SerializedName("edgeBadgesList")
    private String edgeBadgesList;

    /**
     * Starts false, so isVersionMismatchFlag reports no mismatch unless the response or a caller
     * sets it.
     */
    private boolean versionMismatchFlag = false;
    /**
     * Initialized non-null; Gson keeps that value when the key is absent, yet an explicit JSON
     * null overwrites it with null, since the field is an object type.
     */
    private String newAppDownloadURL = "";
    /**
     * Same initialization and null rule as newAppDownloadURL, and both come from keys equal to
     * their field names.
     */
    private String newAppVersion = "";

    /**
     * Returns the stored string as Gson or the last setter left it, without parsing or trimming.
     */
    public String getVisibilityMasterList() {
        return visibilityMasterList;
    }

    /**
     * Gson fills fields by reflection, so this setter and the others are not invoked during
     * deserialization; they only matter for code that builds or edits a response by hand.
     */
    public void setVisibilityMasterList(String visibilityMasterList) {
        this.visibilityMasterList = visibilityMasterList;
    }

    public String getFocusBrandProductList() {
        return focusBrandProductList;
    }

    public void setFocusBrandProductList(String focusBrandProductList) {
        this.focusBrandProductList = focusBrandProductList;
    }

    /**
     * Returns null if the response lacked productList, since this field has no initial value.
     */
    public String getProductList() {
        return productList;
    }

    /**
     * Accepts any value including null; with Gson's default settings a null list field is left out
     * when the object is serialized again.
     */
    public void setProductList(String productList) {
        this.productList = productList;
    }

    public String getMustVisitOutletList() {
        return mustVisitOutletList;
    }

    public void setMustVisitOutletList(String mustVisitOutletList) {
        this.mustVisitOutletList = mustVisitOutletList;
    }

    public String getTopSkuList() {
        return topSkuList;
    }

    public void setTopSkuList(String topSkuList) {
        this.topSkuList = topSkuList;
    }

    /**
     * getRouteList, getTodaysRouteList and getRouteCodeList read three separate keys, and none of
     * them is computed from another.
     */
    public String getRouteList() {
        return routeList;
    }

    public void setRouteList(String routeList) {
        this.routeList = routeList;
    }

    public String getRetailerList() {
        return retailerList;
    }

    public void setRetailerList(String retailerList) {
        this.retailerList = retailerList;
    }

    public String getStockLoadingList() {
        return stockLoadingList;
    }

    public void setStockLoadingList(String stockLoadingList) {
        this.stockLoadingList = stockLoadingList;
    }

    public String getOpeningStockProductList() {
        return openingStockProductList;
    }

    public void setOpeningStockProductList(String openingStockProductList) {
        this.openingStockProductList = openingStockProductList;
    }

    /**
     * Reads the field mapped to the key otherAttributesList, so the value comes from that key, not
     * from one named otherAttributeValuesList.
     */
    public String getOtherAttributeValuesList() {
        return otherAttributeValuesList;
    }

    /**
     * Writing here changes what is serialized under otherAttributesList.
     */
    public void setOtherAttributeValuesList(String otherAttributeValuesList) {
        this.otherAttributeValuesList = otherAttributeValuesList;
    }

    public String getTaxStructureList() {
        return taxStructureList;
    }

    public void setTaxStructureList(String taxStructureList) {
        this.taxStructureList = taxStructureList;
    }

    public String getProductUOMList() {
        return productUOMList;
    }

    public void setProductUOMList(String productUOMList) {
        this.productUOMList = productUOMList;
    }

    public String getDisplaySettingList() {
        return displaySettingList;
    }

    public void setDisplaySettingList(String displaySettingList) {
        this.displaySettingList = displaySettingList;
    }

    /**
     * Backed by the unannotated field, so this value travels under the key configurationList.
     */
    public String getConfigurationList() {
        return configurationList;
    }

    public void setConfigurationList(String configurationList) {
        this.configurationList = configurationList;
    }

    public String getPendingBillsList() {
        return pendingBillsList;
    }

    public void setPendingBillsList(String pendingBillsList) {
        this.pendingBillsList = pendingBillsList;
    }

    public String getRetailerClassList() {
        return retailerClassList;
    }

    public void setRetailerClassList(String retailerClassList) {
        this.retailerClassList = retailerClassList;
    }

    public String getProductBrochureList() {
        return productBrochureList;
    }

    public void setProductBrochureList(String productBrochureList) {
        this.productBrochureList = productBrochureList;
    }

    public String getBannerImageTemplateList() {
        return bannerImageTemplateList;
    }

    public void setBannerImageTemplateList(String bannerImageTemplateList) {
        this.bannerImageTemplateList = bannerImageTemplateList;
    }

    /**
     * Returns this string on its own; the class does no cross-checking with the other scheme
     * strings returned by the getters that follow.
     */
    public String getSchemeDefinitionList() {
        return schemeDefinitionList;
    }

    public void setSchemeDefinitionList(String schemeDefinitionList) {
        this.schemeDefinitionList = schemeDefinitionList;
    }

    public String getSchemeProdList() {
        return schemeProdList;
    }

    public void setSchemeProdList(String schemeProdList) {
        this.schemeProdList = schemeProdList;
    }

    public String getSchemeSlabList() {
        return schemeSlabList;
    }

    public void setSchemeSlabList(String schemeSlabList) {
        this.schemeSlabList = schemeSlabList;
    }

    public String getSchemeCombiProductList() {
        return schemeCombiProductList;
    }

    public void setSchemeCombiProductList(String schemeCombiProductList) {
        this.schemeCombiProductList = schemeCombiProductList;
    }

    public String getSchemeCustomerList() {
        return schemeCustomerList;
    }

    public void setSchemeCustomerList(String schemeCustomerList) {
        this.schemeCustomerList = schemeCustomerList;
    }

    public String getSchemeSlabProductList() {
        return schemeSlabProductList;
    }

    public void setSchemeSlabProductList(String schemeSlabProductList) {
        this.schemeSlabProductList = schemeSlabProductList;
    }

    public String getSchemeRetailerCategoryList() {
        return schemeRetailerCategoryList;
    }

    public void setSchemeRetailerCategoryList(String schemeRetailerCategoryList) {
        this.schemeRetailerCategoryList = schemeRetailerCategoryList;
    }

    public String getAttributeMasterList() {
        return attributeMasterList;
    }

    public void setAttributeMasterList(String attributeMasterList) {
        this.attributeMasterList = attributeMasterList;
    }

    public String getAttributeValuesList() {
        return attributeValuesList;
    }

    public void setAttributeValuesList(String attributeValuesList) {
        this.attributeValuesList = attributeValuesList;
    }

    public String getDeliveryDetailsEntityList() {
        return deliveryDetailsEntityList;
    }

    public void setDeliveryDetailsEntityList(String deliveryDetailsEntityList) {
        this.deliveryDetailsEntityList = deliveryDetailsEntityList;
    }

    public String getOutletVisitVerificationList() {
        return outletVisitVerificationList;
    }

    public void setOutletVisitVerificationList(String outletVisitVerificationList) {
        this.outletVisitVerificationList = outletVisitVerificationList;
    }

    /**
     * stockSOSMasterList uses upper-case SOS in both the field and the key, and the key must keep
     * that case for Gson to match it.
     */
    public String getStockSOSMasterList() {
        return stockSOSMasterList;
    }

    public void setStockSOSMasterList(String stockSOSMasterList) {
        this.stockSOSMasterList = stockSOSMasterList;
    }

    public String getFeedBackMasterList() {
        return feedBackMasterList;
    }

    public void setFeedBackMasterList(String feedBackMasterList) {
        this.feedBackMasterList = feedBackMasterList;
    }

    public String getSalesmanWiseDaySettingList() {
        return salesmanWiseDaySettingList;
    }

    public void setSalesmanWiseDaySettingList(String salesmanWiseDaySettingList) {
        this.salesmanWiseDaySettingList = salesmanWiseDaySettingList;
    }

    public String getSalesmanDeliveryBoyMappingEntityList() {
        return salesmanDeliveryBoyMappingEntityList;
    }

    public void setSalesmanDeliveryBoyMappingEntityList(String salesmanDeliveryBoyMappingEntityList) {
        this.salesmanDeliveryBoyMappingEntityList = salesmanDeliveryBoyMappingEntityList;
    }

    public String getSalesmanKycEntityList() {
        return salesmanKycEntityList;
    }

    public void setSalesmanKycEntityList(String salesmanKycEntityList) {
        this.salesmanKycEntityList = salesmanKycEntityList;
    }

    public String getSalesmanWiseMonthSettingList() {
        return salesmanWiseMonthSettingList;
    }

    public void setSalesmanWiseMonthSettingList(String salesmanWiseMonthSettingList) {
        this.salesmanWiseMonthSettingList = salesmanWiseMonthSettingList;
    }

    public String getRouteWiseDisplaySettingList() {
        return routeWiseDisplaySettingList;
    }

    public void setRouteWiseDisplaySettingList(String routeWiseDisplaySettingList) {
        this.routeWiseDisplaySettingList = routeWiseDisplaySettingList;
    }

    public String getSalesmanWiseDisplaySettingList() {
        return salesmanWiseDisplaySettingList;
    }

    public void setSalesmanWiseDisplaySettingList(String salesmanWiseDisplaySettingList) {
        this.salesmanWiseDisplaySettingList = salesmanWiseDisplaySettingList;
    }

    public String getBrandIncentiveMasterList() {
        return brandIncentiveMasterList;
    }

    public void setBrandIncentiveMasterList(String brandIncentiveMasterList) {
        this.brandIncentiveMasterList = brandIncentiveMasterList;
    }

    public String getBrandIncentiveDetailsList() {
        return brandIncentiveDetailsList;
    }

    public void setBrandIncentiveDetailsList(String brandIncentiveDetailsList) {
        this.brandIncentiveDetailsList = brandIncentiveDetailsList;
    }

    public String getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(String surveyList) {
        this.surveyList = surveyList;
    }

    public String getSurveyAnsweredList() {
        return surveyAnsweredList;
    }

    public void setSurveyAnsweredList(String surveyAnsweredList) {
        this.surveyAnsweredList = surveyAnsweredList;
    }

    public String getGstStateMasterList() {
        return gstStateMasterList;
    }

    public void setGstStateMasterList(String gstStateMasterList) {
        this.gstStateMasterList = gstStateMasterList;
    }

    public String getProductUOMDumpList() {
        return productUOMDumpList;
    }

    public void setProductUOMDumpList(String productUOMDumpList) {
        this.productUOMDumpList = productUOMDumpList;
    }

    public String getLeaveReasonList() {
        return leaveReasonList;
    }

    public void setLeaveReasonList(String leaveReasonList) {
        this.leaveReasonList = leaveReasonList;
    }

    public String getUomMasterList() {
        return uomMasterList;
    }

    public void setUomMasterList(String uomMasterList) {
        this.uomMasterList = uomMasterList;
    }

    public String getShelfMasterList() {
        return shelfMasterList;
    }

    public void setShelfMasterList(String shelfMasterList) {
        this.shelfMasterList = shelfMasterList;
    }

    public String getCategorySequenceList() {
        return categorySequenceList;
    }

    public void setCategorySequenceList(String categorySequenceList) {
        this.categorySequenceList = categorySequenceList;
    }

    public String getBroadCastingList() {
        return broadCastingList;
    }

    public void setBroadCastingList(String broadCastingList) {
        this.broadCastingList = broadCastingList;
    }

    /**
     * Returns the field bound to the key spelled dsrCalanderList, and the accessor names follow
     * that spelling.
     */
    public String getDsrCalanderList() {
        return dsrCalanderList;
    }

    public void setDsrCalanderList(String dsrCalanderList) {
        this.dsrCalanderList = dsrCalanderList;
    }

    public String getDeliveryHeaderDetailsList() {
        return deliveryHeaderDetailsList;
    }

    public void setDeliveryHeaderDetailsList(String deliveryHeaderDetailsList) {
        this.deliveryHeaderDetailsList = deliveryHeaderDetailsList;
    }

    public String getBankList() {
        return bankList;
    }

    public void setBankList(String bankList) {
        this.bankList = bankList;
    }

    public String getCustomerTargetList() {
        return customerTargetList;
    }

    public void setCustomerTargetList(String customerTargetList) {
        this.customerTargetList = customerTargetList;
    }

    public String getEnrolmentTargetList() {
        return enrolmentTargetList;
    }

    public void setEnrolmentTargetList(String enrolmentTargetList) {
        this.enrolmentTargetList = enrolmentTargetList;
    }

    public String getMustSellSKUProductList() {
        return mustSellSKUProductList;
    }

    public void setMustSellSKUProductList(String mustSellSKUProductList) {
        this.mustSellSKUProductList = mustSellSKUProductList;
    }

    public String getMustSellSKURetailerList() {
        return mustSellSKURetailerList;
    }

    public void setMustSellSKURetailerList(String mustSellSKURetailerList) {
        this.mustSellSKURetailerList = mustSellSKURetailerList;
    }

    public String getMustSellProductBillingStatusList() {
        return mustSellProductBillingStatusList;
    }

    public void setMustSellProductBillingStatusList(String mustSellProductBillingStatusList) {
        this.mustSellProductBillingStatusList = mustSellProductBillingStatusList;
    }

    public String getEdgeRankList() {
        return edgeRankList;
    }

    public void setEdgeRankList(String edgeRankList) {
        this.edgeRankList = edgeRankList;
    }

    public String getEdgeSlabSettingList() {
        return edgeSlabSettingList;
    }

    public void setEdgeSlabSettingList(String edgeSlabSettingList) {
        this.edgeSlabSettingList = edgeSlabSettingList;
    }

    public String getStarEarnedList() {
        return starEarnedList;
    }

    public void setStarEarnedList(String starEarnedList) {
        this.starEarnedList = starEarnedList;
    }

    /**
     * reasonsList has no annotation, so this value comes from the key matching the field name.
     */
    public String getReasonsList() {
        return reasonsList;
    }

    public void setReasonsList(String reasonsList) {
        this.reasonsList = reasonsList;
    }

    /**
     * Reports true unless the server sent false or setCoverageExists changed it, because of the
     * field's initial value.
     */
    public boolean isCoverageExists() {
        return coverageExists;
    }

    /**
     * Has the same true default as isAuthFlag, so a missing key never reads as false here.
     */
    public boolean isSystemDateAuthFlag() {
        return systemDateAuthFlag;
    }

    /**
     * Null when the response omits routeCodeList; unlike the boolean flags this field has no
     * initial value.
     */
    public String getRouteCodeList() {
        return routeCodeList;
    }

    public boolean isAuthFlag() {
        return authFlag;
    }

    public String getTodaysRouteList() {
        return todaysRouteList;
    }

    public void setTodaysRouteList(String todaysRouteList) {
        this.todaysRouteList = todaysRouteList;
    }

    public void setProductDumpList(String productDumpList) {
        this.productDumpList = productDumpList;
    }

    public String getProductDumpList() {
        return productDumpList;
    }

    public void setSuggestedOrderList(String suggestedOrderList) {
        this.suggestedOrderList = suggestedOrderList;
    }

    /**
     * Null if suggestedOrderList was absent from the response.
     */
    public String getSuggestedOrderList() {
        return suggestedOrderList;
    }

    public String getPurchaseInvoiceList() {
        return purchaseInvoiceList;
    }

    public void setPurchaseInvoiceList(String purchaseInvoiceList) {
        this.purchaseInvoiceList = purchaseInvoiceList;
    }

    /**
     * Overrides the true default; once set to false it stays false until set again, as no other
     * method here writes this field.
     */
    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    /**
     * Like setAuthFlag, this is the only method here that changes systemDateAuthFlag after
     * deserialization.
     */
    public void setSystemDateAuthFlag(boolean systemDateAuthFlag) {
        this.systemDateAuthFlag = systemDateAuthFlag;
    }

    public void setCoverageExists(boolean coverageExists) {
        this.coverageExists = coverageExists;
    }

    public void setRouteCodeList(String routeCodeList) {
        this.routeCodeList = routeCodeList;
    }

    /**
     * Setting true here changes what isDistrGeoTaging returns from its false default.
     */
    public void setDistrGeoTaging(boolean distrGeoTaging) {
        this.distrGeoTaging = distrGeoTaging;
    }

    public boolean isDistrGeoTaging() {
        return distrGeoTaging;
    }

    public String getFocusBrandRetailerList() {
        return focusBrandRetailerList;
    }

    public void setFocusBrandRetailerList(String focusBrandRetailerList) {
        this.focusBrandRetailerList = focusBrandRetailerList;
    }

    public String getEdgeCalculationRulesList() {
        return edgeCalculationRulesList;
    }

    public void setEdgeCalculationRulesList(String edgeCalculationRulesList) {
        this.edgeCalculationRulesList = edgeCalculationRulesList;
    }

    public String getEdgeBadgesList() {
        return edgeBadgesList;
    }

    public void setEdgeBadgesList(String edgeBadgesList) {
        this.edgeBadgesList = edgeBadgesList;
    }

    /**
     * Returns the raw flag; no method here compares newAppVersion with anything, so the flag holds
     * only what the server or a setter stored.
     */
    public boolean isVersionMismatchFlag() {
        return versionMismatchFlag;
    }

    public void setVersionMismatchFlag(boolean versionMismatchFlag) {
        this.versionMismatchFlag = versionMismatchFlag;
    }

    /**
     * Null only if the JSON carried an explicit null or a caller passed null; otherwise it holds
     * the initial value or the server's string.
     */
    public String getNewAppDownloadURL() {
        return newAppDownloadURL;
    }

    public void setNewAppDownloadURL(String newAppDownloadURL) {
        this.newAppDownloadURL = newAppDownloadURL;
    }

    /**
     * Returned as stored; this class neither parses nor compares the version string.
     */
    public String getNewAppVersion() {
        return newAppVersion;
    }

    /**
     * Accepts null, which replaces the non-null initial value.
     */
    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }
}
