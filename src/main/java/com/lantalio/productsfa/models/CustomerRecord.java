/*
 * Holds one retailer or route row as flat data. Gson maps JSON keys to the fields by their
 * SerializedName, and the Parcelable methods copy the fields, with shown last, into and out of a
 * Parcel. The Parcel constructor reads values in exactly the order writeToParcel writes them, so
 * the two lists must always change together. Most accessors only read or write one field, while
 * setOrderValue(BigDecimal) and setTodayBeat(String) convert their input to the stored type.
 * String and boxed fields default to null, except six Strings that start as empty text. Ints and
 * booleans default to 0 and false.
 */
package com.lantalio.productsfa.models;

import java.math.BigDecimal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A retailer or route of the day-start retailerList and routeList, with the visit, billing and
 * coverage flags the day keeps for it. Passed between screens in a Bundle.
 */
public class CustomerRecord implements Parcelable {

    /**
     * This code is kept apart from customerCode and strCustomerCode. The three have separate keys,
     * and nothing here copies one into another.
     */
    @SerializedName("cmpCustomerCode")
    private String cmpCustomerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("dstrSalesmanName")
    private String dstrSalesmanName;

    /**
     * Coordinates are held as text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty text, so parse them behind a guard.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("routeCode")
    private String routeCode;

    /**
     * This is a boxed Integer so that "no colour" can be null, apart from every int. The Parcel
     * code uses writeValue and readValue for it, because writeInt cannot carry null.
     */
    @SerializedName("barColor")
    private Integer barColor;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("retailerAddr1")
    private String retailerAddr1;

    /**
     * Free text; no allowed values are checked here.
     */
    @SerializedName("returnType")
    private String returnType;

    @SerializedName("referenceNo")
    private String referenceNo;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("classCode")
    private String classCode;

    /**
     * This primitive boolean is false unless set. It has two setters, the String one turning
     * "true" or "Y" into true, and it travels in the Parcel as a single byte.
     */
    @SerializedName("todayBeat")
    private boolean todayBeat;

    /**
     * The date is kept as text with no format check.
     */
    @SerializedName("coverageDate")
    private String coverageDate;

    /**
     * This field has a setter but no getter, so its value is read back only through Gson output or
     * the Parcel.
     */
    @SerializedName("isVisit")
    private String isVisit;

    /**
     * The per-activity visit flags below are free text. This class neither parses them nor keeps
     * them consistent with isVisit, and setTodayBeat's "true"/"Y" rule does not apply to them.
     */
    @SerializedName("orderVisit")
    private String orderVisit;

    @SerializedName("returnVisit")
    private String returnVisit;

    @SerializedName("stockVisit")
    private String stockVisit;

    @SerializedName("collectionVisit")
    private String collectionVisit;

    @SerializedName("surveyVisit")
    private String surveyVisit;

    @SerializedName("syncVisit")
    private String syncVisit;

    @SerializedName("sosVisit")
    private String sosVisit;

    @SerializedName("billVisit")
    private String billVisit;

    /**
     * This is a second coordinate pair beside latitude/longitude and
     * actualLatitude/actualLongitude. Each pair is stored on its own, and none is derived from
     * another here.
     */
    @SerializedName("retrLatitude")
    private String retrLatitude;

    @SerializedName("retrLongitude")
    private String retrLongitude;

    /**
     * The six upload flags from here to billUploaded have setters only. Outside this class they
     * can be written but read back only through serialization.
     */
    @SerializedName("orderUploaded")
    private String orderUploaded;

    @SerializedName("returnsUploaded")
    private String returnsUploaded;

    @SerializedName("stockCaptureUploaded")
    private String stockCaptureUploaded;

    @SerializedName("collectionsUploaded")
    private String collectionsUploaded;

    @SerializedName("surveyUploaded")
    private String surveyUploaded;

    @SerializedName("billUploaded")
    private String billUploaded;

    @SerializedName("compShelfVisit")
    private String compShelfVisit;

    @SerializedName("shelfInfoVisit")
    private String shelfInfoVisit;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("retailerAddr2")
    private String retailerAddr2;

    @SerializedName("retailerAddr3")
    private String retailerAddr3;

    @SerializedName("phoneNo")
    private String phoneNo;

    @SerializedName("sharedFlag")
    private String sharedFlag;

    /**
     * Android limits the size of Parcels sent through Binder. Large text here, or in signature and
     * selfieImage, can make passing the record fail with TransactionTooLargeException.
     */
    @SerializedName("photo")
    private String photo;

    /**
     * This starts as empty text rather than null, so a record from the no-arg constructor, or from
     * JSON without the key, reads as "". The Parcel constructor replaces it with whatever was
     * written, null included.
     */
    @SerializedName("gstNo")
    private String gstNo = "";

    /**
     * Has the same empty-text default and the same Parcel overwrite as gstNo.
     */
    @SerializedName("isGstVerified")
    private String isGstVerified = "";

    @SerializedName("contactPerson")
    private String contactPerson;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("tinNo")
    private String tinNo;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("subChannelCode")
    private String subChannelCode;

    @SerializedName("groupCode")
    private String groupCode;

    @SerializedName("drugLicenseNumber")
    private String drugLicenseNumber;

    @SerializedName("drugLicenseExpiryDate")
    private String drugLicenseExpiryDate;

    @SerializedName("panNo")
    private String panNo;

    /**
     * These int fields default to 0, so an unset value and an explicit 0 look the same. They
     * travel in the Parcel through writeInt and readInt.
     */
    @SerializedName("spinChannelCount")
    private int spinChannelCount;

