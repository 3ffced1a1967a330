/*
 * Models one product line with a large set of fields that travel three ways: Gson reads and writes
 * each field under the JSON key in its annotation, Java serialization writes the non-transient
 * fields, and an Android Parcel carries the fields listed in writeToParcel, which the Parcel
 * constructor reads back in the same order. Most members are plain accessors. The overloads near
 * the end accept an int, double or BigDecimal and convert it to the wrapper type the field stores.
 * Several fields start with a non-null default, so a fresh object reads as zero or empty rather
 * than null.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.LayoutFlags;
import unnamed.SchemeModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One product line of an order, stock entry or invoice. Lists of these are kept in saved instance
 * state, so it is Parcelable, and sorting a list without a comparator orders it by product name.
 */
public class OrderProduct implements Serializable, Parcelable, Comparable<OrderProduct> {

    /**
     * Fixes the stream version for Java serialization. If it changes, objects serialized with the
     * old value fail with InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("retailerName")
    private String retailerName;

    /**
     * orderDate is held as plain text, not a date type, so nothing here parses or checks its
     * format. Whatever text the JSON or a caller supplies is stored and parceled as it is.
     */
    @SerializedName("orderDate")
    private String orderDate;

    /**
     * noOfItems is a primitive int, so it starts at 0 and can never be null. The Parcel writes it
     * with writeInt rather than writeValue.
     */
    @SerializedName("noOfItems")
    private int noOfItems;

    @SerializedName("prodName")
    private String prodName;

    @SerializedName("orderFreeQty")
    private int orderFreeQty;

    /**
     * Starts at 0.0 rather than null, so getOrderValue returns 0.0 on a new object or on one Gson
     * built from JSON without this key. An explicit JSON null or setOrderValue(null) still leaves
     * it null, and a Parcel round trip keeps that null.
     */
    @SerializedName("orderValue")
    private Double orderValue = 0.0;

    /**
     * sellPrice has no default and stays null until set. A caller that unboxes it must check for
     * null first.
     */
    @SerializedName("sellPrice")
    private Double sellPrice;

    /**
     * Stored as an Integer, so it holds whole units only. The double overload of setQuantity
     * truncates fractional input before it reaches this field.
     */
    @SerializedName("quantity")
    private Integer quantity = 0;

    /**
     * tax is a primitive double that starts at 0.0. Like the other primitives, it is parceled with
     * a typed write rather than writeValue.
     */
    @SerializedName("tax")
    private double tax;

    /**
     * The BigDecimal amounts lGrossAmt, dicountAmt, netAmount, mrp and stockOrderValue have no
     * default and are null until set. The Parcel carries them with writeValue, which also carries
     * a null.
     */
    @SerializedName("lGrossAmt")
    private BigDecimal lGrossAmt;

    @SerializedName("dicountAmt")
    private BigDecimal dicountAmt;

    /**
     * Starts as an empty string rather than null, as do freeUOM, unSalUOM and the other UOM
     * strings given defaults below. String methods called on a fresh object therefore do not meet
     * null.
     */
    @SerializedName("freeQtyInputStr")
    private String freeQtyInputStr = "";

    @SerializedName("netAmount")
    private BigDecimal netAmount;

    @SerializedName("brandCode")
    private String brandCode;

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("prodCode")
    private String prodCode;

    @SerializedName("inputStr")
    private String inputStr;

    /**
     * totQty is a Double with no default, so it stays null until set. setTotQty(int) boxes a whole
     * count into it.
     */
    @SerializedName("totQty")
    private Double totQty;

    @SerializedName("unSaleInputStr")
    private String unSaleInputStr;

    @SerializedName("totUnSalQty")
    private int totUnSalQty;

    @SerializedName("offerInputStr")
    private String offerInputStr;

    @SerializedName("totOfferQty")
    private int totOfferQty;

    @SerializedName("uomId")
    private String uomId;

    @SerializedName("unSaleOrderQty")
    private double unSaleOrderQty;

    @SerializedName("unSaleUomId")
    private String unSaleUomId;

    @SerializedName("offerOrderQty")
    private double offerOrderQty;

    @SerializedName("offerUomId")
    private String offerUomId;

    @SerializedName("cmpCode")
    private String cmpCode;

    /**
     * Starts at 0 rather than null. setStockCheckQty(double) truncates toward zero into this
     * Integer.
     */
    @SerializedName("stockCheckQty")
    private Integer stockCheckQty = 0;

    /**
     * The quantity wrappers freeQty, unSalQty, unSalQty2, salQty2 and offerQty2 start at 0.0, so
     * they can be unboxed or summed on a fresh object without a null check. Each also has an int
     * setter that boxes into a Double.
     */
    @SerializedName("freeQty")
    private Double freeQty = 0.0;

    @SerializedName("unSalQty")
    private Double unSalQty = 0.0;

    @SerializedName("freeUOM")
    private String freeUOM = "";

    @SerializedName("unSalUOM")
    private String unSalUOM = "";

    @SerializedName("unSalQty2")
    private Double unSalQty2 = 0.0;

    @SerializedName("unSalUOM2")
    private String unSalUOM2 = "";

    @SerializedName("salQty2")
    private Double salQty2 = 0.0;

    @SerializedName("salUOM2")
    private String salUOM2 = "";

    @SerializedName("offerQty2")
    private Double offerQty2 = 0.0;

    @SerializedName("offerUOM2")
    private String offerUOM2 = "";

    @SerializedName("totSalQty")
    private int totSalQty;

    @SerializedName("prodBatchCode")
    private String prodBatchCode;

    @SerializedName("unSaleOrderQty2")
    private double unSaleOrderQty2;

    @SerializedName("offerOrderQty2")
    private double offerOrderQty2;

    @SerializedName("mrp")
    private BigDecimal mrp;

    @SerializedName("purchasePrice")
    private double purchasePrice;

    @SerializedName("stockUomId")
    private String stockUomId;

    @SerializedName("unSaleUomId2")
    private String unSaleUomId2;

    @SerializedName("offerUomId2")
    private String offerUomId2;

    @SerializedName("baseUOM")
    private String baseUOM;

    @SerializedName("unSaleTotQty")
    private int unSaleTotQty;

    @SerializedName("offerTotQty")
    private int offerTotQty;

    @SerializedName("netWeight")
    private double netWeight;

    @SerializedName("weightType")
    private String weightType;

    @SerializedName("uomGroupId")
    private String uomGroupId;

    @SerializedName("prodShortName")
    private String prodShortName;

    /**
     * stockInHand has no default and stays null until set, unlike the quantity wrappers above that
     * start at 0.0.
     */
    @SerializedName("stockInHand")
    private Double stockInHand;

    /**
     * Kept as text. setSuggestedQty(int) turns a number into its decimal string, so 12 is stored
     * as "12".
     */
    @SerializedName("suggestedQty")
    private String suggestedQty;

    @SerializedName("defaultUomid")
    private String defaultUomid;

    @SerializedName("stockDefaultUOMId")
    private String stockDefaultUOMId;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("stockTakeReason")
    private String stockTakeReason;

    @SerializedName("stockOrderValue")
    private BigDecimal stockOrderValue;

    @SerializedName("category")
    private String category;

    @SerializedName("productStatus")
    private String productStatus;

    @SerializedName("mustcategory")
    private String mustcategory;

    @SerializedName("focusCategory")
    private String focusCategory;

    /**
     * The boolean flags itemSelected, checkBoxEnabled, expand, freeProdAvail and qtyEditable start
     * as false. Each goes into the Parcel as one byte, 1 for true and 0 for false.
     */
    @SerializedName("itemSelected")
    private boolean itemSelected;

    @SerializedName("checkBoxEnabled")
    private boolean checkBoxEnabled;

    /**
     * Starts as "Y", so a fresh object or JSON without this key reads "Y". There is no setter, so
     * after construction only Gson, Java deserialization or the Parcel constructor can change it.
     */
    @SerializedName("stockTakeVisible")
    private String stockTakeVisible = "Y";

    @SerializedName("top10ProductCategory")
    private String top10ProductCategory;

    @SerializedName("billedStatusCategory")
    private String billedStatusCategory;

    @SerializedName("filterTag")
    private String filterTag;

    @SerializedName("productHierPath")
    private String productHierPath;

    @SerializedName("baseQty")
    private Double baseQty;

    /**
     * Both scheme lists start empty rather than null, so a caller can iterate or add to them on a
     * fresh object. The setters keep the caller's list itself. The Parcel constructor replaces
     * each list with the one read back, which is null if null was written.
     */
    @SerializedName("schemeslablist")
    private List<SchemeModel> schemeslablist = new ArrayList<>();

    @SerializedName("schemeModelList")
    private List<SchemeModel> schemeModelList = new ArrayList<>();

    /**
     * stockConversionFactor has no default and is separate from the conversionFactor map below. It
     * is parceled with writeValue, so a null survives the round trip.
     */
    @SerializedName("stockConversionFactor")
    private Integer stockConversionFactor;

