/*
 * Holds one record of string fields plus an int year, and moves it between Android components as a
 * Parcelable. Values are filled through the setters, or rebuilt from a Parcel when CREATOR calls
 * the protected Parcel constructor. writeToParcel and that constructor share one fixed sequence of
 * 43 values: 42 strings and the int year, in field declaration order. The two methods must
 * therefore always change together. No method validates or transforms a value; every accessor
 * stores or returns the field as it is.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable obliges the class to provide describeContents, writeToParcel and a
 * public static CREATOR field; the platform finds CREATOR by that exact name when it unparcels a
 * record.
 */
public class DisplayRecord implements Parcelable {
    /**
     * These fourteen fields have no initializer, so a record built with the no-argument
     * constructor holds null in each until its setter is called.
     */
    private String cmpCode;
    private String distrCode;
    private String salesmanCode;
    private String distrSalesmanCode;
    private String customerCode;
    private String customerName;
    private String mobileNo;
    private String salesmanName;
    private String distrSalesmanName;
    private String distrName;
    private String routeName;
    private String displayCode;
    private String displayName;
    private String displayType;

    /**
     * The fifteen numbered values start as empty strings rather than null. They are written to the
     * parcel in numeric order, 1 to 15, even though the getters and setters below are sorted as
     * text (1, 10, 11 … 15, 2 … 9).
     */
    private String displayValue1 = "";
    private String displayValue2 = "";
    private String displayValue3 = "";
    private String displayValue4 = "";
    private String displayValue5 = "";
    private String displayValue6 = "";
    private String displayValue7 = "";
    private String displayValue8 = "";
    private String displayValue9 = "";
    private String displayValue10 = "";
    private String displayValue11 = "";
    private String displayValue12 = "";
    private String displayValue13 = "";
    private String displayValue14 = "";
    private String displayValue15 = "";

    /**
     * These five fields also start unset: the strings as null, and year, as an int, at 0. Year is
     * the only non-string value in the parcel.
     */
    private String screenNo;
    private String uploadFlag;
    private String modDt;
    private int year;
    private String routeCode;

    /**
     * These nine fields default to empty strings only in records built with the no-argument
     * constructor. The Parcel constructor overwrites each with whatever was read, so a null
     * written out comes back as null, not as an empty string.
     */
    private String channelCode = "";
    private String groupCode = "";
    private String classCode = "";
    private String subChannelCode = "";
    private String subChannelName = "";
    private String channelName = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * distCode is a separate field from distrCode; both travel in the parcel, with distCode as the
     * last value written and read.
     */
    private String distCode = "";

    /**
     * Leaves every field at its initializer value; callers then populate the record through the
     * setters.
     */
    public DisplayRecord() {
    }

    /**
     * Getters return the stored reference directly; for fields declared without an initializer,
     * such as cmpCode or customerName, the result may be null.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayType() {
        return displayType;
    }

    /**
     * getDisplayValue1 through getDisplayValue15 each return one numbered slot, with no indexed
     * accessor, so code that picks a slot by number must call the matching method.
     */
    public String getDisplayValue1() {
        return displayValue1;
    }

    public String getDisplayValue10() {
        return displayValue10;
    }

    public String getDisplayValue11() {
        return displayValue11;
    }

    public String getDisplayValue12() {
        return displayValue12;
    }

    public String getDisplayValue13() {
        return displayValue13;
    }

    public String getDisplayValue14() {
        return displayValue14;
    }

