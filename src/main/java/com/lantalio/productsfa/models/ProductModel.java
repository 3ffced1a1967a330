/*
 * Holds one product line as Gson reads it from JSON or writes it back, each field bound to the key
 * in its @SerializedName. Codes, names, batch, category and brand sit beside order, grn and stock
 * figures and two UI flags. Fields are filled either by Gson reflection or by the setters. None of
 * them checks its input, and only setStockOrderValue derives anything, turning a BigDecimal into
 * the stored Double. Money uses three types: BigDecimal for mrp, orderValue and sellPrice, a
 * primitive double for purchasePrice and a boxed Double for stockOrderValue, so only the object
 * and boxed fields can be null.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One product model as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class ProductModel {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("orderInvoiceNo")
    private String orderInvoiceNo;

    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("grnDate")
    private String grnDate;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    /**
     * Read by Gson as a BigDecimal, so the decimal digits in the JSON text are kept as written,
     * unlike the double fields; it stays null when the key is missing.
     */
    @SerializedName("mrp")
    private BigDecimal mrp;

    /**
     * Primitive, so a product whose JSON has no purchasePrice, or a null one, keeps 0.0 rather
     * than null, and a missing price looks the same as a zero one.
     */
    @SerializedName("purchasePrice")
    private double purchasePrice;

    @SerializedName("quantity")
    private double quantity;

    @SerializedName("freeUOM")
    private String freeUOM;

    @SerializedName("receivedQty")
    private double receivedQty;

    @SerializedName("uomId")
    private String uomId;

    @SerializedName("orderValue")
    private BigDecimal orderValue;

    @SerializedName("grnStatus")
    private String grnStatus;

    @SerializedName("uomGroupId")
    private String uomGroupId;

    @SerializedName("defaultUomid")
    private String defaultUomid;

    @SerializedName("baseUOM")
    private String baseUOM;

    /**
     * Filled by Gson from a JSON object whose keys become the map's String keys and whose values
     * must parse as integers; setConversionFactor keeps the caller's map itself, so later changes
     * to that map show through here.
     */
    @SerializedName("conversionFactor")
    private Map<String, Integer> conversionFactor;

    @SerializedName("stockCheckQty")
    private double stockCheckQty;

    /**
     * Bound to an int, so Gson accepts 4 or 4.0 from the JSON but fails the whole parse on 4.5;
     * the value is 0 when the key is absent.
     */
    @SerializedName("stockInHand")
    private int stockInHand;

    @SerializedName("sellPrice")
    private BigDecimal sellPrice;

    /**
     * Boxed so it can hold null. It is set only by Gson, which reads a JSON number straight into
     * the Double, and by setStockOrderValue, which converts from BigDecimal.
     */
    @SerializedName("stockOrderValue")
    private Double stockOrderValue;

    @SerializedName("stockUomId")
    private String stockUomId;

    /**
     * Held as text, and Gson's string reading also accepts a bare JSON number here, so 3 arrives
     * as the String "3".
     */
    @SerializedName("lastOrdQty")
    private String lastOrdQty;

    @SerializedName("prodShortName")
    private String prodShortName;

    @SerializedName("prodHierValName")
    private String prodHierValName;

    @SerializedName("productHierPath")
    private String productHierPath;

    /**
     * An int like stockInHand, with the same rule: a fractional JSON value fails the parse and a
     * missing one leaves 0.
     */
    @SerializedName("suggestedQty")
    private int suggestedQty;

    @SerializedName("netWeight")
    private double netWeight;

    @SerializedName("weightType")
    private String weightType;

    @SerializedName("category")
    private String category;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("brandCode")
    private String brandCode;

    @SerializedName("stockConversionFactor")
    private int stockConversionFactor;

    /**
     * Both UI flags start false in every new instance and are written out by Gson like the other
     * fields.
     */
    @SerializedName("itemSelected")
    private boolean itemSelected;

    @SerializedName("checkBoxEnabled")
    private boolean checkBoxEnabled;

    /**
     * Starts as an empty list, so an instance made with the no-arg constructor, or parsed from
     * JSON without this key, returns an empty list rather than null; an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("categoryList")
    private List<String> categoryList = new ArrayList<>();

    /**
     * Kept apart from categoryList: nothing sets this from the list's size, so whoever sets the
     * list also sets this flag.
     */
    @SerializedName("containsMultipleCategory")
    private boolean containsMultipleCategory;

    /**
     * Creates an empty ProductModel.
     */
    public ProductModel() {
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets orderInvoiceNo.
     */
    public void setOrderInvoiceNo(String orderInvoiceNo) {
        this.orderInvoiceNo = orderInvoiceNo;
    }

    /**
     * Sets orderDate.
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Sets grnDate.
     */
    public void setGrnDate(String grnDate) {
        this.grnDate = grnDate;
    }

    /**
     * Returns prodCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    /**
     * Sets prodCode.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Returns prodName.
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Sets prodName.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Returns prodBatchCode.
     */
    public String getProdBatchCode() {
        return prodBatchCode;
    }

    /**
     * Sets prodBatchCode.
     */
    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    /**
     * Returns mrp.
     */
    public BigDecimal getMrp() {
        return mrp;
    }

    /**
     * Sets mrp.
     */
    public void setMrp(BigDecimal mrp) {
        this.mrp = mrp;
    }

    /**
     * Sets purchasePrice.
     */
    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * Sets quantity.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * Sets freeUOM.
     */
    public void setFreeUOM(String freeUOM) {
        this.freeUOM = freeUOM;
    }

    /**
     * Returns receivedQty.
     */
    public double getReceivedQty() {
        return receivedQty;
    }

    /**
     * Sets receivedQty.
     */
    public void setReceivedQty(double receivedQty) {
        this.receivedQty = receivedQty;
    }

    /**
     * Sets uomId.
     */
    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(BigDecimal orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Sets grnStatus.
     */
    public void setGrnStatus(String grnStatus) {
        this.grnStatus = grnStatus;
    }

    /**
     * Sets uomGroupId.
     */
    public void setUomGroupId(String uomGroupId) {
        this.uomGroupId = uomGroupId;
    }

    /**
     * Sets defaultUomid.
     */
    public void setDefaultUomid(String defaultUomid) {
        this.defaultUomid = defaultUomid;
    }

    /**
     * Sets baseUOM.
     */
    public void setBaseUOM(String baseUOM) {
        this.baseUOM = baseUOM;
    }

    /**
     * Sets conversionFactor.
     */
    public void setConversionFactor(Map<String, Integer> conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    /**
     * Returns stockCheckQty.
     */
    public double getStockCheckQty() {
        return stockCheckQty;
    }

    /**
     * Sets stockCheckQty.
     */
    public void setStockCheckQty(double stockCheckQty) {
        this.stockCheckQty = stockCheckQty;
    }

    /**
     * Returns stockInHand.
     */
    public int getStockInHand() {
        return stockInHand;
    }

    /**
     * Sets stockInHand.
     */
    public void setStockInHand(int stockInHand) {
        this.stockInHand = stockInHand;
    }

    /**
     * Returns sellPrice.
     */
    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    /**
     * Sets sellPrice.
     */
    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Returns stockOrderValue.
     */
    public Double getStockOrderValue() {
        // Returns null when nothing was set, so unboxing the result into a double throws
        // NullPointerException.
        return stockOrderValue;
    }

    /**
     * Returns stockUomId.
     */
    public String getStockUomId() {
        return stockUomId;
    }

    /**
     * Sets stockUomId.
     */
    public void setStockUomId(String stockUomId) {
        this.stockUomId = stockUomId;
    }

    /**
     * Returns lastOrdQty.
     */
    public String getLastOrdQty() {
        return lastOrdQty;
    }

    /**
     * Sets prodShortName.
     */
    public void setProdShortName(String prodShortName) {
        this.prodShortName = prodShortName;
    }

    /**
     * Sets prodHierValName.
     */
    public void setProdHierValName(String prodHierValName) {
        this.prodHierValName = prodHierValName;
    }

    /**
     * Sets productHierPath.
     */
    public void setProductHierPath(String productHierPath) {
        this.productHierPath = productHierPath;
    }

    /**
     * Sets suggestedQty.
     */
    public void setSuggestedQty(int suggestedQty) {
        this.suggestedQty = suggestedQty;
    }

    /**
     * Sets netWeight.
     */
    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    /**
     * Sets weightType.
     */
    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    /**
     * Returns category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets brandName.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Sets brandCode.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Sets stockConversionFactor.
     */
    public void setStockConversionFactor(int stockConversionFactor) {
        this.stockConversionFactor = stockConversionFactor;
    }

    /**
     * Sets itemSelected.
     */
    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    /**
     * Sets checkBoxEnabled.
     */
    public void setCheckBoxEnabled(boolean checkBoxEnabled) {
        this.checkBoxEnabled = checkBoxEnabled;
    }

    /**
     * Returns categoryList.
     */
    public List<String> getCategoryList() {
        // Hands back the stored list itself, so adding to or clearing the result changes this
        // product's list.
        return categoryList;
    }

    /**
     * Sets categoryList.
     */
    public void setCategoryList(List<String> categoryList) {
        // Keeps the given list itself, not a copy, and accepts null, which makes getCategoryList
        // return null.
        this.categoryList = categoryList;
    }

    /**
     * Sets containsMultipleCategory.
     */
    public void setContainsMultipleCategory(boolean containsMultipleCategory) {
        this.containsMultipleCategory = containsMultipleCategory;
    }

    /**
     * Sets stockOrderValue.
     */
    public void setStockOrderValue(BigDecimal value) {
        // A null BigDecimal stores null rather than 0. Otherwise doubleValue() keeps the nearest
        // double, so new BigDecimal("12.50") is stored as 12.5, and a value with more significant
        // digits than a double holds is rounded.
        this.stockOrderValue = value == null ? null : value.doubleValue();
    }
}