    /**
     * Starts as an empty string and has no setter, so it changes only through Gson, Java
     * deserialization or the Parcel constructor.
     */
    @SerializedName("priority")
    private String priority = "";

    @SerializedName("mslCategory")
    private String mslCategory;

    @SerializedName("nbsCategory")
    private String nbsCategory;

    @SerializedName("retailerCode")
    private String retailerCode;

    @SerializedName("description")
    private String description;

    @SerializedName("orderInvoiceNo")
    private String orderInvoiceNo;

    /**
     * colorValue is an Integer with no default. A null stays null through the Parcel because it is
     * written with writeValue.
     */
    @SerializedName("colorValue")
    private Integer colorValue;

    @SerializedName("expand")
    private boolean expand;

    /**
     * The four tax percentages start at 0.0. Each has an int setter, so a whole percentage such as
     * 9 is stored as 9.0.
     */
    @SerializedName("cgstperc")
    private Double cgstperc = 0.0;

    @SerializedName("sgstPerc")
    private Double sgstPerc = 0.0;

    @SerializedName("utgstPerc")
    private Double utgstPerc = 0.0;

    @SerializedName("igstPerc")
    private Double igstPerc = 0.0;

    /**
     * The four tax amounts start at BigDecimal.ZERO, so add or multiply on a fresh object does not
     * meet null. The Parcel moves them with writeValue, like the other BigDecimal fields.
     */
    @SerializedName("cgstvalue")
    private BigDecimal cgstvalue = BigDecimal.ZERO;

    @SerializedName("sgstValue")
    private BigDecimal sgstValue = BigDecimal.ZERO;

    @SerializedName("utgstValue")
    private BigDecimal utgstValue = BigDecimal.ZERO;

    @SerializedName("igstvalue")
    private BigDecimal igstvalue = BigDecimal.ZERO;

    /**
     * schemeAmount has no default. Its BigDecimal setter keeps null as null and otherwise stores
     * the doubleValue.
     */
    @SerializedName("schemeAmount")
    private Double schemeAmount;

    @SerializedName("freeProdAvail")
    private boolean freeProdAvail;

    @SerializedName("primDiscOrderValue")
    private Double primDiscOrderValue;

    /**
     * totalAmount is a primitive double, so it cannot hold null. That is why
     * setTotalAmount(BigDecimal) has no null branch.
     */
    @SerializedName("totalAmount")
    private double totalAmount;

    /**
     * mustSellQty starts at 0, as does mustSellFocusSort below. Both are Integers parceled with
     * writeValue, so a null set later also survives the round trip.
     */
    @SerializedName("mustSellQty")
    private Integer mustSellQty = 0;

    @SerializedName("primaryDisc")
    private double primaryDisc;

    @SerializedName("focQty")
    private Double focQty = 0.0;

    @SerializedName("ppqQty")
    private String ppqQty;

    @SerializedName("prodType")
    private String prodType;

    @SerializedName("etsProductCategory")
    private String etsProductCategory;

    @SerializedName("eteProductCategory")
    private String eteProductCategory;

    @SerializedName("focusPackCategory")
    private String focusPackCategory;

    @SerializedName("mustHoldCategory")
    private String mustHoldCategory;

    @SerializedName("mustSellFocusSort")
    private Integer mustSellFocusSort = 0;

    /**
     * Created at declaration because the Parcel constructor never assigns this field; it fills the
     * existing map in place with readMap. A HashMap keeps no key order, so iterating it gives no
     * fixed sequence of UOM codes.
     */
    @SerializedName("conversionFactor")
    private Map<String, Integer> conversionFactor = new HashMap<>();

    /**
     * Screen state only: not sent to the server and not kept when the object is saved.
     */
    private transient LayoutFlags normalOrderBookingListener;

    /**
     * Starts empty. schemeSuggestedMessage below has no default and is null until set.
     */
    @SerializedName("schemeMessage")
    private String schemeMessage = "";

    @SerializedName("schemeSuggestedMessage")
    private String schemeSuggestedMessage;

    @SerializedName("address")
    private String address;

    /**
     * availQty has no default. setAvailQty(int) boxes a whole number into it.
     */
    @SerializedName("availQty")
    private Double availQty;

    @SerializedName("grnStatus")
    private String grnStatus;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("routeCode")
    private String routeCode;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("lastOrdQty")
    private int lastOrdQty;

    @SerializedName("freeProdCode")
    private String freeProdCode;

    @SerializedName("prodHierValName")
    private String prodHierValName;

    /**
     * Starts at 0.0. setMinEditableQty(int) boxes a whole number into it, so 5 becomes 5.0.
     */
    @SerializedName("minEditableQty")
    private Double minEditableQty = 0.0;

    @SerializedName("grnDate")
    private String grnDate;

    @SerializedName("confirmQuantity")
    private int confirmQuantity;

    @SerializedName("receivedQty")
    private double receivedQty;

    @SerializedName("confirmDate")
    private String confirmDate;

    @SerializedName("productHierPathName")
    private String productHierPathName;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    @SerializedName("taxCode")
    private String taxCode;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("saleableSalesReturnQty")
    private String saleableSalesReturnQty;

    @SerializedName("isNewRetailer")
    private String isNewRetailer;

    @SerializedName("superStockistCode")
    private String superStockistCode;

    @SerializedName("confirmUomId")
    private String confirmUomId;

    /**
     * In this class, qtyEditable has a setter but no getter. So do salesmanCode, freeProdCode,
     * prodHierValName, tempMustSellQty, kgRate, topSKU, etsSku, eteSku, billedStatus, the display
     * and reason fields and mobileNo. Their values leave the object only through Gson, Java
     * serialization or the Parcel.
     */
    @SerializedName("qtyEditable")
    private boolean qtyEditable;

    @SerializedName("preferredOrderDeliveryDate")
    private String preferredOrderDeliveryDate;

    @SerializedName("tempMustSellQty")
    private int tempMustSellQty;

    @SerializedName("kgRate")
    private int kgRate;

    @SerializedName("topSKU")
    private int topSKU;

    @SerializedName("etsSku")
    private String etsSku;

    @SerializedName("eteSku")
    private String eteSku;

    @SerializedName("billedStatus")
    private String billedStatus;

    @SerializedName("displayCode1")
    private String displayCode1;

    @SerializedName("displayCode2")
    private String displayCode2;

    @SerializedName("displayCode3")
    private String displayCode3;

    @SerializedName("displayCode4")
    private String displayCode4;

    @SerializedName("displayCode5")
    private String displayCode5;

    @SerializedName("displayValue1")
    private String displayValue1;

    @SerializedName("displayValue2")
    private String displayValue2;

    @SerializedName("displayValue3")
    private String displayValue3;

    @SerializedName("displayValue4")
    private String displayValue4;

    @SerializedName("displayValue5")
    private String displayValue5;

    @SerializedName("productReason")
    private String productReason;

    @SerializedName("productReasonName")
    private String productReasonName;

    @SerializedName("mobileNo")
    private String mobileNo;
    /**
     * itemList has no annotation, so Gson uses the field name itself as its key. It is not
     * transient, so Java serialization keeps it, but writeToParcel and the Parcel constructor do
     * not touch it, so a copy rebuilt from a Parcel has it null. Only setItemList assigns it.
     */
    private List<OrderProduct> itemList;

    /**
     * Creates an empty OrderProduct.
     */
    public OrderProduct() {
    }

    /**
     * Returns retailerName.
     */
    public String getRetailerName() {
        return retailerName;
    }

    /**
     * Sets retailerName.
     */
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    /**
     * Returns orderDate.
     */
    public String getOrderDate() {
        return orderDate;
    }

    /**
     * Sets orderDate.
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Returns noOfItems.
     */
    public int getNoOfItems() {
        return noOfItems;
    }

    /**
     * Sets noOfItems.
     */
    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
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
     * Returns orderFreeQty.
     */
    public int getOrderFreeQty() {
        return orderFreeQty;
    }

    /**
     * Sets orderFreeQty.
     */
    public void setOrderFreeQty(int orderFreeQty) {
        this.orderFreeQty = orderFreeQty;
    }

