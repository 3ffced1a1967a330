/*
 * Holds the codes and names for one stockist and its related levels, plus address, phone,
 * coordinates and flags, as mutable text fields that can cross Android components as a Parcelable.
 * Values come in through setters or through CREATOR, which calls the Parcel constructor; that
 * constructor and writeToParcel share one fixed order of 20 strings. Six fields sit outside that
 * order and come back at their initial values on a restored copy, and isDisplay turns the display
 * text into a flag.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StockistInfo implements Parcelable {
    /**
     * String fields default to empty text so getters return "" until set; a null passed to a
     * setter is stored and also survives a parcel round trip as null.
     */
    private String cmpCode = "";
    private String isrCode = "";
    private String isrName = "";
    private String superStockistCode = "";
    private String superStockistName = "";
    private String stockistCode = "";
    private String stockistName = "";
    private String distrSalesmanCode = "";
    private String distrSalesmanName = "";
    private String distrAddr = "";
    private String phoneNo = "";
    /**
     * Coordinates are kept as text and default to "0.0" rather than empty, so an unset location
     * reads as "0.0"; nothing here parses or range-checks them.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String gstTINNumber = "";
    private String levelCode = "";
    private String levelName = "";
    private String shLastLevelCode = "";
    private String shLastLevelName = "";
    private String lobCode = "";
    private String gstDistrStateCode = "";
    private String dmsEnable = "";
    /**
     * Only this field holds the flag and it is not parceled, so a restored copy always has it
     * false.
     */
    private boolean alreadySelectedStockist = false;
    private String ssmType = "";
    /**
     * Raw text behind isDisplay; getDisplay returns it unchanged while isDisplay interprets it.
     */
    private String display = "";
    private String plannedRouteCode = "";
    private String plannedRouteName = "";

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDisplay() {
        return display;
    }

    public String getDistrAddr() {
        return distrAddr;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public String getDistrSalesmanName() {
        return distrSalesmanName;
    }

    public String getDmsEnable() {
        return dmsEnable;
    }

    public String getGstDistrStateCode() {
        return gstDistrStateCode;
    }

    public String getGstTINNumber() {
        return gstTINNumber;
    }

    public String getIsrCode() {
        return isrCode;
    }

    public String getIsrName() {
        return isrName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLobCode() {
        return lobCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPlannedRouteCode() {
        return plannedRouteCode;
    }

    public String getPlannedRouteName() {
        return plannedRouteName;
    }

    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    public String getShLastLevelName() {
        return shLastLevelName;
    }

    public String getSsmType() {
        return ssmType;
    }

    public String getStockistCode() {
        return stockistCode;
    }

    public String getStockistName() {
        return stockistName;
    }

    public String getSuperStockistCode() {
        return superStockistCode;
    }

    public String getSuperStockistName() {
        return superStockistName;
    }

    public boolean isAlreadySelectedStockist() {
        return alreadySelectedStockist;
    }

    public boolean isDisplay() {
        // True only for "true" in any letter case, such as "TRUE" or "True"; "1", "yes" or "" give
        // false. display must not be null here, since calling equalsIgnoreCase on null throws
        // NullPointerException.
        return display.equalsIgnoreCase("true");
    }

    public void setAlreadySelectedStockist(boolean alreadySelectedStockist) {
        this.alreadySelectedStockist = alreadySelectedStockist;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDistrAddr(String distrAddr) {
        this.distrAddr = distrAddr;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    public void setDmsEnable(String dmsEnable) {
        this.dmsEnable = dmsEnable;
    }

    public void setGstDistrStateCode(String gstDistrStateCode) {
        this.gstDistrStateCode = gstDistrStateCode;
    }

    public void setGstTINNumber(String gstTINNumber) {
        this.gstTINNumber = gstTINNumber;
    }

    public void setIsrCode(String isrCode) {
        this.isrCode = isrCode;
    }

    public void setIsrName(String isrName) {
        this.isrName = isrName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPlannedRouteCode(String plannedRouteCode) {
        this.plannedRouteCode = plannedRouteCode;
    }

    public void setPlannedRouteName(String plannedRouteName) {
        this.plannedRouteName = plannedRouteName;
    }

    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public void setSuperStockistCode(String superStockistCode) {
        this.superStockistCode = superStockistCode;
    }

    public void setSuperStockistName(String superStockistName) {
        this.superStockistName = superStockistName;
    }

    /**
     * Leaves every field at its initializer: empty strings, "0.0" coordinates and a false
     * selection flag.
     */
    public StockistInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the 20 strings in the exact order writeToParcel writes them; a Parcel holds values by
     * position, so shifting one read makes each later field take its neighbour's text. isrCode,
     * isrName, ssmType, plannedRouteCode and plannedRouteName are not read and stay empty, and
     * alreadySelectedStockist stays false.
     */
    protected StockistInfo(Parcel in) {
        cmpCode = in.readString();
        superStockistCode = in.readString();
        superStockistName = in.readString();
        stockistCode = in.readString();
        stockistName = in.readString();
        distrSalesmanCode = in.readString();
        distrSalesmanName = in.readString();
        // The last-level pair comes before levelCode and levelName here and in writeToParcel, the
        // reverse of their declaration order; both methods must keep that.
        shLastLevelCode = in.readString();
        shLastLevelName = in.readString();
        levelCode = in.readString();
        levelName = in.readString();
        lobCode = in.readString();
        gstDistrStateCode = in.readString();
        dmsEnable = in.readString();
        distrAddr = in.readString();
        phoneNo = in.readString();
        // Latitude then longitude; swapping the order on only one side would exchange the
        // coordinates on the restored copy.
        latitude = in.readString();
        longitude = in.readString();
        gstTINNumber = in.readString();
        display = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor step for step; a field added here needs a read at the
        // same position there.
        dest.writeString(cmpCode);
        dest.writeString(superStockistCode);
        dest.writeString(superStockistName);
        dest.writeString(stockistCode);
        dest.writeString(stockistName);
        dest.writeString(distrSalesmanCode);
        dest.writeString(distrSalesmanName);
        dest.writeString(shLastLevelCode);
        dest.writeString(shLastLevelName);
        dest.writeString(levelCode);
        dest.writeString(levelName);
        dest.writeString(lobCode);
        dest.writeString(gstDistrStateCode);
        dest.writeString(dmsEnable);
        dest.writeString(distrAddr);
        dest.writeString(phoneNo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(gstTINNumber);
        dest.writeString(display);
    }

    /**
     * Creator resolves unqualified because the class implements Parcelable and so inherits its
     * nested Creator type; Android uses createFromParcel to rebuild an object and newArray to size
     * typed arrays.
     */
    public static final Creator<StockistInfo> CREATOR = new Creator<StockistInfo>() {
        @Override
        public StockistInfo createFromParcel(Parcel in) {
            return new StockistInfo(in);
        }

        @Override
        public StockistInfo[] newArray(int size) {
            return new StockistInfo[size];
        }
    };
}