    @SerializedName("spinSubStockistCount")
    private int spinSubStockistCount;

    @SerializedName("spinRoutePosition")
    private int spinRoutePosition;

    @SerializedName("gstType")
    private String gstType;

    /**
     * This state code is separate from the state field at the end of the class. Nothing here keeps
     * the two consistent.
     */
    @SerializedName("gstStateCode")
    private String gstStateCode;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("subChannelName")
    private String subChannelName;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("className")
    private String className;

    /**
     * This int and the three after it (spinGroupCount, spinClassCount and spinStatePosition) have
     * setters but no getters.
     */
    @SerializedName("spinSubChannelCount")
    private int spinSubChannelCount;

    @SerializedName("spinGroupCount")
    private int spinGroupCount;

    @SerializedName("spinClassCount")
    private int spinClassCount;

    @SerializedName("spinStatePosition")
    private int spinStatePosition;

    /**
     * Empty text by default, as with gstNo.
     */
    @SerializedName("otpVerified")
    private String otpVerified = "";

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("qrCode")
    private String qrCode;

    /**
     * Empty text by default, as with gstNo. It is a String flag, so any parsing of its value
     * happens outside this class.
     */
    @SerializedName("isBarcodeScanned")
    private String isBarcodeScanned = "";

    @SerializedName("menuReason")
    private String menuReason;

    /**
     * strCustomerCode, strRetailerName and approvedFlag have getters only, so Gson or the Parcel
     * constructor is what fills them.
     */
    @SerializedName("strCustomerCode")
    private String strCustomerCode;

    @SerializedName("strRetailerName")
    private String strRetailerName;

    @SerializedName("approvedFlag")
    private String approvedFlag;

    /**
     * Unlike approvedFlag just above, this flag has both a getter and a setter.
     */
    @SerializedName("verifiedFlag")
    private String verifiedFlag;

    @SerializedName("customerType")
    private String customerType;

    /**
     * This code and productReasonName form a pair, both empty text by default. Setting one leaves
     * the other unchanged.
     */
    @SerializedName("productReason")
    private String productReason = "";

    @SerializedName("productReasonName")
    private String productReasonName = "";

    /**
     * The times are kept as text, and nothing here checks that startTime comes before endTime.
     */
    @SerializedName("endTime")
    private String endTime;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * This String has its own key and is separate from the boolean todayBeat. setTodayBeat never
     * touches it, and it has no setter of its own.
     */
    @SerializedName("todaysBeat")
    private String todaysBeat;

    @SerializedName("invoiceNo")
    private String invoiceNo;

    /**
     * Has a setter but no getter.
     */
    @SerializedName("isSingleReason")
    private String isSingleReason;

    @SerializedName("signature")
    private String signature;

    @SerializedName("customerShipCode")
    private String customerShipCode;

    /**
     * This is a boxed Double, null when unknown. It has two setters, and the Parcel code uses
     * writeValue and readValue so that null survives the round trip.
     */
    @SerializedName("orderValue")
    private Double orderValue;

    /**
     * The count is held as text, not a number.
     */
    @SerializedName("noOfLineItems")
    private String noOfLineItems;

    /**
     * orderNo, salesReturnNo and salesReturnDt have getters only.
     */
    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("salesReturnNo")
    private String salesReturnNo;

    @SerializedName("salesReturnDt")
    private String salesReturnDt;

    /**
     * The nested OrderProduct is carried in the Parcel by writeParcelable and readParcelable. Both
     * accept only a Parcelable, and a null value is written and read back as null.
     */
    @SerializedName("orderBookingVO")
    private OrderProduct orderBookingVO;

    /**
     * orderDt and isNewRetailer have getters only.
     */
    @SerializedName("orderDt")
    private String orderDt;

    @SerializedName("isNewRetailer")
    private String isNewRetailer;

    @SerializedName("updateFlag")
    private String updateFlag;

    /**
     * Held as text; no unit or number format is enforced here.
     */
    @SerializedName("distance")
    private String distance;

    /**
     * This is separate from isNewRetailer above. Only this one has a setter.
     */
    @SerializedName("isNewOutlet")
    private String isNewOutlet;

    @SerializedName("isrCode")
    private String isrCode;

    @SerializedName("userType")
    private String userType;

    @SerializedName("reasonType")
    private String reasonType;

    @SerializedName("salesmanName")
    private String salesmanName;

    @SerializedName("customerAddress")
    private String customerAddress;

    /**
     * This route code is separate from routeCode. The planned pair and the route pair are set
     * independently, and neither is copied into the other.
     */
    @SerializedName("plannedRouteCode")
    private String plannedRouteCode;

    @SerializedName("plannedRouteName")
    private String plannedRouteName;

    @SerializedName("isrName")
    private String isrName;

    @SerializedName("superDbCode")
    private String superDbCode;

    @SerializedName("superDbName")
    private String superDbName;

    /**
     * This is a third coordinate set with its own address text. The same parsing rule as latitude
     * applies.
     */
    @SerializedName("actualLatitude")
    private String actualLatitude;

    @SerializedName("actualLongitude")
    private String actualLongitude;

    @SerializedName("actualAddress")
    private String actualAddress;

    @SerializedName("imageId")
    private String imageId;

    @SerializedName("selfieImage")
    private String selfieImage;

    /**
     * Has a getter but no setter.
     */
    @SerializedName("state")
    private String state;

