/*
 * Mutable record for one product line that Gson can build from JSON and write back out, with a
 * getter for each field and setters that only assign. Fields with SerializedName use the annotated
 * key on the wire instead of the Java field name, so several Java names differ from their JSON
 * keys. Most strings start as empty text and most numbers as zero. An item that Gson builds
 * through the implicit no-argument constructor keeps those defaults for any key the JSON omits. A
 * handful of fields have no initializer and stay null until a setter or the JSON fills them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson reads and writes these fields directly by reflection, so the accessors below play no part
 * in conversion. Renaming a field without a SerializedName changes its JSON key.
 */
public class SkuItem {

    /**
     * Read from, and written as, the key cmpCode rather than the field name.
     */
    @SerializedName("cmpCode")
    private String cmpCodeCaps = "";
    /**
     * Empty text instead of null, so callers can compare or concatenate before any value arrives;
     * the same holds for every String below that has an initializer.
     */
    private String filterTag = "";
    private String billedStatus = "";
    /**
     * No initializer: this field, noOfDays, the five display code/value pairs and parameterValue
     * all start null and stay null when the JSON leaves them out.
     */
    private String lastBillDate;
    private String noOfDays;
    /**
     * Five numbered code/value pairs follow with identical handling; no pair is derived from
     * another.
     */
    private String displayCode1;


    private String displayValue1;

    private String displayCode2;
    private String displayValue2;
    private String displayCode3;
    private String displayValue3;
    private String displayCode4;
    private String displayValue4;
    private String displayCode5;
    private String displayValue5;
    private String parameterValue;
    /**
     * Wire key distrSalesmanCode.
     */
    @SerializedName("distrSalesmanCode")
    private String salesmanCodeCaps = "";
    private String routeCode = "";
    /**
     * No SerializedName, so under Gson's default naming the JSON key is the field name itself.
     */
    private String customerCodeForUploadJson = "";

    private String refNo = "";
    private String sosDate = "";
    private String modDate = "";
    private String upload = "";

    @SerializedName("distrCode")
    private String distrCodeCaps = "";
    @SerializedName("distrName")
    private String distrName = "";
    @SerializedName("prodCode")
    private String prodCodeCaps = "";
    /**
     * The JSON key prodHierLvlCode lands in this field, while the next field receives
     * prodHierValCode; code that reads either must go by these keys, not the field names.
     */
    @SerializedName("prodHierLvlCode")
    private String prodHierValCodeCaps = "";
    @SerializedName("prodHierValCode")
    private String prodHierValNameCaps = "";
    /**
     * The keys productHierPath and productHierPathName fill fields spelled prodHierPath and
     * prodHierPathName.
     */
    @SerializedName("productHierPath")
    private String prodHierPath = "";
    @SerializedName("prodName")
    private String prodNameCaps = "";
    @SerializedName("prodShortName")
    private String prodShortNameCaps = "";
    @SerializedName("productHierPathName")
    private String prodHierPathName = "";
    /**
     * Boxed Doubles start at 0.0 through the cast. A setter given null, or an explicit JSON null,
     * leaves null here, so unboxing a getter result can throw.
     */
    @SerializedName("sellPrice")
    private Double sellPriceCaps = (double) 0;
    @SerializedName("mrp")
    private Double mRPCaps = (double) 0;
    @SerializedName("primaryDisc")
    private Double primaryDisc = (double) 0;
    @SerializedName("purchPrice")
    private Double purchPrice = (double) 0;
    @SerializedName("stockInHand")
    private Double stockInHandCaps = (double) 0;
    /**
     * Reading accepts any of the keys uom, defaultUOM or uomCode; writing always emits uom.
     */
    @SerializedName(alternate = {"defaultUOM", "uomCode"}, value = "uom")
    private String defaultUomidCaps = "";
    /**
     * Wire key customerCode.
     */
    @SerializedName("customerCode")
    private String retlrCodeCaps = "";
    private String stockNo = "";
    /**
     * Wire key soq; a JSON number with a fraction, such as 2.5, cannot be read into this Integer
     * and fails conversion.
     */
    @SerializedName("soq")
    private Integer suggestedQuantityCaps = 0;
    private Integer baseQty = 0;
    /**
     * Two setters write this field, one taking Integer and one taking int; see the overloads at
     * the end.
     */
    private Integer totOrderQty = 0;
    @SerializedName("prodBatchCode")
    private String prodBatchCode = "";
    @SerializedName("prodNetWgt")
    private String prodNetWgt = "";
    @SerializedName("prodWgtType")
    private String prodWgtType = "";
    /**
     * No initializer, so the list is null until setCategoryList runs or the JSON carries
     * categoryList.
     */
    private List<String> categoryList;
    @SerializedName("categoryCode")
    private String categoryCode = "";
    @SerializedName("categoryName")
    private String categoryName = "";
    @SerializedName("brandCode")
    private String brandCode = "";
    @SerializedName("brandName")
    private String brandName = "";
    /**
     * Separate from categoryCode and categoryName; nothing here keeps the three in step.
     */
    private String categoryCaps = "";