    public String getDisplayValue15() {
        return displayValue15;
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

    public String getDisplayValue6() {
        return displayValue6;
    }

    public String getDisplayValue7() {
        return displayValue7;
    }

    public String getDisplayValue8() {
        return displayValue8;
    }

    public String getDisplayValue9() {
        return displayValue9;
    }

    public String getDistCode() {
        return distCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrName() {
        return distrName;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public String getDistrSalesmanName() {
        return distrSalesmanName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getModDt() {
        return modDt;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getSubChannelCode() {
        return subChannelCode;
    }

    public String getSubChannelName() {
        return subChannelName;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Returns 0 for a record whose year was never set.
     */
    public int getYear() {
        return year;
    }

    /**
     * Setters assign without checks, so passing null replaces an empty-string default with null,
     * and that null is then written to and read back from the parcel unchanged.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setDisplayValue1(String displayValue1) {
        this.displayValue1 = displayValue1;
    }

    public void setDisplayValue10(String displayValue10) {
        this.displayValue10 = displayValue10;
    }

    public void setDisplayValue11(String displayValue11) {
        this.displayValue11 = displayValue11;
    }

    public void setDisplayValue12(String displayValue12) {
        this.displayValue12 = displayValue12;
    }

    public void setDisplayValue13(String displayValue13) {
        this.displayValue13 = displayValue13;
    }

    public void setDisplayValue14(String displayValue14) {
        this.displayValue14 = displayValue14;
    }

    public void setDisplayValue15(String displayValue15) {
        this.displayValue15 = displayValue15;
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

    public void setDisplayValue6(String displayValue6) {
        this.displayValue6 = displayValue6;
    }

    public void setDisplayValue7(String displayValue7) {
        this.displayValue7 = displayValue7;
    }

    public void setDisplayValue8(String displayValue8) {
        this.displayValue8 = displayValue8;
    }

    public void setDisplayValue9(String displayValue9) {
        this.displayValue9 = displayValue9;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * latitude and longitude are held as strings, so no numeric format or range is checked when
     * they are set.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setSubChannelCode(String subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns 0 because the record holds only strings and an int, with no file descriptors that
     * would need the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 43 values in declaration order and ignores flags. Position matters, not name: the
     * Parcel constructor reads back purely by sequence. Adding, removing or reordering a write
     * without the matching read shifts every later value; year, for instance, would then be read
     * from bytes written as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.salesmanCode);
        dest.writeString(this.distrSalesmanCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.customerName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.salesmanName);
        dest.writeString(this.distrSalesmanName);
        dest.writeString(this.distrName);
        dest.writeString(this.routeName);
        dest.writeString(this.displayCode);
        dest.writeString(this.displayName);
        dest.writeString(this.displayType);
        dest.writeString(this.displayValue1);
        dest.writeString(this.displayValue2);
        dest.writeString(this.displayValue3);
        dest.writeString(this.displayValue4);
        dest.writeString(this.displayValue5);
        dest.writeString(this.displayValue6);
        dest.writeString(this.displayValue7);
        dest.writeString(this.displayValue8);
        dest.writeString(this.displayValue9);
        dest.writeString(this.displayValue10);
        dest.writeString(this.displayValue11);
        dest.writeString(this.displayValue12);
        dest.writeString(this.displayValue13);
        dest.writeString(this.displayValue14);
        dest.writeString(this.displayValue15);
        dest.writeString(this.screenNo);
        dest.writeString(this.uploadFlag);
        dest.writeString(this.modDt);
        // The single writeInt is value 33 of 43, after modDt and before routeCode; the readInt in
        // the Parcel constructor must sit at the same point.
        dest.writeInt(this.year);
        dest.writeString(this.routeCode);
        dest.writeString(this.channelCode);
        dest.writeString(this.groupCode);
        dest.writeString(this.classCode);
        dest.writeString(this.subChannelCode);
        dest.writeString(this.subChannelName);
        dest.writeString(this.channelName);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.distCode);
    }

    /**
     * Rebuilds a record by reading values back in the exact order writeToParcel wrote them. Field
     * initializers run first, so the empty-string defaults are set and then replaced by the values
     * read. Because the constructor is protected, code outside this package and its subclasses
     * unparcels records only through CREATOR.
     */
    protected DisplayRecord(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.salesmanCode = in.readString();
        this.distrSalesmanCode = in.readString();
        this.customerCode = in.readString();
        this.customerName = in.readString();
        this.mobileNo = in.readString();
        this.salesmanName = in.readString();
        this.distrSalesmanName = in.readString();
        this.distrName = in.readString();
        this.routeName = in.readString();
        this.displayCode = in.readString();
        this.displayName = in.readString();
        this.displayType = in.readString();
        this.displayValue1 = in.readString();
        this.displayValue2 = in.readString();
        this.displayValue3 = in.readString();
        this.displayValue4 = in.readString();
        this.displayValue5 = in.readString();
        this.displayValue6 = in.readString();
        this.displayValue7 = in.readString();
        this.displayValue8 = in.readString();
        this.displayValue9 = in.readString();
        this.displayValue10 = in.readString();
        this.displayValue11 = in.readString();
        this.displayValue12 = in.readString();
        this.displayValue13 = in.readString();
        this.displayValue14 = in.readString();
        this.displayValue15 = in.readString();
        this.screenNo = in.readString();
        this.uploadFlag = in.readString();
        this.modDt = in.readString();
        // Matches the writeInt in writeToParcel as value 33 of 43; moving this line would misalign
        // routeCode and everything after it.
        this.year = in.readInt();
        this.routeCode = in.readString();
        this.channelCode = in.readString();
        this.groupCode = in.readString();
        this.classCode = in.readString();
        this.subChannelCode = in.readString();
        this.subChannelName = in.readString();
        this.channelName = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.distCode = in.readString();
    }

    /**
     * The platform locates this field by the name CREATOR when it unparcels a DisplayRecord, so
     * its name and its public static modifiers must stay as they are.
     */
    public static final Creator<DisplayRecord> CREATOR = new Creator<DisplayRecord>() {
        @Override
        public DisplayRecord createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which performs the ordered reads.
            return new DisplayRecord(source);
        }

        @Override
        public DisplayRecord[] newArray(int size) {
            // Allocates an array of size slots, each null, for the platform to fill when it reads
            // an array of records from a parcel.
            return new DisplayRecord[size];
        }
    };
}
