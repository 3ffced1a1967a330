/*
 * Holds one distributor salesman's route-visit summary: planned versus actual route and beat,
 * outlet counts, order and invoice totals, visit times and location. Gson fills the fields through
 * their @SerializedName keys, and because a no-argument constructor exists, any key missing from
 * the JSON leaves the field at its initializer. The object is also passed between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. isActive is the
 * only accessor that computes a value, combining the covered-outlet count with the two monetary
 * totals.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RouteVisitSummary implements Parcelable {

    /**
     * Identity fields start as the empty string, so a new instance holds no null text here, but a
     * setter or a parcel read can still store null.
     */
    @SerializedName("cmpCode")
    private String cmpCode = "";

    @SerializedName("distrCode")
    private String distrCode = "";

    @SerializedName("distrName")
    private String distrName = "";

    /**
     * The JSON key distrSalesmanCode fills salesmanCode, and distrSalesmanName below fills
     * salesmanName, so a search for the wire key has to use the annotation value, not the Java
     * name.
     */
    @SerializedName("distrSalesmanCode")
    private String salesmanCode = "";

    @SerializedName("distrSalesmanName")
    private String salesmanName = "";

    private String salesmanStatus = "";

    @SerializedName("latitude")
    private String latitude = "";

    @SerializedName("longitude")
    private String longitude = "";

    /**
     * Route, beat, outlet and percentage fields default to "-" rather than empty, so a summary
     * lacking these keys holds a dash; the percentages are kept as text, not numbers.
     */
    @SerializedName("plannedRouteCode")
    private String plannedRouteCode = "-";

    @SerializedName("coveragePerc")
    private String coveragePerc = "-";

    @SerializedName("productivityPerc")
    private String productivityPerc = "-";

    @SerializedName("beatCode")
    private String beatCode = "-";

    @SerializedName("beatName")
    private String beatName = "-";

    @SerializedName("outlets")
    private String outlets = "-";

    @SerializedName("actualRouteCode")
    private String actualRouteCode = "-";

    @SerializedName("plannedRouteName")
    private String plannedRouteName = "-";

    @SerializedName("actualRouteName")
    private String actualRouteName = "-";

    /**
     * noOfPlannedOutlets fills outletToBeCovered and noOfActualOutlets fills coveredOutlets; only
     * coveredOutlets feeds isActive.
     */
    @SerializedName("noOfPlannedOutlets")
    private int outletToBeCovered = 0;

    @SerializedName("noOfActualOutlets")
    private int coveredOutlets = 0;

    @SerializedName("noOfOrderTaken")
    private int noOfOrderTaken = 0;

    /**
     * orderValue and invoiceValue are boxed Doubles, so they can hold null. The parcel carries
     * that null through a presence byte, while isActive unboxes them and so needs them non-null.
     */
    @SerializedName("orderValue")
    private Double orderValue = (double) 0;

    @SerializedName("noOfInvoiceTaken")
    private int noOfInvoiceTaken = 0;

    @SerializedName("invoiceValue")
    private Double invoiceValue = (double) 0;
    /**
     * flag starts at 1, unlike the counters above, which start at 0.
     */
    @SerializedName("flag")
    private int flag = 1;

    /**
     * syncDt has no initializer, so it is 0 until Gson or setSyncDt supplies a value.
     */
    @SerializedName("syncDt")
    private long syncDt;

    public long getSyncDt() {
        return syncDt;
    }

    public void setSyncDt(long syncDt) {
        this.syncDt = syncDt;
    }

    public String getActualRouteCode() {
        return actualRouteCode;
    }

    public String getActualRouteName() {
        return actualRouteName;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public String getBeatName() {
        return beatName;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCoveragePerc() {
        return coveragePerc;
    }

    public int getCoveredOutlets() {
        return coveredOutlets;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrName() {
        return distrName;
    }

    public int getFlag() {
        return flag;
    }

    public Double getInvoiceValue() {
        return invoiceValue;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getNoOfInvoiceTaken() {
        return noOfInvoiceTaken;
    }

    public String getNoOfLines() {
        return noOfLines;
    }

    public int getNoOfOrderTaken() {
        return noOfOrderTaken;
    }

    public String getNoOfOrderedOutlets() {
        return noOfOrderedOutlets;
    }

    public Double getOrderValue() {
        return orderValue;
    }

    public String getOutlets() {
        return outlets;
    }

    public int getOutletToBeCovered() {
        return outletToBeCovered;
    }

    public String getPlannedRouteCode() {
        return plannedRouteCode;
    }

    public String getPlannedRouteName() {
        return plannedRouteName;
    }

    public String getProductivityPerc() {
        return productivityPerc;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSalesmanStatus() {
        return salesmanStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public String getSyncLogTime() {
        return syncLogTime;
    }

    /**
     * The checks short-circuit left to right, so the Double values are unboxed only when
     * coveredOutlets is 0. For example, coveredOutlets 0, orderValue 0.0 and invoiceValue 150.5
     * gives true, and all three at zero gives false.
     */
    public boolean isActive() {
        return getCoveredOutlets() > 0 || getOrderValue() > 0 || getInvoiceValue() > 0;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getMarketvisitDt() {
        return marketvisitDt;
    }

    public String getMarketvisitTime() {
        return marketvisitTime;
    }

    public String getCmpMarketVisitDt() {
        return cmpMarketVisitDt;
    }

    public String getCmpMarketVisitTime() {
        return cmpMarketVisitTime;
    }

    public String getDistanceCovered() {
        return distanceCovered;
    }

    public String getOrderVisit() {
        return orderVisit;
    }

    public String getShLevelCode() {
        return shLevelCode;
    }

    public String getShValueCode() {
        return shValueCode;
    }

    /**
     * The boolean accessor pairs isPlanned() with setPlanned, and its name matches the field
     * isPlanned itself, which is why setPlanned can assign it without this.
     */
    public boolean isPlanned() {
        return isPlanned;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setActualRouteCode(String actualRouteCode) {
        this.actualRouteCode = actualRouteCode;
    }

    public void setActualRouteName(String actualRouteName) {
        this.actualRouteName = actualRouteName;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCmpMarketVisitDt(String cmpMarketVisitDt) {
        this.cmpMarketVisitDt = cmpMarketVisitDt;
    }

    public void setCmpMarketVisitTime(String cmpMarketVisitTime) {
        this.cmpMarketVisitTime = cmpMarketVisitTime;
    }

    public void setCoveragePerc(String coveragePerc) {
        this.coveragePerc = coveragePerc;
    }

    public void setCoveredOutlets(int coveredOutlets) {
        this.coveredOutlets = coveredOutlets;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDistanceCovered(String distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalTimeSpent(String totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInvoiceValue(Double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public void setLatitude() {
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNoOfInvoiceTaken(int noOfInvoiceTaken) {
        this.noOfInvoiceTaken = noOfInvoiceTaken;
    }

    public void setNoOfLines(String noOfLines) {
        this.noOfLines = noOfLines;
    }

    public void setNoOfOrderTaken(int noOfOrderTaken) {
        this.noOfOrderTaken = noOfOrderTaken;
    }

    public void setNoOfOrderedOutlets(String noOfOrderedOutlets) {
        this.noOfOrderedOutlets = noOfOrderedOutlets;
    }

    public void setOrderValue(Double orderValue) {
        this.orderValue = orderValue;
    }

    public void setOutlets(String outlets) {
        this.outlets = outlets;
    }

    public void setOutletToBeCovered(int outletToBeCovered) {
        this.outletToBeCovered = outletToBeCovered;
    }

    public void setPlannedRouteCode(String plannedRouteCode) {
        this.plannedRouteCode = plannedRouteCode;
    }

    public void setPlannedRouteName(String plannedRouteName) {
        this.plannedRouteName = plannedRouteName;
    }

    public void setProductivityPerc(String productivityPerc) {
        this.productivityPerc = productivityPerc;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSalesmanStatus(String salesmanStatus) {
        this.salesmanStatus = salesmanStatus;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSyncLogTime(String syncLogTime) {
        this.syncLogTime = syncLogTime;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMarketvisitDt(String marketvisitDt) {
        this.marketvisitDt = marketvisitDt;
    }

    public void setMarketvisitTime(String marketvisitTime) {
        this.marketvisitTime = marketvisitTime;
    }

    public void setOrderVisit(String orderVisit) {
        this.orderVisit = orderVisit;
    }

    public void setShLevelCode(String shLevelCode) {
        this.shLevelCode = shLevelCode;
    }

    public void setShValueCode(String shValueCode) {
        this.shValueCode = shValueCode;
    }

    public void setPlanned(boolean planned) {
        isPlanned = planned;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * The timing fields follow. The JSON key timeSpent fills totalTimeSpent, while startTime and
     * endTime keep their own names.
     */
    @SerializedName("startTime")
    private String startTime = "";

    @SerializedName("endTime")
    private String endTime = "";

    @SerializedName("timeSpent")
    private String totalTimeSpent = "";

    @SerializedName("customerName")
    private String customerName = "";

    @SerializedName("noOfLines")
    private String noOfLines = "";

    @SerializedName("routeName")
    private String routeName = "";

    @SerializedName("visitTime")
    private String visitTime = "";

    @SerializedName("userCode")
    private String userCode = "";

    /**
     * Gson matches names exactly, so marketvisitDt here and marketVisitDt further down are
     * separate keys that differ only in the case of one letter. The lower-case pair fills
     * marketvisitDt and marketvisitTime, and the camel-case pair fills cmpMarketVisitDt and
     * cmpMarketVisitTime.
     */
    @SerializedName("marketvisitDt")
    private String marketvisitDt = "";

    @SerializedName("marketvisitTime")
    private String marketvisitTime = "";

    @SerializedName("distanceCovered")
    private String distanceCovered = "";

    @SerializedName("orderVisit")
    private String orderVisit = "";

    @SerializedName("shLevelCode")
    private String shLevelCode = "";

    @SerializedName("shValueCode")
    private String shValueCode = "";

    @SerializedName("isPlanned")
    private boolean isPlanned = false;

    @SerializedName("loginCode")
    private String loginCode = "";

    @SerializedName("visitType")
    private String visitType = "";

    /**
     * These two keys differ from the marketvisit pair above only in letter case, so swapping the
     * annotations would silently exchange the two date and time sources.
     */
    @SerializedName("marketVisitDt")
    private String cmpMarketVisitDt = "";

    @SerializedName("marketVisitTime")
    private String cmpMarketVisitTime = "";

    /**
     * Gson uses this no-argument constructor, so every field initializer, including those declared
     * after it, runs before JSON values overwrite them.
     */
    public RouteVisitSummary() {

    }

    /**
     * phoneNo is stored as a primitive long, so a missing key leaves 0, and leading zeros of a
     * number cannot be represented.
     */
    @SerializedName("phoneNo")
    private long phoneNumber = 0;
    @SerializedName("syncLogTime")
    private String syncLogTime = "";
    private String noOfOrderedOutlets = "0";

    /**
     * Builds a summary that knows only the distributor. Every other field keeps its initializer,
     * for example "-" for the route fields and 0 for the counts.
     */
    public RouteVisitSummary(String distrCode, String distrName) {
        this.distrCode = distrCode;
        this.distrName = distrName;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only case that needs the
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed sequence that is not declaration order. The Parcel constructor
     * must read the same types in exactly this sequence, so adding, removing or moving a field
     * here needs the matching change there; otherwise every later read shifts onto the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.distrName);
        dest.writeString(this.salesmanCode);
        dest.writeString(this.salesmanName);
        dest.writeString(this.salesmanStatus);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.plannedRouteCode);
        dest.writeString(this.coveragePerc);
        dest.writeString(this.productivityPerc);
        dest.writeString(this.beatCode);
        dest.writeString(this.beatName);
        dest.writeString(this.outlets);
        dest.writeString(this.actualRouteCode);
        dest.writeString(this.plannedRouteName);
        dest.writeString(this.actualRouteName);
        dest.writeInt(this.outletToBeCovered);
        dest.writeInt(this.coveredOutlets);
        dest.writeInt(this.noOfOrderTaken);
        // A presence byte marks the nullable value: 0 means null with no double after it, and 1
        // means a double follows. For example, a null orderValue writes only byte 0, while 250.0
        // writes byte 1 and then 250.0.
        if (this.orderValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.orderValue);
        }
        dest.writeInt(this.noOfInvoiceTaken);
        if (this.invoiceValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.invoiceValue);
        }
        dest.writeInt(this.flag);
        // syncDt and phoneNumber are written as longs between flag and routeName, and their reads
        // sit at the same place in the constructor.
        dest.writeLong(this.syncDt);
        dest.writeLong(this.phoneNumber);
        dest.writeString(this.routeName);
        dest.writeString(this.visitTime);
        dest.writeString(this.noOfLines);
        dest.writeString(this.noOfOrderedOutlets);
        dest.writeString(this.syncLogTime);
        dest.writeString(this.visitType);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.totalTimeSpent);
        dest.writeString(this.customerName);
        dest.writeString(this.userCode);
        dest.writeString(this.marketvisitDt);
        dest.writeString(this.marketvisitTime);
        dest.writeString(this.cmpMarketVisitDt);
        dest.writeString(this.cmpMarketVisitTime);
        dest.writeString(this.distanceCovered);
        dest.writeString(this.orderVisit);
        dest.writeString(this.shLevelCode);
        dest.writeString(this.shValueCode);
        // isPlanned is written with writeBoolean and read back with readBoolean at the matching
        // position.
        dest.writeBoolean(this.isPlanned);
        dest.writeString(this.loginCode);
        // distanceCovered is written a second time here, after loginCode. The constructor also
        // reads a string at this position, so dropping the write or the read on one side alone
        // would throw the two sides out of step.
        dest.writeString(this.distanceCovered);
    }

    /**
     * Rebuilds a summary from a parcel produced by writeToParcel. Each read runs in the same order
     * and type as the write and overwrites the field's initializer.
     */
    protected RouteVisitSummary(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.distrName = in.readString();
        this.salesmanCode = in.readString();
        this.salesmanName = in.readString();
        this.salesmanStatus = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.plannedRouteCode = in.readString();
        this.coveragePerc = in.readString();
        this.productivityPerc = in.readString();
        this.beatCode = in.readString();
        this.beatName = in.readString();
        this.outlets = in.readString();
        this.actualRouteCode = in.readString();
        this.plannedRouteName = in.readString();
        this.actualRouteName = in.readString();
        this.outletToBeCovered = in.readInt();
        this.coveredOutlets = in.readInt();
        this.noOfOrderTaken = in.readInt();
        // The presence byte is read first, and only a nonzero byte is followed by a double, which
        // is autoboxed into orderValue; a zero byte leaves it null.
        if (in.readByte() == 0) {
            this.orderValue = null;
        } else {
            this.orderValue = in.readDouble();
        }
        this.noOfInvoiceTaken = in.readInt();
        if (in.readByte() == 0) {
            this.invoiceValue = null;
        } else {
            this.invoiceValue = in.readDouble();
        }
        this.flag = in.readInt();
        this.syncDt = in.readLong();
        this.phoneNumber = in.readLong();
        this.routeName = in.readString();
        this.visitTime = in.readString();
        this.noOfLines = in.readString();
        this.noOfOrderedOutlets = in.readString();
        this.syncLogTime = in.readString();
        this.visitType = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.totalTimeSpent = in.readString();
        this.customerName = in.readString();
        this.userCode = in.readString();
        this.marketvisitDt = in.readString();
        this.marketvisitTime = in.readString();
        this.cmpMarketVisitDt = in.readString();
        this.cmpMarketVisitTime = in.readString();
        this.distanceCovered = in.readString();
        this.orderVisit = in.readString();
        this.shLevelCode = in.readString();
        this.shValueCode = in.readString();
        this.isPlanned = in.readBoolean();
        this.loginCode = in.readString();
        // This second read of distanceCovered replaces the value read above. writeToParcel sends
        // the same field at both positions, so the final value matches the one written.
        this.distanceCovered = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * the requested size with every element null.
     */
    public static final Creator<RouteVisitSummary> CREATOR = new Creator<RouteVisitSummary>() {
        @Override
        public RouteVisitSummary createFromParcel(Parcel source) {
            return new RouteVisitSummary(source);
        }

        @Override
        public RouteVisitSummary[] newArray(int size) {
            return new RouteVisitSummary[size];
        }
    };

}
