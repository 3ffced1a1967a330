/*
 * Holds one retailer for Gson to read and write: identity, route and location, approval and
 * verification flags, channel, group and class codes, sales and pending figures, contact and tax
 * details, and a nested RetailerDashboard and AttributeItem list. Most values are strings,
 * including the coordinates and the pending amount, so callers parse them. Some fields have only
 * getters and can be filled only by deserialization or reflection; others have only setters.
 * amount, approvedFlag and attributeList start non-null; the rest start null, or false for the two
 * booleans.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.lantalio.productsfa.models.AttributeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One retailer detail as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class RetailerDetail {

    /**
     * Visit state kept as a string flag; the class attaches no meaning to its values and keeps
     * whatever the JSON or the setter gives.
     */
    @SerializedName("strIsVisit")
    private String strIsVisit;

    @SerializedName("strCustomerCode")
    private String strCustomerCode;

    @SerializedName("strRouteCode")
    private String strRouteCode;

    @SerializedName("strRetailerName")
    private String strRetailerName;

    /**
     * Latitude and longitude arrive as strings, so a caller must parse them, and handle null or
     * non-numeric text, before any distance work.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Starts at 0d, so getAmount returns zero rather than null for a JSON record without this key;
     * setAmount(Double) with null still clears it.
     */
    @SerializedName("amount")
    private Double amount = 0d;

    /**
     * Starts as an empty string, so string comparisons on it need no null check unless the JSON or
     * a setter supplies null.
     */
    @SerializedName("approvedFlag")
    private String approvedFlag = "";

    /**
     * Has a getter but no setter, so only deserialization or reflection sets it; the same holds
     * for otpVerified, className, groupName, retailerDashboardVO, textColor, strPendingAmount,
     * l3mSales, strSync and istodayBeat.
     */
    @SerializedName("cmpCustomerCode")
    private String cmpCustomerCode;

    @SerializedName("otpVerified")
    private String otpVerified;

    @SerializedName("verifiedFlag")
    private String verifiedFlag;

    @SerializedName("className")
    private String className;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("groupName")
    private String groupName;

    /**
     * Nested dashboard read from the JSON object under this key; it is null when the key is
     * absent, so check it before reading its figures.
     */
    @SerializedName("retailerDashboardVO")
    private RetailerDashboard retailerDashboardVO;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("address1")
    private String address1;

    @SerializedName("mustCustomer")
    private String mustCustomer;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("subChannelCode")
    private String subChannelCode;

    @SerializedName("groupCode")
    private String groupCode;

    @SerializedName("classCode")
    private String classCode;

    /**
     * Pending amount is a string, unlike the Double amount field, so it must be parsed before it
     * can be added to or compared with amount.
     */
    @SerializedName("strPendingAmount")
    private String strPendingAmount;

    /**
     * Starts as an empty list, so getAttributeList is non-null for a record without attributes;
     * setAttributeList(null) removes that guarantee.
     */
    @SerializedName("attributeList")
    private List<AttributeItem> attributeList = new ArrayList<>();

    /**
     * Primitive, so it reads false when the JSON omits the key, unlike the boxed fields, which
     * stay null.
     */
    @SerializedName("enrolmentAvailable")
    private boolean enrolmentAvailable;

    @SerializedName("deliveryStatus")
    private String deliveryStatus;

    /**
     * Color values are kept as text, both here and in textColor, and this class neither parses nor
     * checks them.
     */
    @SerializedName("colorCode")
    private String colorCode;

    @SerializedName("retailerAddress")
    private String retailerAddress;

    @SerializedName("strMobileNo")
    private String strMobileNo;

    /**
     * Selection state with both a setter and a serialized name, so a value set through setChecked
     * goes out with the object whenever Gson writes it.
     */
    @SerializedName("checked")
    private boolean checked;

    @SerializedName("l3mSales")
    private String l3mSales;

    @SerializedName("strSync")
    private String strSync;

    /**
     * Has a setter but no getter, as do gstTinNo, panNo, gstType, isRetailerByPassGeo,
     * geoUnlockCode and licenseExpDate, so nothing in this class reads it back.
     */
    @SerializedName("strCreditDays")
    private String strCreditDays;

    @SerializedName("gstTinNo")
    private String gstTinNo;

    @SerializedName("panNo")
    private String panNo;

    @SerializedName("gstType")
    private String gstType;

    @SerializedName("isRetailerByPassGeo")
    private String isRetailerByPassGeo;

    @SerializedName("geoUnlockCode")
    private String geoUnlockCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("istodayBeat")
    private String istodayBeat;
    /**
     * Lacks a SerializedName annotation, so Gson maps it under its own field name, licenseExpDate.
     */
    private String licenseExpDate;

    /**
     * Creates an empty RetailerDetail.
     */
    public RetailerDetail() {
    }

    /**
     * Returns strIsVisit.
     */
    public String getStrIsVisit() {
        return strIsVisit;
    }

    /**
     * Sets strIsVisit.
     */
    public void setStrIsVisit(String strIsVisit) {
        this.strIsVisit = strIsVisit;
    }

    /**
     * Returns strCustomerCode.
     */
    public String getStrCustomerCode() {
        return strCustomerCode;
    }

    /**
     * Sets strCustomerCode.
     */
    public void setStrCustomerCode(String strCustomerCode) {
        // Changes only strCustomerCode; cmpCustomerCode is a separate key with no setter and keeps
        // whatever deserialization gave it.
        this.strCustomerCode = strCustomerCode;
    }

    /**
     * Returns strRouteCode.
     */
    public String getStrRouteCode() {
        return strRouteCode;
    }

    /**
     * Sets strRouteCode.
     */
    public void setStrRouteCode(String strRouteCode) {
        this.strRouteCode = strRouteCode;
    }

    /**
     * Returns strRetailerName.
     */
    public String getStrRetailerName() {
        return strRetailerName;
    }

    /**
     * Sets strRetailerName.
     */
    public void setStrRetailerName(String strRetailerName) {
        this.strRetailerName = strRetailerName;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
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
     * Returns amount.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Sets amount.
     */
    public void setAmount(Double amount) {
        // Chosen for a Double argument, so a null passed here clears the 0d default and getAmount
        // then returns null.
        this.amount = amount;
    }

    /**
     * Returns approvedFlag.
     */
    public String getApprovedFlag() {
        return approvedFlag;
    }

    /**
     * Sets approvedFlag.
     */
    public void setApprovedFlag(String approvedFlag) {
        this.approvedFlag = approvedFlag;
    }

    /**
     * Returns cmpCustomerCode.
     */
    public String getCmpCustomerCode() {
        return cmpCustomerCode;
    }

    /**
     * Returns otpVerified.
     */
    public String getOtpVerified() {
        return otpVerified;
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
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Returns className.
     */
    public String getClassName() {
        return className;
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
     * Returns groupName.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns retailerDashboardVO.
     */
    public RetailerDashboard getRetailerDashboardVO() {
        return retailerDashboardVO;
    }

    /**
     * Returns textColor.
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * Returns address1.
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * Sets address1.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * Returns mustCustomer.
     */
    public String getMustCustomer() {
        return mustCustomer;
    }

    /**
     * Sets mustCustomer.
     */
    public void setMustCustomer(String mustCustomer) {
        this.mustCustomer = mustCustomer;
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
     * Returns strPendingAmount.
     */
    public String getStrPendingAmount() {
        return strPendingAmount;
    }

    /**
     * Returns attributeList.
     */
    public List<AttributeItem> getAttributeList() {
        // Returns the stored list itself, not a copy, so adding to or clearing the result changes
        // this object's attributes.
        return attributeList;
    }

    /**
     * Returns enrolmentAvailable.
     */
    public boolean isEnrolmentAvailable() {
        // Returns false both when the JSON said false and when the key was absent; the two cases
        // cannot be told apart here.
        return enrolmentAvailable;
    }

    /**
     * Returns deliveryStatus.
     */
    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Returns colorCode.
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * Sets colorCode.
     */
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Returns retailerAddress.
     */
    public String getRetailerAddress() {
        return retailerAddress;
    }

    /**
     * Sets retailerAddress.
     */
    public void setRetailerAddress(String retailerAddress) {
        this.retailerAddress = retailerAddress;
    }

    /**
     * Returns strMobileNo.
     */
    public String getStrMobileNo() {
        return strMobileNo;
    }

    /**
     * Sets strMobileNo.
     */
    public void setStrMobileNo(String strMobileNo) {
        this.strMobileNo = strMobileNo;
    }

    /**
     * Returns checked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets checked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns l3mSales.
     */
    public String getL3mSales() {
        return l3mSales;
    }

    /**
     * Returns strSync.
     */
    public String getStrSync() {
        return strSync;
    }

    /**
     * Sets strCreditDays.
     */
    public void setStrCreditDays(String strCreditDays) {
        this.strCreditDays = strCreditDays;
    }

    /**
     * Sets gstTinNo.
     */
    public void setGstTinNo(String gstTinNo) {
        this.gstTinNo = gstTinNo;
    }

    /**
     * Sets panNo.
     */
    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    /**
     * Sets gstType.
     */
    public void setGstType(String gstType) {
        this.gstType = gstType;
    }

    /**
     * Sets isRetailerByPassGeo.
     */
    public void setIsRetailerByPassGeo(String isRetailerByPassGeo) {
        // Stores the flag as text; the class never compares it, so the caller decides which values
        // it may hold.
        this.isRetailerByPassGeo = isRetailerByPassGeo;
    }

    /**
     * Sets geoUnlockCode.
     */
    public void setGeoUnlockCode(String geoUnlockCode) {
        this.geoUnlockCode = geoUnlockCode;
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
        // Sets only customerName; strRetailerName is a separate field under its own key and keeps
        // its value.
        this.customerName = customerName;
    }

    /**
     * Returns istodayBeat.
     */
    public String getIstodayBeat() {
        return istodayBeat;
    }

    /**
     * Sets amount from a double value.
     */
    public void setAmount(double value) {
        // Chosen over setAmount(Double) for a primitive double argument; the value is boxed into
        // the same field, so both overloads store the same state.
        this.amount = value;
    }

    /**
     * Sets attributeList.
     */
    public void setAttributeList(List<AttributeItem> value) {
        // Replaces the list reference rather than copying it, so later changes to the passed list
        // show through getAttributeList.
        this.attributeList = value;
    }

    /**
     * Sets deliveryStatus.
     */
    public void setDeliveryStatus(String value) {
        this.deliveryStatus = value;
    }

    /**
     * Sets enrolmentAvailable.
     */
    public void setEnrolmentAvailable(boolean value) {
        this.enrolmentAvailable = value;
    }

    /**
     * Sets licenseExpDate.
     */
    public void setLicenseExpDate(String value) {
        // Stores the date as raw text, with no parsing or format check.
        this.licenseExpDate = value;
    }
}