    /**
     * Creates an empty CustomerRecord.
     */
    public CustomerRecord() {
    }

    /**
     * Returns cmpCustomerCode.
     */
    public String getCmpCustomerCode() {
        // May return null; the no-arg constructor does not set it.
        return cmpCustomerCode;
    }

    /**
     * Sets cmpCustomerCode.
     */
    public void setCmpCustomerCode(String cmpCustomerCode) {
        this.cmpCustomerCode = cmpCustomerCode;
    }

    /**
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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
     * Returns dstrSalesmanName.
     */
    public String getDstrSalesmanName() {
        return dstrSalesmanName;
    }

    /**
     * Sets dstrSalesmanName.
     */
    public void setDstrSalesmanName(String dstrSalesmanName) {
        this.dstrSalesmanName = dstrSalesmanName;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        // Returns the raw text, which may be null or empty; parse it behind a guard.
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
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
     * Returns barColor.
     */
    public Integer getBarColor() {
        // May return null, so unboxing into an int without a check throws NullPointerException.
        return barColor;
    }

    /**
     * Sets barColor.
     */
    public void setBarColor(Integer barColor) {
        this.barColor = barColor;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Returns retailerAddr1.
     */
    public String getRetailerAddr1() {
        return retailerAddr1;
    }

    /**
     * Sets retailerAddr1.
     */
    public void setRetailerAddr1(String retailerAddr1) {
        this.retailerAddr1 = retailerAddr1;
    }

    /**
     * Returns returnType.
     */
    public String getReturnType() {
        return returnType;
    }

    /**
     * Sets returnType.
     */
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * Returns referenceNo.
     */
    public String getReferenceNo() {
        return referenceNo;
    }

    /**
     * Sets referenceNo.
     */
    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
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
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns classCode.
     */
    public String getClassCode() {
        return classCode;
    }

    /**
     * Sets classCode.
     */
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns todayBeat.
     */
    public boolean getTodayBeat() {
        // Reads the same field as isTodayBeat below, so the two can never disagree.
        return todayBeat;
    }

    /**
     * Returns todayBeat.
     */
    public boolean isTodayBeat() {
        return todayBeat;
    }

    /**
     * Sets todayBeat.
     */
    public void setTodayBeat(boolean todayBeat) {
        // Stores the flag directly. The String overload further down converts its text and then
        // calls this method.
        this.todayBeat = todayBeat;
    }

    /**
     * Returns coverageDate.
     */
    public String getCoverageDate() {
        return coverageDate;
    }

    /**
     * Sets coverageDate.
     */
    public void setCoverageDate(String coverageDate) {
        this.coverageDate = coverageDate;
    }

    /**
     * Sets isVisit.
     */
    public void setIsVisit(String isVisit) {
        // The value can be written here but not read back through any getter in this class.
        this.isVisit = isVisit;
    }

    /**
     * Returns orderVisit.
     */
    public String getOrderVisit() {
        return orderVisit;
    }

    /**
     * Sets orderVisit.
     */
    public void setOrderVisit(String orderVisit) {
        this.orderVisit = orderVisit;
    }

    /**
     * Returns returnVisit.
     */
    public String getReturnVisit() {
        return returnVisit;
    }

    /**
     * Sets returnVisit.
     */
    public void setReturnVisit(String returnVisit) {
        this.returnVisit = returnVisit;
    }

    /**
     * Returns stockVisit.
     */
    public String getStockVisit() {
        return stockVisit;
    }

    /**
     * Sets stockVisit.
     */
    public void setStockVisit(String stockVisit) {
        this.stockVisit = stockVisit;
    }

    /**
     * Returns collectionVisit.
     */
    public String getCollectionVisit() {
        return collectionVisit;
    }

    /**
     * Sets collectionVisit.
     */
    public void setCollectionVisit(String collectionVisit) {
        this.collectionVisit = collectionVisit;
    }

    /**
     * Returns surveyVisit.
     */
    public String getSurveyVisit() {
        return surveyVisit;
    }

    /**
     * Sets surveyVisit.
     */
    public void setSurveyVisit(String surveyVisit) {
        this.surveyVisit = surveyVisit;
    }

    /**
     * Returns syncVisit.
     */
    public String getSyncVisit() {
        return syncVisit;
    }

    /**
     * Sets syncVisit.
     */
    public void setSyncVisit(String syncVisit) {
        this.syncVisit = syncVisit;
    }

    /**
     * Returns sosVisit.
     */
    public String getSosVisit() {
        return sosVisit;
    }

    /**
     * Sets sosVisit.
     */
    public void setSosVisit(String sosVisit) {
        this.sosVisit = sosVisit;
    }

    /**
     * Returns billVisit.
     */
    public String getBillVisit() {
        return billVisit;
    }

    /**
     * Sets billVisit.
     */
    public void setBillVisit(String billVisit) {
        this.billVisit = billVisit;
    }

    /**
     * Returns retrLatitude.
     */
    public String getRetrLatitude() {
        return retrLatitude;
    }

    /**
     * Sets retrLatitude.
     */
    public void setRetrLatitude(String retrLatitude) {
        this.retrLatitude = retrLatitude;
    }

    /**
     * Returns retrLongitude.
     */
    public String getRetrLongitude() {
        return retrLongitude;
    }

    /**
     * Sets retrLongitude.
     */
    public void setRetrLongitude(String retrLongitude) {
        this.retrLongitude = retrLongitude;
    }

    /**
     * Sets orderUploaded.
     */
    public void setOrderUploaded(String orderUploaded) {
        // Setter only; no getter exists for this flag.
        this.orderUploaded = orderUploaded;
    }

    /**
     * Sets returnsUploaded.
     */
    public void setReturnsUploaded(String returnsUploaded) {
        this.returnsUploaded = returnsUploaded;
    }

    /**
     * Sets stockCaptureUploaded.
     */
    public void setStockCaptureUploaded(String stockCaptureUploaded) {
        this.stockCaptureUploaded = stockCaptureUploaded;
    }

    /**
     * Sets collectionsUploaded.
     */
    public void setCollectionsUploaded(String collectionsUploaded) {
        this.collectionsUploaded = collectionsUploaded;
    }

    /**
     * Sets surveyUploaded.
     */
    public void setSurveyUploaded(String surveyUploaded) {
        this.surveyUploaded = surveyUploaded;
    }

    /**
     * Sets billUploaded.
     */
    public void setBillUploaded(String billUploaded) {
        this.billUploaded = billUploaded;
    }

    /**
     * Returns compShelfVisit.
     */
    public String getCompShelfVisit() {
        return compShelfVisit;
    }

    /**
     * Sets compShelfVisit.
     */
    public void setCompShelfVisit(String compShelfVisit) {
        this.compShelfVisit = compShelfVisit;
    }

    /**
     * Returns shelfInfoVisit.
     */
    public String getShelfInfoVisit() {
        return shelfInfoVisit;
    }

    /**
     * Sets shelfInfoVisit.
     */
    public void setShelfInfoVisit(String shelfInfoVisit) {
        this.shelfInfoVisit = shelfInfoVisit;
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
     * Returns retailerAddr2.
     */
    public String getRetailerAddr2() {
        return retailerAddr2;
    }

    /**
     * Sets retailerAddr2.
     */
    public void setRetailerAddr2(String retailerAddr2) {
        this.retailerAddr2 = retailerAddr2;
    }

    /**
     * Returns retailerAddr3.
     */
    public String getRetailerAddr3() {
        return retailerAddr3;
    }

    /**
     * Sets retailerAddr3.
     */
    public void setRetailerAddr3(String retailerAddr3) {
        this.retailerAddr3 = retailerAddr3;
    }

    /**
     * Returns phoneNo.
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * Sets phoneNo.
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Returns sharedFlag.
     */
    public String getSharedFlag() {
        return sharedFlag;
    }

    /**
     * Sets sharedFlag.
     */
    public void setSharedFlag(String sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    /**
     * Returns photo.
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * Sets photo.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns gstNo.
     */
    public String getGstNo() {
        // Returns empty text rather than null, unless null was set or came from a Parcel.
        return gstNo;
    }

    /**
     * Sets gstNo.
     */
    public void setGstNo(String gstNo) {
        // Accepts null, which replaces the empty-text default.
        this.gstNo = gstNo;
    }

    /**
     * Returns isGstVerified.
     */
    public String getIsGstVerified() {
        return isGstVerified;
    }

    /**
     * Sets isGstVerified.
     */
    public void setIsGstVerified(String isGstVerified) {
        this.isGstVerified = isGstVerified;
    }

    /**
     * Returns contactPerson.
     */
    public String getContactPerson() {
        return contactPerson;
    }

    /**
     * Sets contactPerson.
     */
    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    /**
     * Returns mobile.
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Sets mobile.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns tinNo.
     */
    public String getTinNo() {
        return tinNo;
    }

    /**
     * Sets tinNo.
     */
    public void setTinNo(String tinNo) {
        this.tinNo = tinNo;
    }

    /**
     * Returns postalCode.
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Sets postalCode.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Returns channelCode.
     */
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Sets channelCode.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Returns subChannelCode.
     */
    public String getSubChannelCode() {
        return subChannelCode;
    }

    /**
     * Sets subChannelCode.
     */
    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    /**
     * Returns groupCode.
     */
    public String getGroupCode() {
        return groupCode;
    }

    /**
     * Sets groupCode.
     */
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * Returns drugLicenseNumber.
     */
    public String getDrugLicenseNumber() {
        return drugLicenseNumber;
    }

    /**
     * Sets drugLicenseNumber.
     */
    public void setDrugLicenseNumber(String drugLicenseNumber) {
        this.drugLicenseNumber = drugLicenseNumber;
    }

    /**
     * Returns drugLicenseExpiryDate.
     */
    public String getDrugLicenseExpiryDate() {
        return drugLicenseExpiryDate;
    }

    /**
     * Sets drugLicenseExpiryDate.
     */
    public void setDrugLicenseExpiryDate(String drugLicenseExpiryDate) {
        this.drugLicenseExpiryDate = drugLicenseExpiryDate;
    }

    /**
     * Returns panNo.
     */
    public String getPanNo() {
        return panNo;
    }

    /**
     * Sets panNo.
     */
    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    /**
     * Returns spinChannelCount.
     */
    public int getSpinChannelCount() {
        // Returns 0 when never set.
        return spinChannelCount;
    }

    /**
     * Sets spinChannelCount.
     */
    public void setSpinChannelCount(int spinChannelCount) {
        this.spinChannelCount = spinChannelCount;
    }

    /**
     * Returns spinSubStockistCount.
     */
    public int getSpinSubStockistCount() {
        return spinSubStockistCount;
    }

    /**
     * Sets spinSubStockistCount.
     */
    public void setSpinSubStockistCount(int spinSubStockistCount) {
        this.spinSubStockistCount = spinSubStockistCount;
    }

    /**
     * Returns spinRoutePosition.
     */
    public int getSpinRoutePosition() {
        return spinRoutePosition;
    }

    /**
     * Sets spinRoutePosition.
     */
    public void setSpinRoutePosition(int spinRoutePosition) {
        this.spinRoutePosition = spinRoutePosition;
    }

    /**
     * Returns gstType.
     */
    public String getGstType() {
        return gstType;
    }

    /**
     * Sets gstType.
     */
    public void setGstType(String gstType) {
        this.gstType = gstType;
    }

    /**
     * Returns gstStateCode.
     */
    public String getGstStateCode() {
        return gstStateCode;
    }

    /**
     * Sets gstStateCode.
     */
    public void setGstStateCode(String gstStateCode) {
        this.gstStateCode = gstStateCode;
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
     * Returns subChannelName.
     */
    public String getSubChannelName() {
        return subChannelName;
    }

    /**
     * Sets subChannelName.
     */
    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    /**
     * Returns groupName.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Sets groupName.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns className.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets className.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Sets spinSubChannelCount.
     */
    public void setSpinSubChannelCount(int spinSubChannelCount) {
        // Setter only; the value leaves the object only through Gson or the Parcel.
        this.spinSubChannelCount = spinSubChannelCount;
    }

    /**
     * Sets spinGroupCount.
     */
    public void setSpinGroupCount(int spinGroupCount) {
        this.spinGroupCount = spinGroupCount;
    }

    /**
     * Sets spinClassCount.
     */
    public void setSpinClassCount(int spinClassCount) {
        this.spinClassCount = spinClassCount;
    }

    /**
     * Sets spinStatePosition.
     */
    public void setSpinStatePosition(int spinStatePosition) {
        this.spinStatePosition = spinStatePosition;
    }

    /**
     * Returns otpVerified.
     */
    public String getOtpVerified() {
        // Returns "" by default, like gstNo.
        return otpVerified;
    }

    /**
     * Sets otpVerified.
     */
    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }

    /**
     * Returns createdDate.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets createdDate.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Returns barcode.
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Sets barcode.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns qrCode.
     */
    public String getQrCode() {
        return qrCode;
    }

    /**
     * Sets qrCode.
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Returns isBarcodeScanned.
     */
    public String getIsBarcodeScanned() {
        return isBarcodeScanned;
    }

    /**
     * Sets isBarcodeScanned.
     */
    public void setIsBarcodeScanned(String isBarcodeScanned) {
        this.isBarcodeScanned = isBarcodeScanned;
    }

    /**
     * Returns menuReason.
     */
    public String getMenuReason() {
        return menuReason;
    }

    /**
     * Sets menuReason.
     */
    public void setMenuReason(String menuReason) {
        this.menuReason = menuReason;
    }

    /**
     * Returns strCustomerCode.
     */
    public String getStrCustomerCode() {
        // Filled only by Gson or the Parcel constructor, since there is no setter.
        return strCustomerCode;
    }

    /**
     * Returns strRetailerName.
     */
    public String getStrRetailerName() {
        return strRetailerName;
    }

    /**
     * Returns approvedFlag.
     */
    public String getApprovedFlag() {
        return approvedFlag;
    }

    /**
     * Returns verifiedFlag.
     */
    public String getVerifiedFlag() {
        return verifiedFlag;
    }

    /**
     * Sets verifiedFlag.
     */
    public void setVerifiedFlag(String verifiedFlag) {
        // Stores the value directly with no check.
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Returns customerType.
     */
    public String getCustomerType() {
        return customerType;
    }

    /**
     * Sets customerType.
     */
    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * Returns productReason.
     */
    public String getProductReason() {
        // Returns "" until a value is set, unless a Parcel supplied null.
        return productReason;
    }

    /**
     * Sets productReason.
     */
    public void setProductReason(String productReason) {
        this.productReason = productReason;
    }

    /**
     * Returns productReasonName.
     */
    public String getProductReasonName() {
        return productReasonName;
    }

    /**
     * Sets productReasonName.
     */
    public void setProductReasonName(String productReasonName) {
        this.productReasonName = productReasonName;
    }

    /**
     * Returns endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Sets uploadFlag.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * Returns todaysBeat.
     */
    public String getTodaysBeat() {
        // Reads the String field, not the boolean todayBeat.
        return todaysBeat;
    }

    /**
     * Returns invoiceNo.
     */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Sets invoiceNo.
     */
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Sets isSingleReason.
     */
    public void setIsSingleReason(String isSingleReason) {
        // Setter only; no getter exists for this flag.
        this.isSingleReason = isSingleReason;
    }

    /**
     * Returns signature.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets signature.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns customerShipCode.
     */
    public String getCustomerShipCode() {
        return customerShipCode;
    }

    /**
     * Sets customerShipCode.
     */
    public void setCustomerShipCode(String customerShipCode) {
        this.customerShipCode = customerShipCode;
    }

    /**
     * Returns orderValue.
     */
    public Double getOrderValue() {
        // May return null when no order value was set or parsed.
        return orderValue;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(Double orderValue) {
        // This is the boxed overload. The BigDecimal overload below converts its argument and then
        // calls this method.
        this.orderValue = orderValue;
    }

    /**
     * Returns noOfLineItems.
     */
    public String getNoOfLineItems() {
        return noOfLineItems;
    }

    /**
     * Sets noOfLineItems.
     */
    public void setNoOfLineItems(String noOfLineItems) {
        this.noOfLineItems = noOfLineItems;
    }

    /**
     * Returns orderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns salesReturnNo.
     */
    public String getSalesReturnNo() {
        return salesReturnNo;
    }

    /**
     * Returns salesReturnDt.
     */
    public String getSalesReturnDt() {
        return salesReturnDt;
    }

    /**
     * Returns orderBookingVO.
     */
    public OrderProduct getOrderBookingVO() {
        // May return null when the payload had no order or a null was parcelled.
        return orderBookingVO;
    }

    /**
     * Sets orderBookingVO.
     */
    public void setOrderBookingVO(OrderProduct orderBookingVO) {
        this.orderBookingVO = orderBookingVO;
    }

    /**
     * Returns orderDt.
     */
    public String getOrderDt() {
        return orderDt;
    }

    /**
     * Returns isNewRetailer.
     */
    public String getIsNewRetailer() {
        return isNewRetailer;
    }

    /**
     * Returns updateFlag.
     */
    public String getUpdateFlag() {
        return updateFlag;
    }

    /**
     * Sets updateFlag.
     */
    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Returns distance.
     */
    public String getDistance() {
        // Returns the text as stored; no unit is attached.
        return distance;
    }

    /**
     * Sets distance.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns isNewOutlet.
     */
    public String getIsNewOutlet() {
        return isNewOutlet;
    }

    /**
     * Sets isNewOutlet.
     */
    public void setIsNewOutlet(String isNewOutlet) {
        this.isNewOutlet = isNewOutlet;
    }

    /**
     * Returns isrCode.
     */
    public String getIsrCode() {
        return isrCode;
    }

    /**
     * Sets isrCode.
     */
    public void setIsrCode(String isrCode) {
        this.isrCode = isrCode;
    }

    /**
     * Returns userType.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * Sets userType.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns reasonType.
     */
    public String getReasonType() {
        return reasonType;
    }

    /**
     * Sets reasonType.
     */
    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Returns salesmanName.
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Sets salesmanName.
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    /**
     * Returns customerAddress.
     */
    public String getCustomerAddress() {
        return customerAddress;
    }

    /**
     * Sets customerAddress.
     */
    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Returns plannedRouteCode.
     */
    public String getPlannedRouteCode() {
        return plannedRouteCode;
    }

    /**
     * Sets plannedRouteCode.
     */
    public void setPlannedRouteCode(String plannedRouteCode) {
        this.plannedRouteCode = plannedRouteCode;
    }

    /**
     * Returns plannedRouteName.
     */
    public String getPlannedRouteName() {
        return plannedRouteName;
    }

    /**
     * Sets plannedRouteName.
     */
    public void setPlannedRouteName(String plannedRouteName) {
        this.plannedRouteName = plannedRouteName;
    }

    /**
     * Returns isrName.
     */
    public String getIsrName() {
        return isrName;
    }

    /**
     * Sets isrName.
     */
    public void setIsrName(String isrName) {
        this.isrName = isrName;
    }

    /**
     * Returns superDbCode.
     */
    public String getSuperDbCode() {
        return superDbCode;
    }

    /**
     * Sets superDbCode.
     */
    public void setSuperDbCode(String superDbCode) {
        this.superDbCode = superDbCode;
    }

    /**
     * Returns superDbName.
     */
    public String getSuperDbName() {
        return superDbName;
    }

    /**
     * Sets superDbName.
     */
    public void setSuperDbName(String superDbName) {
        this.superDbName = superDbName;
    }

    /**
     * Returns actualLatitude.
     */
    public String getActualLatitude() {
        // May return null or text that does not parse as a number.
        return actualLatitude;
    }

    /**
     * Sets actualLatitude.
     */
    public void setActualLatitude(String actualLatitude) {
        this.actualLatitude = actualLatitude;
    }

    /**
     * Returns actualLongitude.
     */
    public String getActualLongitude() {
        return actualLongitude;
    }

    /**
     * Sets actualLongitude.
     */
    public void setActualLongitude(String actualLongitude) {
        this.actualLongitude = actualLongitude;
    }

    /**
     * Returns actualAddress.
     */
    public String getActualAddress() {
        return actualAddress;
    }

    /**
     * Sets actualAddress.
     */
    public void setActualAddress(String actualAddress) {
        this.actualAddress = actualAddress;
    }

    /**
     * Returns imageId.
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * Sets imageId.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns selfieImage.
     */
    public String getSelfieImage() {
        return selfieImage;
    }

    /**
     * Sets selfieImage.
     */
    public void setSelfieImage(String selfieImage) {
        this.selfieImage = selfieImage;
    }

    /**
     * Returns state.
     */
    public String getState() {
        // Returns the value that Gson or the Parcel filled in, since no setter exists.
        return state;
    }

    /**
     * Reads the values back in the exact order writeToParcel wrote them. A Parcel stores no field
     * names, so a field added, dropped or moved on one side only shifts every later value into the
     * wrong field or breaks the read. Field initializers run first, so the empty-text defaults are
     * overwritten here.
     */
    protected CustomerRecord(Parcel in) {
        cmpCustomerCode = in.readString();
        customerName = in.readString();
        routeName = in.readString();
        dstrSalesmanName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        routeCode = in.readString();
        // readValue returns the Integer or null that writeValue stored here. The cast fails only
        // if a value of another type sits at this position.
        barColor = (Integer) in.readValue(getClass().getClassLoader());
        customerCode = in.readString();
        retailerAddr1 = in.readString();
        returnType = in.readString();
        referenceNo = in.readString();
        distrCode = in.readString();
        salesmanCode = in.readString();
        classCode = in.readString();
        // One byte per boolean: a nonzero byte means true, matching the 1 or 0 that writeToParcel
        // puts here.
        todayBeat = in.readByte() != 0;
        coverageDate = in.readString();
        isVisit = in.readString();
        orderVisit = in.readString();
        returnVisit = in.readString();
        stockVisit = in.readString();
        collectionVisit = in.readString();
        surveyVisit = in.readString();
        syncVisit = in.readString();
        sosVisit = in.readString();
        billVisit = in.readString();
        retrLatitude = in.readString();
        retrLongitude = in.readString();
        orderUploaded = in.readString();
        returnsUploaded = in.readString();
        stockCaptureUploaded = in.readString();
        collectionsUploaded = in.readString();
        surveyUploaded = in.readString();
        billUploaded = in.readString();
        compShelfVisit = in.readString();
        shelfInfoVisit = in.readString();
        cmpCode = in.readString();
        retailerAddr2 = in.readString();
        retailerAddr3 = in.readString();
        phoneNo = in.readString();
        sharedFlag = in.readString();
        photo = in.readString();
        gstNo = in.readString();
        isGstVerified = in.readString();
        contactPerson = in.readString();
        mobile = in.readString();
        tinNo = in.readString();
        postalCode = in.readString();
        channelCode = in.readString();
        subChannelCode = in.readString();
        groupCode = in.readString();
        drugLicenseNumber = in.readString();
        drugLicenseExpiryDate = in.readString();
        panNo = in.readString();
        // ints come back with readInt from the same slots they were written to, so an unset 0
        // returns as 0.
        spinChannelCount = in.readInt();
        spinSubStockistCount = in.readInt();
        spinRoutePosition = in.readInt();
        gstType = in.readString();
        gstStateCode = in.readString();
        channelName = in.readString();
        subChannelName = in.readString();
        groupName = in.readString();
        className = in.readString();
        spinSubChannelCount = in.readInt();
        spinGroupCount = in.readInt();
        spinClassCount = in.readInt();
        spinStatePosition = in.readInt();
        otpVerified = in.readString();
        createdDate = in.readString();
        barcode = in.readString();
        qrCode = in.readString();
        isBarcodeScanned = in.readString();
        menuReason = in.readString();
        strCustomerCode = in.readString();
        strRetailerName = in.readString();
        approvedFlag = in.readString();
        verifiedFlag = in.readString();
        customerType = in.readString();
        productReason = in.readString();
        productReasonName = in.readString();
        endTime = in.readString();
        startTime = in.readString();
        uploadFlag = in.readString();
        todaysBeat = in.readString();
        invoiceNo = in.readString();
        isSingleReason = in.readString();
        signature = in.readString();
        customerShipCode = in.readString();
        // As with barColor, readValue restores either a Double or null.
        orderValue = (Double) in.readValue(getClass().getClassLoader());
        noOfLineItems = in.readString();
        orderNo = in.readString();
        salesReturnNo = in.readString();
        salesReturnDt = in.readString();
        // The OrderProduct class loader is passed so the Parcel can locate that class's CREATOR.
        // If null was written, null comes back.
        orderBookingVO = in.readParcelable(OrderProduct.class.getClassLoader());
        orderDt = in.readString();
        isNewRetailer = in.readString();
        updateFlag = in.readString();
        distance = in.readString();
        isNewOutlet = in.readString();
        isrCode = in.readString();
        userType = in.readString();
        reasonType = in.readString();
        salesmanName = in.readString();
        customerAddress = in.readString();
        plannedRouteCode = in.readString();
        plannedRouteName = in.readString();
        isrName = in.readString();
        superDbCode = in.readString();
        superDbName = in.readString();
        actualLatitude = in.readString();
        actualLongitude = in.readString();
        actualAddress = in.readString();
        imageId = in.readString();
        selfieImage = in.readString();
        state = in.readString();
        // shown is read last because writeToParcel writes it last, after state. It is the only
        // field without a SerializedName key.
        shown = in.readByte() != 0;
    }

    /**
     * Writes the fields in declaration order with shown last. It uses writeString for text,
     * writeInt for ints, one byte per boolean, writeValue for the two boxed numbers and
     * writeParcelable for the nested order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmpCustomerCode);
        dest.writeString(customerName);
        dest.writeString(routeName);
        dest.writeString(dstrSalesmanName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(routeCode);
        // writeValue adds a type tag, so both null and an Integer round-trip. writeInt would throw
        // on null when unboxing it.
        dest.writeValue(barColor);
        dest.writeString(customerCode);
        dest.writeString(retailerAddr1);
        dest.writeString(returnType);
        dest.writeString(referenceNo);
        dest.writeString(distrCode);
        dest.writeString(salesmanCode);
        dest.writeString(classCode);
        // For example, todayBeat true writes 1 and false writes 0.
        dest.writeByte((byte) (todayBeat ? 1 : 0));
        dest.writeString(coverageDate);
        dest.writeString(isVisit);
        dest.writeString(orderVisit);
        dest.writeString(returnVisit);
        dest.writeString(stockVisit);
        dest.writeString(collectionVisit);
        dest.writeString(surveyVisit);
        dest.writeString(syncVisit);
        dest.writeString(sosVisit);
        dest.writeString(billVisit);
        dest.writeString(retrLatitude);
        dest.writeString(retrLongitude);
        dest.writeString(orderUploaded);
        dest.writeString(returnsUploaded);
        dest.writeString(stockCaptureUploaded);
        dest.writeString(collectionsUploaded);
        dest.writeString(surveyUploaded);
        dest.writeString(billUploaded);
        dest.writeString(compShelfVisit);
        dest.writeString(shelfInfoVisit);
        dest.writeString(cmpCode);
        dest.writeString(retailerAddr2);
        dest.writeString(retailerAddr3);
        dest.writeString(phoneNo);
        dest.writeString(sharedFlag);
        dest.writeString(photo);
        dest.writeString(gstNo);
        dest.writeString(isGstVerified);
        dest.writeString(contactPerson);
        dest.writeString(mobile);
        dest.writeString(tinNo);
        dest.writeString(postalCode);
        dest.writeString(channelCode);
        dest.writeString(subChannelCode);
        dest.writeString(groupCode);
        dest.writeString(drugLicenseNumber);
        dest.writeString(drugLicenseExpiryDate);
        dest.writeString(panNo);
        dest.writeInt(spinChannelCount);
        dest.writeInt(spinSubStockistCount);
        dest.writeInt(spinRoutePosition);
        dest.writeString(gstType);
        dest.writeString(gstStateCode);
        dest.writeString(channelName);
        dest.writeString(subChannelName);
        dest.writeString(groupName);
        dest.writeString(className);
        dest.writeInt(spinSubChannelCount);
        dest.writeInt(spinGroupCount);
        dest.writeInt(spinClassCount);
        dest.writeInt(spinStatePosition);
        dest.writeString(otpVerified);
        dest.writeString(createdDate);
        dest.writeString(barcode);
        dest.writeString(qrCode);
        dest.writeString(isBarcodeScanned);
        dest.writeString(menuReason);
        dest.writeString(strCustomerCode);
        dest.writeString(strRetailerName);
        dest.writeString(approvedFlag);
        dest.writeString(verifiedFlag);
        dest.writeString(customerType);
        dest.writeString(productReason);
        dest.writeString(productReasonName);
        dest.writeString(endTime);
        dest.writeString(startTime);
        dest.writeString(uploadFlag);
        dest.writeString(todaysBeat);
        dest.writeString(invoiceNo);
        dest.writeString(isSingleReason);
        dest.writeString(signature);
        dest.writeString(customerShipCode);
        // writeValue here keeps a null orderValue null on the reading side.
        dest.writeValue(orderValue);
        dest.writeString(noOfLineItems);
        dest.writeString(orderNo);
        dest.writeString(salesReturnNo);
        dest.writeString(salesReturnDt);
        // flags is passed on to OrderProduct's own writeToParcel.
        dest.writeParcelable(orderBookingVO, flags);
        dest.writeString(orderDt);
        dest.writeString(isNewRetailer);
        dest.writeString(updateFlag);
        dest.writeString(distance);
        dest.writeString(isNewOutlet);
        dest.writeString(isrCode);
        dest.writeString(userType);
        dest.writeString(reasonType);
        dest.writeString(salesmanName);
        dest.writeString(customerAddress);
        dest.writeString(plannedRouteCode);
        dest.writeString(plannedRouteName);
        dest.writeString(isrName);
        dest.writeString(superDbCode);
        dest.writeString(superDbName);
        dest.writeString(actualLatitude);
        dest.writeString(actualLongitude);
        dest.writeString(actualAddress);
        dest.writeString(imageId);
        dest.writeString(selfieImage);
        dest.writeString(state);
        // This must stay the final write so that it matches the final read in the Parcel
        // constructor.
        dest.writeByte((byte) (shown ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 marks that the written contents include no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android locates this public static field by the name CREATOR to rebuild records from a
     * Parcel, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<CustomerRecord> CREATOR = new Parcelable.Creator<CustomerRecord>() {
        @Override
        public CustomerRecord createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in write order.
            return new CustomerRecord(in);
        }

        @Override
        public CustomerRecord[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new CustomerRecord[size];
        }
    };

    /**
     * Sets orderValue from a BigDecimal value.
     */
    public void setOrderValue(BigDecimal value) {
        // null stays null; otherwise doubleValue converts the number, which can round. For
        // example, new BigDecimal("0.1") becomes the nearest double, about 0.1000000000000000055.
        // A bare null argument matches both overloads and will not compile, so callers must cast
        // it.
        setOrderValue(value == null ? null : value.doubleValue());
    }

    /**
     * Sets todayBeat from a String value.
     */
    public void setTodayBeat(String value) {
        // Only "true" or "Y" in any letter case give true, so "y" and "TRUE" count as well. "yes",
        // "1", empty text and null give false, because equalsIgnoreCase returns false for a null
        // argument.
        setTodayBeat("true".equalsIgnoreCase(value) || "Y".equalsIgnoreCase(value));
    }

    /**
     * This field has no SerializedName, so Gson uses the field name as its key. It is not
     * transient, so Gson includes it.
     */
    private boolean shown;

    /**
     * Returns whether the route may be shown for editing: mapped and without pending outlets or
     * orders.
     */
    public boolean isShown() {
        // Returns the stored flag only. Nothing in this class computes it from the route or order
        // fields, so whoever sets it decides its value.
        return shown;
    }

    /**
     * Sets whether the route may be shown for editing.
     */
    public void setShown(boolean shown) {
        // Stores the value directly; it travels in the Parcel as the final byte.
        this.shown = shown;
    }
}