    /**
     * The JSON key subCategoryCode fills this field; no field is named subCategoryCode.
     */
    @SerializedName("subCategoryCode")
    private String subCategoryCodeFromDownload = "";
    @SerializedName("loadQty")
    private Integer loadQty = 0;
    private Integer salesQty = 0;
    private Integer availableQty = 0;
    private Integer editedQty = 0;

    /**
     * Primitive double under the key kGRate: a JSON null leaves 0.0 in place, unlike the boxed
     * prices above, which become null.
     */
    @SerializedName("kGRate")
    private double kgRate = 0.0;
    /**
     * Primitive int, so it is never null and starts at 0.
     */
    private int seqNo = 0;
    /**
     * Shelf counts are held as text, not numbers, so numeric use needs parsing by the caller.
     */
    private String shelfQuantity = "";
    private String shelCompetitorQuantity = "";
    /**
     * Wire key mss.
     */
    @SerializedName("mss")
    private Integer mssQty = 0;
    private String schemeCodeCaps = "";
    /**
     * The field is named isExpand, so Gson uses isExpand as the key while the accessors are
     * isExpand and setExpand; isCatalogAvailable follows the same split.
     */
    private boolean isExpand = false;

    private boolean containsMultipleCategory = false;
    /**
     * Written only together with catalogFileName through setCatalogAvailable; neither field has a
     * setter of its own.
     */
    private boolean isCatalogAvailable = false;
    private String catalogFileName = "";
    /**
     * Boxed, so unlike seqNo it can hold null if a setter passes null.
     */
    private Integer topSKU=0;

    /**
     * Key sellRate, stored apart from sellPriceCaps (key sellPrice); neither value is derived from
     * the other.
     */
    @SerializedName("sellRate")
    private Double sellRate = (double) 0;


    /**
     * Keys easyToSell and easyToEarn, both kept as strings.
     */
    @SerializedName("easyToSell")
    private String etsSku = "";
    @SerializedName("easyToEarn")
    private String eteSku = "";

    /**
     * The only String that starts as the text 0 instead of empty text, so Integer.parseInt on a
     * fresh item returns 0 where empty text would throw.
     */
    @SerializedName("ppq")
    private String ppqQty = "0";

    /**
     * Returns the boxed value as stored, which is null if null was set; this holds for every
     * Integer and Double getter below.
     */
    public Integer getAvailableQty() {
        return availableQty;
    }

    public Integer getBaseQty() {
        return baseQty;
    }