    /**
     * Returns orderValue.
     */
    public Double getOrderValue() {
        return orderValue;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(Double orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Returns sellPrice.
     */
    public Double getSellPrice() {
        return sellPrice;
    }

    /**
     * Sets sellPrice.
     */
    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Returns quantity.
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Sets quantity.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns tax.
     */
    public double getTax() {
        return tax;
    }

    /**
     * Sets tax.
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * Returns lGrossAmt.
     */
    public BigDecimal getlGrossAmt() {
        return lGrossAmt;
    }

    /**
     * Sets lGrossAmt.
     */
    public void setlGrossAmt(BigDecimal lGrossAmt) {
        this.lGrossAmt = lGrossAmt;
    }

    /**
     * Returns dicountAmt.
     */
    public BigDecimal getDicountAmt() {
        return dicountAmt;
    }

    /**
     * Sets dicountAmt.
     */
    public void setDicountAmt(BigDecimal dicountAmt) {
        this.dicountAmt = dicountAmt;
    }

    /**
     * Returns freeQtyInputStr.
     */
    public String getFreeQtyInputStr() {
        return freeQtyInputStr;
    }

    /**
     * Sets freeQtyInputStr.
     */
    public void setFreeQtyInputStr(String freeQtyInputStr) {
        this.freeQtyInputStr = freeQtyInputStr;
    }

    /**
     * Returns netAmount.
     */
    public BigDecimal getNetAmount() {
        return netAmount;
    }

    /**
     * Sets netAmount.
     */
    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    /**
     * Returns brandCode.
     */
    public String getBrandCode() {
        return brandCode;
    }

    /**
     * Sets brandCode.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Returns orderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Sets orderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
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
     * Returns inputStr.
     */
    public String getInputStr() {
        return inputStr;
    }

    /**
     * Sets inputStr.
     */
    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    /**
     * Returns totQty.
     */
    public Double getTotQty() {
        return totQty;
    }

    /**
     * Sets totQty.
     */
    public void setTotQty(Double totQty) {
        this.totQty = totQty;
    }

    /**
     * Returns unSaleInputStr.
     */
    public String getUnSaleInputStr() {
        return unSaleInputStr;
    }

    /**
     * Sets unSaleInputStr.
     */
    public void setUnSaleInputStr(String unSaleInputStr) {
        this.unSaleInputStr = unSaleInputStr;
    }

    /**
     * Returns totUnSalQty.
     */
    public int getTotUnSalQty() {
        return totUnSalQty;
    }

    /**
     * Sets totUnSalQty.
     */
    public void setTotUnSalQty(int totUnSalQty) {
        this.totUnSalQty = totUnSalQty;
    }

    /**
     * Returns offerInputStr.
     */
    public String getOfferInputStr() {
        return offerInputStr;
    }

    /**
     * Sets offerInputStr.
     */
    public void setOfferInputStr(String offerInputStr) {
        this.offerInputStr = offerInputStr;
    }

    /**
     * Returns totOfferQty.
     */
    public int getTotOfferQty() {
        return totOfferQty;
    }

    /**
     * Sets totOfferQty.
     */
    public void setTotOfferQty(int totOfferQty) {
        this.totOfferQty = totOfferQty;
    }

    /**
     * Returns uomId.
     */
    public String getUomId() {
        return uomId;
    }

    /**
     * Sets uomId.
     */
    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    /**
     * Returns unSaleOrderQty.
     */
    public double getUnSaleOrderQty() {
        return unSaleOrderQty;
    }

    /**
     * Sets unSaleOrderQty.
     */
    public void setUnSaleOrderQty(double unSaleOrderQty) {
        this.unSaleOrderQty = unSaleOrderQty;
    }

    /**
     * Returns unSaleUomId.
     */
    public String getUnSaleUomId() {
        return unSaleUomId;
    }

    /**
     * Sets unSaleUomId.
     */
    public void setUnSaleUomId(String unSaleUomId) {
        this.unSaleUomId = unSaleUomId;
    }

    /**
     * Returns offerOrderQty.
     */
    public double getOfferOrderQty() {
        return offerOrderQty;
    }

    /**
     * Sets offerOrderQty.
     */
    public void setOfferOrderQty(double offerOrderQty) {
        this.offerOrderQty = offerOrderQty;
    }

    /**
     * Returns offerUomId.
     */
    public String getOfferUomId() {
        return offerUomId;
    }

    /**
     * Sets offerUomId.
     */
    public void setOfferUomId(String offerUomId) {
        this.offerUomId = offerUomId;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Returns stockCheckQty.
     */
    public Integer getStockCheckQty() {
        return stockCheckQty;
    }

    /**
     * Sets stockCheckQty.
     */
    public void setStockCheckQty(Integer stockCheckQty) {
        this.stockCheckQty = stockCheckQty;
    }

    /**
     * Returns freeQty.
     */
    public Double getFreeQty() {
        return freeQty;
    }

    /**
     * Sets freeQty.
     */
    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    /**
     * Returns unSalQty.
     */
    public Double getUnSalQty() {
        return unSalQty;
    }

    /**
     * Sets unSalQty.
     */
    public void setUnSalQty(Double unSalQty) {
        this.unSalQty = unSalQty;
    }

    /**
     * Returns freeUOM.
     */
    public String getFreeUOM() {
        return freeUOM;
    }

    /**
     * Sets freeUOM.
     */
    public void setFreeUOM(String freeUOM) {
        this.freeUOM = freeUOM;
    }

    /**
     * Returns unSalUOM.
     */
    public String getUnSalUOM() {
        return unSalUOM;
    }

    /**
     * Sets unSalUOM.
     */
    public void setUnSalUOM(String unSalUOM) {
        this.unSalUOM = unSalUOM;
    }

    /**
     * Returns unSalQty2.
     */
    public Double getUnSalQty2() {
        return unSalQty2;
    }

    /**
     * Sets unSalQty2.
     */
    public void setUnSalQty2(Double unSalQty2) {
        this.unSalQty2 = unSalQty2;
    }

    /**
     * Returns unSalUOM2.
     */
    public String getUnSalUOM2() {
        return unSalUOM2;
    }

    /**
     * Sets unSalUOM2.
     */
    public void setUnSalUOM2(String unSalUOM2) {
        this.unSalUOM2 = unSalUOM2;
    }

    /**
     * Returns salQty2.
     */
    public Double getSalQty2() {
        return salQty2;
    }

    /**
     * Sets salQty2.
     */
    public void setSalQty2(Double salQty2) {
        this.salQty2 = salQty2;
    }

    /**
     * Returns salUOM2.
     */
    public String getSalUOM2() {
        return salUOM2;
    }

    /**
     * Sets salUOM2.
     */
    public void setSalUOM2(String salUOM2) {
        this.salUOM2 = salUOM2;
    }

    /**
     * Returns offerQty2.
     */
    public Double getOfferQty2() {
        return offerQty2;
    }

    /**
     * Sets offerQty2.
     */
    public void setOfferQty2(Double offerQty2) {
        this.offerQty2 = offerQty2;
    }

    /**
     * Returns offerUOM2.
     */
    public String getOfferUOM2() {
        return offerUOM2;
    }

    /**
     * Sets offerUOM2.
     */
    public void setOfferUOM2(String offerUOM2) {
        this.offerUOM2 = offerUOM2;
    }

    /**
     * Returns totSalQty.
     */
    public int getTotSalQty() {
        return totSalQty;
    }

    /**
     * Sets totSalQty.
     */
    public void setTotSalQty(int totSalQty) {
        this.totSalQty = totSalQty;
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
     * Returns unSaleOrderQty2.
     */
    public double getUnSaleOrderQty2() {
        return unSaleOrderQty2;
    }

    /**
     * Sets unSaleOrderQty2.
     */
    public void setUnSaleOrderQty2(double unSaleOrderQty2) {
        this.unSaleOrderQty2 = unSaleOrderQty2;
    }

    /**
     * Returns offerOrderQty2.
     */
    public double getOfferOrderQty2() {
        return offerOrderQty2;
    }

    /**
     * Sets offerOrderQty2.
     */
    public void setOfferOrderQty2(double offerOrderQty2) {
        this.offerOrderQty2 = offerOrderQty2;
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
     * Returns purchasePrice.
     */
    public double getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Sets purchasePrice.
     */
    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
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
     * Returns unSaleUomId2.
     */
    public String getUnSaleUomId2() {
        return unSaleUomId2;
    }

    /**
     * Sets unSaleUomId2.
     */
    public void setUnSaleUomId2(String unSaleUomId2) {
        this.unSaleUomId2 = unSaleUomId2;
    }

    /**
     * Returns offerUomId2.
     */
    public String getOfferUomId2() {
        return offerUomId2;
    }

    /**
     * Sets offerUomId2.
     */
    public void setOfferUomId2(String offerUomId2) {
        this.offerUomId2 = offerUomId2;
    }

    /**
     * Returns baseUOM.
     */
    public String getBaseUOM() {
        return baseUOM;
    }

    /**
     * Sets baseUOM.
     */
    public void setBaseUOM(String baseUOM) {
        this.baseUOM = baseUOM;
    }

    /**
     * Returns unSaleTotQty.
     */
    public int getUnSaleTotQty() {
        return unSaleTotQty;
    }

    /**
     * Sets unSaleTotQty.
     */
    public void setUnSaleTotQty(int unSaleTotQty) {
        this.unSaleTotQty = unSaleTotQty;
    }

    /**
     * Returns offerTotQty.
     */
    public int getOfferTotQty() {
        return offerTotQty;
    }

    /**
     * Sets offerTotQty.
     */
    public void setOfferTotQty(int offerTotQty) {
        this.offerTotQty = offerTotQty;
    }

    /**
     * Returns netWeight.
     */
    public double getNetWeight() {
        return netWeight;
    }

    /**
     * Sets netWeight.
     */
    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    /**
     * Returns weightType.
     */
    public String getWeightType() {
        return weightType;
    }

    /**
     * Sets weightType.
     */
    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    /**
     * Returns uomGroupId.
     */
    public String getUomGroupId() {
        return uomGroupId;
    }

    /**
     * Sets uomGroupId.
     */
    public void setUomGroupId(String uomGroupId) {
        this.uomGroupId = uomGroupId;
    }

    /**
     * Returns prodShortName.
     */
    public String getProdShortName() {
        return prodShortName;
    }

    /**
     * Sets prodShortName.
     */
    public void setProdShortName(String prodShortName) {
        this.prodShortName = prodShortName;
    }

    /**
     * Returns stockInHand.
     */
    public Double getStockInHand() {
        return stockInHand;
    }

    /**
     * Sets stockInHand.
     */
    public void setStockInHand(Double stockInHand) {
        this.stockInHand = stockInHand;
    }

    /**
     * Returns suggestedQty.
     */
    public String getSuggestedQty() {
        return suggestedQty;
    }

    /**
     * Sets suggestedQty.
     */
    public void setSuggestedQty(String suggestedQty) {
        this.suggestedQty = suggestedQty;
    }

    /**
     * Returns defaultUomid.
     */
    public String getDefaultUomid() {
        return defaultUomid;
    }

    /**
     * Sets defaultUomid.
     */
    public void setDefaultUomid(String defaultUomid) {
        this.defaultUomid = defaultUomid;
    }

    /**
     * Returns stockDefaultUOMId.
     */
    public String getStockDefaultUOMId() {
        return stockDefaultUOMId;
    }

    /**
     * Sets stockDefaultUOMId.
     */
    public void setStockDefaultUOMId(String stockDefaultUOMId) {
        this.stockDefaultUOMId = stockDefaultUOMId;
    }

    /**
     * Returns brandName.
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * Sets brandName.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns remarks.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets remarks.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns stockTakeReason.
     */
    public String getStockTakeReason() {
        return stockTakeReason;
    }

    /**
     * Sets stockTakeReason.
     */
    public void setStockTakeReason(String stockTakeReason) {
        this.stockTakeReason = stockTakeReason;
    }

    /**
     * Returns stockOrderValue.
     */
    public BigDecimal getStockOrderValue() {
        return stockOrderValue;
    }

    /**
     * Sets stockOrderValue.
     */
    public void setStockOrderValue(BigDecimal stockOrderValue) {
        this.stockOrderValue = stockOrderValue;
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
     * Returns productStatus.
     */
    public String getProductStatus() {
        return productStatus;
    }

    /**
     * Sets productStatus.
     */
    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    /**
     * Returns mustcategory.
     */
    public String getMustcategory() {
        return mustcategory;
    }

    /**
     * Sets mustcategory.
     */
    public void setMustcategory(String mustcategory) {
        this.mustcategory = mustcategory;
    }

    /**
     * Returns focusCategory.
     */
    public String getFocusCategory() {
        return focusCategory;
    }

    /**
     * Sets focusCategory.
     */
    public void setFocusCategory(String focusCategory) {
        this.focusCategory = focusCategory;
    }

    /**
     * Returns itemSelected.
     */
    public boolean isItemSelected() {
        return itemSelected;
    }

    /**
     * Sets itemSelected.
     */
    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    /**
     * Returns checkBoxEnabled.
     */
    public boolean isCheckBoxEnabled() {
        return checkBoxEnabled;
    }

    /**
     * Sets checkBoxEnabled.
     */
    public void setCheckBoxEnabled(boolean checkBoxEnabled) {
        this.checkBoxEnabled = checkBoxEnabled;
    }

    /**
     * Returns stockTakeVisible.
     */
    public String getStockTakeVisible() {
        return stockTakeVisible;
    }

    /**
     * Returns top10ProductCategory.
     */
    public String getTop10ProductCategory() {
        return top10ProductCategory;
    }

    /**
     * Returns billedStatusCategory.
     */
    public String getBilledStatusCategory() {
        return billedStatusCategory;
    }

    /**
     * Returns filterTag.
     */
    public String getFilterTag() {
        return filterTag;
    }

    /**
     * Sets filterTag.
     */
    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    /**
     * Returns productHierPath.
     */
    public String getProductHierPath() {
        return productHierPath;
    }

    /**
     * Sets productHierPath.
     */
    public void setProductHierPath(String productHierPath) {
        this.productHierPath = productHierPath;
    }

    /**
     * Returns baseQty.
     */
    public Double getBaseQty() {
        return baseQty;
    }

    /**
     * Sets baseQty.
     */
    public void setBaseQty(Double baseQty) {
        this.baseQty = baseQty;
    }

    /**
     * Returns schemeslablist.
     */
    public List<SchemeModel> getSchemeslablist() {
        // Returns the list itself, not a copy, so adding or removing entries through the result
        // changes this object and what it later parcels or serializes.
        return schemeslablist;
    }

    /**
     * Sets schemeslablist.
     */
    public void setSchemeslablist(List<SchemeModel> schemeslablist) {
        this.schemeslablist = schemeslablist;
    }

    /**
     * Returns schemeModelList.
     */
    public List<SchemeModel> getSchemeModelList() {
        return schemeModelList;
    }

    /**
     * Sets schemeModelList.
     */
    public void setSchemeModelList(List<SchemeModel> schemeModelList) {
        this.schemeModelList = schemeModelList;
    }

    /**
     * Returns stockConversionFactor.
     */
    public Integer getStockConversionFactor() {
        return stockConversionFactor;
    }

    /**
     * Sets stockConversionFactor.
     */
    public void setStockConversionFactor(Integer stockConversionFactor) {
        this.stockConversionFactor = stockConversionFactor;
    }

    /**
     * Returns priority.
     */
    public String getPriority() {
        return priority;
    }

    /**
     * Returns mslCategory.
     */
    public String getMslCategory() {
        return mslCategory;
    }

    /**
     * Returns nbsCategory.
     */
    public String getNbsCategory() {
        return nbsCategory;
    }

    /**
     * Returns retailerCode.
     */
    public String getRetailerCode() {
        return retailerCode;
    }

    /**
     * Sets retailerCode.
     */
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    /**
     * Returns description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns orderInvoiceNo.
     */
    public String getOrderInvoiceNo() {
        return orderInvoiceNo;
    }

    /**
     * Sets orderInvoiceNo.
     */
    public void setOrderInvoiceNo(String orderInvoiceNo) {
        this.orderInvoiceNo = orderInvoiceNo;
    }

    /**
     * Returns colorValue.
     */
    public Integer getColorValue() {
        return colorValue;
    }

    /**
     * Sets colorValue.
     */
    public void setColorValue(Integer colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Returns expand.
     */
    public boolean getExpand() {
        // This boolean getter is named getExpand, not isExpand as for the other flags, so any code
        // that looks up accessors by name must use this form.
        return expand;
    }

    /**
     * Sets expand.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Returns cgstperc.
     */
    public Double getCgstperc() {
        return cgstperc;
    }

    /**
     * Sets cgstperc.
     */
    public void setCgstperc(Double cgstperc) {
        this.cgstperc = cgstperc;
    }

    /**
     * Returns sgstPerc.
     */
    public Double getSgstPerc() {
        return sgstPerc;
    }

    /**
     * Sets sgstPerc.
     */
    public void setSgstPerc(Double sgstPerc) {
        this.sgstPerc = sgstPerc;
    }

    /**
     * Returns utgstPerc.
     */
    public Double getUtgstPerc() {
        return utgstPerc;
    }

    /**
     * Sets utgstPerc.
     */
    public void setUtgstPerc(Double utgstPerc) {
        this.utgstPerc = utgstPerc;
    }

    /**
     * Returns igstPerc.
     */
    public Double getIgstPerc() {
        return igstPerc;
    }

    /**
     * Sets igstPerc.
     */
    public void setIgstPerc(Double igstPerc) {
        this.igstPerc = igstPerc;
    }

    /**
     * Returns cgstvalue.
     */
    public BigDecimal getCgstvalue() {
        return cgstvalue;
    }

    /**
     * Sets cgstvalue.
     */
    public void setCgstvalue(BigDecimal cgstvalue) {
        this.cgstvalue = cgstvalue;
    }

    /**
     * Returns sgstValue.
     */
    public BigDecimal getSgstValue() {
        return sgstValue;
    }

    /**
     * Sets sgstValue.
     */
    public void setSgstValue(BigDecimal sgstValue) {
        this.sgstValue = sgstValue;
    }

    /**
     * Returns utgstValue.
     */
    public BigDecimal getUtgstValue() {
        return utgstValue;
    }

    /**
     * Sets utgstValue.
     */
    public void setUtgstValue(BigDecimal utgstValue) {
        this.utgstValue = utgstValue;
    }

    /**
     * Returns igstvalue.
     */
    public BigDecimal getIgstvalue() {
        return igstvalue;
    }

    /**
     * Sets igstvalue.
     */
    public void setIgstvalue(BigDecimal igstvalue) {
        this.igstvalue = igstvalue;
    }

    /**
     * Returns schemeAmount.
     */
    public Double getSchemeAmount() {
        return schemeAmount;
    }

    /**
     * Sets schemeAmount.
     */
    public void setSchemeAmount(Double schemeAmount) {
        this.schemeAmount = schemeAmount;
    }

    /**
     * Returns freeProdAvail.
     */
    public boolean isFreeProdAvail() {
        return freeProdAvail;
    }

    /**
     * Returns primDiscOrderValue.
     */
    public Double getPrimDiscOrderValue() {
        return primDiscOrderValue;
    }

    /**
     * Sets primDiscOrderValue.
     */
    public void setPrimDiscOrderValue(Double primDiscOrderValue) {
        this.primDiscOrderValue = primDiscOrderValue;
    }

    /**
     * Returns totalAmount.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets totalAmount.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns mustSellQty.
     */
    public Integer getMustSellQty() {
        return mustSellQty;
    }

    /**
     * Sets mustSellQty.
     */
    public void setMustSellQty(Integer mustSellQty) {
        this.mustSellQty = mustSellQty;
    }

    /**
     * Returns primaryDisc.
     */
    public double getPrimaryDisc() {
        return primaryDisc;
    }

    /**
     * Sets primaryDisc.
     */
    public void setPrimaryDisc(double primaryDisc) {
        this.primaryDisc = primaryDisc;
    }

    /**
     * Returns focQty.
     */
    public Double getFocQty() {
        return focQty;
    }

    /**
     * Sets focQty.
     */
    public void setFocQty(Double focQty) {
        this.focQty = focQty;
    }

    /**
     * Returns ppqQty.
     */
    public String getPpqQty() {
        return ppqQty;
    }

    /**
     * Sets ppqQty.
     */
    public void setPpqQty(String ppqQty) {
        this.ppqQty = ppqQty;
    }

    /**
     * Returns prodType.
     */
    public String getProdType() {
        return prodType;
    }

    /**
     * Sets prodType.
     */
    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    /**
     * Returns etsProductCategory.
     */
    public String getEtsProductCategory() {
        return etsProductCategory;
    }

    /**
     * Returns eteProductCategory.
     */
    public String getEteProductCategory() {
        return eteProductCategory;
    }

    /**
     * Returns focusPackCategory.
     */
    public String getFocusPackCategory() {
        return focusPackCategory;
    }

    /**
     * Returns mustHoldCategory.
     */
    public String getMustHoldCategory() {
        return mustHoldCategory;
    }

    /**
     * Returns mustSellFocusSort.
     */
    public Integer getMustSellFocusSort() {
        return mustSellFocusSort;
    }

    /**
     * Sets mustSellFocusSort.
     */
    public void setMustSellFocusSort(Integer mustSellFocusSort) {
        this.mustSellFocusSort = mustSellFocusSort;
    }

    /**
     * Returns conversionFactor.
     */
    public Map<String, Integer> getConversionFactor() {
        // Returns the live map, so a put through the result changes the factors this object
        // parcels and serializes.
        return conversionFactor;
    }

    /**
     * Sets the conversion factor of each UOM code of the product.
     */
    public void setConversionFactor(Map<String, Integer> conversionFactor) {
        // Keeps the caller's map by reference, so later changes the caller makes to that map show
        // up in this object.
        this.conversionFactor = conversionFactor;
    }

    /**
     * Returns normalOrderBookingListener.
     */
    public LayoutFlags getNormalOrderBookingListener() {
        // The listener is transient and not in the Parcel. So this returns null on any instance
        // rebuilt by Java deserialization, by Gson or from a Parcel, until the listener is set
        // again.
        return normalOrderBookingListener;
    }

    /**
     * Sets normalOrderBookingListener.
     */
    public void setNormalOrderBookingListener(LayoutFlags normalOrderBookingListener) {
        this.normalOrderBookingListener = normalOrderBookingListener;
    }

    /**
     * Returns schemeMessage.
     */
    public String getSchemeMessage() {
        return schemeMessage;
    }

    /**
     * Sets schemeMessage.
     */
    public void setSchemeMessage(String schemeMessage) {
        this.schemeMessage = schemeMessage;
    }

    /**
     * Returns schemeSuggestedMessage.
     */
    public String getSchemeSuggestedMessage() {
        return schemeSuggestedMessage;
    }

    /**
     * Sets schemeSuggestedMessage.
     */
    public void setSchemeSuggestedMessage(String schemeSuggestedMessage) {
        this.schemeSuggestedMessage = schemeSuggestedMessage;
    }

    /**
     * Returns address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets address.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns availQty.
     */
    public Double getAvailQty() {
        return availQty;
    }

    /**
     * Sets availQty.
     */
    public void setAvailQty(Double availQty) {
        this.availQty = availQty;
    }

    /**
     * Returns grnStatus.
     */
    public String getGrnStatus() {
        return grnStatus;
    }

    /**
     * Sets grnStatus.
     */
    public void setGrnStatus(String grnStatus) {
        this.grnStatus = grnStatus;
    }

    /**
     * Returns channelName.
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * Sets channelName.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns routeName.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns lastOrdQty.
     */
    public int getLastOrdQty() {
        return lastOrdQty;
    }

    /**
     * Sets lastOrdQty.
     */
    public void setLastOrdQty(int lastOrdQty) {
        this.lastOrdQty = lastOrdQty;
    }

    /**
     * Sets freeProdCode.
     */
    public void setFreeProdCode(String freeProdCode) {
        this.freeProdCode = freeProdCode;
    }

    /**
     * Sets prodHierValName.
     */
    public void setProdHierValName(String prodHierValName) {
        this.prodHierValName = prodHierValName;
    }

    /**
     * Returns minEditableQty.
     */
    public Double getMinEditableQty() {
        return minEditableQty;
    }

    /**
     * Sets minEditableQty.
     */
    public void setMinEditableQty(Double minEditableQty) {
        this.minEditableQty = minEditableQty;
    }

    /**
     * Returns grnDate.
     */
    public String getGrnDate() {
        return grnDate;
    }

    /**
     * Sets grnDate.
     */
    public void setGrnDate(String grnDate) {
        this.grnDate = grnDate;
    }

    /**
     * Returns confirmQuantity.
     */
    public int getConfirmQuantity() {
        return confirmQuantity;
    }

    /**
     * Sets confirmQuantity.
     */
    public void setConfirmQuantity(int confirmQuantity) {
        this.confirmQuantity = confirmQuantity;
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
     * Returns confirmDate.
     */
    public String getConfirmDate() {
        return confirmDate;
    }

    /**
     * Sets confirmDate.
     */
    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    /**
     * Returns productHierPathName.
     */
    public String getProductHierPathName() {
        return productHierPathName;
    }

    /**
     * Sets productHierPathName.
     */
    public void setProductHierPathName(String productHierPathName) {
        this.productHierPathName = productHierPathName;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Returns taxCode.
     */
    public String getTaxCode() {
        return taxCode;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns saleableSalesReturnQty.
     */
    public String getSaleableSalesReturnQty() {
        return saleableSalesReturnQty;
    }

    /**
     * Returns isNewRetailer.
     */
    public String getIsNewRetailer() {
        return isNewRetailer;
    }

    /**
     * Returns superStockistCode.
     */
    public String getSuperStockistCode() {
        return superStockistCode;
    }

    /**
     * Returns confirmUomId.
     */
    public String getConfirmUomId() {
        return confirmUomId;
    }

    /**
     * Sets confirmUomId.
     */
    public void setConfirmUomId(String confirmUomId) {
        this.confirmUomId = confirmUomId;
    }

    /**
     * Sets qtyEditable.
     */
    public void setQtyEditable(boolean qtyEditable) {
        this.qtyEditable = qtyEditable;
    }

    /**
     * Returns preferredOrderDeliveryDate.
     */
    public String getPreferredOrderDeliveryDate() {
        return preferredOrderDeliveryDate;
    }

    /**
     * Sets tempMustSellQty.
     */
    public void setTempMustSellQty(int tempMustSellQty) {
        this.tempMustSellQty = tempMustSellQty;
    }

    /**
     * Sets kgRate.
     */
    public void setKgRate(int kgRate) {
        this.kgRate = kgRate;
    }

    /**
     * Sets topSKU.
     */
    public void setTopSKU(int topSKU) {
        this.topSKU = topSKU;
    }

    /**
     * Sets etsSku.
     */
    public void setEtsSku(String etsSku) {
        this.etsSku = etsSku;
    }

    /**
     * Sets eteSku.
     */
    public void setEteSku(String eteSku) {
        this.eteSku = eteSku;
    }

    /**
     * Sets billedStatus.
     */
    public void setBilledStatus(String billedStatus) {
        this.billedStatus = billedStatus;
    }

    /**
     * Sets displayCode1.
     */
    public void setDisplayCode1(String displayCode1) {
        this.displayCode1 = displayCode1;
    }

    /**
     * Sets displayCode2.
     */
    public void setDisplayCode2(String displayCode2) {
        this.displayCode2 = displayCode2;
    }

    /**
     * Sets displayCode3.
     */
    public void setDisplayCode3(String displayCode3) {
        this.displayCode3 = displayCode3;
    }

    /**
     * Sets displayCode4.
     */
    public void setDisplayCode4(String displayCode4) {
        this.displayCode4 = displayCode4;
    }

    /**
     * Sets displayCode5.
     */
    public void setDisplayCode5(String displayCode5) {
        this.displayCode5 = displayCode5;
    }

    /**
     * Sets displayValue1.
     */
    public void setDisplayValue1(String displayValue1) {
        this.displayValue1 = displayValue1;
    }

    /**
     * Sets displayValue2.
     */
    public void setDisplayValue2(String displayValue2) {
        this.displayValue2 = displayValue2;
    }

    /**
     * Sets displayValue3.
     */
    public void setDisplayValue3(String displayValue3) {
        this.displayValue3 = displayValue3;
    }

    /**
     * Sets displayValue4.
     */
    public void setDisplayValue4(String displayValue4) {
        this.displayValue4 = displayValue4;
    }

    /**
     * Sets displayValue5.
     */
    public void setDisplayValue5(String displayValue5) {
        this.displayValue5 = displayValue5;
    }

    /**
     * Sets productReason.
     */
    public void setProductReason(String productReason) {
        this.productReason = productReason;
    }

    /**
     * Sets productReasonName.
     */
    public void setProductReasonName(String productReasonName) {
        this.productReasonName = productReasonName;
    }

    /**
     * Sets mobileNo.
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Orders products by name, ignoring case; a missing name sorts first.
     */
    @Override
    public int compareTo(OrderProduct other) {
        // A null name is replaced by the empty string before comparing, which is how it sorts
        // ahead of every non-empty name. The argument itself must not be null, because
        // other.prodName is read without a check and throws NullPointerException.
        String name = prodName == null ? "" : prodName;
        String otherName = other.prodName == null ? "" : other.prodName;
        // compareToIgnoreCase compares character by character after folding case. So "apple" sorts
        // before "Banana", although plain compareTo would put "Banana" first because uppercase
        // letters have lower code points. Names that differ only in case compare as 0, and a
        // stable sort such as Collections.sort keeps their existing relative order.
        return name.compareToIgnoreCase(otherName);
    }

    /**
     * Rebuilds an instance from a Parcel for CREATOR. It must read exactly the fields
     * writeToParcel writes, with the matching method kind and in the same order, because a Parcel
     * holds no field names. If a write is added without its read, every later read takes the wrong
     * bytes. Field initializers run before this body, so the defaulted fields are overwritten
     * here, and conversionFactor already exists for readMap.
     */
    protected OrderProduct(Parcel in) {
        // readString returns null wherever writeString was given null, so null names and codes
        // survive the round trip.
        retailerName = in.readString();
        orderDate = in.readString();
        noOfItems = in.readInt();
        prodName = in.readString();
        orderFreeQty = in.readInt();
        // readValue reads the type tag that writeValue stored first, so a null wrapper comes back
        // as null and the cast to Double still succeeds. The class loader is passed for value
        // types that need one to be resolved.
        orderValue = (Double) in.readValue(getClass().getClassLoader());
        sellPrice = (Double) in.readValue(getClass().getClassLoader());
        quantity = (Integer) in.readValue(getClass().getClassLoader());
        // Primitive fields use readDouble and readInt to match writeDouble and writeInt. Those
        // carry no type tag, so swapping one of them for readValue would misread the stream from
        // that point on.
        tax = in.readDouble();
        // The BigDecimal comes back through the same Serializable route writeValue used, as a new
        // object with the same value as the one written.
        lGrossAmt = (BigDecimal) in.readValue(getClass().getClassLoader());
        dicountAmt = (BigDecimal) in.readValue(getClass().getClassLoader());
        // The value read replaces the empty-string default, so a null written for freeQtyInputStr
        // comes back as null, not as "".
        freeQtyInputStr = in.readString();
        netAmount = (BigDecimal) in.readValue(getClass().getClassLoader());
        brandCode = in.readString();
        orderNo = in.readString();
        distrCode = in.readString();
        salesmanCode = in.readString();
        prodCode = in.readString();
        inputStr = in.readString();
        totQty = (Double) in.readValue(getClass().getClassLoader());
        unSaleInputStr = in.readString();
        totUnSalQty = in.readInt();
        offerInputStr = in.readString();
        totOfferQty = in.readInt();
        uomId = in.readString();
        unSaleOrderQty = in.readDouble();
        unSaleUomId = in.readString();
        offerOrderQty = in.readDouble();
        offerUomId = in.readString();
        cmpCode = in.readString();
        stockCheckQty = (Integer) in.readValue(getClass().getClassLoader());
        freeQty = (Double) in.readValue(getClass().getClassLoader());
        unSalQty = (Double) in.readValue(getClass().getClassLoader());
        freeUOM = in.readString();
        unSalUOM = in.readString();
        unSalQty2 = (Double) in.readValue(getClass().getClassLoader());
        unSalUOM2 = in.readString();
        salQty2 = (Double) in.readValue(getClass().getClassLoader());
        salUOM2 = in.readString();
        offerQty2 = (Double) in.readValue(getClass().getClassLoader());
        offerUOM2 = in.readString();
        totSalQty = in.readInt();
        prodBatchCode = in.readString();
        unSaleOrderQty2 = in.readDouble();
        offerOrderQty2 = in.readDouble();
        mrp = (BigDecimal) in.readValue(getClass().getClassLoader());
        purchasePrice = in.readDouble();
        stockUomId = in.readString();
        unSaleUomId2 = in.readString();
        offerUomId2 = in.readString();
        baseUOM = in.readString();
        unSaleTotQty = in.readInt();
        offerTotQty = in.readInt();
        netWeight = in.readDouble();
        weightType = in.readString();
        uomGroupId = in.readString();
        prodShortName = in.readString();
        stockInHand = (Double) in.readValue(getClass().getClassLoader());
        suggestedQty = in.readString();
        defaultUomid = in.readString();
        stockDefaultUOMId = in.readString();
        brandName = in.readString();
        remarks = in.readString();
        stockTakeReason = in.readString();
        stockOrderValue = (BigDecimal) in.readValue(getClass().getClassLoader());
        category = in.readString();
        productStatus = in.readString();
        mustcategory = in.readString();
        focusCategory = in.readString();
        // The boolean was written as one byte, 1 or 0. Any non-zero byte reads as true.
        itemSelected = in.readByte() != 0;
        checkBoxEnabled = in.readByte() != 0;
        stockTakeVisible = in.readString();
        top10ProductCategory = in.readString();
        billedStatusCategory = in.readString();
        filterTag = in.readString();
        productHierPath = in.readString();
        baseQty = (Double) in.readValue(getClass().getClassLoader());
        // readValue returns the list as a new ArrayList of whatever elements were written. The
        // cast to List<SchemeModel> is unchecked, so a wrong element type would only fail where an
        // element is used.
        schemeslablist = (List<SchemeModel>) in.readValue(getClass().getClassLoader());
        schemeModelList = (List<SchemeModel>) in.readValue(getClass().getClassLoader());
        stockConversionFactor = (Integer) in.readValue(getClass().getClassLoader());
        priority = in.readString();
        mslCategory = in.readString();
        nbsCategory = in.readString();
        retailerCode = in.readString();
        description = in.readString();
        orderInvoiceNo = in.readString();
        colorValue = (Integer) in.readValue(getClass().getClassLoader());
        expand = in.readByte() != 0;
        cgstperc = (Double) in.readValue(getClass().getClassLoader());
        sgstPerc = (Double) in.readValue(getClass().getClassLoader());
        utgstPerc = (Double) in.readValue(getClass().getClassLoader());
        igstPerc = (Double) in.readValue(getClass().getClassLoader());
        cgstvalue = (BigDecimal) in.readValue(getClass().getClassLoader());
        sgstValue = (BigDecimal) in.readValue(getClass().getClassLoader());
        utgstValue = (BigDecimal) in.readValue(getClass().getClassLoader());
        igstvalue = (BigDecimal) in.readValue(getClass().getClassLoader());
        schemeAmount = (Double) in.readValue(getClass().getClassLoader());
        freeProdAvail = in.readByte() != 0;
        primDiscOrderValue = (Double) in.readValue(getClass().getClassLoader());
        totalAmount = in.readDouble();
        mustSellQty = (Integer) in.readValue(getClass().getClassLoader());
        primaryDisc = in.readDouble();
        focQty = (Double) in.readValue(getClass().getClassLoader());
        ppqQty = in.readString();
        prodType = in.readString();
        etsProductCategory = in.readString();
        eteProductCategory = in.readString();
        focusPackCategory = in.readString();
        mustHoldCategory = in.readString();
        mustSellFocusSort = (Integer) in.readValue(getClass().getClassLoader());
        // Unlike every other field, the map is not replaced. readMap adds the written entries into
        // the empty HashMap made by the field initializer, resolving values with the Integer class
        // loader.
        in.readMap(conversionFactor, Integer.class.getClassLoader());
        schemeMessage = in.readString();
        schemeSuggestedMessage = in.readString();
        address = in.readString();
        availQty = (Double) in.readValue(getClass().getClassLoader());
        grnStatus = in.readString();
        channelName = in.readString();
        routeCode = in.readString();
        routeName = in.readString();
        lastOrdQty = in.readInt();
        freeProdCode = in.readString();
        prodHierValName = in.readString();
        minEditableQty = (Double) in.readValue(getClass().getClassLoader());
        grnDate = in.readString();
        confirmQuantity = in.readInt();
        receivedQty = in.readDouble();
        confirmDate = in.readString();
        productHierPathName = in.readString();
        uploadFlag = in.readString();
        taxCode = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        saleableSalesReturnQty = in.readString();
        isNewRetailer = in.readString();
        superStockistCode = in.readString();
        confirmUomId = in.readString();
        qtyEditable = in.readByte() != 0;
        preferredOrderDeliveryDate = in.readString();
        tempMustSellQty = in.readInt();
        kgRate = in.readInt();
        topSKU = in.readInt();
        etsSku = in.readString();
        eteSku = in.readString();
        billedStatus = in.readString();
        displayCode1 = in.readString();
        displayCode2 = in.readString();
        displayCode3 = in.readString();
        displayCode4 = in.readString();
        displayCode5 = in.readString();
        displayValue1 = in.readString();
        displayValue2 = in.readString();
        displayValue3 = in.readString();
        displayValue4 = in.readString();
        displayValue5 = in.readString();
        productReason = in.readString();
        productReasonName = in.readString();
        mobileNo = in.readString();
        // userCode and userName are declared at the bottom of the class and are read last here
        // because they are written last. Their place among the field declarations has no effect on
        // the Parcel layout.
        userCode = in.readString();
        userName = in.readString();
    }

    /**
     * Writes every parceled field in a fixed order that the Parcel constructor repeats, read for
     * read. itemList and the transient listener are not written. Any change here needs the same
     * change, at the same position, in the constructor, or objects rebuilt from the Parcel get
     * shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields need no null check before they are written.
        dest.writeString(retailerName);
        dest.writeString(orderDate);
        dest.writeInt(noOfItems);
        dest.writeString(prodName);
        dest.writeInt(orderFreeQty);
        // Wrapper fields go through writeValue, which stores a type tag before the value and also
        // handles null. A writeDouble or writeInt here would unbox the wrapper and throw
        // NullPointerException when it is null.
        dest.writeValue(orderValue);
        dest.writeValue(sellPrice);
        dest.writeValue(quantity);
        // tax is a primitive, so writeDouble writes just its eight bytes with no tag. The reader
        // must call readDouble at this same position.
        dest.writeDouble(tax);
        // BigDecimal is not one of the types writeValue handles directly, so it falls through to
        // Parcel's Serializable route. That route costs more bytes than writing a string or number
        // would.
        dest.writeValue(lGrossAmt);
        dest.writeValue(dicountAmt);
        dest.writeString(freeQtyInputStr);
        dest.writeValue(netAmount);
        dest.writeString(brandCode);
        dest.writeString(orderNo);
        dest.writeString(distrCode);
        // salesmanCode has no getter in this class, yet it is still written and read, so its value
        // survives a Parcel round trip.
        dest.writeString(salesmanCode);
        dest.writeString(prodCode);
        dest.writeString(inputStr);
        dest.writeValue(totQty);
        dest.writeString(unSaleInputStr);
        dest.writeInt(totUnSalQty);
        dest.writeString(offerInputStr);
        dest.writeInt(totOfferQty);
        dest.writeString(uomId);
        dest.writeDouble(unSaleOrderQty);
        dest.writeString(unSaleUomId);
        dest.writeDouble(offerOrderQty);
        dest.writeString(offerUomId);
        dest.writeString(cmpCode);
        dest.writeValue(stockCheckQty);
        dest.writeValue(freeQty);
        dest.writeValue(unSalQty);
        dest.writeString(freeUOM);
        dest.writeString(unSalUOM);
        dest.writeValue(unSalQty2);
        dest.writeString(unSalUOM2);
        dest.writeValue(salQty2);
        dest.writeString(salUOM2);
        dest.writeValue(offerQty2);
        dest.writeString(offerUOM2);
        dest.writeInt(totSalQty);
        dest.writeString(prodBatchCode);
        dest.writeDouble(unSaleOrderQty2);
        dest.writeDouble(offerOrderQty2);
        dest.writeValue(mrp);
        dest.writeDouble(purchasePrice);
        dest.writeString(stockUomId);
        dest.writeString(unSaleUomId2);
        dest.writeString(offerUomId2);
        dest.writeString(baseUOM);
        dest.writeInt(unSaleTotQty);
        dest.writeInt(offerTotQty);
        dest.writeDouble(netWeight);
        dest.writeString(weightType);
        dest.writeString(uomGroupId);
        dest.writeString(prodShortName);
        dest.writeValue(stockInHand);
        dest.writeString(suggestedQty);
        dest.writeString(defaultUomid);
        dest.writeString(stockDefaultUOMId);
        dest.writeString(brandName);
        dest.writeString(remarks);
        dest.writeString(stockTakeReason);
        dest.writeValue(stockOrderValue);
        dest.writeString(category);
        dest.writeString(productStatus);
        dest.writeString(mustcategory);
        dest.writeString(focusCategory);
        // Each boolean takes one byte, 1 for true and 0 for false, and the constructor reads it
        // back with readByte() != 0.
        dest.writeByte((byte) (itemSelected ? 1 : 0));
        dest.writeByte((byte) (checkBoxEnabled ? 1 : 0));
        // stockTakeVisible is written as it currently stands, so a value other than its "Y"
        // default, or null, is what the rebuilt object gets.
        dest.writeString(stockTakeVisible);
        dest.writeString(top10ProductCategory);
        dest.writeString(billedStatusCategory);
        dest.writeString(filterTag);
        dest.writeString(productHierPath);
        dest.writeValue(baseQty);
        // writeValue writes the list's size and then each element with writeValue again. Every
        // SchemeModel in the list must be a type Parcel can marshal, such as a Parcelable or
        // Serializable, or the write throws a RuntimeException.
        dest.writeValue(schemeslablist);
        dest.writeValue(schemeModelList);
        dest.writeValue(stockConversionFactor);
        dest.writeString(priority);
        dest.writeString(mslCategory);
        dest.writeString(nbsCategory);
        dest.writeString(retailerCode);
        dest.writeString(description);
        dest.writeString(orderInvoiceNo);
        dest.writeValue(colorValue);
        dest.writeByte((byte) (expand ? 1 : 0));
        dest.writeValue(cgstperc);
        dest.writeValue(sgstPerc);
        dest.writeValue(utgstPerc);
        dest.writeValue(igstPerc);
        dest.writeValue(cgstvalue);
        dest.writeValue(sgstValue);
        dest.writeValue(utgstValue);
        dest.writeValue(igstvalue);
        dest.writeValue(schemeAmount);
        dest.writeByte((byte) (freeProdAvail ? 1 : 0));
        dest.writeValue(primDiscOrderValue);
        dest.writeDouble(totalAmount);
        dest.writeValue(mustSellQty);
        dest.writeDouble(primaryDisc);
        dest.writeValue(focQty);
        dest.writeString(ppqQty);
        dest.writeString(prodType);
        dest.writeString(etsProductCategory);
        dest.writeString(eteProductCategory);
        dest.writeString(focusPackCategory);
        dest.writeString(mustHoldCategory);
        dest.writeValue(mustSellFocusSort);
        // writeMap writes the entry count and then each key and value with writeValue. The
        // constructor adds them back into the map that already exists rather than assigning a new
        // one.
        dest.writeMap(conversionFactor);
        dest.writeString(schemeMessage);
        dest.writeString(schemeSuggestedMessage);
        dest.writeString(address);
        dest.writeValue(availQty);
        dest.writeString(grnStatus);
        dest.writeString(channelName);
        dest.writeString(routeCode);
        dest.writeString(routeName);
        dest.writeInt(lastOrdQty);
        dest.writeString(freeProdCode);
        dest.writeString(prodHierValName);
        // minEditableQty goes through writeValue, so a null set on purpose survives instead of
        // reverting to the 0.0 default.
        dest.writeValue(minEditableQty);
        dest.writeString(grnDate);
        dest.writeInt(confirmQuantity);
        dest.writeDouble(receivedQty);
        dest.writeString(confirmDate);
        dest.writeString(productHierPathName);
        dest.writeString(uploadFlag);
        dest.writeString(taxCode);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(saleableSalesReturnQty);
        dest.writeString(isNewRetailer);
        dest.writeString(superStockistCode);
        dest.writeString(confirmUomId);
        dest.writeByte((byte) (qtyEditable ? 1 : 0));
        dest.writeString(preferredOrderDeliveryDate);
        dest.writeInt(tempMustSellQty);
        dest.writeInt(kgRate);
        dest.writeInt(topSKU);
        dest.writeString(etsSku);
        dest.writeString(eteSku);
        dest.writeString(billedStatus);
        dest.writeString(displayCode1);
        dest.writeString(displayCode2);
        dest.writeString(displayCode3);
        dest.writeString(displayCode4);
        dest.writeString(displayCode5);
        dest.writeString(displayValue1);
        dest.writeString(displayValue2);
        dest.writeString(displayValue3);
        dest.writeString(displayValue4);
        dest.writeString(displayValue5);
        dest.writeString(productReason);
        dest.writeString(productReasonName);
        dest.writeString(mobileNo);
        // The last two values written; the constructor must read them last as well.
        dest.writeString(userCode);
        dest.writeString(userName);
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor, which is the only case
     * that needs a non-zero flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it rebuilds
     * OrderProduct objects from a Parcel. Renaming it, or making it non-public or non-static,
     * breaks that lookup.
     */
    public static final Parcelable.Creator<OrderProduct> CREATOR = new Parcelable.Creator<OrderProduct>() {
        @Override
        public OrderProduct createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel order.
            return new OrderProduct(in);
        }

        @Override
        public OrderProduct[] newArray(int size) {
            // Gives Parcel a typed OrderProduct array to fill when it reads an array of these.
            // Every slot starts as null.
            return new OrderProduct[size];
        }
    };

    /**
     * Sets availQty from a int value.
     */
    public void setAvailQty(int value) {
        // Boxing with Double.valueOf is what sends this call to the Double overload. Java picks a
        // method that needs no boxing first, so passing the int directly would resolve to this
        // same method and recurse until the stack overflows. For example, 3 is stored as 3.0.
        setAvailQty(Double.valueOf(value));
    }

    /**
     * Sets baseQty from a int value.
     */
    public void setBaseQty(int value) {
        // Same boxing pattern as setAvailQty(int): 7 is stored in baseQty as 7.0.
        setBaseQty(Double.valueOf(value));
    }

    /**
     * Sets cgstperc from a int value.
     */
    public void setCgstperc(int value) {
        // A whole percentage such as 9 is stored as 9.0. Double.valueOf keeps the inner call on
        // the Double overload.
        setCgstperc(Double.valueOf(value));
    }

    /**
     * Sets freeQty from a int value.
     */
    public void setFreeQty(int value) {
        // Boxes into the Double overload, so 2 becomes 2.0 in freeQty.
        setFreeQty(Double.valueOf(value));
    }

    /**
     * Sets igstPerc from a int value.
     */
    public void setIgstPerc(int value) {
        // Same boxing pattern as the other int setters: 18 is stored as 18.0.
        setIgstPerc(Double.valueOf(value));
    }

    /**
     * Sets itemList.
     */
    public void setItemList(List<OrderProduct> value) {
        // Stores the caller's list by reference, with no copy. This is the only place itemList is
        // assigned, and the class has no getter for it.
        this.itemList = value;
    }

    /**
     * Sets minEditableQty from a int value.
     */
    public void setMinEditableQty(int value) {
        // 5 becomes 5.0. Double.valueOf routes the call to the Double overload instead of back
        // into this one.
        setMinEditableQty(Double.valueOf(value));
    }

    /**
     * Sets offerQty2 from a int value.
     */
    public void setOfferQty2(int value) {
        // Boxes an int into offerQty2, so 1 becomes 1.0.
        setOfferQty2(Double.valueOf(value));
    }

    /**
     * Sets orderValue from a BigDecimal value.
     */
    public void setOrderValue(BigDecimal value) {
        // Converts with BigDecimal.doubleValue, which rounds to the nearest double, so 0.1 becomes
        // the double closest to it rather than the exact decimal. A null argument maps to a null
        // field. A bare null literal passed to setOrderValue does not compile, because both the
        // Double and BigDecimal overloads accept it; cast it to the type you mean.
        setOrderValue(value == null ? null : value.doubleValue());
    }

    /**
     * Sets primDiscOrderValue from a BigDecimal value.
     */
    public void setPrimDiscOrderValue(BigDecimal value) {
        // Same null-preserving conversion as setOrderValue(BigDecimal): null stays null, and 12.50
        // becomes the double 12.5.
        setPrimDiscOrderValue(value == null ? null : value.doubleValue());
    }

    /**
     * Sets quantity from a double value.
     */
    public void setQuantity(double value) {
        // The (int) cast truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. NaN becomes
        // 0, and values outside the int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
        // Java prefers widening to boxing, so a call such as setQuantity(5) with an int lands
        // here, not in setQuantity(Integer), and still stores 5. Integer.valueOf sends the inner
        // call to the Integer overload rather than back here.
        setQuantity(Integer.valueOf((int) value));
    }

    /**
     * Sets salQty2 from a int value.
     */
    public void setSalQty2(int value) {
        // Boxes an int into salQty2, so 4 becomes 4.0.
        setSalQty2(Double.valueOf(value));
    }

    /**
     * Sets schemeAmount from a BigDecimal value.
     */
    public void setSchemeAmount(BigDecimal value) {
        // Keeps null as null and otherwise stores the nearest double, so 25.005 is held as a
        // binary approximation.
        setSchemeAmount(value == null ? null : value.doubleValue());
    }

    /**
     * Sets sellPrice from a BigDecimal value.
     */
    public void setSellPrice(BigDecimal value) {
        // Null stays null. A price such as 49.99 is stored as the nearest double, which is not
        // exactly 49.99.
        setSellPrice(value == null ? null : value.doubleValue());
    }

    /**
     * Sets sgstPerc from a int value.
     */
    public void setSgstPerc(int value) {
        // Boxes a whole percentage into sgstPerc, so 9 becomes 9.0.
        setSgstPerc(Double.valueOf(value));
    }

    /**
     * Sets stockCheckQty from a double value.
     */
    public void setStockCheckQty(double value) {
        // Same truncation as setQuantity(double), so 4.99 is stored as 4. An int argument such as
        // setStockCheckQty(4) also resolves here through widening and stores 4.
        setStockCheckQty(Integer.valueOf((int) value));
    }

    /**
     * Sets stockInHand from a int value.
     */
    public void setStockInHand(int value) {
        // Boxes an int into stockInHand, so 10 becomes 10.0.
        setStockInHand(Double.valueOf(value));
    }

    /**
     * Sets suggestedQty from a int value.
     */
    public void setSuggestedQty(int value) {
        // String.valueOf gives the plain decimal form, with a minus sign for negatives: 12 gives
        // "12" and -3 gives "-3".
        setSuggestedQty(String.valueOf(value));
    }

    /**
     * Sets totQty from a int value.
     */
    public void setTotQty(int value) {
        // Boxes an int into totQty, so 6 becomes 6.0.
        setTotQty(Double.valueOf(value));
    }

    /**
     * Sets totalAmount from a BigDecimal value.
     */
    public void setTotalAmount(BigDecimal value) {
        // The value must not be null. Unlike the other BigDecimal overloads, it calls doubleValue
        // directly, because totalAmount is a primitive double and has no null state to map to.
        // 199.999 is stored as the nearest double.
        setTotalAmount(value.doubleValue());
    }

    /**
     * Sets unSalQty from a int value.
     */
    public void setUnSalQty(int value) {
        // Boxes an int into unSalQty, so 3 becomes 3.0.
        setUnSalQty(Double.valueOf(value));
    }

    /**
     * Sets unSalQty2 from a int value.
     */
    public void setUnSalQty2(int value) {
        // Boxes an int into unSalQty2, so 3 becomes 3.0.
        setUnSalQty2(Double.valueOf(value));
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String value) {
        // This is the only setter for uploadFlag; getUploadFlag reads the same field.
        this.uploadFlag = value;
    }

    /**
     * Sets utgstPerc from a int value.
     */
    public void setUtgstPerc(int value) {
        // Boxes a whole percentage into utgstPerc, so 9 becomes 9.0.
        setUtgstPerc(Double.valueOf(value));
    }

    /**
     * Where a field is declared has no effect on Gson or Java serialization. For the Parcel, only
     * the order of the write and read calls matters.
     */
    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userName")
    private String userName;

    /**
     * Returns the code of the user who booked the order.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Sets userCode.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Returns the name of the user who booked the order.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets userName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets focQty from a int value.
     */
    public void setFocQty(int value) {
        // Boxes an int into focQty, so 2 becomes 2.0. Double.valueOf keeps the inner call on the
        // Double overload.
        setFocQty(Double.valueOf(value));
    }
}