    public String getBilledStatus() {
        return billedStatus;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCatalogFileName() {
        return catalogFileName;
    }

    public String getCategoryCaps() {
        return categoryCaps;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Returns the stored list itself, not a copy, and null before any list is set.
     */
    public List<String> getCategoryList() {
        return categoryList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the value that arrived under the key cmpCode.
     */
    public String getCmpCodeCaps() {
        return cmpCodeCaps;
    }

    public String getCustomerCodeForUploadJson() {
        return customerCodeForUploadJson;
    }

    /**
     * Holds whichever of uom, defaultUOM or uomCode was read.
     */
    public String getDefaultUomidCaps() {
        return defaultUomidCaps;
    }

    public String getDisplayCode1() {
        return displayCode1;
    }

    public String getDisplayCode2() {
        return displayCode2;
    }

    public String getDisplayCode3() {
        return displayCode3;
    }

    public String getDisplayCode4() {
        return displayCode4;
    }

    public String getDisplayCode5() {
        return displayCode5;
    }

    public String getDisplayValue1() {
        return displayValue1;
    }

    public String getDisplayValue2() {
        return displayValue2;
    }

    public String getDisplayValue3() {
        return displayValue3;
    }

    public String getDisplayValue4() {
        return displayValue4;
    }

    public String getDisplayValue5() {
        return displayValue5;
    }

    public String getDistrCodeCaps() {
        return distrCodeCaps;
    }

    public String getDistrName() {
        return distrName;
    }

    public Integer getEditedQty() {
        return editedQty;
    }

    public String getEteSku() {
        return eteSku;
    }

    public String getEtsSku() {
        return etsSku;
    }

    public String getFilterTag() {
        return filterTag;
    }

    /**
     * Never null, because the field is a primitive double.
     */
    public double getKgRate() {
        return kgRate;
    }

    public String getLastBillDate() {
        return lastBillDate;
    }

    public Integer getLoadQty() {
        return loadQty;
    }

    public String getModDate() {
        return modDate;
    }

    /**
     * Value read from the key mss.
     */
    public Integer getMssQty() {
        return mssQty;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    /**
     * Returns text, defaulting to 0 on a new item.
     */
    public String getPpqQty() {
        return ppqQty;
    }

    public Double getPrimaryDisc() {
        return primaryDisc;
    }

    public String getProdBatchCode() {
        return prodBatchCode;
    }

    public String getProdCodeCaps() {
        return prodCodeCaps;
    }

    public String getProdHierPath() {
        return prodHierPath;
    }

    public String getProdHierPathName() {
        return prodHierPathName;
    }

    /**
     * Holds the value read from the JSON key prodHierLvlCode.
     */
    public String getProdHierValCodeCaps() {
        return prodHierValCodeCaps;
    }

    /**
     * Holds the value read from the JSON key prodHierValCode.
     */
    public String getProdHierValNameCaps() {
        return prodHierValNameCaps;
    }

    public String getProdNameCaps() {
        return prodNameCaps;
    }

    public String getProdNetWgt() {
        return prodNetWgt;
    }

    public String getProdShortNameCaps() {
        return prodShortNameCaps;
    }

    public String getProdWgtType() {
        return prodWgtType;
    }

    public Double getPurchPrice() {
        return purchPrice;
    }

    public String getRefNo() {
        return refNo;
    }

    /**
     * Returns the value read from the key customerCode.
     */
    public String getRetlrCodeCaps() {
        return retlrCodeCaps;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public Integer getSalesQty() {
        return salesQty;
    }

    public String getSalesmanCodeCaps() {
        return salesmanCodeCaps;
    }

    public String getSchemeCodeCaps() {
        return schemeCodeCaps;
    }

    public Double getSellPriceCaps() {
        return sellPriceCaps;
    }

    public Double getSellRate() {
        return sellRate;
    }

    /**
     * Primitive, so the value is 0 on a new item and never null.
     */
    public int getSeqNo() {
        return seqNo;
    }

    public String getShelCompetitorQuantity() {
        return shelCompetitorQuantity;
    }

    public String getShelfQuantity() {
        return shelfQuantity;
    }

    public String getSosDate() {
        return sosDate;
    }

    public Double getStockInHandCaps() {
        return stockInHandCaps;
    }

    public String getStockNo() {
        return stockNo;
    }

    public String getSubCategoryCodeFromDownload() {
        return subCategoryCodeFromDownload;
    }

    /**
     * Value read from the key soq, 0 on a new item.
     */
    public Integer getSuggestedQuantityCaps() {
        return suggestedQuantityCaps;
    }

    public Integer getTopSKU() {
        return topSKU;
    }

    public Integer getTotOrderQty() {
        return totOrderQty;
    }

    public String getUpload() {
        return upload;
    }

    /**
     * Returns the field behind the JSON key mrp.
     */
    public Double getmRPCaps() {
        return mRPCaps;
    }

    /**
     * Reports the flag set by setCatalogAvailable; false on a new item.
     */
    public boolean isCatalogAvailable() {
        return isCatalogAvailable;
    }

    public boolean isContainsMultipleCategory() {
        return containsMultipleCategory;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Stores the argument as given, null included; no range or sign checks apply to any quantity
     * setter here.
     */
    public void setAvailableQty(Integer availableQty) {
        this.availableQty = availableQty;
    }

    public void setBaseQty(Integer baseQty) {
        this.baseQty = baseQty;
    }

    public void setBilledStatus(String billedStatus) {
        this.billedStatus = billedStatus;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Sets the flag and the file name in one call, so neither can be updated alone; passing false
     * together with a name still stores that name.
     */
    public void setCatalogAvailable(boolean catalogAvailable, String catalogFileName) {
        isCatalogAvailable = catalogAvailable;
        this.catalogFileName = catalogFileName;
    }

    public void setCategoryCaps(String categoryCaps) {
        this.categoryCaps = categoryCaps;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here; passing null
     * clears it.
     */
    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCmpCodeCaps(String cmpCodeCaps) {
        this.cmpCodeCaps = cmpCodeCaps;
    }

    public void setContainsMultipleCategory(boolean containsMultipleCategory) {
        this.containsMultipleCategory = containsMultipleCategory;
    }

    public void setCustomerCodeForUploadJson(String customerCodeForUploadJson) {
        this.customerCodeForUploadJson = customerCodeForUploadJson;
    }

    /**
     * Sets the field that Gson writes out under the key uom.
     */
    public void setDefaultUomidCaps(String defaultUomidCaps) {
        this.defaultUomidCaps = defaultUomidCaps;
    }

    public void setDisplayCode1(String displayCode1) {
        this.displayCode1 = displayCode1;
    }

    public void setDisplayCode2(String displayCode2) {
        this.displayCode2 = displayCode2;
    }

    public void setDisplayCode3(String displayCode3) {
        this.displayCode3 = displayCode3;
    }

    public void setDisplayCode4(String displayCode4) {
        this.displayCode4 = displayCode4;
    }

    public void setDisplayCode5(String displayCode5) {
        this.displayCode5 = displayCode5;
    }

    public void setDisplayValue1(String displayValue1) {
        this.displayValue1 = displayValue1;
    }

    public void setDisplayValue2(String displayValue2) {
        this.displayValue2 = displayValue2;
    }

    public void setDisplayValue3(String displayValue3) {
        this.displayValue3 = displayValue3;
    }

    public void setDisplayValue4(String displayValue4) {
        this.displayValue4 = displayValue4;
    }

    public void setDisplayValue5(String displayValue5) {
        this.displayValue5 = displayValue5;
    }

    public void setDistrCodeCaps(String distrCodeCaps) {
        this.distrCodeCaps = distrCodeCaps;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setEditedQty(Integer editedQty) {
        this.editedQty = editedQty;
    }

    public void setEteSku(String eteSku) {
        this.eteSku = eteSku;
    }

    public void setEtsSku(String etsSku) {
        this.etsSku = etsSku;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    /**
     * Takes a primitive, so null cannot reach kgRate through this setter.
     */
    public void setKgRate(double kgRate) {
        this.kgRate = kgRate;
    }

    public void setLastBillDate(String lastBillDate) {
        this.lastBillDate = lastBillDate;
    }

    public void setLoadQty(Integer loadQty) {
        this.loadQty = loadQty;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public void setMssQty(Integer mssQty) {
        this.mssQty = mssQty;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    /**
     * Stores the text as given; nothing checks that it still parses as a number.
     */
    public void setPpqQty(String ppqQty) {
        this.ppqQty = ppqQty;
    }

    /**
     * Accepts null, which the getter then returns unchanged.
     */
    public void setPrimaryDisc(Double primaryDisc) {
        this.primaryDisc = primaryDisc;
    }

    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    public void setProdCodeCaps(String prodCodeCaps) {
        this.prodCodeCaps = prodCodeCaps;
    }

    public void setProdHierPath(String prodHierPath) {
        this.prodHierPath = prodHierPath;
    }

    public void setProdHierPathName(String prodHierPathName) {
        this.prodHierPathName = prodHierPathName;
    }

    public void setProdHierValCodeCaps(String prodHierValCodeCaps) {
        this.prodHierValCodeCaps = prodHierValCodeCaps;
    }

    public void setProdHierValNameCaps(String prodHierValNameCaps) {
        this.prodHierValNameCaps = prodHierValNameCaps;
    }

    public void setProdNameCaps(String prodNameCaps) {
        this.prodNameCaps = prodNameCaps;
    }

    public void setProdNetWgt(String prodNetWgt) {
        this.prodNetWgt = prodNetWgt;
    }

    public void setProdShortNameCaps(String prodShortNameCaps) {
        this.prodShortNameCaps = prodShortNameCaps;
    }

    public void setProdWgtType(String prodWgtType) {
        this.prodWgtType = prodWgtType;
    }

    public void setPurchPrice(Double purchPrice) {
        this.purchPrice = purchPrice;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRetlrCodeCaps(String retlrCodeCaps) {
        this.retlrCodeCaps = retlrCodeCaps;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSalesQty(Integer salesQty) {
        this.salesQty = salesQty;
    }

    public void setSalesmanCodeCaps(String salesmanCodeCaps) {
        this.salesmanCodeCaps = salesmanCodeCaps;
    }

    public void setSchemeCodeCaps(String schemeCodeCaps) {
        this.schemeCodeCaps = schemeCodeCaps;
    }

    public void setSellPriceCaps(Double sellPriceCaps) {
        this.sellPriceCaps = sellPriceCaps;
    }

    public void setSellRate(Double sellRate) {
        this.sellRate = sellRate;
    }

    /**
     * Primitive argument, so seqNo cannot become null.
     */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setShelCompetitorQuantity(String shelCompetitorQuantity) {
        this.shelCompetitorQuantity = shelCompetitorQuantity;
    }

    public void setShelfQuantity(String shelfQuantity) {
        this.shelfQuantity = shelfQuantity;
    }

    public void setSosDate(String sosDate) {
        this.sosDate = sosDate;
    }

    public void setStockInHandCaps(Double stockInHandCaps) {
        this.stockInHandCaps = stockInHandCaps;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public void setSubCategoryCodeFromDownload(String subCategoryCodeFromDownload) {
        this.subCategoryCodeFromDownload = subCategoryCodeFromDownload;
    }

    /**
     * Sets the field Gson writes under the key soq.
     */
    public void setSuggestedQuantityCaps(Integer suggestedQuantityCaps) {
        this.suggestedQuantityCaps = suggestedQuantityCaps;
    }

    public void setTopSKU(Integer topSKU) {
        this.topSKU = topSKU;
    }

    /**
     * Boxed overload: accepts null, which getTotOrderQty then returns.
     */
    public void setTotOrderQty(Integer totOrderQty) {
        this.totOrderQty = totOrderQty;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public void setmRPCaps(Double mRPCaps) {
        this.mRPCaps = mRPCaps;
    }

    /**
     * Primitive overload: a call such as setTotOrderQty(5) binds here, because an exact primitive
     * match is chosen before boxing, while an Integer argument binds to the boxed version above.
     * Both store the same field, and this one autoboxes, so the field cannot become null through
     * it.
     */
    public void setTotOrderQty(int orderQty){
        this.totOrderQty=orderQty;
    }
}
